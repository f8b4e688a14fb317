/*
 * Draws an image span so it sits vertically centred on the text line rather than on the baseline.
 * getSize reserves line metrics split around the baseline, and draw places the drawable midway
 * between the line's top and bottom. Both methods first ask PatchDispatcher for a replacement and,
 * if one exists, use it instead.
 */
package com.zt.hotel.uc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (PatchDispatcher.getPatch(4728, 1) != null) {
                return ((Integer) PatchDispatcher.getPatch(4728, 1).dispatch(1, new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this)).intValue();
            }

            // The drawable's bounds must be set before use; the width reported to the layout is
            // bounds.right, and empty bounds give zero size and offsets.
            Rect bounds = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = bounds.bottom - bounds.top;

                // 图片相对基线上下偏移，使其与文字垂直居中
                int below = drHeight / 2 - fontHeight / 4;
                // Example: image height 40 and font height 32 give below = 20 - 8 = 12 and above =
                // 20 + 8 = 28, so the line reserves 28 px above the baseline and 12 below.
                int above = drHeight / 2 + fontHeight / 4;

                fm.ascent = -above;
                fm.top = -above;
                fm.bottom = below;
                fm.descent = below;
            }
            return bounds.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                int bottom, Paint paint) {
            if (PatchDispatcher.getPatch(4728, 2) != null) {
                PatchDispatcher.getPatch(4728, 2).dispatch(2, new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this);
                return;
            }

            Drawable d = getDrawable();

            canvas.save();
            // Example: top 0, bottom 40 and image bottom 30 give (40 - 30) / 2 + 0 = 5. Save and
            // restore keep this translation from shifting later drawing on the canvas.
            int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
}
