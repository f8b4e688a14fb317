/*
 * Holds one card benefit's title, large picture, icon and description as a Serializable bean. Each
 * of its eight accessors first asks PatchDispatcher for a patch under key 4615 and its own index,
 * 1 to 8. When a patch is present its dispatch result is used and the field is skipped.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelCardRightDetailInfo implements Serializable {
 
    /**
     * Fixed serial version keeps serialized benefit entries compatible while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 9200658828107545980L;
   
    private String title;
    private String bigPicUrl;   //权益大图
    private String picUrl;//权益图标
    /**
     * Free-form text, null until set; no length or content checks apply.
     */
    private String desc;
    public String getTitle() {
    	// With a patch present, the patch's return value is cast to String and returned instead of
    	// the title field.
    	if(PatchDispatcher.getPatch(4615, 1) != null){ return (String)PatchDispatcher.getPatch(4615, 1).dispatch(1, new Object[0], this);}
        return title;
    }
    public void setTitle(String title) {
    	// A patched setter returns right after dispatch, so title keeps its old value unless the
    	// patch writes it.
    	if(PatchDispatcher.getPatch(4615, 2) != null){PatchDispatcher.getPatch(4615, 2).dispatch(2, new Object[]{title}, this);return;}
        this.title = title;
    }
    public String getBigPicUrl() {
    	if(PatchDispatcher.getPatch(4615, 3) != null){ return (String)PatchDispatcher.getPatch(4615, 3).dispatch(3, new Object[0], this);}
        return bigPicUrl;
    }
    public void setBigPicUrl(String bigPicUrl) {
    	if(PatchDispatcher.getPatch(4615, 4) != null){PatchDispatcher.getPatch(4615, 4).dispatch(4, new Object[]{bigPicUrl}, this);return;}
        this.bigPicUrl = bigPicUrl;
    }
    public String getPicUrl() {
    	if(PatchDispatcher.getPatch(4615, 5) != null){ return (String)PatchDispatcher.getPatch(4615, 5).dispatch(5, new Object[0], this);}
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
    	if(PatchDispatcher.getPatch(4615, 6) != null){PatchDispatcher.getPatch(4615, 6).dispatch(6, new Object[]{picUrl}, this);return;}
        this.picUrl = picUrl;
    }
    public String getDesc() {
    	if(PatchDispatcher.getPatch(4615, 7) != null){ return (String)PatchDispatcher.getPatch(4615, 7).dispatch(7, new Object[0], this);}
        return desc;
    }
    public void setDesc(String desc) {
    	if(PatchDispatcher.getPatch(4615, 8) != null){PatchDispatcher.getPatch(4615, 8).dispatch(8, new Object[]{desc}, this);return;}
        this.desc = desc;
    }
    

}
