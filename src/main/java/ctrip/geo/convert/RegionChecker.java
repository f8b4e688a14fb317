/*
 * Classifies a point into an AreaType by testing it against static tables of longitude/latitude
 * rectangles, and checks that a point lies within ±90 latitude and ±180 longitude. getAreaType
 * first rejects invalid points as UNKNOWN. It then calls a point OVERSEA when it falls in none of
 * the mainland rectangles, and otherwise picks TAIWAN, HONGKONG or MACAU from their own tables
 * before defaulting to MAINLAND. Every table test goes through inRegion. The shown code never
 * writes the tables after initialisation, so lookups share no changing state.
 */
package ctrip.geo.convert;

/**
 * 判断坐标所属区域
 */
public class RegionChecker {

    /**
     * The constructor takes longitude first, the reverse of GeoPoint's latitude-first order, so
     * every table entry reads (longitude, latitude).
     */
    private static class Coord {
        public Coord(double x, double y) {
            longitude = x;
            latitude = y;
        }

        public double longitude = 0;
        public double latitude = 0;
    }

    // 大陆范围
    private static final Coord[][] mainlandRects = new Coord[][]{
            {new Coord(85.374342, 41.697126), new Coord(124.486996, 28.705892)},
            {new Coord(98.942349, 28.714002), new Coord(122.527683, 23.331042)},
            {new Coord(108.012216, 23.415965), new Coord(119.252965, 17.294543)}, /* 大陆区域 */
            {new Coord(120.025651, 51.286036), new Coord(126.391116, 41.330674)}, /* 吉林省区域 */
            {new Coord(82.936701, 46.727439), new Coord(90.553182, 41.621242)}, /* 伊关口岸 */
            {new Coord(126.188746, 48.211817), new Coord(129.757821, 42.485061)}, /* 结雅-布列亚平原 */
            {new Coord(129.518656, 47.611932), new Coord(131.46877, 44.959641)}, /* 完达山数据补丁 */
            {new Coord(131.376783, 47.487374), new Coord(133.805226, 46.225387)}, /* 完达山数据补丁 */
            {new Coord(79.753968, 41.87613), new Coord(85.604309, 30.872189)}, /* 塔县补丁 */
            {new Coord(113.457816, 44.802677), new Coord(120.117638, 41.517618)}, /* 国境线接壤区域1 */
            {new Coord(118.977005, 23.526282), new Coord(121.975765, 21.629857)}, /* 国境线接壤区域2 */
            {new Coord(109.667973, 17.321053), new Coord(119.050594, 14.580095)}, /* 国境线接壤区域3 */
            {new Coord(76.258482, 40.359687), new Coord(80.01153, 35.915704)}, /* 库地区域 */
            {new Coord(90.534784, 44.710915), new Coord(94.030271, 41.531444)}, /* 大戈壁 */
            {new Coord(80.710628, 45.077082), new Coord(83.028687, 41.862379)}, /* 敖尔胖 */
            {new Coord(85.93546, 48.414308), new Coord(88.437492, 46.645143)}, /* 阿拉山 */
            {new Coord(93.975079, 42.559912), new Coord(101.462779, 41.600531)}, /* 马鬃山镇 */
            {new Coord(93.956681, 44.157262), new Coord(95.354876, 42.491869)}, /* 黑刚布嘎斯苔 */
            {new Coord(116.69574, 46.301949), new Coord(120.117638, 44.619006)}, /* 苏尼特 */
            {new Coord(116.401384, 49.444657), new Coord(120.191227, 48.057877)}, /* 红格苏海 */
            {new Coord(121.000708, 53.244099), new Coord(124.569783, 51.210984)}, /* 乌留干图 */
            {new Coord(106.724405, 42.232628), new Coord(113.494611, 41.683336)}, /* 索伊 */
            {new Coord(112.133211, 44.355602), new Coord(113.5682, 42.123151)}, /* 二连姚吉 */
            {new Coord(110.918989, 43.155464), new Coord(112.2068, 42.232628)}, /* 五连 */
            {new Coord(115.150367, 45.324216), new Coord(116.76933, 44.724032)}, /* 乌图 */
            {new Coord(126.299129, 49.588397), new Coord(128.102064, 48.057877)}, /* 呼玛 */
            {new Coord(128.06527, 49.131761), new Coord(129.757821, 48.131826)}, /* 漠河 */
            {new Coord(129.721026, 48.62209), new Coord(130.530508, 47.611932)}, /* 图里河 */
            {new Coord(124.349016, 52.822665), new Coord(125.710416, 51.095279)}, /* 土港 */
            {new Coord(122.325313, 28.884167), new Coord(123.760302, 25.662561)}, /* 海区补丁（钓鱼岛周边区域） */
            {new Coord(111.029373, 14.651757), new Coord(118.388292, 10.6053)}, /* 海区补丁（黄岩岛周边区域） */
            {new Coord(109.778357, 10.095218), new Coord(109.778357, 10.095218)}, /* 海区补丁（黄岩岛补丁） */
            {new Coord(109.631178, 10.459649), new Coord(116.548562, 7.753573)}, /* 海区补丁（美济礁，渚碧礁，永暑礁，赤瓜礁，南门礁）加强区域 */
            {new Coord(110.514249, 7.826971), new Coord(113.678584, 4.73448)}, /* 海区补丁（曾母暗沙区域）加强区域 */
            {new Coord(124.330619, 41.399976), new Coord(125.48045, 40.68961)}, /* 丹东地区边境补丁 */
            {new Coord(126.345123, 42.51229), new Coord(128.046872, 41.827986)},
            {new Coord(127.973283, 42.539507), new Coord(129.104717, 42.143692)},
            {new Coord(74.510739, 40.16236), new Coord(76.350468, 38.678393)},
            {new Coord(119.087389, 21.629857), new Coord(120.706351, 20.142916)},
            {new Coord(106.853187, 23.339537), new Coord(108.067408, 21.990651)},
            {new Coord(129.707229, 44.975967), new Coord(130.985841, 43.017244)},
            {new Coord(130.958245, 44.582859), new Coord(131.169814, 43.104932)},
            {new Coord(131.418177, 46.247729), new Coord(133.129126, 45.359896)},
            {new Coord(133.073934, 48.054793), new Coord(134.269758, 47.409374)},
            {new Coord(99.701237, 23.386249), new Coord(101.577762, 22.174986)},
            {new Coord(100.179567, 22.243514), new Coord(101.559364, 21.745927)},
            {new Coord(101.485775, 23.437187), new Coord(104.24537, 22.875776)},
            {new Coord(98.008686, 25.240784), new Coord(99.057332, 24.181992)},
            {new Coord(124.463999, 40.686109), new Coord(124.905534, 40.461646)},
            {new Coord(125.457453, 41.334141), new Coord(126.055365, 40.979564)},
            {new Coord(126.368119, 41.824546), new Coord(126.607284, 41.645397)},
            {new Coord(125.475850, 40.979564), new Coord(125.687419, 40.853958)},
            {new Coord(124.477797, 40.465160), new Coord(124.728460, 40.343852)},
            {new Coord(124.470898, 40.347371), new Coord(124.618076, 40.285757)},
            {new Coord(124.891736, 40.694862), new Coord(125.153898, 40.607283)},
            {new Coord(126.046166, 41.332407), new Coord(126.262335, 41.165784)},
            {new Coord(127.214395, 41.836586), new Coord(128.083667, 41.546995)},
            {new Coord(126.386516, 50.257998), new Coord(126.386516, 50.257998)}, /* 补丁区域 */
            {new Coord(126.280732, 50.257998), new Coord(127.513351, 49.580921)},
            {new Coord(126.363520, 50.934256), new Coord(127.117809, 50.225552)},
            {new Coord(125.669022, 52.398490), new Coord(126.276133, 51.247082)},
            {new Coord(80.948643, 30.905163), new Coord(81.403976, 30.280446)},
            {new Coord(83.574857, 30.911112), new Coord(85.488176, 29.214825)},
            {new Coord(98.136317, 28.872274), new Coord(99.079179, 27.642374)},
            {new Coord(111.253990, 21.257314), new Coord(118.790610, 11.683099)}, /* 补丁区域 */
            {new Coord(110.572840, 11.510906), new Coord(117.450280, 9.2850385)}, /* 补丁区域 */
            {new Coord(109.034750, 8.7533664), new Coord(114.374100, 5.5489422)} /* 补丁区域 */
    };

