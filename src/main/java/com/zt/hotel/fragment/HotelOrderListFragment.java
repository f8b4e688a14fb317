/*
 * Shows the signed-in user's hotel orders in a paged pull-to-refresh list, and shows a login
 * prompt in its place when no user is signed in. The refresh view calls onLoadData, which asks the
 * order API for one page and passes the result to the adapter. Deleting an order goes through a
 * confirmation dialog, then an API call, then a fresh reload. An order-update event only sets a
 * flag, so the reload waits until the next onResume. Each method first asks the patch dispatcher
 * for a replacement and runs its own body only when none is registered.
 */
package com.zt.hotel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;
import com.zt.hotel.R;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.activity.HotelOrderDetailActivity;
import com.zt.hotel.adapter.HotelOrderListAdapter;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelOrderListModel;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Implements IOnLoadDataListener so the refresh view can call back into onLoadData, both for the
 * first load and for each further page.
 */
public class HotelOrderListFragment extends BaseFragment implements IOnLoadDataListener {
    private UIListRefreshView orderListView;
    private Button loginButton;
    private HotelOrderListAdapter orderAdapter;
    private ViewGroup noLoginLayout;
    /**
     * Page size given to the refresh view; it is static, so every instance of this fragment shares
     * it.
     */
    private static int pageSize = 10;
    private HotelJsApi orderManager;
    /**
     * Set by update events and consumed once in onResume, which turns any number of events into a
     * single reload.
     */
    private boolean needRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a patch is registered for this method's index, its result is returned and the body
        // below is skipped; every method here follows the same pattern, each with its own index.
        if (PatchDispatcher.getPatch(4545, 1) != null) {
            return (View) PatchDispatcher.getPatch(4545, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        } else {
            // Inflated with a null parent, so layout params from the container are not applied to
            // the root.
            View v = inflater.inflate(R.layout.fragment_hotel_order_list, (ViewGroup) null);
            // initViews must run before initAdapter, because initAdapter uses orderListView and
            // loginButton, which are found there. The first refresh starts only when the login
            // check passes, so a signed-out user triggers no request.
            this.initViews(v);
            this.initAdapter();
            if (this.checkLoginState()) {
                this.orderListView.startRefresh();
            }

            return v;
        }
    }

    private void initViews(View v) {
        if (PatchDispatcher.getPatch(4545, 2) != null) {
            PatchDispatcher.getPatch(4545, 2).dispatch(2, new Object[]{v}, this);
        } else {
            this.orderListView = v.findViewById(R.id.listOrder);
            this.orderListView.getRefreshListView().setDivider(null);
            // Replaces the divider line with an empty 8 dp gap between rows.
            this.orderListView.getRefreshListView().setDividerHeight(AppUtil.dip2px(this.context, 8.0D));
            this.orderListView.setEmptyMessage("\n你还没有订单哦");
            this.orderListView.setPageSize(pageSize);
            this.orderListView.setOnLoadDataListener(this);
            this.orderListView.setEnableLoadMore(true);
            this.noLoginLayout = v.findViewById(R.id.layNoLogin);
            this.loginButton = v.findViewById(R.id.btnLoginTY);
            // Only the TY client keeps the button label from the layout; every other client type
            // gets the label set here.
            if (Config.clientType != Config.ClientType.TY) {
                this.loginButton.setText("登录我的账号");
            }

        }
    }

