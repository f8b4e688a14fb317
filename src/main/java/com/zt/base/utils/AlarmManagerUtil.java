/*
 * Wraps the system alarm clock and calendar provider: createAlarm passes a time and message to an
 * alarm app through an intent, while the calendar methods insert, look up, update and delete
 * events in the first calendar account through the content resolver. Insertion first checks for an
 * existing event with the same start time, calendar id and this app's package name, then reports a
 * CalenderEventStatus code and an event id through CallbackListener. When the Context is a
 * FragmentActivity, insert and update first request calendar permissions through ZTPermission and
 * continue in its callback; otherwise they run directly. Every static method first consults
 * PatchDispatcher under class number 2699 and bypasses its body when an entry exists.
 */
package com.zt.base.utils;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.permission.SimplePermissionCallback;
import com.zt.base.utils.permission.ZTPermission;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Description: 闹钟管理
 */

public class AlarmManagerUtil {

    /**
     * Result callback for the calendar operations; insertCalender receives a CalenderEventStatus
     * code and the event id string, which is empty on failure.
     */
    public interface CallbackListener {
        /**
         * 插入日历事件
         */
        void insertCalender(int code, String id);

        /**
         * 更新日历事件
         */
        void updateCalendar(boolean isSuccess);
    }

    /**
     * Codes passed as insertCalender's code: SUCCESS for a newly inserted event, REPEAT when a
     * matching event already exists (the id is that event's), and ERROR on an exception or denied
     * permission.
     */
    public @interface CalenderEventStatus {
        int ERROR = -99;
        int REPEAT = 2;
        int SUCCESS = 1;
    }

    /**
     * Default listener whose methods do nothing unless the dispatcher returns an entry; the insert
     * and update methods take this type, so a subclass overriding these methods receives the
     * results.
     */
    public static class CalendarManagerListener implements CallbackListener {

        @Override
        public void insertCalender(int code, String id) {
            if (PatchDispatcher.getPatch(2702, 1) != null) {
                PatchDispatcher.getPatch(2702, 1).dispatch(1, new Object[]{new Integer(code), id}, this);
            }
        }

        @Override
        public void updateCalendar(boolean isSuccess) {
            if (PatchDispatcher.getPatch(2702, 2) != null) {
                // The boolean is boxed as a Byte of 1 or 0 to fit the dispatcher's Object array.
                PatchDispatcher.getPatch(2702, 2).dispatch(2, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this);
            }
        }
    }

