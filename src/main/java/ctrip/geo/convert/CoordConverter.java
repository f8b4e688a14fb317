/*
 * Converts a latitude/longitude pair between the GCJ02, BD09 and WGS84 coordinate types, using
 * RegionChecker both to validate the point and to find out which area it lies in. convert accepts
 * a MapType, turns it into a source GeoType with resolveGeoType based on that area, and hands off
 * to convertBetween. convertBetween repeats the validation and then dispatches to one of six
 * private formula routines. Points classed as OVERSEA are never transformed: they come back
 * unchanged and labelled WGS84.
 */
package ctrip.geo.convert;

public class CoordConverter {
    /**
     * 坐标系转换
     * @param latitude  原纬度
     * @param longitude 原经度
     * @param geoType   原地图类型
     * @param targetTpe 需要转成的坐标类型
     * @return 转换结果
     */
    public static ConvertResult convert(double latitude, double longitude, MapType geoType, GeoType targetTpe) {

        // Checks run in a fixed order. A point outside ±90/±180 gets ERROR_INVALIDATE_GEOPOINT
        // before the types are looked at, so a bad point with null types still gets the point
        // error. Every error result has a null point.
        ConvertResult convertResult = new ConvertResult();
        GeoPoint geoPoint = new GeoPoint(latitude, longitude, GeoType.UNKNOWN);
        if (!RegionChecker.isValid(geoPoint)) {
            convertResult.point = null;
            convertResult.status = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return convertResult;
        } else if ((geoType == null) || (targetTpe == null)
                || (targetTpe == GeoType.UNKNOWN)) {
            // Only the target is tested against UNKNOWN, because geoType is a MapType.
            // resolveGeoType never returns UNKNOWN, so convertBetween always gets a usable source
            // type from here.
            convertResult.point = null;
            convertResult.status = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return convertResult;
        }

        // getAreaType(double, double) puts its first argument in GeoPoint's latitude slot, so
        // latitude goes first here. For example, (35, 105) falls in the first mainland rectangle
        // and is MAINLAND.
        if (RegionChecker.getAreaType(latitude, longitude) == AreaType.OVERSEA) {
            // The point is returned as given and labelled WGS84, whatever geoType says. A target
            // other than WGS84 still gets this point, but with the warning status instead of
            // SUCCESS.
            convertResult.point = new GeoPoint(latitude, longitude, GeoType.WGS84);
            convertResult.status = ConvertResult.Result.SUCCESS;
            if (targetTpe != GeoType.WGS84) {
                convertResult.status = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            }
        } else {
            // convertBetween checks the point again and builds a fresh result, which replaces the
            // one created above.
            GeoType fromType = resolveGeoType(geoPoint, geoType);
            convertResult = convertBetween(latitude, longitude, fromType, targetTpe);
        }

        return convertResult;

    }

    /**
     * Unlike convert, this also rejects a fromType of UNKNOWN. Its oversea branch runs before the
     * same-type shortcut, so an oversea point with GCJ02 as both source and target still comes
     * back labelled WGS84 with the warning status.
     */
    public static ConvertResult convertBetween(double latitude,
                                               double longitude, GeoType fromType, GeoType targetType) {
        ConvertResult convertResult = new ConvertResult();

        GeoPoint geoPoint = new GeoPoint(latitude, longitude, GeoType.UNKNOWN);
        if (!RegionChecker.isValid(geoPoint)) {
            convertResult.point = null;
            convertResult.status = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return convertResult;
        } else if ((fromType == null) || (targetType == null)
                || (targetType == GeoType.UNKNOWN)
                || (fromType == GeoType.UNKNOWN)) {
            convertResult.point = null;
            convertResult.status = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return convertResult;
        }

        if (RegionChecker.getAreaType(latitude, longitude) == AreaType.OVERSEA) {
            convertResult.point = new GeoPoint(latitude, longitude, GeoType.WGS84);
            convertResult.status = ConvertResult.Result.SUCCESS;
            if (targetType != GeoType.WGS84) {
                convertResult.status = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            }
        } else {
            if (fromType == targetType) {
                // 类型相同不做转换直接返回
                convertResult.point = new GeoPoint(latitude, longitude, targetType);
                convertResult.status = ConvertResult.Result.SUCCESS;
                return convertResult;
            }
            GeoPoint target = null;
            // Each inner else takes any target other than the one named: from GCJ02, anything but
            // BD09 goes to gcj02ToWgs84. Any fromType other than GCJ02 or BD09 is handled as
            // WGS84.
            convertResult.status = ConvertResult.Result.SUCCESS;
            if (fromType == GeoType.GCJ02) {
                if (targetType == GeoType.BD09) {
                    target = gcj02ToBd09(latitude, longitude);
                } else {
                    target = gcj02ToWgs84(latitude, longitude);
                }
            } else if (fromType == GeoType.BD09) {
                if (targetType == GeoType.GCJ02) {
                    target = bd09ToGcj02(latitude, longitude);
                } else {
                    target = bd09ToWgs84(latitude, longitude);
                }
            } else {
                if (targetType == GeoType.GCJ02) {
                    target = wgs84ToGcj02(latitude, longitude);
                } else {
                    target = wgs84ToBd09(latitude, longitude);
                }
            }
            convertResult.point = target;
        }

        return convertResult;
    }

