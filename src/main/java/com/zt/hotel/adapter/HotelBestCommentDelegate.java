/*
 * Binds the review block of a hotel detail list: one row whose layout shows the review count, the
 * first comment of the first group, average ratings and up to two rows of filter tags. getCount2
 * yields 1 only when the data has groups, and bindView relies on that before reading group 0 and
 * handing off to bindCommentDetail and bindSummary. Taps on the row or the tag area record an
 * event and open the review page with the hotel id. Comment images are paired into small and large
 * URLs, capped at four and shown through one shared CommentPhotoAdapter. Apart from the
 * constructors, each method first asks PatchDispatcher for its id and, when an object comes back,
 * hands the call to it and skips its own body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.uc.ZTProgressBar;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.dialog.HotelGalleryDialog;
import com.zt.hotel.model.HotelCommentAvgRating;
import com.zt.hotel.model.HotelCommentDetailType;
import com.zt.hotel.model.HotelCommentDisplayType;
import com.zt.hotel.model.HotelCommentGroupDynamicInfoType;
import com.zt.hotel.model.HotelCommentGroupResultModel;
import com.zt.hotel.model.HotelCommentStatQueryDetailType;
import com.zt.hotel.model.HotelCommentStatQueryItemType;
import com.zt.hotel.model.HotelCommentStaticInfo;
import com.zt.hotel.model.HotelRoomImageItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Section adapter over a single HotelCommentGroupResultModel held in the inherited data field; it
 * also serves as the click listener for the whole row and the tag area.
 */
public class HotelBestCommentDelegate extends BaseSectionAdapter<HotelCommentGroupResultModel> implements View.OnClickListener {

    /**
     * Grid adapter for one comment's photos. Each cell loads the small image URL, and a tap opens
     * a gallery of the same list.
     */
    static class CommentPhotoAdapter extends BaseAdapter {
        private final Context context;
        private List<HotelRoomImageItemModel> photos;
        /**
         * Created on the first tap and kept for later taps, so one dialog instance is reused for
         * every photo in this adapter.
         */
        private HotelGalleryDialog galleryDialog;

        public CommentPhotoAdapter(List<HotelRoomImageItemModel> list, Context context) {
            photos = list;
            this.context = context;
        }

        /**
         * Only swaps the list reference. The caller sets the adapter on the grid again afterwards,
         * so no change notification is sent here.
         */
        public void setPhotos(List<HotelRoomImageItemModel> photos) {
            if (PatchDispatcher.getPatch(4346, 1) != null) {
                PatchDispatcher.getPatch(4346, 1).dispatch(1, new Object[]{photos}, this);
                return;
            }

            this.photos = photos;
        }

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(4346, 2) != null) {
                return ((Integer) PatchDispatcher.getPatch(4346, 2).dispatch(2, new Object[0], this)).intValue();
            }

