/*
 * Holds one tag, namely an image URL string and a display name. Each accessor first asks
 * PatchDispatcher under class number 4691 and its own number (getters 1 and 3, setters 2 and 4)
 * and hands the call to the patch when one exists. Otherwise it reads or writes the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 标签信息实体类
 *
 * @ClassName{@link HotelRecommendTagModel}
 */
public class HotelRecommendTagModel implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2616875020675108613L;

    /**
     * 标签背景图标
     */
    private String imgUrl;

    /**
     * 标签名称
     */
    private String name;

    /**
     * 标签背景图标
     *
     * @return
     */
    public String getImgUrl() {
        if (PatchDispatcher.getPatch(4691, 1) != null) {
            // A String cast accepts null, so the patch may return null here.
            return (String) PatchDispatcher.getPatch(4691, 1).dispatch(1, new Object[0], this);
        }

        return imgUrl;
    }

    /**
     * 标签背景图标
     *
     * @param imgUrl
     */
    public void setImgUrl(String imgUrl) {
        if (PatchDispatcher.getPatch(4691, 2) != null) {
            PatchDispatcher.getPatch(4691, 2).dispatch(2, new Object[]{imgUrl}, this);
            return;
        }

        // The URL is stored as text without any format check.
        this.imgUrl = imgUrl;
    }

    /**
     * 标签名称
     *
     * @return
     */
    public String getName() {
        if (PatchDispatcher.getPatch(4691, 3) != null) {
            return (String) PatchDispatcher.getPatch(4691, 3).dispatch(3, new Object[0], this);
        }

        return name;
    }

    /**
     * 标签名称
     *
     * @param name
     */
    public void setName(String name) {
        if (PatchDispatcher.getPatch(4691, 4) != null) {
            PatchDispatcher.getPatch(4691, 4).dispatch(4, new Object[]{name}, this);
            return;
        }

        this.name = name;
    }
}
