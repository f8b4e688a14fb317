/*
 * Shows a selectable list of contact passengers, where the user ticks passengers, adds new ones,
 * and edits or deletes one through a bottom popup. newInstance packs the current selection,
 * booking type and student and rob flags into arguments, and onCreate reads them back, builds the
 * PassengerCheckAdapter and registers for EventBus events. The list loads through
 * JsTrainApi.queryPassengersV2 once the view exists and the page is visible. Each result replaces
 * mPassengerList in place, and the adapter then re-applies mSelected, which its listener keeps in
 * step with every tick. Most methods first ask PatchDispatcher for a replacement and, if one
 * exists, hand it their arguments and return without running their own body.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.User;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;
import com.zt.train.activity.TBSelectablePassengerListActivity;
import com.zt.train.adapter.PassengerCheckAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.BookTypeX;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class PassengerListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IOnLoadDataListener, TBSelectablePassengerListActivity.SelectedPassengersProvider {

    public static final String HAVE_SLECTED = "haveSelected";
    public static final String EXTRA_BOOK_TYPE = "bookType";
    public static final String EXTRA_IS_DATE_ENABLE_FOR_STUDENT = "isDateEnableForStudent";
    public static final String EXTRA_IS_SEAT_ENABLE_FOR_STUDENT = "isSeatEnableForStudent";

    public static final String EXTRA_IS_T6TRANSFER = "isT6Transfer";
    public static final String EXTRA_IS_ROB = "isRob";
    public static final String ARG_PARAM3 = "param3";
    protected UIListRefreshView mListView;
    /**
     * Set at the end of onCreateView. Together with userVisible it gates the first load, so the
     * load runs when the second of the two events arrives, whichever one that is.
     */
    boolean viewCreated; //fragment View is created
    protected PassengerCheckAdapter mPassengerListAdapter;
    /**
     * The adapter is built on this same list object, so loads refill it with clear and addAll
     * instead of assigning a new list.
     */
    protected ArrayList<Passenger> mPassengerList = new ArrayList<Passenger>();
    /**
     * Holds the currently ticked passengers. The 5 is only the initial capacity, not a limit. It
     * is seeded from ARG_PARAM3 and then overwritten in place by the adapter's selection callback,
     * so this object stays the one passed to restoreSelected.
     */
    protected ArrayList<Passenger> mSelected = new ArrayList<Passenger>(5);
    protected ArrayList<Passenger> haveSelected;
    protected View addPassengerView;
    protected UIBottomPopupView popView;
    private BookTypeX bookType;
    private boolean dateEnableForStudent;
    private boolean seatEnableForStudent;
    private boolean isRob;
    /**
     * Recomputed on every successful load and passed to the editor when a new passenger is added.
     */
    private int nonCtripCount;
    /**
     * Set when a row's "more" button is tapped, so the popup's edit and delete entries act on that
     * row's passenger.
     */
    private Passenger currentPassenger;
    private String passengerType;

    protected ArrayList<Passenger> passengerList = new ArrayList<Passenger>();

    protected String noticeMessgae = "最多添加15位联系人";
    /**
     * Read from config key max_train_contacts, falling back to 15 when the key is absent.
     */
    protected int MAX_COUNT = ZTConfig.getInt("max_train_contacts", 15);// 总数
    boolean userVisible = false;

    /**
     * Builds the fragment with every input stored in its arguments Bundle under the keys above, so
     * onCreate can read them back with the same keys.
     */
    public static PassengerListFragment newInstance(ArrayList<Passenger> param1, ArrayList<Passenger> haveSelected,
            BookTypeX bookType, boolean dateEnable, boolean seatEnable, boolean isRob, String type) {

        if (PatchDispatcher.getPatch(5887, 1) != null) {
            // A registered patch receives all seven arguments, with each boolean boxed as a Byte
            // of 1 or 0, and returns the fragment in place of the code below.
            return (PassengerListFragment) PatchDispatcher.getPatch(5887, 1).dispatch(1, new Object[]{param1, haveSelected, bookType, new Byte(dateEnable ? (byte) 1 : (byte) 0), new Byte(seatEnable ? (byte) 1 : (byte) 0), new Byte(isRob ? (byte) 1 : (byte) 0), type}, null);
        }
        PassengerListFragment fragment = new PassengerListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM3, param1);
        args.putSerializable(HAVE_SLECTED, haveSelected);
        args.putSerializable(EXTRA_BOOK_TYPE, bookType);
        args.putBoolean(EXTRA_IS_DATE_ENABLE_FOR_STUDENT, dateEnable);
        args.putBoolean(EXTRA_IS_SEAT_ENABLE_FOR_STUDENT, seatEnable);
        args.putBoolean(EXTRA_IS_ROB, isRob);
        // Stored under the literal key "type". onCreate falls back to "zt" when it is absent.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public PassengerListFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(5887, 2) != null) {
            PatchDispatcher.getPatch(5887, 2).dispatch(2, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Loads when the page becomes visible after its view is built and the list is still empty.
        // A page that already has data is not reloaded just by becoming visible again.
        if (userVisible && viewCreated && (mPassengerList == null
                || mPassengerList.isEmpty())) {
            loadPassenger(false);
        }
    }

    /**
     * 禁止选择联系人，并提示同一订单无法同时包含乘车人与受让人
     */
    private void lockSelectionForMixedOrder() {
        if (PatchDispatcher.getPatch(5887, 3) != null) {
            PatchDispatcher.getPatch(5887, 3).dispatch(3, new Object[0], this);
            return;
        }
        List<Passenger> data = mPassengerListAdapter.getListData();
        for (Passenger mPassenger : data) {
            mPassenger.setClickable(false);
        }
        ToastView.showToast("同一订单无法同时包含乘车人与受让人!", getActivity());
        mListView.setEnableRefresh(false);
        mPassengerListAdapter.notifyDataSetChanged();
    }

    private void unlockPassengerSelection() {
        if (PatchDispatcher.getPatch(5887, 4) != null) {
            PatchDispatcher.getPatch(5887, 4).dispatch(4, new Object[0], this);
            return;
        }
        List<Passenger> data = mPassengerListAdapter.getListData();
        for (Passenger mPassenger : data) {

            mPassenger.setClickable(true);

        }
        mListView.setEnableRefresh(true);
        mPassengerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5887, 5) != null) {
            PatchDispatcher.getPatch(5887, 5).dispatch(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments must be read before initAdapter, because initAdapter passes the student and
        // rob flags to the adapter.
        ArrayList<Passenger> selected = (ArrayList<Passenger>) getArguments()
                .getSerializable(ARG_PARAM3);
        mSelected.addAll(selected);
        haveSelected = (ArrayList<Passenger>) getArguments().getSerializable(
                HAVE_SLECTED);

        bookType = (BookTypeX) getArguments().getSerializable(EXTRA_BOOK_TYPE);
        dateEnableForStudent = getArguments().getBoolean(EXTRA_IS_DATE_ENABLE_FOR_STUDENT);
        seatEnableForStudent = getArguments().getBoolean(EXTRA_IS_SEAT_ENABLE_FOR_STUDENT);
        isRob = getArguments().getBoolean(EXTRA_IS_ROB);
        passengerType = getArguments().getString("type", "zt");
        // restoreSelected needs the adapter to exist, so it must run after initAdapter. It marks
        // the passed-in selection on the list, which is still empty at this point.
        initAdapter();
        this.mPassengerListAdapter.restoreSelected(mSelected);
        // Needed for the clearOnAccountChange subscriber to receive events. onDestroy unregisters
        // to balance this call.
        EventBus.getDefault().register(this);
    }

    protected void initAdapter() {
        if (PatchDispatcher.getPatch(5887, 6) != null) {
            PatchDispatcher.getPatch(5887, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The adapter shares mPassengerList and reports every selection change back through the
        // listener below.
        mPassengerListAdapter = new PassengerCheckAdapter(getActivity(),
                mPassengerList, R.layout.item_list_selectable_passenger,
                new PassengerCheckAdapter.OnSelectedListChangedListener() {
                    @Override
                    public void onSelectedListChanged(List<Passenger> list) {
                        if (PatchDispatcher.getPatch(5888, 1) != null) {
                            PatchDispatcher.getPatch(5888, 1).dispatch(1, new Object[]{list}, this);
                            return;
                        }
                        // Copies the adapter's selection into the existing mSelected list rather
                        // than replacing the reference. A null list leaves mSelected empty.
                        if (mSelected != null) {
                            mSelected.clear();
                            if (list != null) {
                                mSelected.addAll(list);
                            }
                        }

                    }
                });
        // Rows' "more" buttons route to this fragment's onClick, which tells them apart by the
        // item_passenger_more id.
        mPassengerListAdapter.setMoreClickListener(this);

        mPassengerListAdapter.setStudentAndAdultEnabled(dateEnableForStudent,
                seatEnableForStudent);
        mPassengerListAdapter.setSoldierTicketEnabled(isRob);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5887, 7) != null) {
            return (View) PatchDispatcher.getPatch(5887, 7).dispatch(7, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Builds the notice text from the configured limit, so a config value of 20 gives
        // "最多添加20位联系人".
        noticeMessgae = String.format("最多添加%s位联系人", MAX_COUNT);
        ViewGroup contentView = (ViewGroup) inflater.inflate(
                R.layout.fragment_passenger_list, container, false);
        mListView = (UIListRefreshView) contentView.findViewById(R.id.passenger_list_list_view);
        addPassengerView = contentView.findViewById(R.id.add_passenger);
        AppViewUtil.setTextBold(contentView, R.id.add_passenger_text);
        popView = (UIBottomPopupView) contentView.findViewById(R.id.bottomView);
        // popView must be looked up first, because initPopView inflates the popup content into it.
        initPopView();
        mListView.setAdapter(mPassengerListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadDataListener(this);
        mListView.setEnableLoadMore(false);
        mListView.getRefreshListView().setDivider(null);
        mListView.getRefreshListView().setDividerHeight(1);

        addPassengerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5889, 1) != null) {
                    PatchDispatcher.getPatch(5889, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // With no T6 user, or when the booking type says adding is not possible, this
                // opens the plain editor with a null model and mode "E". Otherwise
                // addNewPassengers opens the counted editor.
                if (UserUtil.getUserInfo().getT6User() == null || !canAddNewPassengers()) {
                    TrainPageNavigator.openPassengerEditFromFragment(PassengerListFragment.this, (PassengerModel) null, "E");
                } else {
                    addNewPassengers();
                }
            }
        });

        // Set only after the list view is wired, because loadPassenger calls into mListView.
        viewCreated = true;
        if (userVisible) {
            // Covers the case where the visibility hint arrived before the view existed, when
            // setUserVisibleHint could not load.
            loadPassenger(false);
        }
        return contentView;
    }

    private boolean canAddNewPassengers() {
        if (PatchDispatcher.getPatch(5887, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(5887, 8).dispatch(8, new Object[0], this);
        }
        // A missing booking type counts as allowing additions. Otherwise the booking type's
        // isInWork result decides.
        if (bookType == null) {
            return true;
        }
        return bookType.isInWork();
    }

    protected void initPopView() {
        if (PatchDispatcher.getPatch(5887, 9) != null) {
            PatchDispatcher.getPatch(5887, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The popup holds the delete, edit and close entries, and each one reports to this
        // fragment's onClick.
        View diagView = getLayoutInflater().inflate(
                R.layout.layout_passenger_list_more, popView, false);
        AppViewUtil.setClickListener(diagView, R.id.layDelPassenger, this);
        AppViewUtil.setClickListener(diagView, R.id.txtClose, this);
        AppViewUtil.setClickListener(diagView, R.id.layEditPassenger, this);
        popView.setContentView(diagView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Makes the popup's content layout fill its parent.
        popView.getContentLayout().setLayoutParams(lp);

    }

    /**
     * EventBus handler for the "passegner_clear_on_account_change" tag.
     */
    @Subcriber(tag = "passegner_clear_on_account_change")
    private void clearOnAccountChange(int flag) {
        if (PatchDispatcher.getPatch(5887, 30) != null) {
            PatchDispatcher.getPatch(5887, 30).dispatch(30, new Object[]{new Integer(flag)}, this);
            return;
        }
        // Only flag 1 acts: it drops the current selection and reloads the list. Any other flag is
        // ignored.
        if (flag == 1) {
            if (mSelected != null) {
                mSelected.clear();
            }
            loadPassenger(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (PatchDispatcher.getPatch(5887, 10) != null) {
            PatchDispatcher.getPatch(5887, 10).dispatch(10, new Object[]{adapterView, view, new Integer(i), new Long(l)}, this);
            return;
        }
        // Each row's tag holds its CommonViewHolder. The adapter toggles that row, and its
        // listener then updates mSelected.
        CommonViewHolder vh = (CommonViewHolder) view.getTag();
        mPassengerListAdapter.toggleSelect(vh);
    }

    @Override
    public void onLoadData(boolean isRefresh) {
        if (PatchDispatcher.getPatch(5887, 11) != null) {
            PatchDispatcher.getPatch(5887, 11).dispatch(11, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Pull-to-refresh path: the refresh flag is passed straight through as getPassenger's
        // cache flag.
        getPassenger(isRefresh);
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(5887, 12) != null) {
            PatchDispatcher.getPatch(5887, 12).dispatch(12, new Object[0], this);
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void loadPassenger(boolean isCache) {

        if (PatchDispatcher.getPatch(5887, 13) != null) {
            PatchDispatcher.getPatch(5887, 13).dispatch(13, new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Shows the list's loading state, then requests with the cache flag set to true.
        mListView.justShowLoading();
        getPassenger(true);
    }

    private void dismissLoadingDialog() {
        if (PatchDispatcher.getPatch(5887, 14) != null) {
            PatchDispatcher.getPatch(5887, 14).dispatch(14, new Object[0], this);
            return;
        }
        BaseBusinessUtil.dissmissDialog(getActivity());
    }

    protected void getPassenger(final boolean isCache) {
        if (PatchDispatcher.getPatch(5887, 15) != null) {
            PatchDispatcher.getPatch(5887, 15).dispatch(15, new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The cache flag and bookType go to queryPassengersV2 along with passengerType, which
        // defaults to "zt".
        JsTrainApi.getInstance().queryPassengersV2(this.passengerType, isCache, bookType, new ZTCallbackBase<List<Passenger>>() {
                    @Override
                    public void onSuccess(List<Passenger> passengers) {
                        handlePassengers(passengers);
                    }

                    public void handlePassengers(List<Passenger> passengers) {
                        if (PatchDispatcher.getPatch(5890, 1) != null) {
                            PatchDispatcher.getPatch(5890, 1).dispatch(1, new Object[]{passengers}, this);
                            return;
                        }
                        // Counted before the list is replaced, so nonCtripCount always matches the
                        // list currently shown.
                        PassengerListFragment.this.nonCtripCount = countNonCtripPassengers(passengers);
                        mPassengerList.clear();
                        mPassengerList.addAll(passengers);
                        // restoreSelected must follow setListData, because a fresh load brings new
                        // Passenger objects and the selection has to be marked on them again.
                        mPassengerListAdapter.setListData(mPassengerList);
                        mPassengerListAdapter.restoreSelected(mSelected);
                        // Hands the loaded list to stopRefresh, which ends the refresh or loading
                        // state.
                        mListView.stopRefresh(mPassengerList);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(5890, 2) != null) {
                            PatchDispatcher.getPatch(5890, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }

                        super.onError(error);
                        // Passing null rather than a list ends the refresh in its error state. The
                        // loading dialog is closed on this path too.
                        mListView.stopRefresh(null);
                        dismissLoadingDialog();
                    }
                }

        );
    }

    private int countNonCtripPassengers(List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(5887, 16) != null) {
            return ((Integer) PatchDispatcher.getPatch(5887, 16).dispatch(16, new Object[]{passengers}, this)).intValue();
        } else if (PubFun.isEmpty(passengers)) {
            return 0;
        } else {
            int result = 0;
            for (Passenger each : passengers) {
                if (!each.isCtripPassenger()) {
                    result++;
                }
            }
            return result;
        }
    }

    @Override
    public List<Passenger> getSelecetedData() {
        if (PatchDispatcher.getPatch(5887, 17) != null) {
            return (List) PatchDispatcher.getPatch(5887, 17).dispatch(17, new Object[0], this);
        }
        // Returns null before onCreate has built the adapter.
        return mPassengerListAdapter == null ? null : mPassengerListAdapter.getSelectedPassengers();
    }

    protected void addNewPassengers() {
        if (PatchDispatcher.getPatch(5887, 18) != null) {
            PatchDispatcher.getPatch(5887, 18).dispatch(18, new Object[0], this);
            return;
        }
        // Opens the editor with no passenger, passing the current nonCtripCount.
        TrainPageNavigator.openPassengerEditFromFragmentWithCount(this, null, true, nonCtripCount);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(5887, 19) != null) {
            PatchDispatcher.getPatch(5887, 19).dispatch(19, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        // The "more" button's tag carries its Passenger, which is kept for the popup entries
        // handled in the branches below.
        if (id == R.id.item_passenger_more) {
            currentPassenger = (Passenger) view.getTag();
            popView.show();
        } else if (id == R.id.layEditPassenger) {
            popView.hiden(false);
            onPassengerEdit(currentPassenger);
        } else if (id == R.id.layDelPassenger) {
            popView.hiden(false);
            onPassegerDel(currentPassenger);
        } else if (id == R.id.txtClose) {
            popView.hiden();
        }
    }

    protected void onPassegerDel(final Passenger p) {
        if (PatchDispatcher.getPatch(5887, 20) != null) {
            PatchDispatcher.getPatch(5887, 20).dispatch(20, new Object[]{p}, this);
            return;
        }
        String msg = p.getName();
        // The passenger matching the logged-in T6 user cannot be deleted, and a notice is shown
        // instead.
        if (p.equals(UserUtil.getUserInfo().getT6User())) {
            showToastMessage(p.getName() + "　为当前登录账号不能删除");
        } else {
            BaseBusinessUtil.selectDialog(getActivity(),
                    new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean positive) {
                            if (PatchDispatcher.getPatch(5891, 1) != null) {
                                PatchDispatcher.getPatch(5891, 1).dispatch(1, new Object[]{new Byte(positive ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }
                            // Deletion runs only when the user confirms. Cancel does nothing.
                            if (positive)
                                doDelPassenger(p);
                        }
                    }, "温馨提示", "确定删除联系人 : " + msg, "取消", "确定",
                    false);
        }
    }

    protected void onPassengerEdit(final Passenger p) {
        if (PatchDispatcher.getPatch(5887, 21) != null) {
            PatchDispatcher.getPatch(5887, 21).dispatch(21, new Object[]{p}, this);
            return;
        }
        User t6User = UserUtil.getUserInfo().getT6User();
        // Branches are checked in this order: the logged-in user opens the user-info page, type
        // "3" fetches details first, isCtripPassenger passengers are converted for the "E" editor,
        // and the rest open the counted editor with 0.
        if (t6User != null && p.equals(t6User)) {
            TrainPageNavigator.openUserInfoFromFragment(this, t6User);
        } else if ("3".equals(p.getType())) {
            getPassengerDetailToEdit(p);
        } else if (p.isCtripPassenger()) {
            TrainPageNavigator.openPassengerEditFromFragment(this, p.convert2TyPassenger(), "E");
        } else {
            TrainPageNavigator.openPassengerEditFromFragmentWithCount(this, p, true, 0);
        }
    }

    public void showToastMessage(String message) {
        if (PatchDispatcher.getPatch(5887, 22) != null) {
            PatchDispatcher.getPatch(5887, 22).dispatch(22, new Object[]{message}, this);
            return;
        }
        // Empty messages are ignored. Messages longer than 15 characters go to a warning dialog,
        // so a 16-character message shows a dialog, while 15 or fewer show a toast.
        if (StringUtil.strIsNotEmpty(message))
            if (message.length() > 15) {
                BaseBusinessUtil.showWaringDialog(getActivity(), message);
            } else {
                ToastView.showToast(message, getActivity());
            }
    }

    protected void doDelPassenger(final Passenger p) {
        if (PatchDispatcher.getPatch(5887, 23) != null) {
            PatchDispatcher.getPatch(5887, 23).dispatch(23, new Object[]{p}, this);
            return;
        }
        // The progress dialog opened here is closed by whichever delete path below finishes, on
        // success or failure.
        showProgressDialog("正在删除联系人 :" + p.getName());
        if (p.isCtripPassenger()) {
            deleteCtripPassenger(p);
        } else {
            deletePassenger(p);
        }
    }

    private void deletePassenger(final Passenger p) {
        if (PatchDispatcher.getPatch(5887, 24) != null) {
            PatchDispatcher.getPatch(5887, 24).dispatch(24, new Object[]{p}, this);
            return;
        }
        // The local list is updated only when the API reports success, and the dialog is closed on
        // both outcomes.
        JsTrainApi.getInstance().deletePassenger(p, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (PatchDispatcher.getPatch(5892, 1) != null) {
                    PatchDispatcher.getPatch(5892, 1).dispatch(1, new Object[]{o}, this);
                    return;
                }
                super.onSuccess(o);
                onPassengerDelSuccess(p);
                dissmissDialog();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5892, 2) != null) {
                    PatchDispatcher.getPatch(5892, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                super.onError(error);
                dissmissDialog();
            }
        });
    }

    private void deleteCtripPassenger(final Passenger p) {
        if (PatchDispatcher.getPatch(5887, 25) != null) {
            PatchDispatcher.getPatch(5887, 25).dispatch(25, new Object[]{p}, this);
            return;
        }
        UserApiImpl userApi = new UserApiImpl();
        BaseApiImpl.IPostListener listener = new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> o) {
                handleDeleteResult(o);
            }

            public void handleDeleteResult(ApiReturnValue<String> o) {
                if (PatchDispatcher.getPatch(5893, 1) != null) {
                    PatchDispatcher.getPatch(5893, 1).dispatch(1, new Object[]{o}, this);
                    return;
                }
                // On success the passenger is removed locally. On failure the server's message is
                // shown instead. dismissLoadingDialog closes the progress dialog either way.
                if (o.isOk()) {
                    showToastMessage("删除成功");
                    onPassengerDelSuccess(p);
                } else {
                    showToastMessage(o.getMessage());
                }
                dismissLoadingDialog();
            }
        };

        // This path identifies the passenger by its passenger_id and id_type_name, not by the
        // whole object.
        userApi.deleteCommonPassenger(p.getPassenger_id(), p.getId_type_name(), listener);
    }

    protected void savePassengersToDb(List<Passenger> list) {
        if (PatchDispatcher.getPatch(5887, 26) != null) {
            PatchDispatcher.getPatch(5887, 26).dispatch(26, new Object[]{list}, this);
            return;
        }
        User user = UserUtil.getUserInfo().getT6User();
        // Writes only when a T6 user is logged in, storing the list under that user's login.
        if (user != null) {
            TrainDBUtil.getInstance().saveT6Passenger(list, user.getLogin());
        }
    }

    protected void onPassengerDelSuccess(Passenger p) {
        if (PatchDispatcher.getPatch(5887, 27) != null) {
            PatchDispatcher.getPatch(5887, 27).dispatch(27, new Object[]{p}, this);
            return;
        }
        // Removal relies on Passenger.equals. If nothing matched, the list is left alone and no
        // refresh or save happens.
        boolean ok = this.mPassengerList.remove(p);
        if (ok) {// 删除成功
            mPassengerListAdapter.notifyDataSetChanged();
            // Starts a list refresh after the local removal, then the remaining passengers are
            // saved to the database.
            mListView.startRefresh();
            savePassengersToDb(mPassengerList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5887, 28) != null) {
            PatchDispatcher.getPatch(5887, 28).dispatch(28, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh starts only when one of the two request codes comes back with RESULT_OK.
        // Cancelled or other results leave the list as it is.
        if ((requestCode == 4099 ||
                requestCode == 4100) &&
                resultCode == Activity.RESULT_OK) {
            mListView.startRefresh();
        }
    }

    protected void getPassengerDetailToEdit(final Passenger passenger) {
        if (PatchDispatcher.getPatch(5887, 29) != null) {
            PatchDispatcher.getPatch(5887, 29).dispatch(29, new Object[]{passenger}, this);
            return;
        }
        // Passengers for which isCtripPassenger is true skip the detail request and open the "E"
        // editor directly.
        if (passenger.isCtripPassenger()) {
            TrainPageNavigator.openPassengerEditFromFragment(this, passenger.convert2TyPassenger(), "E");

        } else {
            // The value returned by savePassenger is handed to showProgressDialog along with the
            // "please wait" text.
            showProgressDialog("请稍后", JsTrainApi.getInstance().savePassenger(passenger,
                    new ZTCallbackBase<Passenger>() {
                        @Override
                        public void onSuccess(Passenger passengerDetail) {
                            handlePassengerDetail(passengerDetail);
                        }

                        public void handlePassengerDetail(Passenger passengerDetail) {
                            if (PatchDispatcher.getPatch(5894, 1) != null) {
                                PatchDispatcher.getPatch(5894, 1).dispatch(1, new Object[]{passengerDetail}, this);
                                return;
                            }
                            super.onSuccess(passengerDetail);
                            // Status and status name are copied from the list entry onto the
                            // fetched detail before the editor opens, so the editor shows the
                            // list's values.
                            passengerDetail.setStatus(passenger.getStatus());
                            passengerDetail.setStatus_name(passenger.getStatus_name());
                            dissmissDialog();
                            TrainPageNavigator.openPassengerEditFromFragmentWithCount(PassengerListFragment.this,
                                    passengerDetail, true, 0);
                        }

                        @Override
                        public void onError(TZError error) {
                            if (PatchDispatcher.getPatch(5894, 2) != null) {
                                PatchDispatcher.getPatch(5894, 2).dispatch(2, new Object[]{error}, this);
                                return;
                            }

                            super.onError(error);
                            dissmissDialog();
                        }
                    }));
        }

    }

}
