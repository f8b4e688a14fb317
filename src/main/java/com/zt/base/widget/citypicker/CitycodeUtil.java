package com.zt.base.widget.citypicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns area rows into the names shown by the three city picker wheels, and keeps the Tid of
 * each shown row, in the same order, so a wheel index gives the key of the next wheel's rows.
 */
public class CitycodeUtil {

    private static CitycodeUtil singleton;

    private final ArrayList<String> province_list_code = new ArrayList<String>();
    private final ArrayList<String> city_list_code = new ArrayList<String>();
    private final ArrayList<String> couny_list_code = new ArrayList<String>();

    public static synchronized CitycodeUtil getSingleton() {
        if (singleton == null) {
            singleton = new CitycodeUtil();
        }
        return singleton;
    }

    public ArrayList<String> getProvince(List<AreaModel> provinces) {
        return load(provinces, province_list_code);
    }

    /** Cities of the province whose Tid is provinceCode. */
    public ArrayList<String> getCity(HashMap<String, ArrayList<AreaModel>> cityMap, String provinceCode) {
        return load(cityMap.get(provinceCode), city_list_code);
    }

    /** Counties of the city whose Tid is cityCode. */
    public ArrayList<String> getCouny(HashMap<String, ArrayList<AreaModel>> countyMap, String cityCode) {
        return load(countyMap.get(cityCode), couny_list_code);
    }

    private static ArrayList<String> load(List<AreaModel> areas, ArrayList<String> codes) {
        codes.clear();
        ArrayList<String> names = new ArrayList<String>();
        if (areas != null) {
            for (AreaModel area : areas) {
                names.add(area.getName());
                codes.add(area.getTid());
            }
        }
        return names;
    }

    public ArrayList<String> getProvince_list_code() {
        return province_list_code;
    }

    public ArrayList<String> getCity_list_code() {
        return city_list_code;
    }

    public ArrayList<String> getCouny_list_code() {
        return couny_list_code;
    }
}
