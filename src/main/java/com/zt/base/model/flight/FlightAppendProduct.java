/*
 * Serializable holder of a single product id, with a plain getter and setter and no checks on the
 * value.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 随机票一起提交的附加产品
 */
public class FlightAppendProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
