/*
 * Requests IM account, group and chat-room configuration data through IMChatRoomAPI, each call
 * delivered to a listener via BaseApiImpl.execute. Public methods check PatchDispatcher under
 * (499, n) with n from 1 to 5, and each task's load method checks its own key from (500, 1) to
 * (504, 1). A patch found at either point replaces the default call. No fields are declared, so
 * the methods share no state here, even though fetchGroups takes an IMAccountModel of the kind
 * fetchAccount returns.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.IMChatRoomAPI;
import com.weltarex.bus.im.IMAccountModel;
import com.weltarex.bus.im.IMChatRoomConfig;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.im.IMHomeImageConfig;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * IM相关接口请求工具类
 */
public class ImApi extends BaseApiImpl {

	/**
	 * registerAccount takes no arguments, so the outer patch array holds only the listener.
	 */
	public void fetchAccount(final IPostListener<ApiReturnValue<IMAccountModel>> listener) {
		if (PatchDispatcher.getPatch(499, 1) != null) {
			PatchDispatcher.getPatch(499, 1).dispatch(1, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadAccount();
						}

						public ApiReturnValue<IMAccountModel> loadAccount() throws AppException {
							// The inner patch receives no arguments, only the anonymous task as
							// this, and a non-null result of another type throws
							// ClassCastException at the cast.
							if (PatchDispatcher.getPatch(500, 1) != null) {
								return (ApiReturnValue<IMAccountModel>) PatchDispatcher.getPatch(500, 1).dispatch(1, new Object[0], this);
							}

							// A fresh IMChatRoomAPI is created inside the task each time rather
							// than kept on this object.
							IMChatRoomAPI imChatRoomAPI = new IMChatRoomAPI();
							return imChatRoomAPI.registerAccount();
						}
					},
					listener);

		}
	}

	/**
	 * 获取Im群组列表
	 *
	 * @param account  IM账号信息
	 */
	public void fetchGroups(final IMAccountModel account, final IPostListener<ApiReturnValue<ArrayList<IMGroupModel>>> listener) {
		// account is captured by the task and passed as is to getChatRoomList; this method does
		// not check it for null.
		if (PatchDispatcher.getPatch(499, 2) != null) {
			PatchDispatcher.getPatch(499, 2).dispatch(2, new Object[]{account, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadGroups();
						}

						public ApiReturnValue<ArrayList<IMGroupModel>> loadGroups() throws AppException {
							if (PatchDispatcher.getPatch(501, 1) != null) {
								return (ApiReturnValue<ArrayList<IMGroupModel>>) PatchDispatcher.getPatch(501, 1).dispatch(1, new Object[0], this);
							}

							IMChatRoomAPI imChatRoomAPI = new IMChatRoomAPI();
							return imChatRoomAPI.getChatRoomList(account);
						}
					},
					listener);

		}
	}

	/**
	 * username and password go, in that order, to joinGroup, and when patched they are placed in
	 * the dispatch array before the listener.
	 */
	public void fetchAccountByCredentials(final String username, final String password, final IPostListener<ApiReturnValue<IMAccountModel>> listener) {
		if (PatchDispatcher.getPatch(499, 3) != null) {
			PatchDispatcher.getPatch(499, 3).dispatch(3, new Object[]{username, password, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadAccountByCredentials();
						}

						public ApiReturnValue<IMAccountModel> loadAccountByCredentials() throws AppException {
							if (PatchDispatcher.getPatch(502, 1) != null) {
								return (ApiReturnValue<IMAccountModel>) PatchDispatcher.getPatch(502, 1).dispatch(1, new Object[0], this);
							}

							IMChatRoomAPI imChatRoomAPI = new IMChatRoomAPI();
							return imChatRoomAPI.joinGroup(username, password);
						}
					},
					listener);

		}
	}

	/**
	 * 获取IM聊天室模块配置信息
	 */
	public void fetchChatRoomConfig(final IPostListener<ApiReturnValue<IMChatRoomConfig>> listener) {
		// Like fetchAccount, this takes only a listener, so the outer array has one element and
		// getChatRoomConfig is called with no arguments.
		if (PatchDispatcher.getPatch(499, 4) != null) {
			PatchDispatcher.getPatch(499, 4).dispatch(4, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadChatRoomConfig();
						}

						public ApiReturnValue<IMChatRoomConfig> loadChatRoomConfig() throws AppException {
							if (PatchDispatcher.getPatch(503, 1) != null) {
								return (ApiReturnValue<IMChatRoomConfig>) PatchDispatcher.getPatch(503, 1).dispatch(1, new Object[0], this);
							}

							IMChatRoomAPI imChatRoomAPI = new IMChatRoomAPI();
							return imChatRoomAPI.getChatRoomConfig();
						}
					},
					listener);
		}
	}

	/**
	 * getHomeImageConfig is called on a new IMChatRoomAPI each time, and its IMHomeImageConfig
	 * result is wrapped in ApiReturnValue.
	 */
	public void fetchHomeImageConfig(final IPostListener<ApiReturnValue<IMHomeImageConfig>> listener) {
		if (PatchDispatcher.getPatch(499, 5) != null) {
			PatchDispatcher.getPatch(499, 5).dispatch(5, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadHomeImageConfig();
						}

						public ApiReturnValue<IMHomeImageConfig> loadHomeImageConfig() throws AppException {
							if (PatchDispatcher.getPatch(504, 1) != null) {
								return (ApiReturnValue<IMHomeImageConfig>) PatchDispatcher.getPatch(504, 1).dispatch(1, new Object[0], this);
							}

							IMChatRoomAPI imChatRoomAPI = new IMChatRoomAPI();
							return imChatRoomAPI.getHomeImageConfig();
						}
					},
					listener);
		}
	}
}
