/*
 * Gathers static helpers that find a child view by id under a View or an Activity, then set its
 * text, color, size, tag, checked or selected state, visibility, background or image, and most of
 * them return the view they found so callers can chain further work. The id-based overloads go
 * through the two findViewById methods, text getters end in getText(TextView), and image loading
 * narrows from the View and Activity forms down to the four-argument displayImage, which picks a
 * network load, a named resource or hiding the view. Other helpers measure text, map views to
 * screen rectangles, render views to bitmaps, build price spans and walk view trees. Three nested
 * listener classes give subclasses empty default callbacks.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.widget.ZTTextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Static view helpers. Every method first asks PatchDispatcher.getPatch for a replacement under its
 * own number. When one is returned, the call goes to it with the arguments in declaration order,
 * and the body below never runs. A new method needs a number no other method here uses, or its
 * calls would reach another method's replacement.
 */
public class AppViewUtil {
	/**
	 * Finds the child with viewId under view and gives it a background built by DrawableUtils,
	 * with a fill color, a stroke color and separate radii for the four corners. view must be
	 * non-null because the lookup calls it directly. When no child matches, nothing changes.
	 */
	public static void setBackgroundStrokeDrawable(View view, int viewId, String defaultBgColor, String defaultStrokeColor, float cornerLT, float cornerRT, float cornerLB, float cornerRB) {
		if (PatchDispatcher.getPatch(2718, 1) != null) {
			PatchDispatcher.getPatch(2718, 1).dispatch(1, new Object[]{view, viewId, defaultBgColor, defaultStrokeColor, cornerLT, cornerRT, cornerLB, cornerRB}, null);
			return;
		}
		View v1 = findViewById(view, viewId);
		if (v1 != null) {
			v1.setBackground(DrawableUtils.getBgStrokeFourOvalDrawable(defaultBgColor, defaultStrokeColor, cornerLT, cornerRT, cornerLB, cornerRB));
		}
	}

	/**
	 * Applies the same four-radius rounded background straight to view, with no lookup, and skips
	 * a null view. This overload takes the fill color as a string and the next one takes a color
	 * resource id. Java picks between them by the static type of that argument.
	 */
	public static void setBackgroundDrawable(View view, String defaultBgColor, float cornerLT, float cornerRT, float cornerLB, float cornerRB) {
		if (PatchDispatcher.getPatch(2718, 2) != null) {
			PatchDispatcher.getPatch(2718, 2).dispatch(2, new Object[]{view, defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB}, null);
			return;
		}
		if (view != null) {
			view.setBackground(DrawableUtils.getBgFourOvalDrawable(defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB));
		}
	}

	public static void setBackgroundDrawable(View view, @ColorRes int defaultBgColor, float cornerLT, float cornerRT, float cornerLB, float cornerRB) {
		if (PatchDispatcher.getPatch(2718, 3) != null) {
			PatchDispatcher.getPatch(2718, 3).dispatch(3, new Object[]{view, defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB}, null);
			return;
		}
		if (view != null) {
			view.setBackground(DrawableUtils.getBgFourOvalDrawable(defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB));
		}
	}

	/**
	 * Looks the target up by viewId first. view itself must be non-null, while a missing child is
	 * simply ignored.
	 */
	public static void setBackgroundDrawable(View view, int viewId, String defaultBgColor, float cornerLT, float cornerRT, float cornerLB, float cornerRB) {
		if (PatchDispatcher.getPatch(2718, 4) != null) {
			PatchDispatcher.getPatch(2718, 4).dispatch(4, new Object[]{view, viewId, defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB}, null);
			return;
		}
		View v1 = findViewById(view, viewId);
		if (v1 != null) {
			v1.setBackground(DrawableUtils.getBgFourOvalDrawable(defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB));
		}
	}

	/**
	 * Same as the overload above, but the fill color is a color resource id.
	 */
	public static void setBackgroundDrawable(View view, int viewId, @ColorRes int defaultBgColor, float cornerLT, float cornerRT, float cornerLB, float cornerRB) {
		if (PatchDispatcher.getPatch(2718, 5) != null) {
			PatchDispatcher.getPatch(2718, 5).dispatch(5, new Object[]{view, viewId, defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB}, null);
			return;
		}
		View v1 = findViewById(view, viewId);
		if (v1 != null) {
			v1.setBackground(DrawableUtils.getBgFourOvalDrawable(defaultBgColor, cornerLT, cornerRT, cornerLB, cornerRB));
		}
	}

	/**
	 * Measures the unwrapped width of text by copying only the text size from paint into a fresh
	 * TextPaint. Typeface, fake bold, letter spacing and any other paint settings are therefore
	 * not reflected in the result. paint must be non-null.
	 */
	public static float getTxtWidth(String text, Paint paint) {
		if (PatchDispatcher.getPatch(2718, 6) != null) {
			return (Float) PatchDispatcher.getPatch(2718, 6).dispatch(6, new Object[]{text, paint}, null);
		}
		TextPaint tp = new TextPaint();
		tp.setTextSize(paint.getTextSize());
		return Layout.getDesiredWidth(text, tp);
	}

	//判断坐标是否在View范围内
	public static boolean constansPoint(View mChild, int x, int y) {
		if (PatchDispatcher.getPatch(2718, 7) != null) {
			return (Boolean) PatchDispatcher.getPatch(2718, 7).dispatch(7, new Object[]{mChild, x, y}, null);
		}
		// Builds the view's rectangle in screen coordinates from getLocationOnScreen plus its
		// current width and height, so x and y must also be screen (raw) coordinates. For a 50x40
		// view at (100,200) the rectangle is [100,200,150,240]. Rect.contains includes the left
		// and top edges but not the right and bottom, so (100,200) is inside and (150,210) is not.
		Rect mRect = new Rect();
		int[] mLocation = new int[2];
		mChild.getLocationOnScreen(mLocation);
		mRect.top = mLocation[1];
		mRect.bottom = mRect.top + mChild.getHeight();
		mRect.left = mLocation[0];
		mRect.right = mRect.left + mChild.getWidth();
		return mRect.contains(x, y);
	}

