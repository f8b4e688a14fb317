/*
 * Backs a ListView of passengers to choose from, drawing each row from a PassengerModel. A row
 * shows as checked when its passenger is in the selected list and its data is complete. Row taps
 * and taps on the global_ly_more area are only forwarded to the ToggleListener with the row
 * position. The adapter never changes either list itself, so the caller updates the lists and
 * calls setPassengers to redraw.
 */
package global.zt.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ToggleListener;
import com.zt.flight.helper.PassengerListHelper;

import java.util.ArrayList;

public class SelectPassengerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ToggleListener listener;
    /**
     * Both lists start empty so getCount works before setPassengers is called; setPassengers then
     * replaces them by reference with the caller's lists.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList<>();
    private ArrayList<PassengerModel> selectedPassengers = new ArrayList<>();

    public SelectPassengerAdapter(Context context, ToggleListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * passengers must not be null, since getCount and getView dereference it; a null
     * selectedPassengers leaves every row unchecked.
     */
    public void setPassengers(ArrayList<PassengerModel> passengers, ArrayList<PassengerModel> selectedPassengers) {
        this.passengers = passengers;
        this.selectedPassengers = selectedPassengers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int i) {
        return getPassenger(i);
    }

    public PassengerModel getPassenger(int i) {
        return passengers.get(i);
    }

    /**
     * The position serves as the id, so ids do not stay attached to a passenger when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PassengerModel passengerModel = getPassenger(position);
        // Rows are reused when the list passes in a convertView, so the branches below overwrite
        // most view state left by the previous passenger.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.global_list_item_select_passenger,
                    null);
        }

        final IcoView chkPassenger = ViewHolder.get(convertView, R.id.global_chk_passenger_ex);
        final TextView txtSurGiven = ViewHolder.get(convertView, R.id.global_txt_sur_given);
        final TextView txtName = ViewHolder.get(convertView,
                R.id.global_txt_name);
        final TextView txtType = ViewHolder.get(convertView,
                R.id.global_txt_type);
        final TextView txtPassportId = ViewHolder.get(convertView,
                R.id.global_txt_passport_id);
        final TextView txtPassportType = ViewHolder.get(convertView,
                R.id.global_txt_passport_type);
        final TextView childToAdultText = ViewHolder.get(convertView, R.id.global_child_to_adult_text);
        final LinearLayout moreLayout = ViewHolder.get(convertView,
                R.id.global_ly_more);
        final View lineView = ViewHolder.get(convertView, R.id.line);
        chkPassenger.setOnclickable(false);

        // An English name, when present, is shown instead of the stored name, together with the
        // surname/given label.
        if (StringUtil.strIsNotEmpty(passengerModel.getEnglishName())) {
            txtSurGiven.setVisibility(View.VISIBLE);
            txtName.setText(passengerModel.getEnglishName());
        } else {
            txtSurGiven.setVisibility(View.GONE);
            txtName.setText(passengerModel.getPassengerName());
        }


        if (StringUtil.strIsNotEmpty(passengerModel.getPassengerType())) {
            txtType.setVisibility(View.VISIBLE);
            txtType.setText(passengerModel.getPassengerType());
        } else {
            txtType.setVisibility(View.GONE);
        }

        // Reset first because it is shown only for a checked row whose passenger passes
        // PassengerListHelper.isChildToAdult.
        childToAdultText.setVisibility(View.GONE);
        //已选中且信息完整的乘客显示为选中
        if (selectedPassengers != null && selectedPassengers.contains(passengerModel) && PassengerListHelper.isInfoComplete(passengerModel)) {
            chkPassenger.setSelect(true);
            if (PassengerListHelper.isChildToAdult(passengerModel)) {
                childToAdultText.setVisibility(View.VISIBLE);
            }
        } else {
            chkPassenger.setSelect(false);
        }

        // The last row hides its divider; with 3 passengers only position 2 does.
        if (position == passengers.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        //分别展示没有英文名、信息不全和信息完整的情况
        if (!PassengerListHelper.hasEnglishName(passengerModel)) {
            // The English-name test runs first, so a passenger missing both that name and other
            // data shows only the English-name prompt.
            chkPassenger.setTextColor(context.getResources().getColor(R.color.gray_b));
            txtPassportType.setVisibility(View.INVISIBLE);
            txtPassportId.setText("请补充英文姓名");
        } else if (!PassengerListHelper.isInfoComplete(passengerModel)) {
            chkPassenger.setTextColor(context.getResources().getColor(R.color.gray_b));
            txtPassportType.setVisibility(View.INVISIBLE);
            txtPassportId.setText("信息不全，点击补充");
        } else {
            chkPassenger.setTextColor(AppViewUtil.getColorById(context, R.color.ty_green_zx_blue));
            // An empty or identity-card type hides the label with INVISIBLE, which keeps its space
            // in the layout.
            if (TextUtils.isEmpty(passengerModel.getPassportType()) || "身份证".equals(passengerModel.getPassportType())) {
                txtPassportType.setVisibility(View.INVISIBLE);
            } else {
                txtPassportType.setVisibility(View.VISIBLE);
                txtPassportType.setText(passengerModel.getPassportType());
            }
            chkPassenger.setVisibility(View.VISIBLE);
            txtPassportId.setText(passengerModel.getPassportCode());
        }

        // The listeners are set again on every bind so a reused view reports the position it now
        // shows; listener must be non-null or the tap throws.
        moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemRemoved(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAdded(position);
            }
        });

        return convertView;
    }
}
