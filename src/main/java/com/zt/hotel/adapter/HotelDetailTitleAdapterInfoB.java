/*
 * Binds the single header row of a hotel detail list from a HotelDetailModel: score and comment
 * count, name, star and logo, an image carousel, the address with up to two traffic remarks,
 * opening and fitment years, and a top-hotel banner. bindView runs the private binders one after
 * another, and they all read the shared data field. pictureGroup and hotelModel are set from
 * outside through setPictureGroup and bindHotelModel, and receivedText keeps a value so
 * setReceivedText works before or after the row is bound. Taps on the address, comment or banner
 * layouts all come to onClick, which picks a target by view id.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengShareUtil;
import com.zt.hotel.R;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelDetailModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelRoomImageItemModel;
import com.zt.hotel.model.HotelRoomPictureGroup;
import com.zt.hotel.model.HotelRoomPictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Except the constructor, each method first asks PatchDispatcher for a handler under its own id
 * pair; when one is returned, the call is handed to it and the body below is skipped.
 */
public class HotelDetailTitleAdapterInfoB extends BaseSectionAdapter<HotelDetailModel> implements View.OnClickListener {

    /**
     * Null means no carousel is built and the image-count layout is hidden.
     */
    private HotelRoomPictureGroup pictureGroup;
    /**
     * Set by the delayed runnable in bindTitleInfo; once true, the online remark stays hidden for
     * the life of this adapter instance.
     */
    private boolean onlineRemarkShown = false;
    /**
     * Captured on each bind so setReceivedText can update the view directly when it is called
     * after binding.
     */
    private TextView receivedView;
    /**
     * Holds the last value passed to setReceivedText so the next bind can apply it to the newly
     * captured view.
     */
    private String receivedText;
    private String distanceRemark = "";
    /**
     * Null until bindHotelModel is called; onClick reads it to open the map and the comments page.
     */
    private HotelModel hotelModel;