	/**
	 * Returns the same rectangle constansPoint tests against, as a new Rect on each call. The
	 * origin comes from getLocationOnScreen, so the values are screen coordinates. A view that has
	 * not been laid out yet has zero width and height and gives an empty rectangle.
	 */
	public static Rect getViewRectInWindow(View v) {
		if (PatchDispatcher.getPatch(2718, 8) != null) {
			return (Rect) PatchDispatcher.getPatch(2718, 8).dispatch(8, new Object[]{v}, null);
		}
		Rect mRect = new Rect();
		int[] mLocation = new int[2];
		v.getLocationOnScreen(mLocation);
		mRect.top = mLocation[1];
		mRect.bottom = mRect.top + v.getHeight();
		mRect.left = mLocation[0];
		mRect.right = mRect.left + v.getWidth();
		return mRect;
	}

	/**
	 * Uses the Resources.getDrawable(int) form without a theme. An unknown id throws
	 * Resources.NotFoundException, which displayDrawableTop catches.
	 */
	public static Drawable getDrawableById(Context ctx, int id) {
		if (PatchDispatcher.getPatch(2718, 9) != null) {
			return (Drawable) PatchDispatcher.getPatch(2718, 9).dispatch(9, new Object[]{ctx, id}, null);
		}
		return ctx.getResources().getDrawable(id);
	}

	/**
	 * Delegates with a fixed 500 ms transition. Like every boolean argument in this class,
	 * needAnimation reaches a replacement as a Byte of 1 or 0, not as a Boolean.
	 */
	public static void setDrawableWithAnimation(ImageView targetView, Drawable newDrawable, boolean needAnimation) {
		if (PatchDispatcher.getPatch(2718, 10) != null) {
			PatchDispatcher.getPatch(2718, 10).dispatch(10, new Object[]{targetView, newDrawable, Byte.valueOf(needAnimation ? (byte) 1 : (byte) 0)}, null);
			return;
		}
		setDrawableWithAnimation(targetView, newDrawable, needAnimation, 500);
	}

	/**
	 * When animation is requested and an image is already shown, this wraps the old and new
	 * drawables in a TransitionDrawable and cross-fades over duration milliseconds. With no
	 * current image there is nothing to fade from, so the new drawable is set directly. A null
	 * targetView does nothing in every branch.
	 */
	public static void setDrawableWithAnimation(ImageView targetView, Drawable newDrawable, boolean needAnimation, int duration) {
		if (PatchDispatcher.getPatch(2718, 11) != null) {
			PatchDispatcher.getPatch(2718, 11).dispatch(11, new Object[]{targetView, newDrawable, Byte.valueOf(needAnimation ? (byte) 1 : (byte) 0), duration}, null);
			return;
		}
		if (needAnimation && targetView != null) {
			if (targetView.getDrawable() != null) {
				// The old drawable is layer 0 and the new one layer 1, and startTransition fades
				// layer 1 in. The ImageView then holds the TransitionDrawable itself, so a later
				// call fades from that wrapper.
				TransitionDrawable td = new TransitionDrawable(new Drawable[]{targetView.getDrawable(), newDrawable});
				targetView.setImageDrawable(td);
				td.startTransition(duration);
			} else {
				targetView.setImageDrawable(newDrawable);
			}
		} else {
			if (targetView != null) {
				targetView.setImageDrawable(newDrawable);
			}
		}
	}

	/**
	 * Uses the theme-less Resources.getColor(int) and returns a packed ARGB int.
	 */
	public static int getColorById(Context ctx, int id) {
		if (PatchDispatcher.getPatch(2718, 12) != null) {
			return (Integer) PatchDispatcher.getPatch(2718, 12).dispatch(12, new Object[]{ctx, id}, null);
		}
		return ctx.getResources().getColor(id);
	}

