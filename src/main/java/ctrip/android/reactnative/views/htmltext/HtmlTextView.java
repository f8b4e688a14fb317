/*
 * A TextView that renders an HtmlTextUpdate through RichText and turns image and link taps into
 * React Native events. The shadow node also builds it as a throwaway view used only for measuring,
 * so it can exist without being attached. RichText calls back into imageClicked and urlClicked,
 * which dispatch events tagged with this view's id.
 */
package ctrip.android.reactnative.views.htmltext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import ctrip.android.reactnative.R;
import ctrip.android.reactnative.events.OnImageClickEvent;
import ctrip.android.reactnative.events.OnUrlClickEvent;
import ctrip.android.reactnative.views.richtext.OnImageClickListener;
import ctrip.android.reactnative.views.richtext.OnURLClickListener;
import ctrip.android.reactnative.views.richtext.RichText;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class HtmlTextView extends TextView implements OnImageClickListener, OnURLClickListener {

    private HtmlTextManager.Config config;
    private EventDispatcher eventDispatcher;
    private Drawable placeholderDrawable;

    public HtmlTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTextColor(Color.BLACK);
        // The cast requires the context to be a ThemedReactContext; any other context throws
        // ClassCastException here.
        eventDispatcher = ((ThemedReactContext) getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher();
        placeholderDrawable = getContext().getResources().getDrawable(R.drawable.loading_01);
    }

    public void setHtml(final WrapContentShadowNode.HtmlTextUpdate htmlUpdate, boolean needLoad) {
        // One placeholder drawable serves for both the loading and error states, and maxLines from
        // the update caps the line count.
        RichText.from(htmlUpdate)
                .autoFix(false)
                .imageClick(this)
                .urlClick(this)
                .error(placeholderDrawable)
                .placeHolder(placeholderDrawable)
                .into(this, needLoad, htmlUpdate.maxLines);
    }

    public void set(HtmlTextManager.Config config) {
        this.config = config;
    }

    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Only a non-empty list whose entry at position is non-empty produces an event; an empty
        // url dispatches nothing.
        if (imageUrls.size() > 0 && !StringUtil.isEmpty(imageUrls.get(position))) {
            String url = imageUrls.get(position);
            OnImageClickEvent event = new OnImageClickEvent(getId(), url);
            eventDispatcher.dispatchEvent(event);
        }
    }

    @Override
    public boolean urlClicked(String url) {
        OnUrlClickEvent event = new OnUrlClickEvent(getId(), url);
        eventDispatcher.dispatchEvent(event);
        return true;
    }

    /**
     * The empty body makes any scroll request on this view a no-op.
     */
    @Override
    public void scrollTo(int x, int y) {

    }
}