            // Assumes photos is non-null, because the list given to the constructor or to
            // setPhotos is used as it is.
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchDispatcher.getPatch(4346, 3) != null) {
                return PatchDispatcher.getPatch(4346, 3).dispatch(3, new Object[]{new Integer(position)}, this);
            }

            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (PatchDispatcher.getPatch(4346, 4) != null) {
                return ((Long) PatchDispatcher.getPatch(4346, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();
            }

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(4346, 5) != null) {
                return (View) PatchDispatcher.getPatch(4346, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
            }

            PhotoViewHolder holder;
            // Standard view recycling: a new cell is inflated and its holder stored as the tag,
            // while a recycled cell gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_photo, null);
                holder = new PhotoViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_comment_photo);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            // The grid cell shows only the small URL, and bg_transparent is the placeholder while
            // it loads. The large URL is carried on to the gallery.
            ImageLoader.getInstance(context).display(holder.imageView, photos.get(position).getSmallImageUrl(), R.drawable.bg_transparent);

            // The listener is replaced each time a cell is bound, so a recycled cell never keeps a
            // handler from an earlier position.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4347, 1) != null) {
                        PatchDispatcher.getPatch(4347, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    if (galleryDialog == null) {
                        galleryDialog = new HotelGalleryDialog(context);
                    }
                    // The dialog gets the whole current list, not just the tapped item, so every
                    // grid photo can be browsed from any cell.
                    galleryDialog.setImageItems(photos);
                    galleryDialog.show();

                    UmengEventUtil.addUmentEventWatch(v.getContext(), "JDL_outplinglun");
                }
            });

            return convertView;
        }

        private class PhotoViewHolder {
            ImageView imageView;
        }
    }

    /**
     * One adapter is shared across binds. getPhotoAdapter updates its list rather than building a
     * new one each time.
     */
    private CommentPhotoAdapter photoAdapter;
    /**
     * Used by bindGradeView to inflate the grade layout into each rating container.
     */
    private LayoutInflater inflater3;

    public HotelBestCommentDelegate(Context context) {
        super(context);
        inflater3 = LayoutInflater.from(context);
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4345, 16) != null) {
            return ((Integer) PatchDispatcher.getPatch(4345, 16).dispatch(16, new Object[0], this)).intValue();
        }

        // Yields 1 when there is data with at least one group, otherwise 0. bindView can therefore
        // read group 0 without checking the list size.
        return data != null && !PubFun.isEmpty(data.getGroupList()) ? 1 : 0;
    }

    @Override
    public int getGroupType2(int row) {
        if (PatchDispatcher.getPatch(4345, 17) != null) {
            return ((Integer) PatchDispatcher.getPatch(4345, 17).dispatch(17, new Object[]{new Integer(row)}, this)).intValue();
        }

        // Only one row type exists, and the layout resource id itself serves as the type value.
        return R.layout.layout_hotel_detail_best_comment;
    }

    @Override
    void bindView(int group, int row, View convertView, BaseSectionAdapter<HotelCommentGroupResultModel>.ViewHolder holder, boolean isSelected) {
        if (PatchDispatcher.getPatch(4345, 3) != null) {
            PatchDispatcher.getPatch(4345, 3).dispatch(3, new Object[]{new Integer(group), new Integer(row), convertView, holder, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The whole row opens the review page through onClick.
        convertView.setOnClickListener(this);

        // Only the first group is read, and only its first comment is shown later on.
        List<HotelCommentDetailType> commentList = data.getGroupList().get(0).getCommentDetailList();
        if (PubFun.isEmpty(commentList)) {
            // With no comments, the body, commenter info and divider are hidden. The count label
            // and the summary are still bound below.
            hideCommentSection(convertView);
        }

        int commentCount = data.getHotelModel().getCommentNum();
        // A count of 0 or less hides the label. For 500 the label reads "(500条)", and any count
        // above 10000 shows the capped text "9999+".
        if (commentCount > 0) {
            if (commentCount > 10000) {
                AppViewUtil.setText(convertView, R.id.txt_comment_num, "(" + "9999+" + "条)");
            } else
                AppViewUtil.setText(convertView, R.id.txt_comment_num, "(" + commentCount + "条)");
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_num, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_num, View.GONE);
        }

        // Only the first comment of the list is bound.
        if (!PubFun.isEmpty(commentList)) {
            bindCommentDetail(convertView, commentList.get(0));
        }

        // Runs even when there are no comments, so ratings and tags appear on their own.
        bindSummary(convertView, data);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4345, 1) != null) {
            PatchDispatcher.getPatch(4345, 1).dispatch(1, new Object[]{v}, this);
            return;
        }

        // Every registered click source, the row and the tag container alike, leads to the same
        // page.
        goToCommentPage(v);
    }

    private void goToCommentPage(View view) {
        if (PatchDispatcher.getPatch(4345, 2) != null) {
            PatchDispatcher.getPatch(4345, 2).dispatch(2, new Object[]{view}, this);
            return;
        }

        UmengEventUtil.addUmentEventWatch(view.getContext(), "JDL_outplinglun");
        JSONObject crnParams = new JSONObject();
        // Assumes getHotelModel() is non-null, as bindView does. The hotel id is the only
        // parameter passed to the page.
        crnParams.put("hotelId", data.getHotelModel().getHotelId());
        CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=dianPing",
                crnParams);
    }

    private void hideCommentSection(View convertView) {
        if (PatchDispatcher.getPatch(4345, 4) != null) {
            PatchDispatcher.getPatch(4345, 4).dispatch(4, new Object[]{convertView}, this);
            return;
        }

        // These three views are only ever hidden here, never made visible again in this class.
        AppViewUtil.setVisibility(convertView, R.id.lay_comment_body, View.GONE);
        AppViewUtil.setVisibility(convertView, R.id.rlay_commenter_info, View.GONE);
        AppViewUtil.setVisibility(convertView, R.id.divider, View.GONE);
    }

    private void bindSummary(View convertView, HotelCommentGroupResultModel data) {
        if (PatchDispatcher.getPatch(4345, 5) != null) {
            PatchDispatcher.getPatch(4345, 5).dispatch(5, new Object[]{convertView, data}, this);
            return;
        }

        HotelCommentStaticInfo commentStat = data.getHotelCommentStaticInfo();
        AppViewUtil.setTextBold(convertView, R.id.txt_comment_title);
        if (commentStat != null) {
            // An empty ratio or the literal "0" hides the line. A ratio of "85" reads "高于85%同类酒店".
            if (!TextUtils.isEmpty(commentStat.getRecommendRatio()) && !"0".equals(commentStat.getRecommendRatio())) {
                AppViewUtil.setText(convertView, R.id.txt_recommend_ratio, "高于" + commentStat.getRecommendRatio() + "%同类酒店");
                AppViewUtil.setVisibility(convertView, R.id.txt_recommend_ratio, View.VISIBLE);
            } else {
                AppViewUtil.setVisibility(convertView, R.id.txt_recommend_ratio, View.GONE);
            }

            HotelCommentAvgRating averageRatings = commentStat.getHotelCommentAvgRatings();
            if (averageRatings != null) {

                // Each summary field hides when it has no value. The overall grade counts as
                // missing when it is exactly 0.0.
                if (TextUtils.isEmpty(averageRatings.getRatingRemark())) {
                    AppViewUtil.setVisibility(convertView, R.id.txt_comment_desc, View.GONE);
                } else {
                    AppViewUtil.setVisibility(convertView, R.id.txt_comment_desc, View.VISIBLE);
                    AppViewUtil.setText(convertView, R.id.txt_comment_desc, averageRatings.getRatingRemark());
                }

                if (averageRatings.getRatingOverall() == 0.0) {
                    AppViewUtil.setVisibility(convertView, R.id.txt_comprehensive_grade, View.GONE);
                } else {
                    AppViewUtil.setVisibility(convertView, R.id.txt_comprehensive_grade, View.VISIBLE);
                    AppViewUtil.setText(convertView, R.id.txt_comprehensive_grade, String.valueOf(averageRatings.getRatingOverall()));
                }
                AppViewUtil.setTextBold(convertView, R.id.txt_comprehensive_grade);
                AppViewUtil.setTextBold(convertView, R.id.txt_comment_desc);

                // The four sub-ratings come from different model fields: around, service, facility
                // and room, each bound with its own fixed label.
                bindGradeView((ViewGroup) convertView.findViewById(R.id.rlay_grade_environment), averageRatings.getRatingAround(), "环境");
                bindGradeView((ViewGroup) convertView.findViewById(R.id.rlay_grade_service), averageRatings.getRatingService(), "服务");
                bindGradeView((ViewGroup) convertView.findViewById(R.id.rlay_grade_facilities), averageRatings.getRatingFacility(), "设施");
                bindGradeView((ViewGroup) convertView.findViewById(R.id.rlay_grade_health), averageRatings.getRatingRoom(), "卫生");
            }
        }
        // Tapping the tag area opens the same review page as tapping the row.
        AppViewUtil.setClickListener(convertView, R.id.lay_comment_query_item_parent, this);

        HotelCommentGroupDynamicInfoType dynamicInfo = data.getHotelCommentDynamicInfo();
        if (dynamicInfo != null) {
            List<HotelCommentStatQueryItemType> queryItems = dynamicInfo.getHotelCommentQueryList();
            if (!PubFun.isEmpty(queryItems)) {
                List<HotelCommentStatQueryDetailType> detailItems = queryItems.get(0).getItems();
                if (!PubFun.isEmpty(detailItems)) {
                    // A "全部" entry is put at the head of the model's own list. The equality check
                    // stops later binds of the same data from adding it again.
                    if (!"全部".equals(detailItems.get(0).getName())) {
                        HotelCommentStatQueryDetailType item = new HotelCommentStatQueryDetailType();
                        item.setName("全部");
                        detailItems.add(0, item);
                    }
                    AppViewUtil.setVisibility(convertView, R.id.divider_comment_query_item, View.VISIBLE);
                    AppViewUtil.setVisibility(convertView, R.id.lay_comment_query_item_parent, View.VISIBLE);
                    // The tags are split into two rows of up to three each, and anything past six
                    // is not shown. With five items, indices 0 to 2 go on top and 3 to 4 go below.
                    // With eight items, 0 to 2 go on top, 3 to 5 go below, and 6 to 7 are dropped.
                    int count = detailItems.size();
                    List<HotelCommentStatQueryDetailType> firstList = null;
                    List<HotelCommentStatQueryDetailType> secondList = null;
                    // subList returns views onto detailItems, so the rows read the model list
                    // directly.
                    if (count > 3) {
                        firstList = detailItems.subList(0, 3);
                        if (count > 6) {
                            secondList = detailItems.subList(3, 6);
                        } else {
                            secondList = detailItems.subList(3, detailItems.size());
                        }
                        AppViewUtil.setVisibility(convertView, R.id.lay_comment_query_item_bottom, View.VISIBLE);
                        addQueryItems((ViewGroup) convertView.findViewById(R.id.lay_comment_query_item_bottom), secondList);
                    } else {
                        firstList = detailItems;
                        AppViewUtil.setVisibility(convertView, R.id.lay_comment_query_item_bottom, View.GONE);
                    }

                    addQueryItems((ViewGroup) convertView.findViewById(R.id.lay_comment_query_item_top), firstList);

                } else {
                    // The tag area and its divider are hidden in each of the three ways data can
                    // be missing: no dynamic info, no query list, or no items in the first query.
                    AppViewUtil.setVisibility(convertView, R.id.lay_comment_query_item_parent, View.GONE);
                    AppViewUtil.setVisibility(convertView, R.id.divider_comment_query_item, View.GONE);
                }
            } else {
                AppViewUtil.setVisibility(convertView, R.id.lay_comment_query_item_parent, View.GONE);
                AppViewUtil.setVisibility(convertView, R.id.divider_comment_query_item, View.GONE);
            }
        } else {
            AppViewUtil.setVisibility(convertView, R.id.lay_comment_query_item_parent, View.GONE);
            AppViewUtil.setVisibility(convertView, R.id.divider_comment_query_item, View.GONE);
        }
    }

    private void addQueryItems(ViewGroup group, List<HotelCommentStatQueryDetailType> queryDetailItems) {
        if (PatchDispatcher.getPatch(4345, 6) != null) {
            PatchDispatcher.getPatch(4345, 6).dispatch(6, new Object[]{group, queryDetailItems}, this);
            return;
        }

        // An empty list returns early, so the group keeps whatever views it had before.
        if (PubFun.isEmpty(queryDetailItems)) {
            return;
        }
        // Old tags are cleared first, so rebinding a recycled row does not pile them up.
        group.removeAllViews();
        for (int i = 0; i < queryDetailItems.size(); i++) {
            HotelCommentStatQueryDetailType deTailItem = queryDetailItems.get(i);
            // Items with no name are skipped, but the index i still advances, so
            // createQueryTextView sees the item's position in the list.
            if (!TextUtils.isEmpty(deTailItem.getName())) {
                StringBuilder text = new StringBuilder();
                text.append(deTailItem.getName()).append(" ");

                // A value of 0 adds no number, so the text is just the name and a trailing space.
                // Values above 999 show as "999+", so 1200 becomes "name 999+".
                if (deTailItem.getVal() != 0) {
                    if (deTailItem.getVal() > 999) {
                        text.append("999+");
                    } else {
                        text.append(deTailItem.getVal());
                    }
                }

                group.addView(createQueryTextView(text.toString(), deTailItem, i));
            }
        }
    }

    private TextView createQueryTextView(String text, HotelCommentStatQueryDetailType deTailItem, int position) {
        if (PatchDispatcher.getPatch(4345, 7) != null) {
            return (TextView) PatchDispatcher.getPatch(4345, 7).dispatch(7, new Object[]{text, deTailItem, new Integer(position)}, this);
        }

        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setTextColor(AppViewUtil.getColorById(context, R.color.gray_3));
        tag.setTextSize(12);
        tag.setMaxLines(1);
        tag.setEllipsize(TextUtils.TruncateAt.END);
        // The vertical padding is half the horizontal padding by integer division. If dip10 comes
        // out as 25 px, dip5 is 12.
        int dip10 = AppUtil.dip2px(context, 10.0);
        int dip5 = dip10 / 2;
        tag.setPadding(dip10, dip5, dip10, dip5);
        // Only position 2, the third tag of a row, gets no layout params here, so it has no right
        // margin. The tags before it keep a dip10 gap to their right.
        if (position != 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, dip10, 0);
            tag.setLayoutParams(params);
        }
        tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hotel_shape_main_color_trans90_four_oval));
        return tag;
    }

    private void bindGradeView(ViewGroup convertView, double averageGrade, String name) {
        if (PatchDispatcher.getPatch(4345, 8) != null) {
            PatchDispatcher.getPatch(4345, 8).dispatch(8, new Object[]{convertView, new Double(averageGrade), name}, this);
            return;
        }

        convertView.removeAllViews();
        // inflate with a root attaches the grade layout to the container and returns the
        // container, so the lookups below search inside it.
        View view = inflater3.inflate(R.layout.layout_hotel_comment_grade, convertView);
        ZTProgressBar gradeView = view.findViewById(R.id.hotelGradeView);
        // The raw average is passed both to the bar and as the displayed text, with no rounding.
        gradeView.progressValue(averageGrade);
        AppViewUtil.setText(view, R.id.txt_grade, String.valueOf(averageGrade));
        AppViewUtil.setText(view, R.id.txt_grade_label, name);
    }

    private void bindCommentDetail(View convertView, HotelCommentDetailType commentDetail) {
        if (PatchDispatcher.getPatch(4345, 9) != null) {
            PatchDispatcher.getPatch(4345, 9).dispatch(9, new Object[]{convertView, commentDetail}, this);
            return;
        }

        // The avatar is a fixed image that does not depend on the comment.
        loadCommenterAvatar(convertView);

        // Each of these fields is shown when it has a value and hidden otherwise.
        if (!TextUtils.isEmpty(commentDetail.getNickName())) {
            AppViewUtil.setVisibility(convertView, R.id.txt_commenter_id, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.txt_commenter_id, commentDetail.getNickName());
            AppViewUtil.setTextBold(convertView, R.id.txt_commenter_id);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_commenter_id, View.GONE);
        }

        if (!TextUtils.isEmpty(commentDetail.getTravelType())) {
            AppViewUtil.setVisibility(convertView, R.id.txt_travel_type, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.txt_travel_type, commentDetail.getTravelType());
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_travel_type, View.GONE);
        }

        if (!TextUtils.isEmpty(commentDetail.getRoomName())) {
            AppViewUtil.setVisibility(convertView, R.id.txt_room_name, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.txt_room_name, commentDetail.getRoomName());
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_room_name, View.GONE);
        }

        if (!TextUtils.isEmpty(commentDetail.getCommentGrade())) {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_grade, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.txt_comment_grade, commentDetail.getCommentGrade());
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_grade, View.GONE);
        }

        if (!TextUtils.isEmpty(commentDetail.getContent())) {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_content, View.VISIBLE);
            // The content is parsed as HTML, so any markup in it is rendered instead of shown as
            // text.
            AppViewUtil.setText(convertView, R.id.txt_comment_content, Html.fromHtml(commentDetail.getContent()));
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_content, View.GONE);
        }

        if (commentDetail.getRatings() != null) {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_score, View.VISIBLE);
            // The score is the overall rating followed by "分". It is shown whenever a ratings
            // object exists, including when the value is 0.
            AppViewUtil.setText(convertView, R.id.txt_comment_score, String.valueOf(commentDetail.getRatings().getRatingOverall()) + "分");
            AppViewUtil.setTextBold(convertView, R.id.txt_comment_score);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_score, View.GONE);
        }

        // buildStayInfo returns an empty string when either date is missing, and that hides the
        // time line.
        String stayInfo = buildStayInfo(commentDetail);
        if (!TextUtils.isEmpty(buildStayInfo(commentDetail))) {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_time, View.VISIBLE);
            AppViewUtil.setText(convertView, R.id.txt_comment_time, stayInfo);
        } else {
            AppViewUtil.setVisibility(convertView, R.id.txt_comment_time, View.GONE);
        }

        // The grid is only bound when the comment has images.
        if (!PubFun.isEmpty(commentDetail.getImageList())) {
            bindPhotoGrid(convertView, commentDetail.getImageList());
        }
    }

    private void loadCommenterAvatar(View convertView) {
        if (PatchDispatcher.getPatch(4345, 10) != null) {
            PatchDispatcher.getPatch(4345, 10).dispatch(10, new Object[]{convertView}, this);
            return;
        }

        String avatar = "http://images.cdn.example/hotel/xiangqingtouty@3x.png";
        // A different fixed image is chosen when AppUtil.isZXApp() is true.
        if (AppUtil.isZXApp())
            avatar = "http://images.cdn.example/hotel/xiangqingtouzx@3x.png";
        ImageView img_commenter = convertView.findViewById(R.id.img_commenter);
        ImageLoader.getInstance(context).display(img_commenter, avatar, R.drawable.bg_transparent);
    }

    private void bindPhotoGrid(View convertView, List<HotelCommentDisplayType> commentDisplayList) {
        if (PatchDispatcher.getPatch(4345, 11) != null) {
            PatchDispatcher.getPatch(4345, 11).dispatch(11, new Object[]{convertView, commentDisplayList}, this);
            return;
        }

        GridView gridView = convertView.findViewById(R.id.grid_comment_photos);
        List<HotelRoomImageItemModel> imgItems = buildImageList(commentDisplayList);
        // At most the first four paired images are shown, and the gallery opened from the grid
        // receives the same capped list.
        if (imgItems.size() > 4) {
            imgItems = imgItems.subList(0, 4);
        }
        final CommentPhotoAdapter adapter = getPhotoAdapter(imgItems);
        gridView.setAdapter(adapter);
    }

    @NonNull
    private CommentPhotoAdapter getPhotoAdapter(List<HotelRoomImageItemModel> photos) {
        if (PatchDispatcher.getPatch(4345, 12) != null) {
            return (CommentPhotoAdapter) PatchDispatcher.getPatch(4345, 12).dispatch(12, new Object[]{photos}, this);
        }

        // The first call builds the shared adapter, and later calls reuse it by swapping its list.
        if (photoAdapter == null) {
            photoAdapter = new CommentPhotoAdapter(photos, context);
        } else {
            photoAdapter.setPhotos(photos);
        }

        return photoAdapter;
    }

    private List<HotelRoomImageItemModel> buildImageList(List<HotelCommentDisplayType> commentDisplayList) {
        if (PatchDispatcher.getPatch(4345, 13) != null) {
            return (List) PatchDispatcher.getPatch(4345, 13).dispatch(13, new Object[]{commentDisplayList}, this);
        }

        // a small image (type 1) is completed by the large image (type 2) that follows it
        List<HotelRoomImageItemModel> list = new ArrayList<>();
        HotelRoomImageItemModel imgItem = null;
        // Entries are read in order. A type 1 entry starts a new item holding the small URL, and a
        // type 2 entry completes the pending item with the large URL and adds it. For [1a, 2a, 2b,
        // 1c] this yields one item (a): 2b has no pending item and is ignored, and 1c is never
        // completed. If two type 1 entries arrive in a row, the first is dropped. Other types are
        // ignored.
        for (HotelCommentDisplayType imgDisplay : commentDisplayList) {
            if (imgDisplay.getImageType() == 1) {
                imgItem = new HotelRoomImageItemModel();
                imgItem.setSmallImageUrl(imgDisplay.getImageUrl());
            } else if (imgDisplay.getImageType() == 2 && imgItem != null) {
                imgItem.setImageUrl(imgDisplay.getImageUrl());
                list.add(imgItem);
                imgItem = null;
            }
        }
        return list;
    }

    private String buildStayInfo(HotelCommentDetailType commentListItem) {
        if (PatchDispatcher.getPatch(4345, 14) != null) {
            return (String) PatchDispatcher.getPatch(4345, 14).dispatch(14, new Object[]{commentListItem}, this);
        }

        // Both dates are required, and if either is empty the result is "".
        if (TextUtils.isEmpty(commentListItem.getCheckInDate()) || TextUtils.isEmpty(commentListItem.getCreateDate())) {
            return "";
        }

        StringBuilder info = new StringBuilder(commentListItem.getCheckInDate());
        info.append("入住");

        // Only the part of the creation time before the first space is kept. If that part is
        // empty, the "发表" clause is left out and only the check-in part remains.
        String date = extractDate(commentListItem.getCreateDate());
        if (!TextUtils.isEmpty(date)) {
            info.append("，").append(date).append("发表");
        }
        return info.toString();
    }

    private String extractDate(String dateTime) {
        if (PatchDispatcher.getPatch(4345, 15) != null) {
            return (String) PatchDispatcher.getPatch(4345, 15).dispatch(15, new Object[]{dateTime}, this);
        }

        // Splits on a single space and keeps the first piece. With no space, the whole string
        // comes back, and a leading space gives "".
        return dateTime.split(" ")[0];
    }

}
