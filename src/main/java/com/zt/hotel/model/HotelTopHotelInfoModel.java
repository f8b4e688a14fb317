/*
 * Holds three strings, an image URL, a content text and a jump URL, each behind a getter and
 * setter. Each of these hands off to a PatchDispatcher handler under class key 4713, slots 1 to 6,
 * when getPatch returns one.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelTopHotelInfoModel implements Serializable{

    private static final long serialVersionUID = 8974387307503826637L;
    private String imageUrl;
    private String content;
    /**
     * Java serialization records field names, so renaming this capitalised field would leave it
     * empty when older serialized objects are read under the same serialVersionUID.
     */
    private String JumpUrl;

    public String getImageUrl() {
        if (PatchDispatcher.getPatch(4713, 1) != null) {
            return (String) PatchDispatcher.getPatch(4713, 1).dispatch(1, new Object[0], this);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (PatchDispatcher.getPatch(4713, 2) != null) {
            PatchDispatcher.getPatch(4713, 2).dispatch(2, new Object[]{imageUrl}, this);
            return;
        }
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(4713, 3) != null) {
            return (String) PatchDispatcher.getPatch(4713, 3).dispatch(3, new Object[0], this);
        }
        return content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(4713, 4) != null) {
            PatchDispatcher.getPatch(4713, 4).dispatch(4, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(4713, 5) != null) {
            return (String) PatchDispatcher.getPatch(4713, 5).dispatch(5, new Object[0], this);
        }
        return JumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(4713, 6) != null) {
            PatchDispatcher.getPatch(4713, 6).dispatch(6, new Object[]{jumpUrl}, this);
            return;
        }
        // The parameter differs from the field only by case, so this plain assignment reaches the
        // field without needing "this.".
        JumpUrl = jumpUrl;
    }
}
