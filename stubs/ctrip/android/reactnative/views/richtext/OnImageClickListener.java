// Stand-in for the rich-text library's OnImageClickListener: told which picture of the text was tapped.
package ctrip.android.reactnative.views.richtext;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
