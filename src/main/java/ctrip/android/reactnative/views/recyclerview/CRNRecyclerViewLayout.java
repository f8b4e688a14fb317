/*
 * Hosts an LRecyclerView inflated from a layout, together with an alphabet index TextView that
 * stays hidden until setAlphabetList is called. Titles are drawn one per line. Touching the index
 * maps the touch's y to a title, the title to a section through the supplied map, and the section
 * to an adapter position from the updater's data source. The scroll is posted 100 ms later, and
 * moveToPosition brings that position to the top. The adapter reads hasAlphabetList to stop
 * deferring renders while the index is shown.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.R;
import ctrip.android.reactnative.views.recyclerview.xrecycler.recyclerview.LRecyclerView;
import ctrip.foundation.util.StringUtil;

public class CRNRecyclerViewLayout extends FrameLayout {

    private LRecyclerView recyclerView;
    private TextView alphabetButton;

    public CRNRecyclerViewLayout(Context context) {
        super(context);
        inflate(context, R.layout.crn_recycler_view_layout, this);
        this.recyclerView = (LRecyclerView) this.findViewById(R.id.list);
        this.alphabetButton = (TextView) this.findViewById(R.id.alphabetButton);
        this.alphabetButton.setVisibility(View.GONE);
    }

    public LRecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * The index's visibility doubles as the flag.
     */
    public boolean hasAlphabetList() {
        return this.alphabetButton.getVisibility() == View.VISIBLE;
    }

    public void setAlphabetList(final RecyclerViewUpdater updater, final ReadableArray indexTitles,
                                final ReadableMap mapForSectionIndexTitles) {
        this.alphabetButton.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < indexTitles.size(); i++) {
            String title = indexTitles.getString(i);
            // Empty titles still get their own line, so each title keeps one equal slot and the
            // touch math stays aligned.
            if (!StringUtil.isEmpty(title)) {
                stringBuilder.append(title);
            }
            if (i != indexTitles.size() - 1) { // 最后一个字符后不要换行
                stringBuilder.append("\n");
            }
        }
        this.alphabetButton.setText(stringBuilder.toString());
        this.alphabetButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (updater.dataSource != null) {
                    try {
                        // Each title owns an equal slice of the button height; with 260 px and 26
                        // titles each slot is 10 px, so y 57 gives index 5. The clamp keeps
                        // touches dragged above or below the button on the first or last title.
                        float itemHeight = (float) alphabetButton.getHeight() / indexTitles.size();
                        int index = (int) (event.getY() / itemHeight);
                        if (index < 0) {
                            index = 0;
                        }
                        else if (index >= indexTitles.size()) {
                            index = indexTitles.size() - 1;
                        }
                        String title = indexTitles.getString(index);
                        // Titles missing from the map are ignored.
                        if (mapForSectionIndexTitles.hasKey(title)) {
                            int sectionIndex = mapForSectionIndexTitles.getInt(title);
                            final int realPosition = updater.dataSource.getHeaderPosition(sectionIndex);
                            // -1 means the data source has no header position for that section.
                            if (-1 != realPosition) {
                                // The jump runs 100 ms later on the list's queue rather than
                                // inside the touch callback, and targets two positions past the
                                // header position.
                                getRecyclerView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        moveToPosition(realPosition + 2);
                                    }
                                }, 100);
                            }
                        }
                    }
                    catch (Exception e) {
                        // Any exception during the lookup is printed, and the touch is still
                        // consumed.
                        e.printStackTrace();
                    }
                }
                // Consuming every touch keeps move events coming, so dragging along the index
                // keeps jumping.
                return true;
            }
        });
    }

    /**
     * Scrolls so position n is first visible. If n lies inside the visible range, it scrolls by
     * that child's top; e.g. first 10, last 20, n 15 scrolls by child 5's top. Otherwise it uses
     * scrollToPosition, which can leave n below the top. So after fakeLayout the first visible
     * position is read again, and any remaining offset is scrolled away.
     */
    private void moveToPosition(int n) {
        // The list must use a LinearLayoutManager, or this cast fails.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getRecyclerView().getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (firstItem != n) {
            if (n <= firstItem) {
                this.getRecyclerView().scrollToPosition(n);
            }
            else if (n <= lastItem){
                View child = this.getRecyclerView().getChildAt(n - firstItem);
                int top = child.getTop();
                this.getRecyclerView().scrollBy(0, top);
            }
            else {
                this.getRecyclerView().scrollToPosition(n);
            }

            this.getRecyclerView().fakeLayout();
            int newFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (newFirstVisibleItemPosition != n) {
                View child = this.getRecyclerView().getChildAt(n - newFirstVisibleItemPosition);
                int top = child.getTop();
                this.getRecyclerView().scrollBy(0, top);
                this.getRecyclerView().fakeLayout();
            }
        }
    }

    public TextView getAlphabetButton() {
        return this.alphabetButton;
    }

}
