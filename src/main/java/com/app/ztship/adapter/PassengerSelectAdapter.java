/*
 * Lets the user pick passengers from a list. Each row shows a name, a ticket type and a document,
 * rows of the filtered-out ticket type are hidden, and a tap toggles the passenger in a list of
 * selected IDs. The list, selection limits and preselected passengers all arrive through
 * updateData. Selection is kept by passenger ID string, so it follows the passenger rather than
 * the row position, while a per-position map records what each row last showed. Each tap that
 * passes the document-type check ends by sending the current selection to selectionListener.
 */
package com.app.ztship.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.base.BaseShipActivity;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 代购人：添加乘机人adapter
 */
public class PassengerSelectAdapter extends BaseListAdapter<PassengerModel> {
    public interface PassengerActionListener {
        public void onDetailClick(int position);

        public void onCheckClick(int position);
    }

    public interface SelectionListener {
        void onClick(ArrayList<PassengerModel> passengers);
    }

    private Activity activity;
    private int maxCount;//最大允许选取乘机人数量
    private ArrayList<String> allowedCardTypes;//选中航班仅支持的证件类型

    public SelectionListener selectionListener;

    public PassengerActionListener actionListener;

    /**
     * Holds selected passengers as the string form of their IDs. Because it is a list, contains
     * and remove scan it from the start.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Maps a row position to the checked state that row showed when it was last bound. The click
     * handler reads this to choose between removing and adding, so a row must be bound before it
     * is tapped.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    private boolean singleSelect = false;//是否为单选模式
    private int filterMode = 0;//过滤方式 0-过滤儿童票，只显示成人票  1-过滤成人票、显示儿童票

    public PassengerSelectAdapter(Context context, BaseShipActivity activity,
                                  SelectionListener listener) {
        super(context);
        this.activity = activity;
        this.selectionListener = listener;
    }

    /**
     * Walks items in order and keeps those whose ID is selected. The result follows list order,
     * not the order of selection, and selected IDs not in the current list are left out.
     */
    public ArrayList<PassengerModel> getSelectedPassengers() {
        ArrayList<PassengerModel> selectedPassengers = new ArrayList<>();
        for (PassengerModel passenger : items) {
            if (selectedIds.contains(String.valueOf(passenger.getPassengerID()))) {
                selectedPassengers.add(passenger);
            }
        }
        return selectedPassengers;
    }

    public void updateData(ArrayList<PassengerModel> list, ArrayList<PassengerModel> selectedPassengers,
                           boolean singleSelect, int maxCount, ArrayList<String> allowedCardTypes, int filterMode) {
        // Stores the given list as is and throws away the old selection before adding the new
        // passengers' IDs. checkedStates is not cleared, but rows rewrite it as they are bound
        // again.
        this.items = list;
        this.maxCount = maxCount;
        this.singleSelect = singleSelect;
        this.filterMode = filterMode;
        this.allowedCardTypes = allowedCardTypes;
        this.selectedIds.clear();
        for (PassengerModel p : selectedPassengers) {
            this.selectedIds.add(String.valueOf(p.getPassengerID()));
        }
        notifyDataSetChanged();
    }

    public void setActionListener(PassengerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PassengerModel passenger = getItem(position);
        // A recycled row is reused as it is; only a null convertView inflates a new layout.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ship_list_item_select_passenger, null);
        }
        LinearLayout passengerContainer = (LinearLayout) ViewHolder.get(convertView, R.id.item_select_passenger_container);
        IcoView chkPassengerEx = (IcoView) ViewHolder.get(convertView, R.id.chk_passenger_ex);
        TextView txtName = (TextView) ViewHolder.get(convertView, R.id.txtName);
        TextView txtType = (TextView) ViewHolder.get(convertView, R.id.txtType);
        TextView txtPassprtId = (TextView) ViewHolder.get(convertView, R.id.txtPassprtId);
        LinearLayout lyMore = (LinearLayout) ViewHolder.get(convertView, R.id.lyMore);
        View line = ViewHolder.get(convertView, R.id.line);

        chkPassengerEx.setOnclickable(false);

        // With an empty passenger name, the row shows the English names as first/last.
        if (StringUtil.strIsNotEmpty(passenger.getPassengerName())) {
            txtName.setText(passenger.getPassengerName());
        } else {
            txtName.setText(passenger.getPassengerENFirstName() + "/" + passenger.getPassengerENLastName());
        }

        txtType.setText(passenger.getPassengerType());
        // Child tickets show the passport code if there is one, or else the birth date. Other
        // tickets show the document type and code joined by a space.
        if (passenger.getPassengerType().equals("儿童票")) {
            txtPassprtId.setText(StringUtil.strIsNotEmpty(passenger.getPassportCode()) ?
                    passenger.getPassportCode() : passenger.getPassengerBirth());
        } else {
            txtPassprtId.setText(passenger.getPassportType() + " " + passenger.getPassportCode());
        }

