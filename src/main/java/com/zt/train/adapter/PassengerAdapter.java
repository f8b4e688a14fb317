/*
 * Backs a swipe-to-delete list of passengers held in the inherited mlist: extralView builds each
 * row, filling in name, ticket type, ID number and an optional ID-type label resolved through
 * cardTypeList. The passenger whose type is "1" is found by findDefaultPassenger and also shapes
 * the ID line of matching rows. Swiping a row rotates its delete icon in step with the drag,
 * tapping the icon opens or closes the swipe, and tapping the delete area slides the body out and
 * then reports the row position to the registered OnPassengerDeleteListener. Each method first
 * asks PatchDispatcher for an entry under its own ids; when one exists its dispatch result
 * replaces the method body.
 */
package com.zt.train.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.Note;
import com.zt.base.model.NoteList;
import com.zt.base.model.Passenger;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

public class PassengerAdapter extends MyAdapter<Passenger> {

	/**
	 * Maps ID-type codes to display names, read from the "cardTypes" config list once per adapter
	 * instance.
	 */
	protected final NoteList cardTypeList = ZTConfig.getNoteList("cardTypes");
	protected Activity activity;
	boolean editable = false;
	/**
	 * Pixel size of the width_80 dimension, used as the full swipe distance when scaling the icon
	 * rotation.
	 */
	private int swipeWidth;
	/**
	 * Receives the position of a row once its delete animation ends; extralView reads it without a
	 * null check, so it must be set before a delete is tapped.
	 */
	private OnPassengerDeleteListener listener;

	public PassengerAdapter(Activity activity) {
		this.activity = activity;
		swipeWidth = activity.getResources().getDimensionPixelSize(R.dimen.width_80);
	}

	/**
	 * 查找代取人
	 */
	public Passenger findDefaultPassenger() {
		if (PatchDispatcher.getPatch(5523, 1) != null) {
			return (Passenger) PatchDispatcher.getPatch(5523, 1).dispatch(1, new Object[0], this);
		}
		// Scans in list order, so the first passenger of type "1" wins; returns null when none
		// matches or the list is empty.
		for (Passenger passenger : mlist) {
			if ("1".equals(passenger.getType())) {
				return passenger;
			}
		}
		return null;
	}

	/**
	 * 设置删除的监听
	 */
	public void setListener(OnPassengerDeleteListener listener) {
		if (PatchDispatcher.getPatch(5523, 2) != null) {
			PatchDispatcher.getPatch(5523, 2).dispatch(2, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	@Override
	public View extralView(final int position, View view, ViewGroup parent) {
		if (PatchDispatcher.getPatch(5523, 3) != null) {
			return (View) PatchDispatcher.getPatch(5523, 3).dispatch(3, new Object[]{(Integer) position, view, parent}, this);
		}
		final Passenger passenger = getItem(position);
		// A fresh row is inflated on every call and the passed-in view is not reused, so every
		// listener below is attached to a new row each time.
		view = activity.getLayoutInflater().inflate(R.layout.list_item_passenger, null);
		final IcoView icoView = (IcoView) view.findViewById(R.id.img_del);
		final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
		final LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.ly_delete);
		final RelativeLayout bodyLayout = (RelativeLayout) view.findViewById(R.id.rl_body);
		final TextView nameText = (TextView) view.findViewById(R.id.txtName);
		final TextView typeText = (TextView) view.findViewById(R.id.txtType);
		final TextView idText = (TextView) view.findViewById(R.id.txtId);
		final TextView travelTypeText = (TextView) view.findViewById(R.id.txtPassportType);
		final View line = view.findViewById(R.id.line);
		// Hides the divider under the last row only.
		if (position == getCount() - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		//证件类型
		if (!"1".equals(passenger.getId_type())) {
			travelTypeText.setVisibility(View.VISIBLE);
			// Code "1" never shows a label; any other code shows the name from cardTypeList, and a
			// code missing from that list hides the label too.
			final Note note = cardTypeList.getByCode(passenger.getId_type());
			if (note != null) {
				travelTypeText.setText(note.getName());
			} else {
				travelTypeText.setVisibility(View.GONE);
			}
		} else {
			travelTypeText.setVisibility(View.GONE);
		}

		nameText.setText(passenger.getName());
		typeText.setText(passenger.getTicket_type_name());
		idText.setText(passenger.getId_no());

		//代取人信息
		if ("2".equals(passenger.getTicket_type()) && findDefaultPassenger() != null
				&& TextUtils.equals(findDefaultPassenger().getId_no(), passenger.getId_no())) {
			// Only when the ticket type is "2" and the ID number equals the default passenger's
			// does the ID line become a sentence naming that passenger; findDefaultPassenger
			// rescans the list on each of its three calls.
			idText.setText(String.format("使用%s的证件取票", findDefaultPassenger().getName()));
		}
		swipeLayout.addSwipeListener(new AppViewUtil.BaseSwipeListener() {
			@Override
			public void onUpdate(SwipeLayout layout, int x, int y) {
				if (PatchDispatcher.getPatch(5524, 1) != null) {
					PatchDispatcher.getPatch(5524, 1).dispatch(1, new Object[]{layout, (Integer) x, (Integer) y}, this);
					return;
				}
				// Integer maths maps the drag to degrees: with swipeWidth 160 and x of -80, -x*90
				// is 7200 and 7200/160 gives 45, so a full swipe turns the icon 90 degrees.
				icoView.setRotation(-x * 90 / swipeWidth);
			}
		});
		icoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5525, 1) != null) {
					PatchDispatcher.getPatch(5525, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// The delete area being on screen means the row is already open, so the tap closes
				// it; otherwise it opens.
				if (deleteLayout.isShown()) {
					swipeLayout.close();
				} else {
					swipeLayout.open();
				}
			}
		});
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5526, 1) != null) {
					PatchDispatcher.getPatch(5526, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// The body slides out first, and the item is reported only in onAnimationEnd, so
				// the removal happens after the animation is seen.
				final Animation slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.umeng_fb_slide_out_from_right);
				bodyLayout.startAnimation(slideOutAnimation);
				slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						if (PatchDispatcher.getPatch(5527, 1) != null) {
							PatchDispatcher.getPatch(5527, 1).dispatch(1, new Object[]{animation}, this);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						if (PatchDispatcher.getPatch(5527, 2) != null) {
							PatchDispatcher.getPatch(5527, 2).dispatch(2, new Object[]{animation}, this);
						}
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (PatchDispatcher.getPatch(5527, 3) != null) {
							PatchDispatcher.getPatch(5527, 3).dispatch(3, new Object[]{animation}, this);
							return;
						}
						// Reports the position the row was built with; the adapter does not drop
						// the item itself, so the listener has to update the data.
						listener.onDelete(position);
					}
				});
			}
		});
		return view;
	}

	//监听回调
	public interface OnPassengerDeleteListener {
		/**
		 * Gets the adapter position of the row whose delete animation just finished.
		 */
		void onDelete(int position);
	}

}
