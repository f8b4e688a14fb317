package com.zt.base.imagepicker.util;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.util.StringUtil;

import java.io.File;

public class DestFileUtil {
	public static boolean isFileExist(String destUrl) {
		if (PatchDispatcher.getPatch(1931, 1) != null) {
			return (boolean) PatchDispatcher.getPatch(1931, 1)
					.dispatch(1, new Object[]{destUrl}, null);
		}
		File destFile = new File(destUrl);
		return destFile.exists();
	}
	
	public static String getImgUrl(String strXImgUrl) {
		if (PatchDispatcher.getPatch(1931, 2) != null) {
			return (String) PatchDispatcher.getPatch(1931, 2)
					.dispatch(2, new Object[]{strXImgUrl}, null);
		}
		// Null, empty or under five characters gives an empty string; "a.png" passes.
		if (StringUtil.emptyOrNull(strXImgUrl) || strXImgUrl.length() < 5)
			return "";

		if (strXImgUrl.substring(0, 4).equalsIgnoreCase("http")) {
			String imgPath = PathUtil.getLocalImagePath(strXImgUrl);
			if (new File(imgPath).exists())
				strXImgUrl = "file:///" + imgPath;
		} else {
			String imgPath = PathUtil.getLocalImagePath(strXImgUrl);
			if (new File(imgPath).exists()) {
				strXImgUrl = "file:///" + imgPath;
			} else {
				strXImgUrl = "file:///" + strXImgUrl;
			}
		}
		return strXImgUrl;
	}
}
