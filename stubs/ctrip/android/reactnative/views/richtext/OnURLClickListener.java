// Stand-in for the rich-text library's OnURLClickListener: told which link of the text was tapped; true when handled.
package ctrip.android.reactnative.views.richtext;

public interface OnURLClickListener {
    boolean urlClicked(String url);
}
