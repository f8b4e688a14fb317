/*
 * Serializable holder of three public strings, a title, a phone number and a url.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 客服配置
 */
public class CustomerServiceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String phone;
    public String url;
}
