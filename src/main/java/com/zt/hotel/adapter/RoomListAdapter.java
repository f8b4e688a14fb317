/*
 * Turns a HotelRoomModel into the grouped room list of an ExpandableListView. setData and
 * setFilterList both call rebuildList, which filters rooms by feature bits, groups them by base id
 * in the data's baseOrder, lifts the first room with an excitation tag into its own group at the
 * top, and copies a capped slice into visibleRooms. The section callbacks (getCount2,
 * getGroupType2, getChildCount, getChildType2) read visibleRooms together with the expanded and
 * hasMoreRooms flags, and bindView and onBind draw group rows and child rows from the same lists.
 * Clicks open HotelRoomDetailDialog or HotelGalleryDialog through RoomClickTag objects stored on
 * the views, and book buttons carry the room under TAG_MODEL_KEY for the listener given to
 * setOnBookClickListener. Every method first asks PatchDispatcher for an entry under its own
 * number pair and, when one exists, hands the call and its arguments to it instead of running the
 * body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.CountDownTimerView;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.TextViewSpanUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.dialog.HotelGalleryDialog;
import com.zt.hotel.dialog.HotelRoomDetailDialog;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelRoomBasicItemModel;
import com.zt.hotel.model.HotelRoomDetailItemModel;
import com.zt.hotel.model.HotelRoomModel;
import com.zt.hotel.model.HotelRoomSimpleItemModel;
import com.zt.hotel.model.HotelRoomTagItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * 房型列表Adapter
 */
public class RoomListAdapter extends BaseSectionAdapter<HotelRoomModel> implements View.OnClickListener {
    public static final int MAX_COLLAPSED_ROOMS = 4;
    /**
     * View-tag keys for setTag(int, Object) on book buttons. TAG_FLASH_KEY holds whether a type-2
     * room's button sits on the recommended top row, and TAG_MODEL_KEY holds the room model. Both
     * are public so the book click listener supplied from outside can read them back.
     */
    public static final int TAG_FLASH_KEY = 538382872;
    public static final int TAG_MODEL_KEY = 538382873;
    /**
     * Private tag keys for the RoomClickTag stored on detail child rows (TAG_DETAIL_KEY) and on
     * single-room group rows (TAG_SIMPLE_KEY). onClick reads whichever key matches the clicked
     * view's id.
     */
    private static final int TAG_DETAIL_KEY = 538379057;
    private static final int TAG_SIMPLE_KEY = 538379797;

    /**
     * 主要显示数据
     */
    private final List<List<HotelRoomDetailItemModel>> groupedRooms = new ArrayList<>();
    /**
     * 实际显示数据=实际主要显示数据+[查看更多]
     */
    private final List<List<HotelRoomDetailItemModel>> visibleRooms = new ArrayList<>();
    /**
     * 筛选条件
     */
    private final List<HotelFilterItemModel> filterList = new ArrayList<>();
    /**
     * 点击背景框弹出的dialog
     */
    private HotelRoomDetailDialog roomDialog;
    /**
     * 点击查看图片的dialog
     */
    private HotelGalleryDialog galleryDialog;

    /**
     * Colors and pixel sizes are resolved once in the constructor and reused on every bind, so
     * rows never look them up again.
     */
    private int colorOrange, colorMain, colorGrayB, colorGray2, colorGray9, colorWhite,
            paddingSmall, paddingMedium, paddingLarge;
    /**
     * Card icon drawn to the left of coupon tags whose iconTag is 2, 3, 4 or 6. Its bounds are
     * fixed in the constructor because setCompoundDrawables draws a drawable at the bounds it
     * already has.
     */
    private Drawable cardTagDrawable;
    /**
     * 点击事件
     */
    private View.OnClickListener bookClickListener;
    /**
     * ExpandableListView复用，全局ExpandableListView
     */
    private ExpandableListView expandableListView;
    /**
     * 是否显示“查看更多房型”
     */
    private boolean hasMoreRooms = false;
    /**
     * 热售结束后是否尚未刷新列表
     */
    private boolean countDownRunning = true;
    /**
     * 热售开始后是否尚未切换为结束倒计时
     */
    private boolean countDownPending = true;
    /**
     * 展开收起 true 全部展开  false 只显示6条
     */
    private boolean expanded;
    /**
     * expandableListView 二级列表Adapter
     */
    private MultiSectionAdapter expandAdapter;
    /**
     * 是否已点击过“查看更多房型”
     */
    private boolean expandedOnce;
    /**
     * Number of groups shown before the more-rooms row appears. It is also the child index from
     * which a collapsed group draws its text row. Example: with 7 groups and no earlier tap,
     * visibleRooms holds groups 0 to 4, and group 4 is drawn as the more-rooms text instead of its
     * rooms.
     */
    final int collapseLimit = 5;
    /**
     * Group row layouts returned by getGroupTypes. getGroupType2 must only return one of these
     * three ids.
     */
    final int[] layoutIds = new int[]{
            R.layout.layout_hotel_detail_room_simple_item_best_facility,
            R.layout.layout_hotel_detail_room_simple_item,
            R.layout.layout_item_text
    };
    /**
     * Child row layouts. Index 0 is the collapsed-group text row and index 1 is the full room
     * detail row; getChildType2 picks between them.
     */
    final int[] childLayoutIds = new int[]{
            R.layout.layout_item_text,
            R.layout.layout_hotel_detail_room_detail_item
    };

    /**
     * Click payload attached to room images and rows and handed to showRoomDialog or
     * showGalleryDialog. expandable marks a group row holding several rooms, and bookable drives
     * the dialog's button. bindFlashSaleState changes bookable and flashFinished in place after
     * creation, so the binding code must store the tag on the view before bindFlashSale runs.
     */
    static class RoomClickTag {
        HotelRoomDetailItemModel room;
        int position;
        boolean expandable;
        boolean bookable;
        boolean flashFinished;

        public RoomClickTag(HotelRoomDetailItemModel room, int position, boolean expandable, boolean bookable, boolean flashFinished) {
            this.room = room;
            this.position = position;
            this.expandable = expandable;
            this.bookable = bookable;
            this.flashFinished = flashFinished;
        }
    }

    /**
     * Toggles child expansion for every group at once, because expanded is a single flag. After
     * the redraw, getChildCount stops capping groups at six and getChildType2 no longer yields the
     * text row, so the text row itself disappears.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(4361, 1) != null) {
                PatchDispatcher.getPatch(4361, 1).dispatch(1, new Object[]{v}, this);
            } else {
                expanded = !expanded;
                if (expandAdapter != null) {
                    expandAdapter.notifyDataSetChanged();
                }
            }

        }
    };

    /**
     * Runs when the more-rooms row is tapped. That row shows only while hasMoreRooms is true, so
     * the toggle clears it. expandedOnce is recorded so later rebuilds never cap the groups again,
     * and visibleRooms is replaced with every grouped room before the expandable adapter redraws.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(4362, 1) != null) {
                PatchDispatcher.getPatch(4362, 1).dispatch(1, new Object[]{v}, this);
            } else {
                hasMoreRooms = !hasMoreRooms;
                expandedOnce = true;
                visibleRooms.clear();
                visibleRooms.addAll(groupedRooms);
                if (expandAdapter != null) {
                    expandAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Resolves colors, paddings and the card drawable from the context once. The drawable's bounds
     * are set to its minimum size so that it actually appears when passed to setCompoundDrawables.
     */
    public RoomListAdapter(Context context) {
        super(context);
        colorOrange = AppViewUtil.getColorById(context, R.color.hotel_ty_orange_zx_red);
        colorMain = AppViewUtil.getColorById(context, R.color.hotel_main_color);
        colorGrayB = ResourcesCompat.getColor(context.getResources(), R.color.gray_b, null);
        colorGray2 = ResourcesCompat.getColor(context.getResources(), R.color.gray_2, null);
        colorGray9 = ResourcesCompat.getColor(context.getResources(), R.color.gray_9, null);
        colorWhite = ResourcesCompat.getColor(context.getResources(), R.color.white, null);
        paddingSmall = context.getResources().getDimensionPixelSize(R.dimen.px_3);
        paddingMedium = context.getResources().getDimensionPixelSize(R.dimen.px_5);
        paddingLarge = context.getResources().getDimensionPixelSize(R.dimen.px_42);
        cardTagDrawable = context.getResources().getDrawable(R.drawable.ic_hotel_query_list_card);
        cardTagDrawable.setBounds(
                0,
                0,
                cardTagDrawable.getMinimumWidth(),
                cardTagDrawable.getMinimumHeight());
    }

    /**
     * The list view is used by collapseAllGroups and is handed to the room dialog when
     * ensureDialog first creates it. Set it before any row can be clicked.
     */
    public void setExpandableListView(ExpandableListView expandableListView) {
        if (PatchDispatcher.getPatch(4359, 1) != null) {
            PatchDispatcher.getPatch(4359, 1).dispatch(1, new Object[]{expandableListView}, this);
        } else {
            this.expandableListView = expandableListView;
        }
    }

