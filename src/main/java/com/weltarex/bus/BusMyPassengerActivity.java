/*
 * Shows the signed-in user's saved passengers in a list, loading them from the server and putting
 * adult-ticket passengers first. Each row's "more" action remembers the tapped passenger in
 * selectedPassenger and opens a bottom popup with edit, delete and close entries, all handled by
 * onClick. Delete calls the server and then fetches the list again. Add and edit open the edit
 * screen, and a successful return there reloads the list in onActivityResult. Every method first
 * asks PatchDispatcher for a patch with its own number pair; when one exists, the call is handed
 * to it and the normal body is skipped.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.PassengerSelectAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

import org.simple.eventbus.Subcriber;

/**
 * 我的常用乘客
 */
public class BusMyPassengerActivity extends BaseBusActivity implements View.OnClickListener {

	/**
	 * Root content layout; initViews clears its bottom margin.
	 */
	private LinearLayout mainLayout;
	private ListView passengerListView;
	private PassengerSelectAdapter passengerAdapter;
	/**
	 * Popup menu for one passenger; it is opened only from the adapter's more-click listener, so
	 * selectedPassenger is set before any edit or delete entry can be tapped.
	 */
	private UIBottomPopupView bottomPopupView;
	private TextView addPassengerText;
	/**
	 * Current list from the last successful fetch; each reload replaces it and sorting swaps in a
	 * new list object, so the adapter is handed the list again after each change.
	 */
	private ArrayList<PassengerModel> passengers;
	/**
	 * Passenger whose more button was tapped last; read by onEditPassenger and onDeletePassenger.
	 */
	private PassengerModel selectedPassenger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Later calls in this method depend on each other: initViews creates the adapter that
		// bindAdapterListener needs, and setupContent, which starts loading, runs last once the
		// views exist.
		if (PatchDispatcher.getPatch(87, 1) != null) {
			PatchDispatcher.getPatch(87, 1).dispatch(1, new Object[] { savedInstanceState }, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_passenger);
		initViews();
		bindAdapterListener();
		setupContent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(87, 2) != null) {
			return (Boolean) PatchDispatcher.getPatch(87, 2).dispatch(2, new Object[] { new Integer(keyCode), event }, this);
		}
		// Back first closes an open popup, else leaves the screen; super is skipped for this key
		// either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomPopupView.isShow()) {
				bottomPopupView.hiden();
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 绑定监听adapter的监听
	 */
	private void bindAdapterListener() {
		if (PatchDispatcher.getPatch(87, 3) != null) {
			PatchDispatcher.getPatch(87, 3).dispatch(3, new Object[0], this);
			return;
		}
		passengerAdapter.setMoreListener(new PassengerSelectAdapter.OnMoreClickListener() {

			@Override
			public void onMoreClick(int position) {
				if (PatchDispatcher.getPatch(88, 1) != null) {
					PatchDispatcher.getPatch(88, 1).dispatch(1, new Object[] { new Integer(position) }, this);
					return;
				}
				// Position indexes the passengers field, so it must match the order last handed to
				// the adapter by refreshPassengerList.
				selectedPassenger = passengers.get(position);
				if (!bottomPopupView.isShow()) {
					bottomPopupView.show();
				}
			}

		});
	}

	/**
	 * 设置乘客信息显示
	 */
	private void setupContent() {
		if (PatchDispatcher.getPatch(87, 4) != null) {
			PatchDispatcher.getPatch(87, 4).dispatch(4, new Object[0], this);
			return;
		}
		addPassengerText.setText("添加新乘客");
		showTitle("常用乘客");
		startLoadData();
	}

	/**
	 * 刷新最新的乘客列表
	 */
	private void refreshPassengerList() {
		if (PatchDispatcher.getPatch(87, 5) != null) {
			PatchDispatcher.getPatch(87, 5).dispatch(5, new Object[0], this);
			return;
		}
		// Sorting is skipped for null or empty lists, but the adapter and stopRefresh still
		// receive the list as it is.
		if (passengers != null && !passengers.isEmpty()) {
			sortAdultPassengersFirst();
		}
		passengerAdapter.setPassengers(passengers);
		stopRefresh(passengers);
	}

