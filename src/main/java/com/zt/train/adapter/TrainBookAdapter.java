/*
 * Backs a list of seat classes for one train. Each row shows the seat name, the price, the
 * remaining-ticket text and an action button whose label and enabled state follow the train's sale
 * state, change mode, ticket mode and rob setting. Tapping the button does one of two things: it
 * reports straight to the SeatBookListener with booking type -1, or, when setBookInfo supplied a
 * product list for a bookable seat, it expands the row into one product view per entry, each
 * reporting its own booking type. expandedPosition is shared by getView and the click handlers and
 * names the single row treated as open. Each implemented method except the constructor first asks
 * PatchDispatcher for a replacement and runs its own body only when none is returned.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.train.BookItemModel;
import com.zt.base.model.train.book.XProductBookInfoData;
import com.zt.base.model.train.book.XProductInfo;
import com.zt.base.model.train.book.XProductSeatBookModel;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.widget.book.XProductInfoBookItemView;

import java.util.List;

import org.json.JSONObject;

/**
 * 车次预订的席别适配器
 */
public class TrainBookAdapter extends BaseAdapter {


    /**
     * Row data taken from the train's seat list; getCount, getItem and getView index straight into
     * it by adapter position.
     */
    private List<Seat> seats;
    private LayoutInflater inflater;
    public Context context;
    private TrainBookAdapter.SeatBookListener listener;
    /**
     * Booking data keyed by seat name. It stays null until setSeatJson is called, and while it is
     * null getBookItem returns null for every name.
     */
    private JSONObject seatJson = null;
    /**
     * Zero is the plain booking mode. canBookSeat offers product expansion only at zero, and
     * applyDefaultButton treats 8 differently from the other nonzero modes.
     */
    private int ticketMode = 0;// 预订类型
    private Train train;
    private boolean isChangeMode;
    private XProductBookInfoData bookInfo;
    /**
     * Adapter position of the row whose product list is open, or -1 when none is open. bind
     * collapses every row at any other position, so a recycled view never carries an open state to
     * the wrong seat.
     */
    private int expandedPosition = -1;//展开条目
    /**
     * Comma-separated config text. Index 0 is the rob label and index 1 the forwarding label used
     * by applyDefaultButton, so the value needs at least two parts; the default splits into
     * exactly two.
     */
    private String robLabel = ZTConfig.getString("txt_rob", "抢票,预约抢票");
    private String[] robLabels = robLabel.split(",");
    /**
     * Read only in change mode at ticketMode 0 for a seat that cannot be booked, where it decides
     * whether the rob button is enabled.
     */
    private boolean canRob;

    /**
     * 当前cell
     *
     * @param context 上下文
     * @param train   列车信息
     * @param listener  预定页面当前cell的点击监听
     * @param isChangeMode 判断是否是改签模式
     * @param ticketMode  票型标识
     * @param canRob 是否可抢票标识
     */
    public TrainBookAdapter(Context context, Train train, final TrainBookAdapter.SeatBookListener listener, boolean isChangeMode, int ticketMode, boolean canRob) {
        this.train = train;
        // The seat list is read once here, so a later change of train needs setTrain to replace
        // both train and seats together.
        seats = train.getSeats();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listener = listener;
        this.isChangeMode = isChangeMode;
        this.ticketMode = ticketMode;
        this.canRob = canRob;

    }

    /**
     * 绑定train数据
     */
    public void setTrain(Train train) {
        // When the dispatcher returns a patch for this class id and method index, the call goes to
        // that patch and the body below is skipped. The same pattern opens the other methods, with
        // 5498 used in the adapter, 5499 in the row holder, and 5500 and 5501 in the two click
        // handlers.
        if (PatchDispatcher.getPatch(5498, 1) != null) {
            PatchDispatcher.getPatch(5498, 1).dispatch(1, new Object[]{train}, this);
        } else {
            this.train = train;
            this.seats = train.getSeats();
            // Row count and contents may both change, so the list is asked to rebind every visible
            // row.
            notifyDataSetChanged();
        }
    }

    /**
     * 绑定预定数据
     */
    public void setSeatJson(JSONObject seatJson) {
        if (PatchDispatcher.getPatch(5498, 2) != null) {
            PatchDispatcher.getPatch(5498, 2).dispatch(2, new Object[]{seatJson}, this);
        } else {
            this.seatJson = seatJson;
            notifyDataSetChanged();
        }
    }

    /**
     * 绑定数据
     */
    public void setBookInfo(XProductBookInfoData bookInfo) {
        if (PatchDispatcher.getPatch(5498, 3) != null) {
            PatchDispatcher.getPatch(5498, 3).dispatch(3, new Object[]{bookInfo}, this);
        } else {
            // Clearing expandedPosition makes the next bind collapse any open row. This method
            // does not itself call notifyDataSetChanged.
            this.bookInfo = bookInfo;
            expandedPosition = -1;
        }
    }

