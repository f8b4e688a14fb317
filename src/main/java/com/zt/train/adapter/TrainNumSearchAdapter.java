/*
 * Shows train-number search entries, each row giving the start station, end station and train code
 * of one TrainNumSearchModel. setModels replaces the list, and removeAt or clear trims it. getView
 * and getItem both read rows through getModel, so a patch on getModel also changes what they see.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;
import com.zt.train6.model.TrainNumSearchModel;

import java.util.ArrayList;

public class TrainNumSearchAdapter extends BaseAdapter {
	
    private ArrayList<TrainNumSearchModel> models = new ArrayList<>();
	public Context context;
	private LayoutInflater inflater;
	/**
	 * This field is overwritten on every getView call, so it only refers to the row bound most
	 * recently.
	 */
	private ViewHolder2 holder;// 直接控制显示
	public TrainNumSearchAdapter(Context context) {
		this.context = context;
		inflater	= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(5550, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(5550, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return models.size();
	}
    public TrainNumSearchModel getModel(int i) {
		if (PatchDispatcher.getPatch(5550, 2) != null) {
			return (TrainNumSearchModel) PatchDispatcher.getPatch(5550, 2).dispatch(2, new Object[]{new Integer(i)}, this);
		}
		// A position outside the list throws IndexOutOfBoundsException.
		return models.get(i);
	}
	@Override
    public Object getItem(int i) {
        return getModel(i);
    }

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(5550, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(5550, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
		}
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(5550, 7) != null) {
			return (View) PatchDispatcher.getPatch(5550, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
		}
		holder = null;
		TrainNumSearchModel tn = getModel(position);
		if (convertView == null) {
			// The row is inflated without a parent, so the root's layout parameters are not
			// resolved against a container.
			convertView = inflater.inflate(R.layout.list_item_train_num_search_history, null);
			holder = new ViewHolder2();
			holder.fromStationText = (TextView) convertView.findViewById(R.id.txtFormStation);
			holder.toStationText = (TextView) convertView
					.findViewById(R.id.txtToStation);
			holder.trainNumText = (TextView) convertView.findViewById(R.id.txtTrainNum);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();// 获得缓存的viewholder(convertView)
		}
		holder.fromStationText.setText(tn.getStartStationName());
		holder.toStationText.setText(tn.getEndStationName());
		holder.trainNumText.setText(tn.getTraincode());
		return convertView;
		
	}
	
	public class ViewHolder2 {
        TextView trainNumText;// 车次
        TextView fromStationText;
        TextView toStationText;
    }
	
	/**
	 * Unlike removeAt, this sends no change notification.
	 */
	public void clear() {
		if (PatchDispatcher.getPatch(5550, 4) != null) {
			PatchDispatcher.getPatch(5550, 4).dispatch(4, new Object[0], this);
		} else {
			models.clear();
		}
	}

	public void removeAt(int position) {
		if (PatchDispatcher.getPatch(5550, 5) != null) {
			PatchDispatcher.getPatch(5550, 5).dispatch(5, new Object[]{new Integer(position)}, this);
		} else {
			// remove(int) removes by position, so later entries shift down one place before the
			// view refreshes.
			this.models.remove(position);
			notifyDataSetChanged();
		}
	}

	public void setModels(ArrayList<TrainNumSearchModel> models) {
		if (PatchDispatcher.getPatch(5550, 6) != null) {
			PatchDispatcher.getPatch(5550, 6).dispatch(6, new Object[]{models}, this);
		} else if (models != null) {
			this.models = models;
			notifyDataSetChanged();
		}
	}

}