        //依据模式（过滤儿童票或者成人票）可以填写乘机人相应类型进行乘机人样式显示
        if (filterMode == 0) {  // 过滤儿童
            if ("儿童票".equals(passenger.getPassengerType())) {
                // Hiding only the container keeps the passenger in the adapter, so getCount and
                // positions still count filtered rows.
                passengerContainer.setVisibility(View.GONE);
            } else {  // 依据证件类型不同控制可选性
                passengerContainer.setVisibility(View.VISIBLE);
                applyStyle(chkPassengerEx, txtName, txtType, txtPassprtId, convertView, lyMore, passenger);
            }
        } else {  // 过滤成人，只能填写儿童票
            if ("儿童票".equals(passenger.getPassengerType())) {
                passengerContainer.setVisibility(View.VISIBLE);

                applyStyle(chkPassengerEx, txtName, txtType, txtPassprtId, convertView, lyMore, passenger);
            } else {
                passengerContainer.setVisibility(View.GONE);
            }
        }

        // The check mark always comes from selectedIds, and checkedStates copies it below, so the
        // two agree after every bind.
        if (selectedIds != null && selectedIds.contains(String.valueOf(passenger.getPassengerID()))) {
            chkPassengerEx.setSelect(true);
        } else {
            chkPassengerEx.setSelect(false);
        }
        if (position == items.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        checkedStates.put(position, chkPassengerEx.isSelect());


        // actionListener is used without a null check, so setActionListener must be called before
        // the more area can be tapped.
        lyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onDetailClick(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When allowedCardTypes is null or empty, every passport type is accepted. Otherwise an
                // unlisted type shows a dialog and the selection stays unchanged.
                if (!PubFun.isEmpty(allowedCardTypes) && !allowedCardTypes.contains(passenger.getPassportType())) {
                    BaseBusinessUtil.showInfosDialog(activity, "该班次不支持该证件类型");
                    return;
                }
                boolean checkState = checkedStates.get(position);
                // A checked row is unselected. An unchecked row in single mode replaces the whole
                // selection. Otherwise the ID is added only while fewer than maxCount are
                // selected. Example: with maxCount 3 and 3 already selected, a warning appears and
                // nothing is added.
                if (checkState) {
                    selectedIds.remove(String.valueOf(passenger.getPassengerID()));
                    checkedStates.put(position, false);
                    notifyDataSetChanged();
                } else {
                    if (singleSelect) {
                        selectedIds.clear();
                        selectedIds.add(String.valueOf(passenger.getPassengerID()));
                        checkedStates.put(position, true);
                        notifyDataSetChanged();
                    } else {
                        if (!selectedIds.contains(String.valueOf(passenger.getPassengerID()))) {
                            // 限制乘机人数量
                            if (selectedIds.size() < maxCount) {
                                selectedIds.add(String.valueOf(passenger.getPassengerID()));
                                checkedStates.put(position, true);
                                notifyDataSetChanged();
                            } else {
                                String infoTip = String.format("该车次最多代购%s张票，您已有%s位乘客，请分多次下单", maxCount, selectedIds.size());
                                // Casts the adapter's context to Activity, so the context given to
                                // the constructor must be an Activity.
                                BaseBusinessUtil.showWaringDialog(((Activity) context), infoTip);
                            }
                        }
                    }
                }

                // This runs even when nothing changed, such as at the limit. selectionListener
                // must be non-null.
                selectionListener.onClick(PassengerSelectAdapter.this.getSelectedPassengers());
            }
        });

        return convertView;
    }

    /***
     * 对不支持证件类型的乘机人，变样式
     */
    private void applyStyle(IcoView chkPassengerEx, TextView txtName, TextView txtType, TextView txtPassprtId,
                            View line, LinearLayout passengerContainer, PassengerModel passenger) {

        // An empty or null allowedCardTypes enables every passenger. In this method and both
        // helpers, the parameter named line receives the whole row view and passengerContainer
        // receives the lyMore layout.
        if (PubFun.isEmpty(allowedCardTypes) || allowedCardTypes.contains(passenger.getPassportType())) {
            applyEnabledStyle(chkPassengerEx, txtName, txtType, txtPassprtId, line, passengerContainer);
        } else {
            applyDisabledStyle(chkPassengerEx, txtName, txtType, txtPassprtId, line, passengerContainer, passenger);
        }
    }

    /**
     * Uses the main color on the check icon and gray_6 on the texts, sets the row view clickable
     * and shows lyMore.
     */
    private void applyEnabledStyle(IcoView chkPassengerEx, TextView txtName, TextView txtType, TextView txtPassprtId,
                                   View line, LinearLayout passengerContainer) {

        chkPassengerEx.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
        txtName.setTextColor(context.getResources().getColor(R.color.gray_6));
        txtType.setTextColor(context.getResources().getColor(R.color.gray_6));
        txtPassprtId.setTextColor(context.getResources().getColor(R.color.gray_6));
        line.setClickable(true);
        passengerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Turns every text and the check icon #999999 gray and sets the row view not clickable.
     */
    private void applyDisabledStyle(IcoView chkPassengerEx, TextView txtName, TextView txtType, TextView txtPassprtId,
                                    View line, LinearLayout passengerContainer, PassengerModel passenger) {

        txtName.setTextColor(Color.parseColor("#999999"));

        txtType.setTextColor(Color.parseColor("#999999"));
        txtPassprtId.setTextColor(Color.parseColor("#999999"));

        line.setClickable(false);

        passengerContainer.setVisibility(View.VISIBLE);
        chkPassengerEx.setTextColor(Color.parseColor("#999999"));
    }
}
