/*
 * Text view whose maximum width in ems follows the text it is given. After each setText, a
 * four-character text allows four ems, and any other non-empty text is limited to three.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class HotelCityTextView extends AppCompatTextView {
    public HotelCityTextView(Context context) {
        super(context);
    }

    public HotelCityTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if(PatchDispatcher.getPatch(4724, 1)!=null){PatchDispatcher.getPatch(4724, 1).dispatch(1, new Object[]{text, type}, this);return;}
        super.setText(text, type);
        // Empty or null text leaves the previous maxEms in place.
        if(!TextUtils.isEmpty(text)){
            if(text.length() == 4){
                setMaxEms(4);
            } else {
                setMaxEms(3);
            }
        }

    }
}