    @Subcriber(
            tag = "UPDATE_HOTEL_ORDER_LIST"
    )
    private void onUpdateOrderList(boolean flag) {
        if (PatchDispatcher.getPatch(4545, 3) != null) {
            PatchDispatcher.getPatch(4545, 3).dispatch(3, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.needRefresh = true;
        }
    }

    private void registerUpdateEvent() {
        if (PatchDispatcher.getPatch(4545, 4) != null) {
            PatchDispatcher.getPatch(4545, 4).dispatch(4, new Object[0], this);
        } else {
            // Registered from initAdapter and removed in onDestroy under the same two names. Any
            // event under this name only marks the list stale for the next onResume.
            CtripEventCenter.getInstance().register("UPDATE_HOTEL_ORDER_LIST", "UPDATE_HOTEL_ORDER_LIST", new CtripEventCenter.OnInvokeResponseCallback() {
                @Override
                public void invokeResponseCallback(String eventName, JSONObject response) {
                    if (PatchDispatcher.getPatch(4546, 1) != null) {
                        PatchDispatcher.getPatch(4546, 1).dispatch(1, new Object[]{eventName, response}, this);
                    } else {
                        HotelOrderListFragment.this.needRefresh = true;
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4545, 5) != null) {
            PatchDispatcher.getPatch(4545, 5).dispatch(5, new Object[0], this);
        } else {
            super.onResume();
            // The flag is cleared before the refresh starts, so events that arrive during the
            // reload schedule exactly one more.
            if (this.needRefresh) {
                this.needRefresh = false;
                this.orderListView.getRefreshListView().startRefresh();
            }

            // Runs after the refresh request, so a user who signed out in the meantime sees the
            // login layout and an emptied adapter.
            this.checkLoginState();
        }
    }

    /**
     * Reports whether a user model exists and switches the login layout to match. On sign-out it
     * also clears the adapter when one is present, so no earlier orders stay visible.
     */
    private boolean checkLoginState() {
        if (PatchDispatcher.getPatch(4545, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(4545, 6).dispatch(6, new Object[0], this);
        } else {
            if (LoginManager.safeGetUserModel() == null) {
                if (this.orderAdapter != null) {
                    this.orderAdapter.clear();
                }

                this.noLoginLayout.setVisibility(View.VISIBLE);
                return false;
            } else {
                this.noLoginLayout.setVisibility(View.GONE);
                return true;
            }
        }
    }

    private void initAdapter() {
        if (PatchDispatcher.getPatch(4545, 7) != null) {
            PatchDispatcher.getPatch(4545, 7).dispatch(7, new Object[0], this);
        } else {
            // A single shared API instance serves both list loading and deletion.
            this.orderManager = HotelJsApi.getInstance();
            this.orderAdapter = new HotelOrderListAdapter(this.getContext());
            this.orderListView.setAdapter(this.orderAdapter);
            this.orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(4547, 1) != null) {
                        PatchDispatcher.getPatch(4547, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    } else if (position > -1 && position < HotelOrderListFragment.this.orderAdapter.getCount()) {
                        HotelOrderListModel order = HotelOrderListFragment.this.orderAdapter.getOrder(position);
                        HotelNavigator.openOrderDetailCrn(HotelOrderListFragment.this.getActivity(), order.getOrderNumber(), HotelOrderDetailActivity.FROM_ACTIVITY_TYPE_ORDER_LIST);
                    }
                }
            });
            this.orderAdapter.setOnDeleteListener(new HotelOrderListAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    if (PatchDispatcher.getPatch(4548, 1) != null) {
                        PatchDispatcher.getPatch(4548, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                    } else {
                        HotelOrderListFragment.this.confirmDelete(position);
                    }
                }
            });
            this.loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4549, 1) != null) {
                        PatchDispatcher.getPatch(4549, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        // onActivityResult matches this request code to reload after login.
                        BaseActivityHelper.switchToLoginTyActivity("", HotelOrderListFragment.this,
                                BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
                    }
                }
            });
            // Ties the event subscription to view setup, right after the listeners that depend on
            // the adapter are in place.
            this.registerUpdateEvent();
        }
    }

    private void confirmDelete(int position) {
        if (PatchDispatcher.getPatch(4545, 8) != null) {
            PatchDispatcher.getPatch(4545, 8).dispatch(8, new Object[]{new Integer(position)}, this);
        } else {
            // Positions outside the adapter's range are silently ignored.
            if (position > -1 && position < this.orderAdapter.getCount()) {
                final HotelOrderListModel orderModel = this.orderAdapter.getOrder(position);
                // Orders flagged as deletable get a confirmation dialog; all others get a warning
                // dialog. In both cases the order's own description is used when it is non-empty,
                // otherwise a fixed default text.
                if (orderModel.isDeleteFlag()) {
                    String deleteDes = orderModel.getDeleteDes();
                    deleteDes = StringUtil.strIsEmpty(deleteDes) ? "订单删除后将无法恢复，确认要删除吗？" : deleteDes;
                    // The arguments after the listener are the title, message, cancel label and
                    // confirm label. Only a confirm (isSelected true) reaches deleteOrder, using
                    // the order number captured when the dialog opened.
                    BaseBusinessUtil.selectDialog(this.getActivity(), new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean isSelected) {
                            if (PatchDispatcher.getPatch(4550, 1) != null) {
                                PatchDispatcher.getPatch(4550, 1).dispatch(1, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
                            } else {
                                if (isSelected) {
                                    HotelOrderListFragment.this.deleteOrder(orderModel.getOrderNumber());
                                }

                            }
                        }
                    }, "温馨提示", deleteDes, "点错了", "删除");
                } else {
                    String deleteDes = orderModel.getDeleteDes();
                    deleteDes = StringUtil.strIsEmpty(deleteDes) ? "该订单不允许删除！" : deleteDes;
                    BaseBusinessUtil.showWaringDialog(this.getActivity(), deleteDes);
                }
            }

        }
    }

    @Override
    public void onLoadData(final boolean firstIn) {
        if (PatchDispatcher.getPatch(4545, 9) != null) {
            PatchDispatcher.getPatch(4545, 9).dispatch(9, new Object[]{new Byte(firstIn ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Converts the view's page counter to a zero-based index, so page 1 requests index 0
            // and page 2 requests index 1.
            this.orderManager.getOrderList(this.orderListView.getCurrentPage() - 1, 0, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object t) {
                    this.handleOrderList((ArrayList) t);
                }

                // firstIn is passed through to the adapter along with the page. stopRefresh then
                // receives the adapter's whole order list, not just the newly loaded page.
                public void handleOrderList(ArrayList<HotelOrderListModel> list) {
                    if (PatchDispatcher.getPatch(4551, 1) != null) {
                        PatchDispatcher.getPatch(4551, 1).dispatch(1, new Object[]{list}, this);
                    } else {
                        super.onSuccess(list);
                        HotelOrderListFragment.this.orderAdapter.setOrders(firstIn, list);
                        HotelOrderListFragment.this.orderListView.stopRefresh(HotelOrderListFragment.this.orderAdapter.getOrders());
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(4551, 2) != null) {
                        PatchDispatcher.getPatch(4551, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        super.onError(error);
                        // On error the view still leaves its refreshing state, given the orders
                        // already held, so the list keeps its current content.
                        HotelOrderListFragment.this.orderListView.stopRefresh(HotelOrderListFragment.this.orderAdapter.getOrders());
                    }
                }
            });
        }
    }

    private void deleteOrder(String orderNumber) {
        if (PatchDispatcher.getPatch(4545, 10) != null) {
            PatchDispatcher.getPatch(4545, 10).dispatch(10, new Object[]{orderNumber}, this);
        } else {
            // The progress dialog is tied to the value deleteOrder returns; both callbacks below
            // dismiss it before doing anything else.
            this.showProgressDialog("正在删除订单...", this.orderManager.deleteOrder(orderNumber, new ZTCallbackBase<Object>() {
                @Override
                public void onSuccess(Object t) {
                    if (PatchDispatcher.getPatch(4552, 1) != null) {
                        PatchDispatcher.getPatch(4552, 1).dispatch(1, new Object[]{t}, this);
                    } else {
                        super.onSuccess(t);
                        HotelOrderListFragment.this.dissmissDialog();
                        HotelOrderListFragment.this.showToast("删除成功，正在刷新列表...");
                        // After a successful delete the list reloads through the inner list view's
                        // refresh, so the removed order disappears.
                        HotelOrderListFragment.this.orderListView.getRefreshListView().startRefresh();
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(4552, 2) != null) {
                        PatchDispatcher.getPatch(4552, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        super.onError(error);
                        HotelOrderListFragment.this.dissmissDialog();
                    }
                }
            }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4545, 11) != null) {
            PatchDispatcher.getPatch(4545, 11).dispatch(11, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful return from the login screen triggers a reload.
            if (resultCode == Activity.RESULT_OK && requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE) {
                this.orderListView.startRefresh();
            }

        }
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(4545, 12) != null) {
            PatchDispatcher.getPatch(4545, 12).dispatch(12, new Object[0], this);
        } else {
            super.onDestroy();
            // Removes the registration made in registerUpdateEvent; the name pair must match the
            // one used there.
            CtripEventCenter.getInstance().unregister("UPDATE_HOTEL_ORDER_LIST", "UPDATE_HOTEL_ORDER_LIST");
        }
    }
}
