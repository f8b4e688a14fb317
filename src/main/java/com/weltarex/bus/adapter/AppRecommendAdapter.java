/*
 * Backs a list of recommended apps. The models list holds the rows; getView binds each row's
 * title, description and icon into a recycled row view, and clear, removeItem and appendData
 * change the list. Every method first asks PatchDispatcher for a patch under its own id pair. If
 * one exists, the method returns the result of that patch's dispatch call instead of running its
 * own body. Only removeItem, and appendData with refresh set, call notifyDataSetChanged, so after
 * clear or a non-refreshing append the caller must notify the list itself.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.AppRecommendModel;
import com.zt.base.uc.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: appendData adds the caller's elements into it rather than keeping the
     * caller's list, so later changes to that list don't show here.
     */
    private ArrayList<AppRecommendModel> models = new ArrayList<AppRecommendModel>();
    public Context context;
    private LayoutInflater inflater;

    public AppRecommendAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once here and reused by getView for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(313, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(313, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return models.size();
    }

    public AppRecommendModel getModel(int position) {
        if (PatchDispatcher.getPatch(313, 2) != null) {
            return (AppRecommendModel) PatchDispatcher.getPatch(313, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        return models.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(313, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(313, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // Ids are the row positions, so an item's id changes after removeItem or clear.
        return position;
    }

    /**
     * Empties the models without notifying, so a list already bound keeps showing old rows until
     * notifyDataSetChanged is called.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(313, 4) != null) {
            PatchDispatcher.getPatch(313, 4).dispatch(4, new Object[0], this);
        } else {
            models.clear();
        }
    }

    public void removeItem(int position) {
        if (PatchDispatcher.getPatch(313, 5) != null) {
            PatchDispatcher.getPatch(313, 5).dispatch(5, new Object[]{new Integer(position)}, this);
        } else {
            models.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored. Passing refresh false lets several batches be appended before one
     * notification; e.g. two appends of 10 rows, the first with false and the second with true,
     * leave 20 rows and notify once.
     */
    public void appendData(List<AppRecommendModel> lists, boolean refresh) {
        if (PatchDispatcher.getPatch(313, 6) != null) {
            // The flag reaches the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(313, 6).dispatch(6, new Object[]{lists, new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
        } else if (lists != null) {
            models.addAll(lists);
            if (refresh) {
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(313, 7) != null) {
            return (View) PatchDispatcher.getPatch(313, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
        }
        AppRecommendModel model = getModel(position);
        ViewHolder2 holder2 = null;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a ViewHolder2 tag; recycled rows then skip the findViewById lookups.
        if (convertView == null) {
            // Inflated with no parent, so the layout's root parameters are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.list_item_app_recommend, null);
            holder2 = new ViewHolder2();
            holder2.icon = (RemoteImageView) convertView.findViewById(R.id.ivAppImg);
            holder2.title = (TextView) convertView.findViewById(R.id.app_name);
            holder2.description = (TextView) convertView.findViewById(R.id.app_desc);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }
        holder2.title.setText(model.getTitle());
        holder2.description.setText(model.getDesc());
        holder2.icon.setImage(model.getIcon());
        return convertView;
    }

    public class ViewHolder2 {
        public RemoteImageView icon;
        public TextView description;
        public TextView title;
    }
}
