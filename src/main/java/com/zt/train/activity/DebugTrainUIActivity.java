/*
 * Debug screen whose buttons exercise pieces of the UI by hand: a coupon dialog with three sample
 * coupons, the rob task diagnose page, and inserting a calendar event. initContentView sets the
 * layout, title and click bindings, and onClick routes each press by view id. eventCounter is the
 * only state. It names inserted calendar events and is raised when an insert result is neither 1
 * nor -99.
 */
package com.zt.train.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.model.coupon.CouponPackageModel;
import com.zt.base.model.coupon.CouponTipPackage;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AlarmManagerUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.coupon.CouponListReceiveDialog;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/train/debug_ui")
public class DebugTrainUIActivity extends ZTBaseActivity implements View.OnClickListener {

    /**
     * Starts at 0 and only grows inside the calendar callback, by two per update, because both the
     * title and the description take a pre-incremented value.
     */
    private int eventCounter;

    @Override
    protected void initContentView() {
        if (PatchDispatcher.getPatch(4979, 1) != null) {
            PatchDispatcher.getPatch(4979, 1).dispatch(1, new Object[0], this);
            return;
        }
        // The layout must be set before initTitle and bindClickListeners, since both look up views
        // in it.
        setContentView(R.layout.activity_debug_ui);
        initTitle();
        bindClickListeners();
    }

    protected void initTitle() {
        if (PatchDispatcher.getPatch(4979, 2) != null) {
            PatchDispatcher.getPatch(4979, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("UI调试");
        // The back area in the title bar is routed to onClick, which finishes the activity.
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
    }

    private void bindClickListeners() {
        // The same patch check, written as if/else instead of an early return. The four debug
        // buttons all share this activity as their listener.
        if (PatchDispatcher.getPatch(4979, 3) != null) {
            PatchDispatcher.getPatch(4979, 3).dispatch(3, new Object[0], this);
        } else {
            AppViewUtil.setClickListener(this, R.id.debug_ui_train_return_cash_dev, this);
            AppViewUtil.setClickListener(this, R.id.debug_ui_train_return_cash_pro, this);
            AppViewUtil.setClickListener(this, R.id.debug_ui_train_rob_task_diagnose, this);
            AppViewUtil.setClickListener(this, R.id.debug_ui_train_insert_calendar, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4979, 4) != null) {
            PatchDispatcher.getPatch(4979, 4).dispatch(4, new Object[]{v}, this);
            return;
        }
        // Ids go through an if/else chain, and an id with no branch does nothing.
        int i = v.getId();
        if (i == R.id.flayBackLayout) {
            finish();
        } else if (i == R.id.debug_ui_train_return_cash_dev) {
            // Builds a fixed sample package: a red content color, one button text and three coupon
            // items. Two items use an amount as the left title and one uses a discount, and all
            // three share the same top and bottom titles.
            CouponTipPackage pack = new CouponTipPackage();
            pack.setContentColor("#E52E3D");
            pack.setButtonText("立即领取");
            List<CouponPackageModel> packageModelList = new ArrayList<CouponPackageModel>();
            CouponPackageModel item1 = new CouponPackageModel();
            item1.setLeftTitle("￥50");
            item1.setTopTitle("国际机票新客券");
            item1.setBottomTitle("仅限新客使用");
            CouponPackageModel item2 = new CouponPackageModel();
            item2.setLeftTitle("9.5折");
            item2.setTopTitle("国际机票新客券");
            item2.setBottomTitle("仅限新客使用");
            CouponPackageModel item3 = new CouponPackageModel();
            item3.setLeftTitle("￥50");
            item3.setTopTitle("国际机票新客券");
            item3.setBottomTitle("仅限新客使用");
            packageModelList.add(item1);
            packageModelList.add(item2);
            packageModelList.add(item3);
            pack.setChildCouponPackageItemList(packageModelList);
            // Both listener callbacks do nothing unless a patch is present, so share and close
            // have no effect in this activity.
            CouponListReceiveDialog dialog = new CouponListReceiveDialog(this, pack, new CouponListReceiveDialog.OnCloseListener() {
                @Override
                public void onShare() {
                    if (PatchDispatcher.getPatch(4980, 1) != null) {
                        PatchDispatcher.getPatch(4980, 1).dispatch(1, new Object[0], this);
                    }
                }

                @Override
                public void onClose() {
                    if (PatchDispatcher.getPatch(4980, 2) != null) {
                        PatchDispatcher.getPatch(4980, 2).dispatch(2, new Object[0], this);
                    }
                }
            });
            dialog.show();
        }
         else if (i == R.id.debug_ui_train_rob_task_diagnose) {
            startActivity(new Intent(this, RobTaskDiagnoseAvtivity.class));
        } else if (i == R.id.debug_ui_train_insert_calendar) {
            // The current eventCounter is appended to the inserted event's title and description.
            // Successive inserts therefore differ only after an update branch has raised the
            // counter.
            AlarmManagerUtil.insertCalendar(this, "测试日历" + eventCounter, "这是测试日历" + eventCounter, "2018-12-06 10:20:22", "5", new AlarmManagerUtil.CalendarManagerListener() {
                @Override
                public void insertCalender(int result, String calendarId) {
                    if (PatchDispatcher.getPatch(4981, 1) != null) {
                        PatchDispatcher.getPatch(4981, 1).dispatch(1, new Object[]{new Integer(result), calendarId}, this);
                    } else if (result == 1) {
                        ToastView.showToast("日历编号" + calendarId + "，事件添加成功");
                    } else if (result == -99) {
                        ToastView.showToast("日历编号" + calendarId + "，事件添加失败");
                    } else {
                        ContentValues values = new ContentValues();
                        // Each ++ writes back to the field. With eventCounter at 0, the title
                        // becomes 1, the description 2, and the field ends at 2, so the next
                        // insert carries 2 in its title.
                        values.put("title", "" + ++DebugTrainUIActivity.this.eventCounter);
                        values.put("description", "" + ++DebugTrainUIActivity.this.eventCounter);
                        AlarmManagerUtil.updateCalenderEvent(DebugTrainUIActivity.this, calendarId, values, new AlarmManagerUtil.CalendarManagerListener() {
                            @Override
                            public void updateCalendar(boolean success) {
                                if (PatchDispatcher.getPatch(4982, 1) != null) {
                                    // The boolean is boxed as a Byte of 1 or 0 when handed to the
                                    // patch.
                                    PatchDispatcher.getPatch(4982, 1).dispatch(1, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
                                } else if (success) {
                                    ToastView.showToast("日历编号" + calendarId + "日历更新成功");
                                } else {
                                    ToastView.showToast("日历编号" + calendarId + "日历更新失败");
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
