/*
 * Keeps a local SQLite cache of bus departure cities, the destinations reachable from each
 * departure, recently used routes and a small key-value dictionary of data versions. The getters
 * that take isForceUpdate compare a stored version with a version read from ZTConfig. When the
 * config version is newer, or an update is forced, they fetch fresh lists from StationAPI and
 * rewrite the matching table in one transaction. They then read the table back as a flat list,
 * where title rows built by bindTitle mark the start of each section. Each method except the
 * constructor first asks PatchDispatcher for a replacement and, if one exists, returns its result
 * instead of running the body.
 */
package com.zt.base.db;

import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.StationAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * Uses db, dbHelper and the helpers stringForQuery, intForQuery and executeSQL inherited from DB.
 * Each method that assigns db opens it through dbHelper and closes it in a finally block, so db is
 * only meant to be used within a single call.
 */
public class BusCityDB extends DB {

	public BusCityDB(Context context, DbManage.DBType dbType) {
		super(context, dbType);
	}
	
	public void checkTable()
	{
        // When a patch is registered for (1750, 1), it runs in place of the body and the method
        // returns at once; every method below repeats this pattern with its own index.
        if (PatchDispatcher.getPatch(1750, 1) != null) {
            PatchDispatcher.getPatch(1750, 1).dispatch(1, new Object[0], this);
            return;
        }
		// Every statement below runs inside one transaction, so the tables and indexes are created
		// together or not at all.
		db = dbHelper.openDatabase();
		try
		{
			// 启动事务
			db.beginTransaction();

			// 创建出发城市表
			db.execSQL("CREATE TABLE IF NOT EXISTS bus_from_city(  cityName varchar, province varchar," +
							"shortPinyin varchar, pinyin varchar, grade integer, citySort integer, version integer, " +
							"stations text);");

			// 创建目的城市表
			db.execSQL("CREATE TABLE IF NOT EXISTS bus_to_city(  fromCityName varchar, province varchar, cityName varchar, " +
							"shortPinyin varchar, " +
							"pinyin varchar, grade integer, citySort integer, version integer);");
			// These unique indexes are what give the REPLACE INTO statements elsewhere their keys.
			// A second row with the same cityName in bus_from_city, or the same (fromCityName,
			// cityName) pair in bus_to_city, overwrites the old row instead of adding a duplicate.
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_bus_from_city_name ON bus_from_city (cityName)");
			db.execSQL(
					"CREATE UNIQUE INDEX IF NOT EXISTS idx_bus_to_city_name ON bus_to_city (fromCityName, cityName)");
			// 常用城市
			db.execSQL("CREATE TABLE IF NOT EXISTS bus_common_city(fromCityName varchar, toCityName varchar, useCount integer, lastUse varchar);");
			// Because of this index, setCommonFromCity's REPLACE overwrites the single row for a
			// route rather than adding one row per use.
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_bus_common_city_ft ON bus_common_city (fromCityName, toCityName);");

			// 版本表
			db.execSQL("CREATE TABLE IF NOT EXISTS bus_dict(dict_type varchar, dict_code varchar, dict_value varchar);");
			// Keyed on (dict_type, dict_code), so setDictValue keeps at most one value per pair.
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_dict_tc ON bus_dict (dict_type, dict_code)");

			// 成功执行事务
			db.setTransactionSuccessful();
		} catch (Exception e)
		{
		}
		finally
		{
			// endTransaction commits only if setTransactionSuccessful was reached. If any CREATE
			// throws, all of the statements are rolled back, and the empty catch hides the failure
			// from the caller.
			db.endTransaction();
			dbHelper.closeSQLiteDatabase();
		}
	}

	public String getDictValue(String type, String code)
	{
        if (PatchDispatcher.getPatch(1750, 2) != null) {
            return (String) PatchDispatcher.getPatch(1750, 2).dispatch(2, new Object[]{type, code}, this);
        }
        // Reads the one row allowed by the unique (dict_type, dict_code) index.
        return stringForQuery("SELECT dict_value FROM bus_dict WHERE dict_type = ? and dict_code = ?", new String[]{type, code});
    }

