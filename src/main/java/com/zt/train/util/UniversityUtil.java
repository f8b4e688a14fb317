/*
 * Lazily loads two lists of Note entries from bundled JSON assets and builds a list of school
 * entry-year choices. Each public method first asks PatchDispatcher for a registered patch and, if
 * one exists, returns the patch's result instead of running its own body. The loaded lists are
 * cached in public static fields, so the first successful call per list pays the asset read and
 * later calls reuse the same instance.
 */
package com.zt.train.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.DateUtil;

import java.util.Calendar;
import java.util.Map;

public class UniversityUtil
{

    public static NoteList allUniversity;
    public static NoteList all12306City;
    public static Map<String, NoteList> allUniversity_map;

    public static NoteList all12306City()
    {
        if (PatchDispatcher.getPatch(6573, 1) != null) return ((NoteList) PatchDispatcher.getPatch(6573, 1).dispatch(1, new Object[0], null));
        // The cache is assigned before parsing starts, so a read or parse failure leaves an empty
        // or partly filled list cached, and later calls return it without retrying.
        if (all12306City == null){
            all12306City = new NoteList();
            try
            {
                JSONArray jsonArray = JSONArray.parseArray(AppFileUtil.readAssetsByName(BaseApplication.getContext(), "city12306.json",null));
                for (int i = 0; i < jsonArray.size(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each entry maps city_code, city_name and a lower-cased valueSM; an entry
                    // without valueSM throws NullPointerException, which the catch below absorbs,
                    // keeping only the entries added before it.
                    all12306City.add(
                            new Note(jsonObject.getString("city_code"),
                                    jsonObject.getString("city_name"),
                                    jsonObject.getString("valueSM").toLowerCase()));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return all12306City;
    }

    public static NoteList getAllUniversity()
    {
        if (PatchDispatcher.getPatch(6573, 2) != null) return (NoteList) PatchDispatcher.getPatch(6573, 2).dispatch(2, new Object[0], null);
        if (allUniversity == null){
            allUniversity = new NoteList();
            try
            {
                // The list is built like the 12306 city list, from a different asset and with
                // different JSON keys.
                JSONArray jsonArray = JSONArray.parseArray(AppFileUtil.readAssetsByName(BaseApplication.getContext(), "university.json",null));
                for (int i = 0; i < jsonArray.size(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The Note holds stationTelecode, chineseName and the lower-cased simplePin;
                    // as above, a missing simplePin ends the loop early through the catch.
                    allUniversity.add(
                            new Note(
                                    jsonObject.getString("stationTelecode"),
                                    jsonObject.getString("chineseName"),
                                    jsonObject.getString("simplePin").toLowerCase()));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return allUniversity;
    }

    public static NoteList getSchool(String word)
    {
        if (PatchDispatcher.getPatch(6573, 3) != null) return (NoteList) PatchDispatcher.getPatch(6573, 3).dispatch(3, new Object[]{word}, null);
        // This reads from the same static cache as getAllUniversity.
        return getAllUniversity();
    }
    public static NoteList getEntryYears(){
        if (PatchDispatcher.getPatch(6573, 4) != null) return (NoteList) PatchDispatcher.getPatch(6573, 4).dispatch(4, new Object[0], null);
        NoteList noteList=new NoteList();
        Calendar currCalendar = DateUtil.getCurrentCalendar();
        int year = currCalendar.get(Calendar.YEAR);
        // This yields nine entries counting down from the current year: for year Y, the values are
        // Y, Y-1, … Y-8.
        int count = 9;
        while (count>0){
            // The year string is the value and "<year>年入学" is the label; the remaining fields are
            // empty and false.
            noteList.add(new Note(String.valueOf(year),String.format("%s年入学",year),"","",false));
            count--;
            year--;
        }
        return noteList;
    }

}
