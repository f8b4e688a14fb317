package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.ShareInfoModel;

import java.io.Serializable;

/**
 * Serializable data holder. Every accessor first asks PatchDispatcher for a handler under class id
 * 2237 and its own index, and runs its own body only when none is registered.
 */
public class ActivityModel implements Serializable {
    
    /**
     * The UID is fixed so serialized instances stay readable after fields are added. Changing it
     * makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 图片地址
     */
    private String imgUrl;
    /**
     * 描述
     */
    private String desc;
    /**
     * Serializing an instance whose shareInfos is non-null also requires ShareInfoModel to be
     * serializable.
     */
    private ShareInfoModel shareInfos;
    /**
     * 跳转链接
     */
    private String url;
    
    /**
     * @return the imgUrl
     */
    public String getImgUrl() {
        // The index passed here and to dispatch is this method's slot. Swapping indices between
        // methods routes calls to the wrong handler.
        if (PatchDispatcher.getPatch(2237, 1) != null) {
            return (String) PatchDispatcher.getPatch(2237, 1).dispatch(1, new Object[]{}, this);
        }
        return imgUrl;
    }
    /**
     * @param imgUrl the imgUrl to set
     */
    public void setImgUrl(String imgUrl) {
        // When a handler exists, the field is left untouched and the handler alone decides what is
        // stored.
        if (PatchDispatcher.getPatch(2237, 2) != null) {
            PatchDispatcher.getPatch(2237, 2).dispatch(2, new Object[]{imgUrl}, this);
        } else {
            this.imgUrl = imgUrl;
        }
    }
    /**
     * @return the desc
     */
    public String getDesc() {
        if (PatchDispatcher.getPatch(2237, 3) != null) {
            return (String) PatchDispatcher.getPatch(2237, 3).dispatch(3, new Object[]{}, this);
        }
        return desc;
    }
    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2237, 4) != null) {
            PatchDispatcher.getPatch(2237, 4).dispatch(4, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }
    /**
     * @return the shareInfos
     */
    public ShareInfoModel getShareInfos() {
        if (PatchDispatcher.getPatch(2237, 5) != null) {
            return (ShareInfoModel) PatchDispatcher.getPatch(2237, 5).dispatch(5, new Object[]{}, this);
        }
        return shareInfos;
    }
    /**
     * @param shareInfos the shareInfos to set
     */
    public void setShareInfos(ShareInfoModel shareInfos) {
        if (PatchDispatcher.getPatch(2237, 6) != null) {
            PatchDispatcher.getPatch(2237, 6).dispatch(6, new Object[]{shareInfos}, this);
        } else {
            this.shareInfos = shareInfos;
        }
    }
    /**
     * @return the url
     */
    public String getUrl() {
        if (PatchDispatcher.getPatch(2237, 7) != null) {
            return (String) PatchDispatcher.getPatch(2237, 7).dispatch(7, new Object[]{}, this);
        }
        return url;
    }
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2237, 8) != null) {
            PatchDispatcher.getPatch(2237, 8).dispatch(8, new Object[]{url}, this);
        } else {
            this.url = url;
        }
    }
}
