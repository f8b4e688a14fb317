/*
 * Describes an action button by its text, an enabled flag and a background key, and turns that key
 * into a drawable resource id. A static table maps four keys to drawables, and any other key falls
 * back to btn_main_color_four_oval. Accessors defer to a PatchDispatcher patch under (2307, n)
 * when one exists.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.io.Serializable;
import java.util.HashMap;

public class XSeatButtonInfo implements Serializable {

    // 按钮名字
    private String buttonTxt;
    // 是否可点击
    private boolean enable;
    //背景资源标示key --供客户端判断
    private String bgResKey;

    /**
     * Static, so it is filled once when the class loads, shared by every instance and not part of
     * the serialized state.
     */
    private static HashMap<String, Integer> resMap = new HashMap<String, Integer>(5);

    static {
        // Lookups are exact, case-sensitive string matches against bgResKey.
        resMap.put("orange", R.drawable.btn_orange_four_oval);
        resMap.put("main_color", R.drawable.btn_main_color_four_oval);
        resMap.put("ty_green_zx_blue", R.drawable.btn_ty_green_zx_blue_four_oval);
        resMap.put("gray_c", R.drawable.bg_disable_four_oval);
    }

    public String getButtonTxt() {
        return PatchDispatcher.getPatch(2307, 1) != null ? (String) PatchDispatcher.getPatch(2307, 1)
                .dispatch(1, new Object[0], this) : buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        if (PatchDispatcher.getPatch(2307, 2) != null) {
            PatchDispatcher.getPatch(2307, 2).dispatch(2, new Object[]{buttonTxt}, this);
        } else {
            this.buttonTxt = buttonTxt;
        }
    }

    public boolean isEnable() {
        return PatchDispatcher.getPatch(2307, 3) != null ? ((Boolean) PatchDispatcher.getPatch(2307, 3)
                .dispatch(3, new Object[0], this)).booleanValue() : enable;
    }

    public void setEnable(boolean enable) {
        if (PatchDispatcher.getPatch(2307, 4) != null) {
            PatchDispatcher.getPatch(2307, 4).dispatch(4, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.enable = enable;
        }
    }

    public String getBgResKey() {
        return PatchDispatcher.getPatch(2307, 5) != null ? (String) PatchDispatcher.getPatch(2307, 5)
                .dispatch(5, new Object[0], this) : bgResKey;
    }

    public void setBgResKey(String bgResKey) {
        if (PatchDispatcher.getPatch(2307, 6) != null) {
            PatchDispatcher.getPatch(2307, 6).dispatch(6, new Object[]{bgResKey}, this);
        } else {
            this.bgResKey = bgResKey;
        }
    }

    public int getRealBgResId() {
        // With no patch, a known key returns its mapped drawable, while a null or unknown key such
        // as "blue" gets btn_main_color_four_oval, the same drawable "main_color" maps to. The
        // enable flag plays no part in this choice.
        return PatchDispatcher.getPatch(2307, 7) != null ? ((Integer) PatchDispatcher.getPatch(2307, 7)
                .dispatch(7, new Object[0], this)).intValue() : resMap
                .containsKey(bgResKey) ? resMap.get(bgResKey).intValue() : R.drawable.btn_main_color_four_oval;
    }
}
