/*
 * Builds and shows a full-screen breakdown of a hotel order's charges: a list of price items, each
 * a titled line with a total and optional detail rows, followed by a grand total. Callers fill the
 * list before showing it. They call setRoomNum, then setRoomRates, which clears the list and adds
 * the room charge, then add any invoice fee, promotions and strategy discounts; the discounts
 * enter as negative totals. Every method except the constructors first asks PatchDispatcher for a
 * replacement, and if one exists it hands the call over and skips its own body. When the dialog
 * starts, refreshContent rebuilds the rows from priceItems and sums their totals into the total
 * text, so changes made while it is open appear only on the next start.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.interfaces.IPreferentialStrategy;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.model.HotelBookCheckRoomRateItem;
import com.zt.hotel.model.HotelOrderPriceItemModel;
import com.zt.hotel.model.HotelOrderPriceSubItemModel;
import com.zt.hotel.model.HotelPromotionItemModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelOrderPriceDialog extends Dialog {

    /**
     * Charges in display order. The grand total is the plain sum of their totals, so discounts
     * must be stored as negative values.
     */
    private final List<HotelOrderPriceItemModel> priceItems = new ArrayList<>();
    /**
     * One shared fee item with a total of 10, so setInvoiceFeeVisible can find and remove the same
     * instance it added.
     */
    private final HotelOrderPriceItemModel invoiceFeeItem = new HotelOrderPriceItemModel();
    private CouponModelV2 coupon;
    /**
     * Number of rooms booked. It multiplies every nightly rate in setRoomRates and is shown as the
     * count on each detail row, so it must be set before setRoomRates; the default of 0 gives a
     * room total of 0.
     */
    private int roomNum;

    /**
     * Attached to both the full-screen root view and the close icon, so tapping the backdrop or
     * the icon dismisses the dialog.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(4497, 1) != null) {
                PatchDispatcher.getPatch(4497, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            dismiss();
        }
    };
    private final LayoutInflater inflater;
    private final String currencySymbol;
    final int mainColor, orangeColor;

    public HotelOrderPriceDialog(Context context) {
        super(context, R.style.Common_Dialog);
        invoiceFeeItem.setTitle("发票配送费");
        invoiceFeeItem.setTotalPrice(10);
        this.inflater = LayoutInflater.from(context);
        // Currency prefix placed before every amount the dialog shows.
        currencySymbol = context.getResources().getString(com.zt.hotel.R.string.rmb);
        mainColor = AppViewUtil.getColorById(context, com.zt.hotel.R.color.main_color);
        orangeColor = ResourcesCompat.getColor(context.getResources(), com.zt.hotel.R.color.orange, null);
    }

    /**
     * Copies the given list instead of keeping it, so later changes to the caller's list do not
     * reach the dialog; null leaves the list empty.
     */
    public HotelOrderPriceDialog(Context context, List<HotelOrderPriceItemModel> priceItems) {
        this(context);
        if (priceItems != null) {
            this.priceItems.addAll(priceItems);
        }
    }

    public void addItem(HotelOrderPriceItemModel priceItem) {
        if (PatchDispatcher.getPatch(4496, 1) != null) {
            PatchDispatcher.getPatch(4496, 1).dispatch(1, new Object[]{priceItem}, this);
            return;
        }

        priceItems.add(priceItem);
    }

    /**
     * 设置发票配送费是否显示
     *
     * @param hasInvoiceFee 是否显示
     */
    public void setInvoiceFeeVisible(boolean hasInvoiceFee) {
        if (PatchDispatcher.getPatch(4496, 2) != null) {
            PatchDispatcher.getPatch(4496, 2).dispatch(2, new Object[]{new Byte(hasInvoiceFee ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The contains check stops repeated calls with true from adding the same fee item twice;
        // removing an item that is absent leaves the list unchanged.
        if (hasInvoiceFee) {
            if (!priceItems.contains(invoiceFeeItem)) {
                priceItems.add(invoiceFeeItem);
            }
        } else {
            priceItems.remove(invoiceFeeItem);
        }
    }

    /**
     * 设置预订间数
     */
    public void setRoomNum(int roomNum) {
        if (PatchDispatcher.getPatch(4496, 3) != null) {
            PatchDispatcher.getPatch(4496, 3).dispatch(3, new Object[]{new Integer(roomNum)}, this);
            return;
        }

        this.roomNum = roomNum;
    }

    /**
     * Replaces the whole list with a single room charge. Any invoice fee, promotions or strategies
     * added earlier are dropped and must be added again after this call; null or empty input
     * leaves the list empty.
     */
    public void setRoomRates(List<HotelBookCheckRoomRateItem> roomRates) {
        if (PatchDispatcher.getPatch(4496, 4) != null) {
            PatchDispatcher.getPatch(4496, 4).dispatch(4, new Object[]{roomRates}, this);
            return;
        }

        priceItems.clear();
        if (PubFun.isEmpty(roomRates)) {
            return;
        }

        // 计算房费
        HotelOrderPriceItemModel roomPriceItem = new HotelOrderPriceItemModel();
        roomPriceItem.setTitle("房费");
        List<HotelOrderPriceSubItemModel> priceSubItems = new ArrayList<>();

        double roomTotal = 0;
        // Each rate is one night: it gets a detail row and adds its price times roomNum to the
        // total. Example: two nights at 300 with roomNum 2 give 300*2 + 300*2 = 1200.
        for (HotelBookCheckRoomRateItem roomRate : roomRates) {
            priceSubItems.add(createRateSubItem(roomRate));
            roomTotal += roomRate.getAmountAfterTax() * roomNum;
        }
        roomPriceItem.setPriceDetailList(priceSubItems);
        roomPriceItem.setTotalPrice(roomTotal);
        addItem(roomPriceItem);
    }

    /**
     * Adds one line per promotion with its price negated, so the sum in updateTotalPrice subtracts
     * it; null entries are skipped. Example: a room charge of 1200, the invoice fee of 10 and a
     * promotion of 50 give a total of 1160.
     */
    public void addPromotions(List<HotelPromotionItemModel> promotions) {
        if (PatchDispatcher.getPatch(4496, 5) != null) {
            PatchDispatcher.getPatch(4496, 5).dispatch(5, new Object[]{promotions}, this);
            return;
        }

        if (PubFun.isEmpty(promotions)) {
            return;
        }
        for (HotelPromotionItemModel promotionItem : promotions) {
            if (promotionItem == null) {
                continue;
            }
            HotelOrderPriceItemModel orderPriceItem = new HotelOrderPriceItemModel();
            orderPriceItem.setTitle(promotionItem.getTitle());
            orderPriceItem.setTotalPrice(-promotionItem.getPrice());
            addItem(orderPriceItem);
        }
    }

    /**
     * 添加优惠
     *
     * @param strategies 优惠策略
     */
    public void addStrategies(IPreferentialStrategy... strategies) {
        if (PatchDispatcher.getPatch(4496, 6) != null) {
            PatchDispatcher.getPatch(4496, 6).dispatch(6, new Object[]{strategies}, this);
            return;
        }

        // The varargs order is kept, and null strategies are dropped here because addStrategyItems
        // reads each element without checking it.
        List<IPreferentialStrategy> strategyList = Arrays.asList(strategies);
        List<IPreferentialStrategy> validStrategies = new ArrayList<>();
        for (IPreferentialStrategy strategy : strategyList) {
            if (strategy == null) {
                continue;
            }
            validStrategies.add(strategy);
        }
        addStrategyItems(validStrategies);
    }

    /**
     * 添加优惠
     *
     * @param strategyList 优惠策略
     */
    public void addStrategyItems(List<IPreferentialStrategy> strategyList) {
        if (PatchDispatcher.getPatch(4496, 7) != null) {
            PatchDispatcher.getPatch(4496, 7).dispatch(7, new Object[]{strategyList}, this);
            return;
        }

        if (PubFun.isEmpty(strategyList)) {
            return;
        }

        // Each strategy becomes a line titled with its label and carrying its preferential price
        // negated, handled the same way as promotions.
        for (int i = 0; i < strategyList.size(); i++) {
            IPreferentialStrategy strategy = strategyList.get(i);
            HotelOrderPriceItemModel item = new HotelOrderPriceItemModel();
            item.setTitle(strategy.getILabelName());
            item.setTotalPrice(-strategy.getIPreferentialPrice());
            addItem(item);
        }
    }

    /**
     * The detail row takes the night's effective date as its title, the breakfast text as its
     * content, and the per-room price with roomNum as its count, which createSubItemView shows as
     * price x count.
     */
    private HotelOrderPriceSubItemModel createRateSubItem(HotelBookCheckRoomRateItem roomRate) {
        if (PatchDispatcher.getPatch(4496, 8) != null) {
            return (HotelOrderPriceSubItemModel) PatchDispatcher.getPatch(4496, 8).dispatch(8, new Object[]{roomRate}, this);
        } else {
            HotelOrderPriceSubItemModel subItem = new HotelOrderPriceSubItemModel();
            subItem.setTitle(roomRate.getEffectiveDate());
            subItem.setContent(roomRate.getBreakfast());
            subItem.setPrice(roomRate.getAmountAfterTax());
            subItem.setNum(roomNum);
            return subItem;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4496, 9) != null) {
            PatchDispatcher.getPatch(4496, 9).dispatch(9, new Object[]{savedInstanceState}, this);
            return;
        }

        setContentView(com.zt.hotel.R.layout.dialog_hotel_input_price);

        // The window is sized to fill the screen so the root view, which dismisses on tap, covers
        // the whole backdrop.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View rootView = findViewById(com.zt.hotel.R.id.hotel_input_price_dialog);
        rootView.setOnClickListener(dismissListener);
        View closeImage = findViewById(com.zt.hotel.R.id.iv_close);
        closeImage.setOnClickListener(dismissListener);

        // 设置标题
        ((TextView) findViewById(com.zt.hotel.R.id.order_input_price_title)).setText("费用明细");
    }

    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(4496, 10) != null) {
            PatchDispatcher.getPatch(4496, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Content is rebuilt on every start rather than once in onCreate, so items changed between
        // showings are picked up.
        super.onStart();
        refreshContent();
    }

    private void refreshContent() {
        if (PatchDispatcher.getPatch(4496, 11) != null) {
            PatchDispatcher.getPatch(4496, 11).dispatch(11, new Object[0], this);
            return;
        }

        renderItems();
        updateTotalPrice();
    }

    private void renderItems() {
        if (PatchDispatcher.getPatch(4496, 12) != null) {
            PatchDispatcher.getPatch(4496, 12).dispatch(12, new Object[0], this);
            return;
        }

        ViewGroup container = findViewById(com.zt.hotel.R.id.order_input_item_layout);
        // Old rows are cleared first so that repeated starts do not stack duplicate rows.
        container.removeAllViews();

        // Each item adds a title row followed by its own detail rows, in list order.
        for (HotelOrderPriceItemModel priceItem : priceItems) {
            // 添加标题
            View titleView = createTitleView(container, priceItem);
            container.addView(titleView);
            // 添加所有子条目
            List<HotelOrderPriceSubItemModel> priceSubItems = priceItem.getPriceDetailList();
            for (HotelOrderPriceSubItemModel subItem : priceSubItems) {
                View subItemView = createSubItemView(container, subItem);
                container.addView(subItemView);
            }
        }
    }

    private View createTitleView(ViewGroup parent, HotelOrderPriceItemModel priceItem) {
        if (PatchDispatcher.getPatch(4496, 13) != null) {
            return (View) PatchDispatcher.getPatch(4496, 13).dispatch(13, new Object[]{parent, priceItem}, this);
        } else {
            View titleView = inflater.inflate(com.zt.hotel.R.layout.item_order_input_price_title, parent, false);
            AppViewUtil.setText(titleView, com.zt.hotel.R.id.order_input_price_title_left, priceItem.getTitle());
            // The right side of the title shows the currency symbol followed by the item total as
            // formatted by PubFun.subZeroAndDot, drawn in orange.
            StringBuilder priceText = new StringBuilder(currencySymbol)
                    .append(PubFun.subZeroAndDot(priceItem.getTotalPrice()));
            AppViewUtil.setText(titleView, com.zt.hotel.R.id.order_input_price_title_right, priceText)
                    .setTextColor(orangeColor);

            return titleView;
        }
    }

    private View createSubItemView(ViewGroup parent, HotelOrderPriceSubItemModel priceSubItem) {
        if (PatchDispatcher.getPatch(4496, 14) != null) {
            return (View) PatchDispatcher.getPatch(4496, 14).dispatch(14, new Object[]{parent, priceSubItem}, this);
        } else {
            View subItemView = inflater.inflate(com.zt.hotel.R.layout.item_order_input_price, parent, false);
            AppViewUtil.setText(subItemView, com.zt.hotel.R.id.order_input_price_left, priceSubItem.getTitle());
            AppViewUtil.setText(subItemView, com.zt.hotel.R.id.order_input_price_middle, priceSubItem.getContent());
            // The right column reads as the currency symbol, the unit price formatted by
            // subZeroAndDot, " x ", then the room count.
            StringBuilder priceExp = new StringBuilder(currencySymbol);
            priceExp.append(PubFun.subZeroAndDot(priceSubItem.getPrice()))
                    .append(" x ")
                    .append(priceSubItem.getNum());
            AppViewUtil.setText(subItemView, com.zt.hotel.R.id.order_input_price_right, priceExp);

            return subItemView;
        }
    }

    private void updateTotalPrice() {
        if (PatchDispatcher.getPatch(4496, 15) != null) {
            PatchDispatcher.getPatch(4496, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Sums only the item totals, including negative discounts and the invoice fee. Detail rows
        // are not added again, because the room item's total already includes them.
        double totalPrice = 0;
        for (HotelOrderPriceItemModel priceItem : priceItems) {
            totalPrice += priceItem.getTotalPrice();
        }
        StringBuilder priceText = new StringBuilder(currencySymbol)
                .append(PubFun.subZeroAndDot(totalPrice));
        ((TextView) findViewById(com.zt.hotel.R.id.order_input_item_total_price)).setText(priceText);
    }
}
