/*
 * Base BusObject for a given host that gives subclasses an argument-count check and a URL segment
 * helper, plus default job handlers that do nothing: the synchronous ones return null and the
 * asynchronous ones never call their listener. Every method first asks PatchDispatcher for a patch
 * under id 1858 and, when one exists, hands the call to its dispatch instead of running the body.
 */
package com.zt.base.helper;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.bus.BusObject;

public class BaseBusObject extends BusObject{
	
	public BaseBusObject(String host) {
		super(host);
	}

	protected boolean isValidArgs(int requestArgsCount, Object... args) {
		if (PatchDispatcher.getPatch(1858, 1) != null) return (Boolean)PatchDispatcher.getPatch(1858, 1).dispatch(1, new Object[]{new Integer(requestArgsCount),args}, this);
		// A requested count of zero accepts anything, even null args; otherwise args must be
		// non-null with exactly that length, so (2, a, b) passes and (2, a) fails.
		if (requestArgsCount == 0)
            return true;

        if (args == null || args.length != requestArgsCount)
            return false;
        return true;
	}
	protected String getBiz(String url) {
		if (PatchDispatcher.getPatch(1858, 2) != null) return (String)PatchDispatcher.getPatch(1858, 2).dispatch(2, new Object[]{url}, this);
		// Index 1 is the segment after the first slash: "/train/list" gives "train", but
		// "train/list" gives "list". A string with no slash gives a one-element array and is
		// returned whole.
		String[] tmpArr = url.split("/");
        String result = tmpArr.length > 1 ? tmpArr[1] : tmpArr[0];
        return result;
	}
	@Override
	public Object doDataJob(Context context, String host, Object... args) {
		if (PatchDispatcher.getPatch(1858, 3) != null) return PatchDispatcher.getPatch(1858, 3).dispatch(3, new Object[]{context,host,args}, this);
		// Subclasses override these handlers to answer data and URL requests; without an override
		// the result is null.
		return null;
	}
	@Override
	public void doAsyncDataJob(Context context, String host,
			AsyncCallResultListener listener, Object... args) {
		if (PatchDispatcher.getPatch(1858, 4) != null) { PatchDispatcher.getPatch(1858, 4).dispatch(4, new Object[]{context,host,listener,args}, this); return; }
	}
	@Override
	public Object doURLJob(Context context, String host) {
		if (PatchDispatcher.getPatch(1858, 5) != null) return PatchDispatcher.getPatch(1858, 5).dispatch(5, new Object[]{context,host}, this);
		return null;
	}
	@Override
	public void doAsyncURLJob(Context context, String host,
			AsyncCallResultListener listener) {
		if (PatchDispatcher.getPatch(1858, 6) != null) { PatchDispatcher.getPatch(1858, 6).dispatch(6, new Object[]{context,host,listener}, this); return; }
	}

}
