/*
 * Shows a list of UpperLowerCityModel entries as single text rows in the form "from - to". Views
 * are reused through a CityViewHolder kept in each row's tag. Each public method except the
 * constructor and getItem first delegates to PatchDispatcher when a replacement exists.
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
import com.weltarex.bus.model.UpperLowerCityModel;

import java.util.ArrayList;

public class UpperLowerCityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list initializer is overwritten by the constructor with whatever is passed in.
     */
    private ArrayList<UpperLowerCityModel> cities = new ArrayList<>();

    public UpperLowerCityAdapter(Context context, ArrayList<UpperLowerCityModel> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void updateCities(ArrayList<UpperLowerCityModel> cities) {
        if (PatchDispatcher.getPatch(387, 1) != null) {
            PatchDispatcher.getPatch(387, 1).dispatch(1, new Object[]{cities}, this);
            return;
        }
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(387, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(387, 2).dispatch(2, new Object[]{}, this)).intValue();
        }
        return cities.size();
    }

    public UpperLowerCityModel getCity(int position) {
        if (PatchDispatcher.getPatch(387, 3) != null) {
            return (UpperLowerCityModel) PatchDispatcher.getPatch(387, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }
        return cities.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(387, 4) != null) {
            return ((Long) PatchDispatcher.getPatch(387, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();
        }
        // Every row reports id 0 unless a replacement is dispatched.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(387, 5) != null) {
            return (View) PatchDispatcher.getPatch(387, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        CityViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CityViewHolder();

            convertView = inflater.inflate(R.layout.item_upper_lower_city, null);
            viewHolder.cityLabel = (TextView) convertView.findViewById(R.id.tv_upper_lower_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }

        UpperLowerCityModel city = cities.get(position);
        // Example: from "A" and to "B" give "A - B"; a null part is printed as "null" by string
        // concatenation.
        String sourceTo = city.getFrom() + " - " + city.getTo();
        viewHolder.cityLabel.setText(sourceTo);

        return convertView;
    }

    /**
     * Holds the row's only label so findViewById runs once per inflated view.
     */
    class CityViewHolder {
        private TextView cityLabel;
    }
}
