// Stand-in for the base-business SDK's CtripFloatDebugView: a floating debug icon that opens the debug entry when tapped.
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CtripFloatDebugView extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    private final ImageView imageView;
    private OnOpenListener onOpenListener;

    public CtripFloatDebugView(Context context, int imageResId) {
        super(context);
        imageView = new ImageView(context);
        imageView.setImageResource(imageResId);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOpenListener != null) {
                    onOpenListener.onOpen();
                }
            }
        });
    }

    /**
     * Places the icon top pixels from the top and left pixels from the left.
     */
    public void setImageMargin(int top, int left) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.topMargin = top;
        params.leftMargin = left;
        imageView.setLayoutParams(params);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }
}