	public boolean setDictValue(String type, String code, String value)
	{
        if (PatchDispatcher.getPatch(1750, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1750, 3).dispatch(3, new Object[]{type, code, value}, this)).booleanValue();
        }
        return executeSQL("REPLACE INTO bus_dict(dict_type, dict_code, dict_value) VALUES(?, ?, ?)", new Object[]{type, code, value});
    }

	public int getFromCityVersion()
	{
        if (PatchDispatcher.getPatch(1750, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(1750, 4).dispatch(4, new Object[0], this)).intValue();
        }
        int version = 0;
        try
        {
            // If the stored value is one parseInt cannot read, the exception is caught and version
            // stays 0.
            version = Integer.parseInt(getDictValue("version", "fromcity"));
        } catch (Exception e){}
        
        // A negative stored value is clamped to 0; for example, "-3" gives 0, so any positive
        // config version then triggers a reload.
        return version < 0 ? 0 : version;
	}
	
	public boolean updateFromCityVersion(int version)
	{
        if (PatchDispatcher.getPatch(1750, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1750, 5).dispatch(5, new Object[]{Integer.valueOf(version)}, this)).booleanValue();
        }
        // Writes the same dictionary row that updateFromCityList writes inside its transaction.
        return setDictValue("version", "fromcity", Integer.toString(version));
    }

	public boolean removeFromCity()
	{
        if (PatchDispatcher.getPatch(1750, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1750, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        // Leaves the stored fromcity version as it is, so getFromCityList(false) will not refetch
        // until the config version rises above it.
        return executeSQL("DELETE FROM bus_from_city", new Object[0]);
    }

	// 更新城市数据
	public void updateFromCityList(ArrayList<CityModel> cityList, int version)
	{
        // Replaces the whole departure table and records the version in one transaction. The
        // DELETE, every row insert and the dictionary write must all succeed. Otherwise
        // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the previous
        // rows and version in place.
        if (PatchDispatcher.getPatch(1750, 7) != null) {
            PatchDispatcher.getPatch(1750, 7).dispatch(7, new Object[]{cityList, Integer.valueOf(version)}, this);
            return;
        }
        // An empty list does nothing, so an empty server reply never clears the table. A null list
        // throws NullPointerException here, before the database is opened.
        if (cityList.size() > 0)
		{
			db = dbHelper.openDatabase();
			// 启动事务
			db.beginTransaction();
			// The flag carries the outcome from step to step; each later step runs only if the
			// earlier one left it true.
			boolean isSuccessful = false;
			try
			{
                try{
                    db.execSQL("DELETE FROM bus_from_city", new Object[0]);
                    isSuccessful = true;
                }catch (Exception e){
                    isSuccessful = false;
                }
				if (isSuccessful)
				{
					String key;
					for (CityModel model : cityList)
					{
                        try{
                            // key is reset for each city so that a city with an empty station list
                            // stores "" instead of the previous city's JSON.
                            key = "";
                            if (!PubFun.isEmpty(model.getSl())) {
                                // The station list is stored as a JSON string in the stations
                                // column; getFromCityList parses it back into CityStationModel
                                // objects.
                                key = JSON.toJSONString(model.getSl());
                            }
							model.setSl_to_db(key);
							// The version column doubles as the destination-list version that
							// queryToCityVersion reads, so a full reload resets every departure's
							// destination version to 0. For example, after a reload
							// queryToCityVersion returns 0 for each city.
							db.execSQL("REPLACE INTO bus_from_city(cityName, province, shortPinyin, pinyin, grade, citySort, version,stations) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
									new Object[]{model.getNm(), model.getPv(), model.getSp(),
											model.getPy(), model.getGd(), model.getCs(), 0,
											model.getSl_to_db()});
                            isSuccessful = true;
                        }catch (Exception e){
                            isSuccessful = false;
                        }
						// The first failing insert stops the loop, and the false flag then blocks
						// the commit.
						if(!isSuccessful)
							break;
					}
				}

				if (isSuccessful)
                {
                    try{
                        // This dictionary write runs inside the same transaction, unlike
                        // updateFromCityVersion, so the rows and their version change together.
                        db.execSQL("REPLACE INTO bus_dict(dict_type, dict_code, dict_value) VALUES(?, ?, ?)",
                                new Object[]{"version", "fromcity", Integer.toString(version)});
                        isSuccessful = true;
                    }catch (Exception e){
                        isSuccessful = false;
                    }
                }

				if (isSuccessful)
					db.setTransactionSuccessful();

			} catch (Exception e)
			{
			} finally
			{
				db.endTransaction();
				dbHelper.closeSQLiteDatabase();
			}

		}
	}
	
	public int queryToCityVersion(String fromCity)
	{
        if (PatchDispatcher.getPatch(1750, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(1750, 8).dispatch(8, new Object[]{fromCity}, this)).intValue();
        }
        Integer version = intForQuery("SELECT version FROM bus_from_city WHERE cityName = ?", new String[]{fromCity});
		// A negative result is clamped to 0, the same way getFromCityVersion clamps.
		return version < 0 ? 0: version;
	}

	public boolean updateToCityVersion(int version, String cityName)
	{
        if (PatchDispatcher.getPatch(1750, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1750, 9).dispatch(9, new Object[]{Integer.valueOf(version), cityName}, this)).booleanValue();
        }
        // If no departure row has this name, the UPDATE matches nothing and no version is stored
        // anywhere.
        return executeSQL("UPDATE bus_from_city SET version = ? WHERE cityName = ?", new Object[]{version, cityName});
    }

	public boolean removeToCity(String fromCity)
	{
        if (PatchDispatcher.getPatch(1750, 10) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1750, 10).dispatch(10, new Object[]{fromCity}, this)).booleanValue();
        }
        // When StringUtil.strIsEmpty accepts fromCity, the method returns false without opening
        // the database.
        if (StringUtil.strIsEmpty(fromCity))
    	{
            return false;
        }

        try
        {
            db = dbHelper.openDatabase();
            // Runs outside any transaction and removes only this departure's destinations. The
            // version on the departure row is left unchanged, so getToCityList(fromCity, false)
            // will not refetch until the config version rises.
            db.execSQL("DELETE FROM bus_to_city WHERE fromCityName = ?", new Object[]{fromCity});
		}
		catch (Exception e) {	
			return false;		
		}
		finally
		{
			dbHelper.closeSQLiteDatabase();
		}

    	// true means only that the DELETE did not throw; it is returned even when no rows matched.
    	return true;
    }

    public void updateToCityList(ArrayList<CityModel> cityList, String fromCity, int version)
	{
        boolean isSuccessful;
        if (PatchDispatcher.getPatch(1750, 11) != null) {
            PatchDispatcher.getPatch(1750, 11).dispatch(11, new Object[]{cityList, fromCity, Integer.valueOf(version)}, this);
            return;
        }
        // An empty list or an empty fromCity does nothing, while a null list or a null fromCity
        // throws NullPointerException.
        if (cityList.size() > 0 && fromCity.length() > 0)
        {
            db = dbHelper.openDatabase();
            // 启动事务
            db.beginTransaction();
            isSuccessful = false;
            try
            {
                // 清空缓存
                try{
                    // Only this departure's rows are cleared, so the destination lists of other
                    // departures stay as they are.
                    db.execSQL("DELETE FROM bus_to_city WHERE fromCityName = ?", new Object[]{fromCity});
                    isSuccessful = true;
                }catch (Exception e){
                    isSuccessful = false;
                }

                // 写入目的城市
                if (isSuccessful)
                {
                    for (CityModel model : cityList)
                    {
                        try{
                            // The flag is reset before each insert so that it reflects that insert
                            // alone.
                            isSuccessful = false;
                            db.execSQL("REPLACE INTO bus_to_city(fromCityName, province , cityName, shortPinyin, pinyin, grade, citySort, version) " +
                                            "VALUES(?, ?,  ?, ?, ?, ?, ?, ?)",
                                    new Object[]{fromCity, model.getPv(), model.getNm(), model.getSp(),
                                            model.getPy(),
                                            model.getGd(), model.getCs(), version}
                            );
                            isSuccessful = true;
                        }catch (Exception e){
                            isSuccessful = false;
                        }
                        if(!isSuccessful)
                            break;
                    }
                }

                if (isSuccessful)
                {
                    try{
                        isSuccessful = false;
                        // Stamps the version on the departure row that queryToCityVersion reads.
                        // If that row does not exist, the UPDATE matches nothing without throwing,
                        // so the transaction still commits but no version is recorded.
                        db.execSQL("UPDATE bus_from_city SET version = ? WHERE cityName = ?", new Object[]{version, fromCity});
                        isSuccessful = true;
                    }catch (Exception e){
                        isSuccessful = false;
                    }
                }

                if (isSuccessful)
                    db.setTransactionSuccessful();

            } catch (Exception e)
            {
            } finally
            {
                db.endTransaction();
                dbHelper.closeSQLiteDatabase();
            }

        }
    }

    /**
     * Builds a sectioned list. It starts with a "热门城市" title and the grade-1 cities in citySort
     * order, then lists every city grouped by the upper-cased first letter of its pinyin, with a
     * title row before each new letter. A grade-1 city therefore appears twice, once in each part.
     */
    public ArrayList<CityModel> getFromCityList()
	{
        if (PatchDispatcher.getPatch(1750, 12) != null) {
            return (ArrayList) PatchDispatcher.getPatch(1750, 12).dispatch(12, new Object[0], this);
        }
        ArrayList<CityModel> cityList = new ArrayList<CityModel>();
        // Starts as "0" so that the first letter read adds a title row, unless a pinyin begins
        // with the character 0.
        String lastIndexKey = "0";

        Cursor cursor = null;
        CityModel model;

        try
        {
            db = dbHelper.openDatabase();
            cursor = db.rawQuery("SELECT * FROM bus_from_city WHERE grade = 1 ORDER BY citySort", null);

            if (cursor.moveToFirst())
            {
                // The section title is added only when at least one grade-1 row exists.
                cityList.add(bindTitle("热门城市"));
                do
                {
                    model = new CityModel();
                    model.setNm(cursor.getString(cursor.getColumnIndex("cityName")));
                    model.setSp(cursor.getString(cursor.getColumnIndex("shortPinyin")));
                    model.setPy(cursor.getString(cursor.getColumnIndex("pinyin")));
                    model.setPv(cursor.getString(cursor.getColumnIndex("province")));
                    model.setGd(cursor.getInt(cursor.getColumnIndex("grade")) + "");
                    model.setCs(cursor.getInt(cursor.getColumnIndex("citySort")));
                    // Rows in this section keep only the raw stations JSON; setSl is called only
                    // in the letter section below.
                    model.setSl_to_db(cursor.getString(cursor.getColumnIndex("stations")));
                    model.setIndexKey("热门城市");
                    cityList.add(model);
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the variable is reused for the second query.
            cursor.close();

            // Sorted by the first character of pinyin and then by grade, so rows that share a
            // letter come together and need only one title. For example, "beijing" and "baoding"
            // both fall under the title "B".
            cursor = db.rawQuery("SELECT * FROM bus_from_city ORDER BY substr(pinyin,1,1), grade ", null);

            if (cursor.moveToFirst())
            {
                String indexKey;
                String pinyin;
                do
                {
                    pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    // Rows with empty pinyin are skipped completely, with no title and no entry.
                    if (StringUtil.strIsNotEmpty(pinyin))
					{
                        indexKey = pinyin.substring(0, 1).toUpperCase();
                        if (!indexKey.equals(lastIndexKey))
						{
                            cityList.add(bindTitle(indexKey));
                            lastIndexKey = indexKey;
                        }
                        model = new CityModel();
                        model.setNm(cursor.getString(cursor.getColumnIndex("cityName")));
                        model.setPy(cursor.getString(cursor.getColumnIndex("pinyin")));
                        model.setPv(cursor.getString(cursor.getColumnIndex("province")));
                        model.setIndexKey(model.getPy().substring(0, 1).toUpperCase());
                        model.setGd(cursor.getInt(cursor.getColumnIndex("grade")) + "");
                        model.setSp(cursor.getString(cursor.getColumnIndex("shortPinyin")));
                        model.setCs(cursor.getInt(cursor.getColumnIndex("citySort")));
                        model.setSl_to_db(cursor.getString(cursor.getColumnIndex("stations")));
                        // If the stations JSON fails to parse, sl is left unset but the row is
                        // still added.
                        try{
                            model.setSl(JsonTools.getBeanList(cursor.getString(cursor.getColumnIndex("stations")), CityStationModel.class));
                        }catch (Exception e){}

                        cityList.add(model);
                    }
                } while (cursor.moveToNext());
            }
		}
		catch (Exception e)
		{
		}
		finally
		{
			// The cursor is closed here only if an exception left it open. An exception partway
			// through the read returns the rows already added, since the catch is empty.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			dbHelper.closeSQLiteDatabase();
		}

		return cityList;
	}

	/**
	 * Returns up to five recently used destinations for fromCity under a "常用城市" title, followed by
	 * every cached destination grouped by letter. Nothing is fetched from the network here.
	 */
	public ArrayList<CityModel> getToCityList(String fromCity)
	{
        if (PatchDispatcher.getPatch(1750, 13) != null) {
            return (ArrayList) PatchDispatcher.getPatch(1750, 13).dispatch(13, new Object[]{fromCity}, this);
        }
        ArrayList<CityModel> cityList = new ArrayList<CityModel>();
        String lastIndexKey = "0";
        Cursor cursor = null;
        CityModel model;
        
        try
        {
            db = dbHelper.openDatabase();

			// The inner query keeps the latest lastUse for each destination. lastUse is a
			// fixed-width digit string, so max() and DESC on text follow time order. The join
			// keeps only routes that still exist in bus_to_city for this departure.
			cursor = db.rawQuery("SELECT * FROM (SELECT fromCityName,toCityName, max(lastUse) as lastUse FROM bus_common_city where fromCityName  = ? group by toCityName) ta,bus_to_city tb WHERE ta.toCityName = tb.cityName and ta.fromCityName = tb.fromCityName Order By lastUse desc limit 5",
                    new String[] {fromCity});

            if (cursor.moveToFirst())
            {
                cityList.add(bindTitle("常用城市"));
                do
                {
                    model = new CityModel();
                    model.setNm(cursor.getString(cursor.getColumnIndex("cityName")));
                    model.setPy(cursor.getString(cursor.getColumnIndex("pinyin")));
                    model.setPv(cursor.getString(cursor.getColumnIndex("province")));
					model.setGd(cursor.getInt(cursor.getColumnIndex("grade")) + "");
					model.setSp(cursor.getString(cursor.getColumnIndex("shortPinyin")));
                    model.setCs(cursor.getInt(cursor.getColumnIndex("citySort")));
                    model.setIndexKey("常用城市");
                    cityList.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
			
			String pinyin;
			String indexKey;
            // Sorted on the trimmed, lower-cased first character, so letter groups come together
            // whatever the case of the stored value.
            cursor = db.rawQuery("SELECT * FROM bus_to_city WHERE fromCityName =? ORDER BY substr(trim(lower(pinyin)),1,1), grade",
                    new String[] {fromCity} );

            if (cursor.moveToFirst())
            {
                do
                {
                    pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    if (StringUtil.strIsNotEmpty(pinyin))
					{
                        // Spaces are removed before the letter is taken; for example, " shanghai"
                        // gives the index key "S". setPy below still stores the raw column value.
                        pinyin = pinyin.replaceAll(" +","").trim();
                        if (StringUtil.strIsNotEmpty(pinyin))
						{
                            indexKey = pinyin.substring(0, 1).toUpperCase();
                            if (!indexKey.equals(lastIndexKey))
							{
                                cityList.add(bindTitle(indexKey));
                                lastIndexKey = indexKey;
                            }
                            model = new CityModel();
                            model.setNm(cursor.getString(cursor.getColumnIndex("cityName")));
                            model.setPy(cursor.getString(cursor.getColumnIndex("pinyin")));
                            model.setPv(cursor.getString(cursor.getColumnIndex("province")));
                            model.setIndexKey(indexKey);
                            model.setGd(cursor.getInt(cursor.getColumnIndex("grade")) + "");
                            model.setSp(cursor.getString(cursor.getColumnIndex("shortPinyin")));
                            model.setCs(cursor.getInt(cursor.getColumnIndex("citySort")));

                            cityList.add(model);
                        }
                    }

                } while (cursor.moveToNext());
            }
		}
		catch (Exception e)
		{
			// The error is only printed, and the rows built so far are returned.
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			dbHelper.closeSQLiteDatabase();
		}

		return cityList;
	}
	
	private CityModel bindTitle(String title)
	{
        // Builds a section header row. nm is the title prefixed with "-", py and sp are empty, and
        // indexKey is the title; for example, bindTitle("B") gives nm "-B" and indexKey "B".
        if (PatchDispatcher.getPatch(1750, 14) != null) {
            return (CityModel) PatchDispatcher.getPatch(1750, 14).dispatch(14, new Object[]{title}, this);
        }
        CityModel model = new CityModel();
        model.setNm("-" + title);
        model.setPy("");
        model.setSp("");
        model.setIndexKey(title + "");
        
        return model;
	}
	
	public void setCommonFromCity(String FromCityName, String ToCityName)
	{
        if (PatchDispatcher.getPatch(1750, 15) != null) {
            PatchDispatcher.getPatch(1750, 15).dispatch(15, new Object[]{FromCityName, ToCityName}, this);
            return;
        }
        // An empty FromCityName is ignored, while a null one throws NullPointerException.
        if (FromCityName.length() <= 0)
    	{
            return;
        }
        
		// A null destination is stored as "", so the lookup and the REPLACE below use the same
		// non-null key.
		String cityName = ToCityName;
		if(cityName == null){
			cityName  = "";
		}
    	// 更新计数
		int useCount = intForQuery("SELECT useCount FROM bus_common_city WHERE fromCityName = ? and toCityName = ?",
				new String[] {FromCityName, cityName});
    	// Adds one to the stored count; for example, a stored 3 is written back as 4.
    	useCount += 1;
    	
		// Server time formatted as a 14-digit string, which getToCityList sorts on to rank recent
		// routes.
		String lastUse = DateUtil.DateToStr(PubFun.getServerTime(), "yyyyMMddHHmmss");
		executeSQL("REPLACE INTO bus_common_city(fromCityName, toCityName, useCount, lastUse) VALUES(?, ?, ?, ?)",
				new Object[]{FromCityName, cityName, useCount, lastUse});
	}
	
	/**
	 * Compares the stored fromcity version with the config value "bus_fromcity_version" (default
	 * 0). For example, stored 5 and config 6 cause a fetch that stores 6, while stored 6 and
	 * config 6 without force only read locally. A forced fetch stores the config version even when
	 * it is lower than the stored one.
	 */
	public ArrayList<CityModel> getFromCityList(boolean isForceUpdate) throws AppException
	{
        if (PatchDispatcher.getPatch(1750, 16) != null) {
            // The boolean is passed to the patch boxed as a Byte, 1 for true and 0 for false.
            return (ArrayList) PatchDispatcher.getPatch(1750, 16).dispatch(16, new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, this);
        }
        int fromCityVersion = getFromCityVersion();
		int version = ZTConfig.getInt("bus_fromcity_version",0);

        if (version > fromCityVersion || isForceUpdate)
        {
			StationAPI shopApi = new StationAPI();
			ApiReturnValue<ArrayList<CityModel>> apiRet = shopApi.getFromCityList();
			// When the API reply is not ok, the cached list is returned unchanged. An exception
			// from StationAPI is not caught here.
			if(apiRet.isOk()){
				ArrayList<CityModel> fromcities = apiRet.getReturnValue();
				updateFromCityList(fromcities,version);
			}
        }

		return getFromCityList();
	}

	//更新出发城市
	public void updateFromCityList()
	{
        if (PatchDispatcher.getPatch(1750, 17) != null) {
            PatchDispatcher.getPatch(1750, 17).dispatch(17, new Object[0], this);
            return;
        }
        // Same check as getFromCityList(boolean) without the force option. Exceptions are printed
        // instead of thrown, and nothing is returned.
        int fromCityVersion = getFromCityVersion();
		int version = ZTConfig.getInt("bus_fromcity_version",0);

		if(version > fromCityVersion ){
			StationAPI shopApi = new StationAPI();
			try {
				ApiReturnValue<ArrayList<CityModel>> apiRet = shopApi.getFromCityList();
				if(apiRet.isOk()){
					ArrayList<CityModel> fromcities = apiRet.getReturnValue();
					updateFromCityList(fromcities,version);
				}
			}catch (Exception e1) {
				e1.printStackTrace();
			}
        }

	}

	public ArrayList<CityModel> getToCityList(String fromCity, boolean isForceUpdate) throws AppException
	{
        if (PatchDispatcher.getPatch(1750, 18) != null) {
            return (ArrayList) PatchDispatcher.getPatch(1750, 18).dispatch(18, new Object[]{fromCity, new Byte(isForceUpdate ? (byte) 1 : (byte) 0)}, this);
        }
        // Each departure has its own stored version, but all departures are compared against the
        // single config value "bus_tocity_version". After a full departure reload every row reads
        // 0, so a config value of 1 makes the next call for any city refetch.
        int toCityVersion = queryToCityVersion(fromCity);
		int version = ZTConfig.getInt("bus_tocity_version",0);

        if (version > toCityVersion || isForceUpdate)
        {
			StationAPI shopApi = new StationAPI();
			ApiReturnValue<ArrayList<CityModel>> apiRet = shopApi.getToCityList(fromCity);
			if(apiRet.isOk()){
				ArrayList<CityModel> tocities = apiRet.getReturnValue();
				updateToCityList(tocities,fromCity,version);
			}
        }
		return getToCityList(fromCity);
	}

	public boolean validityToCity(String fromCity,String toCity){
        if (PatchDispatcher.getPatch(1750, 19) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1750, 19).dispatch(19, new Object[]{fromCity, toCity}, this)).booleanValue();
        }
        ArrayList<CityModel> tos = new ArrayList<>();
		// Checks the local list only, without fetching, and compares getNm against toCity. The
		// list includes the title rows, whose names begin with "-", and the common-city rows.
		for(CityModel model : getToCityList(fromCity)){
			if(model.getNm().equals(toCity))
				return true;
		}
		return false;
	}
	public boolean validityFromCity(String fromCity){
        if (PatchDispatcher.getPatch(1750, 20) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1750, 20).dispatch(20, new Object[]{fromCity}, this)).booleanValue();
        }
        ArrayList<CityModel> tos = new ArrayList<>();
		// Scans the local departure list by exact name match, without fetching. The list includes
		// the title rows, and each grade-1 city appears twice.
		for(CityModel model : getFromCityList()){
			if(model.getNm().equals(fromCity))
				return true;
		}
		return false;
	}

}
