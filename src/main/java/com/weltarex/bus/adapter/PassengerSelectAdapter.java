/*
 * Shows saved passengers with name, ticket type and document number. Each row has a more area that
 * reports the row's position to OnMoreClickListener. Rows are recycled, and the check icon,
 * colours, clickability and divider are set on every bind. Each method with a body, apart from the
 * constructor, first asks PatchDispatcher for a handler under its own key and passes it the
 * arguments when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;

public class PassengerSelectAdapter extends BaseListAdapter<PassengerModel> {

    /**
     * Called with the row position when a row's more area is tapped; read at tap time.
     */
    public OnMoreClickListener moreListener;
    public OnClickCallback     clickListener;

    public PassengerSelectAdapter(Context context, OnClickCallback cListener) {
        super(context);
        this.clickListener = cListener;
    }

    /**
     * Holds the caller's list itself and refreshes at once.
     */
    public void setPassengers(ArrayList<PassengerModel> items) {
        if (PatchDispatcher.getPatch(327, 1) != null) {
            PatchDispatcher.getPatch(327, 1).dispatch(1, new Object[]{items}, this);
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setMoreListener(OnMoreClickListener listener) {
        if (PatchDispatcher.getPatch(327, 2) != null) {
            PatchDispatcher.getPatch(327, 2).dispatch(2, new Object[]{listener}, this);
        } else {
            this.moreListener = listener;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(327, 3) != null) {
            return (View) PatchDispatcher.getPatch(327, 3).dispatch(3, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            PassengerModel p = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_select_passenger, null);
            }

            // Child views come from ViewHolder.get on the row, so a row is inflated only when no
            // recycled view is given.
            IcoView chk = (IcoView) ViewHolder.get(convertView, R.id.chk_passenger_ex);
            TextView txtName = (TextView) ViewHolder.get(convertView, R.id.txtName);
            TextView txtType = (TextView) ViewHolder.get(convertView, R.id.txtType);
            TextView txtPassprtId = (TextView) ViewHolder.get(convertView, R.id.txtPassprtId);
            LinearLayout lyMore = (LinearLayout) ViewHolder.get(convertView, R.id.lyMore);
            View line = ViewHolder.get(convertView, R.id.line);

            // The check icon is hidden and made non-clickable on every bind.
            chk.setVisibility(View.GONE);
            chk.setOnclickable(false);
            txtName.setText(p.getPassengerName());
            txtType.setText(p.getPassengerType());
            // For the child ticket type, the passport code is shown when present; otherwise the
            // birth date is shown, followed by a red HTML prompt asking for more details.
            if (p.getPassengerType().equals("儿童票")) {
                txtPassprtId.setText(StringUtil.strIsNotEmpty(p.getPassportCode()) ? p.getPassportCode() : Html.fromHtml(p.getPassengerBirth() + "<font color='#FF0000'> 请补充相关信息！</font>"));
            } else {
                txtPassprtId.setText(p.getPassportCode());
            }

            chk.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
            txtName.setTextColor(context.getResources().getColor(R.color.gray_6));
            txtType.setTextColor(context.getResources().getColor(R.color.gray_6));
            txtPassprtId.setTextColor(context.getResources().getColor(R.color.gray_6));
            convertView.setClickable(true);
            lyMore.setVisibility(View.VISIBLE);

            // The divider is hidden under the last row only; with three passengers, only position
            // 2 hides it.
            if (position == items.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // position is final, so the handler reports the row it was bound for; each bind
            // replaces the previous listener.
            lyMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(328, 1) != null) {
                        PatchDispatcher.getPatch(328, 1).dispatch(1, new Object[]{v}, this);
                    } else {

                        moreListener.onMoreClick(position);

                    }

                }
            });

            return convertView;
        }
    }

    /**
     * 联系人更多
     */
    public interface OnMoreClickListener {
        /**
         * Gets the adapter position of the row whose more area was tapped.
         */
        void onMoreClick(int pos);
    }

    /**
     * 回调
     */
    public interface OnClickCallback {
        void onClick();
    }
}
