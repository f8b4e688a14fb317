/*
 * Keeps the user's local records in SQLite: search histories for train, flight, bus, hotel and a
 * combined traffic table, frequently used stations and cities, notifications, addresses,
 * per-account passenger lists, verified passenger keys and order-number records. The constructor
 * runs initTable, so every table this class creates exists before any other method runs. Each
 * method opens the database through the inherited dbHelper, stores the handle in the shared db
 * field and calls dbHelper.closeSQLiteDatabase in finally, so each call stands alone and no
 * connection is held between calls. Errors are caught inside each method: list readers return what
 * they collected, boolean methods return false, and void methods print or log the exception.
 */
package com.zt.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.AddresseeModel;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.NotifyModel;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.Station;
import com.zt.base.model.flight.FlightSearchHistoryModel;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关的DB操作
 * */
public class UserInfoDB extends DB {

	/**
	 * Name of the combined departure/arrival history table. initTable creates it with the columns
	 * id, departName, departCode, arriveName, arriveCode, timestamp in that order, and
	 * getTrafficSearchHistoryList depends on that order because it reads positions 1 to 4.
	 */
	public static final String TRAFFIC_HISTORY_TABLE = "tbl_traffic_search_his";
	/**
	 * This field is not final, so each hotel method uses the value it holds when that method
	 * builds its SQL. initTable creates the table under the value current at construction. City is
	 * the primary key, so each city has at most one row.
	 */
	public static String HOTEL_HISTORY_TABLE = "tbl_hotel_common_city";
    /**
     * The base DB is set up with the context and type first, because initTable uses the inherited
     * dbHelper and hasTable.
     */
    public UserInfoDB(Context context, DbManage.DBType dbType) {
        super(context, dbType);
        initTable();
    }

