/*
 * Builds the pages of a flash-sale hotel pager and lets the user set a reminder for the sale's
 * start. createItemView inflates a page; bindView and bindButtons fill it from a
 * HotelFlashSaleModel and one adapter-wide state; bindClickListeners sends page taps to the
 * ItemClickCallback and alarm taps to toggleAlarm. Setting a reminder creates a system alarm or a
 * calendar entry, records the sale's first start time per city in a cache backed by
 * SharedPreferences, then calls setState so every page is rebound and isAlarmSet finds the record.
 * Each method first asks PatchDispatcher for a replacement and, if one is returned, hands it the
 * arguments and skips its own body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.BaseApplication;
import com.zt.base.dialog.ViewPagerCallBackAdapter;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AlarmManagerUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.DrawableUtils;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFlashSaleDateModel;
import com.zt.hotel.model.HotelFlashSaleModel;
import com.zt.hotel.model.HotelFlashSaleResult;

import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelHomeFlashSaleAdapter extends ViewPagerCallBackAdapter implements View.OnClickListener {

    /**
     * One state applies to every page at once; bindButtons derives button labels, visibility and
     * enabling from it.
     */
    public static final int STATE_REMIND = 1; // 提醒
    public static final int STATE_BUY = 2; // 去抢购
    public static final int STATE_SNAPPED = 3; // 抢光了
    public static final int STATE_ENDED = 4; // 已结束

    /**
     * Keys for View.setTag on the alarm button: TAG_ALARM_SET holds whether a reminder is recorded
     * for the page, and TAG_MODEL holds the page's model for toggleAlarm.
     */
    public static final int TAG_ALARM_SET = 538382869;
    public static final int TAG_MODEL = 538382888;

    public static final String marketUrl = "https://pages.travel.example/market/hotelV2";

    public final int viewPageCount = 5;

    private static final String ALARM_SUFFIX_TEXT = "酒店超低价限时抢！更多优惠等你来~";
    private static final String ALARM_SET_TOAST = "提醒成功，闹钟将在开抢前5分钟提醒";
    private static final String ALARM_CANCEL_TOAST = "如需取消，请在手机闹钟里操作哦";

    private final Context context;
    private ItemClickCallback clickListener;

    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;

    /**
     * Current sale state, one of the STATE_ constants; any other value, the default 0 included,
     * hides the go button and shows an alarm button with empty text.
     */
    private int state;

    /**
     * Source of the first start time for reminders; getFirstStartTime dereferences it, so
     * setFlashSaleResult must be called before pages bind or alarms are toggled.
     */
    private HotelFlashSaleResult flashSaleResult;
    /**
     * City name mapped to the start-time strings for which reminders were recorded; getAlarmMap
     * loads it lazily and saveAlarm replaces it, and it stays null while nothing is stored.
     */
    private LinkedHashMap<String, List<String>> alarmCache;


    /**
     * Pager hook: every item is cast to HotelFlashSaleModel, so the data list must hold only that
     * type.
     */
    @Override
    public View getView(Object item, int position) {
        return createItemView((HotelFlashSaleModel) item, position);
    }

    /**
     * Receives taps on a page root, whose tag is its model, and any view passed to onClick or
     * notifyItemClick.
     */
    public interface ItemClickCallback {
        void onItemClick(View view);
    }

    public HotelHomeFlashSaleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(context);
    }

    public View createItemView(HotelFlashSaleModel model, int position) {
        if (PatchDispatcher.getPatch(4385, 1) != null) {
            return (View) PatchDispatcher.getPatch(4385, 1).dispatch(1, new Object[]{model, new Integer(position)}, this);
        }
        // Inflated with no parent, leaving attachment to the pager; the content is bound before
        // listeners are wired.
        View view = inflater.inflate(R.layout.layout_flash_sale_viewpager, null);
        bindView(view, model);
        bindClickListeners(view, model);
        return view;
    }

    private void bindView(View view, HotelFlashSaleModel model) {

        if (PatchDispatcher.getPatch(4385, 2) != null) {
            PatchDispatcher.getPatch(4385, 2).dispatch(2, new Object[]{view, model}, this);
            return;
        }

        //按钮初始化
        bindButtons(view, model);

        // The default drawable is passed as the placeholder for the hotel picture.
        imageLoader.display((ImageView) view.findViewById(R.id.iv_hotel_picture), model.getHotelUrl(), R.drawable
                .hotel_bg_detail_default_image);
        AppViewUtil.setText(view, R.id.tv_hotel_name, model.getName());
        AppViewUtil.setTextIfVisible(view, R.id.tv_hotel_flash_sale_city, model.getCityName());
        AppViewUtil.setTextIfVisible(view, R.id.tv_hotel_flash_sale_zone, model.getZoneName());

        //是否显示分隔符
        boolean isDividerVisible = view.findViewById(R.id.tv_hotel_flash_sale_city).getVisibility() == View.VISIBLE
                && view.findViewById(R.id.tv_hotel_flash_sale_zone).getVisibility() == View.VISIBLE;
        // Reads the visibility left by the two setTextIfVisible calls above, so it must run after
        // them; the divider shows only when both city and zone are visible.
        AppViewUtil.setVisibility(view, R.id.divider_city_name, isDividerVisible ? View.VISIBLE : View.GONE);

        // INVISIBLE rather than GONE keeps the row's space when there is no remark; a present
        // remark is parsed with Html.fromHtml before display.
        if (TextUtils.isEmpty(model.getNumRemerk())) {
            AppViewUtil.setVisibility(view, R.id.tv_hotel_num, View.INVISIBLE);
        } else {
            AppViewUtil.setVisibility(view, R.id.tv_hotel_num, View.VISIBLE);
            AppViewUtil.setText(view, R.id.tv_hotel_num, Html.fromHtml(model.getNumRemerk()));
        }

        //有价格信息时显示原价与售价
        if(model.getPriceInfo() != null) {
            double discountPrice = model.getPriceInfo().getDiscountPrice();
            TextView originalPrice = view.findViewById(R.id.tv_original_price);
            // A discount price of exactly 0 hides the struck-through label but keeps its space;
            // any other value is drawn with a strike-through and a ¥ prefix.
            if (discountPrice != 0) {
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.setText(String.format("¥%s", PubFun.subZeroAndDot(model.getPriceInfo().getDiscountPrice())));
            } else {
                originalPrice.setVisibility(View.INVISIBLE);
            }
            AppViewUtil.setText(view, R.id.tv_sale_price, PubFun.subZeroAndDot(model.getPriceInfo().getSalePrice()));
        }

        AppViewUtil.setTextIfVisible(view, R.id.tv_discount_radio, model.getDiscountRate());
    }

    private void bindButtons(View view, HotelFlashSaleModel model) {
        if (PatchDispatcher.getPatch(4385, 3) != null) {
            PatchDispatcher.getPatch(4385, 3).dispatch(3, new Object[]{view, model}, this);
            return;
        }

        // Both buttons start with the same orange rounded drawable, sized by getDipDimenById for
        // 3; only a disabled go button is given a gray one below.
        TextView tvGo = view.findViewById(R.id.tv_go_flash_sale);
        TextView tvAlarm = view.findViewById(R.id.tv_start_alarm);

        Drawable drawable = DrawableUtils.getBgFourOvalDrawable("#FD4D21", AppViewUtil.getDipDimenById(BaseApplication.getContext(),3));

        tvGo.setBackgroundDrawable(drawable);
        tvAlarm.setBackgroundDrawable(drawable);

        boolean enabled = false;

        boolean btnVisible;
        String goText;
        String alarmText;

        // STATE_REMIND shows only the alarm button, labelled by whether isAlarmSet finds a
        // reminder, and records that in TAG_ALARM_SET so toggleAlarm knows what a tap means; the
        // buy, snapped and ended states show only the go button.
        if (state == STATE_REMIND) {
            // 提醒
            btnVisible = false;
            goText = "";
            if (isAlarmSet(model)) {
                tvAlarm.setTag(TAG_ALARM_SET, true);
                alarmText = "取消提醒";
                enabled = false;
            } else {
                tvAlarm.setTag(TAG_ALARM_SET, false);
                alarmText = "开抢提醒";
                enabled = false;
            }
        } else if (state == STATE_BUY) {
            // 抢购
            btnVisible = true;
            goText = "去抢购";
            alarmText = "";
            enabled = true;
        } else if (state == STATE_SNAPPED) {
            // 没抢到
            btnVisible = true;
            goText = "抢光了";
            alarmText = "";
            enabled = false;
        } else if (state == STATE_ENDED) {
            // 结束
            btnVisible = true;
            goText = "已结束";
            alarmText = "";
            enabled = false;
        } else {
            btnVisible = false;
            goText = "";
            alarmText = "";
        }

        tvGo.setText(goText);
        tvAlarm.setText(alarmText);

        // Exactly one of the two buttons is visible: go when btnVisible is true, alarm otherwise.
        tvGo.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
        tvAlarm.setVisibility(!btnVisible ? View.VISIBLE : View.GONE);

        // Only a visible go button is enabled or disabled; STATE_BUY leaves it enabled on orange,
        // while the snapped and ended states disable it and turn it gray.
        if (btnVisible) {

            tvGo.setEnabled(enabled);

            if (!enabled) {
                tvGo.setBackgroundDrawable(DrawableUtils.getBgFourOvalDrawable(R.color.gray_c, AppViewUtil.getDipDimenById(BaseApplication.getContext(),3)));
            }
        }
    }

    private void bindClickListeners(View view, HotelFlashSaleModel model) {

        if (PatchDispatcher.getPatch(4385, 4) != null) {
            PatchDispatcher.getPatch(4385, 4).dispatch(4, new Object[]{view, model}, this);
            return;
        }

        // The model rides on the alarm button's tag so the shared toggleAlarm can tell which page
        // was tapped.
        View tvAlarm = view.findViewById(R.id.tv_start_alarm);
        tvAlarm.setTag(TAG_MODEL, model);
        tvAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(4386, 1) != null) {
                    PatchDispatcher.getPatch(4386, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                toggleAlarm((TextView) view);
            }
        });
        // The page root carries its model as tag for the callback; clickListener must already be
        // set or the tap throws.
        view.setTag(model);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PatchDispatcher.getPatch(4387, 1) != null) {
                    PatchDispatcher.getPatch(4387, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                clickListener.onItemClick(view);
            }
        });
    }

    /**
     * Changes the state of every page at once; notifyDataSetChanged makes the pager rebind its
     * pages with the new labels.
     */
    public void setState(int state) {

        if (PatchDispatcher.getPatch(4385, 5) != null) {
            PatchDispatcher.getPatch(4385, 5).dispatch(5, new Object[]{new Integer(state)}, this);
            return;
        }

        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * When TAG_ALARM_SET is true, a tap only shows a toast asking the user to cancel in the
     * phone's alarm app and leaves the stored record alone; otherwise it marks the button and sets
     * the reminder. The analytics value is D for the first case and A for the second.
     */
    private void toggleAlarm(TextView tvAlarm) {

        if (PatchDispatcher.getPatch(4385, 6) != null) {
            PatchDispatcher.getPatch(4385, 6).dispatch(6, new Object[]{tvAlarm}, this);
            return;
        }

        Object tag = tvAlarm.getTag(TAG_MODEL);
        HotelFlashSaleModel model = null;
        if (tag != null) model = (HotelFlashSaleModel) tag;
        // With no model tag, which bindClickListeners would have set, the tap does nothing and no
        // event is tracked.
        if (model == null) return;

        // A missing TAG_ALARM_SET counts as not set.
        Boolean isCancel = tvAlarm.getTag(TAG_ALARM_SET) != null && (Boolean) tvAlarm.getTag(TAG_ALARM_SET);
        String action = isCancel ? "D" : "A";

        if (isCancel) {
            ToastView.showToast(ALARM_CANCEL_TOAST, context);
        } else {
            tvAlarm.setTag(TAG_ALARM_SET, true);
            setAlarm(tvAlarm, model);
        }

        trackEventWithValue("JD_notice", action);
    }

    private void setAlarm(TextView tvAlarm, HotelFlashSaleModel model) {

        if (PatchDispatcher.getPatch(4385, 7) != null) {
            PatchDispatcher.getPatch(4385, 7).dispatch(7, new Object[]{tvAlarm, model}, this);
            return;
        }

        String title = context.getResources().getString(R.string.short_app_name);
        String shortDate = DateUtil.formatDate(getFirstStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

        // Only a sale starting today uses the system alarm, set 300000 ms (five minutes) early;
        // for example, a start of 20:00:00 gives an alarm at 19:55:00. Later sales get a calendar
        // entry instead.
        if (DateUtil.isToday(shortDate)) {
            //当天的日程提示通过系统闹钟实现
            Date date = DateUtil.StrToDate(getFirstStartTime());
            //提前5分钟提醒
            Date alarmDate = new Date(date.getTime() - 300000L);
            String dateTime = DateUtil.DateToStr(alarmDate);
            String alarmText = title + ALARM_SUFFIX_TEXT;
            AlarmManagerUtil.createAlarm(context, dateTime, alarmText);
            ToastView.showToast(ALARM_SET_TOAST, context);
        } else {
            //新增日程提醒
            AlarmManagerUtil.insertCalendar(context, title + "酒店限时抢购", title + ALARM_SUFFIX_TEXT,
                    getFirstStartTime(), String.valueOf(5), new AlarmManagerUtil.CalendarManagerListener() {
                        @Override
                        public void insertCalender(int status, String str) {

                            if (PatchDispatcher.getPatch(4388, 1) != null) {
                                PatchDispatcher.getPatch(4388, 1).dispatch(1, new Object[]{new Integer(status), str}, this);
                                return;
                            }

                            // Only status 1 gives a toast; the callback's result has no effect on
                            // the record saved below.
                            if (status == 1) {
                                ToastView.showToast("已添加日历提醒");
                            }
                        }
                    });
        }

        // The record is saved whichever path ran, and setState then rebinds the pages so the alarm
        // button reads 取消提醒.
        saveAlarm(model);

        // 更新UI
        setState(STATE_REMIND);
    }

    /**
     * Drops times earlier than the server's current time. The string comparison orders correctly
     * only because the times use the same fixed-width yyyy-MM-dd HH:mm:ss pattern, where text
     * order matches time order. Empty strings are kept.
     */
    private void removeExpiredAlarms(List<String> times) {

        if (PatchDispatcher.getPatch(4385, 8) != null) {
            PatchDispatcher.getPatch(4385, 8).dispatch(8, new Object[]{times}, this);
            return;
        }

        if (PubFun.isEmpty(times)) return;
        String currentTime = DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < times.size(); i++) {
            String time = times.get(i);
            if (!TextUtils.isEmpty(time) && time.compareTo(currentTime) < 0) {
                // 该提醒时间已过期
                times.remove(i);
                // Step back so the element shifted into slot i is checked too; for example,
                // removing index 1 of three moves the old index 2 to index 1.
                i--;
            }
        }
    }

    /**
     * True when the page's city has a non-empty record list and at least one of these holds: the
     * list holds the current first start time, that time can't be parsed, or the start is at most
     * 300000 ms after server time or already past. For example, a start 4 minutes away counts as
     * set even if that time isn't recorded, provided the city has some record.
     */
    public boolean isAlarmSet(HotelFlashSaleModel model) {

        if (PatchDispatcher.getPatch(4385, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(4385, 9).dispatch(9, new Object[]{model}, this);
        }

        String firstStartTime = getFirstStartTime();
        String city = model.getCityName();

        LinkedHashMap<String, List<String>> cityMap = getAlarmMap();

        if (cityMap == null || !cityMap.containsKey(city)) return false;

        List<String> times = cityMap.get(city);
        if (PubFun.isEmpty(times)) return false;

        Date date = DateUtil.StrToDate(firstStartTime, "yyyy-MM-dd HH:mm:ss");

        return times.contains(firstStartTime) || date == null || date.getTime() - PubFun.getServerTime().getTime() <= 300000L;
    }

    /**
     * Reads the preference only while the cache is null, so an empty preference is read again on
     * every call; returns null when nothing is stored.
     */
    @Nullable
    private LinkedHashMap<String, List<String>> getAlarmMap() {

        if (PatchDispatcher.getPatch(4385, 10) != null) {
            return (LinkedHashMap<String, List<String>>) PatchDispatcher.getPatch(4385, 10).dispatch(10, new Object[0], this);
        }

        if (alarmCache == null) {
            alarmCache = parseAlarmMap(SharedPreferencesHelper.getString("hotel_flash_sale_alarm_added", ""));
        }

        return alarmCache;
    }

    /**
     * Expects a JSON object mapping each city to an array of strings. Empty input returns null; if
     * any value has another shape, the exception is printed and the entries parsed before it are
     * returned.
     */
    private LinkedHashMap<String, List<String>> parseAlarmMap(String data) {

        if (PatchDispatcher.getPatch(4385, 11) != null) {
            return (LinkedHashMap<String, List<String>>) PatchDispatcher.getPatch(4385, 11).dispatch(11, new Object[]{data}, this);
        }

        if (TextUtils.isEmpty(data)) return null;

        LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
        try {
            Map<String, Object> maps = (Map<String, Object>) JSON.parse(data);
            Set<String> keySet = maps.keySet();
            for (String key : keySet) {
                JSONArray arr = (JSONArray) maps.get(key);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < arr.size(); i++) {
                    list.add((String) arr.get(i));
                }
                map.put(key, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * For a known city, prunes its expired times and then appends the current first start time; an
     * unseen city gets a new list and the map is trimmed. The cache is replaced and the whole map
     * written back under the same preference key.
     */
    private void saveAlarm(HotelFlashSaleModel model) {

        if (PatchDispatcher.getPatch(4385, 12) != null) {
            PatchDispatcher.getPatch(4385, 12).dispatch(12, new Object[]{model}, this);
            return;
        }

        LinkedHashMap<String, List<String>> maps = getAlarmMap();

        if (maps == null) {
            maps = new LinkedHashMap<>();
        }

        String city = model.getCityName();
        if (maps.containsKey(city)) {
            List<String> list = maps.get(city);
            removeExpiredAlarms(list);
            list.add(getFirstStartTime());
            maps.put(city, list);
        } else {
            List<String> list = new ArrayList<>();
            list.add(getFirstStartTime());
            maps.put(city, list);
            // Trimming runs only here, the one branch that adds a key.
            trimAlarmMap(maps);
        }

        alarmCache = maps;
        SharedPreferencesHelper.commitData("hotel_flash_sale_alarm_added", maps);
    }

    /**
     * Keeps at most 20 cities by removing the first key in iteration order, the earliest inserted
     * for keys added here. One removal suffices because each call follows a single addition; for
     * example, 21 keys become 20.
     */
    private void trimAlarmMap(LinkedHashMap<String, List<String>> maps) {

        if (PatchDispatcher.getPatch(4385, 13) != null) {
            PatchDispatcher.getPatch(4385, 13).dispatch(13, new Object[]{maps}, this);
            return;
        }

        int keepItemNum = 20;
        if (maps.size() > keepItemNum) {
            String key = maps.keySet().iterator().next();
            maps.remove(key);
        }
    }

    /**
     * Forwards to the callback set by setClickListener, which must not be null.
     */
    @Override
    public void onClick(View v) {

        if (PatchDispatcher.getPatch(4385, 14) != null) {
            PatchDispatcher.getPatch(4385, 14).dispatch(14, new Object[]{v}, this);
            return;
        }

        clickListener.onItemClick(v);
    }

    public void setFlashSaleResult(HotelFlashSaleResult flashSaleResult) {

        if (PatchDispatcher.getPatch(4385, 15) != null) {
            PatchDispatcher.getPatch(4385, 15).dispatch(15, new Object[]{flashSaleResult}, this);
            return;
        }

        this.flashSaleResult = flashSaleResult;
    }

    public void setClickListener(ItemClickCallback clickListener) {

        if (PatchDispatcher.getPatch(4385, 16) != null) {
            PatchDispatcher.getPatch(4385, 16).dispatch(16, new Object[]{clickListener}, this);
            return;
        }

        this.clickListener = clickListener;
    }

    private void trackEvent(String event) {

        if (PatchDispatcher.getPatch(4385, 17) != null) {
            PatchDispatcher.getPatch(4385, 17).dispatch(17, new Object[]{event}, this);
            return;
        }

        trackEventWithValue(event, "");
    }

    /**
     * Strips spaces from the event name, then reports it to MobclickAgent and to LogUtil.logCode
     * under a c_ prefix. A non-null, non-empty value is attached under the key value; for example,
     * toggleAlarm's JD_notice with A sends {value=A}. Exceptions are printed and swallowed, so a
     * tracking failure never reaches the tap handler.
     */
    private void trackEventWithValue(String event, String value) {

        if (PatchDispatcher.getPatch(4385, 18) != null) {
            PatchDispatcher.getPatch(4385, 18).dispatch(18, new Object[]{event, value}, this);
            return;
        }

        try {
            String tempEvent = event.replaceAll(" ", "");
            if (value != null && !value.equals("")) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("value", value);
                MobclickAgent.onEvent(context, tempEvent, map);

                Map<String, String> cmap = new HashMap<String, String>();
                cmap.put("value", value);
                LogUtil.logCode("c_" + tempEvent, cmap);
            } else {
                MobclickAgent.onEvent(context, tempEvent);
                LogUtil.logCode("c_" + tempEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the start time of the first entry in the sale's date list, or an empty string when
     * the list is empty; it throws if flashSaleResult was never set.
     */
    private String getFirstStartTime() {
        if (PatchDispatcher.getPatch(4385, 19) != null) {
            return (String) PatchDispatcher.getPatch(4385, 19).dispatch(19, new Object[0], this);
        }
        List<HotelFlashSaleDateModel> list = flashSaleResult.getLimitDateList();
        return !PubFun.isEmpty(list) ? list.get(0).getStartDateTime() : "";
    }

    /**
     * Lets outside code raise the same callback as a page tap; clickListener must be set.
     */
    public void notifyItemClick(View view) {

        if (PatchDispatcher.getPatch(4385, 20) != null) {
            PatchDispatcher.getPatch(4385, 20).dispatch(20, new Object[]{view}, this);
            return;
        }

        clickListener.onItemClick(view);
    }
}
