/*
 * Shows discounted flight deals from one departure city as a tab strip of deal categories above a
 * two-column grid that never scrolls by itself. initRecommendRoute or
 * updateSpecialFlightTicketData chooses the city. loadSpecialTickets fetches the first response,
 * whose tag infos become the tabs, and selecting a tab calls loadData to fetch again with that
 * tab's id. Both paths end in updateTicketList, which refills the shared tickets list and appends
 * one full-width trailing item whose view type picks a notice row or a "more" link. Each method
 * first asks PatchDispatcher for a replacement keyed by a number pair and, when one comes back,
 * delegates to it instead of running its own body.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.GlobalQuerySegment;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.TabLayoutWidthUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.base.widget.FlowLayout;
import com.zt.flight.R;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightHelper2;

import global.zt.flight.jsbridge.GlobalFlightJsApi;
import global.zt.flight.model.SpecialFlightTicketInfo;
import global.zt.flight.model.SpecialFlightTicketReq;
import global.zt.flight.model.SpecialFlightTicketRes;
import global.zt.flight.model.SpecialFlightTicketTagInfo;

import java.util.ArrayList;
import java.util.List;

public class FlightSpecialTicketView extends FrameLayout {
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private TextView stationText;
    private TabLayout.Tab selectedTab;
    private TicketAdapter adapter;
    /**
     * Backing list for TicketAdapter, empty until the first updateTicketList. After that its last
     * element is always a synthetic trailing item, which the span lookup relies on.
     */
    private List<SpecialFlightTicketInfo> tickets;
    private SpecialCityClickListener cityClickListener;
    /**
     * Handed to the listener when the city label is tapped, and used for the label text when tabs
     * are built; it stays null until a city is chosen.
     */
    private FlightAirportModel selectedCity;
    /**
     * Departure code sent by loadData and the code used to look up the city for the "more" page;
     * both set-up methods keep it in step with selectedCity.
     */
    private String cityCode;
    /**
     * Fills the single %s of noticeText when the notice row is bound.
     */
    private String cityName;
    /**
     * Set by the international ticket click just before buildSegment reads it, so buildSegment
     * must not run before that assignment.
     */
    private FlightAirportModel departCity;
    private FlightAirportModel arriveCity;

    /**
     * When true, the span lookup gives every position the full row, so the lone notice item is
     * centred across both columns.
     */
    private boolean noResults;
    private boolean hasNote;
    /**
     * Format pattern with one %s for the city name. A server note replaces it, and a later
     * response with no note leaves the last note in place.
     */
    private String noticeText = "暂无从%s出发的特价机票";

    /**
     * Only this constructor calls initViews; the other two chain into it, so every construction
     * path inflates and wires the view.
     */
    public FlightSpecialTicketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FlightSpecialTicketView(@NonNull Context context) {
        this(context, null);
    }

    public FlightSpecialTicketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, wires the city label, sets up a non-scrolling two-column grid with a
     * span rule, and attaches the adapter. tickets is created before the adapter is set, because
     * getItemCount reads it as soon as the adapter is attached.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(3973, 1) != null) {
            PatchDispatcher.getPatch(3973, 1).dispatch(1, new Object[0], this);
            return;
        }
        inflate(getContext(), R.layout.layout_flight_special_ticket_view, this);
        stationText = (TextView) AppViewUtil.findViewById(this, R.id.special_station_txt);
        tabLayout = (TabLayout) AppViewUtil.findViewById(this, R.id.tab_layout);
        recyclerView = (RecyclerView) AppViewUtil.findViewById(this, R.id.recyclerView);

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_place_black_24dp);
        drawable.setBounds(40, 40, 0, 0);
        stationText.setCompoundDrawablePadding(10);
        stationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // A tap reports selectedCity, which may be null before any load. Nothing happens when no
        // listener has been set.
        stationText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3974, 1) != null) {
                    PatchDispatcher.getPatch(3974, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (FlightSpecialTicketView.this.cityClickListener != null) {
                    FlightSpecialTicketView.this.cityClickListener.onCityClick(FlightSpecialTicketView.this.selectedCity);
                }
            }
        });
        // Returning false from canScrollVertically, together with nested scrolling turned off
        // below, lets the grid lay out all its rows inside a scrolling parent instead of scrolling
        // on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            public boolean canScrollVertically() {
                if (PatchDispatcher.getPatch(3975, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(3975, 1).dispatch(1, new Object[0], this)).booleanValue();
                }
                return false;
            }
        });
        // The trailing notice / "more" item spans the whole row
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Example: four real tickets plus the trailing item give size 5, so positions 0 to 3
            // take one span each, forming two rows of pairs, and position 4 takes both spans. With
            // noResults the single notice also takes both spans.
            public int getSpanSize(int position) {
                if (PatchDispatcher.getPatch(3976, 1) != null) {
                    return ((Integer) PatchDispatcher.getPatch(3976, 1).dispatch(1, new Object[]{new Integer(position)}, this)).intValue();
                }
                if (FlightSpecialTicketView.this.noResults || position == FlightSpecialTicketView.this.tickets.size() - 1) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        // Must come before setAdapter below, since the adapter reads this list for its count and
        // view types.
        tickets = new ArrayList();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TicketAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setSpecialCityClickListener(SpecialCityClickListener listener) {
        if (PatchDispatcher.getPatch(3973, 2) != null) {
            PatchDispatcher.getPatch(3973, 2).dispatch(2, new Object[]{listener}, this);
            return;
        }
        this.cityClickListener = listener;
    }

    /**
     * Uses startCity as the departure unless it is null or a global city, in which case it looks
     * up a fixed domestic city by name. It then starts the first load, which also builds the tabs.
     */
    public void initRecommendRoute(FragmentManager fragmentManager, FlightAirportModel startCity) {
        if (PatchDispatcher.getPatch(3973, 3) != null) {
            PatchDispatcher.getPatch(3973, 3).dispatch(3, new Object[]{fragmentManager, startCity}, this);
            return;
        }
        if (startCity == null || startCity.isGlobalCity()) {
            this.selectedCity = TrainDBUtil.getInstance().getFlightCityByName("上海");
            this.cityCode = this.selectedCity.getCityCode();
        } else {
            this.selectedCity = startCity;
            this.cityCode = this.selectedCity.getCityCode();
        }
        this.cityName = this.selectedCity.getCityName();
        // The first request always uses search type 0 through loadSpecialTickets; later tab
        // changes go through loadData instead.
        loadSpecialTickets(this.selectedCity.getCityCode());
    }

    /**
     * cityModel is read right away, so it must be non-null. The label and city fields are updated
     * before any request is made.
     */
    public void updateSpecialFlightTicketData(FlightAirportModel cityModel) {
        if (PatchDispatcher.getPatch(3973, 4) != null) {
            PatchDispatcher.getPatch(3973, 4).dispatch(4, new Object[]{cityModel}, this);
            return;
        }
        this.cityCode = cityModel.getCityCode();
        this.selectedCity = cityModel;
        stationText.setText(cityModel.getCityName() + "出发");
        this.cityCode = cityModel.getCityCode();
        this.cityName = cityModel.getCityName();
        // Any exception in the tab handling below is swallowed, leaving the label updated but the
        // list as it was.
        try {
            // Three cases. With no tabs yet, the first load never built them, so a full
            // loadSpecialTickets rebuilds them. If the first tab is already selected, select()
            // would only fire onTabReselected, which does nothing here, so loadData is called
            // directly. Otherwise selecting tab 0 fires onTabSelected, which loads.
            selectedTab = tabLayout.getTabAt(0);
            if (selectedTab == null) {
                loadSpecialTickets(this.cityCode);
            } else if (tabLayout.getSelectedTabPosition() == 0) {
                loadData();
            } else {
                selectedTab.select();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a request with search type 0 and segment type 0 for the given departure code. Only
     * onSuccess is handled here, while loadData also turns errors into the empty notice.
     */
    private void loadSpecialTickets(String cityCode) {
        if (PatchDispatcher.getPatch(3973, 5) != null) {
            PatchDispatcher.getPatch(3973, 5).dispatch(5, new Object[]{cityCode}, this);
            return;
        }
        SpecialFlightTicketReq request = new SpecialFlightTicketReq();
        request.searchPoiType = 0;
        request.depCode = cityCode;
        request.segmentType = 0;
        GlobalFlightJsApi.getInstance().getSpecialTicket(request, new ZTCallbackBase<SpecialFlightTicketRes>() {
            public void onSuccess(SpecialFlightTicketRes response) {
                if (PatchDispatcher.getPatch(3977, 1) != null) {
                    PatchDispatcher.getPatch(3977, 1).dispatch(1, new Object[]{response}, this);
                } else {
                    FlightSpecialTicketView.this.handleSpecialTickets(response);
                }
            }
        });
    }

    /**
     * Acts only when the context exists and the response carries at least one tag info. Otherwise
     * the tabs, list and label are left untouched.
     */
    private void handleSpecialTickets(SpecialFlightTicketRes specialFlightTicketRes) {
        if (PatchDispatcher.getPatch(3973, 6) != null) {
            PatchDispatcher.getPatch(3973, 6).dispatch(6, new Object[]{specialFlightTicketRes}, this);
        } else if (getContext() != null && specialFlightTicketRes != null && !PubFun.isEmpty(specialFlightTicketRes.getTagInfos())) {
            stationText.setText(selectedCity.getCityName() + "出发");
            // 0 is View.VISIBLE, so the deals section appears once tabs are available.
            AppViewUtil.setVisibility(this, R.id.special_ticket_view, 0);
            // Old listeners are removed before the tabs are rebuilt, and the new listener is added
            // only after the tabs and list are in place. As a result, the automatic selection of
            // the first added tab does not trigger a second request through loadData.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            for (SpecialFlightTicketTagInfo ticketTagInfo : specialFlightTicketRes.tagInfos) {
                // Each tab carries its tag id as an Integer tag, which loadData casts back to use
                // as the search type.
                tabLayout.addTab(tabLayout.newTab().setText(ticketTagInfo.name).setTag(Integer.valueOf(ticketTagInfo.id)));
            }
            // The first response already contains results for the default type, so they are shown
            // without another request.
            updateTicketList(specialFlightTicketRes.searchResult);
            TabLayoutWidthUtil.reflexLineWidth(tabLayout);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                    if (PatchDispatcher.getPatch(3978, 1) != null) {
                        PatchDispatcher.getPatch(3978, 1).dispatch(1, new Object[]{tab}, this);
                        return;
                    }
                    FlightSpecialTicketView.this.selectedTab = tab;
                    FlightSpecialTicketView.this.loadData();
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    if (PatchDispatcher.getPatch(3978, 2) != null) {
                        PatchDispatcher.getPatch(3978, 2).dispatch(2, new Object[]{tab}, this);
                    }
                }

                public void onTabReselected(TabLayout.Tab tab) {
                    if (PatchDispatcher.getPatch(3978, 3) != null) {
                        PatchDispatcher.getPatch(3978, 3).dispatch(3, new Object[]{tab}, this);
                    }
                }
            });
            // Records an analytics event each time the tabs are rebuilt from a successful first
            // load.
            UmengShareUtil.addUmentEventWatch(getContext(), "new_flight_recommend");
        }
    }

    /**
     * Segment 1 flies departCity to arriveCity and segment 2 flies the reverse, for the return
     * leg. Any other number gets only its segment number and no cities or date.
     */
    private GlobalQuerySegment buildSegment(int segmentNo, String date) {
        if (PatchDispatcher.getPatch(3973, 7) != null) {
            return (GlobalQuerySegment) PatchDispatcher.getPatch(3973, 7).dispatch(7, new Object[]{new Integer(segmentNo), date}, this);
        }
        GlobalQuerySegment segment = new GlobalQuerySegment();
        if (segmentNo == 1) {
            segment.setDepartCity(departCity.clone());
            segment.setArriveCity(arriveCity.clone());
            segment.setDepartDate(date);
        } else if (segmentNo == 2) {
            segment.setDepartCity(arriveCity.clone());
            segment.setArriveCity(departCity.clone());
            segment.setDepartDate(date);
        }
        segment.setSegmentNo(segmentNo);
        return segment;
    }

    /**
     * selectedTab must be non-null and carry an Integer tag. It is set by onTabSelected or by
     * updateSpecialFlightTicketData before this runs.
     */
    private void loadData() {
        if (PatchDispatcher.getPatch(3973, 8) != null) {
            PatchDispatcher.getPatch(3973, 8).dispatch(8, new Object[0], this);
            return;
        }
        Log.d("cityCode", "loadData: " + cityCode);
        SpecialFlightTicketReq request = new SpecialFlightTicketReq();
        request.searchPoiType = ((Integer) selectedTab.getTag()).intValue();
        request.depCode = cityCode;
        request.segmentType = 0;
        GlobalFlightJsApi.getInstance().getSpecialTicket(request, new ZTCallbackBase<SpecialFlightTicketRes>() {
            public void onSuccess(SpecialFlightTicketRes response) {
                if (PatchDispatcher.getPatch(3979, 1) != null) {
                    PatchDispatcher.getPatch(3979, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                // The server note, when present, replaces the notice pattern used by the empty
                // row.
                FlightSpecialTicketView.this.hasNote = !TextUtils.isEmpty(response.note);
                if (FlightSpecialTicketView.this.hasNote) {
                    FlightSpecialTicketView.this.noticeText = response.note;
                }
                FlightSpecialTicketView.this.updateTicketList(response.searchResult);
            }

            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3979, 2) != null) {
                    PatchDispatcher.getPatch(3979, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                // An error is shown the same way as an empty result: a single full-width notice
                // row.
                FlightSpecialTicketView.this.updateTicketList(null);
            }
        });
    }

    /**
     * Replaces the whole list and notifies the adapter in step with each change. Removal is
     * reported while the list is empty, and insertion once it is refilled. Example: from 5 items
     * to 3 new tickets gives a removal of 5 and then an insertion of 4, the 3 tickets plus the
     * "more" item. A null or empty input leaves 1 item, the notice.
     */
    private void updateTicketList(List<SpecialFlightTicketInfo> infos) {
        if (PatchDispatcher.getPatch(3973, 9) != null) {
            PatchDispatcher.getPatch(3973, 9).dispatch(9, new Object[]{infos}, this);
            return;
        }
        int oldCount = tickets.size();
        tickets.clear();
        // Reported right after clear so the adapter's count, now 0, matches the removal.
        adapter.notifyItemRangeRemoved(0, oldCount);
        if (infos != null) {
            tickets.addAll(infos);
        }
        // Append a trailing item: an empty notice when there are no tickets, otherwise a "more" link
        if (infos == null || infos.isEmpty()) {
            // Set before the insertion notice so the span lookup already sees the new state when
            // the grid lays out.
            noResults = true;
            // A synthetic item whose view type 0 makes the adapter create a NoticeViewHolder.
            tickets.add(new SpecialFlightTicketInfo() {
                public int getViewType() {
                    if (PatchDispatcher.getPatch(3980, 1) != null) {
                        return ((Integer) PatchDispatcher.getPatch(3980, 1).dispatch(1, new Object[0], this)).intValue();
                    }
                    return 0;
                }
            });
        } else {
            noResults = false;
            // A synthetic item whose view type 2 makes the adapter create a MoreViewHolder. Real
            // tickets become ticket cards only when their own getViewType gives 1.
            tickets.add(new SpecialFlightTicketInfo() {
                public int getViewType() {
                    if (PatchDispatcher.getPatch(3981, 1) != null) {
                        return ((Integer) PatchDispatcher.getPatch(3981, 1).dispatch(1, new Object[0], this)).intValue();
                    }
                    return 2;
                }
            });
        }
        adapter.notifyItemRangeInserted(0, tickets.size());
    }

    /**
     * Receives the currently selected city, possibly null, when the departure label is tapped.
     */
    public interface SpecialCityClickListener {
        void onCityClick(FlightAirportModel flightAirportModel);
    }

    /**
     * Row for the empty state. Its text is noticeText formatted with cityName at bind time.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        private TextView noticeText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.noticeText = (TextView) itemView.findViewById(R.id.tv_notice);
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView moreText;

        public MoreViewHolder(View itemView) {
            super(itemView);
            this.moreText = (TextView) itemView.findViewById(R.id.recommend_more_price_text);
        }
    }

    /**
     * Card for one deal: destination image, date range, trip type, route, price and a flow of
     * destination tags.
     */
    class TicketViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView priceText;
        public TextView routeText;
        public TextView dateText;
        public TextView tripTypeText;
        public FlowLayout tagContainer;
        /**
         * Holds the most recent view made by createTagView. bindTicket adds it right after each
         * call, so every tag gets a new view.
         */
        private TextView tagTemplate;

        public TicketViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image_view);
            this.routeText = (TextView) itemView.findViewById(R.id.from_and_to);
            this.priceText = (TextView) itemView.findViewById(R.id.price);
            this.dateText = (TextView) itemView.findViewById(R.id.date);
            this.tripTypeText = (TextView) itemView.findViewById(R.id.trip_type);
            this.tagContainer = (FlowLayout) itemView.findViewById(R.id.tag_container);
        }

        /**
         * goDateTime must be non-null and at least five characters long. substring(5) drops the
         * first five, so a value shaped yyyy-MM-dd shows as MM-dd. An empty backDateTime marks a
         * one-way trip, and a present one adds the return date and the round-trip label.
         */
        private void bindTicket(SpecialFlightTicketInfo ticketInfo) {
            if (PatchDispatcher.getPatch(3983, 1) != null) {
                PatchDispatcher.getPatch(3983, 1).dispatch(1, new Object[]{ticketInfo}, this);
                return;
            }
            ImageLoader.getInstance(FlightSpecialTicketView.this.getContext()).display(this.imageView, ticketInfo.arrCityImgUrl);
            if (TextUtils.isEmpty(ticketInfo.backDateTime)) {
                this.dateText.setText(ticketInfo.goDateTime.substring(5));
                // Non-domestic deals use a label variant stating that the price includes tax.
                this.tripTypeText.setText(ticketInfo.isDomestic ? "单程" : "单程含税");
            } else {
                this.dateText.setText(ticketInfo.goDateTime.substring(5) + "－" + ticketInfo.backDateTime.substring(5));
                this.tripTypeText.setText(ticketInfo.isDomestic ? "往返" : "往返含税");
            }
            this.routeText.setText(ticketInfo.depCityName + "－" + ticketInfo.arrCityName);
            // The price is wrapped in HTML so the currency sign renders small and the amount
            // large, both in one fixed colour.
            this.priceText.setText(Html.fromHtml(String.format("<font color='#FD4D21'><small>￥</small><big>%s</big></font>", new Object[]{ticketInfo.price})));
            // Holders are recycled, so the tags from a previous binding are cleared before new
            // ones are added.
            this.tagContainer.removeAllViews();
            if (!TextUtils.isEmpty(ticketInfo.arrCityDes)) {
                // Splits on the full-width comma, so a description of "A，B" yields two tags and a
                // text without that comma yields one.
                String[] tagNames = ticketInfo.arrCityDes.split("，");
                for (String tag : tagNames) {
                    // createTagView stores the new view in tagTemplate, which the next line adds
                    // to the container.
                    createTagView(FlightSpecialTicketView.this.getContext()).setText(tag);
                    this.tagContainer.addView(this.tagTemplate);
                }
            }
        }

        /**
         * Builds one tag view with a dark background, white text and text sized from 3sp converted
         * to pixels. -2 is WRAP_CONTENT, and the margins are raw pixels.
         */
        private TextView createTagView(Context context) {
            if (PatchDispatcher.getPatch(3983, 2) != null) {
                return (TextView) PatchDispatcher.getPatch(3983, 2).dispatch(2, new Object[]{context}, this);
            }
            this.tagTemplate = new TextView(context);
            this.tagTemplate.setBackground(context.getResources().getDrawable(R.drawable.flight_tag_bg_black));
            this.tagTemplate.setTextColor(context.getResources().getColor(R.color.white));
            this.tagTemplate.setCompoundDrawablePadding(10);
            this.tagTemplate.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3.0f, FlightSpecialTicketView.this.getContext().getResources().getDisplayMetrics()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(5, 2, 5, 2);
            this.tagTemplate.setLayoutParams(params);
            return this.tagTemplate;
        }
    }

    class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Maps view types to layouts: 0 is the notice, 1 a ticket card, 2 the "more" link. Any
         * other type returns null.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchDispatcher.getPatch(3985, 1) != null) {
                return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3985, 1).dispatch(1, new Object[]{parent, new Integer(viewType)}, this);
            }
            View view;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false);
                    return new NoticeViewHolder(view);
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_flight_ticket_item, parent, false);
                    return new TicketViewHolder(view);
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_view, parent, false);
                    return new MoreViewHolder(view);
                default:
                    return null;
            }
        }

        /**
         * Binds by holder class. Ticket cards get their data and a tap handler, the "more" row
         * gets its link, and the notice gets its formatted text.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (PatchDispatcher.getPatch(3985, 2) != null) {
                PatchDispatcher.getPatch(3985, 2).dispatch(2, new Object[]{holder, new Integer(position)}, this);
            } else if (holder instanceof TicketViewHolder) {
                ((TicketViewHolder) holder).bindTicket((SpecialFlightTicketInfo) FlightSpecialTicketView.this.tickets.get(position));
                // The tap handler reads the ticket at the bound position when the tap happens,
                // then opens a domestic or an international search.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        SpecialFlightTicketInfo ticketInfo;
                        if (PatchDispatcher.getPatch(3986, 1) != null) {
                            PatchDispatcher.getPatch(3986, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        ticketInfo = (SpecialFlightTicketInfo) FlightSpecialTicketView.this.tickets.get(position);
                        // Domestic deals open the regular result list. The trip is round-trip
                        // exactly when backDateTime is non-empty.
                        if (ticketInfo.isDomestic) {
                            FlightQueryModel queryModel = new FlightQueryModel();
                            queryModel.setArriveCityCode(ticketInfo.arrCityCode);
                            queryModel.setFromPage("lowprice");
                            queryModel.setDepartCityCode(ticketInfo.depCityCode);
                            queryModel.setFromStation(ticketInfo.depCityName);
                            queryModel.setToStation(ticketInfo.arrCityName);
                            queryModel.setDepartDate(ticketInfo.goDateTime);
                            queryModel.setNextDepartDate(ticketInfo.backDateTime);
                            queryModel.setRoundTrip(!TextUtils.isEmpty(ticketInfo.backDateTime));
                            FlightNavigator.openQueryResult(FlightSpecialTicketView.this.getContext(), queryModel, null);
                            UmengEventUtil.addUmentEventWatch(FlightSpecialTicketView.this.getContext(), "flt_home_lowprice_inland");
                            return;
                        }
                        // International deals look up both cities by name into the shared fields,
                        // which buildSegment reads next. A return date adds segment 2 and switches
                        // the trip type from 0 to 1.
                        FlightSpecialTicketView.this.departCity = TrainDBUtil.getInstance().getFlightCityByName(ticketInfo.depCityName);
                        FlightSpecialTicketView.this.arriveCity = TrainDBUtil.getInstance().getFlightCityByName(ticketInfo.arrCityName);
                        List<GlobalQuerySegment> segmentList = new ArrayList();
                        segmentList.add(FlightSpecialTicketView.this.buildSegment(1, ticketInfo.goDateTime));
                        GlobalFlightQuery globalFlightQuery = new GlobalFlightQuery();
                        globalFlightQuery.setFromPage("lowprice");
                        if (TextUtils.isEmpty(ticketInfo.backDateTime)) {
                            globalFlightQuery.setTripType(0);
                        } else {
                            globalFlightQuery.setTripType(1);
                            segmentList.add(FlightSpecialTicketView.this.buildSegment(2, ticketInfo.backDateTime));
                        }
                        // The search always starts on the first segment for one adult.
                        globalFlightQuery.setTripSegmentNo(1);
                        globalFlightQuery.setAdultCount(1);
                        globalFlightQuery.setSegmentList(segmentList);
                        FlightNavigator.openGlobalFlightList(FlightSpecialTicketView.this.getContext(), globalFlightQuery);
                        UmengEventUtil.addUmentEventWatch(FlightSpecialTicketView.this.getContext(), "flt_home_lowprice_international");
                    }
                });
            } else if (holder instanceof MoreViewHolder) {
                ((MoreViewHolder) holder).moreText.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3987, 1) != null) {
                            PatchDispatcher.getPatch(3987, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        // Opens a browser page whose address is built from the city looked up by
                        // the current cityCode, then records an analytics event.
                        BaseActivityHelper.ShowBrowseActivity(FlightSpecialTicketView.this.getContext(), "特价机票", FlightHelper2.buildFareTicketUrl(TrainDBUtil.getInstance().getFlightCityByCode(FlightSpecialTicketView.this.cityCode)));
                        UmengShareUtil.addUmentEventWatch(FlightSpecialTicketView.this.getContext(), "flt_home_lowprice_more");
                    }
                });
            } else if (holder instanceof NoticeViewHolder) {
                ((NoticeViewHolder) holder).noticeText.setText(String.format(FlightSpecialTicketView.this.noticeText, new Object[]{FlightSpecialTicketView.this.cityName}));
            }
        }

        public int getItemCount() {
            if (PatchDispatcher.getPatch(3985, 3) != null) {
                return ((Integer) PatchDispatcher.getPatch(3985, 3).dispatch(3, new Object[0], this)).intValue();
            }
            // Includes the trailing synthetic item, so the count is never 0 after the first
            // update.
            return FlightSpecialTicketView.this.tickets.size();
        }

        public int getItemViewType(int position) {
            if (PatchDispatcher.getPatch(3985, 4) != null) {
                return ((Integer) PatchDispatcher.getPatch(3985, 4).dispatch(4, new Object[]{new Integer(position)}, this)).intValue();
            }
            // The view type comes from the item itself, which is how the synthetic trailing items
            // choose the notice or the "more" layout.
            return ((SpecialFlightTicketInfo) FlightSpecialTicketView.this.tickets.get(position)).getViewType();
        }
    }
}
