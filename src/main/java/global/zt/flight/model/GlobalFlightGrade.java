/*
 * A serializable cabin grade: an int code plus the text to display for it.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalFlightGrade implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Reads 0 until it is set. Nothing here keeps this code and displayClass consistent with each
     * other.
     */
    private int classGrade;
    private String displayClass;

    public int getClassGrade() {
        return classGrade;
    }

    public void setClassGrade(int classGrade) {
        this.classGrade = classGrade;
    }

    public String getDisplayClass() {
        return displayClass;
    }

    public void setDisplayClass(String displayClass) {
        this.displayClass = displayClass;
    }
}
