/*
 * Adapts bus trips to ListView rows laid out as an optional single header trip, then a head group,
 * then a tail group. getCount and getBus turn a row position into one of these three sources from
 * the header offset and the stored group sizes. In reversed mode the head group is skipped,
 * leaving only the header and tail rows. getView inflates or recycles a row, caches its child
 * views in ViewHolder2, binds times, stations, prices, ticket labels and colors from the trip, and
 * wires click handlers that report through OnBusItemClickListener. Most methods first ask
 * PatchDispatcher for a replacement and, when one exists, hand the call to it.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BusSelectActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.ProductPackageModel;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.BaseActivity;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * Row data comes from the header trip and the two group lists, not from the base class's items
 * list; context, inflater and items used below are inherited from BaseListAdapter.
 */
public class BusListAdapter extends BaseListAdapter<BusModel> {

    /**
     * Private shallow copy of the list given to setHeadBuses; it is read only when the adapter is
     * not reversed.
     */
    private ArrayList<BusModel> mHeadBuses;
    /**
     * Private shallow copy of the list given to setTailBuses; it is shown in both modes.
     */
    private ArrayList<BusModel> mTailBuses;
    /**
     * Optional trip pinned at position 0; it is non-null exactly when mHeaderOffset is 1.
     */
    private BusModel mHeaderBus;
    /**
     * Size of mHeadBuses when it was set, so position arithmetic never has to re-read the list.
     */
    private int mHeadCount;
    private int mTailCount;
    /**
     * Either 0 or 1, the number of rows the header trip takes before the groups begin.
     */
    private int mHeaderOffset;
    /**
     * Receiver for row, book, package and try-union clicks; set through setOnBusItemClickListener.
     */
    private OnBusItemClickListener mItemClickListener;
    /**
     * When true, getCount and getBus leave out the head group; change it through setReversed so
     * the list is redrawn.
     */
    private boolean mReversed;

    public BusListAdapter(Context context) {
        super(context);
    }

