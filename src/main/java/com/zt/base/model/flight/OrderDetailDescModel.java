/*
 * Holds five independent string pieces, p1, p2, p2l, p2r and br, each with its own getter and
 * setter under class id 2211. No method here joins, orders or formats them, so combining them is
 * left to whatever reads the model.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No constructor is declared, so every piece starts as null.
 */
public class OrderDetailDescModel implements Serializable {
    private static final long serialVersionUID = 1L;


    public String getP1() {
        if (PatchDispatcher.getPatch(2211, 1) != null) {
            return (String) PatchDispatcher.getPatch(2211, 1).dispatch(1, new Object[0], this);
        }
        return p1;
    }

    public void setP1(String p1) {
        if (PatchDispatcher.getPatch(2211, 2) != null) {
            PatchDispatcher.getPatch(2211, 2).dispatch(2, new Object[]{p1}, this);
            return;
        }
        this.p1 = p1;
    }

    public String getP2() {
        if (PatchDispatcher.getPatch(2211, 3) != null) {
            return (String) PatchDispatcher.getPatch(2211, 3).dispatch(3, new Object[0], this);
        }
        return p2;
    }

    public void setP2(String p2) {
        if (PatchDispatcher.getPatch(2211, 4) != null) {
            PatchDispatcher.getPatch(2211, 4).dispatch(4, new Object[]{p2}, this);
            return;
        }
        this.p2 = p2;
    }

    /**
     * p2l and p2r are stored separately from p2; setting either one leaves p2 unchanged, and the
     * reverse is also true.
     */
    public String getP2l() {
        if (PatchDispatcher.getPatch(2211, 5) != null) {
            return (String) PatchDispatcher.getPatch(2211, 5).dispatch(5, new Object[0], this);
        }
        return p2l;
    }

    public void setP2l(String p2l) {
        if (PatchDispatcher.getPatch(2211, 6) != null) {
            PatchDispatcher.getPatch(2211, 6).dispatch(6, new Object[]{p2l}, this);
            return;
        }
        this.p2l = p2l;
    }

    public String getP2r() {
        if (PatchDispatcher.getPatch(2211, 7) != null) {
            return (String) PatchDispatcher.getPatch(2211, 7).dispatch(7, new Object[0], this);
        }
        return p2r;
    }

    public void setP2r(String p2r) {
        if (PatchDispatcher.getPatch(2211, 8) != null) {
            PatchDispatcher.getPatch(2211, 8).dispatch(8, new Object[]{p2r}, this);
            return;
        }
        this.p2r = p2r;
    }

    /**
     * Read and written on its own like the other pieces, with no default value.
     */
    public String getBr() {
        if (PatchDispatcher.getPatch(2211, 9) != null) {
            return (String) PatchDispatcher.getPatch(2211, 9).dispatch(9, new Object[0], this);
        }
        return br;
    }

    public void setBr(String br) {
        if (PatchDispatcher.getPatch(2211, 10) != null) {
            PatchDispatcher.getPatch(2211, 10).dispatch(10, new Object[]{br}, this);
            return;
        }
        this.br = br;
    }

    /**
     * 第一部分
     */
    private String p1;

    /**
     * 第二部分
     */
    private String p2;

    /**
     * 左半部分
     */
    private String p2l;

    /**
     * 右半部分
     */
    private String p2r;

    /**
     * 第三部分
     */
    private String br;

}
