/*
 * Serializable model of one display item with a title, description, image and a button, plus
 * predicates that classify the button by its callback key and its background. The six action
 * checks compare button_callback with fixed keys, and isButtonBlueBg compares button_background
 * with "blue". These checks read the fields directly, so a handler on the getters does not change
 * their answers. All 21 methods first consult PatchDispatcher under class number 2258 with their
 * own slot. Getters and setters pair up in slots 1 to 14, and the predicates take slots 15 to 21.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SimpleItemModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The action predicates match these callback keys exactly and case-sensitively. The six values
     * are distinct, so with no handlers at most one of those predicates is true for a given
     * callback.
     */
    private static final String KEY_MONITOR = "key_monintor";
    private static final String KEY_SERVICE_MONITOR = "key_servicemonintor";
    private static final String KEY_CLOUD_ROB = "key_cloud_rob";
    private static final String KEY_PS = "key_ps";
    private static final String KEY_DG = "key_dg";
    private static final String KEY_ZL = "key_zl";
    /**
     * Only the exact string blue turns isButtonBlueBg on, so Blue or blue with spaces gives false.
     */
    private static final String BLUE_BACK_COLOR = "blue";

    private String title;
    private String describe;
    private String image;
    private String button_text;
    /**
     * Holds the key that the action predicates classify, and null or an unknown key makes every
     * one of them false.
     */
    private String button_callback;
    private String button_background;
    /**
     * Defaults to false until set.
     */
    private boolean button_enable;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2258, 1) != null) {
            return (String) PatchDispatcher.getPatch(2258, 1).dispatch(1, new Object[]{}, this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2258, 2) != null) {
            PatchDispatcher.getPatch(2258, 2).dispatch(2, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public String getDescribe() {
        if (PatchDispatcher.getPatch(2258, 3) != null) {
            return (String) PatchDispatcher.getPatch(2258, 3).dispatch(3, new Object[]{}, this);
        }

        return describe;
    }

    public void setDescribe(String describe) {
        if (PatchDispatcher.getPatch(2258, 4) != null) {
            PatchDispatcher.getPatch(2258, 4).dispatch(4, new Object[]{describe}, this);
            return;
        }

        this.describe = describe;
    }

    public String getImage() {
        if (PatchDispatcher.getPatch(2258, 5) != null) {
            return (String) PatchDispatcher.getPatch(2258, 5).dispatch(5, new Object[]{}, this);
        }

        return image;
    }

    public void setImage(String image) {
        if (PatchDispatcher.getPatch(2258, 6) != null) {
            PatchDispatcher.getPatch(2258, 6).dispatch(6, new Object[]{image}, this);
            return;
        }

        this.image = image;
    }

    public String getButton_text() {
        if (PatchDispatcher.getPatch(2258, 7) != null) {
            return (String) PatchDispatcher.getPatch(2258, 7).dispatch(7, new Object[]{}, this);
        }

        return button_text;
    }

    public void setButton_text(String button_text) {
        if (PatchDispatcher.getPatch(2258, 8) != null) {
            PatchDispatcher.getPatch(2258, 8).dispatch(8, new Object[]{button_text}, this);
            return;
        }

        this.button_text = button_text;
    }

    public String getButton_callback() {
        if (PatchDispatcher.getPatch(2258, 9) != null) {
            return (String) PatchDispatcher.getPatch(2258, 9).dispatch(9, new Object[]{}, this);
        }

        return button_callback;
    }

    public void setButton_callback(String button_callback) {
        if (PatchDispatcher.getPatch(2258, 10) != null) {
            PatchDispatcher.getPatch(2258, 10).dispatch(10, new Object[]{button_callback}, this);
            return;
        }

        this.button_callback = button_callback;
    }

    public String getButton_background() {
        if (PatchDispatcher.getPatch(2258, 11) != null) {
            return (String) PatchDispatcher.getPatch(2258, 11).dispatch(11, new Object[]{}, this);
        }

        return button_background;
    }

    public void setButton_background(String button_background) {
        if (PatchDispatcher.getPatch(2258, 12) != null) {
            PatchDispatcher.getPatch(2258, 12).dispatch(12, new Object[]{button_background}, this);
            return;
        }

        this.button_background = button_background;
    }

    public boolean isButton_enable() {
        if (PatchDispatcher.getPatch(2258, 13) != null) {
            // A handler for this primitive getter must return a Boolean, because a null result
            // would throw NullPointerException on unboxing.
            return ((Boolean) PatchDispatcher.getPatch(2258, 13).dispatch(13, new Object[]{}, this)).booleanValue();
        }

        return button_enable;
    }

    public void setButton_enable(boolean button_enable) {
        if (PatchDispatcher.getPatch(2258, 14) != null) {
            // The flag goes to the handler as a Byte, 1 for true and 0 for false, not as a
            // Boolean, so a handler must read it that way.
            PatchDispatcher.getPatch(2258, 14).dispatch(14, new Object[]{new Byte(button_enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.button_enable = button_enable;
    }

    public boolean isMonitorAction() {
        if (PatchDispatcher.getPatch(2258, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2258, 15).dispatch(15, new Object[]{}, this)).booleanValue();
        }

       // The constant comes first, so a null button_callback yields false rather than throwing.
       // For example, key_monintor gives true here while key_servicemonintor does not, since
       // equals needs the whole string.
       return KEY_MONITOR.equals(button_callback);
    }

    public boolean isCloudMonitorAction() {
        if (PatchDispatcher.getPatch(2258, 16) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2258, 16).dispatch(16, new Object[]{}, this)).booleanValue();
        }

        // Matches key_servicemonintor only, so with no handler isMonitorAction and this method
        // never both return true for the same callback.
        return KEY_SERVICE_MONITOR.equals(button_callback);
    }

    public boolean isCloudRobAction() {
        if (PatchDispatcher.getPatch(2258, 17) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2258, 17).dispatch(17, new Object[]{}, this)).booleanValue();
        }

        // Example: a callback of key_cloud_rob returns true here and false from the other five
        // action checks.
        return KEY_CLOUD_ROB.equals(button_callback);
    }

    public boolean isDGAction() {
        if (PatchDispatcher.getPatch(2258, 18) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2258, 18).dispatch(18, new Object[]{}, this)).booleanValue();
        }

        return KEY_DG.equals(button_callback);
    }

    public boolean isPSAction() {
        if (PatchDispatcher.getPatch(2258, 19) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2258, 19).dispatch(19, new Object[]{}, this)).booleanValue();
        }

        // Reads the field, not getButton_callback, so a handler on slot 9 leaves this answer
        // unchanged.
        return KEY_PS.equals(button_callback);
    }

    public boolean isZLAction() {
        if (PatchDispatcher.getPatch(2258, 20) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2258, 20).dispatch(20, new Object[]{}, this)).booleanValue();
        }

        return KEY_ZL.equals(button_callback);
    }

    public boolean isButtonBlueBg() {
        if (PatchDispatcher.getPatch(2258, 21) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2258, 21).dispatch(21, new Object[]{}, this)).booleanValue();
        }

        // Follows the same null rule as the action checks, so a missing background returns false.
        return BLUE_BACK_COLOR.equals(button_background);
    }
}
