/*
 * Keeps one lazily created object through which the app reaches its local SQLite data. On first
 * use it copies bundled config, train-station and bus-city database files from the APK assets into
 * ZTConfig.DATABASE_PATH. Nearly every other method then forwards to the DbManage store for its
 * DBType, cast to ZTConfigDB, TrainStationInfoDB, UserInfoDB or BusCityDB. Flight and hotel cities
 * share the station store, while search history, common cities, addressees, notifications,
 * passengers and bus history go to the user store. Each method first asks PatchDispatcher for a
 * replacement and, when one is returned, hands it the boxed arguments and skips its own body.
 */
package com.zt.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.AddresseeModel;
import com.zt.base.model.CityModel;
import com.zt.base.model.ConfigModel;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.NotifyModel;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.Station;
import com.zt.base.model.TrainStationGroup;
import com.zt.base.model.TrainStationModel;
import com.zt.base.model.flight.FlightSearchHistoryModel;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.PassengerFilterHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * The only state is the static singleton reference; all data lives in the DbManage stores, so two
 * callers always see the same rows whatever instance they hold.
 */
public class TrainDBUtil {

    /**
     * Set by getInstance on first call and never reset here, so the asset copies in the
     * constructor run once per process.
     */
    static TrainDBUtil dbUtil;

    public static TrainDBUtil getInstance() {
        // Every method opens with this check. A non-null patch for this class id and method index
        // takes over the call, receives the arguments boxed in an Object array plus the receiver,
        // and its result is cast to the declared return type. The receiver is null here because
        // the method is static.
        if (PatchDispatcher.getPatch(1757, 1) != null) {
            return (TrainDBUtil) PatchDispatcher.getPatch(1757, 1).dispatch(1, new Object[0], null);
        }
        // The first call runs the constructor, with its file checks and asset copies, on the
        // calling thread; later calls reuse the stored instance without touching the disk.
        if (dbUtil == null) {
            dbUtil = new TrainDBUtil();
        }
        return dbUtil;
    }

