/*
 * Serializable holder for a single text string, read and written through one getter and setter
 * pair; the text may be null.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 配送（快递）进度中的一条
 */
public class DeliveryDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