    // 外部检测框
    private static final Coord[][] outerRects = new Coord[][]{
            {new Coord(73.083331, 54.006559), new Coord(135.266195, 17.015367)},
            {new Coord(109.806384, 17.579908), new Coord(112.529184, 3.638301)},
            {new Coord(112.124443, 17.773916), new Coord(115.583135, 7.159653)},
            {new Coord(115.251984, 17.562261), new Coord(117.422865, 9.54155)},
            {new Coord(117.054919, 17.773916), new Coord(118.931443, 11.507795)}
    };

    // 排除部分范围
    private static final Coord[][] innerExcludedRects = new Coord[][]{
            {new Coord(125.478833, 40.538425), new Coord(135.928497, 16.590044)},
            {new Coord(128.054454, 54.437790), new Coord(136.370032, 49.918776)},
            {new Coord(89.567309, 54.351906), new Coord(115.617882, 47.881407)},
            {new Coord(71.832315, 54.566279), new Coord(82.281980, 46.323836)},
            {new Coord(72.788974, 28.001436), new Coord(85.887850, 16.590044)},
            {new Coord(92.510877, 48.029708), new Coord(111.570476, 45.034268)},
            {new Coord(85.593493, 26.157025), new Coord(97.294174, 16.519064)},
            {new Coord(97.073406, 20.935216), new Coord(107.743838, 16.305964)},
            {new Coord(98.324422, 45.190596), new Coord(109.142033, 42.854577)},
            {new Coord(71.979493, 45.863038), new Coord(78.896877, 41.817208)},
            {new Coord(72.374784, 34.326035), new Coord(78.372303, 27.905294)},
            {new Coord(120.131867, 19.569888), new Coord(125.411891, 15.992375)}

    };

