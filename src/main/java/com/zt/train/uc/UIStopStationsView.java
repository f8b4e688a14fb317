/*
 * Full-frame overlay that lists a train's stop stations in a scrollable StopStationsView and hides
 * itself when the list or its background is tapped. setData stores the stations and query and
 * sizes the station view from the station count. Along the way it finds the indices of the query's
 * from and to stations, then animates a scroll toward the from station when that station lies far
 * enough down. startIndex and endIndex are written by computeWidth and read by setData, so that
 * call order matters. The station-time button opens the station list page with the stored query
 * and stations, so setData must run before it is tapped.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import java.util.ArrayList;

public class UIStopStationsView extends FrameLayout {
	private StopStationsView stationsView;
	private RelativeLayout parentLayout;
	private TextView stationTimeView;
	private ScrollView scrollView;
	private TrainQuery trainQuery;
	private ArrayList<StopStation> stopStations;
	private Context context;

	public UIStopStationsView(Context context) {
		super(context);
		initView();
	}

	public UIStopStationsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		if (PatchDispatcher.getPatch(6525, 1) != null) {
			PatchDispatcher.getPatch(6525, 1).dispatch(1, new Object[0], this);
			return;
		}
		// getContext() is cast to Activity, so this view must be created with an Activity context.
		// The inflated layout fills the frame through match_parent (-1) params.
		View view = ((Activity) getContext()).getLayoutInflater().inflate(
		        R.layout.view_stop_stations, null);
		addView(view, new FrameLayout.LayoutParams(-1, -1));
		this.parentLayout = ((RelativeLayout) view.findViewById(R.id.rlayParent));
		this.scrollView = ((ScrollView) view.findViewById(R.id.horizontalScrollView));
		this.stationsView = ((StopStationsView) view.findViewById(R.id.stopStationsView));
		this.stationsView.setOnClickListener(this.clickListener);
		this.parentLayout.setOnClickListener(this.clickListener);
		this.stationTimeView = ((TextView) view.findViewById(R.id.btnStationTime));
		this.stationTimeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(6526, 1) != null) {
					PatchDispatcher.getPatch(6526, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// Uses the context field assigned in setData rather than getContext(), so before
				// setData it is null. Any exception from the tracking call is caught and printed
				// and does not escape the click handler.
				TrainPageNavigator.openTrainStationList((Activity) context, trainQuery, stopStations);
				try {
					UmengEventUtil.addUmentEventWatch(context, "timelist_zwd");
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * These defaults stay in place when no station name matches the query. They also carry over
	 * between setData calls, since computeWidth only overwrites them on a match.
	 */
	private int startIndex = 0;
	private int endIndex = 1;
	/**
	 * Shared by the station view and the parent layout, so a tap on either one dismisses the whole
	 * overlay.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (PatchDispatcher.getPatch(6527, 1) != null) {
				PatchDispatcher.getPatch(6527, 1).dispatch(1, new Object[]{v}, this);
				return;
			}
			UIStopStationsView.this.setVisibility(View.GONE);
		}
	};

	public void setData(Context context, ArrayList<StopStation> stopStations, TrainQuery trainQuery) {
		if (PatchDispatcher.getPatch(6525, 2) != null) {
			PatchDispatcher.getPatch(6525, 2).dispatch(2, new Object[]{context, stopStations, trainQuery}, this);
			return;
		}
		this.context = context;
		this.stopStations = stopStations;
		this.trainQuery = trainQuery;
		// computeWidth has to run before setStartEndStationPosition, because that call is where
		// startIndex and endIndex get assigned. Its result plus px_60 becomes the station view's
		// height, not its width.
		float temp = computeWidth(stopStations,
		        trainQuery.getFrom().getName(),
		        trainQuery.getTo().getName());
		this.stationsView.setLayoutParams(new LinearLayout.LayoutParams(
				-1, (int) (temp + getResources().getDimension(R.dimen.px_60))));
		this.stationsView.setStartEndStationPosition(this.startIndex, this.endIndex);
		this.stationsView.setStationModels(stopStations);
		float distance = computeOffset(stopStations,
		        this.startIndex);
		// Scrolling only happens when the offset exceeds one station spacing (px_110). A from
		// station at index 0 gives offset 0 and never scrolls.
		if (distance > getResources().getDimension(R.dimen.px_110)) {
			slideview(this.scrollView, 0.0f, distance);
		}
	}

	/**
	 * Returns size * (px_110 + 28) + px_60. For example, with px_110 = 110 px, px_60 = 60 px and
	 * 10 stations, the result is 1100 + 280 + 60 = 1440. Names are compared case-insensitively;
	 * when a name repeats, the last match wins, and a station with a null name throws.
	 */
	private float computeWidth(
	        ArrayList<StopStation> stopStations,
	        String fromStationName,
	        String toStationName) {
		if (PatchDispatcher.getPatch(6525, 3) != null) {
			return (Float) PatchDispatcher.getPatch(6525, 3).dispatch(3, new Object[]{stopStations, fromStationName, toStationName}, this);
		}
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.train_bg_pass);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.train_bg_pass);
		}
		int startPadding = (int) getResources().getDimension(R.dimen.px_110);
		if (bitmap != null) {
			bitmap.getWidth();
		}
		int size = stopStations.size();
		float offset = 0.0f;
		for (int stationCnt = 0; stationCnt < size; stationCnt++) {
			offset += startPadding;
			if (stopStations.get(stationCnt)
					.getName().equalsIgnoreCase(fromStationName))
				this.startIndex = stationCnt;
			if (stopStations.get(stationCnt).getName().equalsIgnoreCase(toStationName))
				this.endIndex = stationCnt;
		}
		offset = offset + size * 28.0f
				+ (int) getResources().getDimension(R.dimen.px_60);
		return offset;
	}

	/**
	 * Returns startIndex * (px_110 + lineHeight), where lineHeight is the width of the
	 * train_bg_pass bitmap, or 28 when decoding fails twice. For example, startIndex 3, px_110 =
	 * 110 and a 20 px bitmap give 3 * 130 = 390.
	 */
	private float computeOffset(ArrayList<StopStation> stopStations, int startIndex) {
		if (PatchDispatcher.getPatch(6525, 4) != null) {
			return (Float) PatchDispatcher.getPatch(6525, 4).dispatch(4, new Object[]{stopStations, Integer.valueOf(startIndex)}, this);
		}
		Bitmap bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.train_bg_pass);
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.train_bg_pass);
		int startPadding = (int) getResources().getDimension(R.dimen.px_110);
		float lineHeight = bitmap != null ? bitmap.getWidth() : 28.0f;
		float offset = 0.0f;
		for (int i = 0; i < startIndex; i++)
			offset += startPadding;
		offset = lineHeight * startIndex + offset;
		return offset;
	}

	/**
	 * Animates a vertical scroll over 800 ms with 1 ms ticks. Each tick scrolls to endPosition
	 * minus the milliseconds remaining, so for endPosition 1000 a tick with 300 ms left lands at
	 * 700. onFinish then places the view exactly at endPosition.
	 */
	void slideview(final View view, float paramFloat1, final float endPosition) {
		if (PatchDispatcher.getPatch(6525, 5) != null) {
			PatchDispatcher.getPatch(6525, 5).dispatch(5, new Object[]{view, Float.valueOf(paramFloat1), Float.valueOf(endPosition)}, this);
			return;
		}
		CountDownTimer countDownTimerTmp = new CountDownTimer(800L, 1L) {
			public void onFinish() {
				if (PatchDispatcher.getPatch(6528, 2) != null) {
					PatchDispatcher.getPatch(6528, 2).dispatch(2, new Object[0], this);
					return;
				}
				view.scrollTo(0, (int) endPosition);
			}

			public void onTick(long millisUntilFinished) {
				if (PatchDispatcher.getPatch(6528, 1) != null) {
					PatchDispatcher.getPatch(6528, 1).dispatch(1, new Object[]{Long.valueOf(millisUntilFinished)}, this);
					return;
				}
				view.scrollTo(0, (int) (endPosition - millisUntilFinished));
			}
		};
		countDownTimerTmp.start();
	}
}