    /**
     * Empties both groups and drops the header so getCount falls to 0; the reversed flag and the
     * click listener are left as they are.
     */
    @Override
    public void clear() {
        // When PatchDispatcher holds a replacement for method 3 of this class, the call is passed
        // to it with the arguments and this adapter, and the body below is skipped; every other
        // method opens with the same check under its own number.
        if (PatchDispatcher.getPatch(454, 3) != null) {
            PatchDispatcher.getPatch(454, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (mHeadBuses != null) mHeadBuses.clear();
        if (mTailBuses != null) mTailBuses.clear();
        mHeaderBus = null;
        mHeadCount = 0;
        mTailCount = 0;
        mHeaderOffset = 0;
    }

    /**
     * Storing null removes the header row; any non-null trip shifts every group row down by one
     * position.
     */
    public void setHeaderBus(BusModel headerBus) {
        if (PatchDispatcher.getPatch(454, 4) != null) {
            PatchDispatcher.getPatch(454, 4).dispatch(4, new Object[]{headerBus}, this);
            return;
        }
        mHeaderBus = headerBus;
        mHeaderOffset = (headerBus == null ? 0 : 1);
    }

    /**
     * The list is cloned, a shallow copy, so adding or removing entries in the caller's list later
     * does not change this adapter's positions; null becomes an empty list with count 0.
     */
    public void setTailBuses(ArrayList<BusModel> buses) {
        if (PatchDispatcher.getPatch(454, 5) != null) {
            PatchDispatcher.getPatch(454, 5).dispatch(5, new Object[]{buses}, this);
            return;
        }
        if (buses != null) {
            mTailBuses = (ArrayList<BusModel>) buses.clone();
        } else {
            mTailBuses = new ArrayList<BusModel>();
        }
        mTailCount = buses != null ? buses.size() : 0;
    }

    /**
     * Same rules as setTailBuses: a clone of the given list, or an empty list and count 0 for
     * null.
     */
    public void setHeadBuses(ArrayList<BusModel> buses) {
        if (PatchDispatcher.getPatch(454, 6) != null) {
            PatchDispatcher.getPatch(454, 6).dispatch(6, new Object[]{buses}, this);
            return;
        }
        if (buses != null) {
            mHeadBuses = (ArrayList<BusModel>) buses.clone();
        } else {
            mHeadBuses = new ArrayList<BusModel>();
        }
        mHeadCount = buses != null ? buses.size() : 0;
    }

    /**
     * Maps a list position to a trip. Example with a header, 3 head trips and 2 tail trips:
     * position 0 is the header, 1 to 3 are head indexes 0 to 2, and 4 to 5 are tail indexes 4-4=0
     * and 5-4=1.
     */
    public BusModel getBus(int position) {
        if (PatchDispatcher.getPatch(454, 7) != null) {
            return (BusModel) PatchDispatcher.getPatch(454, 7).dispatch(7, new Object[]{position}, this);
        }
        // Reversed mode holds only header and tail, so with a header and 2 tail trips positions 1
        // and 2 map to tail indexes 0 and 1.
        if (isReversed()) {
            if (position == 0 && mHeaderOffset == 1) {
                return mHeaderBus;
            } else {
                return mTailBuses.get(position - mHeaderOffset);
            }
        } else {
            if (position == 0 && mHeaderOffset == 1) {
                return mHeaderBus;
            } else if (position < mHeadCount + mHeaderOffset) {
                return mHeadBuses.get(position - mHeaderOffset);
            } else {
                // The first tail row sits right after the last head row, so the head count and the
                // header offset are both subtracted.
                return mTailBuses == null ? null : mTailBuses.get(position - (mHeadCount + mHeaderOffset));
            }
        }
    }

    /**
     * Delegates to getBus so framework code that asks for items gets the same position mapping as
     * getView.
     */
    @Override
    public BusModel getItem(int position) {
        return getBus(position);
    }

    /**
     * Example: a header, 3 head and 2 tail trips give 1+3+2=6 rows, or 1+2=3 rows when reversed.
     */
    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(454, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(454, 8).dispatch(8, new Object[0], this)).intValue();
        }
        if (isReversed()) {
            return mTailCount + mHeaderOffset;
        } else {
            return mHeadCount + mTailCount + mHeaderOffset;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(454, 9) != null) {
            return (View) PatchDispatcher.getPatch(454, 9).dispatch(9, new Object[]{position, convertView, parent}, this);
        }
        View listView;
        final BusModel model = getBus(position);
        ViewHolder2 holder;
        // New rows are inflated once and their child views looked up a single time and kept in a
        // ViewHolder2 tag for later reuse.
        if (convertView == null) {
            listView = inflater.inflate(R.layout.zx_list_item_bus_select, null);
            holder = new ViewHolder2();
            holder.couponIcon = (ImageView) listView.findViewById(R.id.ivBusCouponIcon);
            holder.itemLayout = (ExpandableLayoutItem) listView.findViewById(R.id.layoutItem);
            holder.fromTimeText = (TextView) holder.itemLayout.findViewById(R.id.txtFromTime);
            holder.signText = (TextView) listView.findViewById(R.id.txtSign);
            holder.fromTimeLayout = listView.findViewById(R.id.layFromTime);
            holder.startTimeText = (TextView) listView.findViewById(R.id.txtStartTime);
            holder.startTimeLayout = listView.findViewById(R.id.layStartTime);
            holder.totalPriceText = (TextView) listView.findViewById(R.id.txtTotalPrice);
            holder.fromStationText = (TextView) listView.findViewById(R.id.txtFromStation);
            holder.toStationText = (TextView) listView.findViewById(R.id.txtToStation);
            holder.ticketStatusText = (TextView) listView.findViewById(R.id.txtTicketStatus);
            holder.busTypeText = (TextView) listView.findViewById(R.id.txtBusType);
            holder.busTypeIcon = (ImageView) listView.findViewById(R.id.ivBusType);
            holder.startLabelText = (TextView) listView.findViewById(R.id.txtStart);
            holder.comfortIcon = (ImageView) listView.findViewById(R.id.ivComfort);
            holder.headerLayout = (LinearLayout) listView.findViewById(R.id.layHeader);
            holder.bookButton = (Button) listView.findViewById(R.id.btnBusBook);
            holder.packageListLayout = (LinearLayout) listView.findViewById(R.id.layPackageList);
            holder.busPriceText = (TextView) listView.findViewById(R.id.txtBusPrice);
            holder.toStationLabelText = (TextView) listView.findViewById(R.id.tvToStation);
            holder.fromStationAltText = (TextView) listView.findViewById(R.id.tvFromStation);
            holder.extraDescText = (TextView) listView.findViewById(R.id.tvExtraDesc);
            holder.timeCostText = (TextView) listView.findViewById(R.id.txtTimeCost);
            holder.guolucheText = (TextView) listView.findViewById(R.id.tvGuoluche);
            holder.stationIconLayout = (LinearLayout) listView.findViewById(R.id.layStationIcon);
            holder.commonHeaderLayout = listView.findViewById(R.id.layout_common_bus_header);
            holder.tryUnionText = (TextView) listView.findViewById(R.id.tv_try_union);
            holder.startTimeTitleText = (TextView) listView.findViewById(R.id.txtStartTimeTitle);
            holder.fromTimeTitleText = (TextView) listView.findViewById(R.id.txtFromTimeTitle);
            // Recycled rows read this tag back instead of searching the view tree again.
            listView.setTag(holder);
        } else {
            listView = convertView;
            holder = (ViewHolder2) listView.getTag();
        }
        // A position without a trip, such as a null tail list entry, yields a hidden row rather
        // than an empty one.
        if (model != null) {
            listView.setVisibility(View.VISIBLE);
            // The shared section header is shown on the first tail row, at position mHeaderOffset
            // + mHeadCount (4 in the getBus example), or at mHeaderOffset when reversed, and only
            // if that trip's shift_type is not 1.
            if (!isReversed()) {
                if (position == mHeaderOffset + mHeadCount && model.getShift_type() != 1) {
                    holder.commonHeaderLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.commonHeaderLayout.setVisibility(View.GONE);
                }
            } else {
                if (position == mHeaderOffset && model.getShift_type() != 1) {
                    holder.commonHeaderLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.commonHeaderLayout.setVisibility(View.GONE);
                }
            }
            // Try-union trips hide the normal header block; the try-union text is made visible
            // only when the host is a BusSelectActivity.
            if (model.isTryUnion()) {
                holder.headerLayout.setVisibility(View.GONE);
                if (context instanceof BusSelectActivity) {
                    holder.tryUnionText.setVisibility(View.VISIBLE);
                }
                holder.couponIcon.setVisibility(View.GONE);
            } else {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.tryUnionText.setVisibility(View.GONE);
                holder.couponIcon.setVisibility(View.VISIBLE);
            }
            // Click handlers are replaced on every bind so they report the position and trip of
            // the current binding, not of the row's first use.
            holder.tryUnionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(455, 1) != null) {
                        PatchDispatcher.getPatch(455, 1)
                                .dispatch(1, new Object[]{v}, this);
                        return;
                    } else if (mItemClickListener != null) {
                        mItemClickListener.onTryUnionClick();
                    }
                }
            });
            // This overrides the coupon visibility chosen above: an empty market price always
            // hides the icon, any other value shows it, picking the drawable by ticket style.
            if (StringUtil.emptyOrNull(model.getMarketPrice())) {
                holder.couponIcon.setVisibility(View.GONE);
            } else {
                if (model.getShowTicketStyle() == 0) {
                    holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon);
                } else {
                    holder.couponIcon.setImageResource(R.drawable.bus_list_coupon_icon_n);
                }
                holder.couponIcon.setVisibility(View.VISIBLE);
            }
            // The currency sign is prefixed to the full price text as returned by the trip.
            holder.busPriceText.setText("\u00A5" + model.getFullPrice());
            holder.headerLayout.setBackgroundResource(R.drawable.btn_white_gray_four_oval);
            // The book button passes the row position to onBookClick; the listener must already be
            // set when it is pressed.
            holder.bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(456, 1) != null) {
                        PatchDispatcher.getPatch(456, 1)
                                .dispatch(1, new Object[]{view}, this);
                        return;
                    } else {
                        mItemClickListener.onBookClick(view, position);
                    }
                }
            });
            holder.itemLayout.enableOntouchHide(true);

            // Trips with bookable 0 get a disabled row; isEnabled gives false for the same trips.
            if (model.getBookable() == 0) {
                isEnabled(position);
                listView.setEnabled(false);
            } else {
                listView.setEnabled(true);
            }
            // Two layouts: when a start time exists it is shown with the from time beneath it,
            // otherwise only the from time is shown in the from-time text.
            String time = model.getStartTime();
            // All three labels start hidden so a recycled row does not keep them from an earlier
            // trip.
            holder.fromTimeTitleText.setVisibility(View.INVISIBLE);
            holder.startTimeTitleText.setVisibility(View.INVISIBLE);
            holder.startLabelText.setVisibility(View.INVISIBLE);
            if ((time != null) && !time.isEmpty()) {
                holder.startTimeLayout.setVisibility(View.VISIBLE);
                holder.startTimeText.setText(model.getStartTime());
                holder.startTimeTitleText.setVisibility(View.INVISIBLE);
                String time2 = model.getFromTime();
                holder.fromTimeText.setText(time2);
                // The from-time title appears only when there is a from time to label.
                if (!StringUtil.strIsEmpty(time2)) {
                    holder.fromTimeTitleText.setVisibility(View.VISIBLE);
                }
            } else {
                // With no start time the start-time block stays invisible and the from time,
                // possibly rewritten below, goes in the from-time text.
                String lastTime = model.getFromTime();
                if (!StringUtil.strIsEmpty(lastTime)) {
                    // 去掉“前”字，再以“…前有效”显示
                    int index = lastTime.indexOf("\u524D");
                    // Only a match after the first character counts; for a from time with the
                    // searched character at index 5, characters 0 to 4 and everything from index 6
                    // are joined, and that joined text plus a fixed suffix is shown in the start
                    // label.
                    if (index > 0) {
                        String start = lastTime.substring(0, index);
                        lastTime = start + lastTime.substring(index + 1);
                        holder.startLabelText.setVisibility(View.VISIBLE);
                        holder.startLabelText.setText(lastTime + "\u524D\u6709\u6548");
                    } else {
                        holder.startTimeLayout.setVisibility(View.INVISIBLE);
                    }
                }
                holder.startTimeLayout.setVisibility(View.INVISIBLE);
                holder.fromTimeText.setText(lastTime);
            }
            holder.totalPriceText.setText(model.getFullPrice());
            holder.fromStationText.setText(model.getFromStationName());
            String scene;
            // A non-empty display name for the destination wins over the plain station name.
            if (TextUtils.isEmpty(model.getToStationShow())) {
                scene = model.getToStationName();
            } else {
                scene = model.getToStationShow();
            }
            holder.toStationText.setText(scene);
            holder.busTypeText.setText(model.getBusType());
            holder.busTypeIcon.setVisibility(View.VISIBLE);
            holder.busTypeText.setVisibility(View.VISIBLE);
            // When the trip has no bus type, a fixed default label is shown in its place.
            if (StringUtil.strIsEmpty(model.getBusType())) {
                holder.busTypeText.setText("\u5927\u5DF4");
            } else {
                holder.busTypeText.setText(model.getBusType());
            }
            // Ticket style drives the colors: 0 greys out stations, price and bus type and puts
            // the status on a grey oval; 1 and 2 show plain status text with main-color prices; 3
            // puts the status on a main-color oval. Styles outside 0 to 3 set none of these, so a
            // recycled row keeps its previous colors.
            switch (model.getShowTicketStyle()) {
                case 0:
                    holder.ticketStatusText.setBackgroundResource(R.drawable.bg_gray_oval);
                    holder.ticketStatusText.setPadding(20, 1, 20, 1);
                    holder.ticketStatusText.setTextColor(context.getResources().getColor(
                            R.color.white));
                    holder.signText.setTextColor(context.getResources().getColor(R.color.gray_c));
                    holder.totalPriceText.setTextColor(context.getResources().getColor(
                            R.color.gray_c));
                    holder.fromStationText.setTextColor(context.getResources().getColor(
                            R.color.gray_c));
                    holder.toStationText.setTextColor(context.getResources().getColor(
                            R.color.gray_c));
                    holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_c));
                    holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_gray);
                    holder.ticketStatusText.setText(model.getShowTicketInfo());
                    break;
                case 1:
                    holder.ticketStatusText.setBackgroundResource(0);
                    holder.ticketStatusText.setPadding(0, 0, 0, 0);
                    holder.ticketStatusText.setTextColor(context.getResources().getColor(
                            R.color.gray_9));
                    holder.signText.setTextColor(AppViewUtil.getColorById(context,
                            R.color.main_color));
                    holder.totalPriceText.setTextColor(AppViewUtil.getColorById(context,
                            R.color.main_color));
                    holder.fromStationText.setTextColor(context.getResources().getColor(
                            R.color.black));
                    holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                    holder.busTypeText.setTextColor(context.getResources().getColor(
                            R.color.gray_9));
                    holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                    holder.ticketStatusText.setText(model.getShowTicketInfo());
                    break;
                case 2:
                    holder.ticketStatusText.setTextColor(AppViewUtil.getColorById(context,
                            R.color.main_color));
                    holder.ticketStatusText.setBackgroundResource(0);
                    holder.ticketStatusText.setPadding(0, 0, 0, 0);
                    holder.signText.setTextColor(AppViewUtil.getColorById(context,
                            R.color.main_color));
                    holder.totalPriceText.setTextColor(AppViewUtil.getColorById(context,
                            R.color.main_color));
                    holder.fromStationText.setTextColor(context.getResources().getColor(
                            R.color.black));
                    holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                    holder.busTypeText.setTextColor(context.getResources().getColor(
                            R.color.gray_9));
                    holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                    holder.ticketStatusText.setText(model.getShowTicketInfo());
                    break;
                case 3:
                    holder.ticketStatusText.setBackgroundResource(R.drawable.bg_maincolor_oval);
                    holder.ticketStatusText.setPadding(20, 1, 20, 1);
                    holder.ticketStatusText.setTextColor(context.getResources().getColor(
                            R.color.white));
                    holder.signText.setTextColor(AppViewUtil.getColorById(context,
                            R.color.main_color));
                    holder.totalPriceText.setTextColor(AppViewUtil.getColorById(context,
                            R.color.main_color));
                    holder.fromStationText.setTextColor(context.getResources().getColor(
                            R.color.black));
                    holder.toStationText.setTextColor(context.getResources().getColor(R.color.black));
                    holder.busTypeText.setTextColor(context.getResources().getColor(R.color.gray_9));
                    holder.comfortIcon.setImageResource(R.drawable.bus_tag_comfort_orange);
                    // Style 3 adds a fixed prefix character before the ticket info text.
                    holder.ticketStatusText.setText("仅" + model.getShowTicketInfo());
                    break;
            }

            // 是否为途经站
            if (model.isIsWayStation()) {
                holder.toStationLabelText.setText("\u8FC7");
                holder.guolucheText.setVisibility(View.VISIBLE);
            } else {
                holder.guolucheText.setVisibility(View.GONE);
                holder.toStationLabelText.setText("\u7EC8");
            }
            // Style 0 greys the from time and connector line and disables the first and third
            // children of the station icon layout; those two children are cast to RelativeLayout,
            // so the layout's child order must match.
            if (model.getShowTicketStyle() == 0) {
                holder.fromTimeText.setTextColor(context.getResources().getColor(R.color.gray_c));
                ((RelativeLayout) holder.stationIconLayout.getChildAt(2)).setEnabled(false);
                holder.stationIconLayout.getChildAt(1).setBackgroundColor(
                        context.getResources().getColor(R.color.gray_c));
                ((RelativeLayout) holder.stationIconLayout.getChildAt(0)).setEnabled(false);
            } else {
                holder.fromTimeText.setTextColor(context.getResources().getColor(R.color.black));
                ((RelativeLayout) holder.stationIconLayout.getChildAt(2)).setEnabled(true);
                // The connector line color depends on which app build is running, as reported by
                // AppUtil.isBusApp.
                if (AppUtil.isBusApp()) {
                    holder.stationIconLayout.getChildAt(1).setBackgroundColor(
                            context.getResources().getColor(R.color.bus_list_v_line));
                } else {
                    holder.stationIconLayout.getChildAt(1).setBackgroundColor(
                            AppViewUtil.getColorById(context, R.color.main_color));
                }
                ((RelativeLayout) holder.stationIconLayout.getChildAt(0)).setEnabled(true);
            }

            // Each applicable ticket feature appends a label followed by a separator, all joined
            // into one line of extra text.
            StringBuffer sbTicketType = new StringBuffer();
            // 退票类型
            if (model.getTicketReturn() == 1) {
                sbTicketType.append("  \u53EF\u5728\u7EBF\u9000\u7968").append("  |");
            }

            // 儿童票
            if (model.getTicketChild() == 1) {
                sbTicketType.append("  \u513F\u7AE5\u7968").append("  |");
            }

            if (model.getTicketTakeChild() == 1 && model.getTakeChildNum() > 0) {
                sbTicketType.append("  \u643A\u7AE5\u7968").append("  |");
            }

            //流水
            if (model.getShift_type() == 1) {
                sbTicketType.append("  \u6D41\u6C34").append("  |");
            }

            if (!"".equals(sbTicketType.toString())
                    && sbTicketType.toString().length() != 0) {
                ((View) holder.extraDescText.getParent()).setVisibility(View.VISIBLE);
                // The last character, a trailing separator, is removed and the ends trimmed;
                // labels A and B give "  A  |  B  |", then "  A  |  B  ", then "A  |  B".
                String dealStr = sbTicketType.substring(0, sbTicketType.length() - 1).trim();
                holder.extraDescText.setText(dealStr);
            } else {
                ((View) holder.extraDescText.getParent()).setVisibility(View.GONE);
            }
            // The comfort icon is shown whenever the trip has any new-car value, and its image was
            // already chosen by ticket style above.
            if (model.getNewCar() == null) {
                holder.comfortIcon.setVisibility(View.GONE);
            } else {
                holder.comfortIcon.setVisibility(View.VISIBLE);
            }
            // Travel minutes are formatted into text by UiUtil.formatHours, with the given prefix
            // and empty suffix arguments.
            String durationStr = UiUtil.formatHours(model.getUse_minutes(), "约", "");
            holder.timeCostText.setText(durationStr);

            listView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(457, 1) != null) {
                        PatchDispatcher.getPatch(457, 1)
                                .dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    // All expanded rows are closed and the list is redrawn before the click is
                    // reported.
                    collapseAllItems();
                    // hasPackages is true only for a non-null, non-empty product package list.
                    boolean hasPackages = model.getProductPackage() != null
                            && model.getProductPackage().size() > 0;
                    if (mItemClickListener != null) {
                        mItemClickListener.onDetailClick(view, position, hasPackages);
                    }
                }
            });
        } else {
            listView.setVisibility(View.GONE);
        }

        return listView;
    }

    /**
     * Inflates one package row per product package of the trip and inserts them into the layout at
     * indexes 0, 1, 2 and on, in list order; each row's book button reports the trip position and
     * package index.
     */
    private void addPackageViews(final LinearLayout layout, final BusModel model,
                                 final int position) {
        if (PatchDispatcher.getPatch(454, 10) != null) {
            PatchDispatcher.getPatch(454, 10)
                    .dispatch(10, new Object[]{layout, model, position}, this);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The trip's product package list must be non-null, as its size is read without a check.
        int pCount = model.getProductPackage().size();
        for (int i = 0; i < pCount; i++) {
            View packageView = inflater.inflate(R.layout.list_item_bus_package, null);
            TextView packageNameText = (TextView) packageView.findViewById(R.id.txtPackage);
            TextView packageInfoText = (TextView) packageView.findViewById(R.id.btnPackageInfo);
            Button btnBook = (Button) packageView.findViewById(R.id.btnPackageBook);
            TextView packagePriceText = (TextView) packageView.findViewById(R.id.txtPackagePrice);
            TextView savePriceText = (TextView) packageView.findViewById(R.id.txtSavePrice);
            TextView subTitleText = (TextView) packageView.findViewById(R.id.txtPackageInfo);
            final ProductPackageModel pkg = (ProductPackageModel) model.getProductPackage().get(i);
            packageNameText.setText(pkg.getTitle());
            // Package price and saving are passed through PubFun.subZeroAndDot before the currency
            // sign is added.
            packagePriceText.setText("\u00A5" + PubFun.subZeroAndDot(pkg.getPackagePrice()));
            subTitleText.setText("+" + pkg.getSubtitle());
            savePriceText.setText("\u7701\u00A5" + PubFun.subZeroAndDot(pkg.getSavePackagePrice()));

            // Package info clicks do nothing when the package has no URL; otherwise a web page is
            // opened titled with the subtitle, and an analytics event is recorded through the host
            // activity.
            packageInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(458, 1) != null) {
                        PatchDispatcher.getPatch(458, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    } else if (pkg == null || TextUtils.isEmpty(pkg.getUrl())) {
                        return;
                    }
                    WebDataModel webDataModel = new WebDataModel(pkg.getSubtitle() +
                            "", pkg.getUrl());
                    BusIntentHelper.openWebPageModel(context, webDataModel);
                    // The cast assumes the context is a BaseActivity; any exception from the cast
                    // or the call is caught and printed, so the web page still opens first.
                    try {
                        ((BaseActivity) context).addUmentEventWatch("bus_result_packagedetail");
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            });

            // A per-iteration final copy of i lets the click handler capture this package's index.
            final int packageIndex = i;
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(459, 1) != null) {
                        PatchDispatcher.getPatch(459, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    mItemClickListener.onPackageBookClick(v, position, packageIndex);
                }
            });
            layout.addView(packageView, i);
        }
    }


    /**
     * Lets the ListView treat non-bookable trips as non-selectable; the trip at this position must
     * be non-null.
     */
    @Override
    public boolean isEnabled(int position) {
        if (PatchDispatcher.getPatch(454, 11) != null) {
            return (Boolean) PatchDispatcher.getPatch(454, 11).dispatch(11, new Object[]{position}, this);
        }
        BusModel model = getBus(position);
        return model.getBookable() != 0;
    }

    /**
     * Closes the expandable state of every entry in the base class's items list, then redraws so
     * open rows collapse on screen.
     */
    private void collapseAllItems() {
        if (PatchDispatcher.getPatch(454, 12) != null) {
            PatchDispatcher.getPatch(454, 12).dispatch(12, new Object[0], this);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setExpandableOpen(false);
        }
        notifyDataSetChanged();
    }

    public void setOnBusItemClickListener(OnBusItemClickListener l) {
        if (PatchDispatcher.getPatch(454, 13) != null) {
            PatchDispatcher.getPatch(454, 13).dispatch(13, new Object[]{l}, this);
            return;
        }
        mItemClickListener = l;
    }

    /**
     * Read by getCount, getBus and getView to choose between the full and the head-less layout.
     */
    public boolean isReversed() {
        if (PatchDispatcher.getPatch(454, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(454, 1).dispatch(1, new Object[0], this);
        }
        return mReversed;
    }

    public void setReversed(boolean reversed) {
        if (PatchDispatcher.getPatch(454, 2) != null) {
            // The flag reaches the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(454, 2).dispatch(2, new Object[]{new Byte(reversed ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Redrawing after the change keeps getCount and the visible rows in step with the new
        // layout.
        this.mReversed = reversed;
        notifyDataSetChanged();
    }

    /**
     * Callbacks raised by row clicks; positions are the adapter positions that getBus understands.
     */
    public interface OnBusItemClickListener {

        /**
         * hasPackage is true when the clicked trip has at least one product package.
         */
        void onDetailClick(View view, int position, boolean hasPackage);

        void onBookClick(View view, int position);

        /**
         * packageIndex is the index into the trip's product package list.
         */
        void onPackageBookClick(View view, int position, int packageIndex);

        void onTryUnionClick();
    }

    /**
     * Holds the child views of one inflated row so getView can rebind a recycled row without
     * repeated findViewById calls.
     */
    public class ViewHolder2 {
        TextView fromTimeText;
        TextView signText;
        View fromTimeLayout;
        TextView startTimeText;
        View startTimeLayout;
        ImageView comfortIcon;
        ExpandableLayoutItem itemLayout;
        LinearLayout headerLayout;
        TextView totalPriceText;
        ImageView couponIcon;
        TextView fromStationText;
        TextView toStationText;
        TextView ticketStatusText;
        ImageView busTypeIcon;
        TextView busTypeText;
        TextView startLabelText;
        Button bookButton;
        LinearLayout packageListLayout;
        TextView busPriceText;
        IcoView icoView;
        TextView toStationLabelText;
        TextView fromStationAltText;
        TextView extraDescText;
        TextView timeCostText;
        TextView guolucheText;
        LinearLayout stationIconLayout;
        View commonHeaderLayout;
        TextView tryUnionText;
        TextView startTimeTitleText;
        TextView fromTimeTitleText;
    }

}
