/*
 * Stores recent route searches as "departure-arrival" strings joined by commas under one
 * SharedPreferences key, with the newest entry last. Adding moves a repeated route to the end and
 * keeps at most six entries. getHistory returns the default route whenever nothing is stored, so a
 * fresh or cleared history is never empty. The instance uses double-checked locking on a volatile
 * field.
 */
package com.app.ztship.util;

import android.text.TextUtils;

import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 搜索历史记录
 * 
 */
public class SearchHistory {

	private static volatile SearchHistory instance;
	private final String historyKey = "ship_20171114_key";
	/**
	 * Returned alone whenever the stored value is empty, and it is written back if that list is
	 * later saved by add or remove.
	 */
	private final String defaultEntry = "北海-涠洲岛";
	
	public static SearchHistory getInstance() {
		if (instance == null) {
			synchronized (SearchHistory.class) {
				if (instance == null) {
					instance = new SearchHistory();
				}
			}
		}
		return instance;
	}

	/**
	 * 清空航线历史
	 */
	public boolean clearHistory() {
		SharedPreferencesHelper.commitData(historyKey, "");
		return true;
	}

	/**
	 * 移除指定的航线历史
	 */
	public boolean removeHistory(String history) {
		if (StringUtil.strIsEmpty(history))
			return false;
		ArrayList<String> historyList = getHistory();
		if (historyList == null) {
			return true;
		}
		Iterator<String> it = historyList.iterator();
		while (it.hasNext()) {
			// Only the first equal entry is removed.
			if (it.next().equals(history)) {
				it.remove();
				break;
			}
		}
		// 与读取时的逗号分隔格式保持一致
		SharedPreferencesHelper.commitData(historyKey,
				TextUtils.join(",", historyList));
		return true;
	}

	/**
	 * 存入最近查询的航线
	 */
	public boolean addHistory(String departure, String arrival) {
		if (StringUtil.strIsEmpty(departure)
				|| StringUtil.strIsEmpty(arrival))
			return false;
		// 始发站-目的站
		String value = buildEntry(departure, arrival);
		ArrayList<String> historyList = getHistory();
		// 去重
		Iterator<String> it = historyList.iterator();
		while (it.hasNext()) {
			// 已经存过了
			if (it.next().equals(value)) {
				it.remove();
				break;
			}
		}
		// 超过了允许存的的最多数,则删除最前一个
		if (historyList.size() >= 6) {
			historyList.remove(0);
		}
		historyList.add(value);
		StringBuilder sb = new StringBuilder();
		// An entry that contains a comma would come back as separate entries after the split in
		// getHistory.
		for (String entry : historyList) {
			sb.append(entry).append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		SharedPreferencesHelper.commitData(historyKey, sb.toString());
		return true;
	}

	/**
	 * 获取历史航线
	 */
	public ArrayList<String> getHistory() {
		ArrayList<String> list = new ArrayList<>();
		String savedHistory = SharedPreferencesHelper.getString(historyKey, "");
		if (StringUtil.strIsNotEmpty(savedHistory)) {
			// split drops trailing empty strings, but empty entries in the middle are kept.
			for (String entry : savedHistory.split(",")) {
				list.add(entry);
			}
		}
		if (list.size() == 0) {
			list.add(defaultEntry);
		}
		return list;
	}

	private String buildEntry(String departure, String arrival) {
		return departure + "-" + arrival;
	}
}
