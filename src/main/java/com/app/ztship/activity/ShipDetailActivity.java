/*
 * Shows the details of one ship departure passed in through the intent: a pager of top images,
 * departure and arrival info, an optional notice, expandable travel and fee notes, a list of
 * seats, and a row of rule tabs whose selected entry's text appears below the row. onCreate reads
 * the ShipDetail, then finds the views, binds listeners, and fills each section in that order,
 * because every later step reads both the views and shipDetail. Tapping a seat either opens
 * SeatDetailDialog or goes straight to onChooseTicketType, which opens order input. The page
 * closes on back, or when the event bus posts the order-detail-opened tag.
 */
package com.app.ztship.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.SeatAdapter2;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.dialog.SeatDetailDialog;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipInfo.ShipLocationInfo;
import com.app.ztship.model.apiShipInfo.ShipRuleDesc;
import com.app.ztship.model.apiShipInfo.ShipTravelDesc;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subcriber;

/**
 * 船票详情
 *
 */
public class ShipDetailActivity extends BaseShipActivity implements View.OnClickListener, SeatDetailDialog.SeatDetailListener {
    /**
     * Intent extra key under which the caller puts the Serializable ShipDetail that onCreate
     * reads.
     */
    public static final String SHIP_DETAIL_INFO = "ship_detail_info";
    private TextView depDateText, depTimeText, depAddressText, travelTimeText, shipTypeText,
            arriveDateText, arriveTimeText, arriveAddressText, noticeText;
    private UIScrollViewNestListView seatListView;
    private ViewPager topViewPager;    // 顶部图片的ViewPager
    TextView tvNewTitle;
    ImageView ivNewBack;
    // 底部规则信息
    private LinearLayout needKnowLayout, somethingKnowLayout, noticeLayout, detailDescLayout,
            travelDescLayout, travelFeeDescLayout;
    // 底部规则信息中的图片三角形象
    private ImageView indicateTriangle;
    // 重要须知中的详细规则的标题
    private TextView needKnowText;
    //底部规则内容
    private TextView somethingKnowTitle, somethingKnowContent, lessTravelDescText,
            moreTravelDescText, seeMoreTravelDescText, lessFeeDescText, moreFeeDescText, seeMoreFeeDescText;
    /**
     * Set once in onCreate and read by every fill, click and seat method, so it must be non-null
     * before initViews runs.
     */
    private ShipDetail shipDetail;        //上个页面传过来的的对象
    private SeatAdapter2 seatAdapter;  //舱位列表的适配器
    private SeatDetailDialog seatDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_detail);
        // Read first because initViews already uses the city names for the title.
        shipDetail = (ShipDetail) getIntent().getSerializableExtra(SHIP_DETAIL_INFO);
        initViews();
        bindClickListeners();
        initTopImages();
        fillShipDetail(shipDetail);
        initSeatList();
        initRuleList();

        // Records the page-view event; the other event names in this class mark the individual
        // clicks.
        addUmentEventWatch("zship_x");
    }

    /**
     * org.simple.eventbus calls this for events posted with this tag, and the page closes whatever
     * the boolean is.
     */
    @Subcriber(tag = "ship_order_detail_open")
    private void onOrderDetailOpen(boolean open) {
        //打开了订单详情，则关闭本activity
        quitPage();
    }

    /**
     * 初始化标题栏和页面控件
     */
    private void initViews() {
        ivNewBack = (ImageView) findViewById(R.id.ivNewBack);
        ivNewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitPage();
            }
        });
        tvNewTitle = (TextView) findViewById(R.id.tvNewTitle);
        // Title is "from city-to city", built from the two city names.
        tvNewTitle.setText(shipDetail.from_city_name + "-" + shipDetail.to_city_name);
        topViewPager = (ViewPager) findViewById(R.id.ship_detail_top_view_pager);
        depDateText = (TextView) findViewById(R.id.tv_ship_dep_date);
        depTimeText = (TextView) findViewById(R.id.tv_ship_dep_time);
        depAddressText = (TextView) findViewById(R.id.tv_ship_dep_address);
        travelTimeText = (TextView) findViewById(R.id.tv_ship_travel_time);
        shipTypeText = (TextView) findViewById(R.id.tv_ship_type);
        arriveDateText = (TextView) findViewById(R.id.tv_ship_arrive_date);
        arriveTimeText = (TextView) findViewById(R.id.tv_ship_arrive_time);
        arriveAddressText = (TextView) findViewById(R.id.tv_ship_arrive_address);
        seatListView = (UIScrollViewNestListView) findViewById(R.id.lv_ship_seat);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_ship_detail_notice);
        noticeText = (TextView) findViewById(R.id.tv_ship_detail_notice);
        detailDescLayout = (LinearLayout) findViewById(R.id.ll_ship_detail_des);
        travelDescLayout = (LinearLayout) findViewById(R.id.ll_travel_des);
        lessTravelDescText = (TextView) findViewById(R.id.tv_less_travel_des);
        moreTravelDescText = (TextView) findViewById(R.id.tv_more_travel_des);
        seeMoreTravelDescText = (TextView) findViewById(R.id.tv_see_more_travel_des);
        travelFeeDescLayout = (LinearLayout) findViewById(R.id.ll_travel_fee_des);
        lessFeeDescText = (TextView) findViewById(R.id.tv_less_fee_des);
        moreFeeDescText = (TextView) findViewById(R.id.tv_more_fee_des);
        seeMoreFeeDescText = (TextView) findViewById(R.id.tv_see_more_fee_des);
        somethingKnowLayout = (LinearLayout) findViewById(R.id.ll_ship_detail_something_know);
        somethingKnowTitle = (TextView) findViewById(R.id.tv_something_know_title);
        somethingKnowContent = (TextView) findViewById(R.id.tv_something_know_content);

        // A single dialog is reused for every seat; because this activity is its listener, a
        // choice made in the dialog comes back through onChooseTicketType.
        seatDialog = new SeatDetailDialog(this);
        seatDialog.setListener(this);
    }

    private void bindClickListeners() {
        seeMoreTravelDescText.setOnClickListener(this);
        seeMoreFeeDescText.setOnClickListener(this);
        depAddressText.setOnClickListener(this);
    }

    /**
     * Shared end point for seat choices from both the dialog and the adapter's book callback. It
     * closes the dialog if it is open, stops when seat_num is the string "0", and otherwise opens
     * order input with the round-trip flag and logs the click.
     */
    @Override
    public void onChooseTicketType(SeatDetailInfo seat, boolean isRoundFlag) {
        if (seatDialog != null && seatDialog.isShowing()) {
            seatDialog.dismiss();
        }
        if ("0".equals(seat.seat_num))
            return;
        ShipActivityLauncher.openShipInput(this, shipDetail, seat, isRoundFlag);
        addUmentEventWatch("zship_x_order_clicked");
    }

    /**
     * 初始化仓位列表
     */
    private void initSeatList() {
        // On the first call it builds the adapter from shipDetail and wires both callbacks; on
        // later calls it keeps the adapter and replaces its seats with shipDetail.seat_info.
        if (seatAdapter == null) {
            seatAdapter = new SeatAdapter2(this, shipDetail);
            seatAdapter.setOnSeatBookClickListener(new SeatAdapter2.OnSeatBookListener() {
                @Override
                public void onSeatClick(SeatDetailInfo seat) {
                    // A round-trip departure (is_return equal to "1") whose seat has wangfan data
                    // opens the dialog so the trip type can be picked; any other case books
                    // one-way at once with isRoundFlag false.
                    if (StringUtil.strIsNotEmpty(shipDetail.is_return) && "1".equals(shipDetail.is_return) && seat != null && seat.wangfan != null)
                        showSeatPopup(seat);
                    else
                        onChooseTicketType(seat, false);
                }
            });
            // The detail tap always goes to the dialog, whatever the trip type.
            seatAdapter.setOnSeatDetailClickListener(new SeatAdapter2.OnSeatDetailListener() {
                @Override
                public void onSeatClick(SeatDetailInfo seat) {
                    showSeatPopup(seat);
                }
            });
        } else {
            seatAdapter.clearSeats();
            seatAdapter.setSeats(shipDetail.seat_info);
        }
        seatListView.setAdapter(seatAdapter);
    }

    private void showSeatPopup(SeatDetailInfo seat) {
        // The condition is true unless seat_num is exactly "0", so empty seat numbers still open
        // the dialog. Example: "0" shows nothing, while "" or "3" shows it.
        if (!StringUtil.strIsNotEmpty(seat.seat_num) || !"0".equals(seat.seat_num)) {
            seatDialog.setReserveOnly(shipDetail.is_appointment);
            // The trip type is only passed when is_return is non-empty, so an empty value leaves
            // the dialog's previous trip type in place.
            if (StringUtil.strIsNotEmpty(shipDetail.is_return))
                seatDialog.setTripType(shipDetail.is_return);
            seatDialog.showSeat(seat);
            seatDialog.show();

            addUmentEventWatch("zship_x_detail_clicked");
        }
    }

    /**
     * 从后台拿到的Images放进集合中，设置到ViewPager中
     */
    private void initTopImages() {
        // One FIT_XY ImageView is made per entry in shipDetail.img, in order, and its image is
        // loaded from that entry's src; an empty list gives a pager with no pages.
        List<View> images = new ArrayList<>();
        for (int i = 0; i < shipDetail.img.size(); i++) {
            ImageView img = new ImageView(this);
            //图片填充ImageView控件
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            AppViewUtil.displayImage(img, shipDetail.img.get(i).src);
            images.add(img);
        }
        // The views are built in advance and handed to the adapter, which adds and removes these
        // same instances.
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(images);
        topViewPager.setAdapter(adapter);
    }

    private void fillShipDetail(ShipDetail shipDetail) {
        // Date text is month and day in "MM月dd日" form, a space, and the weekday that
        // DateUtil.getWeek gives for the same date string.
        depDateText.setText(DateUtil.formatDate(shipDetail.from_date, "MM月dd日")
                + " " + DateUtil.getWeek(shipDetail.from_date, 0));
        depTimeText.setText(shipDetail.from_time);
        depAddressText.setText(shipDetail.from_station_name);
        // use_time is a string that must parse as an integer; the number is passed to
        // DateUtil.getTimeDesCHByMins to build the duration text.
        travelTimeText.setText(DateUtil.getTimeDesCHByMins(Integer.valueOf(shipDetail.use_time)));
        shipTypeText.setText(shipDetail.ship_name);
        arriveDateText.setText(DateUtil.formatDate(shipDetail.to_date, "MM月dd日")
                + " " + DateUtil.getWeek(shipDetail.to_date, 0));
        arriveTimeText.setText(shipDetail.to_time);
        arriveAddressText.setText(shipDetail.to_station_name);
        // The notice block is shown only for a non-empty notice and is hidden otherwise.
        if (!TextUtils.isEmpty(shipDetail.shipDetailNotice)) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(shipDetail.shipDetailNotice);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        //出行说明 + 费用说明
        if (PubFun.isEmpty(shipDetail.stroke_description) && PubFun.isEmpty(shipDetail.costDesc)) {
            // When both the travel notes and the fee notes are empty, the whole description
            // section and both blocks in it are hidden.
            detailDescLayout.setVisibility(View.GONE);
            travelDescLayout.setVisibility(View.GONE);
            travelFeeDescLayout.setVisibility(View.GONE);
        } else {
            // The section is shown when at least one list has entries; each block below is then
            // hidden again on its own when its list is empty.
            detailDescLayout.setVisibility(View.VISIBLE);
            travelDescLayout.setVisibility(View.VISIBLE);
            travelFeeDescLayout.setVisibility(View.VISIBLE);
            //处理出行说明
            if (!PubFun.isEmpty(shipDetail.stroke_description)) {
                travelDescLayout.setVisibility(View.VISIBLE);
                // The short and full views get the same joined text; the see-more click in onClick
                // only switches which of the two is visible.
                lessTravelDescText
                        .setText(joinTravelDescLines(shipDetail.stroke_description));
                moreTravelDescText
                        .setText(joinTravelDescLines(shipDetail.stroke_description));
            } else {
                travelDescLayout.setVisibility(View.GONE);
            }
            //处理费用说明
            if (!PubFun.isEmpty(shipDetail.costDesc)) {
                travelFeeDescLayout.setVisibility(View.VISIBLE);
                // Each cost line becomes its own line, e.g. ["a","b"] becomes "a\nb".
                lessFeeDescText.setText(joinLines(shipDetail.costDesc));
                moreFeeDescText.setText(joinLines(shipDetail.costDesc));
            } else {
                travelFeeDescLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化规则条，并设置第1条字体的颜色和其下面的三角形的图片
     */
    private void initRuleList() {
        // No rule tabs are added when the list is empty.
        if (shipDetail == null || shipDetail.rule_desc.size() <= 0) {
            return;
        }
        int size = shipDetail.rule_desc.size();
        for (int i = 0; i < size; i++) {
            // Each rule gets a wrapper with width 0 and weight 1, so n tabs split the row equally;
            // with 4 rules each takes a quarter.
            LinearLayout parentLayout = new LinearLayout(this);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.weight = 1.0f;
            parentLayout.setLayoutParams(linearParams);
            View rootView = LayoutInflater.from(this).inflate(
                    R.layout.item_need_know, null);
            // These fields are overwritten on every pass, so afterwards they point at the last
            // tab; onRuleClicked finds each tab through the view tree and not through these
            // fields.
            needKnowLayout = (LinearLayout) rootView.findViewById(R.id.ll_need_know);
            indicateTriangle = (ImageView) rootView.findViewById(R.id.iv_indicate_triangle);
            needKnowText = (TextView) rootView.findViewById(R.id.tv_something_need_know);
            Drawable rightDrawable;

            //设置规则条中的三角形的图片
            rightDrawable = getResources().getDrawable(R.drawable.ship_triangle_indicate);
            // The first tab starts selected: its triangle is visible and tinted with main_color
            // and its text is main_color, while the other tabs get an INVISIBLE triangle, which
            // still takes up space, and gray_1 text.
            if (i == 0) {//默认选中第一个
                indicateTriangle.setVisibility(View.VISIBLE);
                needKnowText.setTextColor(AppViewUtil.getColorById(this, R.color.main_color));
                rightDrawable = tintDrawable(rightDrawable, ColorStateList.valueOf(AppViewUtil.getColorById(this,
                        R.color.main_color)));
                indicateTriangle.setImageDrawable(rightDrawable);
            } else {
                indicateTriangle.setVisibility(View.INVISIBLE);
                needKnowText.setTextColor(getResources().getColor(R.color.gray_1));
            }

            // The selected first rule fills the title and content area under the row, with its
            // desc lines joined by "\n" and no newline after the last one.
            if (i == 0) {//默认选中第一个，其标题和内容显示在底部
                somethingKnowTitle.setText(shipDetail.rule_desc.get(0).title);
                StringBuilder sb = new StringBuilder();
                int descSize = shipDetail.rule_desc.get(0).desc.size();
                for (int k = 0; k < descSize; k++) {
                    sb.append(shipDetail.rule_desc.get(0).desc.get(k));
                    if (k < descSize - 1) {
                        sb.append("\n");
                    }
                }
                somethingKnowContent.setText(sb.toString());
            }

            // 规则条多于4条时缩小字号
            if (size > 4) {
                // When there are more than 4 tabs the titles shrink to 13dip; 5 rules gives five
                // fifth-width tabs at 13dip.
                needKnowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            }
            //规则条标题只显示全角冒号之前的部分
            String title = shipDetail.rule_desc.get(i).title;
            // A tab shows only the text before the first full-width colon, so "A：B" shows "A" and
            // a title without a colon is shown whole.
            if (title.contains("："))
                needKnowText.setText(title.substring(0, title.indexOf("：")));
            else
                needKnowText.setText(shipDetail.rule_desc.get(i).title);
            // The rule index is stored as an Integer tag; onRuleClicked reads it to know which
            // rule to show.
            needKnowLayout.setTag(i);
            needKnowLayout.setOnClickListener(this);
            parentLayout.addView(needKnowLayout);
            somethingKnowLayout.addView(parentLayout);
        }

    }

    /**
     * DrawableCompat.wrap makes tinting work through the support library on older API levels, and
     * the wrapped drawable is the one callers must use.
     */
    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Joins the desc lines of every travel-note entry in list order; inside one entry the lines
     * are separated by "\n".
     */
    private String joinTravelDescLines(ArrayList<ShipTravelDesc> stringList) {
        StringBuilder sb = new StringBuilder();
        int stringListSize = stringList.size();
        for (int k = 0; k < stringListSize; k++) {
            List<String> desc = stringList.get(k).desc;
            int descSize = desc.size();
            for (int j = 0; j < descSize; j++) {
                sb.append(desc.get(j));
                if (j < descSize - 1) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Joins the strings with "\n" between them, so an empty list gives "" and a single item gives
     * that item unchanged.
     */
    private String joinLines(List<String> stringList) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0, len = stringList.size(); k < len; k++) {
            sb.append(stringList.get(k));
            if (k < stringList.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Re-styles every tab so that only the tapped one looks selected, then shows that rule's title
     * and joined desc below the row. The click is logged before the tag is checked, so even an
     * untagged view counts as a click.
     */
    private void onRuleClicked(View view) {
        try {
            addUmentEventWatch("zship_x_rules_clicked");
            // A missing or non-Integer tag ends the method without changing any tab.
            if (view.getTag() == null || !(view.getTag() instanceof Integer))
                return;
            int position = (int) view.getTag();
            // Child i of somethingKnowLayout is taken as the wrapper for rule i, because
            // initRuleList adds the wrappers in rule order.
            for (int i = 0; i < somethingKnowLayout.getChildCount(); ++i) {
                if (i == position) {
                    // The path wrapper → ll_need_know → child 1 for the title and child 0 for the
                    // triangle depends on that child order in item_need_know; a different layout
                    // throws a ClassCastException, which the catch below only logs.
                    TextView titleText = (TextView) ((LinearLayout) ((LinearLayout) somethingKnowLayout.getChildAt(i))
                            .getChildAt(0)).getChildAt(1);
                    ImageView triangleIcon = (ImageView) ((LinearLayout) ((LinearLayout) somethingKnowLayout.getChildAt(i))
                            .getChildAt(0)).getChildAt(0);
                    titleText.setTextColor(AppViewUtil.getColorById(this, R.color.main_color));
                    //规则条上的图标和当前选中显示的样式替换
                    Drawable iconIndicate;
                    iconIndicate = getResources().getDrawable(R.drawable.ship_triangle_indicate);
                    iconIndicate = tintDrawable(iconIndicate, ColorStateList.valueOf(AppViewUtil.getColorById(this,
                            R.color.main_color)));
                    triangleIcon.setVisibility(View.VISIBLE);
                    triangleIcon.setImageDrawable(iconIndicate);

                    //在底部显示选中规则的标题和内容
                    ShipRuleDesc ruleDesc = shipDetail.rule_desc.get(position);
                    StringBuilder sb = new StringBuilder();
                    int descSize = ruleDesc.desc.size();
                    for (int k = 0; k < descSize; k++) {
                        sb.append(ruleDesc.desc.get(k));
                        if (k < ruleDesc.desc.size() - 1) {
                            sb.append("\n");
                        }
                    }
                    somethingKnowContent.setText(sb.toString());
                    somethingKnowTitle.setText(ruleDesc.title);
                } else {
                    // Unselected tabs get the same look as in initRuleList: gray_1 text and an
                    // INVISIBLE triangle.
                    TextView titleText = (TextView) ((LinearLayout) ((LinearLayout) somethingKnowLayout.getChildAt(i))
                            .getChildAt(0)).getChildAt(1);
                    ImageView triangleIcon = (ImageView) ((LinearLayout) ((LinearLayout) somethingKnowLayout.getChildAt(i))
                            .getChildAt(0)).getChildAt(0);
                    titleText.setTextColor(getResources().getColor(R.color.gray_1));
                    triangleIcon.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception while walking the views or reading the rule list is only logged, so a
            // tap can leave the tabs partly re-styled.
            Log.e("somethingKnowEventClick", "" + e);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; only the ids below are handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_see_more_travel_des) {
            //查看更多出行说明
            if (lessTravelDescText.getVisibility() == View.VISIBLE) {
                // Each see-more toggle swaps the short and full text and switches its label
                // between "收起详情" and "查看详情"; the starting state comes from the layout.
                lessTravelDescText.setVisibility(View.GONE);
                moreTravelDescText.setVisibility(View.VISIBLE);
                seeMoreTravelDescText.setText("收起详情");
            } else {
                lessTravelDescText.setVisibility(View.VISIBLE);
                moreTravelDescText.setVisibility(View.GONE);
                seeMoreTravelDescText.setText("查看详情");
            }
        } else if (id == R.id.tv_see_more_fee_des) {
            //查看更多费用说明
            if (lessFeeDescText.getVisibility() == View.VISIBLE) {
                // Same toggle as for the travel notes, applied to the fee notes.
                lessFeeDescText.setVisibility(View.GONE);
                moreFeeDescText.setVisibility(View.VISIBLE);
                seeMoreFeeDescText.setText("收起详情");
            } else {
                lessFeeDescText.setVisibility(View.VISIBLE);
                moreFeeDescText.setVisibility(View.GONE);
                seeMoreFeeDescText.setText("查看详情");
            }
        } else if (id == R.id.tv_ship_dep_address) {
            // Opens the map with a single location, the departure station, including its address
            // and the ticket phone number.
            ArrayList<ShipLocationInfo> locations = new ArrayList<>();
            ShipLocationInfo locationInfo = new ShipLocationInfo();
            locationInfo.station_name = shipDetail.from_station_name;
            locationInfo.address = shipDetail.from_station_addr;
            // lat is taken from the y coordinate and lng from the x coordinate.
            locationInfo.lat = shipDetail.from_station_coordinate_y;
            locationInfo.lng = shipDetail.from_station_coordinate_x;
            locationInfo.phone = shipDetail.ticket_tel;
            locations.add(locationInfo);
            ShipActivityLauncher.openMap(this, locations);
            addUmentEventWatch("zship_x_map_clicked");
        } else if (id == R.id.ll_need_know) {
            //点击规则条
            onRuleClicked(v);
        }
    }

    /**
     * Every exit path goes through here, so the quit event is logged before finish.
     */
    private void quitPage() {
        addUmentEventWatch("zship_x_quit");
        finish();
    }


    /**
     * Each of these three overrides returns a fixed page id string for the base class.
     */
    @Override
    protected String zxGeneratePageId() {
        return "10320672670";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320672677";
    }

    @Override
    protected String generateBusPageId() {
        return "10320672684";
    }

    /**
     * 顶部图片的ViewPager的适配器
     *
     */
    class ViewListPagerAdapter extends PagerAdapter {
        /**
         * The pages are the ImageViews from initTopImages, and each view serves as its own page
         * key.
         */
        private List<View> pageViews;

        public ViewListPagerAdapter(List<View> list) {
            pageViews = list;
        }

        /**
         * Removes the same view instance that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(View v, int position, Object obj) {
            ((ViewPager) v).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pageViews == null ? 0 : pageViews.size();
        }

        /**
         * Adds the prepared view to the pager at child index 0 and returns the view itself as the
         * key, which isViewFromObject then compares by identity.
         */
        @Override
        public Object instantiateItem(View v, int position) {
            ((ViewPager) v).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object view) {
            // Identity check: a page view matches only the key object it was returned as.
            return v == view;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state, so the empty restoreState has
            // nothing to read back.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    }

}
