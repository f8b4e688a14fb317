/*
 * Extends Umeng's message handler so that, after the library's own handling of a notification
 * message, callbacks registered with addHandler can claim it in the order they were added. Only if
 * none of them claims it does the default step run: a message with non-blank custom content is
 * recorded through TrainDBUtil, the IS_NEED_SHOW_MESSAGE_HINT flag is set in ZTSharePrefs, and an
 * event tagged "change_home_hint" is posted on EventBus.
 */
package com.zt.base.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zt.base.db.TrainDBUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @类名: ZTUmengMessageHandler
 * @描述: 增加自定义行为支持 
 *
 */
public class ZTUmengMessageHandler extends UmengMessageHandler {

	/**
	 * Returning true claims the message and skips the remaining handlers and the default storage
	 * step.
	 */
	public interface OnDealWithNotificationMessage {
		boolean onDealWithNotificationMessage(Context context, UMessage uMessage);
	}

	/**
	 * Holds handlers in registration order. Duplicates are not checked, so a handler added twice
	 * runs twice.
	 */
	private final List<OnDealWithNotificationMessage> notificationMessageList = new ArrayList<OnDealWithNotificationMessage>();

	public void addHandler(OnDealWithNotificationMessage handler) {
		if (PatchDispatcher.getPatch(1872, 1) != null) {
			PatchDispatcher.getPatch(1872, 1).dispatch(1, new Object[]{handler}, this);
			return;
		}
		notificationMessageList.add(handler);
	}
	
	@Override
	public void dealWithNotificationMessage(Context context, UMessage msg) {
		if (PatchDispatcher.getPatch(1872, 2) != null) {
			PatchDispatcher.getPatch(1872, 2).dispatch(2, new Object[]{context, msg}, this);
			return;
		}
		// The library's handling runs first, so it happens even when a custom handler claims the
		// message.
		super.dealWithNotificationMessage(context, msg);
		
		for (OnDealWithNotificationMessage notificationMessage : notificationMessageList) {
			if (notificationMessage.onDealWithNotificationMessage(context, msg)) {
				return;
			}
		}
		
		handleNotificationMessage(msg);
	}

	private void handleNotificationMessage(UMessage msg) {
		if (PatchDispatcher.getPatch(1872, 3) != null) {
			PatchDispatcher.getPatch(1872, 3).dispatch(3, new Object[]{msg}, this);
			return;
		}
		// trim() needs custom, text and title to be non-null. When custom is blank, such as "  ",
		// nothing is stored and no hint is raised.
		String custom = msg.custom.trim();
		String text = msg.text.trim();
		String title = msg.title.trim();
		if (!TextUtils.isEmpty(custom)) {
			TrainDBUtil.getInstance().addNotify(title, text, custom, "N");
			// The flag is set before the event is posted, so subscribers that read it in response
			// see true.
			ZTSharePrefs.getInstance().putBoolean(ZTSharePrefs.IS_NEED_SHOW_MESSAGE_HINT, true);
			EventBus.getDefault().post(1, "change_home_hint");
		}
	}
}