	/**
	 * Keeps the resource color's red, green and blue and replaces its alpha with 255 * alpha
	 * truncated to an int, so alpha is a fraction from 0 to 1. For alpha 0.5 the channel is (int)
	 * 127.5 = 127. Any alpha already in the resource color is discarded.
	 */
	public static int getAlphaColorById(Context ctx, float alpha, @ColorRes int id) {
		if (PatchDispatcher.getPatch(2718, 13) != null) {
			return (Integer) PatchDispatcher.getPatch(2718, 13).dispatch(13, new Object[]{ctx, alpha, id}, null);
		}
		int color = ctx.getResources().getColor(id);
		return Color.argb((int) (255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * The id argument is not looked up as a resource: it is treated as a number of dips and scaled
	 * by the display density. For example, 25 on a screen with density 2.0 gives 50.0 pixels,
	 * which is how displayDrawableTop sizes its icon.
	 */
	public static float getDipDimenById(Context ctx, int id) {
		if (PatchDispatcher.getPatch(2718, 14) != null) {
			return (Float) PatchDispatcher.getPatch(2718, 14).dispatch(14, new Object[]{ctx, id}, null);
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, id, ctx.getResources().getDisplayMetrics());
	}

	/**
	 * Also uses id as a raw number. COMPLEX_UNIT_PX applies no scaling, so the result is just id
	 * as a float; 24 gives 24.0.
	 */
	public static float getPxDimenById(Context ctx, int id) {
		if (PatchDispatcher.getPatch(2718, 15) != null) {
			return (Float) PatchDispatcher.getPatch(2718, 15).dispatch(15, new Object[]{ctx, id}, null);
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, id, ctx.getResources().getDisplayMetrics());
	}

	/**
	 * Generic lookup under an Activity. The result is cast to whatever T the caller assigns it to,
	 * so a wrong target type fails with ClassCastException at the caller's assignment, not here.
	 * This overload uses number 17, and the View overload below uses 16.
	 */
	public static final <T extends View> T findViewById(Activity view, int id) {
		if (PatchDispatcher.getPatch(2718, 17) != null) {
			return (T) PatchDispatcher.getPatch(2718, 17).dispatch(17, new Object[]{view, id}, null);
		}
		return view.findViewById(id);
	}

	/**
	 * Lookup behind the View-based helpers. view must be non-null, and a missing id yields null.
	 */
	public static final <T extends View> T findViewById(View view, int id) {
		if (PatchDispatcher.getPatch(2718, 16) != null) {
			return (T) PatchDispatcher.getPatch(2718, 16).dispatch(16, new Object[]{view, id}, null);
		}
		return view.findViewById(id);
	}

	/**
	 * The id must exist under view, because the listener is set on the result without a null
	 * check. The Activity overload below tolerates a missing id and returns null instead.
	 */
	public static final View setClickListener(View view, int id, final View.OnClickListener listener) {
		if (PatchDispatcher.getPatch(2718, 18) != null) {
			return (View) PatchDispatcher.getPatch(2718, 18).dispatch(18, new Object[]{view, id, listener}, null);
		}
		View v = findViewById(view, id);
		v.setOnClickListener(listener);
		return v;
	}

	public static final View setClickListener(Activity view, int id, final View.OnClickListener listener) {
		if (PatchDispatcher.getPatch(2718, 19) != null) {
			return (View) PatchDispatcher.getPatch(2718, 19).dispatch(19, new Object[]{view, id, listener}, null);
		}
		View v = findViewById(view, id);
		if (v != null) {
			v.setOnClickListener(listener);
		}

		return v;
	}

	/**
	 * Looks up an IcoView and sets its icon text from the string resource resString, resolved
	 * through view's context. The id must exist and refer to an IcoView, or the call throws.
	 */
	public static final IcoView setIcoText(View view, int id, int resString) {
		if (PatchDispatcher.getPatch(2718, 20) != null) {
			return (IcoView) PatchDispatcher.getPatch(2718, 20).dispatch(20, new Object[]{view, id, resString}, null);
		}
		IcoView v = findViewById(view, id);
		v.setIconText(view.getContext().getResources().getString(resString));
		return v;
	}

	/**
	 * Same as above, but the string is resolved through the Activity's own resources.
	 */
	public static final IcoView setIcoText(Activity view, int id, int resString) {
		if (PatchDispatcher.getPatch(2718, 21) != null) {
			return (IcoView) PatchDispatcher.getPatch(2718, 21).dispatch(21, new Object[]{view, id, resString}, null);
		}
		IcoView v = findViewById(view, id);
		v.setIconText(view.getResources().getString(resString));
		return v;
	}

	/**
	 * Null or empty text hides the view with GONE and leaves its previous text in place. Otherwise
	 * the view is made VISIBLE and given the text. The id must exist under view.
	 */
	public static final TextView setTextIfVisible(View view, int id, CharSequence text) {
		if (PatchDispatcher.getPatch(2718, 22) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 22).dispatch(22, new Object[]{view, id, text}, null);
		}
		TextView v;
		v = findViewById(view, id);
		if (TextUtils.isEmpty(text)) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
			v.setText(text);
		}
		return v;
	}

	/**
	 * defText is used when text is null or empty. defText is set as given, even if it is empty
	 * too.
	 */
	public static final TextView setTextWithDefault(View view, int id, CharSequence text, CharSequence defText) {
		if (PatchDispatcher.getPatch(2718, 23) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 23).dispatch(23, new Object[]{view, id, text, defText}, null);
		}
		TextView v = findViewById(view, id);
		v.setText(!TextUtils.isEmpty(text) ? text : defText);
		return v;
	}

