/*
 * Shows one seat class in a centered, wrap-content dialog: its name and notes, a one-way and a
 * round-trip price row with booking buttons, and a swipeable strip of its images. The constructor
 * sets the layout and binds every view, so the dialog is ready at once. setTripType and
 * setReserveOnly must be called before showSeat, because showSeat reads them. showSeat fills the
 * rows and rebuilds the image pager. A booking tap reports the shown seat to SeatDetailListener
 * along with whether the round-trip row was used, and the dialog stays open until it is closed.
 */
package com.app.ztship.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓位详情弹框
 */
public class SeatDetailDialog extends Dialog implements View.OnClickListener {

    // view.
    private ImageView closeButton;// 关闭仓位详情弹框
    private ViewPager imagePager;// 图片浏览区域

    private TextView seatNameText;// 仓位名称
    private TextView seatDescText;// 仓位说明

    private RelativeLayout oneWayLayout;
    private TextView oneWayPriceText;// 单程价格
    private TextView oneWayBookText;// 预约舱位

    private RelativeLayout roundTripLayout;
    private TextView discountText;// 节省金额
    private TextView roundTripPriceText;// 往返价格
    private TextView roundTripBookText;// 往返预约

    private Context context;
    /**
     * When true, showSeat relabels both booking buttons; nothing sets them back, so the labels
     * persist for later seats shown on this instance.
     */
    private boolean reserveOnly = false;// 仅预约模式
    /**
     * Only "1" lets showSeat reveal the round-trip row; any other value hides it.
     */
    private String tripType = "0";// 行程类型

    /**
     * The last seat given to showSeat; the same object is passed back in onChooseTicketType.
     */
    private SeatDetailInfo seat;// 仓位信息
    private SeatDetailListener listener;// 弹框点击回调

    public SeatDetailDialog(Context context) {
        // setContentView runs here, before bindViews, because the dialog's findViewById finds
        // views only after the layout is set.
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.layout_ship_detail_pop);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        this.context = context;
        bindViews();
    }

    /**
     * Bind view.
     */
    private void bindViews() {
        imagePager = (ViewPager) this.findViewById(R.id.ship_item_pop_view_pager);
        closeButton = (ImageView) this.findViewById(R.id.seat_pop_close);
        closeButton.setOnClickListener(this);

        seatNameText = (TextView) this.findViewById(R.id.tv_seat_name);
        seatDescText = (TextView) this.findViewById(R.id.tv_seat_name_desc);

        oneWayLayout = (RelativeLayout) this.findViewById(R.id.rl_one_way);
        oneWayPriceText = (TextView) this.findViewById(R.id.tv_one_way_price);
        oneWayBookText = (TextView) this.findViewById(R.id.tv_on_way_book);

        roundTripLayout = (RelativeLayout) this.findViewById(R.id.rl_round_trip);
        discountText = (TextView) this.findViewById(R.id.tv_discount);
        roundTripPriceText = (TextView) this.findViewById(R.id.tv_round_trip_price);
        roundTripBookText = (TextView) this.findViewById(R.id.tv_round_trip_book);

        // The booking buttons share this dialog's onClick with the close icon bound above.
        oneWayBookText.setOnClickListener(this);
        roundTripBookText.setOnClickListener(this);
    }

    /**
     * 设置行程类型.
     *
     * @param tripType
     */
    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * 设置是否为预约舱位.
     *
     * @param reserveOnly
     */
    public void setReserveOnly(boolean reserveOnly) {
        this.reserveOnly = reserveOnly;
    }

    /**
     * 显示舱位详情.
     *
     * @param seat
     */
    public void showSeat(SeatDetailInfo seat) {
        if (reserveOnly) {
            oneWayBookText.setText("预约");
            roundTripBookText.setText("预约");
        }

        this.seat = seat;
        seatNameText.setText(seat.seat_name);
        seatDescText.setText(seat.seat_ps);
        // With neither a dancheng nor a wangfan object, only the one-way row shows, priced from
        // seat_price; otherwise each row is driven by its own object. Every branch calls equals on
        // seat_num, so seat_num must be non-null.
        if (seat.dancheng == null && seat.wangfan == null) {
            oneWayLayout.setVisibility(View.VISIBLE);
            roundTripLayout.setVisibility(View.GONE);
            oneWayPriceText.setText("¥" + seat.seat_price);
            // 0仓位不可预订
            oneWayBookText.setEnabled(seat.seat_num.equals("0") ? false : true);
        } else {
            if (seat.dancheng == null) {
                oneWayLayout.setVisibility(View.GONE);
            } else {
                oneWayLayout.setVisibility(View.VISIBLE);
                oneWayPriceText.setText("¥" + seat.dancheng.price);
                oneWayBookText.setEnabled(seat.seat_num.equals("0") ? false : true);
            }

            // The round-trip row needs both tripType "1" and a wangfan object; for example,
            // tripType "0" with wangfan present still hides the row.
            if ("1".equals(tripType) && seat.wangfan != null) {
                roundTripLayout.setVisibility(View.VISIBLE);
                discountText.setText("立省¥" + seat.wangfan.youhui_price);
                roundTripPriceText.setText("¥" + seat.wangfan.price);
                roundTripBookText.setEnabled(seat.seat_num.equals("0") ? false : true);
            } else {
                roundTripLayout.setVisibility(View.GONE);
            }
        }
        // Images load last, after the text rows; seat_detail_img must be non-null, though an empty
        // list just gives an empty pager.
        loadSeatImages(seat);
    }

    /**
     * 加载仓位图片.
     *
     * @param seat
     */
    private void loadSeatImages(SeatDetailInfo seat) {
        // Every call builds fresh ImageViews and a new adapter, replacing whatever pages an
        // earlier seat left.
        List<View> viewList = new ArrayList<>();

        ImageView imageView;
        for (int i = 0; i < seat.seat_detail_img.size(); i++) {
            imageView = new ImageView(context);
            // 充满
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            AppViewUtil.displayImage(imageView, seat.seat_detail_img.get(i).src);
            viewList.add(imageView);
        }

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(viewList);
        imagePager.setAdapter(imagePagerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Buttons disabled in showSeat receive no clicks. With no listener set, a booking tap does
        // nothing and the dialog stays open.
        if (v.getId() == R.id.tv_on_way_book) {
            if (listener != null) {
                listener.onChooseTicketType(seat, false);
            }
        } else if (v.getId() == R.id.tv_round_trip_book) {
            if (listener != null) {
                listener.onChooseTicketType(seat, true);
            }
        } else if (v.getId() == R.id.seat_pop_close) {
            dismiss();
        }
    }

    /**
     * 设置弹框点击回调监听
     *
     * @param listener
     */
    public void setListener(SeatDetailListener listener) {
        this.listener = listener;
    }

    /**
     * 仓位弹出框监听
     */
    public interface SeatDetailListener {
        void onChooseTicketType(SeatDetailInfo seat, boolean choseBackTicket);
    }

    /**
     * 仓位图片适配器
     */
    class ImagePagerAdapter extends PagerAdapter {

        /**
         * Page views come from loadSeatImages; each page's key object is its own view, which
         * isViewFromObject matches by identity.
         */
        private List<View> images;

        public ImagePagerAdapter(List<View> images) {
            this.images = images;
        }

        /**
         * Uses the View-container overloads of PagerAdapter and removes the page view at that
         * position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(images.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        /**
         * Adds the page view at child index 0 and returns the view itself as the page key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(images.get(position), 0);
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No state is saved, so restoreState has nothing to read.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

}
