/*
 * Holds a tag's name, colour value and link string in a Serializable bean. It has patch-first
 * accessors and a toString that reports the name and colour.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 点评标签类型
 */
public class HotelCommentTagTypeModel implements Serializable {
    /**
     * Earlier serialized instances deserialize only while this fixed value stays the same.
     */
    private static final long serialVersionUID = -3936040103274420155L;

    /**
     * 标签名称
     */
    private String tagName;
    /**
     * 标签背景颜色值
     */
    private String tagColor;
    /**
     * 标签图标链接地址
     */
    private String tagUrl;

    public String getTagName() {
        if(PatchDispatcher.getPatch(4628,1) != null){return (String)PatchDispatcher.getPatch(4628,1).dispatch(1,new Object[0],this);}
        return tagName;
    }

    public void setTagName(String tagName) {
        if(PatchDispatcher.getPatch(4628,2) != null){PatchDispatcher.getPatch(4628,2).dispatch(2,new Object[]{tagName},this);return;}
        this.tagName = tagName;
    }

    public String getTagColor() {
        if(PatchDispatcher.getPatch(4628,3) != null){return (String)PatchDispatcher.getPatch(4628,3).dispatch(3,new Object[0],this);}
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        if(PatchDispatcher.getPatch(4628,4) != null){PatchDispatcher.getPatch(4628,4).dispatch(4,new Object[]{tagColor},this);return;}
        this.tagColor = tagColor;
    }

    public String getTagUrl() {
        if(PatchDispatcher.getPatch(4628,5) != null){return (String)PatchDispatcher.getPatch(4628,5).dispatch(5,new Object[0],this);}
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        if(PatchDispatcher.getPatch(4628,6) != null){PatchDispatcher.getPatch(4628,6).dispatch(6,new Object[]{tagUrl},this);return;}
        this.tagUrl = tagUrl;
    }

    /**
     * Text is built from tagName and tagColor only, each wrapped in single quotes; for tagName A
     * and a null tagColor it gives HotelCommentTagTypeModel{tagName='A', tagColor='null'}.
     */
    @Override
    public String toString() {
        if(PatchDispatcher.getPatch(4628,7) != null){return (String)PatchDispatcher.getPatch(4628,7).dispatch(7,new Object[0],this);}
        // The fields are read directly rather than through the getters, so patches on getTagName
        // or getTagColor do not change this text, while a patch on toString replaces it whole.
        return "HotelCommentTagTypeModel{" +
                "tagName='" + tagName + '\'' +
                ", tagColor='" + tagColor + '\'' +
                '}';
    }
}