	/**
	 * Renders text as HTML through Html.fromHtml, turning null into an empty string first. A
	 * missing view is skipped and null is returned.
	 */
	public static TextView setHtmlText(View view, int id, CharSequence text) {
		if (PatchDispatcher.getPatch(2718, 24) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 24).dispatch(24, new Object[]{view, id, text}, null);
		}
		TextView textView = findViewById(view, id);
		if (textView != null) {
			textView.setText(Html.fromHtml(text == null ? "" : text.toString()));
		}
		return textView;
	}

	/**
	 * Same HTML rendering, on a TextView already in hand. A null tv is returned unchanged.
	 */
	public static TextView setHtmlText(TextView tv, CharSequence text) {
		if (PatchDispatcher.getPatch(2718, 25) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 25).dispatch(25, new Object[]{tv, text}, null);
		}
		if (tv != null) {
			tv.setText(Html.fromHtml(text == null ? "" : text.toString()));
		}
		return tv;
	}

	/**
	 * A ZTTextView target gets the text through its own setText. Any other target is cast to
	 * TextView, so it must be one, and the id must exist. The return value is cast to TextView in
	 * both cases.
	 */
	public static final TextView setText(View view, int id, CharSequence text) {
		if (PatchDispatcher.getPatch(2718, 26) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 26).dispatch(26, new Object[]{view, id, text}, null);
		}
		View v = findViewById(view, id);
		if (v instanceof ZTTextView) {
			((ZTTextView) v).setText(text);
		} else {
			((TextView) v).setText(text);
		}
		return (TextView) v;
	}

	/**
	 * Finds the TextView and hands off to the overload below, which needs it to be non-null.
	 */
	public static final TextView setLinkedText(View view, int id, String text, String linkText) {
		if (PatchDispatcher.getPatch(2718, 27) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 27).dispatch(27, new Object[]{view, id, text, linkText}, null);
		}
		TextView v = findViewById(view, id);
		return setLinkedText(v, text, linkText);
	}

	/**
	 * Sets the spannable text that TextViewSpanUtil builds from text and linkText, then installs
	 * LinkMovementMethod, without which clickable spans in a TextView do not respond to taps.
	 */
	public static final TextView setLinkedText(TextView v, String text, String linkText) {
		if (PatchDispatcher.getPatch(2718, 28) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 28).dispatch(28, new Object[]{v, text, linkText}, null);
		}
		v.setText(TextViewSpanUtil.buildTextLinkOpenByWebView(v.getContext(), text, linkText));
		v.setMovementMethod(LinkMovementMethod.getInstance());
		return v;
	}

	/**
	 * Activity form of setText without the ZTTextView branch. The id must exist.
	 */
	public static final TextView setText(Activity view, int id, CharSequence text) {
		if (PatchDispatcher.getPatch(2718, 29) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 29).dispatch(29, new Object[]{view, id, text}, null);
		}
		TextView v = findViewById(view, id);
		v.setText(text);
		return v;
	}

	/**
	 * color is a packed ARGB int, not a color resource id. When starting from a resource, pass the
	 * result of getColorById.
	 */
	public static final TextView setTextColor(View view, int id, int color) {
		if (PatchDispatcher.getPatch(2718, 30) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 30).dispatch(30, new Object[]{view, id, color}, null);
		}
		TextView v = findViewById(view, id);
		v.setTextColor(color);
		return v;
	}

	/**
	 * Goes through parseColor, so a malformed or null string makes the text fully transparent
	 * instead of throwing. The id must exist.
	 */
	public static final TextView setTextColor(View view, int id, String hexColor) {
		if (PatchDispatcher.getPatch(2718, 31) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 31).dispatch(31, new Object[]{view, id, hexColor}, null);
		}
		TextView v = findViewById(view, id);
		v.setTextColor(parseColor(hexColor));
		return v;
	}

	/**
	 * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB plus a few color names. Any
	 * exception, including one from a null or malformed string, is caught. The fallback parses to
	 * 0, which is fully transparent.
	 */
	public static int parseColor(String hexColor) {
		if (PatchDispatcher.getPatch(2718, 32) != null) {
			return (Integer) PatchDispatcher.getPatch(2718, 32).dispatch(32, new Object[]{hexColor}, null);
		}
		try {
			return Color.parseColor(hexColor);
		} catch (Exception e) {
			return Color.parseColor("#00000000");
		}
	}

	/**
	 * Same as the View form: color is an ARGB int and the id must exist.
	 */
	public static final TextView setTextColor(Activity view, int id, int color) {
		if (PatchDispatcher.getPatch(2718, 33) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 33).dispatch(33, new Object[]{view, id, color}, null);
		}
		TextView v = findViewById(view, id);
		v.setTextColor(color);
		return v;
	}

	/**
	 * textSizeSp is applied in scaled pixels, so it follows the user's font-size setting. The id
	 * must exist.
	 */
	public static final TextView setTextSize(View view, int id, int textSizeSp) {
		if (PatchDispatcher.getPatch(2718, 34) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 34).dispatch(34, new Object[]{view, id, textSizeSp}, null);
		}
		TextView v = findViewById(view, id);
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		return v;
	}

	/**
	 * Activity form of the scaled-pixel text size. The id must exist.
	 */
	public static final TextView setTextSize(Activity view, int id, int textSizeSp) {
		if (PatchDispatcher.getPatch(2718, 35) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 35).dispatch(35, new Object[]{view, id, textSizeSp}, null);
		}
		TextView v = findViewById(view, id);
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		return v;
	}

	/**
	 * 设置TextView的字体粗
	 *
	 * @param view 父布局
	 * @param id   TextView的id
	 */
	public static void setTextBold(View view, int id) {
		// Fake bold makes the paint draw glyph strokes thicker instead of switching typeface, so
		// it also works with fonts that have no bold face. A missing id is ignored.
		if (PatchDispatcher.getPatch(2718, 36) != null) {
			PatchDispatcher.getPatch(2718, 36).dispatch(36, new Object[]{view, id}, null);
			return;
		}
		TextView v = findViewById(view, id);
		if (v != null) {
			v.getPaint().setFakeBoldText(true);
		}
	}

	/**
	 * 设置TextView的字体细
	 *
	 * @param view 父布局
	 * @param id   TextView的id
	 */
	public static void setTextNotBold(View view, int id) {
		// Clears only the fake-bold flag, so a bold typeface set elsewhere stays bold. A missing
		// id is ignored.
		if (PatchDispatcher.getPatch(2718, 37) != null) {
			PatchDispatcher.getPatch(2718, 37).dispatch(37, new Object[]{view, id}, null);
			return;
		}
		TextView v = findViewById(view, id);
		if (v != null) {
			v.getPaint().setFakeBoldText(false);
		}
	}

	/**
	 * 设置TextView的字体粗
	 *
	 * @param view 父布局
	 * @param id   TextView的id
	 */
	public static void setTextBold(Activity view, int id) {
		// Activity form of the fake-bold setter. A missing id is ignored.
		if (PatchDispatcher.getPatch(2718, 38) != null) {
			PatchDispatcher.getPatch(2718, 38).dispatch(38, new Object[]{view, id}, null);
			return;
		}
		TextView v = findViewById(view, id);
		if (v != null) {
			v.getPaint().setFakeBoldText(true);
		}
	}

	/**
	 * 设置TextView的字体粗
	 *
	 * @param view TextView控件
	 */
	public static void setTextBold(TextView view) {
		// Sets fake bold on a TextView already in hand and ignores null.
		if (PatchDispatcher.getPatch(2718, 39) != null) {
			PatchDispatcher.getPatch(2718, 39).dispatch(39, new Object[]{view}, null);
			return;
		}
		if (view != null) {
			view.getPaint().setFakeBoldText(true);
		}
	}

	/**
	 * 设置TextView的字体细
	 *
	 * @param view TextView控件
	 */
	public static void setTextNotBold(TextView view) {
		// Clears fake bold on a TextView already in hand and ignores null.
		if (PatchDispatcher.getPatch(2718, 40) != null) {
			PatchDispatcher.getPatch(2718, 40).dispatch(40, new Object[]{view}, null);
			return;
		}
		if (view != null) {
			view.getPaint().setFakeBoldText(false);
		}
	}

	/**
	 * Delegates to getText(TextView), so a missing id yields an empty string, not null.
	 */
	public static final CharSequence getText(View view, int id) {
		if (PatchDispatcher.getPatch(2718, 41) != null) {
			return (CharSequence) PatchDispatcher.getPatch(2718, 41).dispatch(41, new Object[]{view, id}, null);
		}
		TextView v = findViewById(view, id);
		return getText(v);
	}

	public static final CharSequence getText(Activity view, int id) {
		if (PatchDispatcher.getPatch(2718, 42) != null) {
			return (CharSequence) PatchDispatcher.getPatch(2718, 42).dispatch(42, new Object[]{view, id}, null);
		}
		TextView v = findViewById(view, id);
		return getText(v);
	}

	/**
	 * A null view gives an empty string rather than null, so callers can test the length without a
	 * null check. Otherwise leading and trailing whitespace is trimmed, and toString drops any
	 * spans.
	 */
	public static final CharSequence getText(TextView v) {
		if (PatchDispatcher.getPatch(2718, 43) != null) {
			return (CharSequence) PatchDispatcher.getPatch(2718, 43).dispatch(43, new Object[]{v}, null);
		}
		if (v == null) {
			return "";
		} else {
			return v.getText().toString().trim();
		}
	}

	/**
	 * The id must exist. The tag is stored through View.setTag(Object), not under a key.
	 */
	public static final View setTag(View view, int id, Object tag) {
		if (PatchDispatcher.getPatch(2718, 44) != null) {
			return (View) PatchDispatcher.getPatch(2718, 44).dispatch(44, new Object[]{view, id, tag}, null);
		}
		View v = findViewById(view, id);
		v.setTag(tag);
		return v;
	}

	public static final View setTag(Activity view, int id, Object tag) {
		if (PatchDispatcher.getPatch(2718, 45) != null) {
			return (View) PatchDispatcher.getPatch(2718, 45).dispatch(45, new Object[]{view, id, tag}, null);
		}
		View v = findViewById(view, id);
		v.setTag(tag);
		return v;
	}

	/**
	 * Throws NullPointerException when the id does not exist, because getTag is called on the
	 * lookup result directly.
	 */
	public static final Object getTag(View view, int id) {
		if (PatchDispatcher.getPatch(2718, 46) != null) {
			return PatchDispatcher.getPatch(2718, 46).dispatch(46, new Object[]{view, id}, null);
		}
		return findViewById(view, id).getTag();
	}

	public static final Object getTag(Activity view, int id) {
		if (PatchDispatcher.getPatch(2718, 47) != null) {
			return PatchDispatcher.getPatch(2718, 47).dispatch(47, new Object[]{view, id}, null);
		}
		return findViewById(view, id).getTag();
	}

	/**
	 * The id must exist. The hint shows only while the TextView's text is empty.
	 */
	public static final TextView setHint(View view, int id, CharSequence hint) {
		if (PatchDispatcher.getPatch(2718, 48) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 48).dispatch(48, new Object[]{view, id, hint}, null);
		}
		TextView v = findViewById(view, id);
		v.setHint(hint);
		return v;
	}

	public static final TextView setHint(Activity view, int id, CharSequence hint) {
		if (PatchDispatcher.getPatch(2718, 49) != null) {
			return (TextView) PatchDispatcher.getPatch(2718, 49).dispatch(49, new Object[]{view, id, hint}, null);
		}
		TextView v = findViewById(view, id);
		v.setHint(hint);
		return v;
	}

	/**
	 * Only views that implement Checkable, such as CheckBox or Switch, change state. Anything
	 * else, including null, is ignored because instanceof is false for null.
	 */
	public static final void setChecked(View v, boolean checked) {
		if (PatchDispatcher.getPatch(2718, 50) != null) {
			PatchDispatcher.getPatch(2718, 50).dispatch(50, new Object[]{v, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, null);
			return;
		}
		if (v instanceof Checkable) {
			((Checkable) v).setChecked(checked);
		}
	}

	/**
	 * Returns the view only when it exists and is Checkable. A view that is found but is not
	 * Checkable is left untouched and null is returned, so a null result does not tell the two
	 * cases apart.
	 */
	public static final View setChecked(ViewGroup view, int id, boolean checked) {
		if (PatchDispatcher.getPatch(2718, 51) != null) {
			return (View) PatchDispatcher.getPatch(2718, 51).dispatch(51, new Object[]{view, id, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, null);
		}
		View v = findViewById(view, id);
		if (v != null && v instanceof Checkable) {
			((Checkable) v).setChecked(checked);
		} else {
			v = null;
		}
		return v;
	}

	public static final View setChecked(Activity view, int id, boolean checked) {
		if (PatchDispatcher.getPatch(2718, 52) != null) {
			return (View) PatchDispatcher.getPatch(2718, 52).dispatch(52, new Object[]{view, id, Byte.valueOf(checked ? (byte) 1 : (byte) 0)}, null);
		}
		View v = findViewById(view, id);
		if (v != null && v instanceof Checkable) {//check非空判断
			((Checkable) v).setChecked(checked);
		} else {
			v = null;
		}
		return v;
	}

	/**
	 * Selected state drives state-list drawables and colors. A missing id returns null.
	 */
	public static View setSelected(Activity view, int id, boolean selected) {
		if (PatchDispatcher.getPatch(2718, 53) != null) {
			return (View) PatchDispatcher.getPatch(2718, 53).dispatch(53, new Object[]{view, id, Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, null);
		}
		View v = findViewById(view, id);
		if (v != null) {
			v.setSelected(selected);
		} else {
			v = null;
		}
		return v;
	}

	public static View setSelected(View view, int id, boolean selected) {
		if (PatchDispatcher.getPatch(2718, 54) != null) {
			return (View) PatchDispatcher.getPatch(2718, 54).dispatch(54, new Object[]{view, id, Byte.valueOf(selected ? (byte) 1 : (byte) 0)}, null);
		}
		View v = findViewById(view, id);
		if (v != null) {
			v.setSelected(selected);
		} else {
			v = null;
		}
		return v;
	}

	/**
	 * visibility is passed through as one of View.VISIBLE, INVISIBLE or GONE. A missing id returns
	 * null and changes nothing.
	 */
	public static View setVisibility(Activity view, int id, int visibility) {
		if (PatchDispatcher.getPatch(2718, 55) != null) {
			return (View) PatchDispatcher.getPatch(2718, 55).dispatch(55, new Object[]{view, id, visibility}, null);
		}
		View v = findViewById(view, id);
		if (v != null) {
			v.setVisibility(visibility);
		} else {
			v = null;
		}
		return v;
	}

	public static View setVisibility(View view, int id, int visibility) {
		if (PatchDispatcher.getPatch(2718, 56) != null) {
			return (View) PatchDispatcher.getPatch(2718, 56).dispatch(56, new Object[]{view, id, visibility}, null);
		}
		View v = findViewById(view, id);
		if (v != null) {
			v.setVisibility(visibility);
		} else {
			v = null;
		}
		return v;
	}

	/**
	 * resid may be a drawable or a color resource. A missing id returns null and changes nothing.
	 */
	public static View setBackgroundResource(Activity view, int id, int resid) {
		if (PatchDispatcher.getPatch(2718, 57) != null) {
			return (View) PatchDispatcher.getPatch(2718, 57).dispatch(57, new Object[]{view, id, resid}, null);
		}
		View v = findViewById(view, id);
		if (v != null) {
			v.setBackgroundResource(resid);
		} else {
			v = null;
		}
		return v;
	}

	public static View setBackgroundResource(View view, int id, int resid) {
		if (PatchDispatcher.getPatch(2718, 58) != null) {
			return (View) PatchDispatcher.getPatch(2718, 58).dispatch(58, new Object[]{view, id, resid}, null);
		}
		View v = findViewById(view, id);
		if (v != null) {
			v.setBackgroundResource(resid);
		} else {
			v = null;
		}
		return v;
	}

	/**
	 * Finds the ImageView and delegates to displayImage(ImageView, String), so the placeholder and
	 * error images come from that path. A missing id is ignored.
	 */
	public static void displayImage(View view, int imageViewId, String url) {
		if (PatchDispatcher.getPatch(2718, 59) != null) {
			PatchDispatcher.getPatch(2718, 59).dispatch(59, new Object[]{view, imageViewId, url}, null);
			return;
		}
		ImageView imageView = findViewById(view, imageViewId);
		if (imageView != null) {
			AppViewUtil.displayImage(imageView, url);
		}
	}

	public static void displayImage(Activity activity, int imageViewId, String url) {
		if (PatchDispatcher.getPatch(2718, 60) != null) {
			PatchDispatcher.getPatch(2718, 60).dispatch(60, new Object[]{activity, imageViewId, url}, null);
			return;
		}
		ImageView imageView = findViewById(activity, imageViewId);
		if (imageView != null) {
			AppViewUtil.displayImage(imageView, url);
		}
	}

	/**
	 * Supplies icon_defalt as the placeholder, then reaches the four-argument form with errorId 0.
	 */
	public static void displayImage(ImageView imageView, String url) {
		if (PatchDispatcher.getPatch(2718, 61) != null) {
			PatchDispatcher.getPatch(2718, 61).dispatch(61, new Object[]{imageView, url}, null);
			return;
		}
		AppViewUtil.displayImage(imageView, url, R.drawable.icon_defalt);
	}

	/**
	 * Sets a local drawable resource directly, with no fade. A missing id returns null.
	 */
	public static ImageView setImageViewSrcResource(Activity view, int id, int resid) {
		if (PatchDispatcher.getPatch(2718, 62) != null) {
			return (ImageView) PatchDispatcher.getPatch(2718, 62).dispatch(62, new Object[]{view, id, resid}, null);
		}
		ImageView v = findViewById(view, id);
		if (v != null) {
			v.setImageResource(resid);
		} else {
			v = null;
		}
		return v;
	}

	public static ImageView setImageViewSrcResource(View view, int id, int resid) {
		if (PatchDispatcher.getPatch(2718, 63) != null) {
			return (ImageView) PatchDispatcher.getPatch(2718, 63).dispatch(63, new Object[]{view, id, resid}, null);
		}
		ImageView v = findViewById(view, id);
		if (v != null) {
			v.setImageResource(resid);
		} else {
			v = null;
		}
		return v;
	}

	/**
	 * An errorId of 0 makes the four-argument form fall back to icon_defalt for resource names it
	 * cannot resolve.
	 */
	public static void displayImage(final ImageView iv, String url, int defaultId) {
		if (PatchDispatcher.getPatch(2718, 64) != null) {
			PatchDispatcher.getPatch(2718, 64).dispatch(64, new Object[]{iv, url, defaultId}, null);
			return;
		}
		AppViewUtil.displayImage(iv, url, defaultId, 0);
	}

	public static void displayImage(final ImageView iv, String url, @DrawableRes int defaultId, @DrawableRes final int errorId) {
		if (PatchDispatcher.getPatch(2718, 65) != null) {
			PatchDispatcher.getPatch(2718, 65).dispatch(65, new Object[]{iv, url, defaultId, errorId}, null);
			return;
		}
		if (iv != null) {
			if (!TextUtils.isEmpty(url)) {
				if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://")) {
					iv.setVisibility(View.VISIBLE);
					if (iv.getContext() == null) {
						return;
					}
					// A zero placeholder becomes bg_transparent, so the view shows nothing until
					// the image arrives. Coming from displayImage(ImageView, String), defaultId is
					// icon_defalt, so this applies only when a caller passes 0 directly.
					if (defaultId == 0) {
						defaultId = R.drawable.bg_transparent;
					}
					ImageLoader imageLoader = ImageLoader.getInstance(iv.getContext());
					// The callback cross-fades the loaded bitmap in over 500 ms through
					// setDrawableWithAnimation, and errorId is not used on this route. The
					// callback's own replacement lookup uses group 2719 and passes the callback as
					// the receiver.
					imageLoader.display(iv, url, defaultId, imageLoader.new CustomBitmapLoadCallBack() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
							if (PatchDispatcher.getPatch(2719, 1) != null) {
								PatchDispatcher.getPatch(2719, 1).dispatch(1, new Object[]{imageUri, view, bitmap}, this);
								return;
							}
							AppViewUtil.setDrawableWithAnimation(iv, new BitmapDrawable(iv.getResources(), bitmap), true);
						}

					});

				} else {
					try {
						// ThemeUtil.getResourcesID resolves the name, and a result of 0 counts as
						// not found. Both 0 and any exception show errorId, or icon_defalt when
						// errorId is 0.
						int resID = ThemeUtil.getResourcesID(iv.getContext(), url);
						if (resID != 0) {
							iv.setImageResource(resID);
							iv.setVisibility(View.VISIBLE);
						} else {
							iv.setImageResource(errorId != 0 ? errorId : R.drawable.icon_defalt);
							iv.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						iv.setImageResource(errorId != 0 ? errorId : R.drawable.icon_defalt);
						iv.setVisibility(View.VISIBLE);
					}
				}
			} else {
				iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置textview颜色
	 *
	 * @param lblTxt 文本框控件
	 * @param color  文本颜色
	 */
	public static void displayTextColor(TextView lblTxt, String color) {
		// Strings starting with # are parsed with Color.parseColor outside the try, so a malformed
		// value such as #12 throws out of this method. Other strings are looked up as color
		// resource names, and a missing name or any failure leaves the color unchanged.
		if (PatchDispatcher.getPatch(2718, 66) != null) {
			PatchDispatcher.getPatch(2718, 66).dispatch(66, new Object[]{lblTxt, color}, null);
			return;
		}
		if (lblTxt != null && !TextUtils.isEmpty(color)) {
			if (color.startsWith("#")) {
				lblTxt.setTextColor(Color.parseColor(color));
			} else {
				try {
					int resID = ThemeUtil.getResourcesID(lblTxt.getContext(), color);
					if (resID != 0) {
						lblTxt.setTextColor(lblTxt.getContext().getResources().getColor(resID));
					}
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * 显示文本框的图标
	 *
	 * @param lblTxt  文本框控件
	 * @param resName 图片名称
	 */
	public static void displayDrawableTop(TextView lblTxt, String resName) {
		if (PatchDispatcher.getPatch(2718, 67) != null) {
			PatchDispatcher.getPatch(2718, 67).dispatch(67, new Object[]{lblTxt, resName}, null);
			return;
		}
		// Any failure, such as an unknown name giving id 0 and getDrawable then throwing, leaves
		// the compound drawables as they were.
		if (lblTxt != null && StringUtil.strIsNotEmpty(resName)) {
			try {
				int resID = ThemeUtil.getResourcesID(lblTxt.getContext(), resName);
				Drawable top1Drawable = AppViewUtil.getDrawableById(lblTxt.getContext(), resID);
				// The icon is a 25 dp square: getDipDimenById scales the literal 25, for example
				// to 75 px at density 3.0. setCompoundDrawables uses each drawable's bounds as its
				// size, so setBounds must run first. Passing null for the other sides removes any
				// left, right and bottom drawables.
				int icoWidth = (int) AppViewUtil.getDipDimenById(lblTxt.getContext(), 25);
				top1Drawable.setBounds(0, 0, icoWidth, icoWidth);
				lblTxt.setCompoundDrawables(null, top1Drawable, null, null);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Looks for the fixed collection_view_remark child under view and parses moreText into a
	 * JSONObject through ZTConfig. When parsing gives an object, the child renders it and is
	 * shown; a null result hides it with GONE. A null view or a missing child does nothing.
	 */
	public static void loadRemark(View view, String moreText){
		if (PatchDispatcher.getPatch(2718, 68) != null) {
			PatchDispatcher.getPatch(2718, 68).dispatch(68, new Object[]{view, moreText}, null);
			return;
		}
		if(view!=null) {
			CollectionView cvRemark= (CollectionView) view.findViewById(R.id.collection_view_remark);
			if(cvRemark!=null){
				JSONObject jsonObject=ZTConfig.getJSONObject(moreText);
				if (jsonObject!=null){
					cvRemark.renderView(view.getContext(), jsonObject);
					cvRemark.setVisibility(View.VISIBLE);
				} else {
					cvRemark.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Builds "¥ " plus the formatted price, and appends "  起" when hasIcon is set. The currency
	 * sign and the number take the resColorId color, and the number alone gets the sizeSp size.
	 * Because the second AbsoluteSizeSpan argument is true, that size is in dip and does not
	 * follow font scaling. For strPrice "128" the color span covers 0 to 5 and the size span 2 to
	 * 5. The suffix keeps the TextView's own color and size.
	 */
	public static CharSequence getSpanPrice(Context context, double price, int sizeSp, int resColorId, boolean hasIcon) {
		if (PatchDispatcher.getPatch(2718, 69) != null) {
			return (CharSequence) PatchDispatcher.getPatch(2718, 69).dispatch(69, new Object[]{context, price, sizeSp, resColorId, Byte.valueOf(hasIcon ? (byte) 1 : (byte) 0)}, null);
		}
		StringBuilder sb = new StringBuilder();
		String strPrice = PubFun.subZeroAndDot(price);
		sb.append("¥ ").append(strPrice);
		if (hasIcon) {
			sb.append("  起");
		}

		SpannableString spanString = new SpannableString(sb);
		ForegroundColorSpan span = new ForegroundColorSpan(ResourcesCompat.getColor(context.getResources(), resColorId, null));
		spanString.setSpan(span, 0, "¥ ".length() + strPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(sizeSp, true);
		spanString.setSpan(ass, "¥ ".length(), "¥ ".length() + strPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * Measures view with UNSPECIFIED in both directions so it takes its natural content size, then
	 * lays it out at that size from (0,0) and reads the drawing cache. Reading the cache needs
	 * setDrawingCacheEnabled to be called first. The cached bitmap passes through
	 * ImageUtil.compressImage before it is returned. The layout call moves and resizes the view
	 * itself.
	 */
	public static Bitmap convertViewToBitmap(View view) {
		if (PatchDispatcher.getPatch(2718, 70) != null) {
			return (Bitmap) PatchDispatcher.getPatch(2718, 70).dispatch(70, new Object[]{view}, null);
		}
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = view.getDrawingCache();
		return ImageUtil.compressImage(bitmap);// 压缩bitmap
	}

	// 按固定尺寸布局后将View绘制成bitmap
	public static Bitmap convertViewToBitmapSpecificWithAndHeight(View view) {
		if (PatchDispatcher.getPatch(2718, 71) != null) {
			return (Bitmap) PatchDispatcher.getPatch(2718, 71).dispatch(71, new Object[]{view}, null);
		}
		// Measurement still runs with UNSPECIFIED, but layout forces a 660 by 560 pixel box
		// whatever the measured size. The new bitmap therefore takes its 660x560 size from
		// getWidth and getHeight, which in ARGB_8888 is 660 * 560 * 4 = 1,478,400 bytes. The view
		// draws straight onto a new Canvas backed by that bitmap.
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 660, 560);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Any exception, for example from a null context or edt, is swallowed, so the keyboard simply
	 * stays as it was.
	 */
	public static void hideSoftInput(Context context, EditText edt) {
		if (PatchDispatcher.getPatch(2718, 72) != null) {
			PatchDispatcher.getPatch(2718, 72).dispatch(72, new Object[]{context, edt}, null);
			return;
		}
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Shows v only when ZTConfig.clientType is ZX or TY, and hides it with GONE for every other
	 * client type. v must be non-null.
	 */
	public static void onlyShowInZXTY(View v) {
		if (PatchDispatcher.getPatch(2718, 73) != null) {
			PatchDispatcher.getPatch(2718, 73).dispatch(73, new Object[]{v}, null);
			return;
		}
		if (ZTConfig.clientType != Config.ClientType.ZX && ZTConfig.clientType != Config.ClientType.TY) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Depth-first search, in child-index order, for views whose tag equals tag. A matching view is
	 * added without searching its children, so matches nested under it are not collected. tag must
	 * be non-null because equals is called on it, and a null view gives an empty list.
	 */
	public static ArrayList<View> filterViewByTag(View view, String tag) {
		if (PatchDispatcher.getPatch(2718, 74) != null) {
			return (ArrayList<View>) PatchDispatcher.getPatch(2718, 74).dispatch(74, new Object[]{view, tag}, null);
		}
		ArrayList<View> list = new ArrayList<>(3);

		if (view != null) {
			if (tag.equals(view.getTag())) {
				list.add(view);
			} else if (view instanceof ViewGroup) {
				ViewGroup vp = (ViewGroup) view;
				for (int index = 0; index < vp.getChildCount(); index++) {
					View child = vp.getChildAt(index);
					list.addAll(filterViewByTag(child, tag));
				}
			}
		}
		return list;
	}

	@NonNull
	public static int[] getViewLocationInWindows(View view) {
		if (PatchDispatcher.getPatch(2718, 75) != null) {
			return (int[]) PatchDispatcher.getPatch(2718, 75).dispatch(75, new Object[]{view}, null);
		}
		int[] location = new int[2];
		if (view != null) {
			view.getLocationOnScreen(location);
		}
		return location;
	}

	/**
	 * 递归设置所有父View不裁剪子View，用于子View超出父View的动画
	 * @param view 当前view
	 */
	public static void setParentNotClip(View view) {
		if (PatchDispatcher.getPatch(2718, 76) != null) {
			PatchDispatcher.getPatch(2718, 76).dispatch(76, new Object[]{view}, null);
			return;
		}
		// Each ancestor ViewGroup stops clipping its children and stops limiting drawing to its
		// padding. The walk goes up until a parent is not a ViewGroup, such as the object above
		// the root view. view must be non-null.
		ViewParent parent = view.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			((ViewGroup) parent).setClipChildren(false);
			((ViewGroup) parent).setClipToPadding(false);
			setParentNotClip((View) parent);
		}
	}

	/**
	 * 设置TextView的换行规则
	 */
	public static void setSimpleBreakStrategy(TextView view) {
		if (PatchDispatcher.getPatch(2718, 77) != null) {
			PatchDispatcher.getPatch(2718, 77).dispatch(77, new Object[]{view}, null);
			return;
		}
		//API 23 及以上才支持
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// setBreakStrategy exists only from API 23 (M), so on older versions the call is
			// skipped and the default line breaking stays. BREAK_STRATEGY_SIMPLE breaks each line
			// as it fills instead of balancing the whole paragraph.
			view.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		}
	}


	/**
	 * Implements every AnimationListener callback with nothing beyond the replacement lookup, so
	 * subclasses override only the callbacks they need. Its lookups use group 2720 and pass the
	 * listener as the receiver.
	 */
	public static class BaseAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if (PatchDispatcher.getPatch(2720, 1) != null) {
				PatchDispatcher.getPatch(2720, 1).dispatch(1, new Object[]{animation}, this);
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (PatchDispatcher.getPatch(2720, 2) != null) {
				PatchDispatcher.getPatch(2720, 2).dispatch(2, new Object[]{animation}, this);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (PatchDispatcher.getPatch(2720, 3) != null) {
				PatchDispatcher.getPatch(2720, 3).dispatch(3, new Object[]{animation}, this);
			}
		}
	}

	/**
	 * Same empty-default pattern for the six SwipeLayout.SwipeListener callbacks it implements,
	 * under group 2721. The velocities and offsets reach a replacement boxed in the argument
	 * array.
	 */
	public static class BaseSwipeListener implements SwipeLayout.SwipeListener {

		@Override
		public void onClose(SwipeLayout layout) {
			if (PatchDispatcher.getPatch(2721, 1) != null) {
				PatchDispatcher.getPatch(2721, 1).dispatch(1, new Object[]{layout}, this);
			}
		}

		@Override
		public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
			if (PatchDispatcher.getPatch(2721, 2) != null) {
				PatchDispatcher.getPatch(2721, 2).dispatch(2, new Object[]{layout, xvel, yvel}, this);
			}
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			if (PatchDispatcher.getPatch(2721, 3) != null) {
				PatchDispatcher.getPatch(2721, 3).dispatch(3, new Object[]{layout}, this);
			}
		}

		@Override
		public void onStartClose(SwipeLayout layout) {
			if (PatchDispatcher.getPatch(2721, 4) != null) {
				PatchDispatcher.getPatch(2721, 4).dispatch(4, new Object[]{layout}, this);
			}
		}

		@Override
		public void onStartOpen(SwipeLayout layout) {
			if (PatchDispatcher.getPatch(2721, 5) != null) {
				PatchDispatcher.getPatch(2721, 5).dispatch(5, new Object[]{layout}, this);
			}
		}

		@Override
		public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
			if (PatchDispatcher.getPatch(2721, 6) != null) {
				PatchDispatcher.getPatch(2721, 6).dispatch(6, new Object[]{layout, leftOffset, topOffset}, this);
			}
		}
	}

	/**
	 * Same empty-default pattern for TextWatcher under group 2722. A subclass can override only
	 * afterTextChanged, for example, without writing empty bodies for the other two.
	 */
	public static class BaseTextWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (PatchDispatcher.getPatch(2722, 1) != null) {
				PatchDispatcher.getPatch(2722, 1).dispatch(1, new Object[]{s, start, count, after}, this);
			}
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (PatchDispatcher.getPatch(2722, 2) != null) {
				PatchDispatcher.getPatch(2722, 2).dispatch(2, new Object[]{s, start, before, count}, this);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (PatchDispatcher.getPatch(2722, 3) != null) {
				PatchDispatcher.getPatch(2722, 3).dispatch(3, new Object[]{s}, this);
			}
		}
	}
}
