/*
 * Serializable record of one place with identifiers, name, address, phone, category, tags, two
 * long timestamps, a LocationModel, province, city, district and a distance value. Each of its 28
 * accessors first checks PatchDispatcher under class number 2259, with getter then setter for each
 * field in declaration order on slots 1 to 28. With a handler, a getter returns the handler's
 * result, and a setter passes the value on and returns without storing it. No method validates or
 * derives anything, and each value is returned as it was set.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class TicketAgencyModel implements Serializable {
    /**
     * Kept constant so the serialized form is identified by this value rather than by one the
     * runtime computes from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Two identifiers are kept, ud_id and id, each with its own accessor pair, and the code never
     * relates one to the other.
     */
    private String ud_id;
    private String title;//实体名称
    private String address;//实体地址
    private String tel;//实体电话
    /**
     * Category and tags are opaque strings here, with no parsing or splitting done.
     */
    private String category;
    private String tags;
    private String id;
    /**
     * Both timestamps are plain longs that default to 0 until set, and this class does not fix
     * their unit.
     */
    private long create_time;
    private long update_time;
    /**
     * Stored by reference: setLocation keeps the very object passed, and getLocation returns null
     * if it was never set.
     */
    private LocationModel location;
    private String province;//省
    private String city;//市
    private String district;//区域

    /**
     * Defaults to 0.0, and nothing here computes it from location, so a caller must set it.
     */
    private double _distance;//实体距离用户距离

    public String getUd_id() {
        // When a patch is registered for (2259, 1), its result is returned instead of the field.
        // The same slot number goes to both getPatch and dispatch.
        if (PatchDispatcher.getPatch(2259, 1) != null) {
            return (String) PatchDispatcher.getPatch(2259, 1).dispatch(1, new Object[]{}, this);
        }

        return ud_id;
    }

    public void setUd_id(String ud_id) {
        if (PatchDispatcher.getPatch(2259, 2) != null) {
            // A set handler receives the value as element 0 of the argument array and this as the
            // target.
            PatchDispatcher.getPatch(2259, 2).dispatch(2, new Object[]{ud_id}, this);
            return;
        }

        this.ud_id = ud_id;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2259, 3) != null) {
            return (String) PatchDispatcher.getPatch(2259, 3).dispatch(3, new Object[]{}, this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2259, 4) != null) {
            PatchDispatcher.getPatch(2259, 4).dispatch(4, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public String getAddress() {
        if (PatchDispatcher.getPatch(2259, 5) != null) {
            return (String) PatchDispatcher.getPatch(2259, 5).dispatch(5, new Object[]{}, this);
        }

        return address;
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(2259, 6) != null) {
            PatchDispatcher.getPatch(2259, 6).dispatch(6, new Object[]{address}, this);
            return;
        }

        this.address = address;
    }

    public String getTel() {
        if (PatchDispatcher.getPatch(2259, 7) != null) {
            return (String) PatchDispatcher.getPatch(2259, 7).dispatch(7, new Object[]{}, this);
        }

        return tel;
    }

    public void setTel(String tel) {
        if (PatchDispatcher.getPatch(2259, 8) != null) {
            PatchDispatcher.getPatch(2259, 8).dispatch(8, new Object[]{tel}, this);
            return;
        }

        this.tel = tel;
    }

    public String getCategory() {
        if (PatchDispatcher.getPatch(2259, 9) != null) {
            return (String) PatchDispatcher.getPatch(2259, 9).dispatch(9, new Object[]{}, this);
        }

        return category;
    }

    public void setCategory(String category) {
        if (PatchDispatcher.getPatch(2259, 10) != null) {
            PatchDispatcher.getPatch(2259, 10).dispatch(10, new Object[]{category}, this);
            return;
        }

        this.category = category;
    }

    public String getTags() {
        if (PatchDispatcher.getPatch(2259, 11) != null) {
            return (String) PatchDispatcher.getPatch(2259, 11).dispatch(11, new Object[]{}, this);
        }

        return tags;
    }

    public void setTags(String tags) {
        if (PatchDispatcher.getPatch(2259, 12) != null) {
            PatchDispatcher.getPatch(2259, 12).dispatch(12, new Object[]{tags}, this);
            return;
        }

        this.tags = tags;
    }

    public String getId() {
        if (PatchDispatcher.getPatch(2259, 13) != null) {
            return (String) PatchDispatcher.getPatch(2259, 13).dispatch(13, new Object[]{}, this);
        }

        return id;
    }

    public void setId(String id) {
        if (PatchDispatcher.getPatch(2259, 14) != null) {
            PatchDispatcher.getPatch(2259, 14).dispatch(14, new Object[]{id}, this);
            return;
        }

        this.id = id;
    }

    public long getCreate_time() {
        if (PatchDispatcher.getPatch(2259, 15) != null) {
            // A handler must return a Long here, because the cast and unboxing throw on any other
            // type or on null.
            return ((Long) PatchDispatcher.getPatch(2259, 15).dispatch(15, new Object[]{}, this)).longValue();
        }

        return create_time;
    }

    public void setCreate_time(long create_time) {
        if (PatchDispatcher.getPatch(2259, 16) != null) {
            // The long travels boxed as a Long, so a handler reading the argument array gets index
            // 0 as a Long.
            PatchDispatcher.getPatch(2259, 16).dispatch(16, new Object[]{new Long(create_time)}, this);
            return;
        }

        this.create_time = create_time;
    }

    public long getUpdate_time() {
        if (PatchDispatcher.getPatch(2259, 17) != null) {
            return ((Long) PatchDispatcher.getPatch(2259, 17).dispatch(17, new Object[]{}, this)).longValue();
        }

        return update_time;
    }

    public void setUpdate_time(long update_time) {
        if (PatchDispatcher.getPatch(2259, 18) != null) {
            PatchDispatcher.getPatch(2259, 18).dispatch(18, new Object[]{new Long(update_time)}, this);
            return;
        }

        this.update_time = update_time;
    }

    public LocationModel getLocation() {
        if (PatchDispatcher.getPatch(2259, 19) != null) {
            // Returned without copying, so a caller that changes the object also changes this
            // record's location.
            return (LocationModel) PatchDispatcher.getPatch(2259, 19).dispatch(19, new Object[]{}, this);
        }

        return location;
    }

    public void setLocation(LocationModel location) {
        if (PatchDispatcher.getPatch(2259, 20) != null) {
            // With a handler present, the new location is not stored and the old reference stays.
            PatchDispatcher.getPatch(2259, 20).dispatch(20, new Object[]{location}, this);
            return;
        }

        this.location = location;
    }

    public String getProvince() {
        if (PatchDispatcher.getPatch(2259, 21) != null) {
            return (String) PatchDispatcher.getPatch(2259, 21).dispatch(21, new Object[]{}, this);
        }

        return province;
    }

    public void setProvince(String province) {
        if (PatchDispatcher.getPatch(2259, 22) != null) {
            PatchDispatcher.getPatch(2259, 22).dispatch(22, new Object[]{province}, this);
            return;
        }

        this.province = province;
    }

    public String getCity() {
        if (PatchDispatcher.getPatch(2259, 23) != null) {
            return (String) PatchDispatcher.getPatch(2259, 23).dispatch(23, new Object[]{}, this);
        }

        return city;
    }

    public void setCity(String city) {
        if (PatchDispatcher.getPatch(2259, 24) != null) {
            PatchDispatcher.getPatch(2259, 24).dispatch(24, new Object[]{city}, this);
            return;
        }

        this.city = city;
    }

    public String getDistrict() {
        if (PatchDispatcher.getPatch(2259, 25) != null) {
            return (String) PatchDispatcher.getPatch(2259, 25).dispatch(25, new Object[]{}, this);
        }

        return district;
    }

    public void setDistrict(String district) {
        if (PatchDispatcher.getPatch(2259, 26) != null) {
            PatchDispatcher.getPatch(2259, 26).dispatch(26, new Object[]{district}, this);
            return;
        }

        this.district = district;
    }

    public double get_distance() {
        if (PatchDispatcher.getPatch(2259, 27) != null) {
            // The result is unboxed from a Double, so a null from a handler throws
            // NullPointerException.
            return ((Double) PatchDispatcher.getPatch(2259, 27).dispatch(27, new Object[]{}, this)).doubleValue();
        }

        return _distance;
    }

    public void set_distance(double _distance) {
        if (PatchDispatcher.getPatch(2259, 28) != null) {
            // Example: with no handler, set_distance(1.5) stores 1.5 and get_distance then returns
            // 1.5. With a slot 28 handler, the stored value keeps its earlier value, 0.0 if it was
            // never set.
            PatchDispatcher.getPatch(2259, 28).dispatch(28, new Object[]{new Double(_distance)}, this);
            return;
        }

        this._distance = _distance;
    }
}