    // 台湾范围
    private static final Coord[][] taiwanRects = new Coord[][]{
            {new Coord(120.492553, 25.319199), new Coord(122.085570, 23.155511)},
            {new Coord(119.240111, 23.951114), new Coord(121.646117, 21.611470)}
    };

    // 香港范围
    private static final Coord[][] hongKongRects = new Coord[][]{
            {new Coord(113.99705820, 22.49289015), new Coord(114.451617, 22.148614240)},
            {new Coord(113.840503, 22.43070390), new Coord(114.37196669, 22.128897560)}
    };

    // 澳门坐标
    private static final Coord[][] macauRects = new Coord[][]{
            {new Coord(113.528594, 22.2303135), new Coord(113.607558, 22.125717)},
            {new Coord(113.450660, 22.1511581), new Coord(113.596572, 22.064003)}
    };

    /**
     * inRegion multiplies both the point and every rectangle corner by this factor, so both sides
     * of each comparison are scaled alike.
     */
    private static final double BASE_UNIT = 1;

    // 判断是否海外
    private static boolean isOversea(GeoPoint point) {
        // True when the point lies outside every outerRects box, or inside any innerExcludedRects
        // box. A null point gives false. getAreaType does not call this; its OVERSEA answer comes
        // from isMainland.
        boolean result = false;
        if (point != null) {
            if (!inRegion(point.longitude, point.latitude,
                    outerRects) || inRegion(point.longitude, point.latitude,
                    innerExcludedRects)) {
                result = true;
            }
        }
        return result;
    }

    // 判断是否为大陆
    private static boolean isMainland(GeoPoint point) {
        // getAreaType reaches the Taiwan, Hong Kong and Macau checks only when this is true.
        return (point != null)
                && (inRegion(point.longitude, point.latitude, mainlandRects));
    }

    // 判断是否为大陆（不含台湾、香港、澳门）
    private static boolean isMainlandOnly(GeoPoint point) {
        // True only for a point inside a mainland rectangle and in none of the Taiwan, Hong Kong
        // or Macau rectangles. Each helper returns false on null, so a null point gives false.
        return (RegionChecker.isMainland(point) && (!RegionChecker.isTaiwan(point)) && (!RegionChecker.isHongKong(point)) && (!RegionChecker
                .isMacau(point)));
    }

