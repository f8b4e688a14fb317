/*
 * Reads a promotion's settings from the JSONObject that BaseRuleBean's getData returns. Four
 * top-level strings come through opt, an int flag comes through isFirstShareFlag, and four share
 * strings come from a nested ShareInfo object. setFirstShareFlag writes into that same JSONObject,
 * so a later isFirstShareFlag call sees the new value. Every method first asks
 * PatchDispatcher.getPatch with this class's first argument and the method index, 1 to 12, and
 * uses the JSON only when no patch exists.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.BaseRuleBean;

import org.json.JSONObject;

public class RecommentSpeedPack extends BaseRuleBean {

    private static final long serialVersionUID = 8730271442867610478L;

    public String getTitle() {
        // opt uses org.json's optString, so a missing Title key gives an empty string, not null.
        return PatchDispatcher.getPatch(6830, 1) != null ? (String) PatchDispatcher.getPatch(6830, 1).dispatch(1, new Object[0], this) : opt("Title");
    }

    public String getIcon() {
        return PatchDispatcher.getPatch(6830, 2) != null ? (String) PatchDispatcher.getPatch(6830, 2).dispatch(2, new Object[0], this) : opt("Icon");
    }

    public String getContent() {
        return PatchDispatcher.getPatch(6830, 3) != null ? (String) PatchDispatcher.getPatch(6830, 3).dispatch(3, new Object[0], this) : opt("Content");
    }

    public String getButtonText() {
        return PatchDispatcher.getPatch(6830, 4) != null ? (String) PatchDispatcher.getPatch(6830, 4).dispatch(4, new Object[0], this) : opt("ButtonText");
    }

    public boolean isFirstShareFlag() {
        // The constant is set before the patch check. Only the value 1 counts as true.
        final int FIRST_SHARE_FLAG = 1;//是否是首次点击分享
        if (PatchDispatcher.getPatch(6830, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6830, 5).dispatch(5, new Object[0], this)).booleanValue();
        } else if (getData().optInt("FirstShareFlag") == FIRST_SHARE_FLAG) {
            return true;
        }
        return false;
    }

    public JSONObject getShareInfo() {
        // optJSONObject returns null when ShareInfo is missing or is not an object, and the four
        // share getters test for that null.
        return PatchDispatcher.getPatch(6830, 6) != null ? (JSONObject) PatchDispatcher.getPatch(6830, 6).dispatch(6, new Object[0], this) : getData().optJSONObject("ShareInfo");
    }

    public String getShareTitle() {
        // When ShareInfo is absent this returns an empty string. getShareInfo is called twice, so
        // its patch, if any, also affects these getters.
        return PatchDispatcher.getPatch(6830, 7) != null ? (String) PatchDispatcher.getPatch(6830, 7).dispatch(7, new Object[0], this) : getShareInfo() != null ? getShareInfo().optString("Title") : "";
    }

    public String getShareContent() {
        return PatchDispatcher.getPatch(6830, 8) != null ? (String) PatchDispatcher.getPatch(6830, 8).dispatch(8, new Object[0], this) : getShareInfo() != null ? getShareInfo().optString("Content") : "";
    }

    public String getShareUrl() {
        return PatchDispatcher.getPatch(6830, 9) != null ? (String) PatchDispatcher.getPatch(6830, 9).dispatch(9, new Object[0], this) : getShareInfo() != null ? getShareInfo().optString("ShareUrl") : "";
    }

    public String getShareIconUrl() {
        return PatchDispatcher.getPatch(6830, 10) != null ? (String) PatchDispatcher.getPatch(6830, 10).dispatch(10, new Object[0], this) : getShareInfo() != null ? getShareInfo().optString("IconUrl") : "";
    }

    private String opt(String key) {
        // Shared by the four top-level getters. It reads through super.getData and, when patched,
        // receives the key as its only argument.
        return PatchDispatcher.getPatch(6830, 11) != null ? (String) PatchDispatcher.getPatch(6830, 11).dispatch(11, new Object[]{key}, this) : super.getData().optString(key);
    }

    public void setFirstShareFlag(int flag){
        if (PatchDispatcher.getPatch(6830, 12) != null) {
            PatchDispatcher.getPatch(6830, 12).dispatch(12, new Object[]{new Integer(flag)}, this);
        } else {
            try {
                // The flag is stored as an int, so setFirstShareFlag(1) makes isFirstShareFlag
                // return true, and any other value makes it return false. Any exception from put
                // is swallowed, which leaves the data unchanged and gives the caller no sign of
                // the failure.
                super.getData().put("FirstShareFlag", flag);
            } catch (Exception e) {

            }
        }

    }
}
