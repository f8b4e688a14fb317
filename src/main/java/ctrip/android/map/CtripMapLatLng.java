/*
 * Holds a latitude and longitude tagged with the coordinate system they are in (BD09, GCJ02 or
 * WGS84) and converts between those systems through CoordConverter. convertBD02LatLng returns a
 * new Baidu LatLng without touching the coordinates, while the other conversion methods overwrite
 * latitude, longitude and coordinateType in place. convertBD02LatLng, convertGCJ02LatLng and
 * convertWGS84LatLng treat a null or UNKNOWN type as GCJ02 and store that assumption in the field.
 * The object travels as a Parcelable or by Java serialization.
 */
package ctrip.android.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import ctrip.geo.convert.AreaType;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.CoordConverter;
import ctrip.geo.convert.GeoType;
import ctrip.geo.convert.RegionChecker;

import java.io.Serializable;

public class CtripMapLatLng implements Parcelable, Serializable {

    private GeoType coordinateType;

    private double latitude;

    private double longitude;

    public GeoType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(GeoType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatLng(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    public LatLng convertBD02LatLng() {
        // This default is written back to the field, so even this non-mutating conversion changes
        // coordinateType from null or UNKNOWN to GCJ02.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // BD09 input is returned unchanged, and a failed conversion also falls back to the raw
        // values.
        if (coordinateType == GeoType.GCJ02 || coordinateType == GeoType.WGS84) {
            ConvertResult convertResult = CoordConverter.convertBetween(latitude, longitude, coordinateType, GeoType.BD09);
            if (convertResult != null && convertResult.point != null) {
                return new LatLng(convertResult.point.latitude, convertResult.point.longitude);
            } else {
                return new LatLng(latitude, longitude);
            }
        } else {
            return new LatLng(latitude, longitude);
        }
    }

    public void convertGCJ02LatLng() {
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // Input that is already GCJ02 is left as is; when the conversion fails, all three fields
        // keep their old values.
        if (coordinateType == GeoType.BD09 || coordinateType == GeoType.WGS84) {
            ConvertResult convertResult = CoordConverter.convertBetween(latitude, longitude, coordinateType, GeoType.GCJ02);
            if (convertResult != null && convertResult.point != null) {
                this.latitude = convertResult.point.latitude;
                this.longitude = convertResult.point.longitude;
                // The type is taken from the result point rather than assumed to be GCJ02.
                this.coordinateType = convertResult.point.coordinateType;
            }
        }
    }

    public void convertWGS84LatLng() {
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // The region is checked on the coordinates before conversion.
        AreaType areaType = RegionChecker.getAreaType(latitude, longitude); //国内外判断
        GeoType targetMapType = GeoType.WGS84;
        if (areaType == AreaType.MAINLAND) {
            // On MAINLAND the target is GCJ02, not WGS84, so after this method the type can be
            // GCJ02 despite the method name.
            targetMapType = GeoType.GCJ02;
        }
        if (coordinateType != targetMapType) {
            ConvertResult convertResult = CoordConverter.convertBetween(latitude, longitude, coordinateType,
                    targetMapType);
            if (convertResult != null && convertResult.point != null) {
                latitude = convertResult.point.latitude;
                longitude = convertResult.point.longitude;
                coordinateType = convertResult.point.coordinateType;
            }
        }
    }

    /**
     * Compares case-insensitively against each type's getName(); null or an unmatched string
     * yields UNKNOWN.
     */
    public static GeoType getMapTypeFromString(String strMapType) {
        GeoType mapType = GeoType.UNKNOWN;
        if (GeoType.BD09.getName().equalsIgnoreCase(strMapType)) {
            mapType = GeoType.BD09;
        } else if (GeoType.GCJ02.getName().equalsIgnoreCase(strMapType)) {
            mapType = GeoType.GCJ02;
        } else if (GeoType.WGS84.getName().equalsIgnoreCase(strMapType)) {
            mapType = GeoType.WGS84;
        }
        return mapType;
    }

    public void convetTypeLatLng(GeoType rawMapType) {
        // Unlike the other converters, null becomes UNKNOWN here instead of GCJ02.
        if (this.coordinateType == null) {
            this.coordinateType = GeoType.UNKNOWN;
        }
        // A null target, or one equal to the current type, makes this a no-op; a failed conversion
        // also leaves every field untouched.
        if (rawMapType != null && this.coordinateType != rawMapType) {
            ConvertResult convertResult = CoordConverter.convertBetween(latitude, longitude, this.coordinateType, rawMapType);
            if (convertResult != null && convertResult.point != null) {
                latitude = convertResult.point.latitude;
                longitude = convertResult.point.longitude;
                coordinateType = convertResult.point.coordinateType;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1. Any other type is written as its ordinal, so the reading
        // side must have the same GeoType constant order.
        dest.writeInt(this.coordinateType == null ? -1 : this.coordinateType.ordinal());
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public CtripMapLatLng() {
    }

    protected CtripMapLatLng(Parcel in) {
        // Fields are read in the exact order writeToParcel wrote them: the int first, then
        // latitude, then longitude.
        int tmpCoordinateType = in.readInt();
        // -1 maps back to null; any other value indexes GeoType.values().
        this.coordinateType = tmpCoordinateType == -1 ? null : GeoType.values()[tmpCoordinateType];
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Creator<CtripMapLatLng> CREATOR = new Creator<CtripMapLatLng>() {
        @Override
        public CtripMapLatLng createFromParcel(Parcel source) {
            return new CtripMapLatLng(source);
        }

        @Override
        public CtripMapLatLng[] newArray(int size) {
            return new CtripMapLatLng[size];
        }
    };
}
