/*
 * Holds one gallery image's title, small and large URLs, description, category and group position,
 * and converts it between three forms: JSON through fromJson and toJSon, a readable string through
 * toString, and a Parcel through writeToParcel and CREATOR. writeToParcel and createFromParcel
 * must use the same order, five strings then three ints, or every field after the first change is
 * read into the wrong place. Each method first asks PatchDispatcher for a handler (id 2348, or
 * 2349 inside CREATOR) and, if one exists, returns its result instead of running its own body.
 */
package com.zt.base.photobrowser.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.PatchDispatcher;

import org.json.JSONObject;

/**
 * 图片集合模型
 *
 */
public class ImageItem implements Parcelable {


    public String name;//图片标题
    public String smallUrl;//小图
    public String largeUrl;//大图
    public String description;//描述
    public String category;
    public int groupId;
    /** 图片在组中的顺序 */
    public int itemIdInGroup;
    /** 所在组的数量 */
    public int groupCount;

    /**
     * Leaves strings null and ints 0; createFromParcel relies on this constructor before filling
     * every field.
     */
    public ImageItem() {
    }

    /**
     * A null argument makes fromJson throw inside its try, so the item is left with null strings
     * and zero ints instead of failing.
     */
    public ImageItem(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2348, 1)!=null){return (String)PatchDispatcher.getPatch(2348, 1).dispatch(1, new Object[]{}, this);}
        StringBuilder descBuffer = new StringBuilder();
        descBuffer.append("name=").append(name).append("\n");
        descBuffer.append("smallUrl=").append(smallUrl).append("\n");
        descBuffer.append("largeUrl=").append(largeUrl).append("\n");
        descBuffer.append("description=").append(description).append("\n");
        descBuffer.append("category=").append(category).append("\n");
        descBuffer.append("groupId=").append(groupId).append("\n");
        descBuffer.append("itemIdInGroup=").append(itemIdInGroup).append("\n");
        descBuffer.append("groupCount=").append(groupCount).append("\n");
        return descBuffer.toString();
    }


    /**
     * JSONObject.put with a null value removes the key, so null fields are left out of the result;
     * reading that back through fromJson gives "" rather than null.
     */
    public JSONObject toJSon() {
        if (PatchDispatcher.getPatch(2348, 2)!=null){return (JSONObject)PatchDispatcher.getPatch(2348, 2).dispatch(2, new Object[]{}, this);}
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("smallUrl", smallUrl);
            json.put("largeUrl", largeUrl);
            json.put("description", description);
            json.put("category", category);
            json.put("groupId", groupId);
            json.put("itemIdInGroup", itemIdInGroup);
            json.put("groupCount", groupCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public ImageItem fromJson(JSONObject json) {
        if (PatchDispatcher.getPatch(2348, 3)!=null){return (ImageItem)PatchDispatcher.getPatch(2348, 3).dispatch(3, new Object[]{json}, this);}
        try {
            // optString returns "" and optInt returns 0 for missing keys, and optInt also converts
            // numeric strings, so "3" becomes 3.
            name = json.optString("name");
            smallUrl = json.optString("smallUrl");
            largeUrl = json.optString("largeUrl");
            description = json.optString("description");
            category = json.optString("category");
            groupId = json.optInt("groupId");
            itemIdInGroup = json.optInt("itemIdInGroup");
            groupCount = json.optInt("groupCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    @Override
    public int describeContents() {
        if (PatchDispatcher.getPatch(2348, 5)!=null){return (Integer)PatchDispatcher.getPatch(2348, 5).dispatch(5, new Object[]{}, this);}
        // Returns 0 because the parcel holds only strings and ints, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchDispatcher.getPatch(2348, 4)!=null){PatchDispatcher.getPatch(2348, 4).dispatch(4, new Object[]{dest, flags}, this);return;}
        // Write order is the wire format: name, smallUrl, largeUrl, description, category, then
        // groupId, itemIdInGroup, groupCount.
        dest.writeString(name);//图片标题
        dest.writeString(smallUrl);//小图
        dest.writeString(largeUrl);//大图
        dest.writeString(description);//描述
        dest.writeString(category);//分类
        dest.writeInt(groupId);
        dest.writeInt(itemIdInGroup);
        dest.writeInt(groupCount);

    }

    public static final Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            if (PatchDispatcher.getPatch(2349, 2)!=null){return (ImageItem)PatchDispatcher.getPatch(2349, 2).dispatch(2, new Object[]{source}, this);}
            // Reads in exactly the order writeToParcel writes; reordering either side shifts
            // values between fields.
            ImageItem image = new ImageItem();
            image.name = source.readString();
            image.smallUrl = source.readString();
            image.largeUrl = source.readString();
            image.description = source.readString();
            image.category = source.readString();
            image.groupId = source.readInt();
            image.itemIdInGroup = source.readInt();
            image.groupCount = source.readInt();

            return image;
        }

        @Override
        public ImageItem[] newArray(int size) {
            if (PatchDispatcher.getPatch(2349, 1)!=null){return (ImageItem[])PatchDispatcher.getPatch(2349, 1).dispatch(1, new Object[]{size}, this);}
            // Returns an array of nulls with the requested length, as the Parcelable contract
            // expects.
            return new ImageItem[size];
        }
    };
}
