/*
 * Serializable holder of two public share texts, a title and a description.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 订单分享文案
 */
public class KYOrderShare implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text_title;
    public String text_desc;
}
