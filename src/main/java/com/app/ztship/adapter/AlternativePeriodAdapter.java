/*
 * Feeds a list of time periods to a list view and keeps a separate list of the selected ones,
 * matched by name. setPeriods copies the rows in. Tapping a row calls selectWholeDay when the
 * period runs from "00:00" to "24:00", and toggleSpecificPeriod for any other period. Both methods
 * edit selectedPeriods and call notifyDataSetChanged, so getView redraws each row's border from
 * isSelected. Picking the whole day clears every other choice, and picking any other period drops
 * a selected whole-day entry, so taps never leave both kinds selected together.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiAlternative.AlternativePeriod;

import java.util.ArrayList;
import java.util.Iterator;

public class AlternativePeriodAdapter extends BaseAdapter {

    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class PeriodViewHolder {
        LinearLayout container;
        TextView selectNumView;
        TextView stationNameView;
        TextView timesView;
        TextView fromEndView;
    }

    private ArrayList<AlternativePeriod> periods = new ArrayList<AlternativePeriod>();
    /**
     * Selection is kept apart from periods and compared by name. A period therefore stays selected
     * across setPeriods calls if a new row has the same name.
     */
    private ArrayList<AlternativePeriod> selectedPeriods = new ArrayList<AlternativePeriod>();

    private Context context;

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getPeriod(position);
    }

    public AlternativePeriodAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //获取所有选中的时间段
    public ArrayList<AlternativePeriod> getSelectedPeriods() {
        // Returns the live list, not a copy, so changes the caller makes show up on the next
        // redraw.
        return selectedPeriods;

    }

    @Override
    public int getCount() {
        return periods.size();
    }

    public AlternativePeriod getPeriod(int i) {
        return periods.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument keeps the current selection. Any other list is adopted as is, not copied,
     * and no redraw is requested here.
     */
    public void setSelectedPeriods(ArrayList<AlternativePeriod> seats) {
        if (seats != null) {
            this.selectedPeriods = seats;
        }
    }

    /**
     * The rows are copied into the existing list, so getCount and getPeriod stay bound to the same
     * object. Null clears the rows, and the selection is left untouched.
     */
    public void setPeriods(ArrayList<AlternativePeriod> periods) {
        if (periods == null) {
            periods = new ArrayList<AlternativePeriod>();
        }
        this.periods.clear();
        this.periods.addAll(periods);
        notifyDataSetChanged();
    }

    /**
     * 切换传入的“全天”时间段的选中状态
     *
     * @param period 需要切换选中状态的某个“全天”时间段option,
     */
    private void selectWholeDay(AlternativePeriod period) {
        //根据是否已经包含period来决定是否将其设置为选中项，若包含period，则直接将原列表清空，
        //若不包括period，则先清空列表，再加上period
        boolean isContainedinList = false;
        // Every selected entry is removed whatever its name; the flag only records whether the
        // tapped period was among them. Example: [A, whole day] with whole day tapped ends empty;
        // [A] with whole day tapped ends as [whole day].
        Iterator<AlternativePeriod> it = selectedPeriods.iterator();
        while (it.hasNext()) {
            AlternativePeriod tmpPeriod = it.next();
            if (tmpPeriod.name.equals(period.name)) {
                isContainedinList = true;//在已选择天中，设置了period
            }

            it.remove();//原有的已选项全部清空
        }
        if (!isContainedinList) {//未在已选择天中，所以设置执行添加
            selectedPeriods.add(period);
        }
        notifyDataSetChanged();
    }

    /**
     * 将一个不是全天的某个时段设置为选中，或者取消选择，此函数同时实现了多选状态
     *
     * @param period 当前要选中和取消的时段
     */
    private void toggleSpecificPeriod(AlternativePeriod period) {
        //进入此函数，说明当前非全天option被选择。
        //根据当前period是否已经被选择，判断是决定将其设置为选中状态，还是将其设置为未选中状态
        boolean isContainedInList = false;//默认没有被包含在已选择项中
        // Example: [whole day] with 08:00-12:00 tapped drops the whole day and adds the tapped
        // period, giving [08:00-12:00]. [P1, P2] with P1 tapped removes P1, giving [P2].
        Iterator<AlternativePeriod> it = selectedPeriods.iterator();
        while (it.hasNext()) {//遍历已选项，去掉全天选项和当前时段
            AlternativePeriod tmpPeriod = it.next();
            if ("00:00".equals(tmpPeriod.start) && "24:00".equals(tmpPeriod.end)) {//选中状态包含的period属于全天，
                //所以应该将整天给去掉，而将当前非全天的option加入。若本身选中状态中不包含全天，则不满足这个if条件
                it.remove();
                // Skips the name check for an entry already removed; a second it.remove() on the
                // same element would throw IllegalStateException.
                continue;
            }

            if (tmpPeriod.name.equals(period.name)) {
                isContainedInList = true;//在已选择天中，设置了period
                it.remove();//此处直接去除
            }


        }
        if (!isContainedInList) {//未在已选择天中，所以设置执行添加
            selectedPeriods.add(period);
        }

        notifyDataSetChanged();
    }


    /**
     * 判断传入的时间段选项是否已被设置为选中状态
     * @param period 需要判断是否已选中的选项
     * @return true:已被选中 /false:未被选中
     */
    private boolean isSelected(AlternativePeriod period) {
        // Linear scan by name. getView calls it twice per row.
        Iterator<AlternativePeriod> it = selectedPeriods.iterator();
        while (it.hasNext()) {
            AlternativePeriod tmpPeriod = it.next();
            if ((tmpPeriod.name.equals(period.name))) {//按名称判断是否已选中
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // The period is final so the click listener captures this row's item. The listener is
        // replaced on every bind, so a recycled row acts on its current item.
        final AlternativePeriod period = getPeriod(position);
        View v = null;
        PeriodViewHolder holder = null;
        if (null == convertView) {
            v = inflater.inflate(R.layout.ship_alternative_time_item, null);
            holder = new PeriodViewHolder();
            holder.container = (LinearLayout) v
                    .findViewById(R.id.alternative_time_item_con);
            holder.selectNumView = (TextView) v
                    .findViewById(R.id.select_num);
            holder.stationNameView = (TextView) v
                    .findViewById(R.id.station_name);
            holder.timesView = (TextView) v
                    .findViewById(R.id.times_tv);
            holder.fromEndView = (TextView) v
                    .findViewById(R.id.from_end_tv);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (PeriodViewHolder) v.getTag();
        }
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if ("00:00".equals(period.start) && "24:00".equals(period.end)) {
                    //如果时间段为全天，切换全天选项
                    selectWholeDay(period);

                } else {
                    //如果是细分的时间段，根据是否选中，toggle这个选项
                    toggleSpecificPeriod(period);
                }

            }
        });

        Drawable drawable = null;
        if (isSelected(period)) {
            // 选中状态
            drawable = context.getResources().getDrawable(
                    R.drawable.bg_blue_stroke_white_solid_2_corner);

        } else {
            // 未选中状态
            drawable = context.getResources().getDrawable(
                    R.drawable.bg_gray_stroke_white_solid_2_corner);
        }
        // setBackground exists from API 16 (JELLY_BEAN); older versions need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.container.setBackground(drawable);
        } else {
            holder.container.setBackgroundDrawable(drawable);
        }

        if (isSelected(period)) {
            holder.selectNumView.setText(period.num + "");
            holder.selectNumView.setVisibility(View.INVISIBLE);
        } else {
            holder.selectNumView.setVisibility(View.INVISIBLE);
        }

        holder.stationNameView.setText(period.name);

        // Shows the number of sailings in parentheses after the period name.
        holder.timesView.setText("(" + period.count + "班船)");

        // Shows the range as start-end, e.g. "08:00-12:00".
        holder.fromEndView.setText(period.start + "-" + period.end);
        return v;
    }

}