    public HotelDetailTitleAdapterInfoB(Context context) {
        super(context);
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4370, 1) != null) return ((Integer) PatchDispatcher.getPatch(4370, 1).dispatch(1, new Object[0], this)).intValue();
        // With no data the section reports zero rows; otherwise it reports exactly one header row.
        return data == null ? 0 : 1;
    }

    @Override
    void bindView(int groupPosition, int childPosition, View convertView, ViewHolder holder, boolean isLastChild) {
        if (PatchDispatcher.getPatch(4370, 2) != null) {
            PatchDispatcher.getPatch(4370, 2).dispatch(2, new Object[]{new Integer(groupPosition), new Integer(childPosition), convertView, holder, new Byte(isLastChild ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The binders dereference data without null checks, so they assume data is non-null.
        bindScoreAndComment(convertView, holder);
        bindTitleInfo(convertView, holder);
        bindAddressAndZone(convertView, holder);
        bindStartTime(convertView, holder);
        bindTopHotel(convertView);
        // The row is hidden only when star, open year and fitment year are all empty; for example,
        // an open year alone keeps it visible.
        if (TextUtils.isEmpty(data.getStar()) && TextUtils.isEmpty(data.getOpenYear()) && TextUtils.isEmpty(data.getFitmentYear())) {
            AppViewUtil.setVisibility(convertView, R.id.ll_star_level_and_start_time, View.GONE);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.ll_star_level_and_start_time, View.VISIBLE);
        }
    }

    private void bindTitleInfo(View convertView, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4370, 3) != null) {
            PatchDispatcher.getPatch(4370, 3).dispatch(3, new Object[]{convertView, holder}, this);
            return;
        }
        // The carousel is rebuilt with a fresh adapter on every bind while a picture group is set.
        if (pictureGroup != null) {
            bindHotelImages(convertView, holder);
        }
        if (TextUtils.isEmpty(data.getName())) {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_hotel_name, View.GONE);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_hotel_name, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.hotel_detail_item_title_hotel_name, data.getName());
        }
        if (TextUtils.isEmpty(data.getStar())) {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_hotel_star_level, View.GONE);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_hotel_star_level, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.hotel_detail_item_title_hotel_star_level, data.getStar());
        }
        if (TextUtils.isEmpty(data.getrStarLogo())) {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_detail_star_logo, View.GONE);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_detail_star_logo, View.VISIBLE);
            ImageLoader.getInstance(context).display((ImageView) convertView.findViewById(R.id.hotel_detail_item_title_detail_star_logo), data.getrStarLogo());
        }
        // The badge shows the full list size, not the at most four pages in the carousel; with 9
        // images it shows "9" while only 4 pages are shown.
        if (pictureGroup == null || PubFun.isEmpty(pictureGroup.getHotelImageList())) {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_image_layout, View.GONE);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_image_layout, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.hotel_detail_item_title_image_num, pictureGroup.getHotelImageList().size() + "");
        }
        if (TextUtils.isEmpty(data.getOnlineRemark()) || onlineRemarkShown) {
            AppViewUtil.setVisibility(convertView, R.id.txt_online_count, View.GONE);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_online_count, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.txt_online_count, data.getOnlineRemark());
            // hide the online remark after three seconds and don't show it again
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(4371, 1) != null) {
                        PatchDispatcher.getPatch(4371, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // The flag is set before hiding the view, so any later bind skips the remark
                    // even if it uses a different convertView.
                    onlineRemarkShown = true;
                    AppViewUtil.setVisibility(convertView, R.id.txt_online_count, View.GONE);
                }
            }, 3000L);
        }
    }

    private void bindHotelImages(View convertView, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4370, 4) != null) {
            PatchDispatcher.getPatch(4370, 4).dispatch(4, new Object[]{convertView, holder}, this);
            return;
        }
        List<HotelRoomPictureItem> hotelImages = pictureGroup.getHotelImageList();
        UIAdvertView advertView = (UIAdvertView) holder.findView(convertView, R.id.hotel_detail_item_title_image);
        // Caps the carousel at four pages; 7 images give the first 4, and 2 give both. subList
        // returns a view backed by the group's own list.
        if(!PubFun.isEmpty(hotelImages) && hotelImages.size() > 0)
        {
            hotelImages = hotelImages.subList(0, Math.min(4, hotelImages.size()));
        }
        else {
            // With no images, a single placeholder item is used so the carousel always has at
            // least one page.
            hotelImages = new ArrayList<HotelRoomPictureItem>();
            HotelRoomPictureItem dft = new HotelRoomPictureItem();
            dft.setImageUrl("http://images.example/hotel/2018/hotel_detailPage_placeholderImage.jpg");
            hotelImages.add(dft);
        }
        // The anonymous subclass overrides the base no-op onItemClick so that tapping any page
        // opens the photo album.
        HotelDetailTitleImageAdapter hotelDetailTitleImageAdapter = new HotelDetailTitleImageAdapter(convertView.getContext()) {
            @Override
            public void onItemClick(View view) {
                if (PatchDispatcher.getPatch(4372, 1) != null) {
                    PatchDispatcher.getPatch(4372, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                openPhotoAlbum();
            }
        };
        hotelDetailTitleImageAdapter.setData(hotelImages);
        hotelDetailTitleImageAdapter.setPointNormalBg(R.drawable.bg_circle_white_trans_50);
        hotelDetailTitleImageAdapter.setPointSelectBg(R.drawable.bg_circle_white);
        advertView.setLoopTime(3000);
        advertView.setPointCenter(true);
        advertView.setPointLayoutmargin(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.px_40));
        advertView.setAdapter(hotelDetailTitleImageAdapter);
    }

    private void openPhotoAlbum() {
        if (PatchDispatcher.getPatch(4370, 5) != null) {
            PatchDispatcher.getPatch(4370, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The event is tracked before the list is checked, so a tap is counted even when it only
        // ends in a toast.
        trackEvent("JDD_tupian", "JDDO_tupian");
        if (pictureGroup != null && pictureGroup.getHotelImageList() != null && !pictureGroup.getHotelImageList().isEmpty()) {
            JSONObject object = new JSONObject();
            // The whole picture group goes under the key "hotelPicList" and is sent with the
            // switch to the photoAlbum initial page.
            object.put("hotelPicList", pictureGroup);
            CRNUtil.switchCRNPageWithData(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=photoAlbum", object);
        } else {
            ToastView.showToast("没有更多酒店图片", context);
        }
    }

    private void bindTopHotel(View convertView) {
        if (PatchDispatcher.getPatch(4370, 6) != null) {
            PatchDispatcher.getPatch(4370, 6).dispatch(6, new Object[]{convertView}, this);
            return;
        }
        // The banner is shown only when topHotelInfo exists and has non-empty content, and only in
        // that case does it get the click listener.
        if (data == null || data.getTopHotelInfo() == null) {
            AppViewUtil.setVisibility(convertView, R.id.lay_top_hotel, View.GONE);
        } else if (!TextUtils.isEmpty(data.getTopHotelInfo().getContent())) {
            AppViewUtil.setVisibility(convertView, R.id.lay_top_hotel, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.txtTopHotel, data.getTopHotelInfo().getContent());
            AppViewUtil.setClickListener(convertView, R.id.lay_top_hotel, this);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.lay_top_hotel, View.GONE);
        }
    }

    private void bindScoreAndComment(View convertView, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4370, 7) != null) {
            PatchDispatcher.getPatch(4370, 7).dispatch(7, new Object[]{convertView, holder}, this);
            return;
        }
        TextView scoreTV = (TextView) holder.findView(convertView, R.id.hotel_detail_item_title_score);
        // A score of "0" or "0.0" counts as no score: the text is blanked, the unit label is
        // hidden and the font drops to 13dip normal. Any other value is shown at 24dip bold.
        if (!"0".equals(data.getCommonScore()) && !"0.0".equals(data.getCommonScore())) {
            scoreTV.setText(data.getCommonScore());
            AppViewUtil.setVisibility(convertView, R.id.txt_hotel_detail_fen, View.VISIBLE);
            scoreTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            scoreTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else
        {
            scoreTV.setText("");
            AppViewUtil.setVisibility(convertView, R.id.txt_hotel_detail_fen, View.GONE);
            scoreTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            scoreTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
        TextView pinglunTV = (TextView) holder.findView(convertView, R.id.hotel_detail_item_title_pinglun);
        int commentnum = data.getCommentNum();
        // A count from 1 to 10000 is shown as a number, and a count above 10000 leaves the text
        // blank but visible. Zero or a negative count hides the view.
        if (commentnum > 0) {
            if(commentnum > 10000)
            {
                pinglunTV.setText("");
            }
            else {
                pinglunTV.setText(commentnum + "");
            }
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_pinglun, View.VISIBLE);
        } else {
            pinglunTV.setText("");
            AppViewUtil.setVisibility(convertView, R.id.hotel_detail_item_title_pinglun, View.GONE);
        }
        AppViewUtil.setText(convertView, R.id.txt_hotel_detail_title_encourage, data.getHotelEncourageRemark());
        // The view is looked up again on each bind, and the stored text is then re-applied so a
        // value set earlier is not lost.
        receivedView = convertView.findViewById(R.id.txt_hotel_detail_title_received);
        setReceivedText(receivedText);
        AppViewUtil.setClickListener(convertView, R.id.lay_comment_layout, this);
    }

    public void setReceivedText(String received){
        if (PatchDispatcher.getPatch(4370, 8) != null) {
            PatchDispatcher.getPatch(4370, 8).dispatch(8, new Object[]{received}, this);
            return;
        }
        // The value is stored first; if no view has been bound yet, it is applied at the next
        // bindScoreAndComment.
        receivedText = received;
        if(receivedView != null){
            if (!TextUtils.isEmpty(received)){
                receivedView.setText(received);
                receivedView.setVisibility(View.VISIBLE);
            } else {
                receivedView.setVisibility(View.GONE);
            }
        }
    }

    private void bindAddressAndZone(View convertView, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4370, 9) != null) {
            PatchDispatcher.getPatch(4370, 9).dispatch(9, new Object[]{convertView, holder}, this);
            return;
        }
        TextView addressTV = (TextView) holder.findView(convertView, R.id.hotel_detail_item_title_address);
        View lay01 = holder.findView(convertView, R.id.lay_hotel_detail_item_title_address);
        lay01.setOnClickListener(this);

        String address = data.getAddress();
        // Address "1 Road" with zone "East" gives "1 Road,East"; an empty zone gives just the
        // address; an empty address gives the zone alone.
        addressTV.setText(TextUtils.isEmpty(address) ? data.getZone() : !TextUtils.isEmpty(data.getZone()) ? address + "," + data.getZone() : address);

        LinearLayout lay1 = (LinearLayout) holder.findView(convertView, R.id.lay_hotel_detail_item_title_zone);
        TextView zoneTV = (TextView) holder.findView(convertView, R.id.hotel_detail_item_title_zone);
        ImageView zoneIv = (ImageView) holder.findView(convertView, R.id.img_hotel_detail_item_title_zone);

        LinearLayout lay2 = (LinearLayout) holder.findView(convertView, R.id.lay_hotel_detail_item_title_zone2);
        TextView zone2TV = (TextView) holder.findView(convertView, R.id.hotel_detail_item_title_zone2);
        ImageView zone2Iv = (ImageView) holder.findView(convertView, R.id.img_hotel_detail_item_title_zone2);
        // The first traffic remark controls both rows: if it is missing or empty, both are hidden
        // even when a second remark exists.
        if (data.getHotelTrafficList() == null || data.getHotelTrafficList().isEmpty() || TextUtils.isEmpty(data.getHotelTrafficList().get(0).getTrafficRemark())) {
            lay1.setVisibility(View.GONE);
            lay2.setVisibility(View.GONE);
        } else {
            lay1.setVisibility(View.VISIBLE);
            zoneTV.setText(data.getHotelTrafficList().get(0).getTrafficRemark());
            // The second row appears only when the list has at least two entries and the second
            // remark is non-empty.
            if (data.getHotelTrafficList().size() > 1 && !TextUtils.isEmpty(data.getHotelTrafficList().get(1).getTrafficRemark())) {
                lay2.setVisibility(View.VISIBLE);
                zone2TV.setText(data.getHotelTrafficList().get(1).getTrafficRemark());
            } else {
                lay2.setVisibility(View.GONE);
            }
        }
    }

    private void bindStartTime(View convertView, ViewHolder holder) {
        if (PatchDispatcher.getPatch(4370, 10) != null) {
            PatchDispatcher.getPatch(4370, 10).dispatch(10, new Object[]{convertView, holder}, this);
            return;
        }
        TextView startTimeTV = (TextView) holder.findView(convertView, R.id.hotel_detail_item_title_detail_start_time);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(data.getOpenYear())) {
            builder.append(data.getOpenYear()).append("");
        }
        if (!TextUtils.isEmpty(data.getFitmentYear())) {
            // The two-space separator is added even when the open year is empty, so a fitment year
            // alone is shown with two leading spaces.
            builder.append("  ").append(data.getFitmentYear()).append("");
        }
        startTimeTV.setText(builder);
    }

    public void bindHotelModel(HotelModel hotelModel) {
        if(PatchDispatcher.getPatch(4370,11)!=null){
            PatchDispatcher.getPatch(4370,11).dispatch(11,new Object[]{hotelModel},this);
            return;
        }
        // The model is kept for onClick, and a new detail model is built from a subset of its
        // fields. The empty open and fitment years make the start-time row depend on the star
        // field alone.
        this.hotelModel = hotelModel;
        HotelDetailModel hotelDetailModel = new HotelDetailModel();
        hotelDetailModel.setLogoUrl(hotelModel.getBigLogo());
        hotelDetailModel.setName(hotelModel.getName());
        hotelDetailModel.setStar(hotelModel.getHotelStarType());
        hotelDetailModel.setCommonTagList(hotelModel.getCommonTagList());
        hotelDetailModel.setZone(hotelModel.getZone());
        hotelDetailModel.setCommentNum(hotelModel.getCommentNum());
        hotelDetailModel.setCommentRemark(hotelModel.getCommentRemark());
        hotelDetailModel.setCommonScore(hotelModel.getCommonScore());
        hotelDetailModel.setAddress(hotelModel.getAddress());
        hotelDetailModel.setOpenYear("");
        hotelDetailModel.setFitmentYear("");
        hotelDetailModel.setGeoList(hotelModel.getGeoList());
        distanceRemark = hotelModel.getDistanceRemak();
        // Calls the base setData directly, skipping the override below, so the logo taken from
        // hotelModel replaces any logo already held.
        super.setData(hotelDetailModel);
    }

    @Override
    public void setData(HotelDetailModel data) {
        if(PatchDispatcher.getPatch(4370,12)!=null){
            PatchDispatcher.getPatch(4370,12).dispatch(12,new Object[]{data},this);
            return;
        }
        // keep the logo already shown
        if (getData() != null && !TextUtils.isEmpty(getData().getLogoUrl())) {
            // The argument is changed in place, so the caller's model also ends up carrying the
            // previous logo URL.
            data.setLogoUrl(getData().getLogoUrl());
        }
        super.setData(data);
    }

    @Override
    public int getGroupType2(int groupPosition) {
        // The layout resource id doubles as the group type.
        return PatchDispatcher.getPatch(4370,13)!=null?((Integer) PatchDispatcher.getPatch(4370,13).dispatch(13,new Object[]{new Integer(groupPosition)},this)).intValue():R.layout.layout_hotel_detail_item_title_b;
    }

    public void setPictureGroup(HotelRoomPictureGroup pictureGroup) {
        if(PatchDispatcher.getPatch(4370,14)!=null){
            PatchDispatcher.getPatch(4370,14).dispatch(14,new Object[]{pictureGroup},this);
            return;
        }
        // Only stored here; it takes effect at the next bind.
        this.pictureGroup = pictureGroup;
    }

    @Override
    public void onClick(View v) {
        if(PatchDispatcher.getPatch(4370,15)!=null){
            PatchDispatcher.getPatch(4370,15).dispatch(15,new Object[]{v},this);
            return;
        }
        int id = v.getId();
        if (R.id.lay_hotel_detail_item_title_address == id){
            trackEvent("", "JDDO_map");
            // Address, geo list and name are copied into hotelModel only when both models are
            // present; otherwise hotelModel is passed to the map as it is.
            if(data !=null && hotelModel != null)
            {
                hotelModel.setAddress(data.getAddress());
                hotelModel.setGeoList(data.getGeoList());
                hotelModel.setName(data.getName());
            }
            HotelNavigator.startHotelMap(context, hotelModel, 0);
        } else if(R.id.lay_comment_layout == id){
            trackEvent("JDD_pinglun", "JDDO_pinglun");
            // The event is tracked on every tap, but the comments page opens only when a non-empty
            // hotelId is available.
            if(hotelModel != null && !TextUtils.isEmpty(hotelModel.getHotelId())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hotelId", hotelModel.getHotelId());
                CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=dianPing", jsonObject);
            }
        } else if(R.id.lay_top_hotel == id){
            // The web page opens only when a non-empty jump URL exists, and the usage event is
            // recorded after it opens.
            if(data != null && data.getTopHotelInfo() != null && !TextUtils.isEmpty(data.getTopHotelInfo().getJumpUrl())) {
                HotelNavigator.openWebPage(context, "", data.getTopHotelInfo().getJumpUrl());
                UmengShareUtil.addUmentEventWatch(context, "JDD_ranks");
            }
        }
    }

    /**
     * Adapts a HotelRoomPictureItem to the HotelRoomImageItemModel interface. Both the small and
     * full image URL come from the item's single image URL, and the title comes from its image
     * title.
     */
    private static class ImageItemModelCousin extends HotelRoomImageItemModel {

        final HotelRoomPictureItem model;

        public ImageItemModelCousin(HotelRoomPictureItem imageItem) {
            model = imageItem;
        }

        @Override
        public String getSmallImageUrl() {
            return PatchDispatcher.getPatch(4373,1)!=null?(String)PatchDispatcher.getPatch(4373,1).dispatch(1,new Object[0],this):model.getImageUrl();
        }

        @Override
        public String getImageUrl() {
            return PatchDispatcher.getPatch(4373,2)!=null?(String) PatchDispatcher.getPatch(4373,2).dispatch(2,new Object[0],this):model.getImageUrl();
        }

        @Override
        public String getPicTitle() {
            return PatchDispatcher.getPatch(4373,3)!=null?(String)PatchDispatcher.getPatch(4373,3).dispatch(3,new Object[0],this):model.getImageTitle();
        }
    }

}
