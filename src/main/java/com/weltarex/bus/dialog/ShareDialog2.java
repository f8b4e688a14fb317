/*
 * Offers a bottom-anchored share prompt with two targets, SHARE_MEDIA.WEIXIN and
 * SHARE_MEDIA.WEIXIN_CIRCLE. The outer Dialog subclass only forwards its constructors and onCreate
 * to Dialog, and the nested ShareDialogHelper does the work. A caller builds the helper with a
 * context and listener, may pass share text through setShareInfo, then calls buildDialog and after
 * it showDialog. buildDialog inflates the layout, fills the title and description, and registers
 * the helper as the click handler for each tappable area; onClick then turns taps into listener
 * callbacks and dismissals. Each method first defers to a registered PatchDispatcher patch and
 * skips its own body when one exists.
 */
package com.weltarex.bus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.KYOrderShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.StringUtil;

/**
 * Adds nothing to Dialog beyond the patch hook in onCreate; the helper below builds a
 * CustomerDialog, not an instance of this class.
 */
public class ShareDialog2 extends Dialog {
    public ShareDialog2(Context context) {
        super(context);
    }

    public ShareDialog2(Context context, int theme) {
        super(context, theme);
    }

    protected ShareDialog2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(570, 1) != null) {
            PatchDispatcher.getPatch(570, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the dialog and its views between buildDialog and the later show, dismiss and click
     * calls; dialog is null until buildDialog runs, so showDialog and dismissDialog must come
     * after it.
     */
    public static class ShareDialogHelper implements View.OnClickListener {
        private Context context;
        private CustomerDialog dialog;
        /**
         * Last inflated view; buildDialog passes this field, not its local variable, to
         * setContentView.
         */
        private View view;
        /**
         * Optional; when it is null or a text field is empty, the matching TextView keeps the
         * layout's text.
         */
        private KYOrderShare shareInfo;
        private LinearLayout wechatFriendsLayout;
        private LinearLayout wechatCircleLayout;
        private ShareListener listener;
        private TextView titleText;
        private TextView contentText;

        /**
         * The context serves inflation and the display lookup, and the listener is what onClick
         * calls for the two share targets.
         */
        public ShareDialogHelper(Context context, ShareListener l) {
            this.view = null;
            this.dialog = null;
            this.context = null;
            this.listener = null;
            this.context = context;
            this.listener = l;
        }

        public ShareListener getListener() {
            if (PatchDispatcher.getPatch(571, 1) != null) {
                return (ShareListener) PatchDispatcher.getPatch(571, 1).dispatch(1, new Object[0], this);
            }
            return listener;
        }

        public void setListener(ShareListener listener) {
            if (PatchDispatcher.getPatch(571, 2) != null) {
                PatchDispatcher.getPatch(571, 2).dispatch(2, new Object[]{listener}, this);
                return;
            }
            this.listener = listener;
        }

        public void setShareInfo(KYOrderShare shareInfo) {
            if (PatchDispatcher.getPatch(571, 3) != null) {
                PatchDispatcher.getPatch(571, 3).dispatch(3, new Object[]{shareInfo}, this);
                return;
            }
            this.shareInfo = shareInfo;
        }

        public View inflateView(int resLayout) {
            if (PatchDispatcher.getPatch(571, 4) != null) {
                return (View) PatchDispatcher.getPatch(571, 4).dispatch(4, new Object[]{new Integer(resLayout)}, this);
            }
            // With no parent, the layout's root layout params are not applied, and the returned
            // view is the inflated layout itself.
            this.view = LayoutInflater.from(this.context).inflate(resLayout, null);
            return view;
        }

        public View inflateViewInto(int resLayout, ViewGroup root) {
            if (PatchDispatcher.getPatch(571, 5) != null) {
                return (View) PatchDispatcher.getPatch(571, 5).dispatch(5, new Object[]{new Integer(resLayout), root}, this);
            }
            // With a non-null root, LayoutInflater attaches the layout to it and returns root, so
            // view then holds the parent rather than the inflated layout.
            this.view = LayoutInflater.from(this.context).inflate(resLayout, root);
            return view;
        }

        public CustomerDialog buildDialog() {
            if (PatchDispatcher.getPatch(571, 6) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(571, 6).dispatch(6, new Object[0], this);
            }
            // inflateView also stores the result in this.view, which the setContentView call below
            // relies on, so both refer to the same view.
            View convertView = this.inflateView(R.layout.ky_bus_share_dialog_layout);
            this.dialog = new CustomerDialog(context, R.style.Base_Dialog);
            titleText = (TextView) convertView.findViewById(R.id.share_self_title);
            contentText = (TextView) convertView.findViewById(R.id.share_self_content);
            if (shareInfo != null) {
                if (StringUtil.strIsNotEmpty(shareInfo.text_title)) {
                    titleText.setText(shareInfo.text_title);
                }
                if (StringUtil.strIsNotEmpty(shareInfo.text_desc)) {
                    contentText.setText(shareInfo.text_desc);
                }
            }
            wechatFriendsLayout = (LinearLayout) convertView.findViewById(R.id.wechat_friends_con);
            wechatFriendsLayout.setOnClickListener(this);
            wechatCircleLayout = (LinearLayout) convertView.findViewById(R.id.wechat_circle_con);
            wechatCircleLayout.setOnClickListener(this);
            // The empty area and the cancel button both route to onClick and dismiss; touches
            // outside the window cancel it through setCanceledOnTouchOutside.
            convertView.findViewById(R.id.empty_dialog).setOnClickListener(this);
            convertView.findViewById(R.id.cancelBtn).setOnClickListener(this);
            dialog.setCanceledOnTouchOutside(true);

            // 应用 View 到 Dialog
            dialog.setContentView(view);
            // 设置窗口位置
            Window dialogWindow = dialog.getWindow();
            // Anchors the window to the bottom of the screen and applies the upOrDownAn window
            // animation style.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.upOrDownAn);
            return dialog;
        }

        public void dismissDialog() {
            if (PatchDispatcher.getPatch(571, 7) != null) {
                PatchDispatcher.getPatch(571, 7).dispatch(7, new Object[0], this);
                return;
            }
            dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(571, 8) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(571, 8).dispatch(8, new Object[0], this);
            }
            return dialog;
        }

        public void showDialog() {
            if (PatchDispatcher.getPatch(571, 9) != null) {
                PatchDispatcher.getPatch(571, 9).dispatch(9, new Object[0], this);
                return;
            }
            // After show, the window width is set to the full display width in pixels, for example
            // 1080 on a 1080-pixel-wide display; height and the other attributes stay as they
            // were.
            dialog.show();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth(); //设置宽度
            dialog.getWindow().setAttributes(lp);
        }

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(571, 10) != null) {
                PatchDispatcher.getPatch(571, 10).dispatch(10, new Object[]{v}, this);
                return;
            }
            // Dispatches by view id; the share branches call the listener before dismissing, so
            // the callback runs while the dialog is still showing, and ids that match no branch do
            // nothing.
            int id = v.getId();
            if (id == R.id.cancelBtn) {
                dismissDialog();//取消按钮
            } else if (id == R.id.empty_dialog) {
                dismissDialog();//点击空白区域，弹出框消失
            } else if (id == R.id.wechat_friends_con) {
                listener.onShareClick(SHARE_MEDIA.WEIXIN);
                dismissDialog();
            } else if (id == R.id.wechat_circle_con) {
                listener.onShareClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismissDialog();
            }
        }

        public interface ShareListener {
            public void onShareClick(SHARE_MEDIA type);
        }
    }
}
