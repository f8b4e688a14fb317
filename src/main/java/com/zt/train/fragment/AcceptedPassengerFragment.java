/*
 * Shows and manages the user's ticket assignees ("受让人"), reusing the list, adapter, selection and
 * pop-up machinery of PassengerListFragment and overriding how entries are fetched, deleted and
 * added. Fetched entries replace the shared mPassengerList and go to the adapter with the earlier
 * selection restored. Adding opens the assignee edit page, and an OK result with request code 4134
 * forces a reload. A successful delete restarts the list refresh. Every method first asks
 * PatchDispatcher for a replacement under its own pair of numbers and, if one exists, dispatches
 * to it instead of running its body.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.Passenger;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the label of the add button; all list state is inherited.
 */
public class AcceptedPassengerFragment extends PassengerListFragment{

    private TextView addPassengerText;

    /**
     * Packs both lists into the arguments Bundle as Serializable values under "param3" and
     * "haveSelected". The keys are the only link to the code that reads them back, so renaming one
     * silently yields null there.
     */
    public static AcceptedPassengerFragment newInstance(ArrayList<Passenger> param3, ArrayList<Passenger> haveSelected) {
        if (PatchDispatcher.getPatch(5637, 1) != null) {
            return (AcceptedPassengerFragment) PatchDispatcher.getPatch(5637, 1).dispatch(1, new Object[]{param3, haveSelected}, null);
        } else {
            AcceptedPassengerFragment fragment = new AcceptedPassengerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param3", param3);
            bundle.putSerializable("haveSelected", haveSelected);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5637, 2) != null) {
            return (View) PatchDispatcher.getPatch(5637, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Whenever a patch exists, it returns its own view and none of the fields below are set.
        View view = (ViewGroup) inflater.inflate(R.layout.fragment_passenger_list, container, false);
        // The cap comes from remote config under "max_train_assignee", with 8 passed as the
        // fallback. It sets both the add-button limit and the toast text.
        MAX_COUNT = ZTConfig.getInt("max_train_assignee", 8);
        noticeMessgae = String.format("最多添加%s位受让人", MAX_COUNT);
        mListView =  ((UIListRefreshView) view.findViewById(R.id.passenger_list_list_view));
        addPassengerView = view.findViewById(R.id.add_passenger);
        popView = (UIBottomPopupView) view.findViewById(R.id.bottomView);
        // Must run after popView is looked up, since initPopView inflates into and configures
        // popView.
        initPopView();
        mListView.setAdapter(mPassengerListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadDataListener(this);
        // Load-more is off because one fetch returns the whole assignee list.
        mListView.setEnableLoadMore(false);
        mListView.getRefreshListView().setDivider(null);
        mListView.getRefreshListView().setDividerHeight(1);
        viewCreated = true;
        addPassengerText = (TextView) view.findViewById(R.id.add_passenger_text);
        AppViewUtil.setTextBold(view, R.id.add_passenger_text);
        addPassengerText.setText("新增受让人");

        addPassengerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5638, 1) != null) {
                    PatchDispatcher.getPatch(5638, 1).dispatch(1, new Object[]{v}, this);
                } else if (mPassengerListAdapter.getListData().size() -1 >= MAX_COUNT) {
                    ToastView.showToast(noticeMessgae, getActivity());
                } else {
                    addNewPassengers();
                }

            }
        });

        //页面创建时用户可能已经看得到，直接加载
        if (userVisible) {
            // userVisible is checked here because visibility may have changed before the view
            // existed, so no other load would have happened.
            loadPassenger(false);
        }
        return view;
    }

    @Override
    protected void getPassenger(boolean forceReloadFromServer) {
        if (PatchDispatcher.getPatch(5637, 3) != null) {
            PatchDispatcher.getPatch(5637, 3).dispatch(3, new Object[]{new Byte(forceReloadFromServer ? (byte) 1 : (byte) 0)}, this);
        } else {
            // The fetch runs asynchronously, so the list keeps its old contents until the callback
            // updates it or stops the refresh on error.
            JsTrainApi.getInstance().fetchAssigneePassengers(new ZTCallbackBase() {
                @Override
                public void onSuccess(Object result){
                    List<Passenger> passengers = (List) result;
                    updatePassengers(passengers);
                }

                public void updatePassengers(List<Passenger> passengers) {
                    if (PatchDispatcher.getPatch(5639, 1) != null) {
                        PatchDispatcher.getPatch(5639, 1).dispatch(1, new Object[]{passengers}, this);
                    } else {
                        // Clearing and refilling the existing list object keeps mPassengerList the
                        // same instance other inherited code holds, rather than swapping in the
                        // API's list.
                        mPassengerList.clear();
                        mPassengerList.addAll(passengers);
                        mPassengerListAdapter.setListData(mPassengerList);
                        // Setting new list data would otherwise drop the checked state;
                        // restoreSelected re-applies mSelected to the fresh entries.
                        mPassengerListAdapter.restoreSelected(mSelected);
                        mListView.stopRefresh(mPassengerList);
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5639, 2) != null) {
                        PatchDispatcher.getPatch(5639, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        super.onError(error);
                        // Passing null ends the refresh indicator without supplying new rows.
                        mListView.stopRefresh(null);
                    }
                }
            });
        }
    }

    @Override
    protected void initPopView() {
        if (PatchDispatcher.getPatch(5637, 4) != null) {
            PatchDispatcher.getPatch(5637, 4).dispatch(4, new Object[0], this);
            return;
        }
        View popContent = getLayoutInflater().inflate(R.layout.layout_passenger_list_more, popView, false);
        AppViewUtil.setClickListener(popContent, R.id.layDelPassenger, this);
        AppViewUtil.setClickListener(popContent, R.id.txtClose, this);
        AppViewUtil.setClickListener(popContent, R.id.layEditPassenger, this);
        // The edit entry is hidden, so assignee rows offer only delete and close in the pop-up.
        AppViewUtil.setVisibility(popContent, R.id.layEditPassenger, View.GONE);
        popView.setContentView(popContent);
        // The values -1, -1 are MATCH_PARENT for both width and height, so the content fills the
        // pop-up.
        popView.getContentLayout().setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    protected void doDelPassenger(Passenger passenger) {
        if (PatchDispatcher.getPatch(5637, 5) != null) {
            PatchDispatcher.getPatch(5637, 5).dispatch(5, new Object[]{passenger}, this);
        } else {
            // The dialog is dismissed in both callbacks, so a failed delete does not leave it on
            // screen.
            showProgressDialog("正在删除联系人 :" + passenger.getName());
            JsTrainApi.getInstance().deleteMemberAssignee(passenger, new ZTCallbackBase<Object>() {
                @Override
                public void onSuccess(Object o){
                    if (PatchDispatcher.getPatch(5640, 1) != null) {
                        PatchDispatcher.getPatch(5640, 1).dispatch(1, new Object[]{o}, this);
                    } else {
                        super.onSuccess(o);
                        dissmissDialog();
                        // Refreshing after success makes the list drop the deleted assignee; on
                        // error the list is left as it was.
                        mListView.startRefresh();

                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5640, 2) != null) {
                        PatchDispatcher.getPatch(5640, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        super.onError(error);
                        dissmissDialog();
                    }
                }
            });
        }
    }

    @Override
    protected void addNewPassengers() {
        if (PatchDispatcher.getPatch(5637, 6) != null) {
            PatchDispatcher.getPatch(5637, 6).dispatch(6, new Object[0], this);
        } else {
            TrainPageNavigator.openAssigneeEdit(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5637, 7) != null) {
            PatchDispatcher.getPatch(5637, 7).dispatch(7, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            //编辑返回
            if (resultCode == Activity.RESULT_OK && requestCode == 4134) {
                // true is passed so the reload is a forced one after the edit page reports
                // success.
                loadPassenger(true);
            }
        }
    }
}
