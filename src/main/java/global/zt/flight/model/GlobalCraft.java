/*
 * A serializable aircraft description with two strings, one for size and one for display text.
 * Each has a plain getter and setter, and no formatting or checks happen here.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalCraft implements Serializable {
    private static final long serialVersionUID = 1L;

    private String craftSizeStr;
    private String craftDisplayStr;

    public String getCraftSizeStr() {
        return craftSizeStr;
    }

    public void setCraftSizeStr(String craftSizeStr) {
        this.craftSizeStr = craftSizeStr;
    }

    public String getCraftDisplayStr() {
        return craftDisplayStr;
    }

    public void setCraftDisplayStr(String craftDisplayStr) {
        this.craftDisplayStr = craftDisplayStr;
    }
}
