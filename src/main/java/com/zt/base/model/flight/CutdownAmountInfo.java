/*
 * Holds an instant-discount amount, its token and two display templates; getShowText(boolean, int)
 * picks a template and fills it with the total discount for a quantity.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 立减信息：立减金额及下单时提交的立减凭证
 */
public class CutdownAmountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double cutdownAmount;
    private String cutdownAmountToken;
    private String showText;
    private String selectedShowText;

    public double getCutdownAmount() {
        return cutdownAmount;
    }

    public void setCutdownAmount(double cutdownAmount) {
        this.cutdownAmount = cutdownAmount;
    }

    public String getCutdownAmountToken() {
        return cutdownAmountToken;
    }

    public void setCutdownAmountToken(String cutdownAmountToken) {
        this.cutdownAmountToken = cutdownAmountToken;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getSelectedShowText() {
        return selectedShowText;
    }

    public void setSelectedShowText(String selectedShowText) {
        this.selectedShowText = selectedShowText;
    }

    /**
     * 展示文案：已选时用 selectedShowText（为空时用 showText），其中的 %s 替换为 数量×立减金额
     */
    public String getShowText(boolean selected, int quantity) {
        // A null or empty selectedShowText falls back to showText, and the unselected case always
        // uses showText.
        String text = selected && selectedShowText != null && selectedShowText.length() > 0 ? selectedShowText : showText;
        // With both texts null, the result is an empty string rather than null.
        if (text == null) {
            return "";
        }
        // Example: an amount of 10.5 and a quantity of 2 pass 21.0 to PubFun.subZeroAndDot, and
        // its result replaces %s; text without %s is returned unformatted.
        return text.contains("%s") ? String.format(text, com.zt.base.utils.PubFun.subZeroAndDot(cutdownAmount * quantity)) : text;
    }
}