    /**
     * 跳转系统自带闹钟
     */
    public static boolean createAlarm(Context context, String when, String message) {
        if (PatchDispatcher.getPatch(2699, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(2699, 1).dispatch(1, new Object[]{context, when, message}, null);
        }

        try {
            // when must match yyyy-MM-dd HH:mm:ss; only its hour and minute are put into the
            // intent, so the date part is not used.
            Calendar time = DateUtil.strToCalendar(when, "yyyy-MM-dd HH:mm:ss");
            Intent alarmClock = new Intent("android.intent.action.SET_ALARM");
            alarmClock.putExtra("android.intent.extra.alarm.HOUR", time.get(Calendar.HOUR_OF_DAY)); //小时
            alarmClock.putExtra("android.intent.extra.alarm.MINUTES", time.get(Calendar.MINUTE));  //分
            alarmClock.putExtra("android.intent.extra.alarm.MESSAGE", message);                     //备注
            alarmClock.putExtra("android.intent.extra.alarm.SKIP_UI", true);                        //跳过设置
            context.startActivity(alarmClock);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 1.插入日程
     * 2.插入到当前包名下，并添加提醒
     *
     * @param content      提醒事件标题
     * @param description  描述
     * @param alarmTime    日程开始时间
     * @param remindMinute 提前多少分钟提醒
     */
    public static void insertCalendar(final Context context, final String content, final String description, final String alarmTime, final String remindMinute) {
        if (PatchDispatcher.getPatch(2699, 2) != null) {
            PatchDispatcher.getPatch(2699, 2).dispatch(2, new Object[]{context, content, description, alarmTime, remindMinute}, null);
            return;
        }

        // Same as the six-argument form with no listener, so the insert result is discarded.
        insertCalendar(context, content, description, alarmTime, remindMinute, null);
    }


    /**
     * 1.插入日程
     * 2.插入到当前包名下，并添加提醒
     *
     * @param content      提醒事件标题
     * @param description  描述
     * @param alarmTime    日程开始时间
     * @param remindMinute 提前多少分钟提醒
     */
    public static void insertCalendar(final Context context, final String content, final String description, final String alarmTime, final String remindMinute, final CalendarManagerListener listener) {
        if (PatchDispatcher.getPatch(2699, 3) != null) {
            PatchDispatcher.getPatch(2699, 3).dispatch(3, new Object[]{context, content, description, alarmTime, remindMinute, listener}, null);
            return;
        }

        // Only a FragmentActivity can host the permission request; any other Context skips it and
        // writes directly, relying on permissions already being held.
        if (context instanceof FragmentActivity) {
            // Both read and write are requested because insertion first queries existing calendars
            // and events before writing.
            String[] readWritePermission = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            ZTPermission.get(((FragmentActivity) context)).requestPermission(readWritePermission, new SimplePermissionCallback() {

                @Override
                public void onPermissionGranted(String[] grantedPermissions) {
                    if (PatchDispatcher.getPatch(2700, 1) != null) {
                        PatchDispatcher.getPatch(2700, 1).dispatch(1, new Object[]{grantedPermissions}, this);
                        return;
                    }

                    // This runs inside the permission callback, so the listener is notified after
                    // the user responds rather than before insertCalendar returns.
                    Pair<Integer, String> insertResult = insertCalenderInner(context, content, description, alarmTime, remindMinute);
                    if (listener != null) {
                        listener.insertCalender(insertResult.first, insertResult.second);
                    }
                }

                @Override
                public void onPermissionsDenied(String[] deniedPermissions) {
                    if (PatchDispatcher.getPatch(2700, 2) != null) {
                        PatchDispatcher.getPatch(2700, 2).dispatch(2, new Object[]{deniedPermissions}, this);
                        return;
                    }

                    // Keeps the base callback's denial handling, then reports ERROR with an empty
                    // id.
                    super.onPermissionsDenied(deniedPermissions);
                    if (listener != null) {
                        listener.insertCalender(CalenderEventStatus.ERROR, "");
                    }
                }
            });
        } else {
            Pair<Integer, String> insertResult = insertCalenderInner(context, content, description, alarmTime, remindMinute);
            if (listener != null) {
                listener.insertCalender(insertResult.first, insertResult.second);
            }
        }
    }

    /**
     * Returns (status, eventId): REPEAT with the existing id, SUCCESS with the new id, or ERROR
     * with an empty id; any exception inside is mapped to ERROR.
     */
    private static Pair<Integer, String> insertCalenderInner(final Context context, final String content, final String description, final String alarmTime, final String remindMinute) {
        Pair<Integer, String> insertResult = null;
        if (PatchDispatcher.getPatch(2699, 4) != null) {
            insertResult = (Pair<Integer, String>) PatchDispatcher.getPatch(2699, 4).dispatch(4, new Object[]{context, content, description, alarmTime, remindMinute}, null);
        } else {
            try {
                String calendarUri;
                String eventUri;
                String reminderUri;
                // Chooses the provider authority by API level: level 8 and above uses
                // com.android.calendar, lower levels use calendar; for example SDK "19" parses to
                // 19 and takes the first branch.
                if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
                    reminderUri = "content://com.android.calendar/reminders";
                    eventUri = "content://com.android.calendar/events";
                    calendarUri = "content://com.android.calendar/calendars";
                } else {
                    reminderUri = "content://calendar/reminders";
                    eventUri = "content://calendar/events";
                    calendarUri = "content://calendar/calendars";
                }
                // Duplicate guard: a non-empty id means an event with this start time, calendar
                // and package already exists, so nothing is inserted.
                String querySelect = queryCalenderEvent(context, alarmTime);
                if (StringUtil.strIsNotEmpty(querySelect)) {//日历已经添加
                    insertResult = new Pair<>(CalenderEventStatus.REPEAT, querySelect);
                } else {
                    // 获取日历账户的id
                    Cursor cursor = context.getContentResolver().query(Uri.parse(calendarUri), null, null, null, null);
                    String calendarId = "";
                    // Uses the first row of the calendars table; with no calendars, calendarId
                    // stays empty.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        calendarId = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(CalendarContract.Events.TITLE, content);
                    contentValues.put(CalendarContract.Events.DESCRIPTION, description);
                    contentValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    Calendar mCalendar = DateUtil.strToCalendar(alarmTime, "yyyy-MM-dd HH:mm:ss");
                    long start = 0;
                    long end = 0;
                    // The event lasts one hour, so a start of 08:00:00 gives an end of 09:00:00;
                    // if parsing returned null, both values stay 0.
                    if (mCalendar != null) {
                        start = mCalendar.getTimeInMillis();
                        mCalendar.add(Calendar.HOUR, 1);
                        end = mCalendar.getTimeInMillis();
                    }
                    contentValues.put(CalendarContract.Events.DTSTART, start);
                    contentValues.put(CalendarContract.Events.DTEND, end);
                    contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
                    // The package name tag is what queryCalenderEvent matches on, so later
                    // duplicate checks only find events this app inserted.
                    contentValues.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());//包名
                    contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID().toString());
                    //插入事件标题，开始时间，结束时间和日历id
                    Uri eventUriNew = context.getContentResolver().insert(Uri.parse(eventUri), contentValues);
                    if (eventUriNew != null) {
                        // The inserted row's URI ends in its numeric id (for example .../events/42
                        // gives 42), and that id links the reminder to the event.
                        long eventID = Long.parseLong(eventUriNew.getLastPathSegment());
                        //插入提醒信息，然后触发该事件
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Reminders.EVENT_ID, eventID);
                        //在提醒事件前多久触发提醒
                        values.put(CalendarContract.Reminders.MINUTES, remindMinute);
                        // METHOD_ALERT requests an on-screen alert that fires remindMinute minutes
                        // before DTSTART.
                        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        context.getContentResolver().insert(Uri.parse(reminderUri), values);
                    }
                    cursor.close();
                    // The status reflects the event insert alone; the reminder insert's result is
                    // not checked.
                    insertResult = new Pair<>(eventUriNew != null ? CalenderEventStatus.SUCCESS : CalenderEventStatus.ERROR, eventUriNew != null ? eventUriNew.getLastPathSegment() : "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                insertResult = new Pair<>(CalenderEventStatus.ERROR, "");
            }
        }
        return insertResult;
    }

    /**
     * 查询是否添加该日历
     */
    public static String queryCalenderEvent(Context context, String dstartStr) {
        if (PatchDispatcher.getPatch(2699, 5) != null) {
            return (String) PatchDispatcher.getPatch(2699, 5).dispatch(5, new Object[]{context, dstartStr}, null);
        }

        //先查询指定的时间段内是否存在相同的事件
        //获取日历账户的id
        Cursor calendarCursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
        String calId = "";
        // Uses the same first-calendar choice as insertion, so both compare against the same
        // calendar id.
        if (calendarCursor.getCount() > 0) {
            //游标定位到第一行
            calendarCursor.moveToFirst();
            // 取得日历帐户的id
            calId = calendarCursor.getString(calendarCursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
        calendarCursor.close();
        Calendar mCalendar = DateUtil.strToCalendar(dstartStr, "yyyy-MM-dd HH:mm:ss");
        // Matches on exact start millis, calendar id and package name only; title and description
        // are ignored, so any two events from this app with the same start time count as
        // duplicates.
        String selection = "dtstart  = '" + mCalendar.getTimeInMillis()
                + "' AND  calendar_id = '"
                + calId + "'"
                + " AND  " + CalendarContract.Events.CUSTOM_APP_PACKAGE
                + "  = '"
                + context.getPackageName() + "'";   // 这一行代表查询出的结果唯一性
        Cursor c = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, selection, null, null);
        String eventId = "";
        // Returns the first matching row's _id, or an empty string when nothing matches, which
        // insertion treats as not found.
        if (c.getCount() > 0) {
            c.moveToFirst();
            eventId = c.getString(c.getColumnIndex("_id"));
        }
        c.close();
        return eventId;
    }

    /**
     * 删除日历事件
     */
    public static boolean deleteCalenderEvent(Context context, String eventId) {
        if (PatchDispatcher.getPatch(2699, 6) != null) {
            return (boolean) PatchDispatcher.getPatch(2699, 6).dispatch(6, new Object[]{context, eventId}, null);
        }

        // eventId must parse as a long, otherwise NumberFormatException is thrown; returns true
        // when at least one row was deleted.
        int rows = context.getContentResolver().delete(ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), Long.parseLong(eventId)), null, null);
        return rows <= 0 ? false : true;
    }