    public View.OnClickListener getOnBookClickListener() {
        if (PatchDispatcher.getPatch(4359, 2) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(4359, 2).dispatch(2, new Object[0], this);
        } else {
            return bookClickListener;
        }
    }

    /**
     * Listener for book buttons. It is read on every bind, but it is copied into the room dialog
     * only once, when ensureDialog creates that dialog, so a later change does not reach a dialog
     * that already exists.
     */
    public void setOnBookClickListener(View.OnClickListener bookClickListener) {
        if (PatchDispatcher.getPatch(4359, 3) != null) {
            PatchDispatcher.getPatch(4359, 3).dispatch(3, new Object[]{bookClickListener}, this);
        } else {
            this.bookClickListener = bookClickListener;
        }
    }

    /**
     * Stores the model through the base class, then rebuilds the groups. The data field must be
     * set first because buildGroupedRooms and filterRooms read it.
     */
    @Override
    public void setData(HotelRoomModel data) {
        if (PatchDispatcher.getPatch(4359, 4) != null) {
            PatchDispatcher.getPatch(4359, 4).dispatch(4, new Object[]{data}, this);
        } else {
            super.setData(data);
            rebuildList();
        }
    }

    /**
     * Copies the filters instead of keeping the caller's list, so later changes to that list have
     * no effect until this is called again. Passing null clears every filter, and matchesFilter
     * then accepts every room.
     */
    public void setFilterList(List<HotelFilterItemModel> filterList) {
        if (PatchDispatcher.getPatch(4359, 5) != null) {
            PatchDispatcher.getPatch(4359, 5).dispatch(5, new Object[]{filterList}, this);
        } else {
            this.filterList.clear();
            if (filterList != null) {
                this.filterList.addAll(filterList);
            }
            rebuildList();
        }
    }

    /**
     * Adapter that the two click listeners notify and that collapseAllGroups uses to count groups.
     */
    public void setExpandableAdapter(MultiSectionAdapter expandAdapter) {
        if (PatchDispatcher.getPatch(4359, 6) != null) {
            PatchDispatcher.getPatch(4359, 6).dispatch(6, new Object[]{expandAdapter}, this);
        } else {
            this.expandAdapter = expandAdapter;
        }
    }

    /**
     * Rebuilds groupedRooms and visibleRooms from data and filterList. Groups are collapsed first,
     * while the adapter still reports the old group count. Example: with groups A, B and C and a
     * recommended room r in B, r is taken out of B, and B is dropped if it empties. The exception
     * is a type-2 room whose sale has not started, which stays in B. Then [r] is put first, giving
     * [r], A, B, C.
     */
    private void rebuildList() {
        if (PatchDispatcher.getPatch(4359, 7) != null) {
            PatchDispatcher.getPatch(4359, 7).dispatch(7, new Object[0], this);
        } else {
            collapseAllGroups();
            visibleRooms.clear();
            List<List<HotelRoomDetailItemModel>> rooms = buildGroupedRooms();
            // When no group survives filtering, visibleRooms stays empty and getCount2 returns
            // zero.
            if (!rooms.isEmpty()) {
                HotelRoomDetailItemModel excitationItem = findExcitationItem(rooms);
                groupedRooms.clear();
                if (!PubFun.isEmpty(rooms) && excitationItem != null) {
                    //过滤推荐的房型
                    if (!isActivityFlash(excitationItem) || !isFlashSaleActive(excitationItem)) {
                        removeDuplicateRoom(rooms, excitationItem);
                    }
                    List<HotelRoomDetailItemModel> recommendedRoom = new ArrayList<>();
                    recommendedRoom.add(excitationItem);
                    groupedRooms.add(0, recommendedRoom);
                }
                groupedRooms.addAll(rooms);
                //只在未点击过“查看更多房型”时收起
                if (!expandedOnce && groupedRooms.size() >= collapseLimit) {
                    hasMoreRooms = true;
                    visibleRooms.addAll(groupedRooms.subList(0, collapseLimit));
                } else {
                    hasMoreRooms = false;
                    visibleRooms.addAll(groupedRooms);
                }
            }
        }
    }

    /**
     * Collapses each group index the expand adapter currently reports, so rows expanded before a
     * rebuild do not stay open over different data. Nothing happens when the list view or the
     * adapter has not been set.
     */
    private void collapseAllGroups() {
        if (PatchDispatcher.getPatch(4359, 8) != null) {
            PatchDispatcher.getPatch(4359, 8).dispatch(8, new Object[0], this);
        } else {
            if (expandableListView != null && expandAdapter != null && expandAdapter.getGroupCount() > 0) {
                for (int i = 0, count = expandAdapter.getGroupCount(); i < count; i++) {
                    expandableListView.collapseGroup(i);
                }
            }
        }
    }

    /**
     * Removes, in place, every room whose id equals the recommended room's id, including the
     * recommended object itself, and drops any group left empty. Both indexes step back after a
     * removal so the element that slid into the freed slot is also checked. After a group is
     * dropped, its now-empty list ends the inner loop.
     */
    private void removeDuplicateRoom(List<List<HotelRoomDetailItemModel>> rooms, HotelRoomDetailItemModel excitationItem) {
        if (PatchDispatcher.getPatch(4359, 9) != null) {
            PatchDispatcher.getPatch(4359, 9).dispatch(9, new Object[]{rooms, excitationItem}, this);
        } else {
            //删除重复的
            for (int i = 0; i < rooms.size(); i++) {
                List<HotelRoomDetailItemModel> room = rooms.get(i);
                for (int j = 0; j < room.size(); j++) {
                    HotelRoomDetailItemModel item = room.get(j);
                    if (TextUtils.equals(item.getRoomId(), excitationItem.getRoomId())) {
                        room.remove(item);
                        if (PubFun.isEmpty(room)) {
                            rooms.remove(i);
                            i--;
                        }
                        j--;
                    }
                }
            }
        }
    }

    /**
     * 查找第一个 ExcitationTag 不为空的推荐房间
     *
     * @param rooms 所有房间
     * @return 可推荐的房间
     */
    private HotelRoomDetailItemModel findExcitationItem(List<List<HotelRoomDetailItemModel>> rooms) {
        if (PatchDispatcher.getPatch(4359, 10) != null) {
            return (HotelRoomDetailItemModel) PatchDispatcher.getPatch(4359, 10).dispatch(10, new Object[]{rooms}, this);
        } else {
            // Groups are scanned in display order and rooms in group order, so the earliest room
            // with a non-empty excitation tag wins. The result stays null when no room has one,
            // and rebuildList then adds no recommended group.
            HotelRoomDetailItemModel recommendedRoom = null;
            for (List<HotelRoomDetailItemModel> room : rooms) {
                for (HotelRoomDetailItemModel detail : room) {
                    if (!TextUtils.isEmpty(detail.getExcitationTag())) {
                        recommendedRoom = detail;
                        break;
                    }
                }
                if (recommendedRoom != null) {
                    break;
                }
            }
            return recommendedRoom;
        }
    }

    /**
     * Returns the adapter's own filter list, not a copy.
     */
    public List<HotelFilterItemModel> getFilterList() {
        if (PatchDispatcher.getPatch(4359, 11) != null) {
            return (List<HotelFilterItemModel>) PatchDispatcher.getPatch(4359, 11).dispatch(11, new Object[0], this);
        } else {
            return filterList;
        }
    }

