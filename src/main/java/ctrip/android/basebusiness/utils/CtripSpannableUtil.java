/*
 * Builds styled text by joining up to five string pieces and applying one set of spans to each
 * piece over its own character range. The overloads share one scheme: cumulative lengths mark each
 * piece's end offset, each span covers [previous end, this end), and a piece of length zero gets
 * no span. Every overload returns null when the context given at construction is null. Spans use
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at a piece's boundary does not take on that
 * piece's style.
 */
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import ctrip.foundation.util.StringUtil;

import java.util.Map;

public class CtripSpannableUtil {

    /**
     * Resolves the style resources for TextAppearanceSpan; when it is null, every method returns
     * null.
     */
    private Context context = null;

    /**
     * Construct with Context environment
     * 
     * @param context
     */
    public CtripSpannableUtil(Context context) {
        this.context = context;
    }

    /**
     * Use only one Style
     * 
     * @param text
     * @param styleResId
     * @return
     */
    public SpannableStringBuilder getSpannableString(String text, int styleResId) {
        SpannableStringBuilder spnablestrb = null;
        // Null or empty text, or a missing context, gives null rather than an unstyled builder, so
        // callers must handle null.
        if (StringUtil.emptyOrNull(text) || context == null) {
            return spnablestrb;
        }
        spnablestrb = new SpannableStringBuilder(text);
        // A single TextAppearanceSpan over [0, text.length()) applies the whole style resource to
        // every character.
        spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spnablestrb;
    }

    /**
     * Use two Styles
     * 
     * @param text1
     * @param text2
     * @param styleResId1
     * @param styleResId2
     * @return
     */
    public SpannableStringBuilder getSpannableString(String text1, String text2, int styleResId1, int styleResId2) {
        SpannableStringBuilder spnablestrb = null;
        // text1 must be non-null because its length is read. len1 is where the first piece ends
        // and len2 is the total length; for example "Total: " and "120" give len1 7 and len2 10,
        // styling [0,7) and [7,10).
        String text = text1 + text2;
        int len1 = text1.length();
        int len2 = text.length();
        if (context != null) {
            spnablestrb = new SpannableStringBuilder(text);
            // Skipping empty pieces is required, because SpannableStringBuilder rejects a
            // zero-length SPAN_EXCLUSIVE_EXCLUSIVE span with an exception.
            if (len1 != 0)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId1), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len2 != len1)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId2), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spnablestrb;
    }

    /**
     * Use two styles described by a Map
     * 
     * @param text1
     * @param text2
     * @param color
     * @return
     */
    public SpannableStringBuilder getSpannableString(String text1, String text2, Map<String, Integer> color) {
        SpannableStringBuilder spnablestrb = null;
        String text = text1 + text2;
        int len1 = text1.length();
        int len2 = text.length();
        if (context != null) {
            spnablestrb = new SpannableStringBuilder(text);
            if (len1 != 0) {
                // titleColor must be a resolved color int, not a resource id. Any key that is read
                // must be present, since a missing key gives a null Integer that fails on
                // unboxing. Sizes are in dip because the second AbsoluteSizeSpan argument is true.
                spnablestrb.setSpan(new ForegroundColorSpan(color.get("titleColor")), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spnablestrb.setSpan(new AbsoluteSizeSpan(color.get("titleSize"), true), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (len2 != len1) {
                // subTitleColor and subTitleSize style the second piece in the same way, and they
                // are read only when text2 is non-empty.
                spnablestrb.setSpan(new ForegroundColorSpan(color.get("subTitleColor")), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spnablestrb.setSpan(new AbsoluteSizeSpan(color.get("subTitleSize"), true), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spnablestrb;
    }

    /**
     * Use three styles described in Style
     * 
     * @param text1
     * @param text2
     * @param text3
     * @param styleResId1
     * @param styleResId2
     * @param styleResId3
     * @return
     */
    public SpannableStringBuilder getSpannableString(String text1, String text2, String text3, int styleResId1, int styleResId2, int styleResId3) {
        SpannableStringBuilder spnablestrb = null;
        String text = text1 + text2 + text3;
        int len1 = text1.length();
        // The offsets are cumulative ends: "a", "bc" and "def" give 1, 3 and 6, so the styles
        // cover [0,1), [1,3) and [3,6).
        int len2 = (text1 + text2).length();
        int len3 = (text).length();
        if (context != null) {
            spnablestrb = new SpannableStringBuilder(text);
            if (len1 != 0)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId1), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each check compares neighbouring ends, so an empty middle piece is skipped while the
            // pieces after it still get their own styles.
            if (len1 != len2)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId2), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len2 != len3)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId3), len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spnablestrb;
    }

    /**
     * Use four styles described in Style
     * 
     * @param text1
     * @param text2
     * @param text3
     * @param text4
     * @param styleResId1
     * @param styleResId2
     * @param styleResId3
     * @param styleResId4
     * @return
     */
    public SpannableStringBuilder getSpannableString(String text1, String text2, String text3, String text4, int styleResId1, int styleResId2, int styleResId3,
            int styleResId4) {
        SpannableStringBuilder spnablestrb = null;
        String text = text1 + text2 + text3 + text4;
        int len1 = text1.length();
        int len2 = (text1 + text2).length();
        // Same cumulative scheme extended to four pieces; each lenN is the end offset of piece N
        // in the joined text.
        int len3 = (text1 + text2 + text3).length();
        int len4 = (text).length();
        if (context != null) {
            spnablestrb = new SpannableStringBuilder(text);
            if (len1 != 0)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId1), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len1 != len2)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId2), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len2 != len3)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId3), len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len3 != len4)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId4), len3, len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spnablestrb;
    }

    /**
     * Use five styles described in Style
     * 
     * @param text1
     * @param text2
     * @param text3
     * @param text4
     * @param text5
     * @param styleResId1
     * @param styleResId2
     * @param styleResId3
     * @param styleResId4
     * @param styleResId5
     * @return
     */
    public SpannableStringBuilder getSpannableString(String text1, String text2, String text3, String text4, String text5, int styleResId1, int styleResId2,
            int styleResId3, int styleResId4, int styleResId5) {
        SpannableStringBuilder spnablestrb = null;
        String text = text1 + text2 + text3 + text4 + text5;
        int len1 = text1.length();
        int len2 = (text1 + text2).length();
        int len3 = (text1 + text2 + text3).length();
        // With five pieces of lengths 2, 0, 3, 1 and 4, the ends are 2, 2, 5, 6 and 10, so the
        // second style is skipped because len1 equals len2.
        int len4 = (text1 + text2 + text3 + text4).length();
        int len5 = (text).length();
        if (context != null) {
            spnablestrb = new SpannableStringBuilder(text);
            if (len1 != 0)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId1), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len1 != len2)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId2), len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len2 != len3)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId3), len2, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len3 != len4)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId4), len3, len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (len4 != len5)
                spnablestrb.setSpan(new TextAppearanceSpan(context, styleResId5), len4, len5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spnablestrb;
    }
}