	/**
	 * 成人类型乘客排在最前
	 */
	private void sortAdultPassengersFirst() {
		if (PatchDispatcher.getPatch(87, 6) != null) {
			PatchDispatcher.getPatch(87, 6).dispatch(6, new Object[0], this);
			return;
		}
		// Splits into two buckets and joins them, so order inside each group is kept. Example:
		// [child A, adult B, child C, adult D] becomes [B, D, A, C].
		ArrayList<PassengerModel> adultPassengers = new ArrayList<>();
		ArrayList<PassengerModel> otherPassengers = new ArrayList<>();
		for (PassengerModel p : passengers) {
			// Only the exact type text "成人票" counts as adult; any other value goes to the second
			// group.
			if (p.getPassengerType().equals("成人票")) {
				adultPassengers.add(p);
			} else {
				otherPassengers.add(p);
			}
		}

		// Replaces the field with the adult bucket rather than changing the old list in place.
		passengers = adultPassengers;
		passengers.addAll(otherPassengers);
	}

	/**
	 * 标题显示初始化
	 */
	private void showTitle(String title) {
		if (PatchDispatcher.getPatch(87, 7) != null) {
			PatchDispatcher.getPatch(87, 7).dispatch(7, new Object[] { title }, this);
			return;
		}
		initTitle(title);
	}

	/**
	 * 界面UI初始化
	 */
	private void initViews() {
		if (PatchDispatcher.getPatch(87, 8) != null) {
			PatchDispatcher.getPatch(87, 8).dispatch(8, new Object[0], this);
			return;
		}
		mainLayout = (LinearLayout) this.findViewById(R.id.layout);
		addPassengerText = (TextView) this.findViewById(R.id.txtAdd);

		// 设置更多选择弹出窗口
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent; it is attached through bottomPopupView.setContentView below.
		View headerView = inflater.inflate(R.layout.layout_passenger_list_more, null);
		LinearLayout delpassengerLayout = (LinearLayout) headerView.findViewById(R.id.layDelPassenger);
		IcoView closeIconText = (IcoView) headerView.findViewById(R.id.txtClose);
		LinearLayout editPassengerLayout = (LinearLayout) headerView.findViewById(R.id.layEditPassenger);
		// The delete, edit and close entries all report to this activity's onClick, which tells
		// them apart by view id.
		delpassengerLayout.setOnClickListener(this);
		editPassengerLayout.setOnClickListener(this);
		closeIconText.setOnClickListener(this);
		bottomPopupView = (UIBottomPopupView) this.findViewById(R.id.bottomView);
		bottomPopupView.setContentView(headerView);
		// The inflated menu fills the popup's content area.
		bottomPopupView.getContentLayout().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.layAddPassenger);
		linearLayout.setOnClickListener(this);

		passengerListView = (ListView) this.findViewById(R.id.listPassenge);
		// Sets up the empty view, its message and its layout for the passenger list.
		this.initEmptyView(passengerListView);
		this.setEmptyMessage("\n您还没有添加过乘客");
		this.setEmptyView(inflater.inflate(R.layout.layout_empty_my_passenger, null));

		passengerAdapter = new PassengerSelectAdapter(context, new PassengerSelectAdapter.OnClickCallback() {

			@Override
			public void onClick() {
				if (PatchDispatcher.getPatch(89, 1) != null) {
					PatchDispatcher.getPatch(89, 1).dispatch(1, new Object[0], this);
				}
			}

		});

		passengerListView.setAdapter(passengerAdapter);
		