    @Override
    void bindView(int groupPosition, int childPosition, View convertView, ViewHolder holder, boolean isLastChild) {
        if (PatchDispatcher.getPatch(4359, 12) != null) {
            PatchDispatcher.getPatch(4359, 12).dispatch(12, new Object[]{new Integer(groupPosition), new Integer(childPosition), convertView, holder, new Byte(isLastChild ? (byte) 1 : (byte) 0)}, this);
        } else {
            // The group index used for the layout type, the room data and the child count is
            // childPosition, which indexes visibleRooms. groupPosition is only stored in the click
            // tags. The more-rooms row gets expandClickListener; every other row shows one chosen
            // room of its group.
            if (getGroupType2(childPosition) == R.layout.layout_item_text) {
                TextView moreTV = (TextView) holder.findView(convertView, R.id.item_text);
                moreTV.setOnClickListener(expandClickListener);
                moreTV.setText("查看更多房型");
            } else {
                // findLowestPriceRoom also writes the group's merged promotion names onto the
                // chosen room. bindPromotionTags reads them when the group holds several rooms.
                HotelRoomDetailItemModel room = findLowestPriceRoom(visibleRooms, childPosition);
                ImageView iconImage = (ImageView) holder.findView(convertView, R.id.hotel_room_simple_image);
                TextView titleText = (TextView) holder.findView(convertView, R.id.hotel_room_simple_feature);
                //room图片标签
                TextView imgTag = (TextView) holder.findView(convertView, R.id.tv_hotel_room_image_tag);
                TextView subTitleText = (TextView) holder.findView(convertView, R.id.hotel_room_simple_feature_detail_1);
                LinearLayout tagLayout = (LinearLayout) holder.findView(convertView, R.id.hotel_room_simple_feature_detail_3);
                LinearLayout foldTag = (LinearLayout) holder.findView(convertView, R.id.hotel_room_simple_feature_detail_4);

                ImageLoader.getInstance(context).display(iconImage, room.getRoomUrl(), R.drawable.hotel_bg_room_default_image);

                titleText.setText(room.getBaseName());
                AppViewUtil.setTextBold(titleText);

                bindRoomTags(tagLayout, room);
                // A group with several rooms gets the expand header, with merged tags and the
                // lowest-price label. A single-room group shows its sub-room name and can be
                // booked straight from this row.
                int childCount = getChildCount(childPosition);
                CharSequence basicInfo = buildBasicInfo(room, childCount);
                subTitleText.setText(basicInfo);

                if (childCount > 1) {
                    bindPromotionTags(foldTag, room, true);
                    bindExpandPanel(convertView, holder, isLastChild, room, tagLayout, childPosition);
                    AppViewUtil.setVisibility(convertView, R.id.hotel_room_simple_price_lowest_text, View.VISIBLE);
                } else {
                    bindPromotionTags(foldTag, room, false);
                    titleText.setText(room.getSubRoomName());
                    bindBookPanel(groupPosition, childPosition, convertView, holder, room, tagLayout);
                    AppViewUtil.setVisibility(convertView, R.id.hotel_room_simple_price_lowest_text, View.GONE);
                }

                // The image tag must be set before bindFlashSale, because bindFlashSaleState edits
                // the flashFinished and bookable fields of this same object.
                iconImage.setTag(new RoomClickTag(room, groupPosition, childCount > 1, true, false));

                iconImage.setOnClickListener(this);

                TextView flashSale = (TextView) holder.findView(convertView, R.id.hotel_room_simple_before_flash_sale);
                // Only the recommended top row handles flash-sale state. In every other row, a
                // type-2 room hides its remaining-count tag, and all rows hide the pre-sale label
                // and the image remark tag.
                if (isBestFacilityItem(childPosition)) {
                    bindFlashSale(convertView, room, flashSale, iconImage);
                } else {
                    //不合并的时候正常显示
                    if (isActivityFlash(room)) {
                        AppViewUtil.setVisibility(convertView, R.id.hotel_room_simple_num_tag, View.GONE);
                    }
                    flashSale.setVisibility(View.GONE);
                    AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_image_tag, View.GONE);
                }
                // The image-count badge gives way to the image remark tag. Otherwise it shows the
                // number of images, for example 3 images gives 3张, and it is hidden when the list
                // is empty.
                if (imgTag.getVisibility() == View.VISIBLE) {
                    AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_image_num, View.GONE);
                } else if (!PubFun.isEmpty(room.getImageList())) {
                    AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_image_num, View.VISIBLE);
                    AppViewUtil.setText(convertView, R.id.tv_hotel_room_image_num, room.getImageList().size() + "张");
                } else {
                    AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_image_num, View.GONE);
                }

                // The room source text is shown only when the base class's hasEventKey() is true
                // and the room has a non-empty source.
                if (hasEventKey()) {
                    bindRoomSource(convertView, room);
                } else {
                    AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_source, View.GONE);
                }
            }
        }
    }

    private boolean isBestFacilityItem(int childPosition) {
        if (PatchDispatcher.getPatch(4359, 13) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 13).dispatch(13, new Object[]{new Integer(childPosition)}, this);
        } else {
            // True when the row at this index uses the best-facility layout. That means it is the
            // single recommended group at position 0 and is not being drawn as the more-rooms row.
            return getGroupType2(childPosition) == R.layout.layout_hotel_detail_room_simple_item_best_facility;
        }
    }

    private void bindBookPanel(int groupPosition, int childPosition, View convertView, ViewHolder
            holder, HotelRoomDetailItemModel room, LinearLayout tagLayout) {
        if (PatchDispatcher.getPatch(4359, 14) != null) {
            PatchDispatcher.getPatch(4359, 14).dispatch(14, new Object[]{new Integer(groupPosition), new Integer(childPosition), convertView, holder, room, tagLayout}, this);
        } else {
            // Sets up a single-room group row for direct booking. The whole row opens the room
            // dialog through TAG_SIMPLE_KEY, and the book button carries the room under
            // TAG_MODEL_KEY and calls the outside book listener. An unbookable room gets 订完, a
            // gray price and a gray coupon background instead of 预订 and orange.
            AppViewUtil.setVisibility(convertView, R.id.hotel_room_ll_expand_price, View.GONE);
            AppViewUtil.setVisibility(convertView, R.id.hotel_room_ll_no_expand_price, View.VISIBLE);

            // The row is made clickable again here because bindExpandPanel turns clicks off, and a
            // recycled view may arrive in that state.
            convertView.setOnClickListener(this);
            convertView.setClickable(true);
            convertView.setTag(TAG_SIMPLE_KEY, new RoomClickTag(room, groupPosition, false, true, false));
            View bookLayout = holder.findView(convertView, R.id.hotel_room_simple_book);
            bookLayout.setVisibility(View.VISIBLE);

            TextView bookTitle = (TextView) holder.findView(bookLayout, R.id.hotel_book_item_title);
            TextView bookAddition = (TextView) holder.findView(bookLayout, R.id.hotel_book_item_addition);
            TextView bookNum = (TextView) holder.findView(convertView, R.id.hotel_room_simple_num_tag);
            TextView bookPrice = (TextView) holder.findView(convertView, R.id.hotel_room_simple_price_no_expand);
            TextView mText = (TextView) holder.findView(convertView, R.id.hotel_room_simple_coupon_no_expand);

            bindCouponTag(room, mText);
            bookLayout.setEnabled(room.canBook());
            bookTitle.setEnabled(room.canBook());
            bookAddition.setEnabled(room.canBook());
            if (room.canBook()) {
                bookTitle.setText("预订");
                bookPrice.setText(buildPriceText(room, true, childPosition, R.color.hotel_ty_orange_zx_red));
            } else {
                bookTitle.setText("订完");
                bookPrice.setText(buildPriceText(room, true, childPosition, R.color.gray_9));
                mText.setBackgroundResource(R.color.gray_c);
            }
            // Payment label order: pay type 1 wins, then a guarantee of type 0. Everything else,
            // including a missing guarantee, reads 担保.
            if (room.getPayType() == 1) {
                bookAddition.setText("在线付");
            } else if (room.getGuaranteeInfo() != null && room.getGuaranteeInfo().getType() == 0) {
                bookAddition.setText("到店付");
            } else {
                bookAddition.setText("担保");
            }
            if (room.canBook()) {
                bookAddition.setTextColor(colorOrange);
            } else {
                bookAddition.setTextColor(colorGrayB);
            }
            // The display price is stored on the model only when price info exists, because
            // getDisplayPrice reads price info without a null check.
            if (room.getPriceInfo() != null) {
                room.setShowPrice(getDisplayPrice(room, childPosition));
            }
            bookLayout.setTag(TAG_MODEL_KEY, room);
            // The flash flag is written only for type-2 rooms: true on the recommended top row,
            // false elsewhere.
            if (isActivityFlash(room)) {
                if (isBestFacilityItem(childPosition)) {
                    bookLayout.setTag(TAG_FLASH_KEY, true);
                } else {
                    bookLayout.setTag(TAG_FLASH_KEY, false);
                }
            }
            bookLayout.setOnClickListener(getOnBookClickListener());

            // The remaining count appears only when the room has count text and can be booked.
            if (!TextUtils.isEmpty(room.getNum()) && room.canBook()) {
                bookNum.setVisibility(View.VISIBLE);
                bookNum.setText(room.getNum());
            } else {
                bookNum.setVisibility(View.GONE);
            }
            tagLayout.setVisibility(View.VISIBLE);
            TextView origin_price = convertView.findViewById(R.id.hotel_room_simple_origin_price_no_expand);
            bindOriginPrice(origin_price, room, true);
        }
    }

    private void bindExpandPanel(View convertView, ViewHolder holder, boolean isLastChild, HotelRoomDetailItemModel model, LinearLayout tagLayout, int position) {
        if (PatchDispatcher.getPatch(4359, 15) != null) {
            PatchDispatcher.getPatch(4359, 15).dispatch(15, new Object[]{convertView, holder, new Byte(isLastChild ? (byte) 1 : (byte) 0), model, tagLayout, new Integer(position)}, this);
        } else {
            // Sets up the header of a group holding several rooms. The row itself is not
            // clickable, the booking controls and count tag are hidden, and the expand price panel
            // is shown. The arrow points up when isLastChild is true and down otherwise.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            AppViewUtil.setVisibility(convertView, R.id.hotel_room_simple_book, View.GONE);
            AppViewUtil.setVisibility(convertView, R.id.hotel_room_ll_expand_price, View.VISIBLE);
            AppViewUtil.setVisibility(convertView, R.id.hotel_room_ll_no_expand_price, View.GONE);
            AppViewUtil.setVisibility(convertView, R.id.hotel_room_simple_num_tag, View.GONE);
            TextView pricePanel = (TextView) holder.findView(convertView, R.id.hotel_room_simple_price);
            TextView mText = (TextView) holder.findView(convertView, R.id.hotel_room_simple_coupon);
            IcoView flagIcon = (IcoView) holder.findView(convertView, R.id.hotel_room_expand_arrow);

            bindCouponTag(model, mText);
            // The header's bookability comes from the base room entry with the same base id. When
            // that entry cannot be booked, the price turns gray, and the coupon view is reused to
            // show 已订完 with no drawable or background. When no base entry is found, the price
            // stays orange.
            HotelRoomSimpleItemModel baseRoomModel = findSimpleRoom(model);
            if (baseRoomModel != null && !baseRoomModel.isCanBookFlag()) {
                pricePanel.setText(buildPriceText(model, true, position, R.color.gray_9));
                mText.setVisibility(View.VISIBLE);
                mText.setCompoundDrawables(null, null, null, null);
                mText.setBackgroundResource(R.color.transparent);
                mText.setTextColor(AppViewUtil.getColorById(context, R.color.gray_9));
                mText.setText("已订完");
            } else {
                pricePanel.setText(buildPriceText(model, true, position, R.color.hotel_ty_orange_zx_red));
            }
            flagIcon.setIconText(isLastChild ? context.getResources().getString(R.string.ico_font_arrow_up_057) : context.getResources().getString(R.string.ico_font_arrow_down_052));
            tagLayout.setVisibility(View.GONE);

            TextView origin_price = convertView.findViewById(R.id.hotel_room_simple_origin_price);
            bindOriginPrice(origin_price, model, true);
        }
    }

    private void bindFlashSale(View convertView, HotelRoomDetailItemModel room, TextView
            flashSale, ImageView iconImage) {
        if (PatchDispatcher.getPatch(4359, 16) != null) {
            PatchDispatcher.getPatch(4359, 16).dispatch(16, new Object[]{convertView, room, flashSale, iconImage}, this);
        } else {
            // Called only for the recommended top row. Type-2 rooms go through the flash-sale
            // state; any other room hides the pre-sale label and the countdown views. The image
            // remark and the excitation tag are shown in bold when present and hidden when empty.
            if (isActivityFlash(room)) {
                //活动类型=2
                bindFlashSaleState(convertView, room, flashSale, iconImage);
            } else {
                flashSale.setVisibility(View.GONE);
                AppViewUtil.setVisibility(convertView, R.id.tv_count_down_label, View.GONE);
                AppViewUtil.setVisibility(convertView, R.id.view_flash_sale_count_down, View.GONE);
            }
            // Passing true shows the struck price even for type-2 rooms; bindOriginPrice hides it
            // for those only when this flag is false.
            TextView origin_price_no_expand = convertView.findViewById(R.id.hotel_room_simple_origin_price_no_expand);
            bindOriginPrice(origin_price_no_expand, room, true);

            if (TextUtils.isEmpty(room.getImgRemark())) {
                AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_image_tag, View.GONE);
            } else {
                AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_image_tag, View.VISIBLE);
                AppViewUtil.setText(convertView, R.id.tv_hotel_room_image_tag, room.getImgRemark());
                AppViewUtil.setTextBold(convertView, R.id.tv_hotel_room_image_tag);
            }
            //推荐信息
            if (!TextUtils.isEmpty(room.getExcitationTag())) {
                AppViewUtil.setVisibility(convertView, R.id.txt_excitationTag, View.VISIBLE);
                AppViewUtil.setText(convertView, R.id.txt_excitationTag, room.getExcitationTag());
                AppViewUtil.setTextBold(convertView, R.id.txt_excitationTag);
            } else {
                AppViewUtil.setVisibility(convertView, R.id.txt_excitationTag, View.GONE);
            }
        }
    }

    private void bindRoomSource(View convertView, HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 17) != null) {
            PatchDispatcher.getPatch(4359, 17).dispatch(17, new Object[]{convertView, room}, this);
        } else {
            // Shows the room source text, or hides the view when the source is empty.
            if (TextUtils.isEmpty(room.getRoomSource())) {
                AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_source, View.GONE);
            } else {
                AppViewUtil.setVisibility(convertView, R.id.tv_hotel_room_source, View.VISIBLE);
                AppViewUtil.setText(convertView, R.id.tv_hotel_room_source, room.getRoomSource());
            }
        }
    }

    private void startCountDown(View convertView, HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 18) != null) {
            PatchDispatcher.getPatch(4359, 18).dispatch(18, new Object[]{convertView, room}, this);
        } else {
            // The countdown shows only when the room has a start time. The start target is loaded
            // only while both adapter-wide flags are still true, so after any row has moved to a
            // later phase, later binds start the view without loading the start time. When it
            // finishes, updateCountDown picks the next phase for this view and room.
            CountDownTimerView countDownView = convertView.findViewById(R.id.view_flash_sale_count_down);
            if (!TextUtils.isEmpty(room.getStartTime())) {
                countDownView.setVisibility(View.VISIBLE);
                AppViewUtil.setVisibility(convertView, R.id.tv_count_down_label, View.VISIBLE);
                if (countDownRunning) {
                    if (countDownPending) {
                        countDownView.setFutureTimeDate(room.getStartTime());
                    }
                }
                countDownView.setOnFinishListener(new CountDownTimerView.OnCountDownFinishListener() {
                    @Override
                    public void onCountDownFinish() {
                        if (PatchDispatcher.getPatch(4360, 1) != null) {
                            PatchDispatcher.getPatch(4360, 1).dispatch(1, new Object[0], this);
                        } else {
                            updateCountDown(convertView, room);
                        }
                    }
                });
                countDownView.start();
            } else {
                AppViewUtil.setVisibility(convertView, R.id.tv_count_down_label, View.GONE);
                countDownView.setVisibility(View.GONE);
            }
        }
    }

    private void bindFlashSaleState(View convertView, HotelRoomDetailItemModel room, TextView flashSale, ImageView iconImage) {
        if (PatchDispatcher.getPatch(4359, 19) != null) {
            PatchDispatcher.getPatch(4359, 19).dispatch(19, new Object[]{convertView, room, flashSale, iconImage}, this);
        } else {
            // Any click tags on this row are marked flashFinished before the time is checked, so
            // every type-2 recommended row passes that flag to the dialog. The coupon view is
            // hidden whatever the phase.
            RoomClickTag tag = (RoomClickTag) convertView.getTag(TAG_SIMPLE_KEY);
            if (tag != null) {
                tag.flashFinished = true;
            }
            RoomClickTag imageTag = (RoomClickTag) iconImage.getTag();
            if (imageTag != null) {
                imageTag.flashFinished = true;
            }

            TextView mText = convertView.findViewById(R.id.hotel_room_simple_coupon_no_expand);
            mText.setVisibility(View.GONE);
            // Before the sale starts, the row shows the start time as HH:mm followed by 开抢 and
            // hides the book button and the expand price. Clearing bookable on both tags disables
            // the dialog's button. The countdown starts in both branches.
            if (isFlashSaleActive(room)) {
                //热售未开始
                flashSale.setVisibility(View.VISIBLE);
                String timeStr = DateUtil.formatDate(room.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                flashSale.setText(timeStr + "开抢");
                AppViewUtil.setVisibility(convertView, R.id.hotel_room_simple_book, View.GONE);
                AppViewUtil.setVisibility(convertView, R.id.hotel_room_ll_expand_price, View.GONE);
                flashSale.setOnClickListener(null);
                if (imageTag != null) {
                    imageTag.bookable = false;
                }
                if (tag != null) {
                    tag.bookable = false;
                }
            } else {
                flashSale.setVisibility(View.GONE);
            }
            startCountDown(convertView, room);
        }
    }

    /**
     * 是否为热售活动且热售尚未开始
     */
    private boolean isFlashSaleActive(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 20) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 20).dispatch(20, new Object[]{room}, this);
        } else {
            // True only for type-2 rooms, and only while DateUtil.isOutCurrentTimePrecise returns
            // false for the start time parsed as yyyy-MM-dd HH:mm:ss.
            return isActivityFlash(room) && !DateUtil
                    .isOutCurrentTimePrecise(room.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        }
    }

    private void bindCouponTag(HotelRoomDetailItemModel model, TextView mText) {
        if (PatchDispatcher.getPatch(4359, 21) != null) {
            PatchDispatcher.getPatch(4359, 21).dispatch(21, new Object[]{model, mText}, this);
        } else {
            // An empty coupon tag hides the view. Otherwise the text is white and iconTag picks
            // the background: 2, 3 and 4 map to card_2, card_3 and card_4, and 6 maps to card_5.
            // Those four values also get the card icon; any other value gets the plain tag
            // background and no icon.
            if (TextUtils.isEmpty(model.getCouponTag())) {
                mText.setVisibility(View.GONE);
            } else {
                mText.setVisibility(View.VISIBLE);
                mText.setText(model.getCouponTag());
                mText.setTextColor(AppViewUtil.getColorById(context, R.color.white));
                if (model.getIconTag() == 2) {
                    mText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_2);
                    mText.setCompoundDrawables(cardTagDrawable, null, null, null);
                } else if (model.getIconTag() == 3) {
                    mText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_3);
                    mText.setCompoundDrawables(cardTagDrawable, null, null, null);
                } else if (model.getIconTag() == 4) {
                    mText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_4);
                    mText.setCompoundDrawables(cardTagDrawable, null, null, null);
                } else if (model.getIconTag() == 6) {
                    mText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_5);
                    mText.setCompoundDrawables(cardTagDrawable, null, null, null);
                } else {
                    mText.setCompoundDrawables(null, null, null, null);
                    mText.setBackgroundResource(R.drawable.bg_hotel_query_list_tag);
                }
            }
        }
    }

    /**
     * 当前房型活动类型是否为2
     */
    private boolean isActivityFlash(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 22) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 22).dispatch(22, new Object[]{room}, this);
        } else {
            // Every flash-sale check in the adapter goes through this single comparison with
            // activity type 2.
            return room.getActivityType() == 2;
        }
    }

    /**
     * 显示划线价格
     */
    private void bindOriginPrice(TextView view, HotelRoomDetailItemModel room, boolean hasFlashSale) {
        if (PatchDispatcher.getPatch(4359, 23) != null) {
            PatchDispatcher.getPatch(4359, 23).dispatch(23, new Object[]{view, room, new Byte(hasFlashSale ? (byte) 1 : (byte) 0)}, this);
        } else {
            // The struck price is the price info's discount price, and a zero value or missing
            // price info hides the view. When hasFlashSale is false a type-2 room also hides it,
            // which is how detail rows drop it. setFlags replaces every paint flag with
            // strike-through plus anti-alias instead of adding to the existing flags.
            double originPrice = 0;
            if (room.getPriceInfo() != null) {
                originPrice = room.getPriceInfo().getDiscountPrice();
            }

            if (originPrice != 0) {
                if (hasFlashSale || !isActivityFlash(room)) {
                    view.setText("¥" + PubFun.subZeroAndDot(originPrice));
                    //添加删除中划线
                    view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void updateCountDown(View convertView, HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 24) != null) {
            PatchDispatcher.getPatch(4359, 24).dispatch(24, new Object[]{convertView, room}, this);
        } else {
            // Runs when a row's countdown finishes and chooses the next phase. Before the start,
            // it restarts toward the start time. Inside the sale window, the first row to arrive
            // relabels to 距结束, counts toward the end time and posts a list update. After the end,
            // the first row to arrive posts an update and hides the countdown. The flags are
            // shared by all rows, so each switch happens once per adapter.
            CountDownTimerView countDownTimerView =
                    (CountDownTimerView) convertView.findViewById(R.id.view_flash_sale_count_down);
            countDownTimerView.setVisibility(View.VISIBLE);
            if (isFlashSaleActive(room)) {
                AppViewUtil.setText(convertView, R.id.tv_count_down_label, "距开始");
                //显示热售活动距热售开始的剩余时间
                countDownTimerView.setFutureTimeDate(room.getStartTime());
                //开始倒计时
                countDownTimerView.start();
            } else if (isInSaleTime(room)) {//处于热售时间段内
                if (countDownPending) {
                    countDownPending = false;
                    AppViewUtil.setText(convertView, R.id.tv_count_down_label, "距结束");
                    //显示热售活动距热售结束的剩余时间
                    countDownTimerView.setFutureTimeDate(room.getEndTime());
                    //开始倒计时
                    countDownTimerView.start();
                    postUpdateList();
                }
            } else {//热售已结束
                if (countDownRunning) {
                    countDownRunning = false;
                    postUpdateList();
                    countDownTimerView.setVisibility(View.GONE);
                    AppViewUtil.setVisibility(convertView, R.id.tv_count_down_label, View.GONE);
                }
            }
        }
    }

    private void postUpdateList() {
        if (PatchDispatcher.getPatch(4359, 25) != null) {
            PatchDispatcher.getPatch(4359, 25).dispatch(25, new Object[0], this);
        } else {
            // Posts the value 1 under the EventBus tag UPDATE_LIST. Subscribers registered for
            // that tag decide how to refresh.
            EventBus.getDefault().post(1, "UPDATE_LIST");
        }
    }

    /**
     * 是否在时间段内
     */
    private boolean isInSaleTime(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 26) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 26).dispatch(26, new Object[]{room}, this);
        } else {
            // Delegates to DateUtil.betweenTheTimePrecise with the room's start and end time
            // strings.
            return DateUtil.betweenTheTimePrecise(room.getStartTime(), room.getEndTime());
        }
    }

    /**
     * 找到最低价或者推荐房型（展开前只显示一条）
     *
     * @return 返回一条推荐的
     */
    private HotelRoomDetailItemModel findLowestPriceRoom(List<List<HotelRoomDetailItemModel>> groupData, int groupPosition) {
        if (PatchDispatcher.getPatch(4359, 27) != null) {
            return (HotelRoomDetailItemModel) PatchDispatcher.getPatch(4359, 27).dispatch(27, new Object[]{groupData, new Integer(groupPosition)}, this);
        } else {
            // The result defaults to the group's first room, and the loop stops at the first base
            // room whose base id equals that room's. Within the group, a room matches when its id
            // equals the base room's lowest-price room id and its mark id is empty or equals the
            // lowest mark id; the last match wins. Example: group [a, b] whose base room names b
            // returns b.
            List<HotelRoomDetailItemModel> roomList = groupData.get(groupPosition);

            HotelRoomDetailItemModel lowestRoom = roomList.get(0);
            List<HotelRoomSimpleItemModel> simpleList = data.getBaseRoomList();

            List<String> promotionList = new ArrayList<String>();
            // The HashSet removes promotion names repeated across rooms, so the merged list has no
            // fixed order. It is filled only when a base room matches; otherwise the chosen room
            // gets an empty list.
            Set<String> set = new HashSet<String>();

            for (HotelRoomSimpleItemModel simple : simpleList) {
                if (TextUtils.isEmpty(lowestRoom.getBaseId()) || !lowestRoom.getBaseId().equals(simple.getBaseId())) {
                    //保证一致
                    continue;
                }
                for (HotelRoomDetailItemModel model : roomList) {
                    set.addAll(model.getPromotionNamelist());
                    if (!TextUtils.isEmpty(model.getRoomId()) && model.getRoomId().equals(simple.getLowestPriceRoomId()) &&
                            (TextUtils.isEmpty(model.getMarkId()) || model.getMarkId().equals(simple.getLowestMarkId()))) {
                        lowestRoom = model;
                    }
                }
                break;
            }
            promotionList.addAll(set);
            lowestRoom.setGroupPromotionNameList(promotionList);
            return lowestRoom;
        }
    }

    private HotelRoomSimpleItemModel findSimpleRoom(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 28) != null) {
            return (HotelRoomSimpleItemModel) PatchDispatcher.getPatch(4359, 28).dispatch(28, new Object[]{room}, this);
        } else {
            // Returns the first base room with the same non-empty base id. It returns null for a
            // null room, an empty base id or no match.
            if (room != null) {
                for (HotelRoomSimpleItemModel simple : data.getBaseRoomList()) {
                    if (!TextUtils.isEmpty(room.getBaseId()) && room.getBaseId().equals(simple.getBaseId())) {
                        return simple;
                    }
                }
            }
            return null;
        }
    }

    /**
     * @param room
     * @param childCount 一组房型子项数目
     * @return
     */
    private CharSequence buildBasicInfo(HotelRoomDetailItemModel room, int childCount) {
        if (PatchDispatcher.getPatch(4359, 29) != null) {
            return (CharSequence) PatchDispatcher.getPatch(4359, 29).dispatch(29, new Object[]{room, new Integer(childCount)}, this);
        } else {
            // The subtitle is built from basic-list types: first the type-2 value, then type 18
            // for a group of several rooms or type 1 for a single room, then type 4 followed by m²
            // when it is non-empty. Only for a single room is the type-1 text highlighted in the
            // main color, and only when it is non-empty and does not contain 无.
            List<HotelRoomBasicItemModel> basicList = room.getRoomBasicList();
            CharSequence content;
            StringBuilder sbConcat = new StringBuilder();
            String windowStr = findBasicValue(2, basicList);
            sbConcat.append(windowStr);

            String bedStr = "";
            if (childCount > 1) {
                bedStr = findBasicValue(18, basicList);
                sbConcat.append(" ").append(bedStr);
            } else {
                bedStr = findBasicValue(1, basicList);
                sbConcat.append(" ").append(bedStr);
            }
            String sizeStr = findBasicValue(4, basicList);
            if (!TextUtils.isEmpty(sizeStr)) {
                sbConcat.append(" ").append(sizeStr).append("m²");
            }
            content = sbConcat;
            if (childCount <= 1) {//childCount>1直接显示。childCount<=1，而且有高亮数据，做高亮处理
                if (!TextUtils.isEmpty(bedStr) && !bedStr.contains("无")) {
                    content = TextViewSpanUtil.highLightText(sbConcat, bedStr,
                            AppViewUtil.getColorById(context, R.color.hotel_main_color));
                }
            }
            return content;
        }
    }

    private void bindRoomTags(LinearLayout tagLayout, HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 30) != null) {
            PatchDispatcher.getPatch(4359, 30).dispatch(30, new Object[]{tagLayout, room}, this);
        } else {
            // The tag row is cleared and rebuilt because the view may be recycled. The type-3
            // policy text comes first, in the main color for 免费取消 or 限时取消 and gray otherwise. It
            // is followed by 立即确认 when any room tag has item id 10020. Both views share one
            // LayoutParams with a right margin.
            tagLayout.removeAllViews();

            String policy = findBasicValue(3, room.getRoomBasicList());
            List<HotelRoomTagItemModel> tagList = room.getRoomTagList();
            boolean hasInstantConfirm = false;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.px_10), 0);
            if (!TextUtils.isEmpty(policy)) {
                TextView policyTextView = new TextView(context);
                policyTextView.setPadding(0, 0, paddingMedium, 0);
                if ("免费取消".equals(policy) || "限时取消".equals(policy)) {
                    policyTextView.setTextColor(context.getResources().getColor(R.color.hotel_main_color));
                } else {
                    policyTextView.setTextColor(AppViewUtil.getColorById(context, R.color.gray_9));
                }
                policyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                policyTextView.setText(policy);
                policyTextView.setMaxLines(1);
                policyTextView.setLayoutParams(params);
                tagLayout.addView(policyTextView);
            }
            for (HotelRoomTagItemModel tag : tagList) {
                //有立即确认规则
                if (tag.getItemId() == 10020) {
                    hasInstantConfirm = true;
                    break;
                }
            }
            if (hasInstantConfirm) {
                TextView instantView = new TextView(context);
                instantView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                instantView.setPadding(0, 0, paddingMedium, 0);
                instantView.setTextColor(context.getResources().getColor(R.color.hotel_main_color));
                instantView.setText("立即确认");
                instantView.setMaxLines(1);
                instantView.setLayoutParams(params);
                tagLayout.addView(instantView);
            }
        }
    }

    private String findBasicValue(int itemId, List<HotelRoomBasicItemModel> basicList) {
        if (PatchDispatcher.getPatch(4359, 31) != null) {
            return (String) PatchDispatcher.getPatch(4359, 31).dispatch(31, new Object[]{new Integer(itemId), basicList}, this);
        } else {
            // Returns the trimmed value of the first entry with the given type, or an empty string
            // when none matches. Callers test for that empty result before highlighting or adding
            // a size.
            for (HotelRoomBasicItemModel item : basicList) {
                if (itemId == item.getType()) {
                    return item.getItemValue().trim();
                }
            }
            return "";
        }
    }

    private CharSequence buildPriceText(HotelRoomDetailItemModel room, boolean discount, int position, int magicNumber) {
        if (PatchDispatcher.getPatch(4359, 32) != null) {
            return (CharSequence) PatchDispatcher.getPatch(4359, 32).dispatch(32, new Object[]{room, new Byte(discount ? (byte) 1 : (byte) 0), new Integer(position), new Integer(magicNumber)}, this);
        } else {
            // Builds ¥ plus the display price, or an empty string when there is no price info. The
            // color span covers the whole text, and the 18dp size span covers only the digits.
            // Example: price text 299 gives ¥299, colored over 0 to 4 and enlarged over 1 to 4.
            // magicNumber is a color resource id.
            CharSequence priceText;
            if (room.getPriceInfo() == null) {
                priceText = "";
            } else {
                String priceStr = PubFun.subZeroAndDot(getDisplayPrice(room, position));
                priceText = new StringBuilder().append("¥").append(priceStr);
                SpannableString priceTextSpan = new SpannableString(priceText);
                priceText = priceTextSpan;
                priceTextSpan.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(context.getResources(), magicNumber, null)),
                        0, "¥".length() + priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int dip = 18;
                priceTextSpan.setSpan(new AbsoluteSizeSpan(dip, true),
                        "¥".length(), "¥".length() + priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return priceText;
        }
    }

    private double getDisplayPrice(HotelRoomDetailItemModel room, int groupPosition) {
        if (PatchDispatcher.getPatch(4359, 33) != null) {
            return (Double) PatchDispatcher.getPatch(4359, 33).dispatch(33, new Object[]{room, new Integer(groupPosition)}, this);
        } else {
            // A type-2 room on the recommended top row shows the sale price. Elsewhere it shows
            // the coupon sale price when it has a coupon tag, or the discount price otherwise.
            // Other rooms show the coupon sale price with a coupon tag and the sale price without
            // one. Price info must be non-null.
            if (isActivityFlash(room)) {
                if (isBestFacilityItem(groupPosition)) {
                    return room.getPriceInfo().getSalePrice();
                } else if (!TextUtils.isEmpty(room.getCouponTag())) {
                    return room.getPriceInfo().getCouponSalePrice();
                } else {
                    return room.getPriceInfo().getDiscountPrice();
                }
            } else {
                return getCouponOrSalePrice(room);
            }
        }
    }

    private double getCouponOrSalePrice(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 34) != null) {
            return (Double) PatchDispatcher.getPatch(4359, 34).dispatch(34, new Object[]{room}, this);
        } else {
            if (!TextUtils.isEmpty(room.getCouponTag())) {
                return room.getPriceInfo().getCouponSalePrice();
            } else {
                return room.getPriceInfo().getSalePrice();
            }
        }
    }

    @Override
    void onBind(View convertView, ViewHolder holder, int groupPosition, int childPosition) {
        if (PatchDispatcher.getPatch(4359, 35) != null) {
            PatchDispatcher.getPatch(4359, 35).dispatch(35, new Object[]{convertView, holder, new Integer(groupPosition), new Integer(childPosition)}, this);
        } else {
            // Draws a child row of an expanded group: features, source, rate plan, promotion tags,
            // price tag, struck price and booking controls. For the text layout, it instead draws
            // a 点击查看更多 row wired to moreClickListener. The room is read before the layout check,
            // which works because the text row appears only at index 5 of a group with at least
            // six rooms.
            final int layoutId = getChildType2(childPosition);
            final HotelRoomDetailItemModel room = visibleRooms.get(groupPosition).get(childPosition);

            if (layoutId == R.layout.layout_hotel_detail_room_detail_item) {
                TextView titleText = (TextView) holder.findView(convertView, R.id.hotel_room_detail_feature);
                LinearLayout tagLayout = (LinearLayout) holder.findView(convertView, R.id.hotel_room_detail_feature_1);
                TextView subTitle1 = (TextView) holder.findView(convertView, R.id.hotel_room_detail_feature_2);
                TextView subTitle2 = (TextView) holder.findView(convertView, R.id.hotel_room_detail_feature_3);
                LinearLayout foldTag = (LinearLayout) holder.findView(convertView, R.id.hotel_room_detail_feature_4);
                TextView priceText = (TextView) holder.findView(convertView, R.id.hotel_room_detail_price);
                TextView priceTagText = (TextView) holder.findView(convertView, R.id.hotel_room_detail_price_tag);
                TextView bookNum = (TextView) holder.findView(convertView, R.id.hotel_room_detail_num_tag);
                TextView origin_price = (TextView) holder.findView(convertView, R.id.hotel_room_detail_origin_price);
                ImageView img_group_room_tag = (ImageView) holder.findView(convertView, R.id.img_group_room_tag);

                titleText.setText(buildRoomTitle(room));
                AppViewUtil.setTextBold(titleText);

                bindRoomTags(tagLayout, room);
                if (TextUtils.isEmpty(room.getRoomSource())) {
                    subTitle1.setVisibility(View.GONE);
                } else {
                    subTitle1.setVisibility(View.VISIBLE);
                    subTitle1.setText(room.getRoomSource());
                }
                if (TextUtils.isEmpty(room.getRatePlanName())) {
                    subTitle2.setVisibility(View.GONE);
                } else {
                    subTitle2.setVisibility(View.VISIBLE);
                    subTitle2.setText(room.getRatePlanName());
                }

                bindPromotionTags(foldTag, room, false);
                if (room.getPriceInfo() != null) {
                    room.setShowPrice(getDisplayPrice(room, groupPosition));
                }
                // Price tag priority: first a coupon tag in white on the iconTag background; else,
                // for continuous-stay rooms, the stay time in gray with no background; else the
                // tag is hidden. An unbookable room later has its background replaced with gray.
                if (!TextUtils.isEmpty(room.getCouponTag())) {
                    priceTagText.setTextColor(AppViewUtil.getColorById(context, R.color.white));
                    if (room.getIconTag() == 2) {
                        priceTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_2);
                        priceTagText.setCompoundDrawables(cardTagDrawable, null, null, null);
                    } else if (room.getIconTag() == 3) {
                        priceTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_3);
                        priceTagText.setCompoundDrawables(cardTagDrawable, null, null, null);
                    } else if (room.getIconTag() == 4) {
                        priceTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_4);
                        priceTagText.setCompoundDrawables(cardTagDrawable, null, null, null);
                    } else if (room.getIconTag() == 6) {
                        priceTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_card_5);
                        priceTagText.setCompoundDrawables(cardTagDrawable, null, null, null);
                    } else {
                        priceTagText.setCompoundDrawables(null, null, null, null);
                        priceTagText.setBackgroundResource(R.drawable.bg_hotel_query_list_tag);
                    }
                    priceTagText.setVisibility(View.VISIBLE);
                    priceTagText.setText(room.getCouponTag());
                } else if (hasContinuousStay(room) && !TextUtils.isEmpty(room.getContinuousStayTime())) {
                    priceTagText.setVisibility(View.VISIBLE);
                    priceTagText.setCompoundDrawables(null, null, null, null);
                    priceTagText.setText(room.getContinuousStayTime());
                    priceTagText.setTextColor(colorGray9);
                    priceTagText.setBackgroundResource(0);
                } else {
                    priceTagText.setVisibility(View.GONE);
                }

                bindOriginPrice(origin_price, room, false);

                TextView bookTitle = (TextView) holder.findView(convertView, R.id.hotel_book_item_title);
                TextView bookAddition = (TextView) holder.findView(convertView, R.id.hotel_book_item_addition);

                bookTitle.setEnabled(room.canBook());
                bookAddition.setEnabled(room.canBook());

                if (room.getPayType() == 1) {
                    //在线付
                    bookAddition.setText("在线付");
                } else if (room.getGuaranteeInfo() != null && room.getGuaranteeInfo().getType() == 0) {
                    //到店付
                    bookAddition.setText("到店付");
                } else {
                    bookAddition.setText("担保");
                }

                if (room.canBook()) {
                    bookAddition.setTextColor(colorOrange);
                } else {
                    bookAddition.setTextColor(colorGrayB);
                }
                View bookLayout = holder.findView(convertView, R.id.hotel_room_detail_book);

                bookLayout.setTag(TAG_MODEL_KEY, room);
                bookLayout.setOnClickListener(getOnBookClickListener());//点击预订
                // Detail rows store group position 0 in their click tag, while group rows store
                // their own position.
                convertView.setTag(TAG_DETAIL_KEY, new RoomClickTag(room, 0, false, true, false));
                convertView.setOnClickListener(this);

                bookLayout.setEnabled(room.canBook());
                if (room.canBook()) {
                    bookTitle.setText("预订");
                    priceText.setText(buildPriceText(room, false, groupPosition, R.color.hotel_ty_orange_zx_red));
                } else {
                    bookTitle.setText("订完");
                    priceText.setText(buildPriceText(room, false, groupPosition, R.color.gray_9));
                    priceTagText.setBackgroundResource(R.color.gray_c);
                }
                // Detail rows hide the remaining count for type-2 rooms, as well as for rooms with
                // empty count text or no availability.
                if (!TextUtils.isEmpty(room.getNum()) && room.canBook() && !isActivityFlash(room)) {
                    bookNum.setVisibility(View.VISIBLE);
                    bookNum.setText(room.getNum());
                } else {
                    bookNum.setVisibility(View.GONE);
                }
                // The group room marker shows whenever the room has a non-empty vendor id.
                if (!TextUtils.isEmpty(room.getVendorId())) {
                    img_group_room_tag.setVisibility(View.VISIBLE);
                } else {
                    img_group_room_tag.setVisibility(View.GONE);
                }
            } else if (layoutId == R.layout.layout_item_text) {
                TextView moreText = (TextView) holder.findView(convertView, R.id.item_text);
                moreText.setOnClickListener(moreClickListener);
                moreText.setText("点击查看更多");
            }
        }
    }

    private CharSequence buildRoomTitle(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 36) != null) {
            return (CharSequence) PatchDispatcher.getPatch(4359, 36).dispatch(36, new Object[]{room}, this);
        } else {
            // The title is the type-1 value, a space and the type-2 value, plus the check-in
            // interval for continuous-stay rooms. The type-1 text is highlighted unless it is
            // empty or contains 无.
            List<HotelRoomBasicItemModel> basicList = room.getRoomBasicList();
            StringBuilder titleBuilder = new StringBuilder();
            CharSequence title = titleBuilder;
            String bedStr = findBasicValue(1, basicList);
            titleBuilder.append(bedStr);
            titleBuilder.append(" ").append(findBasicValue(2, basicList));
            if (hasContinuousStay(room)) {
                titleBuilder.append(" ").append(room.getCheckInTimeInterval());
            }

            if (!TextUtils.isEmpty(bedStr) && !bedStr.contains("无")) {
                title = TextViewSpanUtil.highLightText(title, bedStr,
                        AppViewUtil.getColorById(context, R.color.hotel_main_color));
            }
            return title;
        }
    }

    private void bindPromotionTags(LinearLayout foldTag, HotelRoomDetailItemModel room, boolean fold) {
        if (PatchDispatcher.getPatch(4359, 37) != null) {
            PatchDispatcher.getPatch(4359, 37).dispatch(37, new Object[]{foldTag, room, new Byte(fold ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Clears and refills the promotion tags as red, outlined 10sp labels. When fold is
            // true, it uses the merged group list written by findLowestPriceRoom, which multi-room
            // headers need; otherwise it uses the room's own list.
            foldTag.removeAllViews();
            List<String> tagList;
            if (fold) {
                tagList = room.getGroupPromotionNameList();
            } else {
                tagList = room.getPromotionNamelist();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.px_10), 0);
            if (!PubFun.isEmpty(tagList)) {
                for (String tagName : tagList) {
                    TextView priceTagText = new TextView(context);
                    priceTagText.setPadding(paddingMedium, 0, paddingMedium, 1);
                    priceTagText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_red));
                    priceTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                    priceTagText.setBackgroundResource(R.drawable.bg_white_stroke_hotel_red_no_oval);
                    priceTagText.setText(tagName);
                    priceTagText.setMaxLines(1);
                    priceTagText.setLayoutParams(params);
                    foldTag.addView(priceTagText);
                }
            }
        }
    }

    private boolean matchesFilter(HotelRoomDetailItemModel room, String filterName) {
        if (PatchDispatcher.getPatch(4359, 38) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 38).dispatch(38, new Object[]{room, filterName}, this);
        } else {
            if ("限时取消".equals(filterName)) {
                return !TextUtils.isEmpty(room.getExcitationTag());
            }
            return false;
        }
    }

    private boolean hasContinuousStay(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 39) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 39).dispatch(39, new Object[]{room}, this);
        } else {
            // Looks only at the first feature of type 0 and tests bit 0x010. Example: key 0x018
            // gives true and key 0x008 gives false. A room with no type-0 feature gives false.
            for (HotelFilterItemModel model : room.getRoomFeaturList()) {
                if (model.getType() == 0) {
                    return (model.getKey() & 0x010) == 0x010;
                }
            }
            return false;
        }
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4359, 40) != null) {
            return (Integer) PatchDispatcher.getPatch(4359, 40).dispatch(40, new Object[0], this);
        } else {
            // The group count is the size of the visible slice, and includes the more-rooms row
            // when it takes the place of the last group.
            return visibleRooms.size();
        }
    }

    @Override
    public int[] getGroupTypes() {
        if (PatchDispatcher.getPatch(4359, 41) != null) {
            return (int[]) PatchDispatcher.getPatch(4359, 41).dispatch(41, new Object[0], this);
        } else {
            return layoutIds;
        }
    }

    @Override
    public int getGroupType2(int groupPosition) {
        if (PatchDispatcher.getPatch(4359, 42) != null) {
            return (Integer) PatchDispatcher.getPatch(4359, 42).dispatch(42, new Object[]{new Integer(groupPosition)}, this);
        } else {
            // The more-rooms check comes first, so while hasMoreRooms is true the last visible
            // group is drawn as text even if it is the recommended group. Positions out of range
            // fall back to the plain group layout.
            if (groupPosition == visibleRooms.size() - 1 && hasMoreRooms) {
                //显示“查看更多房型”
                return R.layout.layout_item_text;
            } else if (groupPosition >= 0 && groupPosition < visibleRooms.size() && isBestFacilityGroup(groupPosition)) {
                return R.layout.layout_hotel_detail_room_simple_item_best_facility;
            } else {
                return R.layout.layout_hotel_detail_room_simple_item;
            }
        }
    }

    private boolean isBestFacilityGroup(int groupPosition) {
        if (PatchDispatcher.getPatch(4359, 43) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 43).dispatch(43, new Object[]{new Integer(groupPosition)}, this);
        } else {
            //第一组只有一个带推荐标签的房型
            return !PubFun.isEmpty(visibleRooms) && !PubFun.isEmpty(visibleRooms.get(groupPosition)) &&
                    groupPosition == 0 && visibleRooms.get(groupPosition).size() == 1 && !TextUtils.isEmpty(visibleRooms.get(groupPosition).get(0).getExcitationTag());
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (PatchDispatcher.getPatch(4359, 44) != null) {
            return (Integer) PatchDispatcher.getPatch(4359, 44).dispatch(44, new Object[]{new Integer(groupPosition)}, this);
        } else {
            // Counts the rooms in the group, capped at six while collapsed. Example: 8 rooms give
            // 6 children, and index 5 of those is the text row. Positions past the end give 0.
            int count = 0;
            if (groupPosition < visibleRooms.size()) {
                count = visibleRooms.get(groupPosition).size();
                if (!expanded) {
                    //只展示六条数据
                    count = Math.min(count, 6);
                }
            }
            return count;
        }
    }

    @Override
    public int getChildType2(int childPosition) {
        if (PatchDispatcher.getPatch(4359, 45) != null) {
            return (Integer) PatchDispatcher.getPatch(4359, 45).dispatch(45, new Object[]{new Integer(childPosition)}, this);
        } else {
            // While collapsed, index 5 and above use the text layout. Because getChildCount caps
            // groups at six, only index 5 ever reaches this branch.
            if (!expanded && childPosition >= collapseLimit) {
                //显示layout_item_text
                return childLayoutIds[0];
            }
            return childLayoutIds[1];
        }
    }

    @Override
    public int[] getChildTypes() {
        if (PatchDispatcher.getPatch(4359, 46) != null) {
            return (int[]) PatchDispatcher.getPatch(4359, 46).dispatch(46, new Object[0], this);
        } else {
            return childLayoutIds;
        }
    }

    private List<List<HotelRoomDetailItemModel>> buildGroupedRooms() {
        if (PatchDispatcher.getPatch(4359, 47) != null) {
            return (List<List<HotelRoomDetailItemModel>>) PatchDispatcher.getPatch(4359, 47).dispatch(47, new Object[0], this);
        } else {
            // Groups the filtered rooms by base id, in the order of the comma-separated baseOrder
            // string. Rooms whose base id is not listed are dropped, and so are listed ids with no
            // rooms. Example: baseOrder b,a with rooms a1, b1, a2 gives [[b1], [a1, a2]]. A
            // repeated id in baseOrder adds the same list once for each occurrence.
            if (data == null) {
                return Collections.emptyList();
            }
            List<HotelRoomDetailItemModel> rooms = filterRooms();//得到符合条件的房型
            String[] baseOrder = TextUtils.isEmpty(data.getBaseOrder()) ? new String[0] : data.getBaseOrder().split(",");
            Map<String, List<HotelRoomDetailItemModel>> roomMap = new HashMap<String, List<HotelRoomDetailItemModel>>();
            for (String key : baseOrder) {
                roomMap.put(key, new ArrayList<HotelRoomDetailItemModel>());
            }
            for (HotelRoomDetailItemModel room : rooms) {
                List<HotelRoomDetailItemModel> roomList = roomMap.get(room.getBaseId());
                if (roomList != null) {
                    roomList.add(room);
                }
            }
            List<List<HotelRoomDetailItemModel>> groupedRooms = new ArrayList<List<HotelRoomDetailItemModel>>();
            for (String key : baseOrder) {
                List<HotelRoomDetailItemModel> roomList = roomMap.get(key);
                if (roomList != null && !roomList.isEmpty()) {
                    groupedRooms.add(roomList);
                }
            }
            return groupedRooms;
        }
    }

    private List<HotelRoomDetailItemModel> filterRooms() {
        if (PatchDispatcher.getPatch(4359, 48) != null) {
            return (List<HotelRoomDetailItemModel>) PatchDispatcher.getPatch(4359, 48).dispatch(48, new Object[0], this);
        } else {
            // Keeps the order of data.getRoomList() and drops the rooms that matchesFilter
            // rejects.
            if (data == null) {
                return Collections.emptyList();
            }
            List<HotelRoomDetailItemModel> rooms = new ArrayList<>();

            for (HotelRoomDetailItemModel room : data.getRoomList()) {
                if (!matchesFilter(room)) {
                    continue;
                }
                rooms.add(room);
            }
            return rooms;
        }
    }

    private boolean matchesFilter(HotelRoomDetailItemModel room) {
        if (PatchDispatcher.getPatch(4359, 49) != null) {
            return (Boolean) PatchDispatcher.getPatch(4359, 49).dispatch(49, new Object[]{room}, this);
        } else {
            // Every filter must pass. For each filter, the room's first feature of the same type
            // decides by bitwise overlap of the keys, and a room with no feature of that type
            // fails. Example: filter key 0x06 passes feature key 0x04 and fails 0x08. An empty
            // filter list passes every room.
            boolean matches = true;
            for (int i = 0, count = filterList.size(); matches && i < count; i++) {
                HotelFilterItemModel filter = filterList.get(i);
                matches = false;
                for (HotelFilterItemModel type : room.getRoomFeaturList()) {
                    if (filter.getType() != type.getType()) {
                        continue;
                    }
                    matches = (filter.getKey() & type.getKey()) != 0;
                    break;
                }
            }
            return matches;
        }
    }

    private void ensureDialog() {
        if (PatchDispatcher.getPatch(4359, 50) != null) {
            PatchDispatcher.getPatch(4359, 50).dispatch(50, new Object[0], this);
        } else {
            // Creates the room dialog once and gives it the list view and book listener that are
            // current at that moment.
            if (roomDialog == null) {
                roomDialog = new HotelRoomDetailDialog(context);//点击背景框弹出的dialog

                roomDialog.setExpandableListView(expandableListView);
                roomDialog.setOnRoomClickListener(bookClickListener);
            }
        }
    }

    private void showRoomDialog(RoomClickTag tag) {
        if (PatchDispatcher.getPatch(4359, 51) != null) {
            PatchDispatcher.getPatch(4359, 51).dispatch(51, new Object[]{tag}, this);
        } else {
            // Reuses the single room dialog and loads it with the tag's room, position,
            // expandable, bookable and flashFinished values before showing it. The up-or-down
            // animation is applied only when the dialog has a window.
            ensureDialog();
            roomDialog.setRoomDetail(tag.room);
            roomDialog.setGroupPosition(tag.position);
            roomDialog.setShowAllPrices(tag.expandable);
            roomDialog.setButtonEnabled(tag.bookable);
            roomDialog.setTagFlag(tag.flashFinished);
            if (roomDialog.getWindow() != null) {
                roomDialog.getWindow().setWindowAnimations(R.style.upOrDownAn);
            }
            roomDialog.show();
        }
    }

    private void showGalleryDialog(RoomClickTag tag) {
        if (PatchDispatcher.getPatch(4359, 52) != null) {
            PatchDispatcher.getPatch(4359, 52).dispatch(52, new Object[]{tag}, this);
        } else {
            // Builds a new gallery dialog on every call and gives it the room's image list.
            galleryDialog = new HotelGalleryDialog(context);
            galleryDialog.setImageItems(tag.room.getImageList());
            galleryDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(4359, 53) != null) {
            PatchDispatcher.getPatch(4359, 53).dispatch(53, new Object[]{view}, this);
        } else {
            // Dispatches on the view id. The room image opens the gallery, and does nothing when
            // there are no images. A detail row or a group row records the room event and opens
            // the room dialog from the tag stored under its own key. A missing tag does nothing.
            final int id = view.getId();
            if (R.id.hotel_room_simple_image == id) {//点击房型图片
                UmengEventUtil.addUmentEventWatch(context, "JDD_roompicture");
                RoomClickTag tag = (RoomClickTag) view.getTag();
                if (tag != null) {
                    if (PubFun.isEmpty(tag.room.getImageList())) {
                        return;
                    }
                    showGalleryDialog(tag);
                }
            } else if (R.id.room_detail_item_layout == id) {//点击详情页子房型
                trackEvent("JDD_fangxing", "JDDO_fangxing");
                RoomClickTag tag = (RoomClickTag) view.getTag(TAG_DETAIL_KEY);
                if (tag != null) {
                    showRoomDialog(tag);
                }
            } else if (R.id.hotel_room_simple_layout == id) {//点击房型背景
                trackEvent("JDD_fangxing", "JDDO_fangxing");
                RoomClickTag tag = (RoomClickTag) view.getTag(TAG_SIMPLE_KEY);
                if (tag != null) {
                    showRoomDialog(tag);
                }
            }
        }
    }

    public List<List<HotelRoomDetailItemModel>> getGroupData() {
        if (PatchDispatcher.getPatch(4359, 54) != null) {
            return (List<List<HotelRoomDetailItemModel>>) PatchDispatcher.getPatch(4359, 54).dispatch(54, new Object[0], this);
        } else {
            // Returns the live visibleRooms list, not a copy; it changes on every rebuild and on
            // every more-rooms tap.
            return visibleRooms;
        }
    }

}
