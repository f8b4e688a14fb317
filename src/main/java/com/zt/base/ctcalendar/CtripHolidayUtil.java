/*
 * Answers two questions for the calendar: the holiday name of a day, and whether a date is a legal
 * holiday (2) or a make-up working day (1). The data is a list of HolidayCell, one per year, each
 * holding HolidayInfo entries. At construction it is read from a serialized cache file if that
 * file is under a week old, and it is replaced when the mobile-config "Holiday" category delivers
 * content, which also rewrites the file and empties both lookup maps. The date-keyed maps are
 * rebuilt lazily on the first query that finds them empty, and both queries fall back to DateUtil
 * while no list is loaded.
 */
package com.zt.base.ctcalendar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zt.base.utils.SerializeUtil;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 节假日信息获取
 * 
 */
public class CtripHolidayUtil {
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * instance.
	 */
	private static volatile CtripHolidayUtil holidayUtil = null;
	private ArrayList<HolidayCell> mHolidayList;
	/**
	 * Filled by initHolidayMap from mHolidayList and cleared when new config data arrives, so the
	 * next checkVacation rebuilds it.
	 */
	private Map<String, Integer> mHolidayMap; // key:一串日期字符串, value:1表示调休上班日,
												// 2表示法定假日
	private Map<String, String> mHolidayNameMap;
	private final String HOLIDAY_LOCAL;
	/**
	 * 7*24*60*60*1000 = 604,800,000 ms, which still fits in int arithmetic before widening to
	 * long.
	 */
	private static final long EXPIRE_TIME = 7 * 24 * 60 * 60 * 1000; // 一个星期

	private CtripHolidayUtil() {
		mHolidayList = new ArrayList<HolidayCell>();
		mHolidayMap = new HashMap<String, Integer>();
		mHolidayNameMap = new HashMap<>();
		// Must be assigned before checkExpire runs, because that call reads this path.
		HOLIDAY_LOCAL = FileUtil.CACHE_FOLDER + "/holiday_local.serl";
		// Loads the cached list first so queries have data before the asynchronous config callback
		// arrives.
		checkExpire();
		saveHolidayInfo();
	}

	public static CtripHolidayUtil getInstance() {
		if (holidayUtil == null) {
			synchronized (CtripHolidayUtil.class) {
				if (holidayUtil == null) {
					// The first call reads the cache from disk and registers the config request.
					holidayUtil = new CtripHolidayUtil();
				}
			}
		}

		return holidayUtil;
	}

	/**
	 * 获取节日信息
	 * 
	 * @param date
	 *           ("yyyyMMdd")
	 * @return 假日名字
	 */
	public String getHolidayName(String date) {
		// Requires at least the 8 characters of yyyyMMdd; null or shorter input yields an empty
		// name.
		if (date == null || date.length() < 8) {
			return "";
		}
		if(mHolidayList == null || mHolidayList.size() <= 0){
			return DateUtil.getHolidayString(date);
		}
		// Keys are Year + HolidayDay, e.g. "2024" + "1001" gives "20241001", so only the festival
		// day itself gets a name, not the other days of the break.
		if (mHolidayNameMap == null || mHolidayNameMap.size() == 0) {
			initHolidayNameMap();
			if (mHolidayNameMap.containsKey(date)) {
				return mHolidayNameMap.get(date);
			}
		} else {
			if (mHolidayNameMap.containsKey(date)) {
				return mHolidayNameMap.get(date);
			}
		}
		return "";
	}

	/**
	 * 检测是否为节假日
	 * 
	 * @param cal 要检测的日期
	 * @return 1 调休上班日 2 节假日 -1 未知；无配置数据时返回 DateUtil.checkVacation 的结果
	 */
	public int checkVacation(Calendar cal) {
		if (cal == null) {
			return -1;
		}
		// The fallback works on a copy, so the caller's Calendar is left unchanged.
		if(mHolidayList == null || mHolidayList.size() <= 0){
			Calendar cTemp = (Calendar) cal.clone();
			cTemp.add(Calendar.MONTH, 1);
			return DateUtil.checkVacation(cTemp);
		}
		cal = (Calendar) cal.clone();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1; 5 March 2024 becomes "20240305".
		String date = getdateString(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, day);
		if (date == null || date.length() < 8) {
			return -1;
		}
		if (mHolidayMap == null || mHolidayMap.size() == 0) {
			initHolidayMap();
			if (mHolidayMap.containsKey(date)) {
				return mHolidayMap.get(date);
			}
		} else {
			if (mHolidayMap.containsKey(date)) {
				return mHolidayMap.get(date);
			}
		}

		// Dates in neither set, including ordinary days, return -1.
		return -1;
	}

