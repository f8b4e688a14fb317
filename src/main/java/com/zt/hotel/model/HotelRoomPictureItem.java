/*
 * Describes one picture: a title, a URL, an extension, an int named canDynamicCut, a nickname, a
 * creation date kept as text, and two int codes, sourceType and categoryID. Each of the 17 methods
 * calls PatchDispatcher.getPatch(4705, n). When a patch exists, the method returns or applies the
 * patch's dispatch result and does not touch the field. Int values cross the patch boundary boxed:
 * setters wrap them with new Integer, and getters unbox the returned object.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelRoomPictureItem implements Serializable {
    /**
     * This value stays fixed so serialized instances survive edits that keep field types
     * compatible; changing the number makes earlier serialized forms fail to read.
     */
    private static final long serialVersionUID = -7479343860808917390L;
    private String imageTitle;
    private String imageUrl;
    private String imageExt;
    /**
     * This is an int rather than a boolean; the class gives no meaning to particular values and
     * stores whatever the setter receives.
     */
    private int canDynamicCut;
    private String nickName;
    /**
     * Held as an unparsed String, so any format, or null, passes through the setter unchecked.
     */
    private String createDate;
    private int sourceType;
    /**
     * A plain int that is 0 until set, so 0 is also what an item reads when no value was ever
     * supplied.
     */
    private int categoryID;

    public String getImageTitle() {
        if (PatchDispatcher.getPatch(4705, 1) != null) {
            return (String) PatchDispatcher.getPatch(4705, 1).dispatch(1, new Object[0], this);
        }
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        if (PatchDispatcher.getPatch(4705, 2) != null) {
            PatchDispatcher.getPatch(4705, 2).dispatch(2, new Object[]{imageTitle}, this);
        } else {
            this.imageTitle = imageTitle;
        }
    }

    public String getImageUrl() {
        if (PatchDispatcher.getPatch(4705, 3) != null) {
            return (String) PatchDispatcher.getPatch(4705, 3).dispatch(3, new Object[0], this);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (PatchDispatcher.getPatch(4705, 4) != null) {
            PatchDispatcher.getPatch(4705, 4).dispatch(4, new Object[]{imageUrl}, this);
        } else {
            this.imageUrl = imageUrl;
        }
    }

    public String getImageExt() {
        if (PatchDispatcher.getPatch(4705, 5) != null) {
            return (String) PatchDispatcher.getPatch(4705, 5).dispatch(5, new Object[0], this);
        }
        return imageExt;
    }

    public void setImageExt(String imageExt) {
        if (PatchDispatcher.getPatch(4705, 6) != null) {
            PatchDispatcher.getPatch(4705, 6).dispatch(6, new Object[]{imageExt}, this);
        } else {
            this.imageExt = imageExt;
        }
    }

    public int getCanDynamicCut() {
        if (PatchDispatcher.getPatch(4705, 7) != null) {
            // If a patch returns null here, the intValue call throws NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(4705, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return canDynamicCut;
    }

    public void setCanDynamicCut(int canDynamicCut) {
        if (PatchDispatcher.getPatch(4705, 8) != null) {
            // new Integer creates a fresh box on each call, and the patch receives it as the only
            // element of the argument array.
            PatchDispatcher.getPatch(4705, 8).dispatch(8, new Object[]{new Integer(canDynamicCut)}, this);
        } else {
            this.canDynamicCut = canDynamicCut;
        }
    }

    public String getNickName() {
        if (PatchDispatcher.getPatch(4705, 9) != null) {
            return (String) PatchDispatcher.getPatch(4705, 9).dispatch(9, new Object[0], this);
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        if (PatchDispatcher.getPatch(4705, 10) != null) {
            PatchDispatcher.getPatch(4705, 10).dispatch(10, new Object[]{nickName}, this);
        } else {
            this.nickName = nickName;
        }
    }

    public String getCreateDate() {
        if (PatchDispatcher.getPatch(4705, 11) != null) {
            return (String) PatchDispatcher.getPatch(4705, 11).dispatch(11, new Object[0], this);
        }
        return createDate;
    }

    public void setCreateDate(String createDate) {
        if (PatchDispatcher.getPatch(4705, 12) != null) {
            PatchDispatcher.getPatch(4705, 12).dispatch(12, new Object[]{createDate}, this);
        } else {
            this.createDate = createDate;
        }
    }

    public int getSourceType() {
        if (PatchDispatcher.getPatch(4705, 13) != null) {
            // Same unboxing as getCanDynamicCut; a patch for index 13 must return an Integer.
            return ((Integer) PatchDispatcher.getPatch(4705, 13).dispatch(13, new Object[0], this)).intValue();
        }
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        if (PatchDispatcher.getPatch(4705, 14) != null) {
            PatchDispatcher.getPatch(4705, 14).dispatch(14, new Object[]{new Integer(sourceType)}, this);
        } else {
            this.sourceType = sourceType;
        }
    }

    public int getCategoryID() {
        if (PatchDispatcher.getPatch(4705, 15) != null) {
            return ((Integer) PatchDispatcher.getPatch(4705, 15).dispatch(15, new Object[0], this)).intValue();
        }
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        if (PatchDispatcher.getPatch(4705, 16) != null) {
            PatchDispatcher.getPatch(4705, 16).dispatch(16, new Object[]{new Integer(categoryID)}, this);
        } else {
            this.categoryID = categoryID;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4705, 17) != null) {
            return (String) PatchDispatcher.getPatch(4705, 17).dispatch(17, new Object[0], this);
        }
        // Only imageTitle and nickName are printed, and imageTitle lacks the quotes that nickName
        // gets; the URL, extension, date and int fields are left out.
        return "HotelRoomPictureItem{" +
                "imageTitle=" + imageTitle +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