    ////////////////////////////////////////////////////////
    // Local Parameters
    ////////////////////////////////////////////////////////
    static double xPi = 3.14159265358979324 * 3000.0 / 180.0;
    /**
     * pi, semiMajorAxis and eccentricitySquared are used only by the WGS84/GCJ02 routines. xPi is
     * used only by the BD09 routines.
     */
    static double pi = 3.1415926535897932384626;
    static double semiMajorAxis = 6378245.0;
    static double eccentricitySquared = 0.00669342162296594323; // ee: 椭球第一偏心率的平方

    ////////////////////////////////////////////////////////
    // 主要支持BD09，GCJ02, WGS84三种转换
    ////////////////////////////////////////////////////////
    private static GeoPoint gcj02ToBd09(double gg_latitude, double gg_longitude) {
        // Treats the pair as a point in the plane. It nudges the radius by 0.00002·sin(lat·xPi)
        // and the angle by 0.000003·cos(lon·xPi), then shifts the result 0.0065 east and 0.006
        // north.
        double x = gg_longitude, y = gg_latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bd_longitude = z * Math.cos(theta) + 0.0065;
        double bd_latitude = z * Math.sin(theta) + 0.006;
        return new GeoPoint(bd_latitude, bd_longitude, GeoType.BD09);
    }

    private static GeoPoint bd09ToGcj02(double bd_latitude,
                                        double bd_longitude) {
        // Removes the fixed shift, then subtracts the same nudges evaluated at the shifted point
        // rather than at the original GCJ02 point. A GCJ02 → BD09 → GCJ02 round trip is therefore
        // close to, but not exactly, the identity.
        double x = bd_longitude - 0.0065, y = bd_latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gg_longitude = z * Math.cos(theta);
        double gg_latitude = z * Math.sin(theta);
        return new GeoPoint(gg_latitude, gg_longitude, GeoType.GCJ02);
    }

    private static GeoPoint wgs84ToGcj02(double latitude, double longitude) {
        // The offsets are distances in semiMajorAxis units, computed from offsets to longitude 105
        // and latitude 35. For (35, 105) both arguments are 0, giving dLat = −100 and dLon = 300.
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 − e²·sin²φ. a(1−e²)/magic^1.5 is the meridian radius and a/√magic·cosφ is the
        // parallel radius, so the next lines turn the distances into degrees.
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0)
                / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        // For (35, 105): dLat ≈ −100·180/(6356540·π) ≈ −0.000901 and dLon ≈ 300·180/(5230517·π) ≈
        // 0.003286, giving about (34.999099, 105.003286).
        double mgLat = latitude + dLat;
        double mgLon = longitude + dLon;
        return new GeoPoint(mgLat, mgLon, GeoType.GCJ02);
    }

    private static GeoPoint gcj02ToWgs84(double latitude, double longitude) {
        // The offset is evaluated at the GCJ02 input itself. latitude·2 − mgLat equals latitude −
        // dLat, so a GCJ02 input of (35, 105) returns about (35.000901, 104.996714).
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0)
                / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = latitude + dLat;
        double mgLon = longitude + dLon;
        return new GeoPoint(latitude * 2 - mgLat, longitude * 2 - mgLon, GeoType.WGS84);
    }

    private static GeoPoint wgs84ToBd09(double wgs_latitude,
                                        double wgs_longitude) {
        GeoPoint gcj = wgs84ToGcj02(wgs_latitude, wgs_longitude);
        GeoPoint bd = gcj02ToBd09(gcj.latitude, gcj.longitude);
        return bd;
    }

    private static GeoPoint bd09ToWgs84(double bd_lat, double bd_lon) {
        // Chains both inverse steps through GCJ02, so their approximations add up.
        GeoPoint gcj = bd09ToGcj02(bd_lat, bd_lon);
        GeoPoint wgs84 = gcj02ToWgs84(gcj.latitude, gcj.longitude);
        return wgs84;
    }

    private static double transformLat(double x, double y) {
        // A polynomial in x (offset from longitude 105) and y (offset from latitude 35) plus sine
        // terms. √|x| keeps the root defined west of 105. At x = y = 0 only the constant −100
        // remains.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        // Same shape as transformLat, but all its periodic terms depend on x only. At x = y = 0 it
        // returns 300.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }


    /**
     * Baidu always means BD09. Amap means WGS84 in TAIWAN and GCJ02 elsewhere. Any other MapType
     * means GCJ02 only in MAINLAND and WGS84 in Taiwan, Hong Kong and Macau.
     */
    private static GeoType resolveGeoType(GeoPoint geoPoint, MapType mapType) {
        GeoType targetTpe;

        AreaType areaType = RegionChecker.getAreaType(
                geoPoint.latitude, geoPoint.longitude);

        if (areaType == AreaType.OVERSEA) {
            return GeoType.WGS84;
        }

        if (mapType == MapType.Baidu) {
            targetTpe = GeoType.BD09;
        } else if (mapType == MapType.Amap) {
            if (areaType == AreaType.TAIWAN) {
                targetTpe = GeoType.WGS84;
            } else {
                // 台湾以外地区按GCJ02处理
                targetTpe = GeoType.GCJ02;
            }
        } else {
            if (areaType == AreaType.MAINLAND) {
                targetTpe = GeoType.GCJ02;
            } else {
                targetTpe = GeoType.WGS84;
            }
        }
        return targetTpe;
    }
}