    public static boolean updateCalenderEventInner(Context context, String eventId, ContentValues contentValues) {
        if (PatchDispatcher.getPatch(2699, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(2699, 7).dispatch(7, new Object[]{context, eventId, contentValues}, null);
        }

        // Updates the event row addressed by id with the given columns and returns true when at
        // least one row changed.
        int rows = context.getContentResolver().update(ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), Long.parseLong(eventId)), contentValues, null, null);
        return rows <= 0 ? false : true;
    }

    /**
     * 更新日历事件
     */
    public static void updateCalenderEvent(final Context context, final String eventId, final ContentValues contentValues, final CalendarManagerListener listener) {
        if (PatchDispatcher.getPatch(2699, 8) != null) {
            PatchDispatcher.getPatch(2699, 8).dispatch(8, new Object[]{context, eventId, contentValues, listener}, null);
            return;
        }

        if (context instanceof FragmentActivity) {
            // Update requests only write permission because it runs no query.
            String[] readWritePermission = {Manifest.permission.WRITE_CALENDAR};
            ZTPermission.get(((FragmentActivity) context)).requestPermission(readWritePermission, new SimplePermissionCallback() {

                @Override
                public void onPermissionGranted(String[] grantedPermissions) {
                    if (PatchDispatcher.getPatch(2701, 1) != null) {
                        PatchDispatcher.getPatch(2701, 1).dispatch(1, new Object[]{grantedPermissions}, this);
                        return;
                    }

                    // Runs after the user responds, so the listener learns the result
                    // asynchronously.
                    final boolean isSuccess = updateCalenderEventInner(context, eventId, contentValues);
                    if (listener != null) {
                        listener.updateCalendar(isSuccess);
                    }
                }

                @Override
                public void onPermissionsDenied(String[] deniedPermissions) {
                    if (PatchDispatcher.getPatch(2701, 2) != null) {
                        PatchDispatcher.getPatch(2701, 2).dispatch(2, new Object[]{deniedPermissions}, this);
                        return;
                    }

                    super.onPermissionsDenied(deniedPermissions);
                    if (listener != null) {
                        listener.updateCalendar(false);
                    }
                }
            });
        } else {
            // Without a FragmentActivity the update runs at once, and the listener is called
            // before this method returns.
            final boolean isSuccess = updateCalenderEventInner(context, eventId, contentValues);
            if (listener != null) {
                listener.updateCalendar(isSuccess);
            }

        }
    }

}
