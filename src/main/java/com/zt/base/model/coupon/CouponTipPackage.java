/*
 * Serializable content of a coupon package: a type, a title, a subtitle (desc), a head image,
 * child CouponPackageModel items, a title colour, button text, and landing-page content and URL.
 * Each accessor returns or assigns its field unless PatchDispatcher hands back a patch for it; the
 * patch then answers instead and the field is not touched. getStoreKey builds a string from title,
 * desc, content and the app's version code, which it obtains through AppUtil using
 * BaseApplication's context.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.utils.AppUtil;

import java.io.Serializable;
import java.util.List;

// Each accessor defers to a hotfix patch when one is registered for it.
public class CouponTipPackage implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Candidate values for type. The field starts at 0, the same as COUPON_PACKAGE_TYPE_DEFAULT,
	 * until setType is called, and setType accepts any int.
	 */
	public static final int COUPON_PACKAGE_TYPE_DEFAULT = 0;
	public static final int COUPON_PACKAGE_TYPE_REMIND = 1;

	public static final int COUPON_PACKAGE_TYPE_REBOOK = 2;

	private int type;

	private String title;

	/**
	 * 副标题
	 */
	private String desc;

	//标题+副标题背景图片
	private String headImage;
	// 子红包内容
	private List<CouponPackageModel> childCouponPackageItemList;
	/**
	 * 主标题颜色
	 */
	private String contentColor;
	/**
	 * 按钮文本
	 */
	private String buttonText;
	/**
	 * 落地页内容
	 */
	private String content;
	/**
	 * 落地页超链接
	 */
	private String jumpUrl;

	public String getContentColor() {
		if (PatchDispatcher.getPatch(2128, 1) != null) {
			return (String) PatchDispatcher.getPatch(2128, 1).dispatch(1, new Object[0], this);
		}
		return contentColor;
	}

	public void setContentColor(String contentColor) {
		if (PatchDispatcher.getPatch(2128, 2) != null) {
			PatchDispatcher.getPatch(2128, 2).dispatch(2, new Object[]{contentColor}, this);
			return;
		}
		this.contentColor = contentColor;
	}

	public String getHeadImage() {
		if (PatchDispatcher.getPatch(2128, 3) != null) {
			return (String) PatchDispatcher.getPatch(2128, 3).dispatch(3, new Object[0], this);
		}
		return headImage;
	}

	public void setHeadImage(String headImage) {
		if (PatchDispatcher.getPatch(2128, 4) != null) {
			PatchDispatcher.getPatch(2128, 4).dispatch(4, new Object[]{headImage}, this);
			return;
		}
		this.headImage = headImage;
	}

	public List<CouponPackageModel> getChildCouponPackageItemList() {
		if (PatchDispatcher.getPatch(2128, 5) != null) {
			// Unchecked cast: the elements of the patch result are not checked against
			// CouponPackageModel here, so a wrongly typed list fails only when an element is read.
			return (List<CouponPackageModel>) PatchDispatcher.getPatch(2128, 5).dispatch(5, new Object[0], this);
		}
		return childCouponPackageItemList;
	}

	public void setChildCouponPackageItemList(List<CouponPackageModel> childCouponPackageItemList) {
		if (PatchDispatcher.getPatch(2128, 6) != null) {
			PatchDispatcher.getPatch(2128, 6).dispatch(6, new Object[]{childCouponPackageItemList}, this);
			return;
		}
		this.childCouponPackageItemList = childCouponPackageItemList;
	}

	public String getTitle() {
		if (PatchDispatcher.getPatch(2128, 7) != null) {
			return (String) PatchDispatcher.getPatch(2128, 7).dispatch(7, new Object[0], this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2128, 8) != null) {
			PatchDispatcher.getPatch(2128, 8).dispatch(8, new Object[]{title}, this);
			return;
		}
		this.title = title;
	}

	public int getType() {
		if (PatchDispatcher.getPatch(2128, 9) != null) {
			// Unboxes the patch result; null throws NullPointerException and a non-Integer throws
			// ClassCastException.
			return (int) PatchDispatcher.getPatch(2128, 9).dispatch(9, new Object[0], this);
		}
		return type;
	}

	public void setType(int type) {
		if (PatchDispatcher.getPatch(2128, 10) != null) {
			PatchDispatcher.getPatch(2128, 10).dispatch(10, new Object[]{type}, this);
			return;
		}
		this.type = type;
	}

	public String getButtonText() {
		if (PatchDispatcher.getPatch(2128, 11) != null) {
			return (String) PatchDispatcher.getPatch(2128, 11).dispatch(11, new Object[0], this);
		}
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		if (PatchDispatcher.getPatch(2128, 12) != null) {
			PatchDispatcher.getPatch(2128, 12).dispatch(12, new Object[]{buttonText}, this);
			return;
		}
		this.buttonText = buttonText;
	}

	public String getDesc() {
		if (PatchDispatcher.getPatch(2128, 13) != null) {
			return (String) PatchDispatcher.getPatch(2128, 13).dispatch(13, new Object[0], this);
		}
		return desc;
	}

	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(2128, 14) != null) {
			PatchDispatcher.getPatch(2128, 14).dispatch(14, new Object[]{desc}, this);
			return;
		}
		this.desc = desc;
	}

	public String getContent() {
		if (PatchDispatcher.getPatch(2128, 15) != null) {
			return (String) PatchDispatcher.getPatch(2128, 15).dispatch(15, new Object[0], this);
		}
		return content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(2128, 16) != null) {
			PatchDispatcher.getPatch(2128, 16).dispatch(16, new Object[]{content}, this);
			return;
		}
		this.content = content;
	}

	public String getJumpUrl() {
		if (PatchDispatcher.getPatch(2128, 17) != null) {
			return (String) PatchDispatcher.getPatch(2128, 17).dispatch(17, new Object[0], this);
		}
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		if (PatchDispatcher.getPatch(2128, 18) != null) {
			PatchDispatcher.getPatch(2128, 18).dispatch(18, new Object[]{jumpUrl}, this);
			return;
		}
		this.jumpUrl = jumpUrl;
	}

	/**
	 * 获取记录红包显示的key
	 */
	public String getStoreKey() {
		// When patched, the key comes entirely from the patch and none of the fields below are
		// read.
		if (PatchDispatcher.getPatch(2128, 19) != null) {
			return (String) PatchDispatcher.getPatch(2128, 19).dispatch(19, new Object[0], this);
		}
		// Reads the fields directly, not through the getters, so patched getters do not change the
		// key. String concatenation turns a null field into the text "null": with title "Gift",
		// desc null, content "Go" and a version code of 12, the key is "GiftnullGo12". Because the
		// version code is part of the key, the same texts produce a different key once the version
		// code changes.
		return title + desc + content + AppUtil.getAppVersionCode(BaseApplication.getContext());
	}
}
