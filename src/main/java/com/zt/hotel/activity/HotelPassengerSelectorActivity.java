/*
 * Lets the user pick frequent travellers from the common-passenger list and returns their names to
 * the caller. initParams reads the selection limit, the limit tip and any already-selected names
 * from the Intent, and initView hands these to a PassengerSelectorAdapter. loadPassenger then
 * fetches the passengers and switches among three views (loading, failure and list) so that one is
 * shown at a time. A failed load makes the failure view clickable, and tapping it reloads. The
 * title's right button calls onResult, which returns the adapter's selected names under "result"
 * with RESULT_OK and closes the page. Each method first defers to a PatchDispatcher patch when one
 * exists.
 */
package com.zt.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.adapter.PassengerSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店常旅客选择器，根据Intent传入的数量限制选择常旅客
 */
public class HotelPassengerSelectorActivity extends ZTBaseActivity {
    /**
     * Starts at 1, but initParams always overwrites it with the "limit" extra, which is -1 when
     * the extra is absent.
     */
    private int limit = 1;// 选中数量最大限制
    private String limitTip;// 选中数量到达限制时，Tip提示
    /**
     * Names preselected by the caller. They are filled in initParams and handed to the adapter in
     * initView.
     */
    private List<String> selectedPassengers = new ArrayList<>(); // 已经选中的常旅客
    /**
     * Created in initView. The load callback and onResult both use it, so initView must run before
     * either.
     */
    PassengerSelectorAdapter selectorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4281, 1) != null) {
            PatchDispatcher.getPatch(4281, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_passenger_selector);

        // 检测参数
        initParams(getIntent());

        // 初始化标题栏
        initTitleBar();

        // 初始化View
        initView();

        // 加载数据
        loadPassenger();
    }

    /**
     * 初始化入参
     */
    void initParams(Intent intent) {
        if (PatchDispatcher.getPatch(4281, 2) != null) {
            PatchDispatcher.getPatch(4281, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }
        limit = intent.getIntExtra("limit", -1);
        limitTip = intent.getStringExtra("limitTip");

        // 已选中的常旅客
        List<String> names = intent.getStringArrayListExtra("selected");
        // A missing "selected" extra leaves the list empty. Null and empty names are dropped, so
        // ["A", "", null] keeps only "A".
        if (names != null) {
            for (String name : names) {
                if (!TextUtils.isEmpty(name))
                    selectedPassengers.add(name);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(4281, 3) != null) {
            PatchDispatcher.getPatch(4281, 3).dispatch(3, new Object[0], this);
            return;
        }

        initTitle("", "").setButtonClickListener(rightClickListener);
        // the right button's text is "": its hint gives it the word 确定
        ((android.widget.TextView) findViewById(R.id.btnTitleRight)).setHint("确定");
    }

    void initView() {
        if (PatchDispatcher.getPatch(4281, 4) != null) {
            PatchDispatcher.getPatch(4281, 4).dispatch(4, new Object[0], this);
            return;
        }

        // The limit, the tip and the preselected names all go to the adapter before it is attached
        // to the ListView.
        selectorAdapter = new PassengerSelectorAdapter(this);
        selectorAdapter.setTipMessage(limitTip);
        selectorAdapter.setMaxSelectCount(limit);
        selectorAdapter.setSelectedNames(selectedPassengers);
        ((ListView) (findViewById(R.id.selector_list))).setAdapter(selectorAdapter);
    }

    /**
     * 加载数据中的界面
     */
    void bindLoadingView() {
        if (PatchDispatcher.getPatch(4281, 5) != null) {
            PatchDispatcher.getPatch(4281, 5).dispatch(5, new Object[0], this);
            return;
        }

        AppViewUtil.setVisibility(this, R.id.selector_empty, View.GONE);
        AppViewUtil.setVisibility(this, R.id.selector_loading, View.VISIBLE);
        AppViewUtil.setVisibility(this, R.id.selector_list, View.GONE);
    }

    /**
     * 加载数据失败的界面
     */
    void bindLoadingFailedView() {
        if (PatchDispatcher.getPatch(4281, 6) != null) {
            PatchDispatcher.getPatch(4281, 6).dispatch(6, new Object[0], this);
            return;
        }

        AppViewUtil.setVisibility(this, R.id.selector_loading, View.GONE);
        AppViewUtil.setVisibility(this, R.id.selector_list, View.GONE);
        // Only the failure view gets this activity as its click listener, which routes a tap to
        // onClick and from there to a reload.
        AppViewUtil.setVisibility(this, R.id.selector_empty, View.VISIBLE).setOnClickListener(this);
    }

    /**
     * 显示列表
     */
    void bindLoadingSuccessView() {
        if (PatchDispatcher.getPatch(4281, 7) != null) {
            PatchDispatcher.getPatch(4281, 7).dispatch(7, new Object[0], this);
            return;
        }

        AppViewUtil.setVisibility(this, R.id.selector_empty, View.GONE);
        AppViewUtil.setVisibility(this, R.id.selector_loading, View.GONE);
        AppViewUtil.setVisibility(this, R.id.selector_list, View.VISIBLE);
    }

    /**
     * 加载常旅列表
     */
    void loadPassenger() {
        // This is also the retry path. bindLoadingView runs first, so an earlier failure view is
        // hidden while the new request is in flight.
        if (PatchDispatcher.getPatch(4281, 8) != null) {
            PatchDispatcher.getPatch(4281, 8).dispatch(8, new Object[0], this);
            return;
        }

        // 绑定加载中View
        bindLoadingView();

        // 发送网络请求
        new UserApiImpl().getCommonPassenger("", new BaseApiImpl.IPostListener() {

            @Override
            public void post(Object o) {
                // The untyped callback value is cast to the passenger response type that
                // getCommonPassenger is expected to deliver.
                handlePassengerResult((ApiReturnValue<ArrayList<PassengerModel>>) o);
            }

            public void handlePassengerResult(ApiReturnValue<ArrayList<PassengerModel>> result) {
                // Here this is the listener object, not the activity.
                if (PatchDispatcher.getPatch(4282, 1) != null) {
                    PatchDispatcher.getPatch(4282, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                // On failure the server message is shown as a toast, and the failure view stays
                // until a tap retries the load.
                if (result.isOk()) {
                    // 加载成功，展示成功界面
                    bindLoadingSuccessView();

                    // 绑定列表数据
                    ArrayList<PassengerModel> passengers = result.getReturnValue();
                    // The fetched list replaces the adapter's passengers, and notifyDataSetChanged
                    // redraws the rows.
                    selectorAdapter.setPassengers(passengers);
                    selectorAdapter.notifyDataSetChanged();

                } else {
                    // 加载失败，加载失败界面
                    bindLoadingFailedView();

                    // 显示错误信息
                    showToastMessage(result.getMessage());
                }
            }
        });
    }

    /*
     * 标题栏右键点击事件。
     * 点击后关闭界面，将选中的常旅客带到前一个页面
     */
    private IButtonClickListener rightClickListener = new IButtonClickListener() {

        @Override
        public void right(View v) {
            if (PatchDispatcher.getPatch(4283, 1) != null) {
                PatchDispatcher.getPatch(4283, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            onResult();
        }
    };

    /**
     * 选择结果捕获并回传，结束界面
     */
    void onResult() {
        if (PatchDispatcher.getPatch(4281, 9) != null) {
            PatchDispatcher.getPatch(4281, 9).dispatch(9, new Object[0], this);
            return;
        }

        // The names are copied into an ArrayList so that putExtra can carry them as a
        // Serializable, which the List interface is not.
        List<String> selected = selectorAdapter.getSelectedNames();
        ArrayList<String> passengerNames = new ArrayList<>();
        passengerNames.addAll(selected);

        Intent data = new Intent();
        data.putExtra("result", passengerNames);
        // The result is set before finish, so the caller receives the names when this page closes.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4281, 10) != null) {
            PatchDispatcher.getPatch(4281, 10).dispatch(10, new Object[]{v}, this);
            return;
        }

        int vId = v.getId();
        // A tap on the failure view retries the load. Every click, including that one, still goes
        // on to the base class.
        if (R.id.selector_empty == vId) {
            loadPassenger();

        }

        super.onClick(v);
    }
}
