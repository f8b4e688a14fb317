/*
 * Binds a Seat into the row for one train of a transfer plan: it fills name, count and price,
 * builds booking option rows from the TrafficModel's map keyed by seat ztcode, and sets the book
 * button's label and state. Clicks on the book button or on an option button are passed on through
 * notifyZTItemClick, with trafficModel.getPosition() and a callback string. setTrafficModel must
 * run before updateData, because it fills forwardable, trafficModel and lingDaiBookItems, which
 * binding and the click handlers read; the constructor calls it. Every method except the
 * constructor first hands its arguments to a PatchDispatcher patch when one exists, and then skips
 * its own body.
 */
package com.zt.train.adapter.transfer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.train.BookItemModel;
import com.zt.base.model.train.SimpleItemModel;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.adapter.TrafficSeatAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 转车坐席ViewHolder
 *
 */
public class TransferTrafficSeatViewHolder extends TransferSeatViewHolder {
    /**
     * Copied from traffic.getTrainSeats(). When true, a seat that cannot be booked gets the
     * enabled "预约抢票" button before isRobable is checked.
     */
    private boolean forwardable;
    protected TrafficModel trafficModel;
    /**
     * Maps a seat's ztcode to its booking options. It may be null or lack a seat, and then a book
     * click only shows a toast.
     */
    private HashMap<String, BookItemModel> lingDaiBookItems = null;


    public TransferTrafficSeatViewHolder(Context mContext, ViewGroup parent, TrafficModel traffic) {
        super(mContext, parent);
        setTrafficModel(traffic);
    }

    public void setTrafficModel(TrafficModel traffic) {
        if (PatchDispatcher.getPatch(5582, 1) != null) {
            PatchDispatcher.getPatch(5582, 1).dispatch(1, new Object[]{traffic}, this);
            return;
        }

        // Requires traffic and its getTrainSeats() to be non-null, or this throws.
        forwardable = traffic.getTrainSeats().isForwardable();
        this.trafficModel = traffic;
        lingDaiBookItems = traffic.getLingDaiInfo();
    }

