/*
 * Holds two corner coordinates, northeast and southwest, in public fields that also have getters
 * and setters. The pair can cross process boundaries as a Parcelable, each corner carried as a
 * nested CtripMapLatLng parcel, or be stored through Java serialization.
 */
package ctrip.android.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CtripMapLatLngBounds implements Parcelable, Serializable {
    public CtripMapLatLng northeast;
    public CtripMapLatLng southwest;

    public CtripMapLatLngBounds(CtripMapLatLng northeast, CtripMapLatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public CtripMapLatLng getNortheast() {
        return northeast;
    }

    public void setNortheast(CtripMapLatLng northeast) {
        this.northeast = northeast;
    }

    public CtripMapLatLng getSouthwest() {
        return southwest;
    }

    public void setSouthwest(CtripMapLatLng southwest) {
        this.southwest = southwest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each corner's class name before its content, and a null corner
        // is allowed. The constructor must read them back in this same order.
        dest.writeParcelable(this.northeast, flags);
        dest.writeParcelable(this.southwest, flags);
    }

    public CtripMapLatLngBounds() {
    }

    protected CtripMapLatLngBounds(Parcel in) {
        // CtripMapLatLng's class loader is passed so the nested parcel's class and its CREATOR can
        // be resolved.
        this.northeast = in.readParcelable(CtripMapLatLng.class.getClassLoader());
        this.southwest = in.readParcelable(CtripMapLatLng.class.getClassLoader());
    }

    public static final Creator<CtripMapLatLngBounds> CREATOR = new Creator<CtripMapLatLngBounds>() {
        @Override
        public CtripMapLatLngBounds createFromParcel(Parcel source) {
            return new CtripMapLatLngBounds(source);
        }

        @Override
        public CtripMapLatLngBounds[] newArray(int size) {
            return new CtripMapLatLngBounds[size];
        }
    };
}