    /**
     * Checks the bundled databases in a fixed order: config, station, bus city. Only missing ones
     * are copied from the assets. An IOException from a copy is printed rather than thrown, so
     * construction still finishes and later queries find whatever file is on disk.
     */
    private TrainDBUtil() {
        Context context = BaseApplication.getContext();
        // Existence alone counts here, so an empty file left by an earlier failed copy is kept,
        // except for config, whose file is removed when its copy fails.
        // Only the station database also checks its contents.
        if (!hasConifgDatabase()) {
            try {
                initConfigDatabase(context);
            } catch (IOException e) {
                // Removes the partly written config file, so hasConifgDatabase reports it missing
                // and a later construction tries the copy again.
                new File(ZTConfig.CONFIG_DATABASE_FILEPATH).delete();
                e.printStackTrace();
            }
        }
        // hasTrainStationDatabase may delete an existing but empty station file before this branch
        // runs, so an empty station database is replaced by a fresh copy.
        if (!hasTrainStationDatabase()) {
            try {
                initTrainStationDatabase(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!hasBusCityDatabase()) {
            try {
                initBusCityDatabase(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds three tables to the config store, not the station store, in one transaction. Every
     * statement uses IF NOT EXISTS, so repeated calls leave existing tables and their rows as they
     * are.
     */
    public void upgradeTrainDB() {
        if (PatchDispatcher.getPatch(1757, 2) != null) {
            PatchDispatcher.getPatch(1757, 2).dispatch(2, new Object[0], this);
            return;
        }
        try {
            DB.IDoInTx o = new DB.IDoInTx() {
                @Override
                public void doInTx(SQLiteDatabase database) throws SqliteException {
                    // The anonymous callback has its own patch slot under a separate class id,
                    // with the callback itself as receiver instead of the outer object.
                    if (PatchDispatcher.getPatch(1758, 1) != null) {
                        PatchDispatcher.getPatch(1758, 1).dispatch(1, new Object[]{database}, this);
                        return;
                    }
                    // The three statements are independent of each other, so their order only
                    // matters in that all run inside the same transaction.
                    database.execSQL("CREATE TABLE IF NOT EXISTS notify (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , title VARCHAR, content VARCHAR, ReceiveTime VARCHAR, flag VARCHAR)");
                    database.execSQL("CREATE TABLE IF NOT EXISTS TrainMap(_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , train_no VARCHAR, train_code VARCHAR, date VARCHAR)");
                    database.execSQL("CREATE TABLE IF NOT EXISTS TrainStationHistory(_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , train_no VARCHAR, station_json VARCHAR)");
                }
            };
            // doInOneTx runs the callback against the open config database. Any exception,
            // including the SqliteException the callback may throw, is printed and swallowed here,
            // so the caller gets no sign of failure.
            DbManage.getInstance(DbManage.DBType.configInfo).doInOneTx(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mkdirs and createNewFile make the folder and an empty target file before the asset is
     * opened. The copy then writes the asset byte for byte over it, and an IOException from any
     * step propagates to the caller once the streams are closed.
     */
    public void initConfigDatabase(Context context) throws IOException {
        if (PatchDispatcher.getPatch(1757, 3) != null) {
            PatchDispatcher.getPatch(1757, 3).dispatch(3, new Object[]{context}, this);
            return;
        }
        // mkdirs returns false when the folder already exists and does not throw, so repeated
        // calls are harmless.
        new File(ZTConfig.DATABASE_PATH).mkdirs();
        new File(ZTConfig.CONFIG_DATABASE_FILEPATH).createNewFile();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(ZTConfig.CONFIG_DATABASE_FILENAME);
            // FileOutputStream truncates the target, so a rerun replaces the file's contents
            // instead of appending to a previous partial copy.
            fos = new FileOutputStream(ZTConfig.CONFIG_DATABASE_FILEPATH);
            IOUtils.copy(is, fos);
        } finally {
            // closeQuietly accepts null and ignores close errors, so this finally block also works
            // when opening the asset or the output stream threw before both were assigned.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Same create-then-copy sequence as initConfigDatabase, using the station asset name and
     * STATION_DATABASE_FILEPATH.
     */
    public void initTrainStationDatabase(Context context) throws IOException {
        if (PatchDispatcher.getPatch(1757, 4) != null) {
            PatchDispatcher.getPatch(1757, 4).dispatch(4, new Object[]{context}, this);
            return;
        }
        new File(ZTConfig.DATABASE_PATH).mkdirs();
        new File(ZTConfig.STATION_DATABASE_FILEPATH).createNewFile();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(ZTConfig.STATION_DATABASE_FILENAME);
            fos = new FileOutputStream(ZTConfig.STATION_DATABASE_FILEPATH);
            IOUtils.copy(is, fos);
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Same create-then-copy sequence as initConfigDatabase, using the bus-city asset name and
     * BUS_CITY_DATABASE_FILEPATH.
     */
    public void initBusCityDatabase(Context context) throws IOException {
        if (PatchDispatcher.getPatch(1757, 5) != null) {
            PatchDispatcher.getPatch(1757, 5).dispatch(5, new Object[]{context}, this);
            return;
        }
        new File(ZTConfig.DATABASE_PATH).mkdirs();
        new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH).createNewFile();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(ZTConfig.BUS_CITY_DATABASE_FILENAME);
            fos = new FileOutputStream(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
            IOUtils.copy(is, fos);
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Unlike the other existence checks, this one opens the station store through
     * trainStationTableIsEmpty. If the table has no rows, it deletes the file and reports it
     * missing, so calling it can change the disk. A file with rows returns true, an empty one
     * returns false after deletion, and a missing file returns false without opening the store.
     */
    public boolean hasTrainStationDatabase() {
        if (PatchDispatcher.getPatch(1757, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        File file = new File(ZTConfig.STATION_DATABASE_FILEPATH);
        if (file.exists()) {
            if (trainStationTableIsEmpty()) {
                file.delete();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Checks only that the path exists; the constructor relies on this to decide whether to copy
     * the config asset.
     */
    public boolean hasConifgDatabase() {
        if (PatchDispatcher.getPatch(1757, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 7).dispatch(7, new Object[0], this)).booleanValue();
        }
        File file = new File(ZTConfig.CONFIG_DATABASE_FILEPATH);
        return file.exists();
    }

    public boolean hasBusCityDatabase() {
        if (PatchDispatcher.getPatch(1757, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 8).dispatch(8, new Object[0], this)).booleanValue();
        }
        File file = new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
        return file.exists();
    }

    /**
     * Existence check for any caller-supplied path; unlike the fixed-path checks above, it does
     * not know which database the path belongs to.
     */
    public boolean hasConfigFile(String filePath) {
        if (PatchDispatcher.getPatch(1757, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 9).dispatch(9, new Object[]{filePath}, this)).booleanValue();
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Formats the config file's length for display with Android's Formatter, which picks a unit
     * such as KB or MB from the byte count. When the file is absent, a fixed message string is
     * returned instead of a size, so callers always get a non-null string.
     */
    public String getConfigDBFileSize(Context context) {
        if (PatchDispatcher.getPatch(1757, 10) != null) {
            return (String) PatchDispatcher.getPatch(1757, 10).dispatch(10, new Object[]{context}, this);
        }
        if (hasConifgDatabase()) {
            return Formatter.formatFileSize(context, new File(ZTConfig.CONFIG_DATABASE_FILEPATH).length());
        } else {
            return "不存在db文件";
        }
    }

    public String getZTConfigLastUpdateTime() {
        if (PatchDispatcher.getPatch(1757, 11) != null) {
            return (String) PatchDispatcher.getPatch(1757, 11).dispatch(11, new Object[0], this);
        }
        // Reads from the config store. The DbManage instance for configInfo must be a ZTConfigDB,
        // or this cast throws ClassCastException.
        return ((ZTConfigDB) DbManage.getInstance(DbManage.DBType.configInfo)).getLastZTConfigUpdateTime();
    }

    public String getZTConfig(String key) {
        if (PatchDispatcher.getPatch(1757, 12) != null) {
            return (String) PatchDispatcher.getPatch(1757, 12).dispatch(12, new Object[]{key}, this);
        }
        // Config reads and writes here, in updateZTConfig and in cleartZTConfigData all go to the
        // same configInfo store that upgradeTrainDB adds tables to.
        return ((ZTConfigDB) DbManage.getInstance(DbManage.DBType.configInfo)).getZTConfigValue(key);
    }

    public boolean updateZTConfig(ArrayList<ConfigModel> array) {
        if (PatchDispatcher.getPatch(1757, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 13).dispatch(13, new Object[]{array}, this)).booleanValue();
        }
        // Passes the whole list in one call and returns the store's own boolean result unchanged.
        return ((ZTConfigDB) DbManage.getInstance(DbManage.DBType.configInfo)).updateZTConfig(array);
    }

    public void cleartZTConfigData() {
        if (PatchDispatcher.getPatch(1757, 14) != null) {
            PatchDispatcher.getPatch(1757, 14).dispatch(14, new Object[0], this);
            return;
        }
        ((ZTConfigDB) DbManage.getInstance(DbManage.DBType.configInfo)).cleartZTConfigData();
    }

    // Train Station Data

    public String getTrainStatoionLastUpdateTime() {
        if (PatchDispatcher.getPatch(1757, 15) != null) {
            return (String) PatchDispatcher.getPatch(1757, 15).dispatch(15, new Object[0], this);
        }
        // Station data, and the flight and hotel city data further down, come from the stationInfo
        // store that the constructor copies from the station asset.
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getLastUpdateTime();
    }

    public boolean trainStationTableIsEmpty() {
        if (PatchDispatcher.getPatch(1757, 16) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 16).dispatch(16, new Object[0], this)).booleanValue();
        }
        // Runs during construction through hasTrainStationDatabase, before dbUtil is assigned, so
        // it reaches the station store directly through DbManage and not through getInstance.
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).isEmpty();
    }

    public ArrayList<Station> getTrainAllStaionInfo() {
        if (PatchDispatcher.getPatch(1757, 17) != null) {
            return (ArrayList<Station>) PatchDispatcher.getPatch(1757, 17).dispatch(17, new Object[0], this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).findStationList();
    }

    public ArrayList<TrainStationGroup> findTrainStationList() {
        if (PatchDispatcher.getPatch(1757, 18) != null) {
            return (ArrayList<TrainStationGroup>) PatchDispatcher.getPatch(1757, 18).dispatch(18, new Object[0], this);
        }
        // Returns TrainStationGroup items, while getTrainAllStaionInfo above returns a flat list
        // of Station objects from the same store.
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).findTrainStationList();
    }

    /**
     * Passes the stations and an update-time string together in one call to the station store.
     */
    public void updateStations(ArrayList<TrainStationModel> stations, String updateTime) {
        if (PatchDispatcher.getPatch(1757, 19) != null) {
            PatchDispatcher.getPatch(1757, 19).dispatch(19, new Object[]{stations, updateTime}, this);
            return;
        }
        ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).updateStation(stations,
                updateTime);
    }

    public String getCityName(String code) {
        if (PatchDispatcher.getPatch(1757, 20) != null) {
            return (String) PatchDispatcher.getPatch(1757, 20).dispatch(20, new Object[]{code}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getCityName(code);
    }

    public Station getTrainStation(String key) {
        if (PatchDispatcher.getPatch(1757, 21) != null) {
            return (Station) PatchDispatcher.getPatch(1757, 21).dispatch(21, new Object[]{key}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getTrainStation(key);
    }

    /**
     * Resolves a station by name first, then by telecode. If neither lookup finds a row, it falls
     * back to a Station built from the inputs.
     */
    public Station getTrainStation(String key, String telecode) {
        Station station;
        if (PatchDispatcher.getPatch(1757, 22) != null) {
            return (Station) PatchDispatcher.getPatch(1757, 22).dispatch(22, new Object[]{key, telecode}, this);
        }
        // A null or empty key skips the name query entirely. A key that finds a row wins even when
        // a telecode is also given.
        if (!TextUtils.isEmpty(key) && ((station = getTrainStation(key)) != null)) {
            return station;
        }

        // Tried only when the name lookup was skipped or returned null.
        if (!TextUtils.isEmpty(telecode) && ((station = getTrainStationByCode(telecode)) != null)) {
            return station;
        }

        // A Station is built only when both inputs are non-empty, so the caller still gets a name
        // and code. Example: key "X" unknown with an empty telecode returns null. Key "X" and
        // telecode "Y", both unknown, return a new Station named X with code Y that is never
        // written to the store.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(telecode)) {
            station = new Station();
            station.setName(key);
            station.setCode(telecode);
            return station;
        }
        return null;
    }

    public Station getTrainStationByCode(String telecode) {
        if (PatchDispatcher.getPatch(1757, 23) != null) {
            return (Station) PatchDispatcher.getPatch(1757, 23).dispatch(23, new Object[]{telecode}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getTrainStationByCode(telecode);
    }

    /**
     * Name-to-telecode lookup; getStationNameByCode below goes the other way, from code to name.
     */
    public String getStationTelcode(String name) {
        if (PatchDispatcher.getPatch(1757, 24) != null) {
            return (String) PatchDispatcher.getPatch(1757, 24).dispatch(24, new Object[]{name}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getStationTeleCode(name);
    }

    public String getStationNameByCode(String code) {
        if (PatchDispatcher.getPatch(1757, 25) != null) {
            return (String) PatchDispatcher.getPatch(1757, 25).dispatch(25, new Object[]{code}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getStationNameByCode(code);
    }

    // UserInfo Data

    public ArrayList<OftenLineModel> getSearchHisList(int freindsType) {
        // The int argument selects which history list the user store returns. The update, delete
        // and clear methods below take the same argument to act on that list.
        if (PatchDispatcher.getPatch(1757, 26) != null) {
            return (ArrayList<OftenLineModel>) PatchDispatcher.getPatch(1757, 26).dispatch(26, new Object[]{new Integer(freindsType)}, this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getSearchHisList(freindsType);
    }

    /**
     * Flight history uses its own model and store method and takes no type argument.
     */
    public ArrayList<FlightSearchHistoryModel> getSearchHisList2() {
        if (PatchDispatcher.getPatch(1757, 27) != null) {
            return (ArrayList<FlightSearchHistoryModel>) PatchDispatcher.getPatch(1757, 27).dispatch(27, new Object[0], this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getSearchHisList2();
    }

    public void updateSearchHis(int freindsType, OftenLineModel line) {
        if (PatchDispatcher.getPatch(1757, 28) != null) {
            PatchDispatcher.getPatch(1757, 28).dispatch(28, new Object[]{new Integer(freindsType), line}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).updateSearchHis(freindsType, line);
    }

    /**
     * Unlike updateSearchHis, this variant returns the store's boolean result to the caller.
     */
    public boolean updateSearchHis2(FlightSearchHistoryModel line) {
        if (PatchDispatcher.getPatch(1757, 29) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 29).dispatch(29, new Object[]{line}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).updateSearchHis2(line);
    }

    public void deleteSearchHis(int freindsType, OftenLineModel line) {
        if (PatchDispatcher.getPatch(1757, 30) != null) {
            PatchDispatcher.getPatch(1757, 30).dispatch(30, new Object[]{new Integer(freindsType), line}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteSearchHis(freindsType, line);
    }

    public void clearSearchHis(int freindsType) {
        if (PatchDispatcher.getPatch(1757, 31) != null) {
            PatchDispatcher.getPatch(1757, 31).dispatch(31, new Object[]{new Integer(freindsType)}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).clearSearchHis(freindsType);
    }

    /**
     * Hotel history has its own clear call with no type argument, separate from clearSearchHis.
     */
    public void clearHotelSearchHis() {
        if (PatchDispatcher.getPatch(1757, 32) != null) {
            PatchDispatcher.getPatch(1757, 32).dispatch(32, new Object[0], this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).clearHotelSearchHis();
    }

    /**
     * Exposes the user store itself for calls this class does not wrap. Calls made on it directly
     * do not pass through this class's per-method patch checks.
     */
    public UserInfoDB getUserInfoDB() {
        if (PatchDispatcher.getPatch(1757, 33) != null) {
            return (UserInfoDB) PatchDispatcher.getPatch(1757, 33).dispatch(33, new Object[0], this);
        }
        return (UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo);
    }

    public String getFlightCityLastUpdateTime() {
        if (PatchDispatcher.getPatch(1757, 34) != null) {
            return (String) PatchDispatcher.getPatch(1757, 34).dispatch(34, new Object[0], this);
        }
        // Flight and hotel city data are kept in the stationInfo store next to the stations, not
        // in the config or user store.
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getFlightCityLastUpdateTime();
    }

    public String getHotelCityLastUpdateTime() {
        if (PatchDispatcher.getPatch(1757, 35) != null) {
            return (String) PatchDispatcher.getPatch(1757, 35).dispatch(35, new Object[0], this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getHotelCityLastUpdateTime();
    }

    /**
     * Hotel cities are written with an update-time string, while updateFlightCity below passes
     * only the list.
     */
    public void updateHotelCity(ArrayList<HotelCityModel> hotelCities, String updateTime) {
        if (PatchDispatcher.getPatch(1757, 36) != null) {
            PatchDispatcher.getPatch(1757, 36).dispatch(36, new Object[]{hotelCities, updateTime}, this);
            return;
        }
        ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).updateHotelCity(hotelCities, updateTime);
    }

    /**
     * No update time is passed here, unlike updateHotelCity.
     */
    public void updateFlightCity(ArrayList<FlightAirportModel> flightCities) {
        if (PatchDispatcher.getPatch(1757, 37) != null) {
            PatchDispatcher.getPatch(1757, 37).dispatch(37, new Object[]{flightCities}, this);
            return;
        }
        ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).updateFlightCity(flightCities);
    }

    public ArrayList<FlightAirportModel> getFligtCityInfo() {
        if (PatchDispatcher.getPatch(1757, 38) != null) {
            return (ArrayList<FlightAirportModel>) PatchDispatcher.getPatch(1757, 38).dispatch(38, new Object[0], this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getFlightCityList();
    }

    public ArrayList<HotelCityModel> getHotelCityInfo() {
        if (PatchDispatcher.getPatch(1757, 39) != null) {
            return (ArrayList<HotelCityModel>) PatchDispatcher.getPatch(1757, 39).dispatch(39, new Object[0], this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getHotelCityList();
    }

    public ArrayList<HotelCityModel> getHotHotelCity() {
        if (PatchDispatcher.getPatch(1757, 40) != null) {
            return (ArrayList<HotelCityModel>) PatchDispatcher.getPatch(1757, 40).dispatch(40, new Object[0], this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getHotHotelCityList();
    }

    /**
     * The argument, although named cityCode, goes to the store's name lookup; getFlightCityByCode
     * below is the code lookup.
     */
    public FlightAirportModel getFlightCityByName(String cityCode) {
        if (PatchDispatcher.getPatch(1757, 41) != null) {
            return (FlightAirportModel) PatchDispatcher.getPatch(1757, 41).dispatch(41, new Object[]{cityCode}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getFlightCityByName(cityCode);
    }

    public FlightAirportModel getFlightCityByCode(String cityCode) {
        if (PatchDispatcher.getPatch(1757, 42) != null) {
            return (FlightAirportModel) PatchDispatcher.getPatch(1757, 42).dispatch(42, new Object[]{cityCode}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getFlightCityByCode(cityCode);
    }

    public HotelCityModel getHotelCityByName(String cityName) {
        if (PatchDispatcher.getPatch(1757, 43) != null) {
            return (HotelCityModel) PatchDispatcher.getPatch(1757, 43).dispatch(43, new Object[]{cityName}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getHotelCityByName(cityName);
    }

    public HotelCityModel getHotelCityById(String cityId) {
        if (PatchDispatcher.getPatch(1757, 44) != null) {
            return (HotelCityModel) PatchDispatcher.getPatch(1757, 44).dispatch(44, new Object[]{cityId}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getHotelCityById(cityId);
    }

    /**
     * Maps a city name to its code. getFlightCityID below takes such a code and returns the
     * store's int id for it.
     */
    public String getFlightCityCode(String cityName) {
        if (PatchDispatcher.getPatch(1757, 45) != null) {
            return (String) PatchDispatcher.getPatch(1757, 45).dispatch(45, new Object[]{cityName}, this);
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getFlightCityCode(cityName);
    }

    public int getFlightCityID(String cityCode) {
        if (PatchDispatcher.getPatch(1757, 46) != null) {
            return ((Integer) PatchDispatcher.getPatch(1757, 46).dispatch(46, new Object[]{cityCode}, this)).intValue();
        }
        return ((TrainStationInfoDB) DbManage.getInstance(DbManage.DBType.stationInfo)).getFlightCityID(cityCode);
    }

    /**
     * Common stations are read from the user store, while station details come from the station
     * store.
     */
    public ArrayList<Station> getTrainCommonStations() {
        if (PatchDispatcher.getPatch(1757, 47) != null) {
            return (ArrayList<Station>) PatchDispatcher.getPatch(1757, 47).dispatch(47, new Object[0], this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getTrainCommonStations();
    }

    /**
     * Writes two separate entries, fromCode then toCode, each stamped with
     * System.currentTimeMillis as a decimal string. The clock is read once per call, so the two
     * stamps may differ by a few milliseconds. When both codes are equal, the store is called
     * twice for the same code.
     */
    public void saveTrainCommonStation(String fromCode, String toCode) {
        if (PatchDispatcher.getPatch(1757, 48) != null) {
            PatchDispatcher.getPatch(1757, 48).dispatch(48, new Object[]{fromCode, toCode}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).saveTrainCommonStation(fromCode,
                String.valueOf(System.currentTimeMillis()));
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).saveTrainCommonStation(toCode,
                String.valueOf(System.currentTimeMillis()));
    }

    public ArrayList<FlightAirportModel> getFlightCommonCity() {
        if (PatchDispatcher.getPatch(1757, 49) != null) {
            return (ArrayList<FlightAirportModel>) PatchDispatcher.getPatch(1757, 49).dispatch(49, new Object[0], this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getFlightCommonCity();
    }

    /**
     * Clears the flight common-city entries written by saveFlightCommonCity.
     */
    public void clearFlightCommonCity() {
        if (PatchDispatcher.getPatch(1757, 50) != null) {
            PatchDispatcher.getPatch(1757, 50).dispatch(50, new Object[0], this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).clearFlightCommonCity();
    }

    /**
     * Same two-entry pattern as saveTrainCommonStation, through the user store's
     * saveFlightCommonCity: the departure code first, then the arrival code, each with its own
     * clock read.
     */
    public void saveFlightCommonCity(String fromCode, String toCode) {
        if (PatchDispatcher.getPatch(1757, 51) != null) {
            PatchDispatcher.getPatch(1757, 51).dispatch(51, new Object[]{fromCode, toCode}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).saveFlightCommonCity(fromCode,
                String.valueOf(System.currentTimeMillis()));
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).saveFlightCommonCity(toCode,
                String.valueOf(System.currentTimeMillis()));
    }

    public ArrayList<HotelCityModel> getHotelCommonCity() {
        if (PatchDispatcher.getPatch(1757, 52) != null) {
            return (ArrayList<HotelCityModel>) PatchDispatcher.getPatch(1757, 52).dispatch(52, new Object[0], this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getHotelCommonCity();
    }

    /**
     * Stores a single city with the current time in milliseconds as a string, unlike the train and
     * flight variants, which store a pair.
     */
    public void saveHotelCommonCity(String cityCode) {
        if (PatchDispatcher.getPatch(1757, 53) != null) {
            PatchDispatcher.getPatch(1757, 53).dispatch(53, new Object[]{cityCode}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).saveHotelCommonCity(cityCode,
                String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Add, update and delete each return the user store's boolean result; deleteAddressee
     * identifies the row by its int id.
     */
    public boolean addAddressee(AddresseeModel addresseeModel) {
        if (PatchDispatcher.getPatch(1757, 54) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 54).dispatch(54, new Object[]{addresseeModel}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).addAddressee(addresseeModel);
    }

    public boolean updateAddressee(AddresseeModel addresseeModel) {
        if (PatchDispatcher.getPatch(1757, 55) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 55).dispatch(55, new Object[]{addresseeModel}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).updateAddressee(addresseeModel);
    }

    public boolean deleteAddressee(int id) {
        if (PatchDispatcher.getPatch(1757, 56) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 56).dispatch(56, new Object[]{new Integer(id)}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteAddressee(id);
    }

    public ArrayList<AddresseeModel> getAllAddresseeList() {
        if (PatchDispatcher.getPatch(1757, 57) != null) {
            return (ArrayList<AddresseeModel>) PatchDispatcher.getPatch(1757, 57).dispatch(57, new Object[0], this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getAllAddresseeList();
    }

    /**
     * Clears the stored cloud tickets in the user store.
     */
    public void deleteCloundTickets() {
        if (PatchDispatcher.getPatch(1757, 58) != null) {
            PatchDispatcher.getPatch(1757, 58).dispatch(58, new Object[0], this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteCloudTickets();
    }

    /**
     * Skips the insert when a stored notification matches on title, summary and content. The flag
     * is not compared, so a repeat that differs only in flag is dropped. Example: with (A, B, C,
     * "1") stored, a call with (A, B, C, "2") adds nothing, while (A, B, D, "2") is added.
     */
    public void addNotify(String title, String summary, String content, String flag) {
        if (PatchDispatcher.getPatch(1757, 59) != null) {
            PatchDispatcher.getPatch(1757, 59).dispatch(59, new Object[]{title, summary, content, flag}, this);
            return;
        }
        // Every stored notification is loaded before the check, so the time this takes grows with
        // the number of saved notifications.
        List<NotifyModel> list = ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getAllNotify();
        for (int i = 0; i < list.size(); i++) {
            NotifyModel notify = list.get(i);
            // equals is called on the stored values with the arguments as parameters, so a null
            // argument does not match and the notification is added.
            if (notify.getTitle().equals(title) && notify.getSummary().equals(summary)
                    && notify.getContent().equals(content)) {
                return;
            }
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).addNotify(title, summary, content, flag);
    }

    public ArrayList<NotifyModel> getNotifyList() {
        if (PatchDispatcher.getPatch(1757, 60) != null) {
            return (ArrayList<NotifyModel>) PatchDispatcher.getPatch(1757, 60).dispatch(60, new Object[0], this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getAllNotify();
    }

    public boolean deleteAllNotify() {
        if (PatchDispatcher.getPatch(1757, 61) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 61).dispatch(61, new Object[0], this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteAllNotify();
    }

    public boolean deleteNotify(int id) {
        if (PatchDispatcher.getPatch(1757, 62) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 62).dispatch(62, new Object[]{new Integer(id)}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteNotify(id);
    }

    /**
     * Marks a notification by id; the overload below does the same from a NotifyModel, and each
     * delegates to the matching store overload.
     */
    public boolean readNotify(int id) {
        if (PatchDispatcher.getPatch(1757, 63) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 63).dispatch(63, new Object[]{new Integer(id)}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).readNotify(id);
    }

    public boolean readNotify(NotifyModel model) {
        if (PatchDispatcher.getPatch(1757, 64) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 64).dispatch(64, new Object[]{model}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).readNotify(model);
    }

    /**
     * Saves the raw JSON string as given, without parsing it; isZX below queries the same user
     * store by order serial.
     */
    public void addZxInfo(String json) {
        if (PatchDispatcher.getPatch(1757, 65) != null) {
            PatchDispatcher.getPatch(1757, 65).dispatch(65, new Object[]{json}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).addZxInfo(json);
    }

    public boolean isZX(String orderSerial) {
        if (PatchDispatcher.getPatch(1757, 66) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 66).dispatch(66, new Object[]{orderSerial}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).isZX(orderSerial);
    }

    /**
     * The filter helper's return value is not used, so only changes it makes to the passed list
     * itself reach the store, and the caller's list may be altered by this call. The rows are
     * saved under dbUserName, which getT6PassengerList takes to read them back.
     */
    public boolean saveT6Passenger(List<Passenger> passengerList, String dbUserName) {
        if (PatchDispatcher.getPatch(1757, 67) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 67).dispatch(67, new Object[]{passengerList, dbUserName}, this)).booleanValue();
        }
        // 过滤出T6乘客列表
        PassengerFilterHelper.filterT6Passengers(passengerList);
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).saveT6Passenger(passengerList, dbUserName);
    }

    /**
     * Removes only the rows saved under one account; deleteAllT6Passenger below removes the rows
     * for every account.
     */
    public boolean deleteT6PassengerByAccount(String account) {
        if (PatchDispatcher.getPatch(1757, 68) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 68).dispatch(68, new Object[]{account}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteT6PassengerByAccount(account);
    }

    public boolean deleteAllT6Passenger() {
        if (PatchDispatcher.getPatch(1757, 69) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 69).dispatch(69, new Object[0], this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteAllT6Passenger();
    }

    /**
     * Reads through the store's getPassengerList, keyed by the same user name passed to
     * saveT6Passenger.
     */
    public ArrayList<Passenger> getT6PassengerList(String dbUserName) {
        if (PatchDispatcher.getPatch(1757, 70) != null) {
            return (ArrayList<Passenger>) PatchDispatcher.getPatch(1757, 70).dispatch(70, new Object[]{dbUserName}, this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getPassengerList(dbUserName);
    }

    public boolean isPassed(PassengerModel model) {
        if (PatchDispatcher.getPatch(1757, 71) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 71).dispatch(71, new Object[]{model}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).isPassed(model);
    }

    /**
     * Stores the passenger as the given string through savePassedPassenger; isPassed above checks
     * a PassengerModel against the same store.
     */
    public boolean addPassedPassenger(String pasToString) {
        if (PatchDispatcher.getPatch(1757, 72) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1757, 72).dispatch(72, new Object[]{pasToString}, this)).booleanValue();
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).savePassedPassenger(pasToString);
    }

    // 汽车票相关
    public ArrayList<CityModel> getBusFromCityList(boolean isBusTersely) throws AppException {
        // For the patch, the boolean is boxed as a Byte of 1 or 0, not as a Boolean; the other bus
        // methods that take this flag follow the same convention.
        if (PatchDispatcher.getPatch(1757, 73) != null) {
            return (ArrayList<CityModel>) PatchDispatcher.getPatch(1757, 73).dispatch(73, new Object[]{new Byte(isBusTersely ? (byte) 1 : (byte) 0)}, this);
        }
        // Bus cities come from the busCityInfo store copied from the bus asset at construction. An
        // AppException from the store reaches the caller unchanged.
        return ((BusCityDB) DbManage.getInstance(DbManage.DBType.busCityInfo)).getFromCityList(isBusTersely);
    }

    public ArrayList<CityModel> getBusToCityList(String fromCityCode, boolean isBusTersely) throws AppException {
        if (PatchDispatcher.getPatch(1757, 74) != null) {
            return (ArrayList<CityModel>) PatchDispatcher.getPatch(1757, 74).dispatch(74, new Object[]{fromCityCode, new Byte(isBusTersely ? (byte) 1 : (byte) 0)}, this);
        }
        // Destinations are read for the given departure city code, with the same flag as the
        // departure list.
        return ((BusCityDB) DbManage.getInstance(DbManage.DBType.busCityInfo)).getToCityList(fromCityCode, isBusTersely);
    }

    /**
     * The flag reaches only the patch; the default path calls updateFromCityList with no
     * arguments.
     */
    public void updateFromCityList(boolean isBusTersely) {
        if (PatchDispatcher.getPatch(1757, 75) != null) {
            PatchDispatcher.getPatch(1757, 75).dispatch(75, new Object[]{new Byte(isBusTersely ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ((BusCityDB) DbManage.getInstance(DbManage.DBType.busCityInfo)).updateFromCityList();
    }

    /**
     * Bus search history lives in the user store, separate from the typed lists read by
     * getSearchHisList.
     */
    public ArrayList<OftenLineModel> getBusSearchHisList() {
        if (PatchDispatcher.getPatch(1757, 76) != null) {
            return (ArrayList<OftenLineModel>) PatchDispatcher.getPatch(1757, 76).dispatch(76, new Object[0], this);
        }
        return ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).getBusSearchHisList();
    }

    public void updateBusSearchHis(OftenLineModel line) {
        if (PatchDispatcher.getPatch(1757, 77) != null) {
            PatchDispatcher.getPatch(1757, 77).dispatch(77, new Object[]{line}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).updateBusSearchHis(line);
    }

    public void deleteBusSearchHis(OftenLineModel line) {
        if (PatchDispatcher.getPatch(1757, 78) != null) {
            PatchDispatcher.getPatch(1757, 78).dispatch(78, new Object[]{line}, this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteBusSearchHis(line);
    }

    /**
     * Removes every bus history entry, while deleteBusSearchHis above removes the one line it is
     * given.
     */
    public void deleteAllBusSearchHis() {
        if (PatchDispatcher.getPatch(1757, 79) != null) {
            PatchDispatcher.getPatch(1757, 79).dispatch(79, new Object[0], this);
            return;
        }
        ((UserInfoDB) DbManage.getInstance(DbManage.DBType.userInfo)).deleteAllBusSearchHis();
    }
    
}