    @Override
    public void updateData(int position, Object object) {
        if (PatchDispatcher.getPatch(5582, 2) != null) {
            PatchDispatcher.getPatch(5582, 2).dispatch(2, new Object[]{position, object}, this);
            return;
        }

        // Sets the row divider before the seat text is bound.
        super.updateData(position, object);
        if (object instanceof Seat) {
            final Seat seat = (Seat) object;

            seatName.setText(seat.getName());
            // Picks the count label. An amount of 3 gives "仅剩3张" (only 3 left), 10 gives "10张",
            // and 0 or less falls back to the model's getAmount_desc() text.
            if (seat.getAmount() > 0 && seat.getAmount() <= 6) {
                seatCount.setText("仅剩" + seat.getAmount() + "张");
            } else if (seat.getAmount() > 6) {
                seatCount.setText(seat.getAmount() + "张");
            } else {
                seatCount.setText(seat.getAmount_desc());
            }
            seatPrice.setText(PubFun.subZeroAndDot(seat.getPrice()));

            // Rebuilds the option rows before the button state is set.
            showBookItems(position, (Seat) object);

            // Checked in order: bookable, then forwardable, then robable. For example, a seat that
            // cannot be booked, with forwardable and robable both true, shows "预约抢票", not "抢票".
            if (seat.isBookable()) {
                seatBookButton.setEnabled(true);
                seatBookButton.setTextColor(getContext().getResources().getColor(R.color.white));
                seatBookButton.setText("预订");
                seatBookButton.setBackgroundResource(R.drawable.btn_green_four_oval);
            } else if (forwardable) {
                seatBookButton.setText("预约抢票");
                seatBookButton.setEnabled(true);
                seatBookButton.setTextColor(getContext().getResources().getColor(R.color.white));
                seatBookButton.setBackgroundResource(R.drawable.btn_maincolor_four_oval);
            } else if (seat.isRobable()) {
                seatBookButton.setText("抢票");
                seatBookButton.setEnabled(true);
                seatBookButton.setTextColor(getContext().getResources().getColor(R.color.white));
                seatBookButton.setBackgroundResource(R.drawable.btn_maincolor_four_oval);
            } else {
                // Only this branch disables the book button.
                seatBookButton.setText("无票");
                seatBookButton.setEnabled(false);
                seatBookButton.setBackgroundResource(R.drawable.btn_green_four_oval);
                seatBookButton.setTextColor(getContext().getResources().getColor(R.color.white));
            }

            // Stores the state label before expandBookItems may replace the visible text with
            // "收起", so the tag keeps the label.
            seatBookButton.setTag(seatBookButton.getText().toString());
            seatBookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5583, 1) != null) {
                        PatchDispatcher.getPatch(5583, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // Looks up the options when clicked, not when bound. A null map or a missing
                    // ztcode shows "订票方式获取中，请稍后再试" (booking method loading, try again later) and
                    // stops.
                    BookItemModel bookItemModel = lingDaiBookItems == null ? null : lingDaiBookItems.get(seat.getZtcode());
                    if (bookItemModel == null) {
                        showToastMessage("订票方式获取中，请稍后再试");
                        return;
                    }

                    if (isBookAbEnabled()) {
                        notifyBookClick(object);
                    } else {
                        handleBookClick(bookItemModel, seat, object, position);
                    }
                }
            });

            // getShowSeatIndex() is one-based. An index of 2 expands position 1, and an index of 0
            // matches no row, so every row collapses. Each bind explicitly expands or collapses,
            // so no state is left over from an earlier bind.
            if ((trafficModel.getShowSeatIndex() - 1) == position) {
                expandBookItems();
            } else {
                collapseBookItems();
            }

        }
    }

    private boolean isBookAbEnabled() {
        if (PatchDispatcher.getPatch(5582, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(5582, 3).dispatch(3, new Object[]{}, this);
        }

        // Reads "train_book_ab_b" from ZTConfig, with true as the fallback argument. When it is
        // true, book clicks skip handleBookClick.
        return ZTConfig.getBoolean("train_book_ab_b", true);
    }

    private boolean isRobberyEnabled() {
        if (PatchDispatcher.getPatch(5582, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(5582, 4).dispatch(4, new Object[]{}, this);
        }

        return false;
    }

    private void notifyBookClick(Object object) {
        if (PatchDispatcher.getPatch(5582, 5) != null) {
            PatchDispatcher.getPatch(5582, 5).dispatch(5, new Object[]{object}, this);
            return;
        }

        // Reports the click with callback "ab_b" and the traffic's position, not the seat row's
        // position.
        notifyZTItemClick(seatBookButton, trafficModel.getPosition(), object, "ab_b");
    }

    /**
     * A bookable seat with exactly one option fires that option's callback directly. Every other
     * case goes by getShowStyle(): 0 toggles the inline option list through the adapter, and any
     * other value asks for the dialog with TRAIN_BOOK_REPAIR_DIALOG. For example, a bookable seat
     * with two options and showStyle 0 toggles the list. A seat that cannot be booked never takes
     * the single-option shortcut.
     */
    void handleBookClick(BookItemModel itemModel, final Seat seat, Object object, int position) {
        if (PatchDispatcher.getPatch(5582, 6) != null) {
            PatchDispatcher.getPatch(5582, 6).dispatch(6, new Object[]{itemModel, seat, object, position}, this);
            return;
        }

        if (seat.isBookable()) {
            ArrayList<SimpleItemModel> bookItems = itemModel.getBookItems();
            if (bookItems != null && bookItems.size() == 1) {
                String callback = bookItems.get(0).getButton_callback();
                notifyZTItemClick(seatBookButton, trafficModel.getPosition(), object, callback);
            } else {
                if (itemModel.getShowStyle() == 0) {
                    // Toggles the adapter's seat state first, then reports
                    // "NOTIFY_DATASET_CHANGED" so the listener redraws the updated rows, and then
                    // records the "TD_tie_total_open" event.
                    notifyAdapterDataChanged(position);
                    notifyZTItemClick(seatBookButton, trafficModel.getPosition(), object, "NOTIFY_DATASET_CHANGED");
                    addUmentEventWatch("TD_tie_total_open");

                } else {//弹框预约
                    notifyZTItemClick(seatBookButton, trafficModel.getPosition(), object, TRAIN_BOOK_REPAIR_DIALOG);
                }
            }
        } else {
            if (itemModel.getShowStyle() == 0) {
                notifyAdapterDataChanged(position);
                notifyZTItemClick(seatBookButton, trafficModel.getPosition(), object, "NOTIFY_DATASET_CHANGED");
                addUmentEventWatch("TD_tie_total_open");
            } else {//弹框预约
                notifyZTItemClick(seatBookButton, trafficModel.getPosition(), object, TRAIN_BOOK_REPAIR_DIALOG);
            }
        }
    }

    private void showBookItems(final int position, final Seat seat) {
        if (PatchDispatcher.getPatch(5582, 7) != null) {
            PatchDispatcher.getPatch(5582, 7).dispatch(7, new Object[]{position, seat}, this);
            return;
        }

        // Clears old option rows on each bind so they do not pile up on a reused row. Only
        // showStyle 0 adds rows; other styles leave the guide area empty.
        final BookItemModel bookItemModel = lingDaiBookItems == null ? null : lingDaiBookItems.get(seat.getZtcode());
        guideLayout.removeAllViews();
        if (bookItemModel != null && bookItemModel.getShowStyle() == 0) {
            ArrayList<SimpleItemModel> bookItemsList = bookItemModel.getBookItems();
            if (bookItemsList != null) {
                int bookItemsCount = bookItemsList.size();
                for (int i = 0; i < bookItemsCount; i++) {
                    // Inflated with no parent and attached by addView at the end of the loop.
                    View bookItemView = inflate(R.layout.tranfer_list_item_x, null);
                    ImageView ivLogo = (ImageView) bookItemView.findViewById(R.id.ivLogo);
                    TextView txtBook = (TextView) bookItemView.findViewById(R.id.txtBook);
                    TextView txtBookDesc = (TextView) bookItemView.findViewById(R.id.txtBookDesc);
                    final Button btnExpBook = (Button) bookItemView.findViewById(R.id.btnExpBook);
                    View lineView = bookItemView.findViewById(R.id.line);
                    final SimpleItemModel item = bookItemsList.get(i);
                    txtBook.setText(item.getTitle());
                    txtBookDesc.setText(item.getDescribe());
                    btnExpBook.setText(item.getButton_text());
                    // A disabled option greys both of its texts and disables its button; an
                    // enabled one uses dark and mid-grey texts.
                    if (item.isButton_enable()) {
                        btnExpBook.setEnabled(true);
                        btnExpBook.setTextColor(AppViewUtil.getColorById(getContext(), R.color.white));
                        txtBook.setTextColor(Color.parseColor("#222222"));
                        txtBookDesc.setTextColor(Color.parseColor("#888888"));
                    } else {
                        txtBook.setTextColor(Color.parseColor("#999999"));
                        txtBookDesc.setTextColor(Color.parseColor("#999999"));
                        btnExpBook.setEnabled(false);
                        btnExpBook.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    // Hides the divider under the last option, the same rule as the row divider.
                    if (i == bookItemsCount - 1) {
                        lineView.setVisibility(View.GONE);
                    } else {
                        lineView.setVisibility(View.VISIBLE);
                    }
                    AppViewUtil.displayImage(ivLogo, item.getImage());//设置logo
                    //设置按钮点击
                    btnExpBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(5584, 1) != null) {
                                PatchDispatcher.getPatch(5584, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            // Sends the seat itself and this option's own callback string, using
                            // the traffic's position.
                            String calllBackString = item.getButton_callback();
                            notifyZTItemClick(btnExpBook, trafficModel.getPosition(), seat, calllBackString);
                        }
                    });
                    guideLayout.addView(bookItemView);
                }
            }
        }
        // Runs on every bind, whether or not any option rows were added.
        this.expandableLayout.enableOntouchHide(false);
    }

    public void notifyAdapterDataChanged(int position) {
        if (PatchDispatcher.getPatch(5582, 8) != null) {
            PatchDispatcher.getPatch(5582, 8).dispatch(8, new Object[]{position}, this);
            return;
        }

        // Does nothing unless the adapter is a TrafficSeatAdapter.
        if (mAdapter instanceof TrafficSeatAdapter) {
            TrafficSeatAdapter adapter = (TrafficSeatAdapter) mAdapter;
            adapter.toggleSeats(position);
        }
    }

    public void expandBookItems() {
        if (PatchDispatcher.getPatch(5582, 9) != null) {
            PatchDispatcher.getPatch(5582, 9).dispatch(9, new Object[0], this);
            return;
        }

        // Replaces the state label with "收起" (collapse); the button tag still holds the earlier
        // label.
        seatBookButton.setText("收起");
        expandableLayout.showNow();
    }

    public void collapseBookItems() {
        if (PatchDispatcher.getPatch(5582, 10) != null) {
            PatchDispatcher.getPatch(5582, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Leaves the button text as updateData set it.
        expandableLayout.hideNow();
    }
}