		// The cast requires mainLayout's parent in the layout file to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		layoutParams.bottomMargin = 0;
		mainLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void onLoadData() {
		if (PatchDispatcher.getPatch(87, 9) != null) {
			PatchDispatcher.getPatch(87, 9).dispatch(9, new Object[0], this);
			return;
		}
		super.onLoadData();

		// Fetches all saved passengers; the result arrives through post and is cast to a list
		// result.
		new UserApiImpl().getCommonPassenger("", new BaseApiImpl.IPostListener() {

			@Override
			public void post(Object t) {
				handleResult((ApiReturnValue<ArrayList<PassengerModel>>) t);
			}

			public void handleResult(ApiReturnValue<ArrayList<PassengerModel>> value) {
				if (PatchDispatcher.getPatch(90, 1) != null) {
					PatchDispatcher.getPatch(90, 1).dispatch(1, new Object[] { value }, this);
					return;
				}
				// The loading dialog is closed before the result is checked, whether the call
				// succeeded or failed.
				dissmissDialog();
				if (value.isOk()) {
					passengers = value.getReturnValue();
					// A null result is turned into an empty list so later code can call size
					// without a null check.
					if (passengers == null || passengers.isEmpty()) {
						passengers = new ArrayList<PassengerModel>();
					}
					// 没有数据时候要这是刷新完毕
					if (passengers.size() == 0) {
						// With no passengers only stopRefresh runs; sorting and the adapter update
						// are skipped.
						stopRefresh(passengers);
					} else {
						refreshPassengerList();
					}
				} else {
					// On failure the error view is shown and the server's message appears as a
					// toast.
					showErrorView();
					showToastMessage(value.getMessage());
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (PatchDispatcher.getPatch(87, 10) != null) {
			PatchDispatcher.getPatch(87, 10).dispatch(10, new Object[] { view }, this);
			return;
		}
		if (view.getId() == R.id.layAddPassenger) {
			addUmentEventWatch("bus_passenger_add");
			// Passes null in place of a passenger to open the edit screen for adding.
			BusIntentHelper.openMyPassengerEdit(this, null);
		} else if (view.getId() == R.id.layDelPassenger) {
			onDeletePassenger();
		} else if (view.getId() == R.id.txtClose) {
			bottomPopupView.hiden();
		} else if (view.getId() == R.id.layEditPassenger) {
			onEditPassenger();
		}
	}

	/**
	 * 编辑乘客
	 */
	private void onEditPassenger() {
		if (PatchDispatcher.getPatch(87, 11) != null) {
			PatchDispatcher.getPatch(87, 11).dispatch(11, new Object[0], this);
			return;
		}
		// Closes the popup before leaving for the edit screen, so it is not still open on return.
		bottomPopupView.hiden(false);
		BusIntentHelper.openMyPassengerEdit(this, selectedPassenger);
	}

	/**
	 * 删除乘客
	 */
	private void onDeletePassenger() {
		if (PatchDispatcher.getPatch(87, 12) != null) {
			PatchDispatcher.getPatch(87, 12).dispatch(12, new Object[0], this);
			return;
		}
		bottomPopupView.hiden(false);
		BaseBusinessUtil.showLoadingDialog(this, "正在删除乘客...");
		// Deletes selectedPassenger by its id and passport type; selectedPassenger must already be
		// set by a more-click.
		new UserApiImpl().deleteCommonPassenger(selectedPassenger.getPassengerID(), selectedPassenger.getPassportType(
				),
				new BaseApiImpl.IPostListener() {

					@Override
					public void post(Object t) {
						handleResult((ApiReturnValue<String>) t);
					}

					public void handleResult(ApiReturnValue<String> value) {
						if (PatchDispatcher.getPatch(91, 1) != null) {
							PatchDispatcher.getPatch(91, 1).dispatch(1, new Object[] { value }, this);
							return;
						}
						if (value.isOk()) {
							// The delete dialog is closed and a new one opened for the reload, so
							// the user sees a loading message throughout.
							dissmissDialog();
							BaseBusinessUtil.showLoadingDialog(BusMyPassengerActivity.this,"正在获取乘客信息...");
							new UserApiImpl().getCommonPassenger("", new BaseApiImpl.IPostListener() {

								@Override
								public void post(Object t) {
									handleResult((ApiReturnValue<ArrayList<PassengerModel>>) t);
								}

								public void handleResult(ApiReturnValue<ArrayList<PassengerModel>> value) {
									if (PatchDispatcher.getPatch(92, 1) != null) {
										PatchDispatcher.getPatch(92, 1).dispatch(1, new Object[] { value }, this);
										return;
									}
									dissmissDialog();
									// This reload also handles a null response: it shows the error
									// view, and shows a toast only when there is a message object
									// to read.
									if (value == null || !value.isOk()) {
										showErrorView();
										if (value != null) {
											showToastMessage(value.getMessage());
										}
									} else {
										// The new list is not null-checked here;
										// refreshPassengerList still sorts only a non-empty list.
										passengers = value.getReturnValue();
										refreshPassengerList();
									}
								}
							});
						} else {
							// 无法删除
							dissmissDialog();
							// On a failed delete the list is left as it was and only the server's
							// message is shown.
							showToastMessage(value.getMessage());
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchDispatcher.getPatch(87, 13) != null) {
			PatchDispatcher.getPatch(87, 13).dispatch(13, new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with REQUEST_PASSENGER_EDIT triggers a reload; any other result leaves the
		// list as it is.
		if (resultCode == RESULT_OK && requestCode == BusIntentHelper.REQUEST_PASSENGER_EDIT) {
			// Reloads the whole list instead of merging the edited passenger, so server-side
			// changes are shown as well.
			BaseBusinessUtil.showLoadingDialog(this, "正在刷新乘客列表...");
			new UserApiImpl().getCommonPassenger("", new BaseApiImpl.IPostListener() {

				@Override
				public void post(Object t) {
					handleResult((ApiReturnValue<ArrayList<PassengerModel>>) t);
				}

				public void handleResult(ApiReturnValue<ArrayList<PassengerModel>> value) {
					if (PatchDispatcher.getPatch(93, 1) != null) {
						PatchDispatcher.getPatch(93, 1).dispatch(1, new Object[] { value }, this);
						return;
					}
					dissmissDialog();
					// Only a successful reply replaces the field; on failure the previous list
					// stays in place.
					if (value.isOk()) {
						passengers = value.getReturnValue();
						selectPassenger();
					} else {
						showErrorView();
						showToastMessage(value.getMessage());
					}
				}

				/**
				 * 查找新添加的乘车人并刷新列表
				 */
				private void selectPassenger() {
					if (PatchDispatcher.getPatch(93, 2) != null) {
						PatchDispatcher.getPatch(93, 2).dispatch(2, new Object[0], this);
						return;
					}
					// Reads the passenger id the edit screen may return; refreshPassengerList runs
					// whether or not an id is present.
					if (data != null && data.getStringExtra("passengerId") != null) {
						String selectId = data.getStringExtra("passengerId");
						if (StringUtil.strIsNotEmpty(selectId) && passengers != null) {
							for (PassengerModel passenger : passengers) {
								if (selectId.equals(passenger.getPassengerID())) {
									break;
								}
							}
						}
					}
					refreshPassengerList();
				}
			});
		}
	}

	/**
	 * 停止刷新事件
	 * 
	 * @param code
	 *            -1获取失败
	 */
	@Subcriber(tag = "STOP_REFRESH")
	private void onStopRefreshEvent(int code) {
		if (PatchDispatcher.getPatch(87, 14) != null) {
			PatchDispatcher.getPatch(87, 14).dispatch(14, new Object[] { new Integer(code) }, this);
			return;
		}
		// Only code -1 shows the error view; any other code is ignored.
		if (code == -1) {
			showErrorView();
		}
	}

}
