/*
 * Builds styled CharSequences for TextViews: HTML links that open an in-app browse screen, an
 * enlarged first number in a price text, and a regex-driven color highlight.
 * buildTextLinkOpenByWebView swaps each parsed URLSpan for a NoLineClickSpan subclass, which draws
 * links in the app's main color without an underline. Each method, including the span's draw hook,
 * first asks PatchDispatcher for a patch and delegates to it when one is returned. No state is
 * kept between calls.
 */
package com.zt.base.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.helper.BaseActivityHelper;

import ctrip.common.MainApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewSpanUtil {

    /**
     * Null or empty text gives an empty builder.
     */
    public static SpannableStringBuilder buildTextLinkOpenByWebView(Context context, String toBeProcessedText, String browsePageTitle) {
        if (PatchDispatcher.getPatch(2805, 1) != null) {
            return (SpannableStringBuilder) PatchDispatcher.getPatch(2805, 1).dispatch(1, new Object[]{context, toBeProcessedText, browsePageTitle}, null);
        }
        SpannableStringBuilder spannableStringBuilder;
        if (!TextUtils.isEmpty(toBeProcessedText)) {
            Spanned spanned = Html.fromHtml(toBeProcessedText);
            // Links are rewritten only when the parsed result is a SpannableStringBuilder. Any
            // other Spanned falls through to a builder made from the raw string, so the markup
            // stays as literal text.
            if (spanned instanceof SpannableStringBuilder) {
                spannableStringBuilder = (SpannableStringBuilder) spanned;
                URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    for (final URLSpan urlSpan : urlSpans) {
                        // Range and URL are read before removeSpan, because a removed span no
                        // longer reports its start or end.
                        int start = spannableStringBuilder.getSpanStart(urlSpan);
                        int end = spannableStringBuilder.getSpanEnd(urlSpan);
                        final String linkUrl = urlSpan.getURL();
                        spannableStringBuilder.removeSpan(urlSpan);
                        spannableStringBuilder.setSpan(new NoLineClickSpan() {

                            @Override
                            public void onClick(View widget) {
                                if (PatchDispatcher.getPatch(2806, 1) != null) {
                                    PatchDispatcher.getPatch(2806, 1).dispatch(1, new Object[]{widget}, this);
                                    return;
                                }
                                // A tap opens the browse screen with the caller's title, or an
                                // empty title when it is null or empty.
                                BaseActivityHelper.ShowBrowseActivity(context, TextUtils.isEmpty(browsePageTitle) ? "" : browsePageTitle, linkUrl);
                            }
                        }, start, end, 17);
                    }
                }
                return spannableStringBuilder;
            }
        } else {
            toBeProcessedText = "";
        }
        spannableStringBuilder = new SpannableStringBuilder(toBeProcessedText);
        return spannableStringBuilder;
    }

    /**
     * Sizes only the first run of digits and dots, so "¥123.5起" resizes "123.5". A lone dot also
     * matches: in "a.b 12" the "." is sized. Text without digits or dots comes back unstyled, and
     * the true flag makes AbsoluteSizeSpan read the size in dip.
     */
    public static CharSequence handleNumberInPriceInfo(String pInfo, int expectedTextSizePx) {
        if (PatchDispatcher.getPatch(2805, 2) != null) {
            return (CharSequence) PatchDispatcher.getPatch(2805, 2).dispatch(2, new Object[]{pInfo, new Integer(expectedTextSizePx)}, null);
        }
        SpannableString spannableString = new SpannableString(pInfo);
        Matcher m = Pattern.compile("[\\d.]+").matcher(pInfo);
        if (m.find()) {
            spannableString.setSpan(new AbsoluteSizeSpan(expectedTextSizePx, true), m.start(), m.end(), 33);
        }
        return spannableString;
    }

    /**
     * pattern is compiled as a regex, so characters such as "." or "(" keep their regex meaning.
     * Every non-overlapping match is colored: ("A to B to C", "to", c) colors both "to".
     */
    public static CharSequence highLightText(CharSequence origin, String pattern, int color) {
        if (PatchDispatcher.getPatch(2805, 3) != null) {
            return (CharSequence) PatchDispatcher.getPatch(2805, 3).dispatch(3, new Object[]{origin, pattern, new Integer(color)}, null);
        }
        SpannableString spannableString = new SpannableString(origin);
        Matcher matcher = Pattern.compile(pattern).matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, 33);
        }
        return spannableString;
    }

    /**
     * Base for link spans that keep the default link drawing but remove the underline and use
     * main_color; subclasses supply only onClick.
     */
    public static abstract class NoLineClickSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchDispatcher.getPatch(2807, 1) != null) {
                PatchDispatcher.getPatch(2807, 1).dispatch(1, new Object[]{ds}, this);
                return;
            }
            // super first applies the default link color and underline, and the two lines after it
            // override both.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(MainApplication.getInstance().getResources().getColor(R.color.main_color));
        }
    }
}
