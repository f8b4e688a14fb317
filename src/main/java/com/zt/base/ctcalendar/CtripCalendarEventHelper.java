/*
 * Adds and removes events in the device's system calendar through the calendar content provider
 * and reports each outcome as a JSON object holding result (FAILED 0 or SUCCESS 1) and message.
 * Both operations first look up a calendar id and validate title, start and end, then use the
 * stored Context's ContentResolver. addEvent inserts an event row and, optionally, a reminder row,
 * while removeEvent scans all events and deletes those matching title, start and end exactly.
 * Provider URIs are chosen once, at class load, from the SDK level.
 */
package com.zt.base.ctcalendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.util.LogUtil;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * @Description: <系统日历处理>
 */
public class CtripCalendarEventHelper {
    private Context context;

    /**
     * These three URIs are always overwritten by the static block below, so the empty initial
     * values are never used.
     */
    private static String CalendarURL = "";

    private static String CalendarEventURL = "";

    private static String CalendarReminderURL = "";

    static {
        // Build.VERSION.SDK is the API level as a string; level 8 and above uses the
        // com.android.calendar authority, older levels the calendar authority.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            CalendarURL = "content://com.android.calendar/calendars";
            CalendarEventURL = "content://com.android.calendar/events";
            CalendarReminderURL = "content://com.android.calendar/reminders";
        } else {
            CalendarURL = "content://calendar/calendars";
            CalendarEventURL = "content://calendar/events";
            CalendarReminderURL = "content://calendar/reminders";
        }
    }

    public CtripCalendarEventHelper(Context context) {
        this.context = context;
    }

    public static class CalendarEventResult {
        public static final int FAILED = 0;
        public static final int SUCCESS = 1;
    }

    /**
     * 添加事件
     *
     * @param title            String，日历事件的标题
     * @param description      String，日历事件的描述
     * @param location         String，日历时间的地点
     * @param begin            Long，开始时间
     * @param end              Long，结束时间
     * @param alarm            Boolean，是否要在事件开始前进行提醒
     * @param preMinutes       Int，在开始前几分钟进行提醒
     * @return 返回成功失败结果
     */
    public JSONObject addEvent(String title, String description, String location, long begin, long end, boolean alarm, int preMinutes) {
        if ( PatchDispatcher.getPatch(1703, 1) != null )
            return (JSONObject)PatchDispatcher.getPatch(1703, 1).dispatch(1, new Object[]{title, description, location, begin, end, new Byte(alarm ? (byte) 1 : (byte) 0), preMinutes}, this);
        else
        {

            // The calendar lookup runs first, so with no calendar the result is No account! even
            // when the other arguments are also invalid. Start and end are only checked for being
            // positive, not against each other.
            String calendarID = this.getCalendarId();
            if (TextUtils.isEmpty(calendarID)) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "No account!");
            }

            if (TextUtils.isEmpty(title)) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "Title required!");
            }

            if (begin <= 0) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "Start required!");
            }

            if (end <= 0) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "End required!");
            }

            ContentValues eventValues = new ContentValues();
            // The event goes into the first calendar found by getCalendarId.
            eventValues.put("calendar_id", calendarID);// 插入账户的Id
            eventValues.put("title", title);// 插入事件的标题
            eventValues.put("description", description);
            eventValues.put("eventLocation", location);
            eventValues.put("eventTimezone", TimeZone.getDefault().getID());

            // Times are passed through unchanged; the provider reads dtstart and dtend as epoch
            // milliseconds.
            eventValues.put("dtstart", begin);
            eventValues.put("dtend", end);
            // 有闹钟时间
            eventValues.put("hasAlarm", alarm ? 1 : 0);

            Uri eventUrl = context.getContentResolver().insert(Uri.parse(CalendarEventURL), eventValues);
            if (eventUrl == null) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "");
            }
            // A reminder row is added for any preMinutes other than -1, including zero and other
            // negatives. This is decided separately from alarm, which only sets the event's
            // hasAlarm flag.
            if (eventUrl != null && preMinutes != -1) {
                // 事件提醒的设定
                long eventID = ContentUris.parseId(eventUrl);
                // The new event id is parsed from the trailing segment of the inserted URI and
                // ties the reminder to that event.
                ContentValues values = new ContentValues();
                values.put("event_id", eventID);
                // 提前多少分钟有提醒
                values.put("minutes", preMinutes);
                values.put("method", 1);
                Uri reminderUri = context.getContentResolver().insert(Uri.parse(CalendarReminderURL), values);
                // If the reminder insert fails, the event row already inserted stays in the
                // calendar, yet the call reports FAILED.
                if (reminderUri == null) {
                    return getJSONObjectResult(CalendarEventResult.FAILED, "");
                }
            }

            return getJSONObjectResult(CalendarEventResult.SUCCESS, "");
        }
    }

    /**
     * 删除事件
     *
     * @param title String，日历事件的标题
     * @param begin Long，开始时间
     * @param end   Long，结束时间
     * @return 返回成功失败结果
     */
    public JSONObject removeEvent(String title, long begin, long end) {
        if ( PatchDispatcher.getPatch(1703, 2) != null )
            return (JSONObject)PatchDispatcher.getPatch(1703, 2).dispatch(2, new Object[]{title, begin, end}, this);
        else
        {

            String calendarID = this.getCalendarId();
            if (TextUtils.isEmpty(calendarID)) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "No account!");
            }

            if (TextUtils.isEmpty(title)) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "Title required!");
            }

            if (begin <= 0) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "Start required!");
            }

            if (end <= 0) {
                return getJSONObjectResult(CalendarEventResult.FAILED, "End required!");
            }

            // Queries every event with no selection, so matching happens in Java and can hit
            // events in any calendar, not only the one from getCalendarId.
            Cursor eventCursor = context.getContentResolver().query(Uri.parse(CalendarEventURL), null, null, null, null);
            if (eventCursor != null && eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String fetchTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    long fetchBegin = eventCursor.getLong(eventCursor.getColumnIndex("dtstart"));
                    long fetchEnd = eventCursor.getLong(eventCursor.getColumnIndex("dtend"));

                    if (!TextUtils.isEmpty(title) && title.equals(fetchTitle) && fetchBegin == begin && fetchEnd == end) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        Uri uri = ContentUris.withAppendedId(Uri.parse(CalendarEventURL), id);

                        int result = context.getContentResolver().delete(uri, null, null);
                        // delete returns the number of rows removed; the scan stops early only on
                        // -1, so a count of zero keeps scanning.
                        if (result == -1) {
                            break;
                        }
                    }

                    eventCursor.moveToNext();
                }
            }
            // Exceptions from closing the cursor are ignored.
            try {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            } catch (Exception e) {
            }

            // SUCCESS is returned even when no event matched and nothing was deleted.
            return getJSONObjectResult(CalendarEventResult.SUCCESS, "");
        }
    }

    /**
     * Returns the _id of the first row of the calendars table as a string, or an empty string when
     * the query returns null or no rows; callers treat empty as no account. The cursor is closed
     * in both cases.
     */
    private String getCalendarId() {
        if ( PatchDispatcher.getPatch(1703, 3) != null )
            return (String)PatchDispatcher.getPatch(1703, 3).dispatch(3, new Object[0], this);
        else
        {
            String calendarId;
            Cursor userCursor = context.getContentResolver().query(Uri.parse(CalendarURL), null, null, null, null);
            if (userCursor != null && userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                calendarId = userCursor.getString(userCursor.getColumnIndex("_id"));
            } else {
                calendarId = "";
            }
            if (userCursor != null) {
                userCursor.close();
            }

            return calendarId;
        }
    }

    /**
     * If putting a value throws, the exception is logged and the object is returned with whatever
     * fields were already set.
     */
    public JSONObject getJSONObjectResult(int result, String message) {
        if ( PatchDispatcher.getPatch(1703, 4) != null )
            return (JSONObject)PatchDispatcher.getPatch(1703, 4).dispatch(4, new Object[]{result, message}, this);
        else
        {
            JSONObject dataDic = new JSONObject();
            try {
                dataDic.put("result", result);
                dataDic.put("message", message);
            } catch (Exception ex) {
                LogUtil.e("CtripCalendarEventHelper", "getJSONObjectResult", ex);
            }

            return dataDic;
        }
    }
}
