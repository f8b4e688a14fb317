// Stand-in for the pull-to-refresh list library's LoadingFooter: the row under a list telling whether more is loading, can load, or all is shown.
package ctrip.android.reactnative.views.recyclerview.xrecycler.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingFooter extends TextView {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setText("正在加载...");
                break;
            case TheEnd:
                setText("已经全部加载完毕");
                break;
            case NetWorkError:
                setText("网络不给力，点击重试");
                break;
            default:
                setText("点击加载更多");
                break;
        }
    }
}
