/*
 * Keeps the list of stored T6 user accounts and their passengers, and converts passenger data
 * between the PassengerModel and Passenger forms. The account list is stored as an encoded JSON
 * array under the "t6_user_list" preference key, and each account's passengers live in
 * TrainDBUtil. Two in-memory caches, mT6UserList and mCurrentT6UserJSON, sit in front of this
 * storage. Reads go through getT6UserList, which loads, orders and caches the list; writes go
 * through saveT6UserList, which drops both caches, writes the list, then calls notifyUserChanged.
 */
package com.zt.base.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.JsFactory;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.Note;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.User;
import com.zt.base.model.ZTUserModel;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserUtil {

	/**
	 * Prefix of the passenger IDs built by convertT6Passenger, which take the form
	 * "zt_pre-<type>-<id_no>-<name>".
	 */
	public static final String T6_PREFIX = "zt_pre";

	/**
	 * Instance handed out by getUserInfo; the caches below belong to an instance, so a UserUtil
	 * made with new would keep its own copies.
	 */
	public static UserUtil userUtil;

	public static UserUtil getUserInfo() {
		// As in every method here, a non-null PatchDispatcher handler for (2814, n) replaces the
		// body, and its result is cast to the return type.
		if (PatchDispatcher.getPatch(2814, 1) != null) {
			return (UserUtil) PatchDispatcher.getPatch(2814, 1).dispatch(1, new Object[0], null);
		}
		if (userUtil == null) {
			userUtil = new UserUtil();
		}
		return userUtil;
	}

	public String getUserId() {
		if (PatchDispatcher.getPatch(2814, 2) != null) {
			return (String) PatchDispatcher.getPatch(2814, 2).dispatch(2, new Object[0], this);
		}
		// Returns "" rather than null when LoginManager has no user model.
		return LoginManager.safeGetUserModel() == null ? "" : LoginManager.safeGetUserModel().userID;
	}

	/**
	 * 获取当前登录12306用户
	 */
	public @Nullable User getT6User() {
		if (PatchDispatcher.getPatch(2814, 3) != null) {
			return (User) PatchDispatcher.getPatch(2814, 3).dispatch(3, new Object[0], this);
		}
		return getT6User(false);
	}

	public String getT6UserName(){
		if (PatchDispatcher.getPatch(2814, 4) != null) {
			return (String) PatchDispatcher.getPatch(2814, 4).dispatch(4, new Object[0], this);
		}
		User user = getT6User();
		return user != null ? user.getLogin() : "";
	}

	/**
	 * Cached JSON form of the current user, cleared by emptyT6User whenever the list is saved or
	 * cleared.
	 */
	private JSONObject mCurrentT6UserJSON;
	/**
	 * 获取当前登录12306用户，以JSONObject对象
	 */
	public @Nullable JSONObject getT6UserJSONObject(boolean isIncludeZLPassenger){
		if (PatchDispatcher.getPatch(2814, 5) != null) {
			return (JSONObject) PatchDispatcher.getPatch(2814, 5).dispatch(5,
					new Object[]{new Byte(isIncludeZLPassenger ? (byte) 1 : (byte) 0)}, this);
		}
		// The cache is returned whatever the flag says, so the flag only matters on the first
		// build after a save; when no user exists, nothing is cached and null is returned.
		if (mCurrentT6UserJSON != null) return mCurrentT6UserJSON;
		User user = getT6User(isIncludeZLPassenger);
		if (user != null) mCurrentT6UserJSON = JsonUtil.toJsonObject(user);
		return mCurrentT6UserJSON;
	}

	public User getT6User(boolean isIncludeZLPassenger){
		if (PatchDispatcher.getPatch(2814, 6) != null) {
			return (User) PatchDispatcher.getPatch(2814, 6).dispatch(6,
					new Object[]{new Byte(isIncludeZLPassenger ? (byte) 1 : (byte) 0)}, this);
		}
		ArrayList<User> t6UserList = getT6UserList();

		if (t6UserList != null && t6UserList.size()>0) {

			User currentUser = null;
			for (int i = 0; i < t6UserList.size(); i++) {
				User user = t6UserList.get(i);
				if(user.isCurrentUser()){
					currentUser = user;
					break;
				}
			}
			// If no entry is flagged, the first one becomes current and the list is persisted,
			// which also clears the caches and triggers notifyUserChanged.
			if(currentUser==null){
				currentUser = t6UserList.get(0);
				t6UserList.get(0).setCurrentUser(true);
				saveT6UserList(t6UserList);
			}

			// Passengers are read from TrainDBUtil by login and set on the returned object, which
			// is the same instance held in mT6UserList unless the list was just saved.
			if(isIncludeZLPassenger) {
				ArrayList<Passenger> passengers = TrainDBUtil.getInstance().getT6PassengerList(currentUser.getLogin());
				currentUser.setPassengers(passengers);
			}
			return currentUser;
		}
		return null;
	}

	public User getT6UserByName(String userName) {
		if (PatchDispatcher.getPatch(2814, 7) != null) {
			return (User) PatchDispatcher.getPatch(2814, 7).dispatch(7, new Object[]{userName}, this);
		}
		return getT6UserByName(userName, false);
	}

	public User getT6UserByName(String userName, boolean isIncludeZLPassenger) {
		if (PatchDispatcher.getPatch(2814, 8) != null) {
			return (User) PatchDispatcher.getPatch(2814, 8).dispatch(8,
					new Object[]{userName, new Byte(isIncludeZLPassenger ? (byte) 1 : (byte) 0)}, this);
		}
		ArrayList<User> t6UserList = getT6UserList();
		
		if (t6UserList != null && t6UserList.size()>0) {
			User userByName = null;
			User currentUser = null;
			for (int i = 0; i < t6UserList.size(); i++) {
				User user = t6UserList.get(i);
				// userName must not be null. With duplicate logins the last match wins, and the
				// current flag is tracked at the same time as a fallback.
				if(userName.equals(user.getLogin())){
					userByName = user;
				}
				if(user.isCurrentUser()){
					currentUser = user;
				}
			}
			User returnUser = null;
			// Fallback order is the named user, then the flagged current user, then the first
			// entry, which is marked current and persisted. For [A, B(current)] and the name "C",
			// B is returned.
			if(userByName==null){
				if(currentUser==null){
					t6UserList.get(0).setCurrentUser(true);
					returnUser = t6UserList.get(0);
					saveT6UserList(t6UserList);
				}else{
					returnUser = currentUser;
				}
			}else{
				returnUser = userByName;
			}
			if(isIncludeZLPassenger){
				ArrayList<Passenger> passengers = TrainDBUtil.getInstance().getT6PassengerList(returnUser.getLogin());
				returnUser.setPassengers(passengers);
			}
			return returnUser;
		}
		return null;
	}

	/**
	 * 获取当前12306用户List
	 */
	public ArrayList<User> getT6UserList() {
		if (PatchDispatcher.getPatch(2814, 9) != null) {
			return (ArrayList<User>) PatchDispatcher.getPatch(2814, 9).dispatch(9, new Object[0], this);
		}
		return getT6UserList(false);
	}

	/**
	 * In-memory copy of the stored list with the current user moved to index 0; null means not
	 * loaded yet or cleared by emptyT6User.
	 */
	private ArrayList<User> mT6UserList = null;

	/**
	 * 获取当前12306用户List
	 *
	 * @param isIncludeZLPassenger
	 *            是否在数据库中查询智联查询人数据赋给当前用户
	 */
	public ArrayList<User> getT6UserList(boolean isIncludeZLPassenger) {
		if (PatchDispatcher.getPatch(2814, 10) != null) {
			return (ArrayList<User>) PatchDispatcher.getPatch(2814, 10).dispatch(10,
					new Object[]{new Byte(isIncludeZLPassenger ? (byte) 1 : (byte) 0)}, this);
		}
		// A cached list is returned as is, whatever isIncludeZLPassenger asks for.
		if (mT6UserList != null) return mT6UserList;
		String userStr = ZTSharePrefs.getInstance().getEncodeString("t6_user_list");
		// A missing or empty stored string, or one that parses to no users, yields null and caches
		// nothing, so the next call reads preferences again.
		if (TextUtils.isEmpty(userStr))
			return null;
		ArrayList<User> userList = (ArrayList<User>) JsonTools.getBeanList(
				userStr, User.class);
		if (userList == null || userList.isEmpty())
			return null;

		User currentUser = null;
		// The first user flagged current is cloned; the clone is removed by equality and
		// reinserted at index 0.
		for (User user : userList) {
			if (user.isCurrentUser()) {
				currentUser = user.clone();
				break;
			}
		}
		// With no flagged user, the first entry is marked current in memory only; unlike
		// getT6User, this does not write the list back.
		if (currentUser == null) {
			userList.get(0).setCurrentUser(true);
		} else {
			userList.remove(currentUser);
			userList.add(0, currentUser);
		}

		// With the flag set, each user gets its passengers from TrainDBUtil before the list is
		// cached.
		if (isIncludeZLPassenger) {
			for (User user : userList) {
				ArrayList<Passenger> passengers = TrainDBUtil.getInstance().getT6PassengerList(user.getLogin());
				user.setPassengers(passengers);
			}
		}
		mT6UserList = userList;
		return mT6UserList;
	}

	/**
	 * 删除指定12306用户信息
	 */
	public void deleteT6User(User user) {
		if (PatchDispatcher.getPatch(2814, 11) != null) {
			PatchDispatcher.getPatch(2814, 11).dispatch(11, new Object[]{user}, this);
			return;
		}
		// Removal uses User equality; only when an element was actually removed are that login's
		// passengers deleted and the list rewritten.
		ArrayList<User> t6UserList = getT6UserList();
		if (null != t6UserList && t6UserList.remove(user)) {
			TrainDBUtil.getInstance().deleteT6PassengerByAccount(user.getLogin());
			saveT6UserList(t6UserList);
		}
	}

	/**
	 * 清除所有12306用户信息
	 */
	public void clearAllT6User() {
		if (PatchDispatcher.getPatch(2814, 12) != null) {
			PatchDispatcher.getPatch(2814, 12).dispatch(12, new Object[0], this);
			return;
		}
		// The caches are cleared first so no later read returns the deleted list; then the
		// preference, the passenger table and JsFactory are updated.
		emptyT6User();
		ZTSharePrefs.getInstance().remove("t6_user_list");
		TrainDBUtil.getInstance().deleteAllT6Passenger();
		notifyUserChanged();
	}

	/**
	 * 保存12306用户信息
	 */
	public void saveT6User(User user) {
		if (PatchDispatcher.getPatch(2814, 13) != null) {
			PatchDispatcher.getPatch(2814, 13).dispatch(13, new Object[]{user}, this);
			return;
		}
		// Users with no login are ignored.
		if (user == null || !StringUtil.strIsNotEmpty(user.getLogin())) {
			return;
		}
		// The argument is flagged current, and the loop unflags each existing entry, stopping at
		// the first null.
		user.setCurrentUser(true);
		ArrayList<User> t6UserList = getT6UserList();
		if (t6UserList != null) {
			int index = -1;
			int size = t6UserList.size();
			for (int i = 0; i < size; i++) {
				User temp = t6UserList.get(i);
				if (temp == null) {
					break;
				}
				temp.setCurrentUser(false);
				// For a login that is already stored: with an empty id_no, the stored entry is
				// kept and flagged current again; with a non-empty id_no, it is replaced by user
				// below. For example, saving B with no id_no into [A(current), B] gives [A,
				// B(current)].
				if (temp.getLogin().equals(user.getLogin())) {

					if (StringUtil.strIsEmpty(user.getId_no())) {
						temp.setCurrentUser(true);
					}
					
					index = i;
				}
			}

			if (index >= 0) {
				if (StringUtil.strIsNotEmpty(user.getId_no())) {
					t6UserList.set(index, user);
				}
			} else {
				// A new login is appended at the end; because it is flagged current, getT6UserList
				// moves it to the front on the next load.
				t6UserList.add(user);
			}
		} else {
			// With no stored list, the user starts a new one.
			t6UserList = new ArrayList<User>();
			t6UserList.add(user);
		}
		ArrayList<Passenger> passengers = user.getPassengers();
		// Passengers are written to TrainDBUtil under this login only when the user carries some.
		if (passengers != null && !passengers.isEmpty()) {
			TrainDBUtil.getInstance().saveT6Passenger(passengers, user.getLogin());
		}

		saveT6UserList(t6UserList);
	}

	/**
	 * 保存12306用户列表信息
	 */
	public void saveT6UserList(ArrayList<User> t6UserList) {
		if (PatchDispatcher.getPatch(2814, 14) != null) {
			PatchDispatcher.getPatch(2814, 14).dispatch(14, new Object[]{t6UserList}, this);
			return;
		}
		if (t6UserList != null) {
			// Both caches are dropped before writing so the next read rebuilds them from the new
			// value; a null list changes nothing.
			emptyT6User();
			ZTSharePrefs.getInstance().setEncodeString("t6_user_list", JsonTools.getJsonArrayString(t6UserList));
			notifyUserChanged();
		}
	}

	private void emptyT6User() {
		if (PatchDispatcher.getPatch(2814, 15) != null) {
			PatchDispatcher.getPatch(2814, 15).dispatch(15, new Object[0], this);
			return;
		}
		mT6UserList = null;
		mCurrentT6UserJSON = null;
	}

	public void notifyUserChanged(){
		if (PatchDispatcher.getPatch(2814, 16) != null) {
			PatchDispatcher.getPatch(2814, 16).dispatch(16, new Object[0], this);
			return;
		}
		// Lets JsFactory reload user info after each save or clear of the list.
		JsFactory.initUserInfo();
	}

	/** 清空当前最后一次用户信息 */
	public void delUserBookInfo() {
		if (PatchDispatcher.getPatch(2814, 17) != null) {
			PatchDispatcher.getPatch(2814, 17).dispatch(17, new Object[0], this);
			return;
		}
		ZTSharePrefs.getInstance().remove("zl_last_book_passengers");
	}

	//获取最新的zt用户信息
	public ZTUserModel getZTUser() {
		if (PatchDispatcher.getPatch(2814, 18) != null) {
			return (ZTUserModel) PatchDispatcher.getPatch(2814, 18).dispatch(18, new Object[0], this);
		}
		// Built fresh on each call from the login model plus ClientID and AppConfig values;
		// nothing is cached.
		ZTUserModel userModel = new ZTUserModel();
		userModel.setUserModel(LoginManager.safeGetUserModel());
		userModel.setCid(ClientID.getClientID());
		userModel.setCver(AppConfig.appVersion);
		userModel.setLang(AppConfig.languageCode);
		userModel.setSid(AppConfig.sessionId);
		userModel.setSyscode(AppConfig.sysCode);
		return userModel;
	}

	public com.alibaba.fastjson.JSONObject getZTUserJson(){
		if (PatchDispatcher.getPatch(2814, 19) != null) {
			return (com.alibaba.fastjson.JSONObject) PatchDispatcher.getPatch(2814, 19).dispatch(19, new Object[0], this);
		}
		com.alibaba.fastjson.JSONObject userJson = new com.alibaba.fastjson.JSONObject();
		LoginUserInfoViewModel model = LoginManager.safeGetUserModel();
		// Login fields are added only when a user model exists; the client and app fields below
		// are always present.
		if(model!=null){
			userJson.put("userName", model.userName);
			userJson.put("authentication", model.authentication);
			userJson.put("userID", model.userID);
			userJson.put("mobilephone", model.bindedMobilePhone);
		}

		userJson.put("syscode", AppConfig.sysCode);
		userJson.put("lang", AppConfig.languageCode);
		userJson.put("cid", ClientID.getClientID());
		userJson.put("cver", AppConfig.appVersion);
		userJson.put("sid", AppConfig.sessionId);

		return userJson;
	}

	/**
	 * 是否是当前登录的12306预订的主体
	 */
	public boolean isBookInLoggedT6(String account){
		if (PatchDispatcher.getPatch(2814, 20) != null) {
			return (Boolean) PatchDispatcher.getPatch(2814, 20).dispatch(20, new Object[]{account}, this);
		}
		// An empty account counts as the logged-in one. Otherwise it must equal the current T6
		// login, so with no stored user no non-empty account matches.
		if(StringUtil.strIsEmpty(account)) return true;
		return getUserInfo().getT6UserName().equals(account);
	}

	/**
	 * 合并旅客信息
	 */
	public void mergeT6Passengers(List<PassengerModel> passengerModelList, List<PassengerModel> t6PassengerList) {
		if (PatchDispatcher.getPatch(2814, 21) != null) {
			PatchDispatcher.getPatch(2814, 21).dispatch(21, new Object[]{passengerModelList, t6PassengerList}, this);
			return;
		}

		// Appends to passengerModelList, in order, each T6 passenger it does not already contain
		// by equals; if either list is null, nothing changes.
		if (t6PassengerList == null || passengerModelList == null) {
			return;
		}
		for (PassengerModel passengerModel : t6PassengerList) {
			if (!passengerModelList.contains(passengerModel)) {
				passengerModelList.add(passengerModel);
			}
		}
	}

	/**
	 * 将当前系统中的12306旅客转换成用户信息
	 */
	public List<PassengerModel> getConveredT6Passenger() {
		if (PatchDispatcher.getPatch(2814, 22) != null) {
			return (List<PassengerModel>) PatchDispatcher.getPatch(2814, 22).dispatch(22, new Object[0], this);
		}
		// Returns an empty list, not null, when no T6 user is stored.
		List<PassengerModel> t6PassengerModelList = new ArrayList<PassengerModel>(15);

		User user = getT6User();
		if (user != null) {
			List<Passenger> t6Passengers = TrainDBUtil.getInstance().getT6PassengerList(user.getLogin());
			for (Passenger passenger : t6Passengers) {
				t6PassengerModelList.add(convertT6Passenger(passenger));
			}
		}

		return t6PassengerModelList;
	}

	/**
	 * 同12306的Passenger类转换为正常的旅客信息类
	 */
	private PassengerModel convertT6Passenger(Passenger passenger) {
		if (PatchDispatcher.getPatch(2814, 23) != null) {
			return (PassengerModel) PatchDispatcher.getPatch(2814, 23).dispatch(23, new Object[]{passenger}, this);
		}
		PassengerModel model = new PassengerModel();

		// For example, a passenger of type "1" with id_no X and name N gets the ID "zt_pre-1-X-N".
		model.setPassengerID(T6_PREFIX + "-" + passenger.getType() + "-" + passenger.getId_no() + "-" + passenger.getName());
		// Types "1" and "4" map to the adult ticket label, "2" to child and "3" to student; any
		// other type leaves the passenger type unset.
		if ("1".equals(passenger.getType()) || "4".equals(passenger.getType())) {
			model.setPassengerType("成人票");// 成人票
		} else if ("2".equals(passenger.getType())) {
			model.setPassengerType("儿童票");// 儿童票
		} else if ("3".equals(passenger.getType())) {
			model.setPassengerType("学生票");// 学生票
		}

		// Id type "1" gets the ID-card label. A type that is a substring of "CGB" is named from
		// the "cardTypes" note list; other types, or a missing note, leave the passport type
		// unset.
		if("1".equals(passenger.getId_type())) {
			model.setPassportType("身份证");//证件类型
		} else {
			if("CGB".contains(passenger.getId_type())) {
				Note note = ZTConfig.getNoteList("cardTypes").getByCode(passenger.getId_type());
				if(note != null) {
					model.setPassportType(note.getName());
				}
			}
		}
		model.setPassengerName(passenger.getName());
		model.setPassportCode(passenger.getId_no());

		return model;
	}


	/**
	 * 将智联的证件类型转换成智联服务器的请求参数
	 */
	public static String convertZLPassportType(String type) {
		if (PatchDispatcher.getPatch(2814, 24) != null) {
			return (String) PatchDispatcher.getPatch(2814, 24).dispatch(24, new Object[]{type}, null);
		}
		// The labels are checked in this order and must not be null; a label matching none of the
		// four, such as an empty one, falls back to "1", the same code as the ID-card branch.
		if(type.contains("身份证")){
			return "1";
		} else if(type.contains("港澳")){
			return "C";
		} else if(type.contains("台湾")){
			return "G";
		} else if(type.contains("护照")){
			return "B";
		}

		return "1";
	}

	/**
	 * 将智联旅客信息转换成智联服务器的请求参数
	 */
	public static Passenger convertZTPassenger(PassengerModel passengerModel) {
		if (PatchDispatcher.getPatch(2814, 25) != null) {
			return (Passenger) PatchDispatcher.getPatch(2814, 25).dispatch(25, new Object[]{passengerModel}, null);
		}
		Passenger zlPassenger = new Passenger();
		zlPassenger.setPassenger_id(passengerModel.getPassengerID());
		zlPassenger.setName(passengerModel.getPassengerName());
		// The passport type code is preferred; getIdType is used only when that code is empty.
		if(TextUtils.isEmpty(passengerModel.getPassportTypeCode())){
			zlPassenger.setId_type(passengerModel.getIdType());
		}else{
			zlPassenger.setId_type(passengerModel.getPassportTypeCode());
		}

		zlPassenger.setId_sub_type(passengerModel.getPassportTypeSubCode());
		zlPassenger.setId_type_name(passengerModel.getPassportType());
		zlPassenger.setId_no(passengerModel.getPassportCode());
		zlPassenger.setBirthday(passengerModel.getPassengerBirth());
		zlPassenger.setSex(passengerModel.getGender());
		zlPassenger.setSex_name(passengerModel.getGenderName());
		zlPassenger.setKey(passengerModel.generateKey());
		zlPassenger.setSource(passengerModel.getSource());
		zlPassenger.setGat_valid_date_end(passengerModel.getCardTimeLimit());
		zlPassenger.setCountry_code(passengerModel.getNationality());

		// The child and student labels map to "2" and "3"; any other label, including null,
		// becomes adult with "1".
		if(TextUtils.equals("儿童票", passengerModel.getPassengerType())){
			zlPassenger.setType("2");
			zlPassenger.setTicket_type("2");
			zlPassenger.setType_name("儿童票");
		}else if(TextUtils.equals("学生票", passengerModel.getPassengerType())){
			zlPassenger.setType("3");
			zlPassenger.setTicket_type("3");
			zlPassenger.setType_name("学生票");
		}else{
			zlPassenger.setType("1");
			zlPassenger.setTicket_type("1");
			zlPassenger.setType_name("成人票");
		}

		return zlPassenger;
	}

	/**
	 * 将帐号旅客信息列表转换成智联服务器需要的格式
	 */
	public static ArrayList<Passenger> convertZTPassenger(List<PassengerModel> modelList) {
		if (PatchDispatcher.getPatch(2814, 26) != null) {
			return (ArrayList<Passenger>) PatchDispatcher.getPatch(2814, 26).dispatch(26, new Object[]{modelList}, null);
		}
		ArrayList<Passenger> passengers = new ArrayList<Passenger>();
		// When PubFun.isEmpty reports no models, an empty list is returned rather than null;
		// otherwise the order of modelList is kept.
		if (PubFun.isEmpty(modelList))
			return passengers;
		for (PassengerModel model : modelList) {
			passengers.add(convertZTPassenger(model));
		}

		return passengers;
	}
}