    public BookItemModel getBookItem(String seatName){
        if (PatchDispatcher.getPatch(5498, 4) != null) {
            return (BookItemModel) PatchDispatcher.getPatch(5498, 4).dispatch(4, new Object[]{seatName}, this);
        } else if (seatJson != null) {
            // optJSONObject gives null for a missing or non-object entry, which becomes a null
            // result. Otherwise the entry is serialized again and parsed into a BookItemModel.
            JSONObject obj = seatJson.optJSONObject(seatName);
            return obj == null ? null : JsonTools.getBean(obj.toString(), BookItemModel.class);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5498, 5) != null) {
            return (Integer) PatchDispatcher.getPatch(5498, 5).dispatch(5, new Object[0], this);
        } else {
            return seats.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (PatchDispatcher.getPatch(5498, 6) != null) {
            return PatchDispatcher.getPatch(5498, 6).dispatch(6, new Object[]{i}, this);
        } else {
            return seats.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(5498, 7) != null) {
            return (Long) PatchDispatcher.getPatch(5498, 7).dispatch(7, new Object[]{i}, this);
        } else {
            // The position doubles as the id, so ids follow row order rather than seat identity.
            return i;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(5498, 8) != null) {
            return (View) PatchDispatcher.getPatch(5498, 8).dispatch(8, new Object[]{position, view, viewGroup}, this);
        } else {
            Seat seat = (Seat) getItem(position);
            RowHolder h;
            // A new row inflates the layout once and caches its child views in a RowHolder stored
            // as the view's tag. Recycled rows reuse that holder and are fully rebound by bind.
            if (view == null) {
                h = new RowHolder();
                view = inflater.inflate(R.layout.view_trainbook_row, null);
                h.expandLayout = (ExpandableLayoutItem) view.findViewById(R.id.row);
                h.seatNameView = (TextView) view.findViewById(R.id.seatName);
                h.priceView = (TextView) view.findViewById(R.id.price);
                h.remainDescView = (TextView) view.findViewById(R.id.yupiaoDesc);
                h.bookButton = (Button) view.findViewById(R.id.seatBook);
                h.priceFlagView = (TextView) view.findViewById(R.id.priceFalg);
                h.dividerView = view.findViewById(R.id.view_item_line);
                h.triangleView = view.findViewById(R.id.iv_expand_triangle);
                view.setTag(h);
            } else {
                h = (RowHolder) view.getTag();
            }
            h.bind(seat, position);
            return view;
        }
    }

