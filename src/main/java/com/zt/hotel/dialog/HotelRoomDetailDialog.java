/*
 * A bottom-anchored, full-width dialog that shows one room's details. It shows the room title,
 * basic attributes, an image pager with a position counter, a facility list with a "show more"
 * link, and a stack of policy rows. Callers configure it through the setters and then show it.
 * onStart builds all views from roomDetail only when needsBind is set, which is on construction
 * and after each setRoomDetail. The action button either expands a group in the supplied
 * ExpandableListView or forwards the click, with the room model attached, to onRoomClickListener.
 * Every method first asks PatchDispatcher for a replacement and, if one exists, delegates to it
 * and skips its own body.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.TextViewSpanUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelRoomImagePagerAdapter;
import com.zt.hotel.model.HotelGuaranteeInfoModel;
import com.zt.hotel.model.HotelRoomBasicItemModel;
import com.zt.hotel.model.HotelRoomDetailItemModel;
import com.zt.hotel.model.HotelRoomFacilityItemModel;
import com.zt.hotel.model.HotelRoomTagItemModel;

import java.util.List;

/**
 * 酒店详情-房型详情对话框
 */
public class HotelRoomDetailDialog extends Dialog implements
        View.OnClickListener {
    /**
     * The model every bind method reads. bindViews dereferences it without a null check, so it
     * must be set before the dialog is first started.
     */
    private HotelRoomDetailItemModel roomDetail;
    /**
     * When true, the action button reads "查看全部价格" and expands a list group on click. This takes
     * priority over canBookRoom in both bindViews and onClick.
     */
    private boolean showAllPrices;
    /**
     * Optional list whose group at groupPosition is expanded by the action button. When null,
     * expandGroup does nothing.
     */
    private ExpandableListView expandableListView;
    /**
     * Receives the action button view, with the room model stored on it under tag key 538382873 by
     * notifyRoomClick.
     */
    private View.OnClickListener onRoomClickListener;
    /**
     * Looked up in bindViews, so it stays null until the first bind.
     */
    private View showMoreFeatureView;//设施

    private final Context context;
    private LayoutInflater inflater;
    /**
     * Pixel sizes resolved once from dimension resources. smallMargin becomes the top margin of
     * facility rows and largeMargin the top margin of tag rows.
     */
    final int smallMargin;
    final int largeMargin;
    /**
     * Number of facility rows shown before the "show more" link is tapped. Only the initial bind
     * passes it to bindFeatures.
     */
    private int visibleFeatureCount = 2;
    private int groupPosition;
    /**
     * Read only inside bindViews. A change made after binding shows only when views are rebound,
     * which needs a new setRoomDetail followed by onStart.
     */
    private boolean buttonEnabled = true;//预订/查看全部价格按钮可用

    /**
     * Prepares the inflater and both margins up front, so the item builders need no resource
     * lookups.
     */
    public HotelRoomDetailDialog(Context context) {
        super(context, com.zt.base.R.style.Common_Dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
        smallMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_8);
        largeMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If PatchDispatcher returns a patch for this class id and method index, the arguments are
        // boxed into an Object array, the call is delegated, and the rest of the method is
        // skipped. Every method below follows the same pattern.
        if (PatchDispatcher.getPatch(4490, 1) != null) {
            PatchDispatcher.getPatch(4490, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hotel_detail_room_dialog);

        // Window attributes are changed after setContentView. Bottom gravity plus a width ratio of
        // 1f of the display makes the dialog a full-width bottom sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DisplayUtil.getDisplayWidthRadio(super.getContext(), 1f);
        getWindow().setAttributes(params);

        // A click on the wrapper dismisses the dialog (see onClick). Its height is capped at 0.9
        // of the display height, so a 2000px tall display gives an 1800px cap.
        RestrictSizeLinearLayout wrapper = this.findViewById(R.id.hotel_detail_room_dialog_layout);
        wrapper.setOnClickListener(this);
        wrapper.setMaxHeight(DisplayUtil.getDisplayHeightRadio(super.getContext(), 0.9f));
    }

    /**
     * True on construction and after each setRoomDetail. onStart clears it after binding, so
     * showing the same room again does not rebuild its views.
     */
    private boolean needsBind = true;

    /**
     * Only stores the model and marks it for binding. Views are not touched until the next
     * onStart.
     */
    public void setRoomDetail(HotelRoomDetailItemModel roomDetail) {
        if (PatchDispatcher.getPatch(4490, 2) != null) {
            PatchDispatcher.getPatch(4490, 2).dispatch(2, new Object[]{roomDetail}, this);
            return;
        }

        this.roomDetail = roomDetail;
        needsBind = true;
    }

    public HotelRoomDetailItemModel getRoomDetail() {
        if (PatchDispatcher.getPatch(4490, 3) != null) {
            return (HotelRoomDetailItemModel) PatchDispatcher.getPatch(4490, 3).dispatch(3, new Object[0], this);
        }
        return roomDetail;
    }

    /**
     * Index that expandGroup receives when the action button is tapped in showAllPrices mode.
     */
    public void setGroupPosition(int groupPosition) {
        if (PatchDispatcher.getPatch(4490, 4) != null) {
            PatchDispatcher.getPatch(4490, 4).dispatch(4, new Object[]{new Integer(groupPosition)}, this);
            return;
        }
        this.groupPosition = groupPosition;
    }

    public void setExpandableListView(ExpandableListView expandableListView) {
        if (PatchDispatcher.getPatch(4490, 5) != null) {
            PatchDispatcher.getPatch(4490, 5).dispatch(5, new Object[]{expandableListView}, this);
            return;
        }
        this.expandableListView = expandableListView;
    }

    public void setOnRoomClickListener(View.OnClickListener onRoomClickListener) {
        if (PatchDispatcher.getPatch(4490, 6) != null) {
            PatchDispatcher.getPatch(4490, 6).dispatch(6, new Object[]{onRoomClickListener}, this);
            return;
        }
        this.onRoomClickListener = onRoomClickListener;
    }

    public void setShowAllPrices(boolean showAllPrices) {
        if (PatchDispatcher.getPatch(4490, 7) != null) {
            // The boolean goes to the dispatcher boxed as a Byte, 1 for true and 0 for false.
            // setTagFlag and setButtonEnabled do the same.
            PatchDispatcher.getPatch(4490, 7).dispatch(7, new Object[]{new Byte(showAllPrices ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showAllPrices = showAllPrices;
    }

    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(4490, 8) != null) {
            PatchDispatcher.getPatch(4490, 8).dispatch(8, new Object[0], this);
            return;
        }

        super.onStart();
        // Binding happens here, not in onCreate, so a model set between two shows is picked up on
        // the next start.
        if (needsBind) {
            bindViews();
            needsBind = false;
        }
    }

    /**
     * ViewPager positions start at zero, so one is added before display. Selecting the third page
     * shows "3/N".
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (PatchDispatcher.getPatch(4491, 1) != null) {
                PatchDispatcher.getPatch(4491, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                return;
            }
            updateImagePosition(position + 1);
        }
    };

    /**
     * Stored on the action button under tag key 538382872 during bindViews, so whatever handles
     * the button click can read it.
     */
    private boolean tagFlag;


    public void setTagFlag(boolean tagFlag) {
        if (PatchDispatcher.getPatch(4490, 23) != null) {
            PatchDispatcher.getPatch(4490, 23).dispatch(23, new Object[]{new Byte(tagFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.tagFlag = tagFlag;
    }

    /**
     * Must run after setContentView, because every view is looked up by id. Binds the header and
     * button, then the basic info, image counter, images, facilities and tags.
     */
    private void bindViews() {
        if (PatchDispatcher.getPatch(4490, 9) != null) {
            PatchDispatcher.getPatch(4490, 9).dispatch(9, new Object[0], this);
            return;
        }

        showMoreFeatureView = findViewById(R.id.txt_show_more_feature);
        showMoreFeatureView.setOnClickListener(this);

        TextView titleTxt = this.findViewById(R.id.hotel_detail_room_detail_room_attr);
        TextView buttonTxt = this.findViewById(R.id.hotel_detail_room_detail_button);
        buttonTxt.setTag(538382872, tagFlag);
        View buttonWrapper = this.findViewById(R.id.hotel_detail_room_detail_button_layout);
        View bottomPadding = this.findViewById(R.id.bottom_padding);
        // Three button states. "查看全部价格" when showAllPrices is set, "预订" when the room can be
        // booked, and otherwise the button row is hidden and bottom padding is shown instead.
        if (showAllPrices) {
            buttonTxt.setText("查看全部价格");
            buttonWrapper.setVisibility(View.VISIBLE);
            bottomPadding.setVisibility(View.GONE);
        } else if (canBookRoom()) {
            buttonTxt.setText("预订");
            buttonWrapper.setVisibility(View.VISIBLE);
            bottomPadding.setVisibility(View.GONE);
        } else {
            buttonWrapper.setVisibility(View.GONE);
            bottomPadding.setVisibility(View.VISIBLE);
        }
        // The enabled state is applied even when the button row is hidden, so it is already
        // correct whenever the row is shown.
        if (!buttonEnabled) { //无法订
            buttonTxt.setEnabled(false);
        } else {
            buttonTxt.setEnabled(true);
        }
        buttonTxt.setOnClickListener(this);
        View closeButton = this.findViewById(R.id.hotel_detail_room_detail_room_close);
        closeButton.setOnClickListener(this);

        titleTxt.setText(roomDetail.getSubRoomName());


        bindBasicInfo();
        // The counter starts at "1/N" because the page listener updates it only when a page is
        // selected.
        updateImagePosition(1);
        bindImages();
        // The first bind shows only visibleFeatureCount rows. Tapping the show-more link rebinds
        // with the full list.
        bindFeatures(visibleFeatureCount);
        bindTags();

    }

    /**
     * Null-safe check used both when choosing the button state and when handling its click, so the
     * label and the action agree.
     */
    boolean canBookRoom() {
        if (PatchDispatcher.getPatch(4490, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(4490, 10).dispatch(10, new Object[0], this);
        }
        return null != roomDetail && roomDetail.canBook();
    }

    /**
     * Fills the fixed attribute rows by looking up the basic list by type code. Missing or empty
     * values show the noDataText placeholder.
     */
    private void bindBasicInfo() {
        if (PatchDispatcher.getPatch(4490, 11) != null) {
            PatchDispatcher.getPatch(4490, 11).dispatch(11, new Object[0], this);
            return;
        }

        TextView bedTxt = this.findViewById(R.id.hotel_detail_room_detail_bed_value);
        TextView areaTxt = this.findViewById(R.id.hotel_detail_room_detail_area_value);
        TextView wifiTxt = this.findViewById(R.id.hotel_detail_room_detail_wifi_value);
        TextView floorTxt = this.findViewById(R.id.hotel_detail_room_detail_floor_value);
        TextView menTxt = this.findViewById(R.id.hotel_detail_room_detail_men_num_value);
        TextView breakfastTxt = this.findViewById(R.id.hotel_detail_room_detail_breakfast_value);
        TextView bedWidthTxt = this.findViewById(R.id.hotel_detail_room_detail_bed_width);
        List<HotelRoomBasicItemModel> basicList = roomDetail.getRoomBasicList();

        bedTxt.setText(getBasicValue(2, basicList));//数量
        // The WIFI value goes through highLightText with the word "免费" and the hotel main color.
        wifiTxt.setText(TextViewSpanUtil.highLightText(getBasicValue(9, basicList)
                , "免费", AppViewUtil.getColorById(context, R.color.hotel_main_color)));//WIFI
        floorTxt.setText(getBasicValue(6, basicList));//楼层
        menTxt.setText(getBasicValue(5, basicList));//客户数
        String area = getBasicValue(4, basicList);
        // The square-metre suffix is added only to real data. An area of "25" shows "25m²", while
        // the placeholder is shown without a suffix.
        if (noDataText.equals(area)) {
            areaTxt.setText(area);
        } else {
            areaTxt.setText(String.format("%sm²", area));//面积
        }
        String breakfastValue = getBasicValue(1, basicList);//早餐
        // Breakfast gets the main color only when its value lacks "无". The placeholder "暂无数据"
        // contains "无", so a missing value keeps the default color.
        if (!TextUtils.isEmpty(breakfastValue) && !breakfastValue.contains("无")) {
            breakfastTxt.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_main_color));
        }
        breakfastTxt.setText(breakfastValue);
        bedWidthTxt.setText(getBasicValue(8, basicList));//床宽
    }

    /**
     * Returned whenever a type code is absent or its value is empty. Callers compare against it to
     * decide whether a row has real data.
     */
    private static final String noDataText = "暂无数据";

    /**
     * Scans the list in order and returns the value of the first entry whose type matches; later
     * duplicates are ignored. An empty value or no match returns noDataText. Expects a non-null
     * list.
     */
    private String getBasicValue(int typeQuery, List<HotelRoomBasicItemModel> basicList) {
        if (PatchDispatcher.getPatch(4490, 12) != null) {
            return (String) PatchDispatcher.getPatch(4490, 12).dispatch(12, new Object[]{new Integer(typeQuery), basicList}, this);
        }

        for (HotelRoomBasicItemModel model : basicList) {
            if (typeQuery == model.getType()) {
                return TextUtils.isEmpty(model.getItemValue()) ? noDataText : model.getItemValue();
            }
        }

        return noDataText;
    }

    private void bindImages() {
        if (PatchDispatcher.getPatch(4490, 13) != null) {
            PatchDispatcher.getPatch(4490, 13).dispatch(13, new Object[0], this);
            return;
        }

        // With no images, the whole image frame is hidden. Otherwise the page listener and a new
        // adapter over the image list are attached to the pager.
        if (PubFun.isEmpty(roomDetail.getImageList())) {
            findViewById(R.id.flay_hotel_room_image).setVisibility(View.GONE);
        } else {
            findViewById(R.id.flay_hotel_room_image).setVisibility(View.VISIBLE);
            ViewPager pager = this.findViewById(R.id.hotel_detail_room_detail_image_pager);
            pager.addOnPageChangeListener(pageChangeListener);

            HotelRoomImagePagerAdapter pagerAdapter = new HotelRoomImagePagerAdapter(context, roomDetail.getImageList(),
                    R.layout.layout_hotel_room_image_pager_item);
            pager.setAdapter(pagerAdapter);
        }
    }

    /**
     * 绑定房型设施
     */
    private void bindFeatures(int visibleSize) {
        if (PatchDispatcher.getPatch(4490, 14) != null) {
            PatchDispatcher.getPatch(4490, 14).dispatch(14, new Object[]{new Integer(visibleSize)}, this);
            return;
        }

        // Clearing the container first lets the show-more rebind replace the short list instead of
        // appending to it.
        ViewGroup featureContainer = this.findViewById(R.id.hotel_detail_room_detail_feature_layout);
        featureContainer.removeAllViews();

        // Clamps the count to the list size, which then decides the link. With 5 facilities and
        // visibleSize 2, the link shows and rows 0 and 1 are built. With 1 facility, the count
        // drops to 1 and the link is hidden.
        if (roomDetail.getFacilityList() != null && visibleSize > roomDetail.getFacilityList().size()) {
            visibleSize = roomDetail.getFacilityList().size();
        }

        if (roomDetail.getFacilityList() != null && roomDetail.getFacilityList().size() > visibleSize) {
            showMoreFeatureView.setVisibility(View.VISIBLE);
        } else {
            showMoreFeatureView.setVisibility(View.GONE);
        }
        for (int i = 0; i < visibleSize; i++) {
            HotelRoomFacilityItemModel feature = roomDetail.getFacilityList().get(i);
            // Entries without a title or description are skipped but still count toward
            // visibleSize, so fewer rows than requested can appear.
            if (TextUtils.isEmpty(feature.getDescription())
                    || TextUtils.isEmpty(feature.getTitle())) {
                continue;
            }

            View featureItem = createHorizontalItem(featureContainer
                    , feature.getTitle()
                    , feature.getDescription(), AppViewUtil.getColorById(context, R.color.gray_2));

            featureContainer.addView(featureItem);
        }
    }

    private void bindTags() {
        if (PatchDispatcher.getPatch(4490, 15) != null) {
            PatchDispatcher.getPatch(4490, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Cleared before rebuilding. Rows are added in a fixed order: gift, special tips,
        // cancellation and confirmation tags in list order, then guarantee.
        ViewGroup tagContainer = this.findViewById(R.id.layout_hotel_detail_room_tag_list);
        tagContainer.removeAllViews();
        List<HotelRoomBasicItemModel> basicList = roomDetail.getRoomBasicList();
        //1.免费赠送
        String giftValue = getBasicValue(16, basicList); //免费赠品
        if (!noDataText.equals(giftValue)) {
            View featureItem = createVerticalItem(tagContainer
                    , "免费礼品"
                    , giftValue, AppViewUtil.getColorById(context, R.color.gray_3));

            tagContainer.addView(featureItem);
        }
        //2.特别提示：塔希提示、儿童政策
        String specialTips = getBasicValue(10, basicList);//塔希提示
        String childPolicy = getBasicValue(13, basicList);//儿童入住政策
        String specialValue;
        // Joins both texts with a newline when both have data, uses whichever one exists
        // otherwise, and uses "" when neither does. An empty string suppresses the row below.
        if ((!noDataText.equals(specialTips))
                && (!noDataText.equals(childPolicy))) { //同时显示,换行显示
            specialValue = specialTips + "\n" + childPolicy;
        } else if (noDataText.equals(specialTips)) {
            if (!noDataText.equals(childPolicy)) {//仅儿童入住政策
                specialValue = childPolicy;
            } else {
                specialValue = ""; //都不显示
            }
        } else {//仅塔希提示
            specialValue = specialTips;
        }
        if (!TextUtils.isEmpty(specialValue)) {
            View featureItem = createVerticalItem(tagContainer
                    , "特别提示"
                    , specialValue, AppViewUtil.getColorById(context, R.color.gray_3));

            tagContainer.addView(featureItem);
        }


        //3.取消条款
        List<HotelRoomTagItemModel> tagInfoList = roomDetail.getRoomTagList();
        // Each tag yields at most one cancellation row from the else-if chain. The confirmation
        // check is separate, and a tag repeated in the list produces repeated rows.
        if (tagInfoList != null && tagInfoList.size() > 0) {
            for (HotelRoomTagItemModel model : tagInfoList) {
                if ((10402 == model.getItemId())/*免费取消*/
                        && !TextUtils.isEmpty(model.getDescription())) {

                    View featureItem = createVerticalItem(tagContainer
                            , "免费取消"
                            , model.getDescription(), AppViewUtil.getColorById(context, R.color.hotel_main_color));

                    tagContainer.addView(featureItem);

                } else if ((10502 == model.getItemId())/*限时取消*/
                        && !TextUtils.isEmpty(model.getDescription())) {


                    View featureItem = createVerticalItem(tagContainer
                            , "限时取消"
                            , model.getDescription(), AppViewUtil.getColorById(context, R.color.hotel_main_color));

                    tagContainer.addView(featureItem);

                } else if ((10602 == model.getItemId())/*不可取消*/
                        && !TextUtils.isEmpty(model.getDescription())) {


                    View featureItem = createVerticalItem(tagContainer
                            , "不可取消"
                            , model.getDescription(), AppViewUtil.getColorById(context, R.color.gray_3));

                    tagContainer.addView(featureItem);

                }

                //4.立即确认：
                if ((10020 == model.getItemId())/*立即确认*/
                        && !TextUtils.isEmpty(model.getDescription())) {

                    View featureItem = createVerticalItem(tagContainer
                            , "立即确认"
                            , model.getDescription(), AppViewUtil.getColorById(context, R.color.hotel_main_color));

                    tagContainer.addView(featureItem);

                }

            }

        }
        //5.担保说明
        HotelGuaranteeInfoModel guaranteeInfoModel = roomDetail.getGuaranteeInfo();
        // The guarantee row appears only when the pay type is not 1, the guarantee model exists,
        // its type is neither 0 nor 2, and it has a description.
        if (roomDetail.getPayType() != 1 &&
                (null != guaranteeInfoModel)
                && (0 != guaranteeInfoModel.getType())
                && (2 != guaranteeInfoModel.getType())
                && !TextUtils.isEmpty(guaranteeInfoModel.getDescription())) {
            View featureItem = createVerticalItem(tagContainer
                    , "担保说明"
                    , guaranteeInfoModel.getDescription(), AppViewUtil.getColorById(context, R.color.gray_3));

            tagContainer.addView(featureItem);

        }


        //标签以横线分割
        View lineView = this.findViewById(R.id.hotel_detail_room_tag_line);
        // The container and its divider line are shown or hidden together, based on whether any
        // row was added.
        if (tagContainer.getChildCount() > 0) {
            tagContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }


    /**
     * 创建标签栏下的竖向布局
     */
    private View createVerticalItem(ViewGroup parent, String title, String value, @ColorInt int titleTxtColor) {
        if (PatchDispatcher.getPatch(4490, 16) != null) {
            return (View) PatchDispatcher.getPatch(4490, 16)
                    .dispatch(16, new Object[]{parent, title, value, new Integer(titleTxtColor)}, this);
        }

        // Inflated against the parent without attaching, so the parent's layout params are
        // generated and the caller adds the view. largeMargin is applied only when those params
        // support margins.
        View view = inflater.inflate(R.layout.layout_title_content_vertical_2, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = largeMargin;
        }
        // The title "免费礼品" selects the gift variant. The gift view is shown instead of the title
        // text, so both the title string and titleTxtColor go unused for that row.
        if ("免费礼品".equals(title)) {
            AppViewUtil.setVisibility(view, R.id.title_content_gift, View.VISIBLE);
            AppViewUtil.setVisibility(view, R.id.title_content_title, View.GONE);
        } else {
            AppViewUtil.setVisibility(view, R.id.title_content_gift, View.GONE);
            AppViewUtil.setVisibility(view, R.id.title_content_title, View.VISIBLE);
            AppViewUtil.setText(view, R.id.title_content_title, title);
            AppViewUtil.setTextColor(view, R.id.title_content_title, titleTxtColor);
            AppViewUtil.setTextBold(view, R.id.title_content_title);
        }
        AppViewUtil.setText(view, R.id.title_content_content, value);
        return view;
    }

    /**
     * 创建酒店详情设施栏下的横向布局
     */
    private View createHorizontalItem(ViewGroup parent, String title, String value, @ColorInt int titleTxtColor) {
        if (PatchDispatcher.getPatch(4490, 17) != null) {
            return (View) PatchDispatcher.getPatch(4490, 17)
                    .dispatch(17, new Object[]{parent, title, value, new Integer(titleTxtColor)}, this);
        }

        // Same inflate pattern as createVerticalItem, but with the horizontal layout and
        // smallMargin.
        View view = inflater.inflate(R.layout.layout_title_content_horizontal, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = smallMargin;
        }
        AppViewUtil.setText(view, R.id.title_content_title, title);
        // Despite its name, the color parameter is applied to the content text. The title keeps
        // the layout's own color.
        AppViewUtil.setTextColor(view, R.id.title_content_content, titleTxtColor);
        AppViewUtil.setText(view, R.id.title_content_content,
                TextViewSpanUtil.highLightText(value, "免费", AppViewUtil.getColorById(context, R.color.hotel_main_color)));
        return view;
    }

    private void updateImagePosition(int position) {
        if (PatchDispatcher.getPatch(4490, 18) != null) {
            PatchDispatcher.getPatch(4490, 18).dispatch(18, new Object[]{new Integer(position)}, this);
            return;
        }

        // The denominator comes from the image list. Position 2 with 5 images shows "2/5".
        int roomImageCount = roomDetail.getImageList().size();
        TextView imagePosition = this.findViewById(R.id.hotel_detail_room_image_position);
        StringBuilder positionText = new StringBuilder();
        positionText.append(position).append("/").append(roomImageCount);
        imagePosition.setText(positionText);
    }

    private void expandGroup(int groupPosition) {
        if (PatchDispatcher.getPatch(4490, 19) != null) {
            PatchDispatcher.getPatch(4490, 19).dispatch(19, new Object[]{new Integer(groupPosition)}, this);
            return;
        }

        if (null != expandableListView) {
            // The group expands with animation, which is what the second argument true requests.
            expandableListView.expandGroup(groupPosition, true);
        }
    }

    private void notifyRoomClick(View v, HotelRoomDetailItemModel childItem) {
        if (PatchDispatcher.getPatch(4490, 20) != null) {
            PatchDispatcher.getPatch(4490, 20).dispatch(20, new Object[]{v, childItem}, this);
            return;
        }

        // Does nothing when no listener is set. Otherwise the model is attached first, so the
        // listener can read it back from the view via tag key 538382873.
        if (null != onRoomClickListener) {
            v.setTag(538382873, childItem);
            onRoomClickListener.onClick(v);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4490, 21) != null) {
            PatchDispatcher.getPatch(4490, 21).dispatch(21, new Object[]{v}, this);
            return;
        }

        // Dispatches on the clicked view's id. Every listener set in onCreate and bindViews points
        // here.
        int viewId = v.getId();
        if (R.id.hotel_detail_room_detail_room_close == viewId) { //关闭
            HotelRoomDetailDialog.super.dismiss();
        } else if (R.id.hotel_detail_room_detail_button == viewId) { //预定
            // The dialog is dismissed before the action runs, in both button modes.
            HotelRoomDetailDialog.super.dismiss();
            if (showAllPrices) {
                expandGroup(groupPosition);
            } else if (canBookRoom()) {
                notifyRoomClick(v, this.roomDetail);
            }
        } else if (R.id.hotel_detail_room_dialog_layout == viewId) {
            HotelRoomDetailDialog.super.dismiss();
        } else if (R.id.txt_show_more_feature == viewId) {
            // bindFeatures is called with the full list size, which equals the list length. It
            // therefore hides the link right after this line shows it.
            showMoreFeatureView.setVisibility(View.VISIBLE);
            if (roomDetail.getFacilityList() != null) {
                bindFeatures(roomDetail.getFacilityList().size());
            }
        }
    }

    /**
     * Only stores the flag; bindViews applies it to the button on the next bind.
     */
    public void setButtonEnabled(boolean enable) {
        if (PatchDispatcher.getPatch(4490, 22) != null) {
            PatchDispatcher.getPatch(4490, 22).dispatch(22, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        buttonEnabled = enable;
    }
}