    /**
     * Each table is created only when hasTable reports it absent. The create statements also carry
     * "if not exists", so a second run on an existing database leaves tables and rows as they are.
     * Every block reassigns the shared db field. If a block throws, the trace is printed and the
     * helper is closed, and the next block still runs, so one failed table does not stop the
     * others.
     */
    private void initTable() {
		// Every method in the class starts the same way with its own index, 1 to 45. getPatch is
		// asked with 1760 and that index. If it returns an object, the call goes to its dispatch
		// with the same index, the arguments boxed in an Object array and this, and the body below
		// is skipped. Methods with a return type cast and return whatever dispatch gives back.
		if (PatchDispatcher.getPatch(1760, 1) != null) {
			PatchDispatcher.getPatch(1760, 1).dispatch(1, new Object[0], this);
			return;
		}
		/*** 汽车查询历史 */
        if (!hasTable("tbl_bus_search_his")) {
            try {
                db = dbHelper.openDatabase();
                // Column order is id, fromCity, toCity, timestamp. getBusSearchHisList reads
                // positions 1 and 2, so that order has to stay.
                String createSql = "create table if not exists tbl_bus_search_his(id integer PRIMARY KEY  AUTOINCREMENT  NOT NULL, fromCity varchar(20) , toCity varchar(20), timestamp varchar(100))";
                db.execSQL(createSql);
            } catch (Exception e) {
                e.printStackTrace();
                dbHelper.closeSQLiteDatabase();
            }
        }
		/*** 火车查询历史 */
        if (!hasTable("tbl_train_search_his")) {
            try {
                db = dbHelper.openDatabase();
                // Same layout as the bus table. getTabNameByType maps type 0 here, and
                // getSearchHisList reads fromCity and toCity by position.
                String createSql = "create table if not exists tbl_train_search_his(id integer PRIMARY KEY AUTOINCREMENT NOT NULL, fromCity varchar(20) , toCity varchar(20), timestamp varchar(100))";
                db.execSQL(createSql);
            } catch (Exception e) {
                e.printStackTrace();
                dbHelper.closeSQLiteDatabase();
            }
        }

		/*** 飞机查询历史 */
		if (!hasTable("tbl_flight_search_his")) {
			try {
				db = dbHelper.openDatabase();
				// Type 1 in getTabNameByType. It has the same column layout as the train table, so
				// the positional reads in getSearchHisList work unchanged.
				String createSql = "create table if not exists tbl_flight_search_his(id integer PRIMARY KEY AUTOINCREMENT NOT NULL, fromCity varchar(20), toCity varchar(20), timestamp varchar(100))";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}
		if (!hasTable("tbl_flight_search_his2")) {
			try {
				db = dbHelper.openDatabase();
				// Type 2 table. getSearchHisList2 reads it by column name. updateSearchHis2
				// compares departDate as text against the current server date in yyyy-MM-dd form,
				// so stored dates need that same format to be pruned correctly.
				String createSql = "create table if not exists tbl_flight_search_his2(id integer PRIMARY KEY AUTOINCREMENT NOT NULL, arriveCityName varchar(20), departCityName varchar(20), arriveCityCode varchar(20), departCityCode varchar(20), timestamp varchar(100), departDate varchar(20), returnDate varchar(20))";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}

		/*** 火车常用站 */
        if (!hasTable("tbl_train_common_station")) {
            try {
                db = dbHelper.openDatabase();
                // Station is the primary key, so the "replace into" in saveTrainCommonStation
                // keeps one row per station and replaces its timestamp.
                String createSql = "create table if not exists tbl_train_common_station(station varchar primary key,timestamp varchar)";
                db.execSQL(createSql);
            } catch (Exception e) {
                e.printStackTrace();
                dbHelper.closeSQLiteDatabase();
            }
        }

		/*** 飞机常用城市 */
		if (!hasTable("tbl_flight_common_city")) {
			try {
				db = dbHelper.openDatabase();
				// City is the primary key, which gives saveFlightCommonCity the same
				// one-row-per-city replace behaviour.
				String createSql = "create table if not exists tbl_flight_common_city(city varchar primary key,timestamp varchar)";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}

		/*** 酒店常用城市 */
		if (!hasTable(HOTEL_HISTORY_TABLE)) {
			try {
				db = dbHelper.openDatabase();
				String createSql = "create table if not exists " + HOTEL_HISTORY_TABLE + "(city varchar primary key,timestamp varchar)";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}

		/*** 通知历史 */
		if (!hasTable("tbl_notify")) {
			try {
				db = dbHelper.openDatabase();
				// The flag column is declared integer, but readNotify writes 'Y' and addNotify
				// stores the model's flag string. SQLite keeps non-numeric text in such a column
				// as text, and getAllNotify reads it back with getString.
				String createSql = "create table if not exists tbl_notify(id integer PRIMARY KEY AUTOINCREMENT NOT NULL, title varchar , summary varchar, content varchar, receiveTime varchar, flag integer )";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}
		/*** 地址信息 */
		if (!hasTable("tbl_address")) {
			try {
				db = dbHelper.openDatabase();
				// addAddressee inserts by position with values(null,?,?,?,?), so this column order
				// must stay id, receiver, mobile, zipcode, address.
				String createSql = "create table if not exists tbl_address(id integer PRIMARY KEY AUTOINCREMENT NOT NULL, receiver varchar , mobile varchar, zipcode varchar, address varchar )";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}
		/*** T6乘机人信息 */
		if (!hasTable("tbl_t6passenger")) {
			try {
				db = dbHelper.openDatabase();
				// value holds one passenger serialized by JsonTools. account groups the rows so
				// saveT6Passenger can replace one user's list without touching other accounts.
				String createSql = "create table if not exists tbl_t6passenger(id integer PRIMARY KEY AUTOINCREMENT NOT NULL, value varchar , account varchar )";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}
		/*** 已通过验证的乘机人信息 */
		if (!hasTable("tbl_passenger_check")) {
			try {
				db = dbHelper.openDatabase();
				// The id is assigned by autoincrement from the null that savePassedPassenger
				// passes, so repeated saves of the same passengerInfo add rows. isPassed only
				// checks that the count is above zero, so those duplicates do not change its
				// answer.
				String createSql = "create table if not exists tbl_passenger_check(id integer PRIMARY KEY AUTOINCREMENT NOT NULL, passengerInfo varchar )";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}
		/*** 云票务订单信息 */
		if (!hasTable("tbl_cloud_tickets")) {
			try {
				db = dbHelper.openDatabase();
				// orderNo is the primary key. Within this class only deleteCloudTickets touches
				// this table, and it removes every row.
				String createSql = "create table if not exists tbl_cloud_tickets(orderNo varchar PRIMARY KEY , orderInfo varchar , account varchar )";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}


		/*** 搜索历史 */
		if (!hasTable("tbl_traffic_search_his")) {
			try {
				db = dbHelper.openDatabase();
				// Built from TRAFFIC_HISTORY_TABLE, while the hasTable check above uses the same
				// name as a literal. Both must be changed together.
				String createSql = "create table if not exists " + TRAFFIC_HISTORY_TABLE + "("
						+ "id integer PRIMARY KEY  AUTOINCREMENT  NOT NULL" + " , "
						+ "departName varchar(20)" + " , "
						+ "departCode varchar(20)" + " , "
						+ "arriveName varchar(20)" + " , "
						+ "arriveCode varchar(20)" + " , "
						+ "timestamp varchar(100)" + ")";
				db.execSQL(createSql);
			} catch (Exception e) {
				e.printStackTrace();
				dbHelper.closeSQLiteDatabase();
			}
		}
    }


	////////////////////////////////
	//////   火车票搜素历史    /////////
	////////////////////////////////

	/** 获取搜索过的常用火车站信息数据 */
    public ArrayList<Station> getTrainCommonStations() {
		// Returns up to 6 stations, newest first. Column 0 is the stored station value, and each
		// non-empty one is turned into a Station by TrainDBUtil, so blank rows are skipped. The
		// query goes through the inherited query helper instead of opening db here, but the helper
		// is still closed in finally. If an exception occurs, the stations added before it are
		// returned.
		if (PatchDispatcher.getPatch(1760, 2) != null) {
			return (ArrayList<Station>) PatchDispatcher.getPatch(1760, 2).dispatch(2, new Object[0], this);
		}
		ArrayList<Station> list = new ArrayList<Station>();
		Cursor cursor = null;
		try {
			synchronized (this) {
				// The timestamp is whatever string the caller passed to saveTrainCommonStation,
				// and the sort is by text. The order is therefore only as meaningful as the
				// caller's format.
				String querySql = "select * from tbl_train_common_station order by upper(timestamp) DESC limit 6";
				cursor = query(querySql);
				if (null != cursor && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String code = cursor.getString(0);
						if (StringUtil.strIsNotEmpty(code)) {
							// The list holds whatever getTrainStation returns for the stored
							// value.
							list.add(TrainDBUtil.getInstance().getTrainStation(code));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}

		return list;
	}

	/** 保存搜索过的常用火车站信息数据 */
	public void saveTrainCommonStation(String stationName,String timestamp) {
		if (PatchDispatcher.getPatch(1760, 3) != null) {
			PatchDispatcher.getPatch(1760, 3).dispatch(3, new Object[]{stationName, timestamp}, this);
			return;
		}
		// With station as the primary key, "replace into" drops an existing row for that station
		// and inserts the new one. Saving "A" with timestamp t1 and then t2 leaves one row for "A"
		// with t2. The statement runs through the inherited executeSQL, so this method neither
		// opens nor closes db itself.
		synchronized(this) {
			String insert = "replace into tbl_train_common_station(station ,timestamp) values (?,?)";
			executeSQL(insert, new Object[] {stationName, timestamp});
		}
	}


	////////////////////////////////
	//////  飞机票搜索历史    /////////
	////////////////////////////////

	/** 获取搜索过的常用飞机站信息数据 */
    public ArrayList<FlightAirportModel> getFlightCommonCity() {
		// No limit is applied, so every saved city is returned, newest timestamp first. Only the
		// city name is set on each model, read from column 0.
		if (PatchDispatcher.getPatch(1760, 4) != null) {
			return (ArrayList<FlightAirportModel>) PatchDispatcher.getPatch(1760, 4).dispatch(4, new Object[0], this);
		}
		ArrayList<FlightAirportModel> list = new ArrayList<FlightAirportModel>();
		Cursor cursor = null;
		try {
			synchronized(this) {
				String querySql = "select * from tbl_flight_common_city order by upper(timestamp) DESC";
				cursor = query(querySql);
				if (null != cursor && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						FlightAirportModel model = new FlightAirportModel();
						model.setCityName(cursor.getString(0));
						list.add(model);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}

		return list;
	}

	/** 情空常用城市*/
	public void clearFlightCommonCity() {
		if (PatchDispatcher.getPatch(1760, 5) != null) {
			PatchDispatcher.getPatch(1760, 5).dispatch(5, new Object[0], this);
			return;
		}
		try {
			// db is opened before the monitor is taken. Only the delete itself runs inside
			// synchronized(this).
			db = dbHelper.openDatabase();
			synchronized(this) {
				/*** 清空表 */
				String sql = "delete from tbl_flight_common_city";
				db.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/** 保存搜索过的常用飞机站信息数据 */
	public void saveFlightCommonCity(String cityName,String timestamp) {
		if (PatchDispatcher.getPatch(1760, 6) != null) {
			PatchDispatcher.getPatch(1760, 6).dispatch(6, new Object[]{cityName, timestamp}, this);
			return;
		}
		// Same replace semantics as saveTrainCommonStation: one row per city, holding the last
		// timestamp given.
		synchronized(this) {
			String insert = "replace into tbl_flight_common_city(city ,timestamp) values (?,?)";
			executeSQL(insert, new Object[] {cityName, timestamp});
		}
	}


	////////////////////////////////
	//////  酒店搜索历史    /////////
	////////////////////////////////

	/** 获取搜索过的常用酒店站信息数据 */
    public ArrayList<HotelCityModel> getHotelCommonCity() {
		// Same shape as getFlightCommonCity, but against the table named by HOTEL_HISTORY_TABLE
		// when this call runs. All rows are returned with no limit.
		if (PatchDispatcher.getPatch(1760, 7) != null) {
			return (ArrayList<HotelCityModel>) PatchDispatcher.getPatch(1760, 7).dispatch(7, new Object[0], this);
		}
		ArrayList<HotelCityModel> list = new ArrayList<HotelCityModel>();
		Cursor cursor = null;
		try {
			synchronized(this) {
				String querySql = "select * from " + HOTEL_HISTORY_TABLE + " order by upper(timestamp) DESC";
				cursor = query(querySql);
				if (null != cursor && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						HotelCityModel model = new HotelCityModel();
						model.setCityName(cursor.getString(0));
						list.add(model);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}

		return list;
	}


	/**
	 * Deletes every row of the hotel city table currently named by HOTEL_HISTORY_TABLE.
	 */
	public void clearHotelSearchHis() {
		if (PatchDispatcher.getPatch(1760, 8) != null) {
			PatchDispatcher.getPatch(1760, 8).dispatch(8, new Object[0], this);
			return;
		}
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				/*** 清空表 */
				String sql = "delete from " + HOTEL_HISTORY_TABLE;
				db.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * Writes into the table named by HOTEL_HISTORY_TABLE at call time. city is the key, so saving
	 * a city again only refreshes its timestamp.
	 */
	public void saveHotelCommonCity(String cityName,String timestamp) {
		if (PatchDispatcher.getPatch(1760, 9) != null) {
			PatchDispatcher.getPatch(1760, 9).dispatch(9, new Object[]{cityName, timestamp}, this);
			return;
		}
		synchronized(this) {
			String insert = "replace into "+HOTEL_HISTORY_TABLE+"(city ,timestamp) values (?,?)";
			executeSQL(insert, new Object[] {cityName, timestamp});
		}
	}


	////////////////////////////////
	//////  火车/飞机搜索历史    /////////
	////////////////////////////////


	/** 根据类型获取搜索历史表名，未知类型返回空串 */
	private String getTabNameByType(int type){
		// Any type other than 0, 1 or 2 leaves the empty string. Callers concatenate this name
		// straight into SQL, so the statement fails and each caller's catch block handles it:
		// getSearchHisList returns an empty list, and the writers print the trace.
		if (PatchDispatcher.getPatch(1760, 10) != null) {
			return (String) PatchDispatcher.getPatch(1760, 10).dispatch(10, new Object[]{new Integer(type)}, this);
		}
		String tabName = "";
		switch (type){
			case 0://火车
				tabName = "tbl_train_search_his";
				break;
			case 1://飞机
				tabName = "tbl_flight_search_his";
				break;
			case 2://飞机
				tabName = "tbl_flight_search_his2";
				break;

		}
		return tabName;
	}


	/**
	 * 获取历史搜索数据
	 * @param type 0：火车 1：飞机 2：飞机(tbl_flight_search_his2)
	 * */
    public ArrayList<OftenLineModel> getSearchHisList(int type) {
		// Opens db itself and uses rawQuery. It returns at most 6 routes, with the newest
		// timestamp first.
		if (PatchDispatcher.getPatch(1760, 11) != null) {
			return (ArrayList<OftenLineModel>) PatchDispatcher.getPatch(1760, 11).dispatch(11, new Object[]{new Integer(type)}, this);
		}
		ArrayList<OftenLineModel> list = new ArrayList<OftenLineModel>();
		Cursor cursor = null;
		String tabName = getTabNameByType(type);
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				String querySql = null;
				// updateSearchHis stores System.currentTimeMillis() in this varchar column, so the
				// order is by text. That matches numeric order as long as every value has the same
				// number of digits, for example two 13-digit millisecond values.
				querySql = "select * from " + tabName + " order by upper(timestamp) DESC limit 6";
				cursor = db.rawQuery(querySql, null);
				if (null != cursor && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						OftenLineModel model = new OftenLineModel();
						// Columns are read by position from "select *": 0 is id, 1 is fromCity, 2
						// is toCity; for type 2, 1 is arriveCityName and 2 is departCityName.
						// Adding or reordering columns in the create statement shifts these.
						model.setFromStation(cursor.getString(type == 2 ? 2 : 1));
						model.setToStation(cursor.getString(type == 2 ? 1 : 2));
						list.add(model);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
		return list;
	}

	/**
	 * 获取机票历史搜索数据
	 * */
	public ArrayList<FlightSearchHistoryModel> getSearchHisList2() {
		// Always reads the type 2 table and returns up to 10 rows. Columns are looked up by name,
		// so it does not depend on column order the way getSearchHisList does.
		if (PatchDispatcher.getPatch(1760, 12) != null) {
			return (ArrayList<FlightSearchHistoryModel>) PatchDispatcher.getPatch(1760, 12).dispatch(12, new Object[0], this);
		}
		ArrayList<FlightSearchHistoryModel> list = new ArrayList<FlightSearchHistoryModel>();
		Cursor cursor = null;
		String tabName = getTabNameByType(2);
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				String querySql = null;
				querySql = "select * from " + tabName + " order by timestamp DESC limit 10 ";
				cursor = db.rawQuery(querySql, null);
				if (null != cursor && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						FlightSearchHistoryModel model = new FlightSearchHistoryModel();
						model.setArriveCityName(cursor.getString(cursor.getColumnIndex("arriveCityName")));
						model.setDepartCityName(cursor.getString(cursor.getColumnIndex("departCityName")));
						model.setDepartCityCode(cursor.getString(cursor.getColumnIndex("departCityCode")));
						model.setArriveCityCode(cursor.getString(cursor.getColumnIndex("arriveCityCode")));
						model.setDepartDate(cursor.getString(cursor.getColumnIndex("departDate")));
						model.setReturnDate(cursor.getString(cursor.getColumnIndex("returnDate")));
						list.add(model);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
		return list;
	}



	/**
	 * 更新历史搜索数据,有数据则更新，没有就插入
	 * @param type 0：火车 1：飞机 2：飞机(tbl_flight_search_his2)
	 * @param model 要更新的数据
	 * */
	public void updateSearchHis(int type,OftenLineModel model) {
		if (PatchDispatcher.getPatch(1760, 13) != null) {
			PatchDispatcher.getPatch(1760, 13).dispatch(13, new Object[]{new Integer(type), model}, this);
			return;
		}
		// Column names are chosen by type. For type 2 and the route X to Y, the lookup becomes
		// departCityName = 'X' and arriveCityName = 'Y'. For types 0 and 1 it uses fromCity and
		// toCity.
		String tabName = getTabNameByType(type);
		String fromCol = type == 2 ? "departCityName" : "fromCity";
		String toCol = type == 2 ? "arriveCityName" : "toCity";
		Cursor cursor = null;
		try {
			db = dbHelper.openDatabase();
			// If any row matches the pair, only the timestamp of the matching rows is refreshed,
			// which moves the route to the top of getSearchHisList. Otherwise a row is inserted
			// with a null id. Autoincrement gives that row a fresh id, so the replace never
			// overwrites an existing row and acts as a plain insert.
			String querySql = "select * from " + tabName + " where " + fromCol + " = ? and " + toCol + " = ? ";
			cursor = db.rawQuery(querySql, new String[]{model.getFromStation(),model.getToStation()});
			if (null != cursor && cursor.getCount() > 0) {
				String updateSql = "update " + tabName
						+ " set timestamp = ? where " + fromCol + " = ? and " + toCol + " = ?";
				db.execSQL(updateSql, new Object[]{System.currentTimeMillis(),model.getFromStation(),model.getToStation()});
			} else {
				String insertSql = "replace into " + tabName
						+ "(id," + fromCol + "," + toCol + " ,timestamp ) values (null,?,?,?)";
				db.execSQL(insertSql, new Object[]{model.getFromStation(),model.getToStation(), System.currentTimeMillis()});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
	}


	/**
	 * 更新历史搜索数据,有数据则更新，没有就插入
	 * */
	public boolean updateSearchHis2(FlightSearchHistoryModel model) {
		// Three steps run in order under one monitor: drop past departures, trim to the 10 newest,
		// then update or insert the given search. Any exception makes it return false after the
		// finally block closes the cursor and the helper. Otherwise it returns true.
		if (PatchDispatcher.getPatch(1760, 14) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 14).dispatch(14, new Object[]{model}, this);
		}
		String tabName = getTabNameByType(2);
		Cursor cursor = null;
		try {
			synchronized(this) {
				db = dbHelper.openDatabase();
				//删除出发日期早于今天的历史
				String deleteRedundantSql = "delete from " + tabName + " where departDate < ?";
				db.execSQL(deleteRedundantSql, new String[]{DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd")});

				//只保留最新的10条历史
				String deleteOldestSql = "delete from " + tabName + " where (select count(*) from " + tabName + ") > 10 and timestamp in" +
						" (select timestamp from " + tabName + " order by timestamp desc limit (select count(*) from " + tabName + " ) offset 10 )";
				db.execSQL(deleteOldestSql);

				// A match needs both city codes and both dates to be equal. City names are not
				// compared, so a search that differs only in name updates the existing row's
				// timestamp.
				String querySql = "select * from " + tabName + " where departCityCode = ? and arriveCityCode = ? and departDate = ? and returnDate = ? ";
				cursor = db.rawQuery(querySql, new String[]{model.getDepartCityCode(), model.getArriveCityCode(), model.getDepartDate(), model.getReturnDate()});
				if (null != cursor && cursor.getCount() > 0) {
					String updateSql = "update " + tabName
							+ " set timestamp = ? where departCityCode = ? and arriveCityCode = ? and departDate = ? and returnDate = ? ";
					db.execSQL(updateSql, new Object[]{System.currentTimeMillis(), model.getDepartCityCode(), model.getArriveCityCode(), model.getDepartDate(), model.getReturnDate()});
				} else {
					// The values follow this column list, not the table's column order. id is left
					// out and filled by autoincrement.
					String insertSql = "replace into " + tabName
							+ "(departCityName, arriveCityName, arriveCityCode , departCityCode , timestamp, departDate, returnDate) values (?,?,?,?,?,?,?)";
					db.execSQL(insertSql, new Object[]{model.getDepartCityName(), model.getArriveCityName(), model.getArriveCityCode(), model.getDepartCityCode(), System.currentTimeMillis(), model.getDepartDate(), model.getReturnDate()});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}

		return true;
	}


	/**
	 * 删除历史搜索数据
	 * @param type 0：火车 1：飞机 2：飞机(tbl_flight_search_his2)
	 * @param model 要删除的数据
	 * */
	public void deleteSearchHis(int type,OftenLineModel model) {
		// Uses the same type-based column choice as updateSearchHis and removes every row with
		// that from/to pair.
		if (PatchDispatcher.getPatch(1760, 15) != null) {
			PatchDispatcher.getPatch(1760, 15).dispatch(15, new Object[]{new Integer(type), model}, this);
			return;
		}
		String tabName = getTabNameByType(type);
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				String fromCol = type == 2 ? "departCityName" : "fromCity";
				String toCol = type == 2 ? "arriveCityName" : "toCity";
				String deleteSql = "delete from " + tabName + " where " + fromCol + "=? and " + toCol + " = ?";
				db.execSQL(deleteSql, new Object[]{model.getFromStation(), model.getToStation()});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}


	/**
	 * 清空历史搜索数据
	 * @param type 0：火车 1：飞机 2：飞机(tbl_flight_search_his2)
	 * */
	public void clearSearchHis(int type) {
		// Empties the whole table that getTabNameByType maps the type to.
		if (PatchDispatcher.getPatch(1760, 16) != null) {
			PatchDispatcher.getPatch(1760, 16).dispatch(16, new Object[]{new Integer(type)}, this);
			return;
		}
		String tabName = getTabNameByType(type);
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				/*** 清空表 */
				String sql = "delete from " + tabName;
				db.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * Matching is on the two codes only. When a row exists, just its timestamp changes and the
	 * stored names stay as first written. A new pair is inserted with a null id, so autoincrement
	 * assigns it.
	 */
	public void updateTrafficSearchHistory(TrafficSearch model) {
		if (PatchDispatcher.getPatch(1760, 17) != null) {
			PatchDispatcher.getPatch(1760, 17).dispatch(17, new Object[]{model}, this);
			return;
		}

		Cursor cursor = null;
		try {
			db = dbHelper.openDatabase();
			String querySql = "select * from " + TRAFFIC_HISTORY_TABLE + " where departCode = ? and arriveCode = ? ";
			cursor = db.rawQuery(querySql, new String[]{model.departCode, model.arriveCode});
			if (null != cursor && cursor.getCount() > 0) {
				String updateSql = "update " + TRAFFIC_HISTORY_TABLE
						+ " set timestamp = ? where departCode = ? and arriveCode = ?";
				db.execSQL(updateSql, new Object[]{System.currentTimeMillis(), model.departCode, model.arriveCode});
			} else {
				String insertSql = "replace into " + TRAFFIC_HISTORY_TABLE
						+ "(id,departName,departCode,arriveName,arriveCode ,timestamp ) values (null,?,?,?,?,?)";
				db.execSQL(insertSql, new Object[]{model.departName, model.departCode, model.arriveName, model.arriveCode, System.currentTimeMillis()});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * Returns before opening the database when PubFun.isEmpty reports the list empty. Each item is
	 * inserted as a new row without the lookup the single-item overload does, so a pair that is
	 * already stored gets a second row. No transaction wraps the loop, so rows written before a
	 * failure stay. Errors go to SYLog with the table name as the tag.
	 */
	public void updateTrafficSearchHistory(List<TrafficSearch> searches) {
		if (PatchDispatcher.getPatch(1760, 18) != null) {
			PatchDispatcher.getPatch(1760, 18).dispatch(18, new Object[]{searches}, this);
			return;
		}
		if (PubFun.isEmpty(searches)) return;
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				for (TrafficSearch model : searches) {
					String insertSql = "replace into " + TRAFFIC_HISTORY_TABLE
						+ "(id,departName,departCode,arriveName,arriveCode ,timestamp ) values (null,?,?,?,?,?)";
					db.execSQL(
						insertSql,
						new Object[]{
							model.departName,
							model.departCode,
							model.arriveName,
							model.arriveCode,
							System.currentTimeMillis()
						}
					);
				}
			}
		} catch (Exception ex) {
			SYLog.error(TRAFFIC_HISTORY_TABLE, ex);
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * Reads positions 1 to 4 from "select *", which depend on the create order in initTable. It
	 * returns at most 6 entries, newest timestamp first. id and timestamp are not copied into the
	 * result.
	 */
	public List<TrafficSearch> getTrafficSearchHistoryList() {
		if (PatchDispatcher.getPatch(1760, 19) != null) {
			return (List<TrafficSearch>) PatchDispatcher.getPatch(1760, 19).dispatch(19, new Object[0], this);
		}
		List<TrafficSearch> searches = new ArrayList<TrafficSearch>();
		Cursor cursor = null;
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				String querySql = "select * from " + TRAFFIC_HISTORY_TABLE + " order by upper(timestamp) DESC limit 6";
				cursor = db.rawQuery(querySql, null);
				if (null != cursor && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						TrafficSearch model = new TrafficSearch();
						model.departName = cursor.getString(1);
						model.departCode = cursor.getString(2);
						model.arriveName = cursor.getString(3);
						model.arriveCode = cursor.getString(4);
						searches.add(model);
					}
				}
			}
		} catch (Exception ex) {
			SYLog.error(TRAFFIC_HISTORY_TABLE, ex);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
		return searches;
	}

	/**
	 * Removes every row whose departCode and arriveCode both match, whatever names are stored with
	 * them.
	 */
	public void deleteTrafficSearchHistory(TrafficSearch search) {
		if (PatchDispatcher.getPatch(1760, 20) != null) {
			PatchDispatcher.getPatch(1760, 20).dispatch(20, new Object[]{search}, this);
			return;
		}
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				String deleteSql = "delete from " + TRAFFIC_HISTORY_TABLE + " where departCode= ? and arriveCode = ?";
				db.execSQL(deleteSql, new Object[]{search.departCode, search.arriveCode});
			}
		} catch (Exception ex) {
			SYLog.error(TRAFFIC_HISTORY_TABLE, ex);
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * Deletes every row of the combined traffic history table.
	 */
	public void clearTrafficSearchHistory() {
		if (PatchDispatcher.getPatch(1760, 21) != null) {
			PatchDispatcher.getPatch(1760, 21).dispatch(21, new Object[0], this);
			return;
		}
		try {
			db = dbHelper.openDatabase();
			synchronized(this) {
				String deleteSql = "delete from " + TRAFFIC_HISTORY_TABLE;
				db.execSQL(deleteSql);
			}
		} catch (Exception ex) {
			SYLog.error(TRAFFIC_HISTORY_TABLE, ex);
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * Plain holder for one route. Its four fields map one-to-one to the name and code columns. id
	 * and timestamp are produced by the SQL in the methods above and are not carried here.
	 */
	public static class TrafficSearch {
		public String departName;
		public String departCode;
		public String arriveName;
		public String arriveCode;
	}

	////////////////////////////////
	//////  汽车搜索历史    /////////
	////////////////////////////////

    /**
     * 获取搜索过的汽车历史信息数据
     */
    public ArrayList<OftenLineModel> getBusSearchHisList() {
		// Reads fromCity and toCity by position 1 and 2 and returns at most 6 routes, newest
		// first.
		if (PatchDispatcher.getPatch(1760, 22) != null) {
			return (ArrayList<OftenLineModel>) PatchDispatcher.getPatch(1760, 22).dispatch(22, new Object[0], this);
		}
        ArrayList<OftenLineModel> list = new ArrayList<OftenLineModel>();
        Cursor cursor = null;
        try {
            db = dbHelper.openDatabase();
            synchronized (this) {
                String querySql = "select * from tbl_bus_search_his order by upper(timestamp) DESC limit 6";
                cursor = db.rawQuery(querySql, null);
                if (null != cursor && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        OftenLineModel model = new OftenLineModel();
                        model.setFromStation(cursor.getString(1));
                        model.setToStation(cursor.getString(2));
                        list.add(model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbHelper.closeSQLiteDatabase();
        }
        return list;
    }


    /**
     * 插入搜索过的汽车历史信息数据
     *
     * @param model 要保存的数据
     */
    public void updateBusSearchHis(OftenLineModel model) {
		// Works like updateSearchHis for types 0 and 1, but on the bus table. A stored pair only
		// gets a new timestamp, and a new pair is inserted with an autoincrement id.
		if (PatchDispatcher.getPatch(1760, 23) != null) {
			PatchDispatcher.getPatch(1760, 23).dispatch(23, new Object[]{model}, this);
			return;
		}
        Cursor cursor = null;
        try {
            db = dbHelper.openDatabase();
            String querySql = "select * from tbl_bus_search_his where fromCity = ? and toCity = ? ";
            cursor = db.rawQuery(querySql, new String[]{model.getFromStation(), model.getToStation()});
            if (null != cursor && cursor.getCount() > 0) {
                String updateSql = "update tbl_bus_search_his"
                        + " set timestamp = ? where fromCity = ? and toCity = ?";
                db.execSQL(updateSql, new Object[]{System.currentTimeMillis(), model.getFromStation(), model.getToStation()});
            } else {
                String insertSql = "replace into tbl_bus_search_his(id,fromCity,toCity ,timestamp ) values (null,?,?,?)";
                db.execSQL(insertSql, new Object[]{model.getFromStation(), model.getToStation(), System.currentTimeMillis()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbHelper.closeSQLiteDatabase();
        }
    }


    /**
     * 删除搜索过的汽车历史信息数据
     *
     * @param model 要删除的数据
     */
    public void deleteBusSearchHis(OftenLineModel model) {
		// Deletes every bus history row with this from/to pair.
		if (PatchDispatcher.getPatch(1760, 24) != null) {
			PatchDispatcher.getPatch(1760, 24).dispatch(24, new Object[]{model}, this);
			return;
		}
        try {
            db = dbHelper.openDatabase();
            synchronized (this) {
                String deleteSql = "delete from tbl_bus_search_his where fromCity=? and toCity = ?";
                db.execSQL(deleteSql, new Object[]{model.getFromStation(), model.getToStation()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeSQLiteDatabase();
        }
    }


    /**
     * 删除所以的汽车历史搜索信息数据
     */
    public void deleteAllBusSearchHis() {
		// Deletes every bus history row.
		if (PatchDispatcher.getPatch(1760, 25) != null) {
			PatchDispatcher.getPatch(1760, 25).dispatch(25, new Object[0], this);
			return;
		}
        try {
            db = dbHelper.openDatabase();
            synchronized (this) {
                db.execSQL("delete from tbl_bus_search_his", new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeSQLiteDatabase();
        }
    }


    ////////////////////////////////
    //////  地址管理    => tbl_address    /////////
    ////////////////////////////////

    /**
     * 增加地址
     * @param addressee 联系人信息
     * */
    public boolean addAddressee(AddresseeModel addressee) {
		// Inserts by position, with null giving a new autoincrement id. It returns true unless an
		// exception escapes, and it does not report the new id.
		if (PatchDispatcher.getPatch(1760, 26) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 26).dispatch(26, new Object[]{addressee}, this);
		}
		try {
			db = dbHelper.openDatabase();
			db.execSQL("insert into tbl_address values(null,?,?,?,?)", new Object[]{addressee.getName(), addressee.getMobile(), addressee.getZipCode(), addressee.getAddress()});
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

    /**
     * 更新地址
     * @param addressee 联系人信息
     * */
    public boolean updateAddressee(AddresseeModel addressee) {
		// Updates the row whose id equals getAddressid(). The row count from db.update is not
		// checked, so it also returns true when no row has that id.
		if (PatchDispatcher.getPatch(1760, 27) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 27).dispatch(27, new Object[]{addressee}, this);
		}
		try {
			db = dbHelper.openDatabase();
			ContentValues values = new ContentValues();
			values.put("receiver", addressee.getName());
			values.put("mobile", addressee.getMobile());
			values.put("zipcode", addressee.getZipCode());
			values.put("address", addressee.getAddress());
			db.update("tbl_address", values, "id=?", new String[]{addressee.getAddressid() + ""});
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

    /**
     * 删除地址
     *
     * @param addressid 地址的id
     */
    public boolean deleteAddressee(int addressid) {
		// Returns true whenever no exception escapes, whether or not a row with that id existed.
		if (PatchDispatcher.getPatch(1760, 28) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 28).dispatch(28, new Object[]{new Integer(addressid)}, this);
		}
        try {
            db = dbHelper.openDatabase();
            db.delete("tbl_address", "id=?", new String[]{addressid + ""});
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            dbHelper.closeSQLiteDatabase();
        }
    }

    /**
     * 获取所有地址
     */
    public ArrayList<AddresseeModel> getAllAddresseeList() {
		// No sort order is passed to the query, so rows come back in SQLite's own order. An empty
		// table makes moveToFirst false and returns an empty list. Exceptions are swallowed, and
		// the entries read before the failure are returned.
		if (PatchDispatcher.getPatch(1760, 29) != null) {
			return (ArrayList<AddresseeModel>) PatchDispatcher.getPatch(1760, 29).dispatch(29, new Object[0], this);
		}
        ArrayList<AddresseeModel> models = new ArrayList<AddresseeModel>();
        Cursor cursor = null;
        try {
            db = dbHelper.openDatabase();
            cursor = db.query("tbl_address", null, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    AddresseeModel model = new AddresseeModel();
                    model.setAddressid(cursor.getInt(cursor.getColumnIndex("id")));
                    model.setName(cursor.getString(cursor.getColumnIndex("receiver")));
                    model.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    model.setZipCode(cursor.getString(cursor.getColumnIndex("zipcode")));
                    model.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbHelper.closeSQLiteDatabase();
        }

        return models;
    }


    /**
     * 删除所有云票务订单信息
     */
	public boolean deleteCloudTickets() {
		// Clears the whole cloud-ticket table, for every account.
		if (PatchDispatcher.getPatch(1760, 30) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 30).dispatch(30, new Object[0], this);
		}

		try {
			db = dbHelper.openDatabase();
			db.delete("tbl_cloud_tickets", null, null);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

    ////////////////////////////////
    //////  通知管理    => tbl_notify     /////////
    ////////////////////////////////

    /**
     * 添加通知
     *
     * @param title      标题
     * @param summary    简述
     * @param content    内容
     */
    public boolean addNotify(String title, String summary, String content,String flag) {

		// Builds a model with the receive time taken from PubFun.getServerTime and formatted by
		// DateUtil.DateToStr's default format. It then hands off to addNotify(NotifyModel), so
		// both overloads insert the same way, and the handoff goes through that overload's own
		// patch check.
		if (PatchDispatcher.getPatch(1760, 31) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 31).dispatch(31, new Object[]{title, summary, content, flag}, this);
		}

        NotifyModel notifyModel = new NotifyModel();
        notifyModel.setTitle(title);
        notifyModel.setSummary(summary);
        notifyModel.setContent(content);
        notifyModel.setFlag(flag);
        notifyModel.setReceiveTime(DateUtil.DateToStr(PubFun.getServerTime()));
        return addNotify(notifyModel);
    }

    /**
     * 添加通知
     */
    public boolean addNotify(NotifyModel notifyModel) {
		// Inserts by position: null for the id, then title, summary, content, receiveTime, flag,
		// matching the tbl_notify create order.
		if (PatchDispatcher.getPatch(1760, 32) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 32).dispatch(32, new Object[]{notifyModel}, this);
		}
        try {
            db = dbHelper.openDatabase();
            db.execSQL("insert into tbl_notify values(null,?,?,?,?,?)", new Object[]{notifyModel.getTitle(), notifyModel.getSummary(), notifyModel.getContent(), notifyModel.getReceiveTime(),notifyModel.getFlag()});
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            dbHelper.closeSQLiteDatabase();
        }
    }

    /**
     * 已读某条通知
     * @param id 通知id
     * */
    public boolean readNotify(int id) {
		// The id is appended to the SQL text. Because it is an int, only digits and a minus sign
		// can appear. It returns true even when no row has that id.
		if (PatchDispatcher.getPatch(1760, 33) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 33).dispatch(33, new Object[]{new Integer(id)}, this);
		}

		try {
			db = dbHelper.openDatabase();
			db.execSQL("update tbl_notify set flag = 'Y' where id=" + id);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
     * 已读某条通知
     * */
    public boolean readNotify(NotifyModel notify) {
		// Flags every row whose title, summary and content all match, so identical notifications
		// are marked read together.
		if (PatchDispatcher.getPatch(1760, 34) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 34).dispatch(34, new Object[]{notify}, this);
		}
		try {
			db = dbHelper.openDatabase();
			db.execSQL("update tbl_notify set flag = 'Y' where title=? and summary=? and content=?", new Object[]{notify.getTitle(),notify.getSummary(),notify.getContent()});
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

    /**
     * 获取所有通知
     */
    public ArrayList<NotifyModel> getAllNotify() {
		// Sorted ascending by the text of receiveTime. The id column is read as a string and
		// parsed to int. An empty table or any exception returns the rows read so far.
		if (PatchDispatcher.getPatch(1760, 35) != null) {
			return (ArrayList<NotifyModel>) PatchDispatcher.getPatch(1760, 35).dispatch(35, new Object[0], this);
		}
        ArrayList<NotifyModel> notifyModels = new ArrayList<NotifyModel>();
        Cursor cursor = null;
        try {
            db = dbHelper.openDatabase();
            cursor = db.query("tbl_notify", null, null, null, null, null, "receiveTime", null);
            if (cursor.moveToFirst()) {
                do {
                    NotifyModel notifyModel = new NotifyModel();
                    notifyModel.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    notifyModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    notifyModel.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                    notifyModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    notifyModel.setReceiveTime(cursor.getString(cursor.getColumnIndex("receiveTime")));
                    notifyModel.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                    notifyModels.add(notifyModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbHelper.closeSQLiteDatabase();
        }

        return notifyModels;
    }

    /**
     * 删除通知
     *
     * @param id 通知的id
     */
    public boolean deleteNotify(int id) {
		// Returns true whenever no exception escapes, whether or not the id existed.
		if (PatchDispatcher.getPatch(1760, 36) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 36).dispatch(36, new Object[]{new Integer(id)}, this);
		}
        try {
            db = dbHelper.openDatabase();
            db.delete("tbl_notify", "id=?", new String[]{String.valueOf(id)});
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            dbHelper.closeSQLiteDatabase();
        }
    }


    /**
     * 删除所有通知
     */
    public boolean deleteAllNotify() {
		// Removes every notification, read or not.
		if (PatchDispatcher.getPatch(1760, 37) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 37).dispatch(37, new Object[0], this);
		}

        try {
            db = dbHelper.openDatabase();
            db.delete("tbl_notify", null, null);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            dbHelper.closeSQLiteDatabase();
        }
    }

    /**
     * 订单号不在 zxInfo 表中时写入
     *
     * @param orderNo 订单号
     */
    public boolean addZxInfo(String orderNo) {

		// The existence check goes through isZX, which opens the database and closes the helper in
		// its own finally before the insert here runs. The insert's return value is not checked,
		// so the result is true both when a row was added and when the order number was already
		// present.
		if (PatchDispatcher.getPatch(1760, 38) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 38).dispatch(38, new Object[]{orderNo}, this);
		}

        try {
            db = dbHelper.openDatabase();
            if (!isZX(orderNo)) {
                ContentValues values = new ContentValues();
                values.put("orderNo", orderNo);
                db.insert("zxInfo", null, values);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            dbHelper.closeSQLiteDatabase();
        }
    }

    /**
     * 判断订单号是否已在 zxInfo 表中
     *
     * @param orderNo 订单号
     */
    public boolean isZX(String orderNo) {
		// Returns true when at least one row has this orderNo. A failed query also returns false,
		// so it cannot be told apart from an absent order number.
		if (PatchDispatcher.getPatch(1760, 39) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 39).dispatch(39, new Object[]{orderNo}, this);
		}

        Cursor cursor = null;
        try {
            db = dbHelper.openDatabase();
            String where = "orderNo=?";
            cursor = db.query("zxInfo", null, where, new String[]{orderNo}, null, null, null, null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            dbHelper.closeSQLiteDatabase();
        }
    }


	/**
	 * 保存T6乘机人列表
	 * */
	public synchronized boolean saveT6Passenger(List<Passenger> list,String account){

		// Replaces one account's list. The account's rows are deleted first through
		// deleteT6PassengerByAccount, which re-enters this monitor and opens and closes the helper
		// itself. Then each passenger is inserted as JSON. With no transaction, a failed insert
		// leaves the deletion and earlier inserts in place and returns false. An empty list just
		// clears the account and returns true.
		if (PatchDispatcher.getPatch(1760, 40) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 40).dispatch(40, new Object[]{list, account}, this);
		}

		try {
			deleteT6PassengerByAccount(account);

			db = dbHelper.openDatabase();
			for(Passenger passenger : list){
				db.execSQL("insert into tbl_t6passenger values(null,?,?)", new String[]{JsonTools.getJsonString(passenger), account});
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * 根据用户id，删除该用户所有的乘机人
	 * @param account 用户id
	 * */
	public synchronized boolean deleteT6PassengerByAccount(String account) {

		// Deletes every row stored under this account. Rows of other accounts are untouched.
		if (PatchDispatcher.getPatch(1760, 41) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 41).dispatch(41, new Object[]{account}, this);
		}

		try {
			db = dbHelper.openDatabase();
			db.delete("tbl_t6passenger", "account=?", new String[]{account});
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * 删除所有T6乘机人
	 * */
	public boolean deleteAllT6Passenger(){

		// Clears the whole passenger table for every account, with no account filter.
		if (PatchDispatcher.getPatch(1760, 42) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 42).dispatch(42, new Object[0], this);
		}

		try {
			db = dbHelper.openDatabase();
			db.delete("tbl_t6passenger", null, null);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * 获得该用户的所有乘机人
	 * */
	public ArrayList<Passenger> getPassengerList(String account){

		// Returns this account's passengers in storage order, each parsed from the value column by
		// JsonTools.getBean. Exceptions are swallowed, and the passengers parsed before the
		// failure are returned.
		if (PatchDispatcher.getPatch(1760, 43) != null) {
			return (ArrayList<Passenger>) PatchDispatcher.getPatch(1760, 43).dispatch(43, new Object[]{account}, this);
		}

		ArrayList<Passenger> passengers = new ArrayList<Passenger>();
		Cursor cursor = null;
		try {
			db = dbHelper.openDatabase();
			String where = "account=?";
			cursor = db.query("tbl_t6passenger", null, where, new String[]{account}, null, null, null);
			if (cursor.moveToFirst()) {
				do {
					Passenger passenger = new Passenger();
					passenger = (Passenger) JsonTools.getBean(cursor.getString(cursor.getColumnIndex("value")), Passenger.class);
					passengers.add(passenger);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}

		return passengers;
	}

	/**
	 * 保存已"通过"验证的乘机人信息
	 *
	 * @param passengerInfo 乘机人证件
	 */
	public boolean savePassedPassenger(String passengerInfo) {
		// Stores the given string as it is. For isPassed to find it later, it must equal the
		// passenger name followed directly by the passport code.
		if (PatchDispatcher.getPatch(1760, 44) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 44).dispatch(44, new Object[]{passengerInfo}, this);
		}
		try {
			db = dbHelper.openDatabase();
			String insert = "replace into tbl_passenger_check(id , passengerInfo ) values (null,?)";
			db.execSQL(insert, new Object[]{passengerInfo});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
	}

	/**
	 * 判断是不是在"通过"列表中
	 */
	public boolean isPassed(PassengerModel passenger) {

		// The lookup key is getPassengerName() joined directly to getPassportCode(). A name "A"
		// with code "123" is looked up as "A123". Any matching row returns true, and an exception
		// returns false.
		if (PatchDispatcher.getPatch(1760, 45) != null) {
			return (boolean) PatchDispatcher.getPatch(1760, 45).dispatch(45, new Object[]{passenger}, this);
		}

		Cursor cursor = null;
		try {
			db = dbHelper.openDatabase();
			String where = "passengerInfo=?";
			cursor = db.query("tbl_passenger_check", null, where, new String[]{passenger.getPassengerName() + passenger.getPassportCode()}, null, null, null, null);
			return cursor.getCount() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
	}
}
