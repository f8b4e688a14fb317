/*
 * Holds an int deduction type and a BigDecimal amount, which keeps decimal values exact; the
 * amount stays null until assigned.
 */
package com.app.ztship.model.apiCoupon;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 红包抵扣策略
 */
public class DeductionStrategy implements Serializable {
    private static final long serialVersionUID = 1L;

    public int DeductionType;
    public BigDecimal DeductionAmount;
}
