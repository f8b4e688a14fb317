/*
 * Reads and writes local lookup tables for train stations, hotel cities and flight cities, plus a
 * station_updatetime table that holds one refresh time per dataset, through the dbHelper and db
 * members inherited from DB. Every method, private ones included, first asks PatchDispatcher for a
 * replacement under the id 1759 and its own index. If none is registered, the method opens the
 * database, runs one query or one transaction, and closes everything in a finally block. Readers
 * turn rows into model objects, and two list readers insert letter header entries between groups.
 * Writers bulk-replace rows and record a refresh time in the same transaction, which the matching
 * getters read back.
 */
package com.zt.base.db;

import android.content.Context;
import android.database.Cursor;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.Station;
import com.zt.base.model.TrainStation;
import com.zt.base.model.TrainStationGroup;
import com.zt.base.model.TrainStationModel;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class TrainStationInfoDB extends DB {
    /**
     * Value of configType for the hotel-city refresh time in station_updatetime.
     * getHotelCityLastUpdateTime reads under it and updateHotelCity writes under it, and both
     * splice it into their SQL, so changing it moves the row both of them use.
     */
    public static String HOTEL_CITY_LAST_UPDATE_TIME = "hotelCityLastUpdateTime";
    /**
     * Table name for hotel cities, spliced into every hotel statement here: the writer, both list
     * readers, and the by-name and by-id lookups.
     */
    public static String HOTEL_CITY = "hotel_city";

    /**
     * Only forwards both arguments to DB; dbHelper and db used below are inherited members.
     */
    public TrainStationInfoDB(Context context, DbManage.DBType dbType) {
        super(context, dbType);
    }

    /**
     * 是否空了
     *
     * @return
     */
    public boolean isEmpty() {
        // If PatchDispatcher returns an interface for (1759, n), the whole call goes to
        // dispatch(n, args, this) and the body below is skipped. Each method uses its own n, and
        // the index given to dispatch must equal the one given to getPatch.
        if (PatchDispatcher.getPatch(1759, 1) != null) {
            // The patch result is cast to Boolean and unboxed, so a patch must return a non-null
            // Boolean.
            return ((Boolean) PatchDispatcher.getPatch(1759, 1).dispatch(1, new Object[0], this))
                    .booleanValue();
        } else {
            // Starts true, so a failed open or query reports the table as empty, the same answer
            // as zero rows.
            boolean isEmpty = true;
            Cursor cursor = null;
            try {
                // The database is opened inside each method and closed in that method's finally
                // block, so no method relies on another leaving it open.
                db = dbHelper.openDatabase();
                // Only the row count is used; the ORDER BY and the full column list do not change
                // the answer.
                String sql = "SELECT * FROM train_station ORDER BY firstLetter";
                cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    isEmpty = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // cursor stays null if the open or the query threw before it was assigned, hence
                // the null check. The cursor is closed before the database, the same order used by
                // every reader here.
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return isEmpty;
        }
    }

    /**
     * 查询列车站点列表(按首字母分组)
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public ArrayList<TrainStationGroup> findTrainStationList() {
        // Patch index 2 takes no arguments; the unchecked cast means the patch must return an
        // ArrayList of TrainStationGroup.
        if (PatchDispatcher.getPatch(1759, 2) != null) {
            return (ArrayList<TrainStationGroup>) PatchDispatcher.getPatch(1759, 2)
                    .dispatch(2, new Object[0], this);
        } else {
            ArrayList<TrainStationGroup> stationList = new ArrayList<TrainStationGroup>();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM train_station ORDER BY firstLetter";
                cursor = db.rawQuery(sql, null);
                // The empty seed can never equal a kept letter, because empty letters are skipped
                // before the comparison. So the first kept row always opens a group.
                String lastFirstLetter = "";
                TrainStationGroup group = null;
                // moveToFirst is false when there are no rows, leaving the returned list empty.
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String firstLetter = cursor.getString(cursor.getColumnIndex("firstLetter"));
                            // continue inside a do-while jumps to the while condition, so
                            // moveToNext still runs and the loop moves past this row instead of
                            // stalling.
                            if (StringUtil.strIsEmpty(firstLetter)) continue;
                            // 判断是否需要重新添加头
                            if (!firstLetter.equals(lastFirstLetter)) {
                                // The query sorts by firstLetter, so equal letters arrive together
                                // and each distinct stored letter opens one group. Example:
                                // letters b, b, c give groups B with two stations and C with one.
                                // The comparison uses the stored value before upper-casing, so "a"
                                // and "A" would open two separate groups, both titled "A".
                                group = new TrainStationGroup();
                                group.setT(firstLetter.toUpperCase());
                                group.setTitle(firstLetter.toUpperCase());
                                stationList.add(group);
                            }
                            // Set after the group check, so the next row is compared against this
                            // one.
                            lastFirstLetter = firstLetter;
                            if (group != null) {
                                //车站对象
                                TrainStation station = new TrainStation();
                                String stationName = cursor.getString(cursor.getColumnIndex("stationName"));
                                String pinyin = cursor.getString(cursor.getColumnIndex("pinYin"));
                                String pinyinHead = cursor.getString(cursor.getColumnIndex("pinYinHead"));
                                station.setCode(cursor.getString(cursor.getColumnIndex("teleCode")));
                                station.setName(stationName);
                                // The full pinyin goes into the En field and is also passed to
                                // addKeyword, together with the name and the pinyin initials.
                                station.setEn(pinyin);
                                station.addKeyword(pinyin, stationName, pinyinHead);
                                group.addStation(station);
                            }
                        } catch (Exception e) {
                            // A failing row is printed and skipped. The loop carries on, and a
                            // group already opened keeps the stations added before the failure.
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            // Holds every group built before any error; an open or query failure gives an empty
            // list.
            return stationList;
        }
    }

    /**
     * 查询列车站点列表(带索引头)
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Station> findStationList() {
        if (PatchDispatcher.getPatch(1759, 3) != null) {
            // Patch index 3 takes no arguments and must return an ArrayList of Station.
            return (ArrayList<Station>) PatchDispatcher.getPatch(1759, 3)
                    .dispatch(3, new Object[0], this);
        } else {
            // Flat list: a header Station from bindTitle is placed before each run of stations
            // that share a first letter, with the stations following it in sorted order.
            ArrayList<Station> stationList = new ArrayList<Station>();
            // Sentinel for the previous index key. Because it is "0" rather than empty, a first
            // group whose key is exactly "0" gets no header; any other first key gets one.
            String tmp = "0";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM train_station ORDER BY firstLetter";
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String indexKey = cursor.getString(cursor.getColumnIndex("firstLetter"));
                            if (StringUtil.strIsEmpty(indexKey)) continue;
                            // 判断是否需要重新添加头
                            if (!indexKey.equals(tmp)) {
                                // The header is added before the row's fields are read. It
                                // therefore stays in the list even if this row then throws or is
                                // dropped for lacking a code. Example: rows (B, code BJP), (B, no
                                // code), (C, no code) give [-B, BJP station, -C].
                                stationList.add(this.bindTitle(indexKey));
                                tmp = indexKey;
                            }
                            //车站对象
                            Station station = new Station();
                            station.setName(cursor.getString(cursor.getColumnIndex("stationName")));
                            station.setPinYin(cursor.getString(cursor.getColumnIndex("pinYin")));
                            station.setPinYinHead(cursor.getString(cursor.getColumnIndex("pinYinHead")));
                            station.setIndexKey(indexKey);
                            station.setCode(cursor.getString(cursor.getColumnIndex("teleCode")));
                            // Unlike findTrainStationList, this reader also carries latitude and
                            // longitude.
                            station.setLat(cursor.getDouble(cursor.getColumnIndex("latitude")));
                            station.setLng(cursor.getDouble(cursor.getColumnIndex("longitude")));
                            // Stations without a teleCode are left out, although their letter
                            // header has already been added.
                            if (StringUtil.strIsNotEmpty(station.getCode()))
                                stationList.add(station);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return stationList;
        }
    }

    /**
     * 添加索引头
     *
     * @param firstChar
     * @return
     */
    private Station bindTitle(String firstChar) {
        if (PatchDispatcher.getPatch(1759, 4) != null) {
            // Patch index 4 receives the letter as its only argument.
            return (Station) PatchDispatcher.getPatch(1759, 4)
                    .dispatch(4, new Object[]{firstChar}, this);
        } else {
            Station localCity = new Station();
            // Header entry: the name is the letter with a leading dash, so "B" becomes "-B". The
            // pinyin fields are blanked and no code is set.
            localCity.setName("-" + firstChar);
            localCity.setPinYin("");
            localCity.setPinYinHead("");
            // "" + firstChar turns a null argument into "null"; the only caller passes a non-empty
            // key.
            localCity.setIndexKey("" + firstChar);
            return localCity;
        }
    }

    /**
     * 添加索引头(hotel)
     *
     * @param firstChar
     * @return
     */
    private HotelCityModel bindHotelTitle(String firstChar) {
        if (PatchDispatcher.getPatch(1759, 5) != null) {
            // Patch index 5 receives the letter as its only argument.
            return (HotelCityModel) PatchDispatcher.getPatch(1759, 5)
                    .dispatch(5, new Object[]{firstChar}, this);
        } else {
            HotelCityModel hotelCity = new HotelCityModel();
            // Hotel counterpart of bindTitle: "S" gives city name "-S", empty pinyin and
            // abbreviation, and "S" as cityFirstLetter; no cityId is set.
            hotelCity.setCityName("-" + firstChar);
            hotelCity.setCityPinYin("");
            hotelCity.setCityBreviary("");
            hotelCity.setCityFirstLetter("" + firstChar);
            return hotelCity;
        }
    }

    /**
     * 取得上次更新时间
     *
     * @return
     */
    public String getLastUpdateTime() {
        if (PatchDispatcher.getPatch(1759, 6) != null) {
            return (String) PatchDispatcher.getPatch(1759, 6).dispatch(6, new Object[0], this);
        } else {
            // Empty string is returned both when the config row is missing and on any error.
            String lastUpdateTime = "";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                // The selection is a fixed literal with no bound arguments and must match the key
                // that updateStation writes. Only the first matching row's configValue is read.
                cursor = db.query("station_updatetime", null, "configType='trainStationLastUpdateTime'", null, null, null, null);
                if (cursor.moveToFirst()) {
                    lastUpdateTime = cursor.getString(cursor.getColumnIndex("configValue"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return lastUpdateTime;
        }
    }

    /**
     * 更新列车站点数据
     *
     * @param list
     * @param lastUpdateTime
     */
    public void updateStation(ArrayList<TrainStationModel> list, String lastUpdateTime) {
        if (PatchDispatcher.getPatch(1759, 7) != null) {
            // Patch index 7 receives list and lastUpdateTime in that order; nothing is returned.
            PatchDispatcher.getPatch(1759, 7).dispatch(7, new Object[]{list,
                    lastUpdateTime}, this);
        } else {

            // For null or empty input, neither stations nor the refresh time are written, so the
            // stored time stays as it was.
            if (list == null || list.size() == 0) return;

            try {
                db = dbHelper.openDatabase();
                // All station rows and the refresh time go into one transaction, so the time only
                // advances if every row was written.
                db.beginTransaction();

                for (TrainStationModel station : list) {
                    // In SQLite, REPLACE deletes any existing row that clashes on a unique or
                    // primary key and inserts the new one, so sending a station again overwrites
                    // it instead of failing. The nine values are bound by position in column
                    // order.
                    String sql = "REPLACE INTO train_station(stationId, stationName, pinYin, pinYinHead, firstLetter, teleCode, cityName, longitude, latitude) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";
                    db.execSQL(sql, new Object[]{station.getStationID(), station.getStationName(), station.getPinYin(), station.getPinYinHead()
                            , station.getFirstLetter(), station.getTeleCode(), station.getCityName(), station.getLongitude(), station.getLatitude()});
                }

                //更新时间放入配置表
                String sql2 = "REPLACE INTO station_updatetime(configType, configValue) VALUES('trainStationLastUpdateTime', ? )";
                // Stores the caller's timestamp string as given; getLastUpdateTime returns it
                // unchanged.
                db.execSQL(sql2, new Object[]{lastUpdateTime});

                // Reached only after every statement ran. An exception skips it, and
                // endTransaction then rolls back everything written in this call.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Commits or rolls back depending on whether setTransactionSuccessful was reached,
                // and must run before the database is closed.
                db.endTransaction();
                dbHelper.closeSQLiteDatabase();
            }
        }
    }

    /**
     * 查询车站拼音
     *
     * @param cityName
     * @return
     */
    public String getCityPinyin(String cityName) {
        if (PatchDispatcher.getPatch(1759, 8) != null) {
            // Patch index 8 receives the name and returns the pinyin string.
            return (String) PatchDispatcher.getPatch(1759, 8).dispatch(8, new Object[]{cityName},
                    this);
        } else {
            // The argument doubles as the result. With no matching station, or on any error, the
            // name passed in comes back unchanged; with a match it is replaced by the stored
            // pinYin. Example: "X" with no row returns "X".
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT pinYin FROM train_station where stationName=?";
                cursor = db.rawQuery(sql, new String[]{cityName});
                if (cursor.moveToFirst()) {
                    cityName = cursor.getString(cursor.getColumnIndex("pinYin"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return cityName;
        }
    }

    /**
     * 查询车站码
     *
     * @param cityName
     * @return
     */
    public String getStationTeleCode(String cityName) {
        if (PatchDispatcher.getPatch(1759, 9) != null) {
            return (String) PatchDispatcher.getPatch(1759, 9).dispatch(9, new Object[]{cityName},
                    this);
        } else {
            // Empty string when the name is unknown or the query fails. There is no ORDER BY, so
            // if several rows share a stationName, SQLite decides whose code comes first.
            String teleCode = "";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT teleCode FROM train_station WHERE stationName=?";
                cursor = db.rawQuery(sql, new String[]{cityName});
                if (cursor.moveToFirst()) {
                    teleCode = cursor.getString(cursor.getColumnIndex("teleCode"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return teleCode;
        }
    }

    /**
     * 根据code查询车站名称
     *
     * @param code
     * @return
     */
    public String getStationNameByCode(String code) {
        if (PatchDispatcher.getPatch(1759, 10) != null) {
            return (String) PatchDispatcher.getPatch(1759, 10).dispatch(10, new Object[]{code},
                    this);
        } else {
            // Reverse of getStationTeleCode: looks up by teleCode and returns "" when nothing
            // matches or on error.
            String stationName = "";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT stationName FROM train_station WHERE teleCode=?";
                cursor = db.rawQuery(sql, new String[]{code});
                if (cursor.moveToFirst()) {
                    stationName = cursor.getString(cursor.getColumnIndex("stationName"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return stationName;
        }
    }


    /**
     * 查询城市名
     *
     * @param stationName
     * @return
     */
    public String getCityName(String stationName) {
        if (PatchDispatcher.getPatch(1759, 11) != null) {
            return (String) PatchDispatcher.getPatch(1759, 11)
                    .dispatch(11, new Object[]{stationName}, this);
        } else {
            // Returns the cityName of the first row with this station name, or "" when none
            // matches or on error.
            String cityName = "";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT cityName FROM train_station WHERE stationName=?";
                cursor = db.rawQuery(sql, new String[]{stationName});
                if (cursor.moveToFirst()) {
                    cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return cityName;
        }
    }

    /**
     * 从cursor构造站点对象
     *
     * @param cursor
     * @return
     */
    private Station stationFromCursor(Cursor cursor) {
        if (PatchDispatcher.getPatch(1759, 12) != null) {
            // Patch index 12 receives the cursor itself.
            return (Station) PatchDispatcher.getPatch(1759, 12)
                    .dispatch(12, new Object[]{cursor}, this);
        } else {
            // Reads the first row only. On an empty result the blank Station is returned with no
            // fields set. The cursor is neither advanced further nor closed here; the caller owns
            // it and closes it.
            Station result = new Station();
            if (cursor.moveToFirst()) {
                result.setName(cursor.getString(cursor.getColumnIndex("stationName")));
                result.setPinYin(cursor.getString(cursor.getColumnIndex("pinYin")));
                result.setPinYinHead(cursor.getString(cursor.getColumnIndex("pinYinHead")));
                // firstLetter becomes the index key, the same mapping findStationList uses.
                result.setIndexKey(cursor.getString(cursor.getColumnIndex("firstLetter")));
                result.setCode(cursor.getString(cursor.getColumnIndex("teleCode")));
                result.setLat(cursor.getDouble(cursor.getColumnIndex("latitude")));
                result.setLng(cursor.getDouble(cursor.getColumnIndex("longitude")));
            }
            return result;
        }
    }

    /**
     * 根据车站名查询车站
     *
     * @param stationName
     * @return
     */
    public Station getTrainStation(String stationName) {
        if (PatchDispatcher.getPatch(1759, 13) != null) {
            return (Station) PatchDispatcher.getPatch(1759, 13).dispatch(13, new Object[]
                    {stationName}, this);
        } else {
            // Starts as a blank Station, so this path gives a non-null object when nothing matches
            // or the query throws. If stationFromCursor throws, the assignment below is skipped
            // and this blank one is returned.
            Station result = new Station();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM train_station WHERE stationName=?";
                cursor = db.rawQuery(sql, new String[]{stationName});
                result = stationFromCursor(cursor);
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return result;
        }
    }

    /**
     * 根据车站码查询车站
     *
     * @param code
     * @return
     */
    public Station getTrainStationByCode(String code) {
        if (PatchDispatcher.getPatch(1759, 14) != null) {
            return (Station) PatchDispatcher.getPatch(1759, 14).dispatch(14, new Object[]{code
            }, this);
        } else {
            // Same as getTrainStation but keyed on teleCode; only the first matching row is used.
            Station result = new Station();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM train_station WHERE teleCode=?";
                cursor = db.rawQuery(sql, new String[]{code});
                result = stationFromCursor(cursor);
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return result;
        }
    }

    /**
     * 取得飞机城市上次更新时间
     *
     * @return
     */
    public String getFlightCityLastUpdateTime() {
        if (PatchDispatcher.getPatch(1759, 15) != null) {
            return (String) PatchDispatcher.getPatch(1759, 15).dispatch(15, new Object[0], this);
        } else {
            // Empty string when the row is absent or on error. The literal key below must match
            // the one updateFlightCity writes.
            String lastUpdateTime = "";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                cursor = db.query("station_updatetime", null, "configType='flightCityLastUpdateTime'", null, null, null,
                        null);
                if (cursor.moveToFirst()) {
                    lastUpdateTime = cursor.getString(cursor.getColumnIndex("configValue"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return lastUpdateTime;
        }
    }

    /**
     * 取得酒店城市上次更新时间
     *
     * @return
     */
    public String getHotelCityLastUpdateTime() {
        if (PatchDispatcher.getPatch(1759, 16) != null) {
            return (String) PatchDispatcher.getPatch(1759, 16).dispatch(16, new Object[0], this);
        } else {
            String lastUpdateTime = "";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                // The key comes from HOTEL_CITY_LAST_UPDATE_TIME, the same constant
                // updateHotelCity writes under.
                cursor = db.query("station_updatetime", null,
                        "configType='" + HOTEL_CITY_LAST_UPDATE_TIME + "'", null, null, null, null);
                if (cursor.moveToFirst()) {
                    lastUpdateTime = cursor.getString(cursor.getColumnIndex("configValue"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return lastUpdateTime;
        }
    }

    /**
     * 更新酒店城市信息
     *
     * @param list
     */
    public void updateHotelCity(ArrayList<HotelCityModel> list, String lastUpdateTime) {
        if (PatchDispatcher.getPatch(1759, 17) != null) {
            // Patch index 17 receives list and lastUpdateTime in that order.
            PatchDispatcher.getPatch(1759, 17).dispatch(17, new Object[]{list, lastUpdateTime},
                    this);
        } else {
            // Null or empty input writes nothing, the refresh time included.
            if (list == null || list.size() == 0) return;

            try {
                db = dbHelper.openDatabase();
                db.beginTransaction();

                for (HotelCityModel city : list) {
                    // Thirteen columns and thirteen placeholders, matched by position with the
                    // array below. Adding a column means changing both lists together.
                    String sql = "REPLACE INTO " + HOTEL_CITY + "(tid,cityId,cityName,cityPinYin,cityBreviary,cityFirstLetter,countryId,scenicId,hotFlag,hotIndex,type,seo,timeZone"
                            + ") VALUES(?,?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?)";
                    // The hotFlag column is filled from getIsHot on the model.
                    db.execSQL(sql, new Object[]{city.getTid(), city.getCityId(), city.getCityName(), city.getCityPinYin(),
                            city.getCityBreviary(), city.getCityFirstLetter(),
                            city.getCountryId(), city.getScenicId(), city.getIsHot(),
                            city.getHotIndex(),
                            city.getType(),
                            city.getSeo(),
                            city.getTimeZone()

                    });
                }

                //更新时间放入配置表
                String sql2 = "REPLACE INTO station_updatetime(configType, configValue) VALUES('"
                        + HOTEL_CITY_LAST_UPDATE_TIME + "', ? )";
                // The stored refresh time is the server time from PubFun.getServerTime, formatted
                // by DateUtil.DateToStr, written in the same transaction as the cities.
                db.execSQL(sql2, new Object[]{DateUtil.DateToStr(PubFun.getServerTime())});

                // Reached only if every city row and the timestamp were written; otherwise
                // endTransaction below rolls back the whole batch.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
                dbHelper.closeSQLiteDatabase();
            }
        }
    }

    /**
     * 取得热门酒店城市
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public ArrayList<HotelCityModel> getHotHotelCityList() {
        if (PatchDispatcher.getPatch(1759, 18) != null) {
            return (ArrayList<HotelCityModel>) PatchDispatcher.getPatch(1759, 18)
                    .dispatch(18, new Object[0], this);
        } else {
            // Only rows with hotFlag exactly 1, in ascending hotIndex order; no header entries are
            // inserted.
            ArrayList<HotelCityModel> stationList = new ArrayList<HotelCityModel>();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM " + HOTEL_CITY + " WHERE hotFlag=1 ORDER BY hotIndex";
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            HotelCityModel city = new HotelCityModel();
                            city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
                            city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                            // The model's pinyin field is filled from the cityBreviary column.
                            // getHotelCityList, getHotelCityByName and getHotelCityById use the
                            // same mapping, so a change here must be made in all four.
                            city.setCityPinYin(cursor.getString(cursor.getColumnIndex("cityBreviary")));
                            // hotFlag is stored as an integer; any value above zero maps to true.
                            city.setHotFlag(cursor.getInt(cursor.getColumnIndex("hotFlag")) > 0);
                            city.setHotIndex(cursor.getInt(cursor.getColumnIndex("hotIndex")));
                            city.setCityFirstLetter(cursor.getString(cursor.getColumnIndex("cityFirstLetter")));
                            stationList.add(city);
                        } catch (Exception e) {
                            // A failing row is printed and skipped without stopping the rest.
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return stationList;
        }
    }

    /**
     * 查询酒店城市列表(带索引头)
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public ArrayList<HotelCityModel> getHotelCityList() {
        if (PatchDispatcher.getPatch(1759, 19) != null) {
            return (ArrayList<HotelCityModel>) PatchDispatcher.getPatch(1759, 19)
                    .dispatch(19, new Object[0], this);
        } else {
            // Flat list in which a bindHotelTitle header precedes each run of cities with the same
            // cityFirstLetter. Example: letters B, B, S give [-B, city, city, -S, city].
            ArrayList<HotelCityModel> stationList = new ArrayList<HotelCityModel>();
            // Same "0" sentinel as findStationList: a first key of exactly "0" gets no header.
            String tmp = "0";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM " + HOTEL_CITY + " ORDER BY cityFirstLetter";
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String indexKey = cursor.getString(cursor.getColumnIndex("cityFirstLetter"));
                            // Rows with no first letter are skipped; continue still reaches
                            // moveToNext through the while condition.
                            if (StringUtil.strIsEmpty(indexKey)) continue;
                            // 判断是否需要重新添加头
                            if (!indexKey.equals(tmp)) {
                                stationList.add(this.bindHotelTitle(indexKey));
                                tmp = indexKey;
                            }
                            HotelCityModel city = new HotelCityModel();
                            city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
                            city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                            city.setCityPinYin(cursor.getString(cursor.getColumnIndex("cityBreviary")));
                            city.setHotFlag(cursor.getInt(cursor.getColumnIndex("hotFlag")) > 0);
                            city.setHotIndex(cursor.getInt(cursor.getColumnIndex("hotIndex")));
                            // Reuses the key already read. Unlike findStationList, every city with
                            // a letter is kept; there is no code filter.
                            city.setCityFirstLetter(indexKey);
                            stationList.add(city);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return stationList;
        }
    }

    /**
     * 更新机场城市数据
     *
     * @param list
     */
    public void updateFlightCity(ArrayList<FlightAirportModel> list) {
        if (PatchDispatcher.getPatch(1759, 20) != null) {
            // Patch index 20 receives only the list; this writer takes no timestamp argument.
            PatchDispatcher.getPatch(1759, 20).dispatch(20, new Object[]{list}, this);
        } else {
            // Nothing is written for null or empty input, so the stored refresh time is left as it
            // was.
            if (list == null || list.size() == 0) return;

            try {
                db = dbHelper.openDatabase();
                db.beginTransaction();

                for (FlightAirportModel city : list) {
                    // Eighteen columns and eighteen placeholders, matched by position with the
                    // array below.
                    String sql3 = "REPLACE INTO flight_city(airportCityDataId,cityID,cityName,cityNameEN,cityNamePY,cityNameJP,cityCode,airportCode,airportName,firstLetter,countryID,countryName,flag,latitude,longitude,weightFlag,hotFlag,CityAirportName"
                            + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?)";
                    // getId fills both airportCityDataId and cityID. flag, latitude and longitude
                    // are written as 0, and weightFlag and hotFlag as 9999, regardless of what the
                    // model holds.
                    db.execSQL(sql3, new Object[]
                            {
                            city.getId(), city.getId(), city.getCityName(), city.getCityNameEN(),
                            city.getCityNamePY(), city.getCityNameJP(),
                            city.getCityCode(), city.getAirportCode(), city.getAirportName(), city.getFirstLetter(),
                            city.getCountryID(), city.getCountryName(), 0, 0, 0, 9999, 9999, city.getCityAirportName()
                            });
                }

                //更新时间放入配置表
                String sql2 = "REPLACE INTO station_updatetime(configType, configValue) VALUES('flightCityLastUpdateTime', ? )";
                // Records the formatted server time under 'flightCityLastUpdateTime', the key
                // getFlightCityLastUpdateTime reads, inside the same transaction as the rows.
                db.execSQL(sql2, new Object[]{DateUtil.DateToStr(PubFun.getServerTime())});
                // Reached only when every row and the timestamp succeeded; on an exception,
                // endTransaction rolls back the whole batch.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
                dbHelper.closeSQLiteDatabase();
            }
        }
    }

    /**
     * 查询机场城市列表
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public ArrayList<FlightAirportModel> getFlightCityList() {
        if (PatchDispatcher.getPatch(1759, 21) != null) {
            return (ArrayList<FlightAirportModel>) PatchDispatcher.getPatch(1759, 21)
                    .dispatch(21, new Object[0], this);
        } else {
            // One entry per distinct city row, sorted by firstLetter; cities without a cityCode
            // are dropped.
            ArrayList<FlightAirportModel> stationList = new ArrayList<FlightAirportModel>();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                // DISTINCT over the eight selected columns folds several airport rows for one city
                // into one row when all eight values match. The subquery removes every row whose
                // airportCityDataId also appears on a row with a '|' in cityNamePY or cityNameJP.
                // SQLite column names are case-insensitive, so airportcitydataId refers to
                // airportCityDataId.
                String sql = "SELECT DISTINCT cityID, cityName, cityNamePY,cityNameJP,cityCode ,firstLetter, countryID, countryName FROM " +
                        "flight_city where airportcitydataId not in (select airportcitydataId from flight_city where cityNamePY like '%|%' or cityNameJP like '%|%')" +
                        " ORDER BY firstLetter";
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            FlightAirportModel city = new FlightAirportModel();
                            city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                            city.setCityNamePY(cursor.getString(cursor.getColumnIndex("cityNamePY")));
                            city.setCityNameJP(cursor.getString(cursor.getColumnIndex("cityNameJP")));
                            city.setFirstLetter(cursor.getString(cursor.getColumnIndex("firstLetter")));
                            city.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                            city.setCountryID(cursor.getInt(cursor.getColumnIndex("countryID")));
                            city.setCountryName(cursor.getString(cursor.getColumnIndex("countryName")));
                            // An entry without a cityCode is not added.
                            if (StringUtil.strIsNotEmpty(city.getCityCode())) stationList.add(city);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return stationList;
        }
    }

    /**
     * 查询机场城市码
     *
     * @param cityName
     * @return
     */
    public String getFlightCityCode(String cityName) {
        if (PatchDispatcher.getPatch(1759, 22) != null) {
            return (String) PatchDispatcher.getPatch(1759, 22).dispatch(22, new Object[]
                    {cityName}, this);
        } else {
            // Empty string when no row matches or on error. If several rows share the name, there
            // is no ORDER BY to decide which cityCode is used.
            String cityCode = "";
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT cityCode FROM flight_city WHERE cityName=?";
                cursor = db.rawQuery(sql, new String[]{cityName});
                if (cursor.moveToFirst()) {
                    cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return cityCode;
        }
    }

    /**
     * 根据城市名称查询机场城市
     *
     * @param cityName 查询的城市名称
     * @return
     */
    public FlightAirportModel getFlightCityByName(String cityName) {
        if (PatchDispatcher.getPatch(1759, 23) != null) {
            return (FlightAirportModel) PatchDispatcher.getPatch(1759, 23)
                    .dispatch(23, new Object[]{cityName}, this);
        } else {
            // Comes back as a blank model when nothing matches or on error. Only the name, pinyin,
            // cityNameJP, code and country fields are filled; firstLetter and the airport fields
            // stay unset.
            FlightAirportModel flightAirport = new FlightAirportModel();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM flight_city WHERE cityName=?";
                cursor = db.rawQuery(sql, new String[]{cityName});
                if (cursor.moveToFirst()) {
                    flightAirport.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                    flightAirport.setCityNamePY(cursor.getString(cursor.getColumnIndex("cityNamePY")));
                    flightAirport.setCityNameJP(cursor.getString(cursor.getColumnIndex("cityNameJP")));
                    flightAirport.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                    flightAirport.setCountryID(cursor.getInt(cursor.getColumnIndex("countryID")));
                    flightAirport.setCountryName(cursor.getString(cursor.getColumnIndex("countryName")));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return flightAirport;
        }
    }

    /**
     * 根据城市代码查询机场城市
     *
     * @param cityCode 查询的城市代码
     * @return
     */
    public FlightAirportModel getFlightCityByCode(String cityCode) {
        if (PatchDispatcher.getPatch(1759, 24) != null) {
            return (FlightAirportModel) PatchDispatcher.getPatch(1759, 24)
                    .dispatch(24, new Object[]{cityCode}, this);
        } else {
            // Mirror of getFlightCityByName keyed on cityCode. When several rows share a code, the
            // first one SQLite returns is used.
            FlightAirportModel flightAirport = new FlightAirportModel();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM flight_city WHERE cityCode=?";
                cursor = db.rawQuery(sql, new String[]{cityCode});
                if (cursor.moveToFirst()) {
                    flightAirport.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                    flightAirport.setCityNamePY(cursor.getString(cursor.getColumnIndex("cityNamePY")));
                    flightAirport.setCityNameJP(cursor.getString(cursor.getColumnIndex("cityNameJP")));
                    flightAirport.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                    flightAirport.setCountryID(cursor.getInt(cursor.getColumnIndex("countryID")));
                    flightAirport.setCountryName(cursor.getString(cursor.getColumnIndex("countryName")));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return flightAirport;
        }
    }

    /**
     * 根据城市名称查询城市
     *
     * @param cityName 查询的城市名称
     * @return
     */
    public HotelCityModel getHotelCityByName(String cityName) {
        if (PatchDispatcher.getPatch(1759, 25) != null) {
            return (HotelCityModel) PatchDispatcher.getPatch(1759, 25)
                    .dispatch(25, new Object[]{cityName}, this);
        } else {
            // Blank model when no row matches or on error. The fields are filled the same way as
            // in the hotel list readers.
            HotelCityModel city = new HotelCityModel();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM " + HOTEL_CITY + " WHERE cityName=?";
                cursor = db.rawQuery(sql, new String[]{cityName});
                if (cursor.moveToFirst()) {
                    city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
                    city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                    city.setCityPinYin(cursor.getString(cursor.getColumnIndex("cityBreviary")));
                    // hotFlag is tested with "> 0" here, the same as in the list queries.
                    city.setHotFlag(cursor.getInt(cursor.getColumnIndex("hotFlag")) > 0);
                    city.setHotIndex(cursor.getInt(cursor.getColumnIndex("hotIndex")));
                    city.setCityFirstLetter(cursor.getString(cursor.getColumnIndex("cityFirstLetter")));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return city;
        }
    }

    /**
     * 根据城市id查询城市
     *
     * @param id 查询的城市id
     * @return
     */
    public HotelCityModel getHotelCityById(String id) {
        if (PatchDispatcher.getPatch(1759, 26) != null) {
            return (HotelCityModel) PatchDispatcher.getPatch(1759, 26)
                    .dispatch(26, new Object[]{id}, this);
        } else {
            // Looks up by cityId, bound as a string, and returns a blank model on no match or
            // error.
            HotelCityModel city = new HotelCityModel();
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT * FROM " + HOTEL_CITY + " WHERE cityId=?";
                cursor = db.rawQuery(sql, new String[]{id});
                if (cursor.moveToFirst()) {
                    city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
                    city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                    city.setCityPinYin(cursor.getString(cursor.getColumnIndex("cityBreviary")));
                    city.setHotFlag(cursor.getInt(cursor.getColumnIndex("hotFlag")) > 0);
                    city.setHotIndex(cursor.getInt(cursor.getColumnIndex("hotIndex")));
                    city.setCityFirstLetter(cursor.getString(cursor.getColumnIndex("cityFirstLetter")));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return city;
        }
    }

    /**
     * 查询机场城市ID
     *
     * @param cityName
     * @return
     */
    public int getFlightCityID(String cityName) {
        if (PatchDispatcher.getPatch(1759, 27) != null) {
            // The patch result is cast to Integer and unboxed to int, so a patch must return a
            // non-null Integer.
            return (Integer) PatchDispatcher.getPatch(1759, 27).dispatch(27, new Object[]
                    {cityName}, this);
        } else {
            // Zero when no row matches or on error, so a caller cannot tell a missing city from a
            // stored ID of 0.
            int cityID = 0;
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                String sql = "SELECT cityID FROM flight_city WHERE cityName=?";
                cursor = db.rawQuery(sql, new String[]{cityName});
                if (cursor.moveToFirst()) {
                    cityID = cursor.getInt(cursor.getColumnIndex("cityID"));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                dbHelper.closeSQLiteDatabase();
            }
            return cityID;
        }
    }

}