    /**
     * 根据舱位信息获取配置代理实体类
     */
    private XProductSeatBookModel findSeatBookModel(Seat seat) {
        if (PatchDispatcher.getPatch(5498, 9) != null) {
            return (XProductSeatBookModel) PatchDispatcher.getPatch(5498, 9).dispatch(9, new Object[]{seat}, this);
        } else if(canBookSeat(seat) && bookInfo != null){
            // The lookup uses the seat name alone; the first argument is passed as null.
            XProductSeatBookModel model = bookInfo.getXProductSeatBookModel(null, seat.getName());
            if(model != null && !PubFun.isEmpty(model.getXProductBookingList())){
               return model;
            }else{
                // 没有产品列表时按无配置处理
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * 根据舱位信息判断是否可预定
     */
    private boolean canBookSeat(Seat seat){
        if (PatchDispatcher.getPatch(5498, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(5498, 10).dispatch(10, new Object[]{seat}, this);
        } else if(!train.isStopSaleOnline() && !train.isOutage()) {
            // Example: in change mode, or at ticketMode 8, a bookable seat still returns false
            // here, so a tap on it goes straight to the listener with -1.
            boolean bookable = !isChangeMode && ticketMode == 0 && seat.isBookable();
            return bookable;
        } else {
            return false;
        }
    }

    /**
     * Caches one row's child views. As an inner class it reads and writes the adapter's
     * expandedPosition, listener and mode fields directly.
     */
    private class RowHolder {
        TextView seatNameView;
        TextView priceView;
        TextView remainDescView;
        TextView priceFlagView;
        Button bookButton;
        ExpandableLayoutItem expandLayout;
        View dividerView;
        View triangleView; //展开箭头

        void bind(final Seat seat, final int position) {
            if (PatchDispatcher.getPatch(5499, 1) != null) {
                PatchDispatcher.getPatch(5499, 1).dispatch(1, new Object[]{seat, position}, this);
            } else {
                // A recycled view may still be expanded from another position, so it is hidden
                // unless this position is the tracked one.
                if (expandedPosition != position) expandLayout.hide();
                expandLayout.enableOntouchHide(false);
                seatNameView.setText(seat.getName());
                // The display price wins when it is nonzero, otherwise the base price is shown.
                // Example: a display price of 0 falls back to getPrice().
                String price = seat.getShowPrice() != 0 ? PubFun.subZeroAndDot(seat.getShowPrice())
                        : PubFun.subZeroAndDot(seat.getPrice());
                priceView.setText(price);
                // applyButtonInfo sets the normal look first. An open row then overrides it with
                // the collapse label, a visible arrow and the outlined style.
                applyButtonInfo(seat);
                if (expandLayout.isOpened()) {
                    bookButton.setText("收起");
                    triangleView.setVisibility(View.VISIBLE);
                    bookButton.setBackgroundResource(R.drawable.bg_stroke_maincolor_four_oval_1dp);
                    bookButton.setTextColor(AppViewUtil.getColorById(bookButton.getContext(), R.color.ty_green_zx_blue));
                }
                // The tag records the label finally shown, taken after any open-row override.
                bookButton.setTag(bookButton.getText().toString());
                // Descriptions longer than six characters get smaller text and no padding so they
                // fit. Example: a 7-character text uses px_24, while a 4-character one uses px_32
                // with 2dp padding on every side.
                if (seat.getAmount_desc() != null && seat.getAmount_desc().length() > 6) {
                    remainDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.px_24));
                    remainDescView.setPadding(0, 0, 0, 0);
                } else {
                    remainDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.px_32));
                    remainDescView.setPadding(PubFun.dip2px(context, 2), PubFun.dip2px(context, 2), PubFun.dip2px(context, 2), PubFun.dip2px(context, 2));
                }
                remainDescView.setText(seat.getAmount_desc());
                final boolean lastItem = position == getCount() - 1;
                bookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5500, 1) != null) {
                            PatchDispatcher.getPatch(5500, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            // 获取配置
                            XProductSeatBookModel seatBookingModel = findSeatBookModel(seat);
                            // No product configuration exists for this seat, so the tap books
                            // directly with booking type -1.
                            if(seatBookingModel == null){
                                listener.onSeatBook(seat, position, -1);
                            }else{
                                // A second tap on an open row collapses it, clears the tracked
                                // position and redraws, so bind restores the normal button and
                                // divider.
                                if (expandLayout.isOpened()) {
                                    UmengEventUtil.addUmentEventWatch("TD_retract");
                                    expandLayout.hide();
                                    expandedPosition = -1;
                                    notifyDataSetChanged();
                                } else {
                                    expandBookings(seat, position, seatBookingModel);
                                }
                            }
                        }
                    }
                });
                // The divider is hidden under the last row and under an open row.
                dividerView.setVisibility(lastItem || expandLayout.isOpened() ? View.INVISIBLE : View.VISIBLE);
            }
        }

        /**
         * Color, arrow visibility and bold text are reset on every bind because views are
         * recycled. Button info attached to the seat takes priority over the rules in
         * applyDefaultButton.
         */
        private void applyButtonInfo(Seat seat) {
            if (PatchDispatcher.getPatch(5499, 2) != null) {
                PatchDispatcher.getPatch(5499, 2).dispatch(2, new Object[]{seat}, this);
            } else {
                bookButton.setTextColor(AppViewUtil.getColorById(bookButton.getContext(), R.color.white));
                triangleView.setVisibility(View.GONE);
                AppViewUtil.setTextBold(bookButton);
                if (seat.getButtonInfo() != null) {
                    bookButton.setText(seat.getButtonInfo().getButtonTxt());
                    bookButton.setBackgroundResource(seat.getButtonInfo().getRealBgResId());
                    bookButton.setEnabled(seat.getButtonInfo().isEnable());
                } else {
                    applyDefaultButton(seat);
                }
            }

        }

        private void applyDefaultButton(Seat seat) {
            if (PatchDispatcher.getPatch(5499, 3) != null) {
                PatchDispatcher.getPatch(5499, 3).dispatch(3, new Object[]{seat}, this);
            } else {
                // A stopped sale or an outage overrides every other case with a disabled button.
                if (train.isStopSaleOnline() || train.isOutage()) {
                    bookButton.setText("停售");
                    bookButton.setEnabled(false);
                    bookButton.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
                } else if (isChangeMode) {
                    if (seat.isBookable()) {
                        bookButton.setText("改签");
                        bookButton.setEnabled(true);
                        bookButton.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
                    } else {
                        // In change mode, a seat that cannot be booked can be robbed only at
                        // ticketMode 0. Other modes show a disabled no-ticket button.
                        if (ticketMode != 0) {
                            bookButton.setText("无票");
                            bookButton.setEnabled(false);
                            bookButton.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
                        } else {
                            // Waitlist trains get their own label and the others get robLabels[0].
                            // In both cases canRob alone decides whether the button is enabled,
                            // and the background stays orange either way.
                            if (train != null && train.isHouBuTrain())
                                bookButton.setText("候补抢票");
                            else
                                bookButton.setText(robLabels[0]);
                            if (canRob) {
                                bookButton.setEnabled(true);
                                bookButton.setBackgroundResource(R.drawable.btn_orange_four_oval);
                            } else {
                                bookButton.setEnabled(false);
                                bookButton.setBackgroundResource(R.drawable.btn_orange_four_oval);
                            }
                        }
                    }
                } else {
                    if (ticketMode == 0) {
                        if (seat.isBookable()) {
                            bookButton.setEnabled(true);
                            bookButton.setText("预订");
                            bookButton.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
                        } else {
                            // For a seat that cannot be booked, forwarding comes before robbing.
                            // robLabels[1] is shown if the train is forwardable, else robLabels[0]
                            // if the seat is robable, else a disabled no-ticket button.
                            if (train.isForwardable()) {
                                bookButton.setText(robLabels[1]);
                                bookButton.setEnabled(true);
                                bookButton.setBackgroundResource(R.drawable.btn_orange_four_oval);
                            } else {
                                if (seat.isRobable()) {
                                    bookButton.setText(robLabels[0]);
                                    bookButton.setEnabled(true);
                                    bookButton.setBackgroundResource(R.drawable.btn_orange_four_oval);
                                } else {
                                    bookButton.setText("无票");
                                    bookButton.setEnabled(false);
                                    bookButton.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
                                }
                            }
                        }
                    } else {
                        // Nonzero ticket modes never offer robbing. A bookable seat is enabled at
                        // mode 8, and in other modes only when isPsBookable holds; for example,
                        // ticketMode 1 with isPsBookable false shows a disabled booking button.
                        bookButton.setBackgroundResource(R.drawable.btn_ty_green_zx_blue_four_oval);
                        if (seat.isBookable()) {
                            bookButton.setText("预订");
                            if (ticketMode == 8) {
                                bookButton.setEnabled(true);
                            } else {
                                if (train.isPsBookable()) {
                                    bookButton.setEnabled(true);
                                } else {
                                    bookButton.setEnabled(false);
                                }
                            }
                        } else {
                            bookButton.setText("无票");
                            bookButton.setEnabled(false);
                        }
                    }
                }
            }
        }

        /**
         * 展开舱位包含的产品预订信息
         */
        private void expandBookings(final Seat seat, final int position, XProductSeatBookModel seatBookingModel) {
            if (PatchDispatcher.getPatch(5499, 4) != null) {
                PatchDispatcher.getPatch(5499, 4).dispatch(4, new Object[]{seat, position, seatBookingModel}, this);
            } else {
                // The row is recorded as open before its views are built, so the redraw at the end
                // keeps it open in bind and collapses whichever row was open before.
                expandedPosition = position;
                LinearLayout layout = (LinearLayout) expandLayout.getContentLayout().findViewById(R.id.ly_guide);
                // Old product views are cleared first so that a repeated expansion does not append
                // duplicates.
                layout.removeAllViews();
                List<XProductInfo> xProductInfoList = seatBookingModel.getXProductBookingList();
                int size = xProductInfoList.size();
                for(int i=0; i<size; i++){
                    final XProductInfo info = xProductInfoList.get(i);
                    XProductInfoBookItemView view = new XProductInfoBookItemView(context);
                    view.setProductInfo(info);
                    // Each product's own book button reports the seat, the position and that
                    // product's booking type.
                    AppViewUtil.setClickListener(view, R.id.btn_book, new View.OnClickListener() {
                        @Override
                        public void onClick (View v){
                            if (PatchDispatcher.getPatch(5501, 1) != null) {
                                PatchDispatcher.getPatch(5501, 1).dispatch(1, new Object[]{v}, this);
                            } else {
                                if (listener != null)
                                    listener.onSeatBook(seat, position, info.getBookingType());
                            }
                        }
                    });
                    // A divider follows every product except the last; with three products, only
                    // the first two show one.
                    view.setDividerVisible(i != size - 1);
                    layout.addView(view);
                }
                expandLayout.show();
                dividerView.setVisibility(View.GONE);
                // Rebinding all rows collapses any other open row and applies the collapse label
                // to this one.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * bookingType is -1 for a direct tap without product configuration; otherwise it is the chosen
     * product's booking type. i is the adapter position.
     */
    public interface SeatBookListener {
        void onSeatBook(Seat seat, int i, int bookingType);
    }
}
