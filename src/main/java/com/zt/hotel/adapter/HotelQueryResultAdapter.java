/*
 * Binds a mixed list of HotelModel rows into a RecyclerView. The rows are ordinary hotel cards
 * plus coupon, group recommendation, filter-clearing, location recommendation and group banner
 * rows, chosen by each model's item type, and one footer row always follows them to show loading
 * state. Callers supply rows with setHotels, footer state with setLoadState, filter chips with
 * setFilterNodes and the search context with setQueryModel. getCustomItemViewType picks a row
 * code, onCreateCustomViewHolder inflates the matching holder and onBindCustomViewHolder fills it,
 * while taps go to an ItemActionListener with the row position and a payload. Apart from
 * constructors, each method first asks PatchDispatcher for a replacement keyed by a class number
 * and a method number, and runs that instead of its own body when one exists.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.base.widget.FlexboxLayout;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.BaseExtRecyclerViewAdapter;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelCommentTagTypeModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelGroupBaseInfoModel;
import com.zt.hotel.model.HotelGroupInfo;
import com.zt.hotel.model.HotelLocationItemModel;
import com.zt.hotel.model.HotelLocationRecommendModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelRecommendGroupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 酒店查询结果列表Adapter.
 *
 */
public class HotelQueryResultAdapter extends BaseExtRecyclerViewAdapter<HotelModel>
        implements View.OnClickListener {

    /**
     * Public codes 0, 2, 3 and 4 carry the same numbers as the private row codes TYPE_HOTEL_ROW,
     * TYPE_FOOTER_ROW, TYPE_GROUP_ROW and TYPE_CLEAR_ROW below.
     */
    public static final int TYPE_HOTEL = 0;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_RECOMMEND_GROUP = 3;
    public static final int TYPE_CLEAR_FILTER = 4;
    /**
     * Row view-type codes returned by getCustomItemViewType and switched on in
     * onCreateCustomViewHolder. The two methods must agree on them, and each code must stay
     * distinct so RecyclerView recycles a holder only into a row of its own kind.
     */
    private static final int TYPE_HOTEL_ROW = 0;
    private static final int TYPE_COUPON_ROW = 1;
    private static final int TYPE_FOOTER_ROW = 2;
    private static final int TYPE_GROUP_ROW = 3;  //集团推荐Banner
    private static final int TYPE_CLEAR_ROW = 4;  //显示删选条件便签
    private static final int TYPE_LOCATION_ROW = 5;
    private static final int TYPE_BANNER_ROW = 6;

    /**
     * Kept for inflating layouts, resolving resources, creating chip TextViews at bind time and
     * starting navigation from onClick.
     */
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Footer state read only when the footer is bound or clicked. 2, 3 and 4 pick the loading,
     * no-more-data and failed texts, any other value hides both footer views, and only 4 makes a
     * footer tap call onRetry.
     */
    private int loadState = 0;
    /**
     * Backing rows for every position except the last one, which is the footer, so the adapter
     * reports hotels.size() + 1 items. It is changed only through setHotels and clearHotels, and
     * getHotels hands out this same list object.
     */
    private List<HotelModel> hotels = new ArrayList<>();
    /**
     * Pixel sizes resolved once in the constructor from dimension resources and reused for chip
     * and label padding on every bind.
     */
    private int paddingSmall;
    private int paddingMedium;
    private int spacing;
    private int spacingSmall;
    /**
     * Colors resolved once in the constructor; mainColor tints scores, whiteColor and gray3Color
     * style filter chips, and gray6Color tints the star-type suffix of a hotel name.
     */
    @ColorInt
    private int mainColor;
    @ColorInt
    private int whiteColor;
    @ColorInt
    private int gray3Color;
    @ColorInt
    private int gray6Color;
    @ColorInt
    private int orangeColor;
    /**
     * Stays null until setQueryModel is called. While it is null, tapping the group title in
     * onClick and tapping a group item in a recommendation row both do nothing.
     */
    private HotelQueryModel queryModel;
    /**
     * Receives row taps. Hotel, coupon and footer rows check it for null first, while group,
     * filter-chip, location and banner taps call it directly, so it must be set before those rows
     * can be tapped.
     */
    private ItemActionListener itemActionListener;
    /**
     * The adapter's own copy of the filter nodes shown as chips in the clear-filter row. Tapping a
     * chip removes that node from this list, so the chip disappears on the next bind.
     */
    private List<HotelFilterNode> filterNodes = new ArrayList<>();
    /**
     * Icons loaded once. Their bounds are set in the constructor because setCompoundDrawables
     * draws a drawable at its current bounds, and a drawable with empty bounds would not show.
     */
    private Drawable cardIcon;
    private Drawable clearIcon;
    private Drawable favIcon;
    /**
     * Widest space for a hotel name before its star type is pushed to a new line. The constructor
     * sets it to the window width less the px_250 dimension, and a value of 0 or below turns the
     * line-break check in bindHotelName off.
     */
    private int titleMaxWidth = 0;

    /**
     * Callback for row taps. The payload is null for hotel, coupon and banner rows, a
     * HotelGroupBaseInfoModel for a group item, a HotelFilterNode for a removed filter chip and a
     * HotelLocationItemModel for a location cell.
     */
    public interface ItemActionListener {
        void onItemAction(int position, @Nullable Object data);
        /**
         * Called only when the footer is tapped while loadState is 4.
         */
        void onRetry();
    }

    /**
     * Caches the image loader, spacing, colors, icons and title width so that binding does not
     * look resources up again for them.
     */
    public HotelQueryResultAdapter(Context context) {
        super();
        imageLoader = ImageLoader.getInstance(context);
        this.context = context;
        paddingSmall = context.getResources().getDimensionPixelSize(R.dimen.px_5);
        paddingMedium = context.getResources().getDimensionPixelSize(R.dimen.px_16);
        spacing = context.getResources().getDimensionPixelSize(R.dimen.px_10);
        spacingSmall = context.getResources().getDimensionPixelSize(R.dimen.px_2);
        mainColor = AppViewUtil.getColorById(context, R.color.hotel_main_color);
        whiteColor = AppViewUtil.getColorById(context, R.color.white);
        gray3Color = AppViewUtil.getColorById(context, R.color.gray_3);
        gray6Color = AppViewUtil.getColorById(context, R.color.gray_6);
        orangeColor = AppViewUtil.getColorById(context, R.color.orange);
        // Bounds are set to each drawable's minimum size so the later setCompoundDrawables calls
        // on coupon tags, filter chips and the flash-sale label draw them at that size.
        cardIcon = context.getResources().getDrawable(R.drawable.ic_hotel_query_list_card);
        cardIcon.setBounds(0, 0, cardIcon.getMinimumWidth(), cardIcon.getMinimumHeight());
        clearIcon = context.getResources().getDrawable(R.drawable.ic_hotel_query_list_clear);
        clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
        favIcon = context.getResources().getDrawable(R.drawable.ic_hotel_query_list_fav);
        favIcon.setBounds(0, 0, favIcon.getMinimumWidth(), favIcon.getMinimumHeight());
        // The result can be zero or negative on a narrow window, and bindHotelName then skips its
        // line-break test.
        titleMaxWidth = AppUtil.getWindowWidth(context)
            - context.getResources().getDimensionPixelSize(R.dimen.px_250);
    }

    /**
     * Inflates the layout for a row code and wraps it in the matching holder. An unknown code
     * falls through to the default branch and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // The arguments are boxed into an Object array with the adapter as the receiver, and the
        // replacement's Object result is cast back to a ViewHolder, so a replacement must return
        // one.
        if (PatchDispatcher.getPatch(4412, 1) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(4412,
                    1).dispatch(1, new Object[]{parent, new Integer(viewType)}, this);
        }
        // Stays null when viewType matches no case.
        RecyclerView.ViewHolder viewHolder = null;
        // Inflating with parent but attachToRoot false gives the row the parent's layout params
        // without adding it, which RecyclerView requires because it attaches the row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_HOTEL_ROW:
                View hotelView = layoutInflater.inflate(R.layout.list_item_hotel_query_result, parent, false);
                viewHolder = new HotelItemViewHolder(hotelView);
                break;
            case TYPE_COUPON_ROW:
                View couponView = layoutInflater.inflate(R.layout.list_item_hotel_query_result_coupon, parent, false);
                viewHolder = new CouponViewHolder(couponView);
                break;
            case TYPE_FOOTER_ROW:
                View footerView = layoutInflater.inflate(R.layout.pull_listview_footer, parent, false);
                viewHolder = new FooterViewHolder(footerView);
                break;
            case TYPE_GROUP_ROW:
                View groupView = layoutInflater.inflate(R.layout.layout_recommend_group, parent, false);
                viewHolder = new RecommendGroupViewHolder(groupView);
                break;
            case TYPE_CLEAR_ROW:
                View clearView = layoutInflater.inflate(R.layout.list_item_hotel_query_result_clear_filter, parent, false);
                viewHolder = new ClearFilterViewHolder(clearView);
                break;
            case TYPE_LOCATION_ROW:
                View locationView = layoutInflater.inflate(R.layout.layout_hotel_location_recommend, parent, false);
                viewHolder = new LocationRecommendViewHolder(locationView);
                break;
            case TYPE_BANNER_ROW:
                View bannerView = layoutInflater.inflate(R.layout.layout_hotel_query_result_group_store, parent, false);
                viewHolder = new GroupStoreViewHolder(bannerView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Stores the footer state and rebinds the whole list, since the footer reads loadState only
     * while it is being bound.
     */
    public void setLoadState(int state) {
        if (PatchDispatcher.getPatch(4412, 2) != null) {
            PatchDispatcher.getPatch(4412, 2).dispatch(2, new Object[]{new Integer(state)}, this);
            return;
        }
        loadState = state;
        notifyDataSetChanged();
    }

    /**
     * Stores the search context without refreshing. It is read only when the group title or a
     * group item is tapped.
     */
    public void setQueryModel(HotelQueryModel queryModel) {
        if (PatchDispatcher.getPatch(4412, 3) != null) {
            PatchDispatcher.getPatch(4412, 3).dispatch(3, new Object[]{queryModel}, this);
            return;
        }
        this.queryModel = queryModel;
    }

    /**
     * Replaces the chip list by copying the given nodes, so later changes to the caller's list do
     * not reach the adapter; null leaves it empty. Nothing is redrawn until the clear-filter row
     * is bound again.
     */
    public void setFilterNodes(List<HotelFilterNode> nodes) {
        if (PatchDispatcher.getPatch(4412, 4) != null) {
            PatchDispatcher.getPatch(4412, 4).dispatch(4, new Object[]{nodes}, this);
            return;
        }
        filterNodes.clear();
        if (nodes != null) {
            filterNodes.addAll(nodes);
        }
    }

    /**
     * Chooses what to fill by the holder's class rather than the view type. Every branch resets
     * the views it touches, because holders are recycled between rows of the same kind.
     */
    @Override
    public void onBindCustomViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchDispatcher.getPatch(4412, 5) != null) {
            PatchDispatcher.getPatch(4412, 5).dispatch(5, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Hotel card: fills name, score, comment tags, location, prices, coupon and logo labels,
        // hour-room details and promotion chips, then greys the card when bit 0x20 of the hotel
        // status is set.
        if (holder instanceof HotelItemViewHolder) {
            final HotelModel hotel = getHotel(position);
            // Visited hotels get a tinted background. The click handler below records the visit,
            // so the tint appears after the list refreshes.
            if(HotelModel.isVisited(hotel)){
                ((HotelItemViewHolder) holder).hotelItemLayout.setBackgroundResource(R.color.hotel_bg_list_visit);
            }else{
                ((HotelItemViewHolder) holder).hotelItemLayout.setBackgroundResource(R.color.white);
            }

            // Name and star type are built as one styled text; see bindHotelName.
            bindHotelName((HotelItemViewHolder) holder, hotel);

            //评分
            if ("0".equals(hotel.getCommonScore()) || "0.0".equals(hotel.getCommonScore())) {
                ((HotelItemViewHolder) holder).scoreText.setTextColor(
                        context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ((HotelItemViewHolder) holder).scoreText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((HotelItemViewHolder) holder).scoreText.setText("暂无评分");
            } else {
                ((HotelItemViewHolder) holder).scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                ((HotelItemViewHolder) holder).scoreText.setTextColor(mainColor);
                // A score of "4.5" becomes "4.5分". Scores "0" and "0.0" took the branch above and
                // show the no-score text instead.
                String text = hotel.getCommonScore() + "分";
                // The bold typeface set below applies to the whole text, but this span shrinks
                // only the final 分 character to 12dp.
                SpannableString spannableString = new SpannableString(text);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                // The span covers text.length() - 1 to text.length(), which is the single appended
                // character.
                spannableString.setSpan(sizeSpan, text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((HotelItemViewHolder) holder).scoreText.setText(spannableString);
                ((HotelItemViewHolder) holder).scoreText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            //点评标签
            StringBuffer stringBuffer = new StringBuffer();
            // Tags with a null entry or an empty name are skipped. Tags "安静" and "干净" build
            // "\"安静，干净\"", with the opening quote before the first tag and a full-width comma
            // between the tags.
            for (HotelCommentTagTypeModel tag : hotel.getCommentTagList()) {
                if (null != tag && !TextUtils.isEmpty(tag.getTagName())) {
                    // An empty buffer means this is the first tag that passed the check, so it
                    // gets the opening quote instead of a comma.
                    if (TextUtils.isEmpty(stringBuffer)) {
                        stringBuffer.append("\"" + tag.getTagName());
                    } else {
                        stringBuffer.append("，" + tag.getTagName());
                    }
                }
            }
            // The closing quote is added only when at least one tag was written, so a hotel with
            // no usable tags shows an empty string.
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append("\"");
            }

            // The tag area shows when there are promotion chips or a coupon tag; each is filled
            // further down.
            if ((hotel.getPromotionTagList() != null && !hotel.getPromotionTagList().isEmpty()) ||
                    !TextUtils.isEmpty(hotel.getCouponTag())) {
                ((HotelItemViewHolder) holder).couponTagLayout.setVisibility(View.VISIBLE);
            } else {
                ((HotelItemViewHolder) holder).couponTagLayout.setVisibility(View.GONE);
            }
            ((HotelItemViewHolder) holder).commonTagText.setText(stringBuffer.toString());

            //显示位置信息，距离+地址
            String distance = hotel.getDistanceRemak();
            // Zone is preferred, and the location field is used only when zone is empty.
            String location = hotel.getZone();
            if (TextUtils.isEmpty(location)) {
                location = hotel.getLocation();
            }
            // With distance "1.2km" and zone "A区" the text is "1.2km  A区", two spaces apart. With
            // no distance only the location shows, and with no location only the distance shows.
            if (TextUtils.isEmpty(distance)) {
                distance = location;
            } else if (!TextUtils.isEmpty(location)) {
                distance += ("  " + location);
            }

            ((HotelItemViewHolder) holder).distanceText.setText(distance);

            // A price of exactly 0 blanks the price and hides the currency sign and the suffix
            // text next to the price.
            double price = hotel.getRealPrice();
            // hourNumText is hidden here and may be made visible again by the hour-room branch
            // below when getHourNum is positive.
            if(price == 0D) {
                ((HotelItemViewHolder) holder).priceText.setText("");
                ((HotelItemViewHolder) holder).moneySignText.setVisibility(View.GONE);
                ((HotelItemViewHolder) holder).hourNumText.setVisibility(View.GONE);
            } else {
                ((HotelItemViewHolder) holder).hourNumText.setVisibility(View.VISIBLE);
                ((HotelItemViewHolder) holder).moneySignText.setVisibility(View.VISIBLE);
                ((HotelItemViewHolder) holder).priceText.setText(PubFun.subZeroAndDot(price));
            }

            //划线价格
            if(hotel!= null && hotel.getPriceInfo() != null && hotel.getPriceInfo().getDiscountPrice() > 0) {
                ((HotelItemViewHolder) holder).discountPriceText.setVisibility(View.VISIBLE);
                ((HotelItemViewHolder) holder).discountPriceText.setText("¥"+(PubFun.subZeroAndDot(hotel.getPriceInfo().getDiscountPrice())));
                ((HotelItemViewHolder) holder).discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);   //中划线
            } else {
                ((HotelItemViewHolder) holder).discountPriceText.setVisibility(View.GONE);
            }

            //酒店优惠标签
            if (!TextUtils.isEmpty(hotel.getCouponTag())) {
                ((HotelItemViewHolder) holder).couponTagText.setVisibility(View.VISIBLE);

                // Icon tags 2, 3, 4 and 6 each pick their own card background with the card icon
                // on the left. Any other value, including 5 and values of 1 or below, gets the
                // plain tag background with no icon.
                if (hotel.getIconTag() > 1) {
                    if (hotel.getIconTag() == 2) {
                        ((HotelItemViewHolder) holder).couponTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_2);
                        ((HotelItemViewHolder) holder).couponTagText.setCompoundDrawables(cardIcon, null, null, null);
                    } else if (hotel.getIconTag() == 3) {
                        ((HotelItemViewHolder) holder).couponTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_3);
                        ((HotelItemViewHolder) holder).couponTagText.setCompoundDrawables(cardIcon, null, null, null);
                    } else if (hotel.getIconTag() == 4) {
                        ((HotelItemViewHolder) holder).couponTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_4);
                        ((HotelItemViewHolder) holder).couponTagText.setCompoundDrawables(cardIcon, null, null, null);
                    }  else if (hotel.getIconTag() == 6) {
                        ((HotelItemViewHolder) holder).couponTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_5);
                        ((HotelItemViewHolder) holder).couponTagText.setCompoundDrawables(cardIcon, null, null, null);
                    } else {
                        ((HotelItemViewHolder) holder).couponTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_tag);
                        ((HotelItemViewHolder) holder).couponTagText.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    ((HotelItemViewHolder) holder).couponTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_tag);
                    ((HotelItemViewHolder) holder).couponTagText.setCompoundDrawables(null, null, null, null);
                }

                // Runs after the icon-tag branch so that for a hotel with status bit 0x20 set its
                // grey background replaces whichever background was just chosen.
                if ((hotel.getHotelStatus() & 0x20) == 32) {
                    ((HotelItemViewHolder) holder).couponTagText.setBackgroundResource(R.color.gray_9);
                }
                ((HotelItemViewHolder) holder).couponTagText.setText(hotel.getCouponTag());
            } else {
                ((HotelItemViewHolder) holder).couponTagText.setVisibility(View.GONE);
            }

            // The placeholder drawable is shown until the logo loads, and it remains if the load
            // fails.
            imageLoader.display(((HotelItemViewHolder) holder).hotelImage, hotel.getLogo(),
                    R.drawable.hotel_bg_query_default_image);
            //钟点房显示
            if (1 == hotel.getHourRoomFlag()) {
                // Hour rooms show "/3小时" after the price when getHourNum is 3, show the hour range
                // and hide the comment count. Other hotels get the "起" suffix and the comment
                // count when one is present.
                if (hotel.getHourNum() > 0) {
                    ((HotelItemViewHolder) holder).hourNumText.setVisibility(View.VISIBLE);
                    ((HotelItemViewHolder) holder).hourNumText.setText("/" + hotel.getHourNum() + "小时");
                } else {
                    ((HotelItemViewHolder) holder).hourNumText.setText("");
                }
                ((HotelItemViewHolder) holder).commentNumText.setVisibility(View.GONE);
                ((HotelItemViewHolder) holder).hourRangeText.setVisibility(View.VISIBLE);
                ((HotelItemViewHolder) holder).hourRangeText.setText(hotel.getHourRange());
            } else {
                ((HotelItemViewHolder) holder).hourNumText.setText("起");
                ((HotelItemViewHolder) holder).hourRangeText.setVisibility(View.GONE);

                // The comment number is shown as given; an empty value hides the view.
                if (!TextUtils.isEmpty(hotel.getCommentNumber())) {
                    ((HotelItemViewHolder) holder).commentNumText.setVisibility(View.VISIBLE);
                    ((HotelItemViewHolder) holder).commentNumText.setText(hotel.getCommentNumber());
                } else {
                    ((HotelItemViewHolder) holder).commentNumText.setVisibility(View.GONE);
                }
            }

            //酒店状态含0x20时置灰显示
            if ((hotel.getHotelStatus() & 0x20) == 32) {
                ((HotelItemViewHolder) holder).tagImage.setVisibility(View.VISIBLE);

                ((HotelItemViewHolder) holder).priceText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).nameText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).moneySignText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).lastBookingText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).commonTagText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).commentNumText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).scoreText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).discountPriceText.setTextColor(context.getResources().getColor(R.color.gray_9));
                ((HotelItemViewHolder) holder).distanceText.setTextColor(context.getResources().getColor(R.color.gray_9));
            } else {
                ((HotelItemViewHolder) holder).tagImage.setVisibility(View.GONE);

                ((HotelItemViewHolder) holder).nameText.setTextColor(context.getResources().getColor(R.color.gray_2));
                ((HotelItemViewHolder) holder).priceText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_ty_orange_zx_red));
                ((HotelItemViewHolder) holder).moneySignText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_ty_orange_zx_red));
                ((HotelItemViewHolder) holder).lastBookingText.setTextColor(context.getResources().getColor(R.color.hotel_ty_orange_zx_red));
                ((HotelItemViewHolder) holder).commonTagText.setTextColor(context.getResources().getColor(R.color.hotel_main_color));
                ((HotelItemViewHolder) holder).commentNumText.setTextColor(context.getResources().getColor(R.color.gray_6));
                ((HotelItemViewHolder) holder).discountPriceText.setTextColor(context.getResources().getColor(R.color.gray_6));
                ((HotelItemViewHolder) holder).distanceText.setTextColor(context.getResources().getColor(R.color.gray_6));
            }

            //酒店最新预约文字
            if (!TextUtils.isEmpty(hotel.getTopRemark())) {
                ((HotelItemViewHolder) holder).lastBookingText.setPadding(paddingSmall,0,paddingSmall,0);

                // A top remark gets a pink background unless status bit 0x20 is set. Without a top
                // remark the last-booking text shows instead, with no padding or background and at
                // 12sp instead of 11sp.
                if ((hotel.getHotelStatus() & 0x20) == 32) {
                    ((HotelItemViewHolder) holder).lastBookingText.setBackgroundResource(0);
                } else {
                    ((HotelItemViewHolder) holder).lastBookingText.setBackgroundColor(Color.parseColor("#FFE6E0"));
                }
                ((HotelItemViewHolder) holder).lastBookingText.setText(hotel.getTopRemark());
                ((HotelItemViewHolder) holder).lastBookingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else {
                ((HotelItemViewHolder) holder).lastBookingText.setPadding(0, 0, 0, 0);
                ((HotelItemViewHolder) holder).lastBookingText.setBackgroundResource(0);
                ((HotelItemViewHolder) holder).lastBookingText.setText(hotel.getLastBookingOrder());
                ((HotelItemViewHolder) holder).lastBookingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            //品牌ICON上面的角标
            if (!TextUtils.isEmpty(hotel.getLogoRemark())) {
                // Logo type 4 shows the remark on the red flash-sale label. It then matches
                // neither branch below: it is not 512, and the else-if needs a type other than 4.
                if(hotel.getLogoShowType() == 4) {
                    ((HotelItemViewHolder) holder).logoRemarkText.setVisibility(View.GONE);
                    ((HotelItemViewHolder) holder).flashSaleText.setVisibility(View.VISIBLE);
                    ((HotelItemViewHolder) holder).flashSaleText.setText(hotel.getLogoRemark());
                    ((HotelItemViewHolder) holder).flashSaleText.setCompoundDrawables(null, null, null, null);
                    ((HotelItemViewHolder) holder).flashSaleText.setBackgroundColor(AppViewUtil.getColorById(context, R.color.hotel_red));
                    ((HotelItemViewHolder) holder).flashSaleText.setPadding(spacing, spacingSmall,spacing, spacingSmall);
                }

                // Type 512 shows only the favourite icon on the flash-sale label with no text or
                // background. Any type other than 4 and 512 uses the coloured remark label
                // instead.
                if(hotel.getLogoShowType() == 512) {
                    ((HotelItemViewHolder) holder).logoRemarkText.setVisibility(View.GONE);
                    ((HotelItemViewHolder) holder).flashSaleText.setVisibility(View.VISIBLE);
                    ((HotelItemViewHolder) holder).flashSaleText.setText("");
                    ((HotelItemViewHolder) holder).flashSaleText.setCompoundDrawables(favIcon, null, null, null);
                    ((HotelItemViewHolder) holder).flashSaleText.setBackgroundResource(0);
                    ((HotelItemViewHolder) holder).flashSaleText.setPadding(spacing, spacing, spacing, spacing);
                } else if (hotel.getLogoShowType() != 4) {
                    ((HotelItemViewHolder) holder).flashSaleText.setVisibility(View.GONE);
                    ((HotelItemViewHolder) holder).logoRemarkText.setVisibility(View.VISIBLE);
                    ((HotelItemViewHolder) holder).logoRemarkText.setText(hotel.getLogoRemark());
                    // Types 1, 16, 32 and 256 pick blue, purple, green and the checked-list color.
                    // Every other type, including 0, gets gold.
                    if(hotel.getLogoShowType() == 1) {
                        ((HotelItemViewHolder) holder).logoRemarkText.setBackgroundColor(AppViewUtil.getColorById(context, R.color.hotel_blue));
                    } else if(hotel.getLogoShowType() == 16) {
                        ((HotelItemViewHolder) holder).logoRemarkText.setBackgroundColor(AppViewUtil.getColorById(context, R.color.hotel_purple));
                    } else if(hotel.getLogoShowType() == 32) {
                        ((HotelItemViewHolder) holder).logoRemarkText.setBackgroundColor(AppViewUtil.getColorById(context, R.color.hotel_green));
                    } else if(hotel.getLogoShowType() == 256) {
                        ((HotelItemViewHolder) holder).logoRemarkText.setBackgroundColor(AppViewUtil.getColorById(context, R.color.hotel_bg_list_checked));
                    } else  {
                        ((HotelItemViewHolder) holder).logoRemarkText.setBackgroundColor(AppViewUtil.getColorById(context, R.color.hotel_gold));
                    }
                }
            } else {
                ((HotelItemViewHolder) holder).logoRemarkText.setVisibility(View.GONE);
                ((HotelItemViewHolder) holder).flashSaleText.setVisibility(View.GONE);
            }

            //房间数文字
            if (!TextUtils.isEmpty(hotel.getRoomNumRemark())) {
                ((HotelItemViewHolder) holder).roomNumRemarkText.setVisibility(View.VISIBLE);
                ((HotelItemViewHolder) holder).roomNumRemarkText.setText(hotel.getRoomNumRemark());
            } else {
                ((HotelItemViewHolder) holder).roomNumRemarkText.setVisibility(View.INVISIBLE);
            }
            // Applied on every bind whether the remark is shown or not.
            AppViewUtil.setTextBold(((HotelItemViewHolder) holder).roomNumRemarkText);

            //房券或优惠文字
            ((HotelItemViewHolder) holder).commonTagLayout.removeAllViews();
            // Chips are removed first because the holder may be recycled. New chips are added only
            // when promotion tags exist and status bit 0x20 is clear, so greyed cards show none.
            if (hotel.getPromotionTagList() != null && !hotel.getPromotionTagList().isEmpty()
                    && (hotel.getHotelStatus() & 0x20) != 32) {
                // One LayoutParams object is shared by every chip in this row. Each chip gets the
                // same right margin of spacing pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, spacing, 0);

                for (String tag : hotel.getPromotionTagList()) {
                    if (tag != null) {
                        TextView couponTag = new TextView(context);
                        couponTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        couponTag.setPadding(paddingSmall, 0, paddingSmall, 1);
                        couponTag.setBackgroundResource(R.drawable.bg_white_stroke_hotel_red_no_oval);
                        couponTag.setTextColor(context.getResources().getColor(R.color.hotel_ty_orange_zx_red));
                        couponTag.setText(tag);
                        couponTag.setMaxLines(1);
                        couponTag.setLayoutParams(layoutParams);
                        ((HotelItemViewHolder) holder).commonTagLayout.addView(couponTag);
                    }
                }
            }

            //item onClick
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The listener captures this bind's position and hotel, so a new one is set on
                // every bind.
                @Override
                public void onClick(View v) {
                    // Listener methods have their own class numbers (4413 here), and the anonymous
                    // listener, not the adapter, is passed as the receiver.
                    if (PatchDispatcher.getPatch(4413, 1) != null) {
                        PatchDispatcher.getPatch(4413, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // When no listener is set, a tap neither records the visit nor refreshes the
                    // list.
                    if (null != itemActionListener) {
                        itemActionListener.onItemAction(position, null);
                        // The visit is recorded before notifyDataSetChanged so that the rebind
                        // paints the visited background.
                        HotelModel.addVisited(hotel);
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (holder instanceof CouponViewHolder) {
            // Coupon banner row; its texts are set only when the hotel carries a coupon tip
            // package.
            final HotelModel hotel = getHotel(position);
            if (hotel.getCouponTipPackage() != null) {
                ((CouponViewHolder) holder).titleText.setText(hotel.getCouponTipPackage().getTitle());
                ((CouponViewHolder) holder).descText.setText(hotel.getCouponTipPackage().getContent());
                ((CouponViewHolder) holder).buttonText.setText(hotel.getCouponTipPackage().getButtonText());
            }
            // The tap reports the position with a null payload, leaving the caller to act on the
            // coupon.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4414, 1) != null) {
                        PatchDispatcher.getPatch(4414, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (null != itemActionListener) {
                        itemActionListener.onItemAction(position, null);
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // 2 shows the spinner and loading text, 3 shows the no-more-data text, and 4 shows the
            // error text. Any other value hides both views but keeps their space because INVISIBLE
            // is used.
            if (loadState == 2) {  // 加载中
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).hintText.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).hintText
                        .setText(R.string.xlistview_header_hint_loading);
            } else if (loadState == 3) {  // 没有更多数据
                ((FooterViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
                ((FooterViewHolder) holder).hintText.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).hintText
                        .setText(R.string.xlistview_header_hint_nomoredata);
            } else if (loadState == 4) {  // 加载失败
                ((FooterViewHolder) holder).hintText.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
                ((FooterViewHolder) holder).hintText.setText(R.string.xlistview_footer_hint_error);
            } else {
                ((FooterViewHolder) holder).hintText.setVisibility(View.INVISIBLE);
                ((FooterViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
            }
            // The footer is always clickable, but the tap acts only in the failed state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4415, 1) != null) {
                        PatchDispatcher.getPatch(4415, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // onRetry is the only callback that does not pass a position.
                    if (null != itemActionListener && loadState == 4) {
                        itemActionListener.onRetry();
                    }
                }
            });

        } else if (holder instanceof RecommendGroupViewHolder) {
            // Group recommendation row: the title, tag strip and one inflated view per group are
            // rebuilt on each bind.
            final HotelRecommendGroupModel groupModel = getHotel(position).getRecommendGroupModel();
            if (null != groupModel) {
                ((RecommendGroupViewHolder) holder).nameText.setText(groupModel.getTitle());

                // A null or empty tag list hides the tag strip instead of leaving old tags
                // visible.
                if(groupModel.getTagInfoList() != null && !groupModel.getTagInfoList().isEmpty()) {
                    ((RecommendGroupViewHolder) holder).tagLayout.setVisibility(View.VISIBLE);

                    ((RecommendGroupViewHolder) holder).tagLayout.removeAllViews();
                    // All tag views are cleared first and a fresh view is inflated per tag, so
                    // rebinding does not duplicate them. Inflating with a null parent leaves
                    // layout params to the containing layout.
                    for (HotelCommentTagTypeModel model : groupModel.getTagInfoList()) {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        View groupTagView = layoutInflater.inflate(
                                R.layout.layout_recommend_group_tag_item, null);
                        ImageView tagImg = groupTagView.findViewById(R.id.iv_group_tag_img);
                        TextView desText = groupTagView.findViewById(R.id.txt_group_tag_des);
                        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException for other formats.
                        desText.setTextColor(Color.parseColor(model.getTagColor()));
                        desText.setText(model.getTagName());
                        imageLoader.display(tagImg, model.getTagUrl());
                        ((RecommendGroupViewHolder) holder).tagLayout.addView(groupTagView);
                    }
                } else {
                    ((RecommendGroupViewHolder) holder).tagLayout.setVisibility(View.GONE);
                }

                ((RecommendGroupViewHolder) holder).titleLayout.setOnClickListener(this);

                ((RecommendGroupViewHolder) holder).groupLayout.removeAllViews();
                // A null group list leaves the group layout empty after removeAllViews.
                List<HotelGroupBaseInfoModel> groupList = groupModel.getGroupBaseInfoList();
                if (null != groupList) {
                    // Each group gets its own inflated item with image, optional tag label and
                    // name.
                    for (final HotelGroupBaseInfoModel groupBaseInfoModel : groupList) {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        View groupItemView = layoutInflater.inflate(R.layout.layout_recommend_group_item, null);
                        ImageView groupImg = groupItemView.findViewById(R.id.iv_group_img);
                        imageLoader.display(groupImg, groupBaseInfoModel.getImageUrl());

                        TextView tag = groupItemView.findViewById(R.id.txt_group_tag);
                        TextView groupName = groupItemView.findViewById(R.id.txt_group_name);
                        // An empty group tag hides the tag label.
                        if (!TextUtils.isEmpty(groupBaseInfoModel.getTag())) {
                            tag.setText(groupBaseInfoModel.getTag());
                            tag.setVisibility(View.VISIBLE);
                        } else {
                            tag.setVisibility(View.GONE);
                        }
                        // An empty group name shows "更多集团" instead.
                        if (!TextUtils.isEmpty(groupBaseInfoModel.getGroupName())) {
                            groupName.setText(groupBaseInfoModel.getGroupName());
                        } else {
                            groupName.setText("更多集团");
                        }
                        ((RecommendGroupViewHolder) holder).groupLayout.addView(groupItemView);

                        // The listener captures the group model so the callback receives the exact
                        // group that was tapped.
                        groupItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchDispatcher.getPatch(4416,
                                        1) != null) {
                                    PatchDispatcher.getPatch(4416,
                                            1)
                                            .dispatch(1,
                                                    new Object[]{v},
                                                    this);
                                    return;
                                }
                                // The tap is reported only after setQueryModel has supplied a
                                // search context.
                                if (null != queryModel) {
                                    itemActionListener.onItemAction(position, groupBaseInfoModel);
                                }
                            }
                        });
                    }
                }
            }
        } else if (holder instanceof ClearFilterViewHolder) {
            ((ClearFilterViewHolder) holder).flexboxLayout.removeAllViews();
            // One chip per filter node, with the clear icon on its right, in a flexbox that wraps
            // chips onto new lines.
            for (final HotelFilterNode node : filterNodes) {
                TextView filterTag = new TextView(context);
                filterTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                filterTag.setPadding(paddingMedium, paddingMedium, paddingMedium, paddingMedium);
                filterTag.setBackgroundColor(whiteColor);
                filterTag.setTextColor(gray3Color);
                filterTag.setText(node.getName());
                filterTag.setMaxLines(1);
                filterTag.setCompoundDrawables(null, null, clearIcon, null);
                filterTag.setCompoundDrawablePadding(paddingMedium);
                filterTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(4417, 1) != null) {
                            PatchDispatcher.getPatch(4417, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        // The listener is called before the node is removed, so it still sees the
                        // node. The refresh then rebuilds the chips without it.
                        itemActionListener.onItemAction(position, node);
                        filterNodes.remove(node);
                        notifyDataSetChanged();
                    }
                });
                ((ClearFilterViewHolder) holder).flexboxLayout.addView(filterTag);

                // At position 0 the row reads "未找到符合条件的酒店". The recommendation label and line show
                // only when the item count is above 2: for the rows [clear row, hotel] the count
                // is 3 (two rows plus the footer), so they show. At other positions the row reads
                // "相关酒店较少" and both are hidden.
                if (position == 0) {
                    ((ClearFilterViewHolder) holder).titleText.setText("未找到符合条件的酒店");
                    if (getCustomItemCount() > 2) {
                        ((ClearFilterViewHolder) holder).recommendText.setVisibility(View.VISIBLE);
                        ((ClearFilterViewHolder) holder).recommendLine.setVisibility(View.VISIBLE);
                    } else {
                        ((ClearFilterViewHolder) holder).recommendText.setVisibility(View.GONE);
                        ((ClearFilterViewHolder) holder).recommendLine.setVisibility(View.GONE);
                    }
                } else {
                    ((ClearFilterViewHolder) holder).titleText.setText("相关酒店较少");
                    ((ClearFilterViewHolder) holder).recommendText.setVisibility(View.GONE);
                    ((ClearFilterViewHolder) holder).recommendLine.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof LocationRecommendViewHolder) {
            // Location row: up to eight places laid out in two rows of four cells.
            final HotelModel model = getHotel(position);
            if (null != model) {
                HotelLocationRecommendModel recommendModel = model.getHotLocationRecommend();
                if (null != recommendModel) {
                    ((LocationRecommendViewHolder) holder).titleText.setText(recommendModel.getTitle());
                    List<HotelLocationItemModel> list = recommendModel.getHotLocationList();
                    // For a size of 6, row 1 gets items 0 to 3, row 2 gets items 4 and 5, and
                    // items 6 and 7 clear cells 2 and 3 of row 2. A size of 4 or less fills row 1,
                    // clears its unused cells and hides row 2 and the divider.
                    int size = list.size();
                    ((LocationRecommendViewHolder) holder).locationRow2.setVisibility(View.VISIBLE);
                    ((LocationRecommendViewHolder) holder).divider.setVisibility(View.VISIBLE);
                    // Items beyond the eighth are ignored.
                    if (size >= 8) {
                        for (int i = 0; i< 4; i ++) {
                            bindLocationItem(((LocationRecommendViewHolder) holder).locationRow1,
                                    position, list, i);
                        }

                        for (int i=4; i<8; i++) {
                            bindLocationItem(((LocationRecommendViewHolder) holder).locationRow2,
                                    position, list, i);
                        }
                    } else if (size > 4){
                        for (int i = 0; i< 4; i ++) {
                            bindLocationItem(((LocationRecommendViewHolder) holder).locationRow1,
                                    position, list, i);
                        }

                        for (int i=4; i<size; i++) {
                            bindLocationItem(((LocationRecommendViewHolder) holder).locationRow2,
                                    position, list, i);
                        }

                        for (int i=size; i<8; i++) {
                            clearLocationItem(((LocationRecommendViewHolder) holder).locationRow2,
                                    i);
                        }
                    } else {
                        for (int i=0; i<size; i++) {
                            bindLocationItem(((LocationRecommendViewHolder) holder).locationRow1,
                                    position, list, i);
                        }

                        for (int i=size; i<4; i++) {
                            clearLocationItem(((LocationRecommendViewHolder) holder).locationRow1,
                                    i);
                        }

                        ((LocationRecommendViewHolder) holder).locationRow2.setVisibility(View.GONE);
                        ((LocationRecommendViewHolder) holder).divider.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof GroupStoreViewHolder) {
            // Group banner row: logo, header image, name, tag image, description and lowest price
            // from the banner group.
            final HotelModel model = getHotel(position);
            if (null != model) {
                final HotelGroupInfo bannerGroup = model.getBannerGroupInfo();
                if (null != bannerGroup) {
                    imageLoader.display(((GroupStoreViewHolder) holder).logoImage,
                            bannerGroup.getGroupIconUrl());

                    imageLoader.display(((GroupStoreViewHolder) holder).groupImage,
                            bannerGroup.getHomeImageUrl());

                    ((GroupStoreViewHolder) holder).nameText.setText(bannerGroup.getGroupName());
                    imageLoader.display(((GroupStoreViewHolder) holder).tagImage,
                            bannerGroup.getGroupTagUrl());

                    // The rate-plan text is rendered from HTML. When it is empty the description
                    // keeps whatever text it already had.
                    if (!TextUtils.isEmpty(bannerGroup.getGroupRateplan())) {
                        ((GroupStoreViewHolder) holder).descText.setText(
                                Html.fromHtml(bannerGroup.getGroupRateplan()));
                    }

                    ((GroupStoreViewHolder) holder).priceText.setText(PubFun.subZeroAndDot(
                            bannerGroup.getLowestPrice()));

                    ((GroupStoreViewHolder) holder).groupInfoLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchDispatcher.getPatch(4418, 1) != null) {
                                        PatchDispatcher.getPatch(4418, 1).dispatch(1, new Object[]{v}, this);
                                        return;
                                    }
                                    // The whole group info area reports a tap with the position
                                    // and a null payload.
                                    itemActionListener.onItemAction(position, null);
                                }
                            });
                }
            }
        }
    }

    /**
     * 绑定酒店位置推荐item
     * @param layout    所在布局
     * @param position  位置
     * @param list      数据
     * @param index     索引
     */
    private void bindLocationItem(LinearLayout layout, final int position,
                                  List<HotelLocationItemModel> list, int index) {
        // Fills one location cell. Each child of the row is a LinearLayout whose first child shows
        // the display name and whose second child shows the user selection text.
        if (PatchDispatcher.getPatch(4412, 6) != null) {
            PatchDispatcher.getPatch(4412, 6).dispatch(6, new Object[]{layout, new Integer(position), list, new Integer(index)}, this);
            return;
        }
        // index % 4 maps the list index to a column, so index 5 fills column 1 of the row passed
        // in.
        final HotelLocationItemModel model = list.get(index);
        ((TextView) ((LinearLayout) layout.getChildAt(index % 4)).getChildAt(0)).setText(model.getDisplayName());
        ((TextView) ((LinearLayout) layout.getChildAt(index % 4)).getChildAt(1)).setText(model.getUserSelection());
        // The cell listener is replaced on every bind and reports the captured location item.
        layout.getChildAt(index % 4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4419, 1) != null) {
                    PatchDispatcher.getPatch(4419, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                itemActionListener.onItemAction(position, model);
            }
        });
    }

    /**
     *清空酒店位置推荐item
     */
    private void clearLocationItem(LinearLayout layout, int index) {
        // Blanks both texts of an unused cell and removes its click listener, so a recycled cell
        // does not report an old location.
        if (PatchDispatcher.getPatch(4412, 7) != null) {
            PatchDispatcher.getPatch(4412, 7).dispatch(7, new Object[]{layout, new Integer(index)}, this);
            return;
        }
        ((TextView) ((LinearLayout)layout.getChildAt(index % 4)).getChildAt(0)).setText("");
        ((TextView) ((LinearLayout)layout.getChildAt(index % 4)).getChildAt(1)).setText("");
        layout.getChildAt(index % 4).setOnClickListener(null);
    }

    /**
     * Builds the name text: the hotel name in bold, followed by the star type in 12dp grey, either
     * on the same line or on the next.
     */
    private void bindHotelName(HotelItemViewHolder hotelItemViewHolder, HotelModel hotelModel) {
        if (PatchDispatcher.getPatch(4412, 8) != null) {
            PatchDispatcher.getPatch(4412, 8).dispatch(8, new Object[]{hotelItemViewHolder, hotelModel}, this);
            return;
        }
        // Clears nameText and returns when there is no name.
        if (null == hotelModel || TextUtils.isEmpty(hotelModel.getName())) {
            // With no model or an empty name the text is cleared and no star type is shown.
            hotelItemViewHolder.nameText.setText("");
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(hotelModel.getName());

        if (!TextUtils.isEmpty(hotelModel.getHotelStarType())) {
            TextPaint textPaint = hotelItemViewHolder.nameText.getPaint();
            // Widths are measured with the name view's own paint, so they match what will be
            // drawn.
            float widthA = textPaint.measureText(" " + hotelModel.getHotelStarType());
            float widthB = textPaint.measureText(hotelModel.getName());
            // A line break is used only when the name alone fits but name plus star type does not.
            // With titleMaxWidth 400, a name 350 wide and a star type 80 wide, 350 is under 400
            // but 430 is over, so the star type moves to a new line.
            if (titleMaxWidth > 0 && widthB > 0 && widthB < titleMaxWidth && widthB + widthA > titleMaxWidth) {
                ssb.append("\n" + hotelModel.getHotelStarType());
            } else {
                ssb.append(" " + hotelModel.getHotelStarType());
            }

            // Pattern.quote makes the star type match literally, even if it contains regex
            // characters. Only the first match gets the grey size spans.
            Pattern p = Pattern.compile(Pattern.quote(hotelModel.getHotelStarType()));
            Matcher m = p.matcher(ssb);
            if (m.find()) {
                ssb.setSpan(new ForegroundColorSpan(gray6Color), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(12, true), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // item：hotel name.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, hotelModel.getName().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The bold span covers exactly the name's length, which starts at 0 because the name was
        // appended first.
        hotelItemViewHolder.nameText.setText(ssb);
    }

    /**
     * With isClear true the list is replaced, otherwise the rows are appended for the next page;
     * either way the whole list is rebound. A null list is ignored and nothing is refreshed.
     */
    public void setHotels(List<HotelModel> hotels, boolean isClear) {
        if (PatchDispatcher.getPatch(4412, 9) != null) {
            // The boolean flag is boxed as a Byte of 1 or 0 for the replacement.
            PatchDispatcher.getPatch(4412, 9).dispatch(9, new Object[]{hotels, new Byte(isClear ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (null == hotels) {
            return;
        }
        if (isClear) {
            this.hotels.clear();
        }
        this.hotels.addAll(hotels);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it skip notifyDataSetChanged.
     */
    public List<HotelModel> getHotels() {
        if (PatchDispatcher.getPatch(4412, 10) != null) {
            return (List<HotelModel>) PatchDispatcher.getPatch(4412, 10).dispatch(10, new Object[0], this);
        }
        return hotels;
    }

    /**
     * Valid only for positions below hotels.size(). The footer position equals the size and would
     * throw, so bind and type lookup avoid calling this for the footer.
     */
    public HotelModel getHotel(int position) {
        if (PatchDispatcher.getPatch(4412, 11) != null) {
            return (HotelModel) PatchDispatcher.getPatch(4412, 11).dispatch(11, new Object[]{new Integer(position)}, this);
        }
        return hotels.get(position);
    }

    /**
     * Ids are the positions themselves, so a row's id changes whenever rows before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(4412, 12) != null) {
            return ((Long) PatchDispatcher.getPatch(4412, 12).dispatch(12, new Object[]{new Integer(position)}, this)).longValue();
        }
        return position;
    }

    /**
     * One extra item for the footer, so an empty hotel list still shows the footer.
     */
    @Override
    public int getCustomItemCount() {
        if (PatchDispatcher.getPatch(4412, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(4412, 13).dispatch(13, new Object[0], this)).intValue();
        }
        return hotels.size() + 1;
    }

    /**
     * Empties the rows and rebinds, leaving only the footer.
     */
    public void clearHotels(){
        if (PatchDispatcher.getPatch(4412, 14) != null) {
            PatchDispatcher.getPatch(4412, 14).dispatch(14, new Object[0], this);
            return;
        }
        this.hotels.clear();
        notifyDataSetChanged();
    }

    /**
     * The last position always gets the footer code. Every other position maps its item type 1 to
     * 5 to the coupon, group, clear-filter, location and banner codes, and any other item type
     * becomes a hotel card.
     */
    @Override
    public int getCustomItemViewType(int position) {
        if (PatchDispatcher.getPatch(4412, 15) != null) {
            return ((Integer) PatchDispatcher.getPatch(4412, 15).dispatch(15, new Object[]{new Integer(position)}, this)).intValue();
        }
        int type = TYPE_FOOTER_ROW;
        // getCustomItemCount() - 1 is the footer position, which equals hotels.size().
        if (position != getCustomItemCount() - 1) {
            HotelModel hotel = getHotel(position);
            if (hotel.getItemType() == 1) {
                type = TYPE_COUPON_ROW;
            } else if (hotel.getItemType() == 2) {
                type = TYPE_GROUP_ROW;
            } else if (hotel.getItemType() == 3) {
                type = TYPE_CLEAR_ROW;
            } else if (hotel.getItemType() == 4) {
                type = TYPE_LOCATION_ROW;
            } else if (hotel.getItemType() == 5) {
                type = TYPE_BANNER_ROW;
            } else {
                type = TYPE_HOTEL_ROW;
            }
        }
        return type;
    }

    /**
     * Handles taps on the group recommendation title, the only view this adapter registers itself
     * for.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4412, 16) != null) {
            PatchDispatcher.getPatch(4412, 16).dispatch(16, new Object[]{v}, this);
            return;
        }
        int i = v.getId();
        // Views with any other id are ignored.
        if (i == R.id.rlay_hotel_group_store_title) {
            if (null != queryModel) {
                // The new model copies only the city and the check-in and check-out dates from the
                // current search, so other search settings are not passed to the group store list.
                HotelQueryModel model = new HotelQueryModel();
                model.setCityId(queryModel.getCityId());
                model.setCityName(queryModel.getCityName());
                model.setCheckInDate(queryModel.getCheckInDate());
                model.setCheckOutDate(queryModel.getCheckOutDate());
                HotelNavigator.startGroupStoreList(context, model);
                // Records an analytics event through UmengEventUtil after starting the group store
                // list.
                UmengEventUtil.addUmentEventWatch(context, "JDL_groups_all");
            }

        }
    }

    /**
     * Sets or replaces the tap callback. Listeners bound earlier read this field when they fire,
     * so the newest listener is the one called.
     */
    public void setItemActionListener(ItemActionListener listener) {
        if (PatchDispatcher.getPatch(4412, 17) != null) {
            PatchDispatcher.getPatch(4412, 17).dispatch(17, new Object[]{listener}, this);
            return;
        }
        this.itemActionListener = listener;
    }

    /**
     * Looks up each view of the hotel card once, so binding only sets values.
     */
    public static class HotelItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView hotelImage;
        private ImageView tagImage;
        private TextView nameText;
        private TextView scoreText;
        private TextView commentNumText;
        private TextView commonTagText;
        private TextView hourRangeText;
        private TextView distanceText;
        private TextView priceText;
        private TextView discountPriceText;
        private TextView hourNumText;
        private TextView lastBookingText;
        private TextView couponTagText;
        private TextView moneySignText;
        private TextView logoRemarkText;
        private TextView roomNumRemarkText;
        private View couponTagLayout;
        private TextView flashSaleText;
        private LinearLayout commonTagLayout;
        private LinearLayout hotelItemLayout;

        public HotelItemViewHolder(View itemView) {
            super(itemView);
            hotelImage = itemView.findViewById(R.id.hotel_image);
            tagImage = itemView.findViewById(R.id.img_tag);
            nameText = itemView.findViewById(R.id.hotel_name_text);
            scoreText = itemView.findViewById(R.id.common_score_text);
            commentNumText = itemView.findViewById(R.id.comment_num_text);
            commonTagText = itemView.findViewById(R.id.common_tag_text);
            hourRangeText = itemView.findViewById(R.id.hour_range_text);
            distanceText = itemView.findViewById(R.id.distance_remark_text);
            priceText = itemView.findViewById(R.id.price_text);
            discountPriceText = itemView.findViewById(R.id.txt_discount_price);
            hourNumText = itemView.findViewById(R.id.hour_num_text);
            lastBookingText = itemView.findViewById(R.id.last_booking_text);
            couponTagText = itemView.findViewById(R.id.coupon_tag_text);
            moneySignText = itemView.findViewById(R.id.money_sign_text);
            logoRemarkText = itemView.findViewById(R.id.txt_logo_remark);
            roomNumRemarkText = itemView.findViewById(R.id.txt_room_num_remark);
            couponTagLayout = itemView.findViewById(R.id.lay_common_coupon_tag);
            flashSaleText = itemView.findViewById(R.id.txt_flash_sale);
            commonTagLayout = itemView.findViewById(R.id.common_tag_layout);
            hotelItemLayout = itemView.findViewById(R.id.lay_hotel_item);

        }
    }

    /**
     * Coupon banner views: title, description and button text.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView descText;
        private TextView buttonText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_coupon_title);
            descText = itemView.findViewById(R.id.txt_coupon_desc);
            buttonText = itemView.findViewById(R.id.btn_coupon);
        }
    }

    /**
     * Footer views whose visibility and text follow loadState.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView hintText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView
                    .findViewById(R.id.pull_listview_footer_progressbar);
            hintText = (TextView) itemView
                    .findViewById(R.id.pull_listview_footer_hint_textview);
        }
    }

    /**
     * The title layout's id is the one onClick checks to open the group store list.
     */
    public static class RecommendGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private LinearLayout tagLayout;
        private LinearLayout groupLayout;
        private RelativeLayout titleLayout;

        public RecommendGroupViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.rlay_hotel_group_store_title);
            nameText = itemView.findViewById(R.id.tv_hotel_group_store_name);
            tagLayout = itemView.findViewById(R.id.lay_hotel_group_store_tag);
            groupLayout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Title, chip flexbox and the recommendation label and line shown below the chips.
     */
    public static class ClearFilterViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private FlexboxLayout flexboxLayout;
        private TextView recommendText;
        private View recommendLine;

        public ClearFilterViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_clear_title);
            flexboxLayout = itemView.findViewById(R.id.flexbox_clear);
            recommendText = itemView.findViewById(R.id.txt_clear_recommend);
            recommendLine = itemView.findViewById(R.id.clear_recommend_line);
        }
    }

    /**
     * The two rows each hold four cells, as bindLocationItem and clearLocationItem expect.
     */
    public static class LocationRecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View divider;
        private LinearLayout locationRow1;
        private LinearLayout locationRow2;

        public LocationRecommendViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_title);
            divider = itemView.findViewById(R.id.recommend2_line);
            locationRow1 = itemView.findViewById(R.id.lay_location_recommend1);
            locationRow2 = itemView.findViewById(R.id.lay_location_recommend2);
        }
    }

    /**
     * The group info layout carries the banner's click listener; the other views show the banner
     * group's fields.
     */
    public static class GroupStoreViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout groupInfoLayout;
        private ImageView logoImage;
        private ImageView groupImage;
        private TextView nameText;
        private ImageView tagImage;
        private TextView descText;
        private TextView priceText;

        public GroupStoreViewHolder(View itemView) {
            super(itemView);
            groupInfoLayout = itemView.findViewById(R.id.lay_group_info);
            logoImage = itemView.findViewById(R.id.iv_hotel_group_store_logo);
            groupImage = itemView.findViewById(R.id.iv_hotel_group_img);
            nameText = itemView.findViewById(R.id.tv_hotel_group_store_name);
            tagImage = itemView.findViewById(R.id.iv_hotel_group_tag);
            descText = itemView.findViewById(R.id.tv_group_store_desc);
            priceText = itemView.findViewById(R.id.tv_hotel_group_store_price);
        }
    }
}
