/*
 * Shows a list of electronic ticket numbers grouped under titles. onCreate sets the layout and
 * title, copies the serialized list from the "electronic_tickets" intent extra into
 * electronicTickets, and then hands that list to a TicketAdapter on the ListView. loadTickets must
 * run before setupList, because the adapter flattens its data once, when it is built.
 * TicketAdapter turns each group into one title row followed by that group's ticket rows. It picks
 * the view type from each row's class: a TextView built in code for titles, and an inflated layout
 * for tickets. Each method first asks PatchDispatcher for a patch, keyed 3007 in the activity and
 * 3008 in the adapter, plus a number for each method.
 */
package com.zt.flight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.model.flight.FlightPassengerTicketModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.model.ElectronicTicketNumberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：电子票号
 */

public class ElectronicNumberActicity extends ZTBaseActivity{

    /**
     * Filled only by loadTickets and read by the adapter's constructor. The 2 is just the starting
     * capacity, not a limit.
     */
    private final List<ElectronicTicketNumberModel> electronicTickets = new ArrayList<>(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // a hotfix patch, when present, replaces the method body
        if (PatchDispatcher.getPatch(3007, 1) != null) {
            PatchDispatcher.getPatch(3007, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_ticket_number);
        setupTitle();
        // Must come before setupList: the adapter copies rows from electronicTickets when it is
        // built, so tickets added after that would not be shown.
        loadTickets(getIntent());
        setupList();
    }

    private void setupTitle() {
        if (PatchDispatcher.getPatch(3007, 2) != null) {
            PatchDispatcher.getPatch(3007, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("电子票号");
    }

    /**
     * The extra key must match the one the starting Intent used, and its value must be a
     * serialized List of ElectronicTicketNumberModel.
     */
    private void loadTickets(Intent i) {
        if (PatchDispatcher.getPatch(3007, 3) != null) {
            PatchDispatcher.getPatch(3007, 3).dispatch(3, new Object[]{i}, this);
            return;
        }
        List<ElectronicTicketNumberModel> tickets = (List<ElectronicTicketNumberModel>) i.getSerializableExtra("electronic_tickets");

        electronicTickets.addAll(tickets);
    }

    private void setupList() {
        if (PatchDispatcher.getPatch(3007, 4) != null) {
            PatchDispatcher.getPatch(3007, 4).dispatch(4, new Object[0], this);
            return;
        }
        ListView list = (ListView) findViewById(R.id.electronic_ticket_number_list_view);
        ElectronicNumberActicity.TicketAdapter adapter = new ElectronicNumberActicity.TicketAdapter(this, electronicTickets);
        list.setAdapter(adapter);
    }

    public static class TicketAdapter extends BaseAdapter {

        private final int titleType = 0;
        private final int ticketType = 1;
        /**
         * Holds a mix of rows: String titles and the detail objects from each group, in display
         * order.
         */
        private final List<Object> items;
        private Context context;
        public TicketAdapter(Context context, List<ElectronicTicketNumberModel> data) {
            items = new ArrayList<>();
            this.context = context;
            buildItems(data);
        }

        /**
         * Clears the rows first so that setData replaces the old rows rather than appending to
         * them. Example: groups "A" with two details and "B" with one give five rows: A, d1, d2,
         * B, d3. Null data leaves the list empty.
         */
        private void buildItems(List<ElectronicTicketNumberModel> data) {
            if (PatchDispatcher.getPatch(3008, 1) != null) {
                PatchDispatcher.getPatch(3008, 1).dispatch(1, new Object[]{data}, this);
                return;
            }
            items.clear();
            if (data != null) {
                for (ElectronicTicketNumberModel groupInfo : data) {
                    items.add(groupInfo.getTitle());
                    items.addAll(groupInfo.getTicketDetails());
                }
            }
        }

        /**
         * Rebuilds the flattened rows from the new groups, replacing the current ones.
         */
        public void setData(List<ElectronicTicketNumberModel> data) {
            if (PatchDispatcher.getPatch(3008, 2) != null) {
                PatchDispatcher.getPatch(3008, 2).dispatch(2, new Object[]{data}, this);
                return;
            }
            buildItems(data);
        }

        @Override
        public int getItemViewType(int position) {
            if (PatchDispatcher.getPatch(3008, 3) != null) {
                return (int) PatchDispatcher.getPatch(3008, 3).dispatch(3, new Object[]{new Integer(position)}, this);
            }
            // Every row that is not a String gets ticketType, so the two checks below give the
            // same result.
            Object item = items.get(position);
            if (item instanceof String) {
                return titleType;
            }
            if (item instanceof FlightPassengerTicketModel) {
                return ticketType;
            }
            return ticketType;
        }

        @Override
        public int getViewTypeCount() {
            // Returns 2 because titleType and ticketType are 0 and 1, and ListView needs each view
            // type to fall between 0 and this count minus 1.
            if (PatchDispatcher.getPatch(3008, 4) != null) {
                return (int) PatchDispatcher.getPatch(3008, 4).dispatch(4, new Object[0], this);
            }
            return 2;
        }

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(3008, 5) != null) {
                return (int) PatchDispatcher.getPatch(3008, 5).dispatch(5, new Object[0], this);
            }
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            if (PatchDispatcher.getPatch(3008, 6) != null) {
                return PatchDispatcher.getPatch(3008, 6).dispatch(6, new Object[]{new Integer(i)}, this);
            }
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            if (PatchDispatcher.getPatch(3008, 7) != null) {
                return (long) PatchDispatcher.getPatch(3008, 7).dispatch(7, new Object[]{new Integer(i)}, this);
            }
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (PatchDispatcher.getPatch(3008, 8) != null) {
                return (View) PatchDispatcher.getPatch(3008, 8).dispatch(8, new Object[]{new Integer(i), view, viewGroup}, this);
            }
            // The type is computed before the view is reused. With two view types, ListView only
            // passes back a recycled view of the same type, so the casts in bindTitle and
            // bindTicket hold.
            int viewType = getItemViewType(i);
            if (view == null) {
                view = createView(viewType, viewGroup);
            }

            Object item = getItem(i);
            if (viewType == titleType) {
                bindTitle(view, (String) item);
            } else {
                // Any row that is not a String must be a FlightPassengerTicketModel, or this cast
                // throws ClassCastException.
                bindTicket(view, (FlightPassengerTicketModel) item);
            }
            return view;
        }

        private View createView(int viewType, ViewGroup viewGroup) {
            if (PatchDispatcher.getPatch(3008, 9) != null) {
                return (View) PatchDispatcher.getPatch(3008, 9).dispatch(9, new Object[]{new Integer(viewType), viewGroup}, this);
            }
            // Ticket rows are inflated with the adapter's context. Title rows are built with the
            // parent's context.
            LayoutInflater inflater = LayoutInflater.from(context);
            View v;
            if (viewType == titleType) {
                Context context = viewGroup.getContext();

                v = new TextView(context);
                final TextView titleView = (TextView) v;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
                // Title rows have a fixed height of R.dimen.height_55, text centered vertically,
                // and only a left padding of R.dimen.px_52.
                titleView.setHeight(context.getResources().getDimensionPixelSize(R.dimen.height_55));
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.px_52), 0, 0, 0);
            } else {
                // attachToRoot is false: the parent supplies only the layout params, and ListView
                // adds the row itself.
                v = inflater.inflate(R.layout.list_item_electronic_num_content, viewGroup, false);
            }
            return v;
        }

