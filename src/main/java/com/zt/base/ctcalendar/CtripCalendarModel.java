/*
 * Holds the settings for a date-picking calendar screen. The nested builder gathers values through
 * public fields and setters, and creat() fills in a default theme and business type before
 * wrapping the builder in the outer model. The model keeps no copies: each getter reads the
 * builder's current field when called, so later changes to the builder show through. Nearly every
 * method first asks PatchDispatcher for an entry under its group (1706 for the model, 1707 for the
 * builder) and index; if one exists, the call goes to dispatch and the plain body is skipped. Both
 * types are Serializable, but the two listener fields are transient.
 */
package com.zt.base.ctcalendar;

import android.graphics.Color;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.common.sotp.CtripBussinessExchangeModel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

/**
 * Read-only view over one builder. The private constructor means it is made only through the
 * builder's creat(), though setBuilder can later swap the builder it reads from.
 */
public class CtripCalendarModel implements Serializable {

    /**
     * A fixed stream identifier. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1058939016253735152L;
    public static final String TAG = "CtripCalendarModel";

    /**
     * These two values are the only ones setTitleBarColor accepts. WHITE_TITLE_BAR is also the
     * builder's default.
     */
    public static final int       WHITE_TITLE_BAR = 1;
    public static final int       BLUE_TITLE_BAR  = 0;
    /**
     * The single source for every getter below. It is shared with the builder that called creat(),
     * not copied from it.
     */
    private CalendarSelectExchangeModelBuilder builder;
    
    /**
     * Rejects null with a RuntimeException so that every getter can dereference builder without
     * its own check. creat() passes its own builder, so that path always supplies a value.
     */
    private CtripCalendarModel(CalendarSelectExchangeModelBuilder citySelectExchangeModelBuilder){
        this.builder = citySelectExchangeModelBuilder;
        if(builder == null){
            throw new RuntimeException("CitySelectExchangeModelBuilder can't be null");
        }
    }

    public boolean isbIsLeft() {
        // Same pattern in every method here: getPatch is called once to test and again to
        // dispatch, with the dispatch index repeating the second getPatch argument. The result is
        // cast straight to the return type, so an entry for a primitive getter must return a
        // non-null Boolean or Integer, or unboxing throws NullPointerException.
        if (PatchDispatcher.getPatch(1706, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 1).dispatch(1, new Object[0], this);
        }
        // Defaults to true in the builder and is changed by setbIsLeft.
        return builder.bIsLeft;
    }

    public int getViewWidth() {
        if (PatchDispatcher.getPatch(1706, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 2).dispatch(2, new Object[0], this);
        }
        // Stays -1 until setViewWidth stores something else. No range is enforced.
        return builder.viewWidth;
    }

