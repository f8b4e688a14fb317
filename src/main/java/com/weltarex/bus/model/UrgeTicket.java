/*
 * Serializable holder of one field, tryNumber, which is kept as text rather than a number.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 催票状态
 */
public class UrgeTicket implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tryNumber;
}
