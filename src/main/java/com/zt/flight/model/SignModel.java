/*
 * Serializable wrapper around a single boolean sign flag, which is false until set.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class SignModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean sign;

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
