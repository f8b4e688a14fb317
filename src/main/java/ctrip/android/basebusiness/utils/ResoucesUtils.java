package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Most helpers read FoundationContextHolder.context, which must be set before they are called.
 */
public class ResoucesUtils {

	/**
	 * string res resolve
	 * 
	 * @param resID string res id
	 * @param formatArgs re-format string
	 * @return
	 */
	public static String getString(@StringRes int resID, Object...formatArgs) {
		// An empty string is the fallback when the resource cannot be resolved.
		return getString(resID, "" ,formatArgs);
	}
	
	public static String getString(@StringRes int resId, String defalut, Object...placeHolders) {
		Resources res = FoundationContextHolder.context.getResources();
		// A negative id skips the lookup and returns the default.
		if (res != null && resId >= 0) {
			try {
				defalut = res.getString(resId, placeHolders);
			} catch (NotFoundException e) {
				LogUtil.e("Resource not found !", e);
			}
		} else {
			LogUtil.e("res is null or resId < 0 !");
		}
		return defalut;
	}
	/**
	 * Colors the whole text
	 * 
	 * @param source
	 * @param color
	 * @return
	 */
	public static CharSequence getColorString(CharSequence source, int color) {
		SpannableString ss = new SpannableString(source);
		ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Sets the text size of the whole text, given in dip
	 * 
	 * @param source
	 * @param size
	 * @return
	 */
	public static CharSequence getSizeString(CharSequence source, int size) {
		SpannableString ss = new SpannableString(source);
		// AbsoluteSizeSpan without the dip flag takes pixels, so the size is converted first.
		ss.setSpan(new AbsoluteSizeSpan(getPixelFromDip(size)), 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	public static int getColor(@ColorRes int colorRes) {
		return FoundationContextHolder.context.getResources().getColor(colorRes);
	}

	public static int getPixelFromDip(float value) {
		DisplayMetrics dm = FoundationContextHolder.context.getResources().getDisplayMetrics();
		return getPixelFromDip(dm, value);
	}

	/**
	 * Falls back to the application context when context is null; returns -1 if no metrics are available
	 * 
	 * @param context
	 * @param value
	 * @return
	 */
	public static int getPixelFromDip(Context context, float value) {
		if (context == null) {
		    context = FoundationContextHolder.context;
		}
		if (context != null) {
		    Resources res = context.getResources();
		    if (res != null) {
		        DisplayMetrics dm = res.getDisplayMetrics();
		        if (dm != null) {
		            // Rounds half up: density 2.75 and 10 dip give 27.5 + 0.5, which is 28.
		            return (int) (dm.density * value + 0.5f);
		        }
		    }
		}
		return -1;
		
	}

    public static int getPixelFromDip(DisplayMetrics dm, float value) {
        // Rounds the same way, so a result matches the density-based overload.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm) + 0.5F);
    }


	public static float getDesity(Context mContext) {
		return mContext.getResources().getDisplayMetrics().density;
	}

	public static void setVisibility(View v, @Visibility int visibility) {
		if(v != null){
			v.setVisibility(visibility);
		}
	}

	/**
	 * Set the font to bold
	 * @param source
	 * @return
	 */
	public static CharSequence getBlodString(CharSequence source){
		SpannableString ss = new SpannableString(source);
		ss.setSpan(new StyleSpan(Typeface.BOLD),0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Return the number of pixels corresponding to the dp values
	 * 
	 * @param dips
	 * @return
	 */
	public static int dipToPixels(float dips) {
		// Truncates instead of rounding: 10 dip at density 2.75 gives 27, one less than
		// getPixelFromDip.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, FoundationContextHolder.context.getResources().getDisplayMetrics());
	}

	/**
	 * Returning the height of the status bar
	 * @return
	 */
	public static int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the framework's internal dimen id by reflection. Any failure is swallowed and
			// 0 is returned.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusBarHeight = FoundationContextHolder.context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	/**
	 * Limits setVisibility to the three View constants at lint time only; SOURCE retention means
	 * nothing is checked at run time.
	 */
	@IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
	@Retention(RetentionPolicy.SOURCE)
	private @interface Visibility{}
}
