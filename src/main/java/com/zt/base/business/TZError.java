/*
 * Carries an error code and message, plus an optional data string, from the business layer to
 * callbacks. The two-argument constructor leaves data null. Each accessor first checks
 * PatchDispatcher under group 1470 and its own index, and uses the patch result instead of the
 * field when a patch exists.
 */
package com.zt.base.business;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TZError {
    private int code;

    private String message;
    private String data;

    public TZError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The only constructor that sets data; every other path leaves it null until setData is
     * called.
     */
    public TZError(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        if (PatchDispatcher.getPatch(1470, 1) != null) {
            return (String) PatchDispatcher.getPatch(1470, 1).dispatch(1, new Object[0], this);
        } else {
            return message;
        }
    }

    public void setMessage(String message) {
        if (PatchDispatcher.getPatch(1470, 2) != null) {
            PatchDispatcher.getPatch(1470, 2).dispatch(2, new Object[]{message}, this);
        } else {
            this.message = message;
        }
    }

    public int getCode() {
        if (PatchDispatcher.getPatch(1470, 3) != null) {
            // The patch returns an object, so the code is unboxed from an Integer.
            return ((Integer) PatchDispatcher.getPatch(1470, 3).dispatch(3, new Object[0], this)).intValue();
        } else {
            return code;
        }
    }

    public void setCode(int code) {
        if (PatchDispatcher.getPatch(1470, 4) != null) {
            // The int is boxed so it can go into the object argument array.
            PatchDispatcher.getPatch(1470, 4).dispatch(4, new Object[]{new Integer(code)}, this);
        } else {
            this.code = code;
        }
    }

    public String getData() {
        if (PatchDispatcher.getPatch(1470, 5) != null) {
            return (String) PatchDispatcher.getPatch(1470, 5).dispatch(5, new Object[0], this);
        } else {
            return data;
        }
    }

    public void setData(String data) {
        if (PatchDispatcher.getPatch(1470, 6) != null) {
            PatchDispatcher.getPatch(1470, 6).dispatch(6, new Object[]{data}, this);
        } else {
            this.data = data;
        }
    }
}
