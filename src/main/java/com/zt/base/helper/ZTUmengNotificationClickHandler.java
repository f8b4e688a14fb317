/*
 * Extends Umeng's notification click handler so that a clicked custom-action message passes
 * through three stages in order: a "url" extra opened with URIUtil.openURI, then the callbacks
 * registered with addHandler in the order they were added, then a default step that gives a
 * NotifyModel to TrainDBUtil.readNotify and the custom string to AppUtil.runAction. Each stage
 * runs only if the earlier ones did not report handling the message. Static helpers read the
 * "source" and "scriptDate" extras so that other code can test what a message carries.
 */
package com.zt.base.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.NotifyModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.uri.URIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZTUmengNotificationClickHandler extends UmengNotificationClickHandler {
	
	public interface OnDealWithCustomAction {
		boolean onDealWithCustomAction(Context context, UMessage message);
	}
	
	private final List<OnDealWithCustomAction> handlerCustomActionList = new ArrayList<OnDealWithCustomAction>();
	
	public void addHandler(OnDealWithCustomAction handler) {
		if (PatchDispatcher.getPatch(1873, 1) != null) {
			PatchDispatcher.getPatch(1873, 1).dispatch(1, new Object[]{handler}, this);
			return;
		}
		handlerCustomActionList.add(handler);
	}
	
	/**
	 * Returns the "source" extra, or null when the message, its extras or that entry is missing.
	 */
	public static String getUmengMessageType(UMessage umsg) {
		if (PatchDispatcher.getPatch(1873, 2) != null) {
			return (String) PatchDispatcher.getPatch(1873, 2).dispatch(2, new Object[]{umsg}, null);
		}
        String messageType = null;
        if (umsg != null) {
            Map<String, String> map = umsg.extra;
            if (map != null) {
                messageType = map.get("source");
            }
        }

        return messageType;
    }
	
	/**
	 * TextUtils.equals treats two nulls as equal, so hitMessageType(msg, null) is true for a
	 * message without a source and false once a source is present.
	 */
	public static boolean hitMessageType(UMessage umsg, String messageType) {
		if (PatchDispatcher.getPatch(1873, 3) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1873, 3).dispatch(3, new Object[]{umsg, messageType}, null)).booleanValue();
		}
		return TextUtils.equals(getUmengMessageType(umsg), messageType);
	}

	/**
	 * Unlike getUmengMessageType, this needs a non-null umsg. It returns "" when there are no
	 * extras, but null when extras exist without a scriptDate entry.
	 */
	public static String getQueryScriptDate(UMessage umsg) {
		if (PatchDispatcher.getPatch(1873, 4) != null) {
			return (String) PatchDispatcher.getPatch(1873, 4).dispatch(4, new Object[]{umsg}, null);
		}
		String queryScriptDate = "";
		Map<String, String> map = umsg.extra;
		if (map != null) {
			queryScriptDate = map.get("scriptDate");
		}
		return queryScriptDate;
	}
	
	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		if (PatchDispatcher.getPatch(1873, 5) != null) {
			PatchDispatcher.getPatch(1873, 5).dispatch(5, new Object[]{context, msg}, this);
			return;
		}
		// Handling ends here only when URIUtil reports that the URL was opened. A missing, empty
		// or unopenable URL falls through to the callbacks.
		if (handleUrlAction(context, msg)) {
			return;
		}
		
		// The first handler that returns true stops both the remaining handlers and the default
		// action.
		for (OnDealWithCustomAction dealWithCustomAction : handlerCustomActionList) {
			if (dealWithCustomAction.onDealWithCustomAction(context, msg)) {
				return;
			}
		}
		
		handlerCustomAction(context, msg);
	}

	private static boolean handleUrlAction(Context context, UMessage msg) {
		if (PatchDispatcher.getPatch(1873, 6) != null) {
			return (Boolean) PatchDispatcher.getPatch(1873, 6).dispatch(6, new Object[]{context, msg}, null);
		}
		
		if (msg.extra == null) {
			return false;
		}
		
		String url = msg.extra.get("url");
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		return URIUtil.openURI(context, url);
	}
	
	private void handlerCustomAction(Context context, UMessage msg) {
		if (PatchDispatcher.getPatch(1873, 7) != null) {
			PatchDispatcher.getPatch(1873, 7).dispatch(7, new Object[]{context, msg}, this);
			return;
		}
		// trim() needs all three fields to be non-null. The trimmed custom string serves both as
		// the stored content and as the action passed to runAction.
		String custom = msg.custom.trim();
		String text = msg.text.trim();
		String title = msg.title.trim();
		NotifyModel notifyModel = new NotifyModel();
		notifyModel.setContent(custom);
		notifyModel.setTitle(title);
		notifyModel.setSummary(text);
		// readNotify runs before runAction, so it has already taken place whatever the action then
		// does.
		TrainDBUtil.getInstance().readNotify(notifyModel);
		AppUtil.runAction(context, custom);
	}

}
