// Stand-in for the rich-text library: shows HTML in a TextView with clickable links and pictures; pictures show the placeholder at their given size (none are downloaded).
package ctrip.android.reactnative.views.richtext;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.views.htmltext.WrapContentShadowNode;

public class RichText {
    private final WrapContentShadowNode.HtmlTextUpdate update;
    private boolean autoFix = true;
    private OnImageClickListener imageClickListener;
    private OnURLClickListener urlClickListener;
    private Drawable errorDrawable;
    private Drawable placeHolder;

    private RichText(WrapContentShadowNode.HtmlTextUpdate update) {
        this.update = update;
    }

    public static RichText from(WrapContentShadowNode.HtmlTextUpdate update) {
        return new RichText(update);
    }

    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    public RichText urlClick(OnURLClickListener listener) {
        this.urlClickListener = listener;
        return this;
    }

    public RichText error(Drawable drawable) {
        this.errorDrawable = drawable;
        return this;
    }

    public RichText placeHolder(Drawable drawable) {
        this.placeHolder = drawable;
        return this;
    }

    /**
     * Shows the HTML in textView. Font size and colour, link colours and maxLines (when > 0) of
     * the update apply; with needLoad false the text is only laid out for measuring, so no click
     * handling is set up.
     */
    public void into(final TextView textView, boolean needLoad, int maxLines) {
        String html = update == null || update.html == null ? "" : update.html;
        final float density = textView.getResources().getDisplayMetrics().density;
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = placeHolder != null ? placeHolder.getConstantState().newDrawable().mutate()
                        : (errorDrawable != null ? errorDrawable.getConstantState().newDrawable().mutate() : null);
                if (drawable == null) {
                    return null;
                }
                int width = update.imageWidth > 0 ? (int) (update.imageWidth * density) : drawable.getIntrinsicWidth();
                int height = update.imageHeight > 0 ? (int) (update.imageHeight * density) : drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, Math.max(width, 1), Math.max(height, 1));
                return drawable;
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, imageGetter, null));
        if (update != null && update.fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, update.fontSize);
        }
        if (update != null && !TextUtils.isEmpty(update.fontColor)) {
            textView.setTextColor(parseColor(update.fontColor, textView.getCurrentTextColor()));
        }
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (needLoad) {
            bindClicks(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    private void bindClicks(SpannableStringBuilder text) {
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            final String url = span.getURL();
            final int linkColor = linkColor(url);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener != null) {
                        urlClickListener.urlClicked(url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (linkColor != 0) {
                        ds.setColor(linkColor);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        final List<String> imageUrls = new ArrayList<>();
        for (ImageSpan image : images) {
            imageUrls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null) {
                        imageClickListener.imageClicked(imageUrls, position);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The colour for a link: its own entry in hrefFontColors, else hrefFontColor, else 0 (the
     * default link colour).
     */
    private int linkColor(String url) {
        String color = null;
        if (update != null && update.hrefFontColors != null) {
            color = update.hrefFontColors.get(url);
        }
        if (color == null && update != null) {
            color = update.hrefFontColor;
        }
        return TextUtils.isEmpty(color) ? 0 : parseColor(color, 0);
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