	/**
	 * 判断缓存是否失效，未失效时从本地缓存读取假日数据
	 * 
	 * @return true 表示已失效
	 */
	public boolean checkExpire() {
		File file = new File(HOLIDAY_LOCAL);
		
		// The cache is fresh when the file was modified within EXPIRE_TIME.
		if (file.exists() && System.currentTimeMillis() - file.lastModified() <= EXPIRE_TIME) {
			// A list already in memory is kept without rereading the file.
			if(mHolidayList != null && mHolidayList.size() != 0){
				return false;
			}
			mHolidayList = (ArrayList<HolidayCell>) (SerializeUtil.deSerialize(HOLIDAY_LOCAL));
			// A failed read leaves an empty list, so the size checks elsewhere still work.
			if (mHolidayList == null){	
				mHolidayList = new ArrayList<HolidayCell>();
			}
			return false;
		} else {
			// Returns true when the file is missing or older than a week, leaving the list as it
			// is.
			return true;
		}
	}

	/**
	 * 保存假日数据
	 */
	private void saveHolidayInfo() {
		if (!checkExpire()) {
		}
		// The callback runs later; until then, queries use the cached list or the DateUtil
		// fallback.
		CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("Holiday",
				new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {

					@Override
					public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel model) {
						try {
							JSONObject object = new JSONObject(model.configContent);
							String holidayStr = object.getString("Holiday");
							
							// The "Holiday" field holds a JSON array whose elements carry Year and
							// HolidayList.
							List<Map<String, Object>> list = JSON.parseObject(new JSONArray(holidayStr).toString(), new TypeReference<List<Map<String, Object>>>(){});
							
							// A null or empty list leaves the current data and the cache file
							// untouched.
							if (null != list && !list.isEmpty()) {
								ArrayList<HolidayCell> newList = new ArrayList<HolidayCell>();
								for (int i = 0; i < list.size(); i++) {
									Map<String, Object> map =  list.get(i);
									List<HolidayInfo> holidayList = JSON.parseArray(map.get("HolidayList").toString(), HolidayInfo.class);
									HolidayCell cell = new HolidayCell();
									cell.Year = (String) map.get("Year");
									cell.HolidayList = (ArrayList<HolidayInfo>) holidayList;						
									newList.add(cell);
								}
								// The list is swapped before the maps are cleared so that lazy
								// rebuilds read the new data, and serializing it also resets the
								// file age used by checkExpire.
								mHolidayList = newList;
								mHolidayMap.clear();
								mHolidayNameMap.clear();
								SerializeUtil.serialize(mHolidayList, HOLIDAY_LOCAL);
							}
						} catch (Exception e) {
							// Any parse failure keeps the previous data.
							LogUtil.d("error when parse mobileconfig holiday data");
						}
					}

				});
	}

	/**
	 * 初始化假日Map
	 * 将节假日缓存为map,key为日期[20140101,20140102], value为标识[1表示调休上班日,2表示假日]
	 */
	public void initHolidayMap() {
		for (int i = 0; i < mHolidayList.size(); i++) {
			HolidayCell cell = mHolidayList.get(i);
			if (cell == null) {
				continue;
			}
			// A cell without Year stops processing of all later cells.
			if (StringUtil.emptyOrNull(cell.Year)) {
				break;
			}
			int year = Integer.parseInt(cell.Year);
			ArrayList<HolidayInfo> holidayList = cell.HolidayList;
			for (int j = 0; j < holidayList.size(); j++) {
				HolidayInfo holidayInfo = holidayList.get(j);
				year = Integer.parseInt(cell.Year);
				// StartDay is MMdd; a blank month or day part aborts the whole build, leaving the
				// map partly filled.
				if (StringUtil.emptyOrNull(holidayInfo.StartDay.substring(0, 2)) || StringUtil.emptyOrNull(holidayInfo.StartDay.substring(2, 4))) {
					return;
				}
				int month = Integer.parseInt(holidayInfo.StartDay.substring(0, 2));
				int day = Integer.parseInt(holidayInfo.StartDay.substring(2, 4));
				// 调休上班日
				String[] workDays = holidayInfo.WorkDay.split(",");
				// Each WorkDay entry is MMdd prefixed with the year, e.g. "2024" + "0929" gives
				// key "20240929" with value 1.
				if (!StringUtil.emptyOrNull(workDays)) {
					for (int n = 0; n < workDays.length; n++) {
						mHolidayMap.put(year + workDays[n], 1);
					}
				}
				// 节假日
				for (int k = 0; k < holidayInfo.HolidayCount; k++) {
					// Pads month and day to two digits to match getdateString keys; year 2024,
					// month 5, day 1 gives "20240501".
					if (month >= 10 && day >= 10) {
						mHolidayMap.put(year + "" + month + "" + day, 2);
					} else if (month < 10 && day < 10) {
						mHolidayMap.put(year + "" + "0" + month + "" + "0" + day, 2);
					} else if (month < 10 && day >= 10) {
						mHolidayMap.put(year + "" + "0" + month + "" + day, 2);
					} else if (month >= 10 && day < 10) {
						mHolidayMap.put(year + "" + month + "" + "0" + day, 2);
					}
					mHolidayMap.put(year + "" + month + "" + day, 2);
					// 推进到下一天
					if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10) {
						// Advances by hand through month ends; StartDay "1231" with HolidayCount 3
						// in year 2023 marks 20231231, 20240101 and 20240102.
						if (day == 31) {
							day = 1;
							month++;
						} else {
							day++;
						}
					} else if (month == 4 || month == 6 || month == 9 || month == 11) {
						if (day == 30) {
							day = 1;
							month++;
						} else {
							day++;
						}
					} else if (month == 2 && isLeapYear(year)) {
						// February's length depends on isLeapYear of the current year, which has
						// already been advanced if the holiday crossed New Year.
						if (day == 29) {
							day = 1;
							month++;
						} else {
							day++;
						}
					} else if (month == 2 && !isLeapYear(year)) {
						if (day == 28) {
							day = 1;
							month++;
						} else {
							day++;
						}
					} else if (month == 12) {
						// The year rollover lets a holiday that starts in late December continue
						// into January keys.
						if (day == 31) {
							day = 1;
							month = 1;
							year++;
						} else {
							day++;
						}
					}
				}
			}
		}
	}
	
	public void initHolidayNameMap(){
		if(this.mHolidayList!=null){
			for (int i = 0; i<mHolidayList.size(); i++) {
				HolidayCell cell = mHolidayList.get(i);
				if (cell == null || cell.HolidayList == null) {
					continue;
				}
				ArrayList<HolidayInfo> list = cell.HolidayList;
				for (int j = 0; j < list.size(); j++) {
					HolidayInfo hi = list.get(j);
					if (hi == null)
						continue;
					mHolidayNameMap.put(cell.Year+hi.HolidayDay, hi.HolidayName);
				}
			}
		}
	}

	/**
	 * 判断是否为闰年
	 * @param year
	 *            年份
	 */
	public boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
		if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Zero-pads month and day below 10, so (2024, 3, 15) gives "20240315", the same key format
	 * initHolidayMap writes.
	 */
	public static String getdateString(int year, int month, int day) {

		String dateString = "";

		if (month >= 10 && day >= 10) {
			dateString = year + "" + month + "" + day;

		} else if (month < 10 && day < 10) {
			dateString = year + "" + "0" + month + "" + "0" + day;

		} else if (month < 10 && day >= 10) {
			dateString = year + "" + "0" + month + "" + day;

		} else if (month >= 10 && day < 10) {
			dateString = year + "" + month + "" + "0" + day;
		}


		return dateString;
	}

	/**
	 * Holds one year of data; it is Serializable because the whole list is written to the cache
	 * file.
	 */
	public static class HolidayCell implements Serializable {
		private static final long serialVersionUID = 1L;
		public String Year; // 年份
		public ArrayList<HolidayInfo> HolidayList; // 假日列表
	}

	public static class HolidayInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String HolidayName; // 假日名字
		/**
		 * Combined with the cell's Year to form the name-map key.
		 */
		public String HolidayDay; // 节日那天的MMdd
		public String StartDay; // 假期开始日期
		public String EndDay; // 假期结束日期
		/**
		 * Number of consecutive days, starting at StartDay, that are marked 2.
		 */
		public int HolidayCount; // 假期天数
		public String NoWorkDay; // 无需上班的日期
		public String WorkDay; // 需要上班的调休日期, MMdd以逗号分隔
	}
}