        /**
         * Assumes the view is the plain TextView that createView builds for titles.
         */
        private void bindTitle(View view, String title) {
            if (PatchDispatcher.getPatch(3008, 10) != null) {
                PatchDispatcher.getPatch(3008, 10).dispatch(10, new Object[]{view, title}, this);
                return;
            }
            ((TextView) view).setText(title);
        }

        /**
         * Puts the passenger name in electronic_num_name and the ticket number in
         * electronic_num_mobile. The status name is wrapped in parentheses, so status "X" shows as
         * "(X)".
         */
        private void bindTicket(View view, FlightPassengerTicketModel ticketDetail) {
            if (PatchDispatcher.getPatch(3008, 11) != null) {
                PatchDispatcher.getPatch(3008, 11).dispatch(11, new Object[]{view, ticketDetail}, this);
                return;
            }
            Context context = view.getContext();
            AppViewUtil.setText(view, R.id.electronic_num_name, ticketDetail.getPassengerName());
            AppViewUtil.setText(view, R.id.electronic_num_mobile, ticketDetail.getTicketNumber());
            String statusName = ticketDetail.getTicketStatusName();
            TextView statusView;
            // An empty status still sets "", so a recycled row never keeps the status text of an
            // earlier ticket.
            if (TextUtils.isEmpty(statusName)) {
                statusView = AppViewUtil.setText(view, R.id.electronic_num_status, "");
            } else {
                statusView = AppViewUtil.setText(view, R.id.electronic_num_status, "(" + statusName + ")");
            }
            // The status color is set on every bind: ty_green_zx_blue when ticketNotUsed() is
            // true, gray_9 otherwise. This also replaces any color left on a recycled row.
            if (ticketDetail.ticketNotUsed()) {
                statusView.setTextColor(AppViewUtil.getColorById(context, R.color.ty_green_zx_blue));
            } else {
                statusView.setTextColor(context.getResources().getColor(R.color.gray_9));
            }
        }
    }

}
