/*
 * A serializable invoice request: title and tax number strings plus two int codes, each with a
 * plain getter and setter and no validation.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalInvoice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String taxNo;
    /**
     * This and categoryType are int codes that read 0 until they are set; their meanings are not
     * defined here.
     */
    private int invoiceTitleType;
    private int categoryType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
