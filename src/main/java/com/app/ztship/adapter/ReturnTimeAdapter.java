/*
 * List adapter for single-choice return times. Each row shows a time, drawn blue when its
 * isChecked flag is set and gray otherwise. Tapping a row clears every flag, checks that row and
 * reports it to the filter listener, and getCheckedTimes collects the checked entries. setTimes
 * copies the given entries into the adapter's own list and refreshes the view.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.dialog.ReturnTimeDialog.ReturnTimeDialogHelper;
import com.app.ztship.model.apiReturnShipTime.APIReturnShipTime;

import java.util.ArrayList;

public class ReturnTimeAdapter extends BaseAdapter
{
	/**
	 * The adapter owns this list: setTimes copies references into it rather than keeping the
	 * caller's list, so the ReTime objects and their isChecked flags are shared with the caller.
	 */
	private ArrayList<APIReturnShipTime.ReTime> times = new ArrayList<APIReturnShipTime.ReTime>();
	private Context context;
	private LayoutInflater inflater;
	private ReturnTimeDialogHelper.OnReturnTimeFilterListener filterListener;


	public ReturnTimeAdapter(Context context)
	{
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setFilterListener(ReturnTimeDialogHelper.OnReturnTimeFilterListener filterListener)
	{
		this.filterListener = filterListener;
	}

	@Override
	public int getCount()
	{
		return times.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getTimeAt(position);
	}

	public APIReturnShipTime.ReTime getTimeAt(int position)
	{
		return times.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public ArrayList<APIReturnShipTime.ReTime> getCheckedTimes()
	{
		// Returns a new list, so changing it leaves the adapter untouched; taps leave at most one
		// entry checked, but entries passed in already checked can add more.
		ArrayList<APIReturnShipTime.ReTime> times = new ArrayList<APIReturnShipTime.ReTime>();
		for(APIReturnShipTime.ReTime time : this.times)
		{
			if(time.isChecked)
			{
				times.add(time);
			}
		}
		return times;
	}

	public void setTimes(ArrayList<APIReturnShipTime.ReTime> times)
	{
		ArrayList<APIReturnShipTime.ReTime> temp;
		// A null argument simply empties the list.
		if(times == null)
		{
			temp = new ArrayList<APIReturnShipTime.ReTime>();
		}
		else
		{
			temp = times;
		}

		this.times.clear();
		this.times.addAll(temp);

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ReturnTimeViewHolder holder = null;
		final APIReturnShipTime.ReTime time = getTimeAt(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ship_return_time_item,null);
			holder = new ReturnTimeViewHolder();


			holder.stationName = (TextView) convertView.findViewById(R.id.station_name);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ReturnTimeViewHolder) convertView.getTag();
		}

		// A new listener is attached on every bind, so a recycled row reports its current item;
		// filterListener must be set before any tap.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearChecked();
				time.isChecked = true;
				filterListener.onReturnTimeFilter(time);
			}
		});

		Drawable bg;
		if(time.isChecked)
		{
			holder.stationName.setTextColor(context.getResources().getColor(R.color.blue));
			bg = context.getResources().getDrawable(R.drawable.bg_blue_stroke_white_solid_2_corner);
		}
		else
		{
			holder.stationName.setTextColor(context.getResources().getColor(R.color.gray_1));
			bg = context.getResources().getDrawable(R.drawable.bg_gray_stroke_white_solid_2_corner);
		}
		// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			holder.stationName.setBackground(bg);
		}
		else
		{
			holder.stationName.setBackgroundDrawable(bg);
		}
		holder.stationName.setText(time.time);

		return convertView;
	}

	private void clearChecked()
	{
		if(times != null)
		{
			for(APIReturnShipTime.ReTime time : times)
			{
				time.isChecked = false;
			}
		}
	}

	public static class ReturnTimeViewHolder
	{
		TextView stationName;
	}
}
