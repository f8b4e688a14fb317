/*
 * Shows a full-width, centred remind dialog with an icon, HTML title, subtitle, description and
 * button text, plus a seconds countdown that ends by running a JumpAction. setData belongs before
 * the dialog is first shown, because onCreate resets the count to 3, builds the views from those
 * fields and schedules the first tick. The countdown lives in static fields and a static Handler:
 * each TYPE_COUNTDOWN message lowers the count, updates the label and schedules the next tick one
 * second later, and once the count is already 0 it runs the action instead. Those statics are
 * shared by every instance, so destroy() removes the pending tick and drops the held view and
 * action.
 */
package com.zt.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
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
import com.zt.base.utils.StringUtil;

/**
 * 信息提示框,带倒计时
 */
public class CommonRemindDialog extends Dialog {
    private String mTitle, mSubTitle, mDesc;
    private int mTopIconId;
    private String mBtnTxt;
    private ViewGroup mViewGroup;
    private LayoutInflater mInflater;
    /**
     * 倒计时相关
     */
    private static final int TYPE_COUNTDOWN = 10;
    /**
     * Static, so the label and action set by the latest instance are the ones the Handler uses.
     */
    private static TextView countDownTv;
    private static JumpAction jumpAction;
    /**
     * Seconds left; initData resets it to 3 on each onCreate.
     */
    private static int countDownTime = 3;
    /**
     * Created in a static initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that first loads this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // As in every method here, a non-null PatchDispatcher.getPatch result takes over the
            // call, and the code below is skipped.
            if (PatchDispatcher.getPatch(1831, 1) != null) {
                PatchDispatcher.getPatch(1831, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            switch (msg.what) {
                case TYPE_COUNTDOWN:
                    // Trace from 3: after 1s it shows (2s), after 2s (1s), after 3s (0s), and the
                    // tick at 4s finds 0 and runs the action.
                    if (countDownTime > 0) {
                        countDownTime--;
                        updateCountDownTxt();
                        // Removing before sending keeps at most one tick queued, so a new start
                        // cannot run two countdowns at once.
                        mHandler.removeMessages(TYPE_COUNTDOWN);
                        mHandler.sendEmptyMessageDelayed(TYPE_COUNTDOWN, 1000);
                    } else {
                        // No further tick is sent from this branch, so the countdown stops after
                        // the action runs.
                        doCountDownEndAction();
                    }
                    break;
            }
        }
    };

    private static void updateCountDownTxt() {
        if (PatchDispatcher.getPatch(1830, 1) != null) {
            PatchDispatcher.getPatch(1830, 1).dispatch(1, new Object[0], null);
            return;
        }
        // Null before the first onCreate or after destroy(); in that case a tick changes only the
        // count.
        if (countDownTv != null) {
            countDownTv.setText("(" + countDownTime + "s)");
        }
    }

    /**
     * 倒计时结束后执行的动作
     */
    private static void doCountDownEndAction() {
        if (PatchDispatcher.getPatch(1830, 2) != null) {
            PatchDispatcher.getPatch(1830, 2).dispatch(2, new Object[0], null);
            return;
        }
        // Nothing runs if setData received null or destroy() has already run.
        if (jumpAction != null) {
            jumpAction.doJump();
        }
    }

    public CommonRemindDialog(@NonNull Context context) {
        // Only an empty vertical container is built here; the layout is inflated into it in
        // onCreate.
        super(context, R.style.Common_Dialog);
        this.mInflater = LayoutInflater.from(context);
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        mViewGroup = ll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1830, 3) != null) {
            PatchDispatcher.getPatch(1830, 3).dispatch(3, new Object[]{savedInstanceState}, this);
            return;
        }
        // Order matters: the content view is set before the window is sized, and the count is
        // reset before initView prints it and starts ticking.
        super.onCreate(savedInstanceState);
        setContentView(mViewGroup);
        setLayoutParams();
        initData();
        initView();
    }

    private void initData() {
        if (PatchDispatcher.getPatch(1830, 4) != null) {
            PatchDispatcher.getPatch(1830, 4).dispatch(4, new Object[0], this);
            return;
        }
        countDownTime = 3;
    }

    private void setLayoutParams() {
        if (PatchDispatcher.getPatch(1830, 5) != null) {
            PatchDispatcher.getPatch(1830, 5).dispatch(5, new Object[0], this);
            return;
        }
        final Window window = getWindow();
        // getWindow can return null, and then the default window size is kept.
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }

    public void setData(String title, String subTitle, String desc, String btnTxt, int topIconId, JumpAction
            jumpAction) {
        if (PatchDispatcher.getPatch(1830, 6) != null) {
            PatchDispatcher.getPatch(1830, 6).dispatch(6, new Object[]{title, subTitle, desc, btnTxt, new Integer(topIconId), jumpAction}, this);
            return;
        }
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mDesc = desc;
        this.mTopIconId = topIconId;
        // Written to the static field, so this replaces the action of any other instance that is
        // still counting.
        CommonRemindDialog.jumpAction = jumpAction;
        this.mBtnTxt = btnTxt;
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1830, 7) != null) {
            PatchDispatcher.getPatch(1830, 7).dispatch(7, new Object[0], this);
            return;
        }
        // With attachToRoot true, the returned view is mViewGroup itself, and the lookups below
        // search the inflated layout through it.
        final View viewContent = mInflater.inflate(R.layout.dialog_common_remind, mViewGroup, true);
        ImageView iv = viewContent.findViewById(R.id.topIcon);
        iv.setImageResource(mTopIconId);
        TextView titleTv = viewContent.findViewById(R.id.title);
        // An empty title or subtitle leaves the layout's own text in place, while an empty
        // description hides its whole row.
        if (StringUtil.strIsNotEmpty(mTitle)) {
            titleTv.setText(Html.fromHtml(mTitle));
        }
        TextView subTitleTv = viewContent.findViewById(R.id.subtitle);
        if (StringUtil.strIsNotEmpty(mSubTitle)) {
            subTitleTv.setText(Html.fromHtml(mSubTitle));
        }
        View descLl = viewContent.findViewById(R.id.descLl);
        TextView descTv = viewContent.findViewById(R.id.desc);
        if (StringUtil.strIsNotEmpty(mDesc)) {
            descLl.setVisibility(View.VISIBLE);
            descTv.setText(Html.fromHtml(mDesc));
        } else {
            descLl.setVisibility(View.GONE);
        }
        TextView btnTxt = viewContent.findViewById(R.id.btn_left_txt);
        if (StringUtil.strIsNotEmpty(mBtnTxt)) {
            btnTxt.setText(Html.fromHtml(mBtnTxt));
        }
        countDownTv = viewContent.findViewById(R.id.countdown_txt);
        countDownTv.setText("(" + countDownTime + "s)");
        // Clears any tick left over from an earlier show before scheduling the first one.
        mHandler.removeMessages(TYPE_COUNTDOWN);
        mHandler.sendEmptyMessageDelayed(TYPE_COUNTDOWN, 1000);
    }

    /**
     * Stops further ticks and drops the static references; the dialog itself is not dismissed.
     */
    public void destroy() {
        if (PatchDispatcher.getPatch(1830, 8) != null) {
            PatchDispatcher.getPatch(1830, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (mHandler != null) {
            mHandler.removeMessages(TYPE_COUNTDOWN);
        }
        countDownTv = null;
        jumpAction = null;
    }

    public interface JumpAction {
        void doJump();
    }
}
