/*
 * Shows a full-width share panel with up to six channel tiles and forwards a tile tap to one of
 * two listener interfaces. Setters store title, description, share count and background until
 * onCreate inflates the layout picked by the style; after that the same setters write straight
 * into the views. initView fills the slots in the order of items, and onClick maps the tapped slot
 * back through that same array to a channel constant. shareClick uses the server listener with the
 * ServerShareInfoModel whose channel matches, and uses the plain listener only when no server
 * listener is set. Each method except the constructor first asks PatchDispatcher for a replacement
 * and, if it gets one, hands the call over and skips its own body.
 */
package com.zt.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.uc.ScaleImageView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {
	/**
	 * Layout selectors for setStyle: 1 inflates dialog_share, 2 inflates dialog_share2 with a
	 * delete button and optional title side icons.
	 */
	public static final int STYLE_THREE_A_ROW = 1;// 一排三个样式
	public static final int STYLE_FOUR_A_ROW = 2;// 一排四个样式

	/**
	 * Channel constants stored in items; initShareItem, shareClick and getServerShareItem all
	 * switch on these values.
	 */
	public static final int WEIXING = 0;
	public static final int WEIXING_CIRCLE = 1;
	public static final int QQ = 2;
	public static final int QQZONE = 3;
	public static final int SMS = 4;// 短信
	public static final int QR_CODE = 5;// 面对面加速

	private Context mContext;

	private LayoutInflater mInflater;
	private ViewGroup mViewGroup;
	/**
	 * Null until initView inflates a layout, and the setters test it to decide whether to store a
	 * value or apply it at once. Because inflate attaches to mViewGroup, it then refers to
	 * mViewGroup itself.
	 */
	private View contentView;
	/**
	 * 0 means no background, and the ScaleImageView is hidden.
	 */
	private int backgroundImgRes;
	private String mTitle;
	private String mDesc;
	private String mShareCount;
	private OnShareDialogItemClickListener onShareDialogItemClickListener;
	private OnServerShareDialogItemClickListener onServerShareDialogItemClickListener;

	// 默认显示顺序
	private int[] items = { WEIXING, WEIXING_CIRCLE, QQ };

	/**
	 * Parallel slot id arrays: index i of each names the icon, label and clickable row for
	 * items[i], so items can fill at most six slots.
	 */
	private int[] ivResIds = { R.id.share_iv1, R.id.share_iv2, R.id.share_iv3, R.id.share_iv4, R.id.share_iv5,
			R.id.share_iv6 };
	private int[] tvResIds = { R.id.share_tv1, R.id.share_tv2, R.id.share_tv3, R.id.share_tv4, R.id.share_tv5,
			R.id.share_tv6 };
	private int[] llResIds = { R.id.share_ll1, R.id.share_ll2, R.id.share_ll3, R.id.share_ll4, R.id.share_ll5,
			R.id.share_ll6 };

	/**
	 * Read only in initView, so setStyle must be called before the dialog is first shown.
	 */
	private int style_2 = STYLE_THREE_A_ROW;

	/**
	 * Used only by the four-a-row layout, to show icons on both sides of the title.
	 */
	private boolean isNeadTitleSideIcon;

	/**
	 * Searched at click time by getServerShareItem; setServerShareItems may replace it with null,
	 * which the lookup tolerates.
	 */
	private List<ServerShareInfoModel> serverShareItems = new ArrayList<ServerShareInfoModel>();

	/**
	 * Channel callbacks without data, used only when no server listener is set.
	 */
	public interface OnShareDialogItemClickListener {
		public abstract void onWeiXinClick();

		public abstract void onWeiXinCircleClick();

		public abstract void onQQClick();

		public abstract void onQQZoneClick();

		public abstract void onSMSClick();

		public abstract void onQRCodeClick();
	}

	/**
	 * Channel callbacks that carry the ServerShareInfoModel matched by channel; shareClick prefers
	 * this listener over OnShareDialogItemClickListener.
	 */
	public interface OnServerShareDialogItemClickListener {

		public abstract void onWeiXinClick(ServerShareInfoModel shareInfoModels);

		public abstract void onWeiXinCircleClick(ServerShareInfoModel shareInfoModels);

		public abstract void onQQClick(ServerShareInfoModel shareInfoModel);

		public abstract void onQQZoneClick(ServerShareInfoModel shareInfoModel);

		public abstract void onSMSClick(ServerShareInfoModel shareInfoModel);

		public abstract void onQRCodeClick(ServerShareInfoModel shareInfoModel);
	}

	/**
	 * 设置样式
	 *
	 * @param style
	 */
	public void setStyle(int style) {
		// When the dispatcher returns a patch for this method id, the call is routed there and the
		// rest is skipped; the same guard opens the methods below.
		if (PatchDispatcher.getPatch(1839, 1) != null) {
			PatchDispatcher.getPatch(1839, 1).dispatch(1, new Object[]{new Integer(style)}, this);
			return;
		}
		this.style_2 = style;
	}

	/**
	 * Takes effect only if called before onCreate, since initFourStyleView reads the flag once.
	 */
	public void isNeedTitleSideIcon(boolean isNeadTitleSideIcon) {
		if (PatchDispatcher.getPatch(1839, 2) != null) {
			// The flag reaches the patch as a Byte, 1 for true and 0 for false.
			PatchDispatcher.getPatch(1839, 2).dispatch(2, new Object[]{new Byte(isNeadTitleSideIcon ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.isNeadTitleSideIcon = isNeadTitleSideIcon;
	}

	/**
	 * Builds the vertical, horizontally centred container that onCreate installs as content and
	 * that the chosen layout is inflated into. No layout is inflated here, so no child views exist
	 * until the dialog is created.
	 */
	public ShareDialog(@NonNull Context context) {
		super(context, R.style.Common_Dialog);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		mViewGroup = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(1839, 3) != null) {
			PatchDispatcher.getPatch(1839, 3).dispatch(3, new Object[]{savedInstanceState}, this);
			return;
		}
		// initView runs last so that every value stored by the setters before the dialog is shown
		// is read when the layout is inflated.
		super.onCreate(savedInstanceState);
		setContentView(mViewGroup);
		setLayoutParams();
		initView();
	}

	/**
	 * 设置弹框的布局
	 */
	private void setLayoutParams() {
		if (PatchDispatcher.getPatch(1839, 4) != null) {
			PatchDispatcher.getPatch(1839, 4).dispatch(4, new Object[0], this);
			return;
		}
		// Clearing the decor padding and using a MATCH_PARENT width lets the panel span the whole
		// screen width, while the height follows the content.
		Window window = getWindow();
		if (null != window) {
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			// 设置弹出的位置
			window.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Before inflation the id is kept for initView; after it, the ScaleImageView is updated at
	 * once. 0 hides the image on both paths.
	 */
	public void setBackgroundImg(int resid) {
		if (PatchDispatcher.getPatch(1839, 5) != null) {
			PatchDispatcher.getPatch(1839, 5).dispatch(5, new Object[]{new Integer(resid)}, this);
			return;
		}
		if (contentView != null) {
			ScaleImageView backgroundIv = (ScaleImageView) contentView.findViewById(R.id.backgroundIv);
			if (resid == 0) {
				backgroundIv.setVisibility(View.GONE);
			} else {
				backgroundIv.setVisibility(View.VISIBLE);
				backgroundIv.setImageRes(resid);
			}
		} else {
			backgroundImgRes = resid;
		}
	}

	/**
	 * 设置分享内容后显示的顺序
	 */
	public void setItems(int[] itemRes) {
		if (PatchDispatcher.getPatch(1839, 6) != null) {
			PatchDispatcher.getPatch(1839, 6).dispatch(6, new Object[]{itemRes}, this);
			return;
		}
		// The array is kept as given and read both at inflate time and on every click, so its
		// order decides which channel each slot shows and fires. Example: {QQ, WEIXING} puts QQ in
		// slot 1, and a tap on share_ll1 calls shareClick(QQ).
		items = itemRes;
	}
	
	/**
	 * 设置分享文案抬头
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(1839, 7) != null) {
			PatchDispatcher.getPatch(1839, 7).dispatch(7, new Object[]{title}, this);
			return;
		}
		// After inflation the text is rendered as HTML and the title is made visible, because
		// initView hides the title when no text was stored.
		if (contentView != null) {
			AppViewUtil.setHtmlText(contentView, R.id.share_title, title);
			AppViewUtil.setVisibility(contentView, R.id.share_title, View.VISIBLE);
		} else {
			mTitle = title;
		}
	}

	public void setmDesc(String desc) {
		if (PatchDispatcher.getPatch(1839, 8) != null) {
			PatchDispatcher.getPatch(1839, 8).dispatch(8, new Object[]{desc}, this);
			return;
		}
		// No visibility change is made here, so a description hidden at inflate time for lack of
		// text stays hidden after this call.
		if (contentView != null) {
			AppViewUtil.setTextIfVisible(contentView, R.id.share_desc, desc);
		} else {
			mDesc = desc;
		}
	}

	/**
	 * 设置分享点击listener
	 *
	 * @param listener
	 */
	public void setShareChannelClickListner(OnShareDialogItemClickListener listener) {
		if (PatchDispatcher.getPatch(1839, 9) != null) {
			PatchDispatcher.getPatch(1839, 9).dispatch(9, new Object[]{listener}, this);
			return;
		}
		this.onShareDialogItemClickListener = listener;
	}

	public void setServerShareChannelClickListener(OnServerShareDialogItemClickListener listener) {
		if (PatchDispatcher.getPatch(1839, 10) != null) {
			PatchDispatcher.getPatch(1839, 10).dispatch(10, new Object[]{listener}, this);
			return;
		}
		// Once set, this listener is used in place of the plain one for every channel in
		// shareClick.
		this.onServerShareDialogItemClickListener = listener;
	}

	public OnShareDialogItemClickListener getOnShareDialogItemClickListener() {
		return PatchDispatcher.getPatch(1839, 11) != null ? (OnShareDialogItemClickListener) PatchDispatcher.getPatch(1839, 11).dispatch(11, new Object[0], this) : this.onShareDialogItemClickListener;
	}

	private void initView() {
		if (PatchDispatcher.getPatch(1839, 12) != null) {
			PatchDispatcher.getPatch(1839, 12).dispatch(12, new Object[0], this);
			return;
		}
		// 根据style显示不同样式
		if (style_2 == STYLE_THREE_A_ROW) {
			initThreeStyleView();
		} else if (style_2 == STYLE_FOUR_A_ROW) {
			initFourStyleView();
		}
	}

	private void initFourStyleView() {
		if (PatchDispatcher.getPatch(1839, 13) != null) {
			PatchDispatcher.getPatch(1839, 13).dispatch(13, new Object[0], this);
			return;
		}
		// With attachToRoot true, inflate returns mViewGroup, so contentView and mViewGroup are
		// the same tree and the slot lookups below may use either.
		contentView = mInflater.inflate(R.layout.dialog_share2, mViewGroup, true);
		View line = contentView.findViewById(R.id.share_second_line);
		// More than four items spill into the second row: five items show it, four hide it.
		if (items.length > 4) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		View leftIcon = contentView.findViewById(R.id.left_icon);
		View rightIcon = contentView.findViewById(R.id.right_icon);
		if (isNeadTitleSideIcon) {
			leftIcon.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
		} else {
			leftIcon.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
		}
		TextView title = (TextView) contentView.findViewById(R.id.share_title);
		// Title and description are parsed as HTML; a null or empty stored value hides the view.
		if (StringUtil.strIsNotEmpty(mTitle)) {
			title.setText(Html.fromHtml(mTitle));
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		TextView desc = (TextView) contentView.findViewById(R.id.share_desc);
		if (StringUtil.strIsNotEmpty(mDesc)) {
			desc.setText(Html.fromHtml(mDesc));
		} else {
			desc.setVisibility(View.GONE);
		}
		TextView shareCount = (TextView) contentView.findViewById(R.id.tv_share_count);
		// The count shows only if setShareCount stored non-empty text before inflation.
		if (TextUtils.isEmpty(mShareCount)) {
			shareCount.setVisibility(View.GONE);
		} else {
			shareCount.setText(Html.fromHtml(mShareCount));
			shareCount.setVisibility(View.VISIBLE);
		}
		// Only the first items.length slots get a label, an icon and a click listener; the
		// remaining rows keep their layout defaults and ignore taps.
		for (int i = 0; i < items.length; i++) {
			TextView tv = (TextView) mViewGroup.findViewById(tvResIds[i]);
			ImageView iv = (ImageView) mViewGroup.findViewById(ivResIds[i]);
			LinearLayout ll = (LinearLayout) mViewGroup.findViewById(llResIds[i]);
			initShareItem(items[i], tv, iv);
			ll.setOnClickListener(this);
		}
		// Only this layout wires the delete button, and onClick turns a tap on it into dismiss().
		View deleteBtn = contentView.findViewById(R.id.delete_btn);
		ScaleImageView background = (ScaleImageView) contentView.findViewById(R.id.backgroundIv);
		if (backgroundImgRes != 0) {
			background.setVisibility(View.VISIBLE);
			background.setImageRes(backgroundImgRes);
		} else {
			background.setVisibility(View.GONE);
		}
		deleteBtn.setOnClickListener(this);
	}

	/**
	 * 设置分享三个item的样式
	 */
	private void initThreeStyleView() {
		if (PatchDispatcher.getPatch(1839, 14) != null) {
			PatchDispatcher.getPatch(1839, 14).dispatch(14, new Object[0], this);
			return;
		}
		// Same inflate-into-root step as the four-a-row layout, so contentView again refers to
		// mViewGroup.
		contentView = mInflater.inflate(R.layout.dialog_share, mViewGroup, true);
		View line = contentView.findViewById(R.id.share_second_line);
		// The second row appears past three items: four items show it, three hide it.
		if (items.length > 3) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		TextView title = (TextView) contentView.findViewById(R.id.share_title);
		// Only this layout bolds the title.
		AppViewUtil.setTextBold(title);
		if (StringUtil.strIsNotEmpty(mTitle)) {
			title.setText(Html.fromHtml(mTitle));
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		TextView desc = (TextView) contentView.findViewById(R.id.share_desc);
		if (StringUtil.strIsNotEmpty(mDesc)) {
			desc.setText(Html.fromHtml(mDesc));
		} else {
			desc.setVisibility(View.GONE);
		}
		TextView shareCount = (TextView) contentView.findViewById(R.id.tv_share_count);
		if (TextUtils.isEmpty(mShareCount)) {
			shareCount.setVisibility(View.GONE);
		} else {
			shareCount.setText(Html.fromHtml(mShareCount));
			shareCount.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < items.length; i++) {
			TextView tv = (TextView) mViewGroup.findViewById(tvResIds[i]);
			ImageView iv = (ImageView) mViewGroup.findViewById(ivResIds[i]);
			LinearLayout ll = (LinearLayout) mViewGroup.findViewById(llResIds[i]);
			initShareItem(items[i], tv, iv);
			ll.setOnClickListener(this);
		}
		ScaleImageView background = (ScaleImageView) contentView.findViewById(R.id.backgroundIv);
		if (backgroundImgRes == 0) {
			background.setVisibility(View.GONE);
		} else {
			background.setVisibility(View.VISIBLE);
			background.setImageRes(backgroundImgRes);
		}
	}

	/**
	 * Sets the label and icon of one slot from a channel constant; an unknown constant leaves the
	 * slot as the layout defines it.
	 */
	private void initShareItem(int item, TextView tv, ImageView iv) {
		if (PatchDispatcher.getPatch(1839, 15) != null) {
			PatchDispatcher.getPatch(1839, 15).dispatch(15, new Object[]{new Integer(item), tv, iv}, this);
			return;
		}
		switch (item) {
			case WEIXING:
				tv.setText("微信好友");
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umeng_socialize_wechat_big));
				break;
			case WEIXING_CIRCLE:
				tv.setText("朋友圈");
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umeng_socialize_pyq_big));
				break;
			case QQ:
				tv.setText("QQ好友");
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umeng_socialize_qq_big));
				break;
			case QQZONE:
				tv.setText("QQ空间");
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umeng_socialize_qzone_big));
				break;
			case SMS:
				tv.setText("短信");
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umeng_socialize_sms));
				break;
			case QR_CODE:
				tv.setText("面对面加速");
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.umeng_socialize_rqcode));
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(1839, 16) != null) {
			PatchDispatcher.getPatch(1839, 16).dispatch(16, new Object[]{v}, this);
			return;
		}
		// Row n maps back to items[n-1], so the tapped tile fires the channel it displays; the
		// delete button only closes the dialog.
		int viewid = v.getId();

		if (viewid == R.id.share_ll1) {
			shareClick(items[0]);

		} else if (viewid == R.id.share_ll2) {
			shareClick(items[1]);

		} else if (viewid == R.id.share_ll3) {
			shareClick(items[2]);

		} else if (viewid == R.id.share_ll4) {
			shareClick(items[3]);

		} else if (viewid == R.id.share_ll5) {
			shareClick(items[4]);

		} else if (viewid == R.id.share_ll6) {
			shareClick(items[5]);

		} else if (viewid == R.id.delete_btn) {
			dismiss();

		}

	}

	private void shareClick(int type) {
		if (PatchDispatcher.getPatch(1839, 17) != null) {
			PatchDispatcher.getPatch(1839, 17).dispatch(17, new Object[]{new Integer(type)}, this);
			return;
		}
		// The model is looked up once before the switch and is null when no server item matches
		// the channel.
		ServerShareInfoModel model = getServerShareItem(type);
		switch (type) {
			case WEIXING:
				// With a server listener set, the four social channels fire only when a matching
				// model exists, and the plain listener is not called even if no model is found.
				if (null != onServerShareDialogItemClickListener) {
					if (model != null) {
						onServerShareDialogItemClickListener.onWeiXinClick(model);
					}
				} else if (null != onShareDialogItemClickListener) {
					onShareDialogItemClickListener.onWeiXinClick();
				}
				break;
			case WEIXING_CIRCLE:
				if (null != onServerShareDialogItemClickListener) {
					if (model != null) {
						onServerShareDialogItemClickListener.onWeiXinCircleClick(model);
					}
				} else if (null != onShareDialogItemClickListener) {
					onShareDialogItemClickListener.onWeiXinCircleClick();
				}
				break;
			case QQ:
				if (null != onServerShareDialogItemClickListener) {
					if (model != null) {
						onServerShareDialogItemClickListener.onQQClick(model);
					}
				} else if (null != onShareDialogItemClickListener) {
					onShareDialogItemClickListener.onQQClick();
				}
				break;
			case QQZONE:
				if (null != onServerShareDialogItemClickListener) {
					if (model != null) {
						onServerShareDialogItemClickListener.onQQZoneClick(model);
					}
				} else if (null != onShareDialogItemClickListener) {
					onShareDialogItemClickListener.onQQZoneClick();
				}
				break;
			case SMS:
				// SMS and QR_CODE call the server listener even when model is null, so the
				// listener may receive null.
				if (null != onServerShareDialogItemClickListener) {
					onServerShareDialogItemClickListener.onSMSClick(model);
				} else if (null != onShareDialogItemClickListener) {
					onShareDialogItemClickListener.onSMSClick();
				}
				break;
			case QR_CODE:
				if (null != onServerShareDialogItemClickListener) {
					onServerShareDialogItemClickListener.onQRCodeClick(model);
				} else if (null != onShareDialogItemClickListener) {
					onShareDialogItemClickListener.onQRCodeClick();
				}
				break;
		}
	}

	public void setServerShareItems(List<ServerShareInfoModel> list) {
		if (PatchDispatcher.getPatch(1839, 18) != null) {
			PatchDispatcher.getPatch(1839, 18).dispatch(18, new Object[]{list}, this);
			return;
		}
		// The list is read at click time, so it may be set before or after the dialog is shown.
		this.serverShareItems = list;
	}

	private ServerShareInfoModel getServerShareItem(int type) {
		if (PatchDispatcher.getPatch(1839, 19) != null) {
			return (ServerShareInfoModel) PatchDispatcher.getPatch(1839, 19).dispatch(19, new Object[]{new Integer(type)}, this);
		}
		String channel = new String();
		// Maps the channel constant to the string compared with ServerShareInfoModel.getChannel();
		// for example QQZONE becomes "qqzone".
		channel = (type == WEIXING) ? "weixin" : ((type == WEIXING_CIRCLE) ? "pyq" : ((type == QQ) ? "qq" : ((type == QQZONE) ? "qqzone" : ((type == SMS) ? "sms" : ((type == QR_CODE) ? "qrcode" : channel)))));
		// Returns the first non-null entry whose channel matches, so later duplicates are never
		// reached; a null list or no match gives null.
		if (serverShareItems != null) {
			for (int i = 0; i < serverShareItems.size(); i++) {
				if (serverShareItems.get(i) != null && StringUtil.strIsNotEmpty(serverShareItems.get(i).getChannel())
						&& serverShareItems.get(i).getChannel().equals(channel)) {
					return serverShareItems.get(i);
				}
			}
		}
		return null;
	}

	public void setShareCount(String shareCount) {
		if (PatchDispatcher.getPatch(1839, 20) != null) {
			PatchDispatcher.getPatch(1839, 20).dispatch(20, new Object[]{shareCount}, this);
			return;
		}
		// Same store-or-apply pattern as setTitle: before inflation the text waits for initView,
		// and after it the text is set as HTML and made visible.
		if (contentView != null) {
			AppViewUtil.setHtmlText(contentView, R.id.tv_share_count, shareCount);
			AppViewUtil.setVisibility(contentView, R.id.tv_share_count, View.VISIBLE);
		} else {
			mShareCount = shareCount;
		}
	}
}