    // 判断是否为台湾
    private static boolean isTaiwan(GeoPoint point) {
        return (point != null)
                && (inRegion(point.longitude, point.latitude, taiwanRects));
    }

    // 判断是否为香港
    private static boolean isHongKong(GeoPoint point) {
        return (point != null)
                && (inRegion(point.longitude, point.latitude, hongKongRects));
    }

    // 判读是否为澳门
    private static boolean isMacau(GeoPoint point) {
        return (point != null)
                && (inRegion(point.longitude, point.latitude, macauRects));
    }

    // 判断是否在范围内
    private static boolean inRegion(double longitude, double latitude,
                                    Coord[][] rects) {
        boolean result = false;
        longitude *= BASE_UNIT;
        latitude *= BASE_UNIT;
        // Entry [0] gives the west longitude and the north latitude, and [1] gives the east
        // longitude and the south latitude, whatever the local names say. All bounds are inclusive
        // and the first matching box ends the scan. An empty table gives false, and a box whose
        // two corners are equal matches only that exact point.
        for (int i = 0; i < rects.length; i++) {
            double leftBottomX = BASE_UNIT * rects[i][0].longitude;
            double leftBottomY = BASE_UNIT * rects[i][0].latitude;
            double rightTopX = BASE_UNIT * rects[i][1].longitude;
            double rightTopY = BASE_UNIT * rects[i][1].latitude;

            // Example: longitude 114.1, latitude 22.3 against hongKongRects[0] passes, since
            // 113.997 ≤ 114.1 ≤ 114.452 and 22.149 ≤ 22.3 ≤ 22.493.
            if ((longitude >= leftBottomX && longitude <= rightTopX)
                    && (latitude <= leftBottomY && latitude >= rightTopY)) {
                result = true;
                break;
            }
        }
        return result;
    }


    // 判断经纬度是否合法
    public static boolean isValid(GeoPoint point) {
        // 经度为+/-180之间，纬度在+/-90之间
        if (point == null) {
            return false;
        } else if (Math.abs(point.latitude) > 90) {
            return false;
        } else {
            // Reached only with |latitude| ≤ 90. Both limits are inclusive, so (90, −180) passes,
            // while latitude 90.0001 or longitude 180.0001 fails.
            return Math.abs(point.longitude) <= 180;
        }
    }

    /**
     * Takes longitude first and reorders it into GeoPoint's latitude-first constructor.
     */
    public static boolean isValidLngLat(double lng, double lat)
    {
        return isValid(new GeoPoint(lat, lng, GeoType.UNKNOWN));
    }

    /**
     * The first argument goes into GeoPoint's first constructor slot, the latitude slot in
     * isValidLngLat and CoordConverter. CoordConverter calls this with latitude first, so the
     * point is built the same way as there.
     */
    public static AreaType getAreaType(double lng, double lat)
    {
        return getAreaType(new GeoPoint(lng, lat, GeoType.UNKNOWN));
    }


    // 判断坐标所属区域：海外、大陆、香港、澳门、台湾
    public static AreaType getAreaType(GeoPoint point) {
        // A null or out-of-range point gives UNKNOWN before any table is read. A point outside
        // every mainland rectangle is OVERSEA, even if it also lies in a Taiwan, Hong Kong or
        // Macau rectangle.
        if ((point == null) || (!isValid(point)))
            return AreaType.UNKNOWN;

        // Example: latitude 22.3, longitude 114.1 lies in the mainland box spanning longitude
        // 108.01–119.25 and latitude 17.29–23.42. It misses both Taiwan boxes and matches the
        // first Hong Kong box, so the result is HONGKONG.
        if (!isMainland(point)) {
            return AreaType.OVERSEA;
        } else {
            if (isTaiwan(point)) {
                return AreaType.TAIWAN;
            } else if (isHongKong(point)) {
                return AreaType.HONGKONG;
            } else if (isMacau(point)) {
                return AreaType.MACAU;
            } else {
                return AreaType.MAINLAND;
            }
        }
    }


}
