/*
 * Describes one keyword match result. It holds type codes for the keyword and the match, the
 * keyword and item names, a list of GeoItemModel points, and nested HotelKeyWordMatchCity and
 * HotelKeyWordMatchHotel records. Every method first checks PatchDispatcher under class key 4659
 * and defers to a returned replacement. getGeoStr and getGeoModel both scan geoList for the first
 * entry whose type is 3: one formats its coordinates as text and the other returns the entry
 * itself. hashCode uses itemId, while equals falls back to Object identity.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class HotelKeyWordMatchItem implements Serializable{
    /**
     * Serializing an item also writes geoList, matchCityInfo and hotelInfo. The runtime list type
     * and its GeoItemModel elements must therefore be serializable, or writing fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1810186188381301950L;
    private int keyWordType; //搜索关键字类型
    private String keyName; //这个是关键字
    private String itemId;
    private String itemName;
    private String itemNameEN;
    /**
     * May stay null. getGeoList hides that by returning an empty list, but getGeoStr and
     * getGeoModel read this field directly and do their own null check.
     */
    private List<GeoItemModel> geoList;
    private int matchType; //匹配类型
    private HotelKeyWordMatchCity matchCityInfo;//城市信息
    private HotelKeyWordMatchHotel hotelInfo;//酒店信息
    private boolean refreshCity;

    public int getKeyWordType() {
        if (PatchDispatcher.getPatch(4659, 1) != null) {
            return (int) PatchDispatcher.getPatch(4659, 1).dispatch(1, new Object[0], this);
        }
        return keyWordType;
    }

    public void setKeyWordType(int keyWordType) {
        if (PatchDispatcher.getPatch(4659, 2) != null) {
            PatchDispatcher.getPatch(4659, 2).dispatch(2, new Object[]{new Integer(keyWordType)}, this);
            return;
        }
        this.keyWordType = keyWordType;
    }

    public String getKeyName() {
        if (PatchDispatcher.getPatch(4659, 3) != null) {
            return (String) PatchDispatcher.getPatch(4659, 3).dispatch(3, new Object[0], this);
        }
        return keyName;
    }

    public void setKeyName(String keyName) {
        if (PatchDispatcher.getPatch(4659, 4) != null) {
            PatchDispatcher.getPatch(4659, 4).dispatch(4, new Object[]{keyName}, this);
            return;
        }
        this.keyName = keyName;
    }

    public String getItemId() {
        if (PatchDispatcher.getPatch(4659, 5) != null) {
            return (String) PatchDispatcher.getPatch(4659, 5).dispatch(5, new Object[0], this);
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        if (PatchDispatcher.getPatch(4659, 6) != null) {
            PatchDispatcher.getPatch(4659, 6).dispatch(6, new Object[]{itemId}, this);
            return;
        }
        this.itemId = itemId;
    }

    public String getItemName() {
        if (PatchDispatcher.getPatch(4659, 7) != null) {
            return (String) PatchDispatcher.getPatch(4659, 7).dispatch(7, new Object[0], this);
        }
        return itemName;
    }

    public void setItemName(String itemName) {
        if (PatchDispatcher.getPatch(4659, 8) != null) {
            PatchDispatcher.getPatch(4659, 8).dispatch(8, new Object[]{itemName}, this);
            return;
        }
        this.itemName = itemName;
    }

    public String getItemNameEN() {
        if (PatchDispatcher.getPatch(4659, 9) != null) {
            return (String) PatchDispatcher.getPatch(4659, 9).dispatch(9, new Object[0], this);
        }
        return itemNameEN;
    }

    public void setItemNameEN(String itemNameEN) {
        if (PatchDispatcher.getPatch(4659, 10) != null) {
            PatchDispatcher.getPatch(4659, 10).dispatch(10, new Object[]{itemNameEN}, this);
            return;
        }
        this.itemNameEN = itemNameEN;
    }

    public List<GeoItemModel> getGeoList() {
        if (PatchDispatcher.getPatch(4659, 11) != null) {
            // The unchecked cast trusts the replacement to return a List of GeoItemModel. A wrong
            // element type only fails later, when an element is read.
            return (List<GeoItemModel>) PatchDispatcher.getPatch(4659, 11).dispatch(11, new Object[0], this);
        }
        if (geoList == null) {
            // Collections.EMPTY_LIST is a shared immutable list, so callers can iterate it, but
            // adding to it throws UnsupportedOperationException. A non-null list from setGeoList
            // is returned as the same reference, so changes made through it reach this item.
            return Collections.EMPTY_LIST;
        }
        return geoList;
    }

    public void setGeoList(List<GeoItemModel> geoList) {
        if (PatchDispatcher.getPatch(4659, 12) != null) {
            PatchDispatcher.getPatch(4659, 12).dispatch(12, new Object[]{geoList}, this);
            return;
        }
        this.geoList = geoList;
    }

    public int getMatchType() {
        if (PatchDispatcher.getPatch(4659, 13) != null) {
            return (int) PatchDispatcher.getPatch(4659, 13).dispatch(13, new Object[0], this);
        }
        return matchType;
    }

    public void setMatchType(int matchType) {
        if (PatchDispatcher.getPatch(4659, 14) != null) {
            PatchDispatcher.getPatch(4659, 14).dispatch(14, new Object[]{new Integer(matchType)}, this);
            return;
        }
        this.matchType = matchType;
    }

    public HotelKeyWordMatchCity getMatchCityInfo() {
        if (PatchDispatcher.getPatch(4659, 15) != null) {
            return (HotelKeyWordMatchCity) PatchDispatcher.getPatch(4659, 15).dispatch(15, new Object[0], this);
        }
        return matchCityInfo;
    }

    public void setMatchCityInfo(HotelKeyWordMatchCity matchCityInfo) {
        if (PatchDispatcher.getPatch(4659, 16) != null) {
            PatchDispatcher.getPatch(4659, 16).dispatch(16, new Object[]{matchCityInfo}, this);
            return;
        }
        this.matchCityInfo = matchCityInfo;
    }

    public HotelKeyWordMatchHotel getHotelInfo() {
        if (PatchDispatcher.getPatch(4659, 17) != null) {
            return (HotelKeyWordMatchHotel) PatchDispatcher.getPatch(4659, 17).dispatch(17, new Object[0], this);
        }
        return hotelInfo;
    }

    public boolean isRefreshCity() {
        if (PatchDispatcher.getPatch(4659, 18) != null) {
            return (boolean) PatchDispatcher.getPatch(4659, 18).dispatch(18, new Object[0], this);
        }
        return refreshCity;
    }

    public void setRefreshCity(boolean refreshCity) {
        if (PatchDispatcher.getPatch(4659, 19) != null) {
            // The boolean reaches a replacement boxed as a Byte holding 1 for true and 0 for
            // false, not as a Boolean.
            PatchDispatcher.getPatch(4659, 19).dispatch(19, new Object[]{new Byte(refreshCity ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.refreshCity = refreshCity;
    }

    /**
     * Declared after the refreshCity pair, so it takes index 20 rather than the number next to
     * getHotelInfo's 17.
     */
    public void setHotelInfo(HotelKeyWordMatchHotel hotelInfo) {
        if (PatchDispatcher.getPatch(4659, 20) != null) {
            PatchDispatcher.getPatch(4659, 20).dispatch(20, new Object[]{hotelInfo}, this);
            return;
        }
        this.hotelInfo = hotelInfo;
    }

    /**
     * Returns the first type-3 entry of geoList as getLat and getLon joined by a pipe. Example: an
     * entry whose getLat and getLon give 31.2 and 121.5 yields "31.2|121.5". When geoList is null,
     * empty or has no type-3 entry, the result is "|".
     */
    public String getGeoStr(){
        if (PatchDispatcher.getPatch(4659, 21) != null) {
            return (String) PatchDispatcher.getPatch(4659, 21).dispatch(21, new Object[0], this);
        }
        GeoItemModel geoItemModel = null;
        // Reads the field rather than calling getGeoList, so a replacement for getGeoList does not
        // change what this method sees. A null element in the list throws NullPointerException at
        // getType.
        if(geoList != null && geoList.size() > 0){
            Iterator<GeoItemModel> iterator = geoList.iterator();
            while(iterator.hasNext()){
                GeoItemModel model = iterator.next();
                if(model.getType() == 3){
                    geoItemModel = model;
                    // The break keeps the earliest match, so later type-3 entries are never used.
                    break;
                }
            }
        }
        if(geoItemModel == null){
            return "|";
        }
        return geoItemModel.getLat() + "|" + geoItemModel.getLon();
    }
    /**
     * Runs the same search as getGeoStr but returns the entry itself, or null when no entry has
     * type 3, so callers must check for null. The two loops have to stay in step for the text and
     * the model to describe the same point.
     */
    public GeoItemModel getGeoModel(){
        if (PatchDispatcher.getPatch(4659, 22) != null) {
            return (GeoItemModel) PatchDispatcher.getPatch(4659, 22).dispatch(22, new Object[0], this);
        }
        GeoItemModel geoItemModel = null;
        if(geoList != null && geoList.size() > 0){
            Iterator<GeoItemModel> iterator = geoList.iterator();
            while(iterator.hasNext()){
                GeoItemModel model = iterator.next();
                if(model.getType() == 3){
                    geoItemModel = model;
                    break;
                }
            }
        }
        return geoItemModel;
    }
    /**
     * Hashes itemId only, which may be null, so items with equal itemId share a hash bucket.
     */
    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4659, 23) != null) {
            return (int) PatchDispatcher.getPatch(4659, 23).dispatch(23, new Object[0], this);
        }
        return Objects.hash(itemId);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4659, 24) != null) {
            return (boolean) PatchDispatcher.getPatch(4659, 24).dispatch(24, new Object[]{o}, this);
        }
        // Delegates to Object.equals, so an item equals only itself, whatever its itemId. A
        // HashSet therefore keeps two distinct items with the same itemId as separate entries.
        return super.equals(o);
    }
}
