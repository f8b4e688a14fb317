/*
 * Binds the tickets of a train order to rows built from list_item_order_detail, showing passenger,
 * seat, price, status, identity document and an optional success rate. Each row has return, share,
 * reschedule and rob-detail buttons. Callers create the adapter with a Context and a
 * reschedule-mode flag, register an OnOrderActionListener, and fill it through appendTickets,
 * emptying it with clear. getView reuses rows through a ViewHolder2 kept in the view tag, and each
 * button click passes that row's ticket to the listener. Most methods, and each click handler,
 * first ask PatchDispatcher for a patch under their own id and, if one exists, hand the call to it
 * instead of running the body.
 */
package com.zt.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.model.SuccessRateModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing rows in display order. Only appendTickets adds to it and only clear empties it.
     */
    private ArrayList<TicketInfoModel> tickets = new ArrayList<TicketInfoModel>();

    /**
     * Holds the tag passed with the most recent non-empty append.
     */
    private String listTag;
    /**
     * Read at click time by every row button, so it must be set through setOnOrderActionListener
     * before any row can be clicked.
     */
    private OnOrderActionListener listener;
    /**
     * When true, getView greys out tickets whose reschedule state is 2; when false, no ticket is
     * greyed.
     */
    private boolean rescheduleMode = false;

    /**
     * The context supplies the inflater, resources and colours. It is also cast to Activity when
     * the success-rate dialog opens, so it should be an Activity.
     */
    public OrderDetailAdapter(Context c, boolean rescheduleMode) {
        context = c;
        this.rescheduleMode = rescheduleMode;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // When a patch is registered under this id, its result replaces the list size. The same
        // guard, with its own id, recurs in the methods below.
        if (PatchDispatcher.getPatch(5541, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(5541, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        // Routes through getTicket, so a patch on getTicket also changes what getItem returns.
        return getTicket(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5541, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(5541, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // Row ids are plain positions, so an id names a different ticket after a clear and refill.
        return position;
    }

    public TicketInfoModel getTicket(int position) {
        if (PatchDispatcher.getPatch(5541, 2) != null) {
            return (TicketInfoModel) PatchDispatcher.getPatch(5541, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return tickets.get(position);
    }

    public void clear() {
        if (PatchDispatcher.getPatch(5541, 4) != null) {
            PatchDispatcher.getPatch(5541, 4).dispatch(4, new Object[0], this);
            return;
        }
        // No notifyDataSetChanged here, so the list keeps drawing old rows until the caller
        // notifies or appendTickets runs with flag true.
        tickets.clear();
    }

    public void appendTickets(List<TicketInfoModel> tpList, boolean flag, String listTag) {
        if (PatchDispatcher.getPatch(5541, 5) != null) {
            // The boolean flag is passed to the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(5541, 5).dispatch(5, new Object[]{tpList, new Byte(flag ? (byte) 1 : (byte) 0), listTag}, this);
        } else if (tpList != null && tpList.size() > 0) {
            this.listTag = listTag;
            tickets.addAll(tpList);
            if (flag)
                notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5541, 6) != null) {
            return (View) PatchDispatcher.getPatch(5541, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        ViewHolder2 holder2;
        final TicketInfoModel ticket = getTicket(position);

        // Child views are looked up only for a freshly inflated row. A recycled row already
        // carries its ViewHolder2 in its tag, which saves the findViewById calls on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_order_detail, null);
            holder2 = new ViewHolder2();

            holder2.divider = convertView.findViewById(R.id.line);

            holder2.passportInfo = (TextView) convertView.findViewById(R.id.tv_passport_info);
            holder2.passengerName = (TextView) convertView.findViewById(R.id.txtPassengerName);
            holder2.ticketType = (TextView) convertView.findViewById(R.id.txtTicketType);
            holder2.seatNo = (TextView) convertView.findViewById(R.id.txtSeatNo);
            holder2.ticketPrice = (TextView) convertView.findViewById(R.id.txtTicketPrice);
            holder2.seatType = (TextView) convertView.findViewById(R.id.txtSeatType);
            holder2.seatTag = (TextView) convertView.findViewById(R.id.txtSeatTag);
            holder2.state = (TextView) convertView.findViewById(R.id.txtState);
            holder2.moneySign = (TextView) convertView.findViewById(R.id.txtMoneySign);
            holder2.returnButton = (TextView) convertView.findViewById(R.id.btnReturn);
            holder2.shareButton = (TextView) convertView.findViewById(R.id.btnShare);
            holder2.rescheduleButton = (TextView) convertView.findViewById(R.id.btnReschedule);
            holder2.successRateLayout = (LinearLayout) convertView.findViewById(R.id.layJLSuccessRate);
            holder2.successRateText = (TextView) convertView.findViewById(R.id.txtJLSuccessRate);
            holder2.successRateIcon = (IcoView) convertView.findViewById(R.id.icJLSuccessRate);
            holder2.robDetailButton = (TextView) convertView.findViewById(R.id.btnRobDetail);

            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }
        //证件信息
        holder2.passportInfo.setText(buildPassportText(ticket));

        // Listeners are reassigned on every bind, recycled or not. That way each closure captures
        // this row's ticket and position rather than those of the ticket the view showed before.
        holder2.robDetailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5542, 1) != null) {
                    PatchDispatcher.getPatch(5542, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onRobDetail(v, ticket);
            }
        });
        holder2.rescheduleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (PatchDispatcher.getPatch(5543, 1) != null) {
                    PatchDispatcher.getPatch(5543, 1).dispatch(1, new Object[]{arg0}, this);
                    return;
                }
                // Only this callback also receives the row position.
                listener.onReschedule(arg0, ticket, position);
            }
        });
        holder2.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5544, 1) != null) {
                    PatchDispatcher.getPatch(5544, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onShare(v, ticket);
            }
        });

        holder2.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5545, 1) != null) {
                    PatchDispatcher.getPatch(5545, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onReturn(v, ticket);
            }
        });

        // The success rate arrives on the ticket as a JSON string and is parsed with JsonTools
        // into a SuccessRateModel. The block is shown only when parsing yields a model with a
        // non-empty rate.
        SuccessRateModel successRateModel = null;
        //预约成功率
        if (!TextUtils.isEmpty(ticket.getSuccessRate())) {
            successRateModel = JsonTools.getBean(ticket.getSuccessRate(), SuccessRateModel.class);
        }
        if (successRateModel != null && !TextUtils.isEmpty(successRateModel.getRate())) {
            holder2.successRateLayout.setVisibility(View.VISIBLE);
            holder2.successRateText.setText(successRateModel.getRate());
            final String desc = successRateModel.getDesc();
            // With a description, tapping the block shows it in a warning dialog. Without one, the
            // icon is hidden and the click listener is removed, so a recycled row does not keep
            // the previous ticket's dialog.
            if (!TextUtils.isEmpty(desc)) {
                holder2.successRateIcon.setVisibility(View.VISIBLE);
                holder2.successRateLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5546, 1) != null) {
                            PatchDispatcher.getPatch(5546, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        BaseBusinessUtil.showWaringDialog((Activity) context, desc);
                    }
                });
            } else {
                holder2.successRateIcon.setVisibility(View.GONE);
                holder2.successRateLayout.setOnClickListener(null);
            }
        } else {
            // Hidden whenever there is no usable rate, whatever the recycled row showed before.
            holder2.successRateLayout.setVisibility(View.GONE);
        }

        // The first row hides its divider so the list does not begin with a line. Position 0 hides
        // it; position 1 and later show it.
        if (position == 0) {
            holder2.divider.setVisibility(View.GONE);
        } else {
            holder2.divider.setVisibility(View.VISIBLE);
        }

        if (ticket != null) {
            holder2.passengerName.setText(ticket.getPassengerName());
            holder2.ticketType.setText(ticket.getPassengerType());
            holder2.seatType.setText(ticket.getSeatType());

            // An empty seat tag hides the view; otherwise the tag is shown.
            if (StringUtil.strIsEmpty(ticket.getSeatTag()))
                holder2.seatTag.setVisibility(View.GONE);
            else {
                holder2.seatTag.setText(ticket.getSeatTag());
                holder2.seatTag.setVisibility(View.VISIBLE);
            }
            holder2.seatTag.setText(ticket.getSeatTag());

            holder2.ticketPrice.setText(PubFun.subZeroAndDot(ticket.getTicketPrice()));
            holder2.state.setText(ticket.getOrderStatus());

            // An empty seat number is written out as empty text so a recycled row does not keep
            // another ticket's seat.
            if (!TextUtils.isEmpty(ticket.getSeatNo())) {
                holder2.seatNo.setText(ticket.getSeatNo());
            } else {
                holder2.seatNo.setText("");
            }
            // Grey applies only in reschedule mode with reschedule state 2. Any other state, or
            // rescheduleMode false, uses the normal palette. Both branches set every colour,
            // because recycled rows would otherwise keep the grey of an earlier ticket.
            if (rescheduleMode && ticket.getReScheduleState() == 2) {
                holder2.passengerName.setTextColor(context.getResources().getColor(
                        R.color.gray_c));
                holder2.ticketType.setTextColor(context.getResources().getColor(
                        R.color.gray_c));
                holder2.seatType.setTextColor(context.getResources().getColor(
                        R.color.gray_c));
                holder2.seatTag.setTextColor(context.getResources().getColor(
                        R.color.gray_c));
                holder2.ticketPrice
                        .setTextColor(context.getResources().getColor(
                                R.color.gray_c));
                holder2.state.setTextColor(context.getResources().getColor(
                        R.color.gray_c));
                holder2.seatNo.setTextColor(context.getResources().getColor(
                        R.color.gray_c));
                holder2.moneySign.setTextColor(context.getResources().getColor(
                        R.color.gray_c));
            } else {
                holder2.passengerName.setTextColor(context.getResources().getColor(
                        R.color.black));
                holder2.ticketType.setTextColor(context.getResources().getColor(
                        R.color.gray_6));
                holder2.seatType.setTextColor(context.getResources().getColor(
                        R.color.gray_6));
                holder2.seatTag.setTextColor(context.getResources().getColor(
                        R.color.green));
                holder2.ticketPrice
                        .setTextColor(context.getResources().getColor(
                                R.color.gray_6));
                holder2.state.setTextColor(context.getResources().getColor(
                        R.color.orange));
                holder2.seatNo.setTextColor(context.getResources().getColor(
                        R.color.black));
                holder2.moneySign.setTextColor(context.getResources().getColor(
                        R.color.gray_6));
            }
            // Each action button is visible only when its flag is non-zero. For example,
            // returnFlag 0 hides the return button, while 1 or any other value shows it. Both
            // branches set visibility so recycled rows are reset.
            if (ticket.getReturnFlag() == 0) {
                holder2.returnButton.setVisibility(View.GONE);
            } else {
                holder2.returnButton.setVisibility(View.VISIBLE);
            }
            if (ticket.getShareFlag() == 0) {
                holder2.shareButton.setVisibility(View.GONE);
            } else {
                holder2.shareButton.setVisibility(View.VISIBLE);
            }
            if (ticket.getReScheduleFlag() == 0) {
                holder2.rescheduleButton.setVisibility(View.GONE);
            } else {
                holder2.rescheduleButton.setVisibility(View.VISIBLE);
            }
            if (ticket.getReScheduleGrabDetailFlag() == 0) {
                holder2.robDetailButton.setVisibility(View.GONE);
            } else {
                holder2.robDetailButton.setVisibility(View.VISIBLE);
            }

            // Colour type 0 selects the grey return icon and any other value the normal one. The
            // icon is placed above the button text.
            if (ticket.getReBtnColorType() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_return_gray);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder2.returnButton.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_return);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder2.returnButton.setCompoundDrawables(null, drawable, null, null);
            }

            // Same rule for the reschedule icon: type 0 gives the grey icon, anything else the
            // normal one.
            if (ticket.getReScheduleBtnColorType() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_reschedule_gray);
                // setCompoundDrawables draws with whatever bounds the drawable already has, so the
                // bounds are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder2.rescheduleButton.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.train_btn_resign);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder2.rescheduleButton.setCompoundDrawables(null, drawable, null, null);
            }
        }
        return convertView;
    }

    /**
     * 证件信息
     */
    private Spanned buildPassportText(TicketInfoModel tickets) {
        if (PatchDispatcher.getPatch(5541, 7) != null) {
            return (Spanned) PatchDispatcher.getPatch(5541, 7).dispatch(7, new Object[]{tickets}, this);
        }
        // Builds HTML and parses it with Html.fromHtml. A non-empty document type that does not
        // contain 身份证 is prefixed in the given font colour, followed by a space, and then the
        // code. An identity-card type, or an empty one, yields the code alone. For example, type
        // Passport and code E123 give a coloured "Passport " followed by E123.
        StringBuilder builder = new StringBuilder();
        String passportType = tickets.getPassportType();

        if (!TextUtils.isEmpty(passportType) && !passportType.contains("身份证")) {
            builder.append("<font color='#FC6E51'>").append(
                    passportType).append(" </font>");
        }
        builder.append(tickets.getPassportCode());
        return Html.fromHtml(builder.toString());
    }

    /**
     * Caches one inflated row's child views in the view tag, so rebinding a recycled row skips the
     * lookups. Fields are set once at inflation and reused on every later bind.
     */
    public class ViewHolder2 {

        View divider;
        TextView moneySign;
        TextView state;
        TextView shareButton;
        TextView returnButton;
        TextView rescheduleButton;
        TextView seatTag;
        TextView seatType;
        TextView ticketPrice;
        TextView ticketType;
        TextView seatNo;
        TextView passengerName;
        LinearLayout successRateLayout;
        TextView successRateText;
        IcoView successRateIcon;
        TextView robDetailButton;
        TextView passportInfo;
    }

    /**
     * Callbacks for the row buttons. Each receives the clicked view and that row's ticket.
     */
    public interface OnOrderActionListener {

        public void onReturn(View v, TicketInfoModel ticket);

        public void onShare(View v, TicketInfoModel ticket);

        public void onRobDetail(View v, TicketInfoModel ticket);

        public void onReschedule(View v, TicketInfoModel ticket, int position);

    }

    /**
     * Replaces any earlier listener. One listener serves every row, because the click closures
     * read this field when clicked rather than when bound.
     */
    public void setOnOrderActionListener(OnOrderActionListener listener) {
        if (PatchDispatcher.getPatch(5541, 8) != null) {
            PatchDispatcher.getPatch(5541, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

}