    public int getnTotalMonth() {
        if (PatchDispatcher.getPatch(1706, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 3).dispatch(3, new Object[0], this);
        }
        // Twelve unless setnTotalMonth overrides it. Zero or negative values pass through
        // unchecked.
        return builder.nTotalMonth;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(1706, 4) != null) {
            return (String) PatchDispatcher.getPatch(1706, 4).dispatch(4, new Object[0], this);
        }
        // Empty string by default. It is null only if setTag(null) was called.
        return builder.tag;
    }

    public Calendar getCurrentDate() {
        if (PatchDispatcher.getPatch(1706, 5) != null) {
            return (Calendar) PatchDispatcher.getPatch(1706, 5).dispatch(5, new Object[0], this);
        }
        // Null until setCurrentDate. The builder's own Calendar object is returned, so mutating
        // the result also changes what later calls see.
        return builder.mCurrentDate;
    }

    public boolean getIsInland() {
        if (PatchDispatcher.getPatch(1706, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 6).dispatch(6, new Object[0], this);
        }
        // Defaults to true and is changed by setIsInland.
        return builder.mIsInland;
    }

    public boolean getShowVacationIcon() {
        if (PatchDispatcher.getPatch(1706, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 7).dispatch(7, new Object[0], this);
        }
        // Defaults to true and is changed by setShowVacationIcon.
        return builder.mShowVacationIcon;
    }

    public boolean getShowHolidayBar() {
        if (PatchDispatcher.getPatch(1706, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 8).dispatch(8, new Object[0], this);
        }
        // setShowHolidayBar never writes this field, so the value stays false unless code assigns
        // the public field mShowHolidayBar directly.
        return builder.mShowHolidayBar;
    }

    public boolean getShowToday() {
        if (PatchDispatcher.getPatch(1706, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 9).dispatch(9, new Object[0], this);
        }
        // Defaults to true and is written by setShowToday.
        return builder.mIsShowToday;
    }

    public boolean getIsShowFourLines() {
        if (PatchDispatcher.getPatch(1706, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 10).dispatch(10, new Object[0], this);
        }
        // Calls the builder's isFourLines method rather than reading the field. A builder-side
        // entry at index 63 therefore also applies whenever no model entry exists.
        return builder.isFourLines();
    }

    public String getDepartCityCode() {
        if (PatchDispatcher.getPatch(1706, 11) != null) {
            return (String) PatchDispatcher.getPatch(1706, 11).dispatch(11, new Object[0], this);
        }
        // Empty string by default.
        return builder.mDepartCityCode;
    }

    public boolean getIsOnlyUpToDepartCityTimeZone() {
        if (PatchDispatcher.getPatch(1706, 12) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 12).dispatch(12, new Object[0], this);
        }
        // Defaults to false; setIsOnlyUpToDepartCityTimezone changes it.
        return builder.isOnlyUpToDepartCityTimezone;
    }

    public Class<?> getCalendarFragment() {
        if (PatchDispatcher.getPatch(1706, 13) != null) {
            return (Class<?>) PatchDispatcher.getPatch(1706, 13).dispatch(13, new Object[0], this);
        }
        // Null unless setCalendarFragment supplied a Class. Only the Class object is held; nothing
        // is instantiated here.
        return builder.mCalendarFragment;
    }

    public OnCalendarSelectCallBackListener getSingleCallBackListener() {
        if (PatchDispatcher.getPatch(1706, 14) != null) {
            return (OnCalendarSelectCallBackListener) PatchDispatcher.getPatch(1706, 14).dispatch(14, new Object[0], this);
        }
        // The builder keeps this listener in a transient field, so it reads null on any builder
        // that went through serialization, even if it had been set beforehand.
        return builder.mSingleCallBackListener;
    }

    public OnIntervalCalendarSelectListener getIntervalSelectListener() {
        if (PatchDispatcher.getPatch(1706, 15) != null) {
            return (OnIntervalCalendarSelectListener) PatchDispatcher.getPatch(1706, 15).dispatch(15, new Object[0], this);
        }
        // Transient on the builder as well, so it is null after a serialization round trip.
        return builder.mIntervalSelectListener;
    }

    public int getCityID() {
        if (PatchDispatcher.getPatch(1706, 16) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 16).dispatch(16, new Object[0], this);
        }
        // Zero unless the public field nCityID was written; the builder has no setter for it.
        return builder.nCityID;
    }

    public Calendar getmSelectedDate() {
        if (PatchDispatcher.getPatch(1706, 17) != null) {
            return (Calendar) PatchDispatcher.getPatch(1706, 17).dispatch(17, new Object[0], this);
        }
        // Null until setmSelectedDate. The same Calendar reference the caller passed in is
        // returned.
        return builder.mSelectedDate;
    }

    /**
     * 获取对应的主题
     * @return
     */
    CtripCalendarTheme getCalendarTheme() {
        if (PatchDispatcher.getPatch(1706, 18) != null) {
            return (CtripCalendarTheme) PatchDispatcher.getPatch(1706, 18).dispatch(18, new Object[0], this);
        }
        // For a builder that went through creat() this is never null: creat() installs the holiday
        // theme when none was set, and setCalendarTheme always installs the price theme.
        return builder.mCalendarTheme;
    }

    String getBizType() {
        if (PatchDispatcher.getPatch(1706, 19) != null) {
            return (String) PatchDispatcher.getPatch(1706, 19).dispatch(19, new Object[0], this);
        }
        // After creat() this is either the value given to setBizType, which rejects null, or the
        // string "unknown".
        return builder.mBizType;
    }

    int getTitleBarColor() {
        if (PatchDispatcher.getPatch(1706, 20) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 20).dispatch(20, new Object[0], this);
        }
        // On the unpatched path this is always BLUE_TITLE_BAR or WHITE_TITLE_BAR, because the
        // field is private and setTitleBarColor throws on any other value. WHITE_TITLE_BAR is the
        // default.
        return builder.mTitleBarColor;
    }

    public Calendar getmReturnSelectedDate() {
        if (PatchDispatcher.getPatch(1706, 21) != null) {
            return (Calendar) PatchDispatcher.getPatch(1706, 21).dispatch(21, new Object[0], this);
        }
        // Null until setmReturnSelectedDate.
        return builder.mReturnSelectedDate;
    }

    /**
     * Null until setmMinDate. Nothing here checks it against the maximum date.
     */
    public Calendar getmMinDate() {
        if (PatchDispatcher.getPatch(1706, 22) != null) {
            return (Calendar) PatchDispatcher.getPatch(1706, 22).dispatch(22, new Object[0], this);
        }
        return builder.mMinDate;
    }

    /**
     * Null until setmMaxDate. It may be earlier than the minimum date, since no setter compares
     * the two.
     */
    public Calendar getmMaxDate() {
        if (PatchDispatcher.getPatch(1706, 23) != null) {
            return (Calendar) PatchDispatcher.getPatch(1706, 23).dispatch(23, new Object[0], this);
        }
        return builder.mMaxDate;
    }

    /**
     * Empty string by default; written by setDepartText.
     */
    public String getmDepartText() {
        if (PatchDispatcher.getPatch(1706, 24) != null) {
            return (String) PatchDispatcher.getPatch(1706, 24).dispatch(24, new Object[0], this);
        }
        return builder.mDepartText;
    }

    /**
     * Empty string by default; written by setmArriveText.
     */
    public String getmArriveText() {
        if (PatchDispatcher.getPatch(1706, 25) != null) {
            return (String) PatchDispatcher.getPatch(1706, 25).dispatch(25, new Object[0], this);
        }
        return builder.mArriveText;
    }

    /**
     * Stays -1 until setmArriveTitle.
     */
    public int getmArriveTitle() {
        if (PatchDispatcher.getPatch(1706, 26) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 26).dispatch(26, new Object[0], this);
        }
        return builder.mArriveTitle;
    }

    /**
     * Stays -1 until setmDepartTitle.
     */
    public int getmDepartTitle() {
        if (PatchDispatcher.getPatch(1706, 27) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 27).dispatch(27, new Object[0], this);
        }
        return builder.mDepartTitle;
    }

    /**
     * Reads bCanChooseSameDay, which defaults to false. This is a separate flag from the one
     * getCanChooseSameDay returns, which defaults to true; setting one leaves the other unchanged.
     */
    public boolean isbCanChooseSameDay() {
        if (PatchDispatcher.getPatch(1706, 28) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 28).dispatch(28, new Object[0], this);
        }
        return builder.bCanChooseSameDay;
    }

    /**
     * Stays -1 until setnDelayOffset.
     */
    public int getnDelayOffset() {
        if (PatchDispatcher.getPatch(1706, 29) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 29).dispatch(29, new Object[0], this);
        }
        return builder.nDelayOffset;
    }

    /**
     * Zero unless a value came from the int constructor or from setCalendarType.
     */
    public int getCalendarType() {
        if (PatchDispatcher.getPatch(1706, 30) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 30).dispatch(30, new Object[0], this);
        }
        return builder.calendarType;
    }

    /**
     * Empty string by default.
     */
    public String getmTitleText() {
        if (PatchDispatcher.getPatch(1706, 31) != null) {
            return (String) PatchDispatcher.getPatch(1706, 31).dispatch(31, new Object[0], this);
        }
        return builder.mTitleText;
    }

    /**
     * Empty string by default; written by setSubTitleText.
     */
    public String getSubTitleText() {
        if (PatchDispatcher.getPatch(1706, 32) != null) {
            return (String) PatchDispatcher.getPatch(1706, 32).dispatch(32, new Object[0], this);
        }
        return builder.mSubTitleText;
    }

    /**
     * Null until setmDepartSelectedDate.
     */
    public Calendar getmDepartSelectedDate() {
        if (PatchDispatcher.getPatch(1706, 33) != null) {
            return (Calendar) PatchDispatcher.getPatch(1706, 33).dispatch(33, new Object[0], this);
        }
        return builder.mDepartSelectedDate;
    }

    /**
     * Defaults to false and is written by setTodayMidnight.
     */
    public boolean isTodayMidnight() {
        if (PatchDispatcher.getPatch(1706, 34) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 34).dispatch(34, new Object[0], this);
        }
        return builder.todayMidnight;
    }

    /**
     * Zero unless setNumber was called. Nothing relates it to getMaxNumber.
     */
    public int getNumber() {
        if (PatchDispatcher.getPatch(1706, 35) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 35).dispatch(35, new Object[0], this);
        }
        return builder.number;
    }

    /**
     * Zero unless setMaxNumber was called.
     */
    public int getMaxNumber() {
        if (PatchDispatcher.getPatch(1706, 36) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 36).dispatch(36, new Object[0], this);
        }
        return builder.maxNumber;
    }

    /**
     * Empty string by default.
     */
    public String getmCodeTitle() {
        if (PatchDispatcher.getPatch(1706, 37) != null) {
            return (String) PatchDispatcher.getPatch(1706, 37).dispatch(37, new Object[0], this);
        }
        return builder.mCodeTitle;
    }

    /**
     * Defaults to false.
     */
    public boolean getHasBeforedawnBusiness() {
        if (PatchDispatcher.getPatch(1706, 38) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 38).dispatch(38, new Object[0], this);
        }
        return builder.mHasBeforedawnBusiness;
    }

    /**
     * Null unless setBussinessSendExchangeModel stored a value.
     */
    public CtripBussinessExchangeModel getBussinessSendExchangeModel() {
        if (PatchDispatcher.getPatch(1706, 39) != null) {
            return (CtripBussinessExchangeModel) PatchDispatcher.getPatch(1706, 39).dispatch(39, new Object[0], this);
        }
        return builder.bussinessSendExchangeModel;
    }

    /**
     * Exposes the live builder, so any write through the result changes what this model reports
     * from then on.
     */
    public CalendarSelectExchangeModelBuilder getBuilder() {
        if (PatchDispatcher.getPatch(1706, 40) != null) {
            return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1706, 40).dispatch(40, new Object[0], this);
        }
        return this.builder;
    }

    /**
     * Unlike the constructor, this has no null check. Every getter dereferences builder, so after
     * setBuilder(null) any call not taken by a dispatch entry throws NullPointerException. A
     * builder passed here may never have gone through creat(), so its theme and business type can
     * still be null.
     */
    public void setBuilder(CalendarSelectExchangeModelBuilder builder) {
        if (PatchDispatcher.getPatch(1706, 41) != null) {
            // The argument array carries the new builder, and the plain assignment below is
            // skipped entirely.
            PatchDispatcher.getPatch(1706, 41).dispatch(41, new Object[]{builder}, this);
            return;
        }
        this.builder = builder;
    }

    public Map<String, String> getDateColors() {
        if (PatchDispatcher.getPatch(1706, 42) != null) {
            // The raw Map cast leaves the dispatched result unchecked. A wrong key or value type
            // only surfaces when entries are read.
            return (Map) PatchDispatcher.getPatch(1706, 42).dispatch(42, new Object[0], this);
        }
        // Delegates to the builder's getter, which adds its own check at index 4. A builder-side
        // entry can therefore still apply when no model entry exists.
        return builder.getDateColors();
    }

    public Map<String, String> getFirstSubTitlesColorForDates() {
        if (PatchDispatcher.getPatch(1706, 43) != null) {
            return (Map) PatchDispatcher.getPatch(1706, 43).dispatch(43, new Object[0], this);
        }
        // Delegates to the builder's getter, whose own check uses index 5.
        return builder.getFirstSubTitlesColorForDates();
    }

    public Map<String, String> getFirstSubTitlesForDates() {
        if (PatchDispatcher.getPatch(1706, 44) != null) {
            return (Map) PatchDispatcher.getPatch(1706, 44).dispatch(44, new Object[0], this);
        }
        // Delegates to the builder's getter, whose own check uses index 6.
        return builder.getFirstSubTitlesForDates();
    }

    public String getTipsMessage() {
        if (PatchDispatcher.getPatch(1706, 45) != null) {
            return (String) PatchDispatcher.getPatch(1706, 45).dispatch(45, new Object[0], this);
        }
        // Null until setTipsMessage.
        return builder.getTipsMessage();
    }

    public int getTipsMessageColor() {
        if (PatchDispatcher.getPatch(1706, 46) != null) {
            return (Integer) PatchDispatcher.getPatch(1706, 46).dispatch(46, new Object[0], this);
        }
        // Delegates to the builder's getter, so a colour raised by highLightTipsMessage shows up
        // here.
        return builder.getTipsMessageColor();
    }

    public String getId() {
        if (PatchDispatcher.getPatch(1706, 47) != null) {
            return (String) PatchDispatcher.getPatch(1706, 47).dispatch(47, new Object[0], this);
        }
        // The builder's id has no default, so this returns null until setId.
        return builder.getId();
    }

    public boolean getIsOpenCalendarView() {
        if (PatchDispatcher.getPatch(1706, 48) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 48).dispatch(48, new Object[0], this);
        }
        // Reads mIsOpenCalenderView, which defaults to false, through the builder's
        // getIsOpenViewCalendar.
        return builder.getIsOpenViewCalendar();
    }

    public boolean getCanChooseSameDay() {
        if (PatchDispatcher.getPatch(1706, 49) != null) {
            return (Boolean) PatchDispatcher.getPatch(1706, 49).dispatch(49, new Object[0], this);
        }
        // Reads mCanChooseSameDay, which is set by setCanChooseSameDayForInterval and is not the
        // same as bCanChooseSameDay.
        return builder.getCanChooseSameDay();
    }

    /**
     * Nothing in this file branches on these two values; setCalendarTheme installs the same theme
     * for either.
     */
    public static final int THEME_PRICE=0;
    public static final int THEME_HOLIDAY=1;


    public Map<String,Object> getDayConfig() {
        if (PatchDispatcher.getPatch(1706, 50) != null) {
            return (Map<String,Object>) PatchDispatcher.getPatch(1706, 50).dispatch(50, new Object[0], this);
        }
        // Null until setDayConfig. Values are typed Object, so each reader must cast the entries
        // it uses.
        return builder.dayConfig;
    }

    public String getLeftTips() {
        if (PatchDispatcher.getPatch(1706, 51) != null) {
            return (String) PatchDispatcher.getPatch(1706, 51).dispatch(51, new Object[0], this);
        }
        // Null by default; set through setLeftTips.
        return builder.mLeftTips;
    }

    public String getRightTips() {
        if (PatchDispatcher.getPatch(1706, 52) != null) {
            return (String) PatchDispatcher.getPatch(1706, 52).dispatch(52, new Object[0], this);
        }
        // Null by default; set through setRightTips.
        return builder.mRightTips;
    }

    public String getLeftLabel() {
        if (PatchDispatcher.getPatch(1706, 53) != null) {
            return (String) PatchDispatcher.getPatch(1706, 53).dispatch(53, new Object[0], this);
        }
        // Null by default. setLeftLabel returns void, so it cannot sit inside a setter chain.
        return builder.mLeftLabel;
    }
    public String getRightLabel() {
        if (PatchDispatcher.getPatch(1706, 54) != null) {
            return (String)  PatchDispatcher.getPatch(1706, 54).dispatch(54, new Object[0], this);
        }
        // Null by default. setRightLabel also returns void.
        return builder.mRightLabel;
    }

    public String getSubTitleColorType() {
        if (PatchDispatcher.getPatch(1706, 55) != null) {
            return (String) PatchDispatcher.getPatch(1706, 55).dispatch(55, new Object[0], this);
        }
        // No builder setter writes this field, so it stays null unless the public field is
        // assigned directly.
        return builder.mSubTitleColorType;
    }

    /**
     * Receives the picked Calendar and an activity. It extends Serializable, yet the builder keeps
     * it in a transient field, so the instance is still dropped by serialization.
     */
    public interface OnCalendarSelectCallBackListener extends Serializable {
        void onCalendarCallBack(Calendar calendar, CtripBaseActivity mContext);
    }

    /**
     * Two argument-free callbacks, one for the left side and one for the right. They are stored
     * transiently, like the single-date listener.
     */
    public interface OnIntervalCalendarSelectListener extends Serializable {
        void onLeftSelectCallBack();
        void onRightSelectCallBack();
    }


    /**
     * Mutable, chainable bag of settings. Most setters return this; a few return void and end a
     * chain. creat() finalizes two defaults on this very object and returns a model that keeps
     * reading it.
     */
    public static class CalendarSelectExchangeModelBuilder implements Serializable {

        /**
         * A fixed identifier, kept separate from the outer class's, for the builder's serialized
         * form.
         */
        private static final long serialVersionUID = 8590347222786379688L;
        public String id;
        public Map<String, String> dateColors;
        public Map<String, String> firstSubTitlesColorForDates;//title color
        public Map<String, String> firstSubTitlesForDates;//title
        public boolean mIsFourLines;
        public String tipsMessage;
        /**
         * Evaluated for each new builder. parseColor throws IllegalArgumentException on a
         * malformed string, so this literal must stay a valid colour. highLightTipsMessage
         * overwrites the value with the theme's primary colour.
         */
        public int tipsMessageColor = Color.parseColor("#666666");
        public int calendarType = 0;
        public boolean bIsLeft = true;//is left calendar
        /**
         * -1 marks a width that was never set; setViewWidth replaces it.
         */
        public int viewWidth = -1;
        public int nTotalMonth = 12;//show months
        public String tag = "";
        public Calendar mSelectedDate = null;//select date
        public Calendar mReturnSelectedDate = null;
        public Calendar mMinDate = null;//calendar min date
        public Calendar mCurrentDate = null;//calendar now date
        public Calendar mMaxDate = null;//calendar max date
        public String mDepartText = "";//depart text
        public String mArriveText = "";//arrive text
        /**
         * Like viewWidth, -1 until setnDelayOffset runs.
         */
        public int nDelayOffset = -1;
        /**
         * Has no setter in this class; only direct field writes change it.
         */
        public int nCityID = 0;
        /**
         * False by default, unlike mCanChooseSameDay further down, which defaults to true.
         */
        public boolean bCanChooseSameDay = false;
        /**
         * The two title fields are ints, not strings, and both stay -1 until their setters run.
         */
        public int mDepartTitle = -1;
        public int mArriveTitle = -1;
        public boolean mHasBeforedawnBusiness = false;
        public CtripBussinessExchangeModel bussinessSendExchangeModel;
        public String mDepartCityCode = "";
        public boolean isOnlyUpToDepartCityTimezone = false;
        public String mCodeTitle = "";
        /**
         * Private, so only setBizType and creat() write it. It stays null until one of them runs.
         */
        private String mBizType;
        /**
         * Private and validated by setTitleBarColor, so no other value gets in on the unpatched
         * path.
         */
        private int mTitleBarColor = WHITE_TITLE_BAR;
        /**
         * Null until setCalendarTheme or creat() runs. highLightTipsMessage needs it to be set.
         */
        public CtripCalendarTheme mCalendarTheme;

        /**
         * Leaves every field at its declared default, including calendarType at 0.
         */
        public CalendarSelectExchangeModelBuilder(){
        }

        /**
         * Same as the no-argument constructor, but presets calendarType. Neither constructor has a
         * dispatch check.
         */
        public CalendarSelectExchangeModelBuilder(int calendarType){
            this.calendarType = calendarType;
        }

        public String getId() {
            if (PatchDispatcher.getPatch(1707, 1) != null) {
                return (String) PatchDispatcher.getPatch(1707, 1).dispatch(1, new Object[0], this);
            }
            return id;
        }

        /**
         * Returns void, so it ends a setter chain.
         */
        public void setId(String id) {
            if (PatchDispatcher.getPatch(1707, 2) != null) {
                PatchDispatcher.getPatch(1707, 2).dispatch(2, new Object[]{id}, this);
                return;
            }
            this.id = id;
        }

        /**
         * Read by the model's getMaxNumber and getNumber. Both default to 0.
         */
        public int maxNumber = 0;
        public int number = 0;
        /**
         * Declared between methods; it still starts at false when the builder is created.
         */
        public boolean todayMidnight = false;
        public Calendar mDepartSelectedDate = null;//depart date

        public String mTitleText = "";
        public String mSubTitleText = "";

        public boolean mIsInland = true;
        public boolean mShowVacationIcon = true;
        public boolean mShowHolidayBar = false;
        public boolean mIsShowToday = true;

        public Class<?> mCalendarFragment = null;

        /**
         * Transient fields are not written by serialization, so both listeners are null after
         * deserialization even though their interfaces extend Serializable. They must be set again
         * on the deserialized builder.
         */
        public transient OnCalendarSelectCallBackListener mSingleCallBackListener;
        public transient OnIntervalCalendarSelectListener mIntervalSelectListener;
        /**
         * Spelled Calender in the field; it is read through getIsOpenViewCalendar.
         */
        public boolean mIsOpenCalenderView = false;
        /**
         * Defaults to true. Written only by setCanChooseSameDayForInterval.
         */
        public boolean mCanChooseSameDay = true;
        /**
         * Null by default; replaced, not merged, by setDayConfig.
         */
        public Map<String, Object> dayConfig;
        /**
         * No setter writes this field.
         */
        public String mSubTitleColorType;

        public int getMaxNumber() {
            if (PatchDispatcher.getPatch(1707, 3) != null) {
                return (Integer) PatchDispatcher.getPatch(1707, 3).dispatch(3, new Object[0], this);
            }
            return maxNumber;
        }

        public Map<String, String> getDateColors() {
            if (PatchDispatcher.getPatch(1707, 4) != null) {
                return (Map) PatchDispatcher.getPatch(1707, 4).dispatch(4, new Object[0], this);
            }
            return dateColors;
        }

        public Map<String, String> getFirstSubTitlesColorForDates() {
            if (PatchDispatcher.getPatch(1707, 5) != null) {
                return (Map) PatchDispatcher.getPatch(1707, 5).dispatch(5, new Object[0], this);
            }
            return firstSubTitlesColorForDates;
        }

        public Map<String, String> getFirstSubTitlesForDates() {
            if (PatchDispatcher.getPatch(1707, 6) != null) {
                return (Map) PatchDispatcher.getPatch(1707, 6).dispatch(6, new Object[0], this);
            }
            return firstSubTitlesForDates;
        }

        public String getTipsMessage() {
            if (PatchDispatcher.getPatch(1707, 7) != null) {
                return (String) PatchDispatcher.getPatch(1707, 7).dispatch(7, new Object[0], this);
            }
            return tipsMessage;
        }

        /**
         * Returns void, unlike most setters, so it cannot be chained.
         */
        public void setTipsMessage(String tipsMessage) {
            if (PatchDispatcher.getPatch(1707, 8) != null) {
                PatchDispatcher.getPatch(1707, 8).dispatch(8, new Object[]{tipsMessage}, this);
                return;
            }
            this.tipsMessage = tipsMessage;
        }

        /**
         * Copies the current theme's primary colour into tipsMessageColor once. mCalendarTheme
         * must already be set, either by setCalendarTheme or by a prior creat(); otherwise this
         * throws NullPointerException. Changing the theme afterwards does not update the copied
         * colour.
         */
        public void highLightTipsMessage() {
            if (PatchDispatcher.getPatch(1707, 9) != null) {
                PatchDispatcher.getPatch(1707, 9).dispatch(9, new Object[0], this);
                return;
            }
            this.tipsMessageColor = mCalendarTheme.getPrimaryColor();
        }

        public int getTipsMessageColor() {
            if (PatchDispatcher.getPatch(1707, 10) != null) {
                return (Integer) PatchDispatcher.getPatch(1707, 10).dispatch(10, new Object[0], this);
            }
            return tipsMessageColor;
        }

        /**
         * Stores the caller's map by reference. Later edits to that map are seen through the
         * model.
         */
        public void setFirstSubTitlesColorForDates(Map<String, String> firstSubTitlesColorForDates) {
            if (PatchDispatcher.getPatch(1707, 11) != null) {
                PatchDispatcher.getPatch(1707, 11).dispatch(11, new Object[]{firstSubTitlesColorForDates}, this);
                return;
            }
            this.firstSubTitlesColorForDates = firstSubTitlesColorForDates;
        }

        public void setFirstSubTitlesForDates(Map<String, String> firstSubTitlesForDates) {
            if (PatchDispatcher.getPatch(1707, 12) != null) {
                PatchDispatcher.getPatch(1707, 12).dispatch(12, new Object[]{firstSubTitlesForDates}, this);
                return;
            }
            this.firstSubTitlesForDates = firstSubTitlesForDates;
        }

        /**
         * Also keeps the caller's map by reference, and returns void.
         */
        public void setDateColors(Map<String, String> dateColors) {
            if (PatchDispatcher.getPatch(1707, 13) != null) {
                PatchDispatcher.getPatch(1707, 13).dispatch(13, new Object[]{dateColors}, this);
                return;
            }
            this.dateColors = dateColors;
        }

        public CtripBussinessExchangeModel getBussinessSendExchangeModel() {
            if (PatchDispatcher.getPatch(1707, 14) != null) {
                return (CtripBussinessExchangeModel) PatchDispatcher.getPatch(1707, 14).dispatch(14, new Object[0], this);
            }
            return bussinessSendExchangeModel;
        }

        /**
         * Returns this so the call can be chained. Null is stored as given.
         */
        public CalendarSelectExchangeModelBuilder setBussinessSendExchangeModel(
                CtripBussinessExchangeModel bussinessSendExchangeModel) {
            if (PatchDispatcher.getPatch(1707, 15) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 15).dispatch(15, new Object[]{bussinessSendExchangeModel}, this);
            }
            this.bussinessSendExchangeModel= bussinessSendExchangeModel;
            return this;
        }

        /**
         * Returns this so calls chain, for example new
         * CalendarSelectExchangeModelBuilder().setbIsLeft(false).setnTotalMonth(6).creat().
         */
        public CalendarSelectExchangeModelBuilder setbIsLeft(boolean bIsLeft) {
            if (PatchDispatcher.getPatch(1707, 16) != null) {
                // Booleans are boxed as Byte 1 or 0 for dispatch, not as Boolean, and ints as
                // Integer. A dispatch entry must unpack them that way.
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 16).dispatch(16, new Object[]{new Byte(bIsLeft ? (byte) 1 : (byte) 0)}, this);
            }
            this.bIsLeft=bIsLeft;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setViewWidth(int viewWidth) {
            if (PatchDispatcher.getPatch(1707, 17) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 17).dispatch(17, new Object[]{new Integer(viewWidth)}, this);
            }
            this.viewWidth=viewWidth;
            return this;
        }

        /**
         * No range check: 0 or negative counts are stored as given.
         */
        public CalendarSelectExchangeModelBuilder setnTotalMonth(int nTotalMonth) {
            if (PatchDispatcher.getPatch(1707, 18) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 18).dispatch(18, new Object[]{new Integer(nTotalMonth)}, this);
            }
            this.nTotalMonth=nTotalMonth;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setTag(String tag) {
            if (PatchDispatcher.getPatch(1707, 19) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 19).dispatch(19, new Object[]{tag}, this);
            }
            this.tag=tag;
            return this;
        }

        /**
         * Stores the Calendar by reference, so later changes the caller makes to that object are
         * visible through the model.
         */
        public CalendarSelectExchangeModelBuilder setmSelectedDate(
                Calendar mSelectedDate) {
            if (PatchDispatcher.getPatch(1707, 20) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 20).dispatch(20, new Object[]{mSelectedDate}, this);
            }
            this.mSelectedDate=mSelectedDate;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmReturnSelectedDate(
                Calendar mReturnSelectedDate) {
            if (PatchDispatcher.getPatch(1707, 21) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 21).dispatch(21, new Object[]{mReturnSelectedDate}, this);
            }
            this.mReturnSelectedDate=mReturnSelectedDate;
            return this;
        }

        /**
         * Not compared with mMaxDate. Either order is accepted.
         */
        public CalendarSelectExchangeModelBuilder setmMinDate(
                Calendar mMinDate) {
            if (PatchDispatcher.getPatch(1707, 22) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 22).dispatch(22, new Object[]{mMinDate}, this);
            }
            this.mMinDate=mMinDate;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmMaxDate(
                Calendar mMaxDate) {
            if (PatchDispatcher.getPatch(1707, 23) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 23).dispatch(23, new Object[]{mMaxDate}, this);
            }
            this.mMaxDate=mMaxDate;
            return this;
        }

        /**
         * Writes mDepartText; the method name drops the m prefix used by the sibling setter for
         * arrive text.
         */
        public CalendarSelectExchangeModelBuilder setDepartText(String mDepartText) {
            if (PatchDispatcher.getPatch(1707, 24) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 24).dispatch(24, new Object[]{mDepartText}, this);
            }
            this.mDepartText=mDepartText;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmArriveText(String mArriveText) {
            if (PatchDispatcher.getPatch(1707, 25) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 25).dispatch(25, new Object[]{mArriveText}, this);
            }
            this.mArriveText=mArriveText;
            return this;
        }

        /**
         * Any int is accepted, including the -1 default.
         */
        public CalendarSelectExchangeModelBuilder setnDelayOffset(int nDelayOffset) {
            if (PatchDispatcher.getPatch(1707, 26) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 26).dispatch(26, new Object[]{new Integer(nDelayOffset)}, this);
            }
            this.nDelayOffset=nDelayOffset;
            return this;
        }

        /**
         * Writes bCanChooseSameDay only. setCanChooseSameDayForInterval writes the other same-day
         * flag.
         */
        public CalendarSelectExchangeModelBuilder setbCanChooseSameDay(boolean bCanChooseSameDay) {
            if (PatchDispatcher.getPatch(1707, 27) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 27).dispatch(27, new Object[]{new Byte(bCanChooseSameDay ? (byte) 1 : (byte) 0)}, this);
            }
            this.bCanChooseSameDay=bCanChooseSameDay;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmDepartTitle(int mDepartTitle) {
            if (PatchDispatcher.getPatch(1707, 28) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 28).dispatch(28, new Object[]{new Integer(mDepartTitle)}, this);
            }
            this.mDepartTitle=mDepartTitle;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmArriveTitle(int mArriveTitle) {
            if (PatchDispatcher.getPatch(1707, 29) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 29).dispatch(29, new Object[]{new Integer(mArriveTitle)}, this);
            }
            this.mArriveTitle=mArriveTitle;
            return this;
        }

        /**
         * Stored without comparing against number.
         */
        public CalendarSelectExchangeModelBuilder setMaxNumber(int maxNumber) {
            if (PatchDispatcher.getPatch(1707, 30) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 30).dispatch(30, new Object[]{new Integer(maxNumber)}, this);
            }
            this.maxNumber=maxNumber;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setNumber(int number) {
            if (PatchDispatcher.getPatch(1707, 31) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 31).dispatch(31, new Object[]{new Integer(number)}, this);
            }
            this.number=number;
            return this;
        }

        /**
         * Read back through the model's isTodayMidnight.
         */
        public CalendarSelectExchangeModelBuilder setTodayMidnight(boolean todayMidnight) {
            if (PatchDispatcher.getPatch(1707, 32) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 32).dispatch(32, new Object[]{new Byte(todayMidnight ? (byte) 1 : (byte) 0)}, this);
            }
            this.todayMidnight=todayMidnight;
            return this;
        }

        /**
         * Stored by reference, like the other Calendar setters.
         */
        public CalendarSelectExchangeModelBuilder setmDepartSelectedDate(
                Calendar mDepartSelectedDate) {
            if (PatchDispatcher.getPatch(1707, 33) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 33).dispatch(33, new Object[]{mDepartSelectedDate}, this);
            }
            this.mDepartSelectedDate=mDepartSelectedDate;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmTitleText(String mTitleText) {
            if (PatchDispatcher.getPatch(1707, 34) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 34).dispatch(34, new Object[]{mTitleText}, this);
            }
            this.mTitleText=mTitleText;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setSubTitleText(String mSubTitleText) {
            if (PatchDispatcher.getPatch(1707, 35) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 35).dispatch(35, new Object[]{mSubTitleText}, this);
            }
            this.mSubTitleText=mSubTitleText;
            return this;
        }

        /**
         * Overrides any value passed to the int constructor.
         */
        public CalendarSelectExchangeModelBuilder setCalendarType(int calendarType) {
            if (PatchDispatcher.getPatch(1707, 36) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 36).dispatch(36, new Object[]{new Integer(calendarType)}, this);
            }
            this.calendarType=calendarType;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmCodeTitle(String mCodeTitle) {
            if (PatchDispatcher.getPatch(1707, 37) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 37).dispatch(37, new Object[]{mCodeTitle}, this);
            }
            this.mCodeTitle=mCodeTitle;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setmHasBeforedawnBusiness(boolean mHasBeforedawnBusiness) {
            if (PatchDispatcher.getPatch(1707, 38) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 38).dispatch(38, new Object[]{new Byte(mHasBeforedawnBusiness ? (byte) 1 : (byte) 0)}, this);
            }
            this.mHasBeforedawnBusiness=mHasBeforedawnBusiness;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setCurrentDate(
                Calendar mCurrentDate) {
            if (PatchDispatcher.getPatch(1707, 39) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 39).dispatch(39, new Object[]{mCurrentDate}, this);
            }
            this.mCurrentDate=mCurrentDate;
            return this;
        }

        /**
         * Rejects null up front with NullPointerException, while an empty string is accepted. If
         * this is never called, creat() substitutes "unknown".
         */
        public CalendarSelectExchangeModelBuilder setBizType(String mBizType) {
            if (PatchDispatcher.getPatch(1707, 40) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 40).dispatch(40, new Object[]{mBizType}, this);
            }
            if(mBizType == null){
                throw new NullPointerException("calendar biz type is null");
            }
            this.mBizType = mBizType;
            return this;
        }

        /**
         * Example: setTitleBarColor(BLUE_TITLE_BAR) stores 0, while setTitleBarColor(2) throws
         * IllegalStateException and keeps the previous value.
         */
        public CalendarSelectExchangeModelBuilder setTitleBarColor(int mTitleBarColor) {
            if (PatchDispatcher.getPatch(1707, 41) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 41).dispatch(41, new Object[]{new Integer(mTitleBarColor)}, this);
            }
            if(mTitleBarColor != BLUE_TITLE_BAR && mTitleBarColor != WHITE_TITLE_BAR){
                throw new IllegalStateException("not support title bar color: " + mTitleBarColor);
            }
            this.mTitleBarColor = mTitleBarColor;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setIsInland(boolean mIsInland) {
            if (PatchDispatcher.getPatch(1707, 42) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 42).dispatch(42, new Object[]{new Byte(mIsInland ? (byte) 1 : (byte) 0)}, this);
            }
            this.mIsInland=mIsInland;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setShowVacationIcon(boolean mShowVacationIcon) {
            if (PatchDispatcher.getPatch(1707, 43) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 43).dispatch(43, new Object[]{new Byte(mShowVacationIcon ? (byte) 1 : (byte) 0)}, this);
            }
            this.mShowVacationIcon=mShowVacationIcon;
            return this;
        }

        /**
         * @deprecated has no effect.
         * @param showHolidayBar
         * @return
         */
        @Deprecated
        public CalendarSelectExchangeModelBuilder setShowHolidayBar(boolean showHolidayBar) {
            // There is no dispatch check here either, so unlike the neighbouring setters this call
            // cannot be redirected, and mShowHolidayBar keeps its default.
            return this;
        }

        public CalendarSelectExchangeModelBuilder setShowToday(boolean mIsShowToday) {
            if (PatchDispatcher.getPatch(1707, 44) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 44).dispatch(44, new Object[]{new Byte(mIsShowToday ? (byte) 1 : (byte) 0)}, this);
            }
            this.mIsShowToday=mIsShowToday;
            return this;
        }

        /**
         * An empty string is the default; null is stored as given.
         */
        public CalendarSelectExchangeModelBuilder setDepartCityCode(String mDepartCityCode) {
            if (PatchDispatcher.getPatch(1707, 45) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 45).dispatch(45, new Object[]{mDepartCityCode}, this);
            }
            this.mDepartCityCode=mDepartCityCode;
            return this;
        }

        public CalendarSelectExchangeModelBuilder setIsOnlyUpToDepartCityTimezone(boolean isOnlyUpToDepartCityTimezone) {
            if (PatchDispatcher.getPatch(1707, 46) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 46).dispatch(46, new Object[]{new Byte(isOnlyUpToDepartCityTimezone ? (byte) 1 : (byte) 0)}, this);
            }
            this.isOnlyUpToDepartCityTimezone=isOnlyUpToDepartCityTimezone;
            return this;
        }

        /**
         * Only the Class is stored. Any instantiation happens elsewhere.
         */
        public CalendarSelectExchangeModelBuilder setCalendarFragment(Class<?> mCalendarFragment) {
            if (PatchDispatcher.getPatch(1707, 47) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 47).dispatch(47, new Object[]{mCalendarFragment}, this);
            }
            this.mCalendarFragment=mCalendarFragment;
            return this;
        }

        /**
         * Held in a transient field, so it survives only while this builder object stays in
         * memory.
         */
        public CalendarSelectExchangeModelBuilder setSingleCallBackListener(
                OnCalendarSelectCallBackListener mSingleCallBackListener) {
            if (PatchDispatcher.getPatch(1707, 48) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 48).dispatch(48, new Object[]{mSingleCallBackListener}, this);
            }
            this.mSingleCallBackListener=mSingleCallBackListener;
            return this;
        }

        /**
         * Also transient; it must be set again after any serialization round trip.
         */
        public CalendarSelectExchangeModelBuilder setIntervalSelectListener(OnIntervalCalendarSelectListener mIntervalSelectListener) {
            if (PatchDispatcher.getPatch(1707, 49) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 49).dispatch(49, new Object[]{mIntervalSelectListener}, this);
            }
            this.mIntervalSelectListener=mIntervalSelectListener;
            return this;
        }

        /**
         * The parameter and field keep the Calender spelling; the getter is getIsOpenViewCalendar.
         */
        public CalendarSelectExchangeModelBuilder setIsOpenViewCalendar(boolean mIsOpenCalenderView) {
            if (PatchDispatcher.getPatch(1707, 50) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 50).dispatch(50, new Object[]{new Byte(mIsOpenCalenderView ? (byte) 1 : (byte) 0)}, this);
            }
            this.mIsOpenCalenderView=mIsOpenCalenderView;
            return this;
        }

        /**
         * Writes mCanChooseSameDay, which the model returns from getCanChooseSameDay.
         */
        public CalendarSelectExchangeModelBuilder setCanChooseSameDayForInterval(boolean mCanChooseSameDay) {
            if (PatchDispatcher.getPatch(1707, 51) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 51).dispatch(51, new Object[]{new Byte(mCanChooseSameDay ? (byte) 1 : (byte) 0)}, this);
            }
            this.mCanChooseSameDay=mCanChooseSameDay;
            return this;
        }

        public boolean getIsOpenViewCalendar() {
            if (PatchDispatcher.getPatch(1707, 52) != null) {
                return (Boolean) PatchDispatcher.getPatch(1707, 52).dispatch(52, new Object[0], this);
            }
            return mIsOpenCalenderView;
        }

        public boolean getCanChooseSameDay() {
            if (PatchDispatcher.getPatch(1707, 53) != null) {
                return (Boolean) PatchDispatcher.getPatch(1707, 53).dispatch(53, new Object[0], this);
            }
            return mCanChooseSameDay;
        }


        /**
         * These four fields are declared mid-class but still start as null.
         */
        public String mLeftTips;
        public String mRightTips;
        public String mLeftLabel;
        public String mRightLabel;

        public String getLeftTips() {
            if (PatchDispatcher.getPatch(1707, 54) != null) {
                return (String) PatchDispatcher.getPatch(1707, 54).dispatch(54, new Object[0], this);
            }
            return mLeftTips;
        }
        /**
         * Returns this, whereas the label setters below return void.
         */
        public CalendarSelectExchangeModelBuilder setLeftTips(String mLeftTips) {
            if (PatchDispatcher.getPatch(1707, 55) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 55).dispatch(55, new Object[]{mLeftTips}, this);
            }
            this.mLeftTips=mLeftTips;
            return this;
        }

        public String getRightTips() {
            if (PatchDispatcher.getPatch(1707, 56) != null) {
                return (String) PatchDispatcher.getPatch(1707, 56).dispatch(56, new Object[0], this);
            }
            return mRightTips;
        }

        public String getLeftLabel() {
            if (PatchDispatcher.getPatch(1707, 57) != null) {
                return (String) PatchDispatcher.getPatch(1707, 57).dispatch(57, new Object[0], this);
            }
            return mLeftLabel;
        }

        /**
         * Returns void, so it has to be called as a separate statement rather than inside a chain.
         */
        public void setLeftLabel(String mLeftLabel) {
            if (PatchDispatcher.getPatch(1707, 58) != null) {
                PatchDispatcher.getPatch(1707, 58).dispatch(58, new Object[]{mLeftLabel}, this);
                return;
            }
            this.mLeftLabel = mLeftLabel;
        }

        public String getRightLabel() {
            if (PatchDispatcher.getPatch(1707, 59) != null) {
                return (String) PatchDispatcher.getPatch(1707, 59).dispatch(59, new Object[0], this);
            }
            return mRightLabel;
        }

        /**
         * Returns void, like setLeftLabel.
         */
        public void setRightLabel(String mRightLabel) {
            if (PatchDispatcher.getPatch(1707, 60) != null) {
                PatchDispatcher.getPatch(1707, 60).dispatch(60, new Object[]{mRightLabel}, this);
                return;
            }
            this.mRightLabel = mRightLabel;
        }


        /**
         * Returns this and can end or continue a chain.
         */
        public CalendarSelectExchangeModelBuilder setRightTips(String mRightTips) {
            if (PatchDispatcher.getPatch(1707, 61) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 61).dispatch(61, new Object[]{mRightTips}, this);
            }
            this.mRightTips=mRightTips;
            return this;
        }


        // The theme argument is not used; the price theme is always applied.
        public CalendarSelectExchangeModelBuilder setCalendarTheme (int theme) {
            if (PatchDispatcher.getPatch(1707, 62) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 62).dispatch(62, new Object[]{new Integer(theme)}, this);
            }
            // Replaces any earlier theme. Because creat() fills in a theme only when none is set,
            // calling this at any point before creat() means the holiday theme is never used.
            mCalendarTheme = new CtripCalendarPriceTheme();
            return this;
        }

        public boolean isFourLines() {
            if (PatchDispatcher.getPatch(1707, 63) != null) {
                return (Boolean) PatchDispatcher.getPatch(1707, 63).dispatch(63, new Object[0], this);
            }
            return mIsFourLines;
        }

        /**
         * Read back through isFourLines, which the model's getIsShowFourLines calls.
         */
        public CalendarSelectExchangeModelBuilder setIsFourLines(boolean mIsFourLines) {
            if (PatchDispatcher.getPatch(1707, 64) != null) {
                return (CalendarSelectExchangeModelBuilder) PatchDispatcher.getPatch(1707, 64).dispatch(64, new Object[]{new Byte(mIsFourLines ? (byte) 1 : (byte) 0)}, this);
            }
            this.mIsFourLines = mIsFourLines;
            return this;
        }

        /**
         * Returns void; the map is kept by reference.
         */
        public void setDayConfig(Map<String, Object> dayConfig) {
            if (PatchDispatcher.getPatch(1707, 65) != null) {
                PatchDispatcher.getPatch(1707, 65).dispatch(65, new Object[]{dayConfig}, this);
                return;
            }
            this.dayConfig = dayConfig;
        }

        /**
         * Fills in the defaults by mutating this builder, then wraps it. The model keeps reading
         * this same object, so two creat() calls give two models over shared state, and the second
         * call finds both defaults already set.
         */
        public CtripCalendarModel creat(){
            if (PatchDispatcher.getPatch(1707, 66) != null) {
                return (CtripCalendarModel) PatchDispatcher.getPatch(1707, 66).dispatch(66, new Object[0], this);
            }
            // Example: a builder that never called setCalendarTheme gets the holiday theme here,
            // while one that called setCalendarTheme(THEME_HOLIDAY) keeps the price theme.
            if(mCalendarTheme == null){
                mCalendarTheme = new CtripCalendarHolidayTheme();
            }
            // Only reached when setBizType was never called, since that setter rejects null.
            if(mBizType == null){
                mBizType = "unknown";
            }
            // Passes this, so the constructor's null check always succeeds on this path.
            return new CtripCalendarModel(this);
        }
    }


}
