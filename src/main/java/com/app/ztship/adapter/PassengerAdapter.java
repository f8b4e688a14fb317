/*
 * Renders PassengerModel rows held by MyAdapter, inflating a fresh row view on every call rather
 * than reusing convertView. Each row shows the name, passenger type and document number, and shows
 * the document type only when it is set and not "身份证". The delete icon and the delete panel both
 * report the row position to a DeleteListener that the owner sets. The panel first slides the row
 * body out and reports only when that animation ends.
 */
package com.app.ztship.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;

public class PassengerAdapter extends MyAdapter<PassengerModel> {

	private Activity activity;
	private DeleteListener deleteListener;

	public PassengerAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setDeleteListener(DeleteListener listener) {
		deleteListener = listener;
	}

	boolean checked = false;

	@Override
	public View extralView(final int position, View convertView, ViewGroup viewGroup) {
		final PassengerModel model = getItem(position);
		// A new view is inflated every time and convertView is ignored, so no listener or
		// visibility state carries over from another row.
		View view = activity.getLayoutInflater().inflate(R.layout.list_item_passenger, null);
		IcoView imgDelete = (IcoView) view.findViewById(R.id.img_del);
		SwipeLayout mSwipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
		final LinearLayout linearDelete = (LinearLayout) view.findViewById(R.id.ly_delete);
		final RelativeLayout linearList = (RelativeLayout) view.findViewById(R.id.rl_body);
		TextView txtName = (TextView) view.findViewById(R.id.txtName);
		TextView txtType = (TextView) view.findViewById(R.id.txtType);
		TextView txtId = (TextView) view.findViewById(R.id.txtId);
		TextView txtPassportType = (TextView) view.findViewById(R.id.txtPassportType);
		View line = view.findViewById(R.id.line);

		//最后一个不显示分割线
		if (position == getCount() - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		// Shows the document-type label only for values that are non-empty and not "身份证";
		// otherwise the label is removed from the layout with GONE.
		if (!TextUtils.isEmpty(model.getPassportType()) && !"身份证".equals(model.getPassportType())) {
			txtPassportType.setVisibility(View.VISIBLE);
			txtPassportType.setText(model.getPassportType());
		} else {
			txtPassportType.setVisibility(View.GONE);
		}
		txtName.setText(model.getPassengerName());
		txtType.setText(model.getPassengerType());
		txtId.setText(model.getPassportCode());

		//锁定侧滑删除
		mSwipeLayout.setSwipeEnabled(false);

		// setDeleteListener must be called before a tap, because the listener is called without a
		// null check.
		imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteListener.onDelete(position);
			}
		});
		// The row body slides out first. onDelete fires only when that row's own animation ends, with
		// the position bound to the row.
		linearDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation rowSlideOut = AnimationUtils.loadAnimation(activity, R.anim.umeng_fb_slide_out_from_right);
				rowSlideOut.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						deleteListener.onDelete(position);
					}
				});
				// Only the rl_body part of the row is animated, not the whole row view.
				linearList.startAnimation(rowSlideOut);
			}
		});
		return view;
	}

	public interface DeleteListener {
		public void onDelete(int position);
	}
}
