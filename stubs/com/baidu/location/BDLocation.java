// Stand-in for the Baidu location SDK's BDLocation: one location result (type code, position, address).
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only these fields are kept and parcelled. The SDK's BDLocation also carries values such as
 * altitude, speed, direction and province, and has setters for its position, while here position
 * can only come from a parcel.
 */
public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private String country;
    private String city;
    private String street;
    private String addrStr;
    private String locationDescribe;
    private String locationID;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getLocationID() {
        return locationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeString(coorType);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(addrStr);
        dest.writeString(locationDescribe);
        dest.writeString(locationID);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.locType = in.readInt();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.radius = in.readFloat();
            location.coorType = in.readString();
            location.country = in.readString();
            location.city = in.readString();
            location.street = in.readString();
            location.addrStr = in.readString();
            location.locationDescribe = in.readString();
            location.locationID = in.readString();
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
