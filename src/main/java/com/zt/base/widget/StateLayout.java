/*
 * Hosts one content view plus a single inflated state layout, and switches between content, empty,
 * error and loading by toggling visibility. Every child added from XML or code goes through
 * addView into setContentView, which replaces the earlier content, records its id in contentId
 * and, on first use, inflates the layoutState resource as a sibling. The show methods find panels
 * by the ids state_empty, state_error and state_loading, and their message and image children,
 * inside that layout. Text and image overrides read in the constructor are applied each time a
 * panel is shown.
 */
package com.zt.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * StateLayout <br>
 * <br>
 * 10. present empty(null), error(load failed) and loading state. <br>
 * 20. the only direct content view support. <br>
 * 30 xml attributes support refer to {@link R.styleable#state_layout}. <br>
 * <br>
 * 
 * use sample: <br>
 * 
 * <pre>
 * public class SampleActivity extends Activity {
 * 	private StateLayout layoutState;
 * 	private ListView listView;
 * 
 * 	protected void onCreate(Bundle savedInstanceState) {
 * 		super.onCreate(savedInstanceState);
 * 		layoutState = new StateLayout(this);
 * 		listView = new ListView(this);
 * 		layoutState.addView(listView);
 * 		setContentView(layoutState);
 * 	}
 * 
 * 	public void setList(List&lt;?&gt; data) {
 * 		if (data == null || data.isEmpty())
 * 			layoutState.showEmptyView();
 * 		else
 * 			layoutState.showContentView();
 * 	}
 * 
 * 	public void setListLoading() {
 * 		layoutState.showLoadingView();
 * 	}
 * 
 * 	public void setListError() {
 * 		layoutState.showErrorView();
 * 	}
 * }
 * </pre>
 * 
 * 
 */
public class StateLayout extends FrameLayout {

	/**
	 * Set once, so the state layout is inflated only once even when content is replaced.
	 */
	private boolean otherStateViewInstalled;
	/**
	 * -1 equals View.NO_ID, for which findViewById returns null, so the first setContentView finds
	 * nothing to remove.
	 */
	private int contentId = -1;

	/**
	 * Text overrides stay null and drawable ids stay 0 when the attribute is absent; both are then
	 * skipped when a panel is shown.
	 */
	private String emptyStr;
	private String loadingStr;
	private String errorStr;
	private int emptyResId;
	private int errorResId;
	/**
	 * A layout resource id, not a state value.
	 */
	private int layoutState;
	public StateLayout(@NonNull Context context) {
		this(context, null);
	}

	public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.state_layout);
		emptyStr = typedArray.getString(R.styleable.state_layout_empty_text);
		loadingStr = typedArray.getString(R.styleable.state_layout_loading_text);
		errorStr = typedArray.getString(R.styleable.state_layout_error_text);
		emptyResId = typedArray.getResourceId(R.styleable.state_layout_empty_drawable, 0);
		errorResId = typedArray.getResourceId(R.styleable.state_layout_error_drawable, 0);
		layoutState = typedArray.getResourceId(R.styleable.state_layout_state_layout, R.layout.layout_state);
		typedArray.recycle();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (PatchDispatcher.getPatch(2862, 1) != null) {
			PatchDispatcher.getPatch(2862, 1).dispatch(1, new Object[]{child, new Integer(index), params}, this);
			return;
		}
		// The first add sees 0 children; afterwards content plus the state view make 2, so any
		// further addView throws (the shorter addView overloads end up here too), and replacing
		// content must go through setContentView. index and params are ignored.
		if (getChildCount() > 1)
			throw new IllegalArgumentException("StateLayout can host only one direct content");

		setContentView(child);
	}

	private void addStateViewIfNeed() {
		if (PatchDispatcher.getPatch(2862, 2) != null) {
			PatchDispatcher.getPatch(2862, 2).dispatch(2, new Object[0], this);
			return;
		}
		if (!otherStateViewInstalled) {
			otherStateViewInstalled = true;
			// Inflated with attachToRoot false and then added with FrameLayout's default
			// match-parent params.
			View state = LayoutInflater.from(getContext()).inflate(layoutState, this, false);
			super.addView(state, 0, generateDefaultLayoutParams());
		}
	}

	public void setContentView(View contentView) {
		if (PatchDispatcher.getPatch(2862, 3) != null) {
			PatchDispatcher.getPatch(2862, 3).dispatch(3, new Object[]{contentView}, this);
			return;
		}
		// Removes the previous content before adding the new one, which keeps a single content
		// child.
		View oldContentView = findViewById(contentId);
		if (oldContentView != null) {
			super.removeView(oldContentView);
		}
		// Views without an id get state_content so later lookups through contentId can find them.
		if (contentView.getId() == NO_ID) {
			contentView.setId(R.id.state_content);
			contentId = R.id.state_content;
		} else {
			contentId = contentView.getId();
		}
		// The view's own layout params are replaced by the defaults.
		super.addView(contentView, 0, generateDefaultLayoutParams());
		addStateViewIfNeed();
	}

	public void showEmptyView() {
		if (PatchDispatcher.getPatch(2862, 4) != null) {
			PatchDispatcher.getPatch(2862, 4).dispatch(4, new Object[0], this);
			return;
		}
		// Each show method makes exactly one panel visible and hides the rest, content included.
		findViewById(R.id.state_empty).setVisibility(View.VISIBLE);
		findViewById(R.id.state_error).setVisibility(View.GONE);
		findViewById(R.id.state_loading).setVisibility(View.GONE);
		setContentViewVisibility(View.GONE);
		// The message is looked up inside the panel because every panel may use the same
		// textViewMessage id; with no override the layout's own text stays.
		if(!TextUtils.isEmpty(emptyStr)){
			((TextView)findViewById(R.id.state_empty).findViewById(R.id.textViewMessage)).setText(emptyStr);
		}
		if(emptyResId!=0){
			((ImageView)findViewById(R.id.state_empty).findViewById(R.id.state_layout_empty_image)).setImageResource(emptyResId);
		}

	}

	public void showErrorView() {
		if (PatchDispatcher.getPatch(2862, 5) != null) {
			PatchDispatcher.getPatch(2862, 5).dispatch(5, new Object[0], this);
			return;
		}
		findViewById(R.id.state_empty).setVisibility(View.GONE);
		findViewById(R.id.state_error).setVisibility(View.VISIBLE);
		findViewById(R.id.state_loading).setVisibility(View.GONE);
		setContentViewVisibility(View.GONE);
		if(!TextUtils.isEmpty(errorStr)){
			((TextView)findViewById(R.id.state_error).findViewById(R.id.textViewMessage)).setText(errorStr);
		}
		if(errorResId!=0){
			((ImageView)findViewById(R.id.state_error).findViewById(R.id.state_layout_error_image)).setImageResource(errorResId);
		}
	}

	public void showLoadingView() {
		if (PatchDispatcher.getPatch(2862, 6) != null) {
			PatchDispatcher.getPatch(2862, 6).dispatch(6, new Object[0], this);
			return;
		}
		findViewById(R.id.state_empty).setVisibility(View.GONE);
		findViewById(R.id.state_error).setVisibility(View.GONE);
		findViewById(R.id.state_loading).setVisibility(View.VISIBLE);
		setContentViewVisibility(View.GONE);
		if(!TextUtils.isEmpty(loadingStr)){
			((TextView)findViewById(R.id.state_loading).findViewById(R.id.textViewMessage)).setText(loadingStr);
		}

	}
	public void showLoadingView(String text){
		if (PatchDispatcher.getPatch(2862, 7) != null) {
			PatchDispatcher.getPatch(2862, 7).dispatch(7, new Object[]{text}, this);
			return;
		}
		findViewById(R.id.state_empty).setVisibility(View.GONE);
		findViewById(R.id.state_error).setVisibility(View.GONE);
		findViewById(R.id.state_loading).setVisibility(View.VISIBLE);
		setContentViewVisibility(View.GONE);
		// The argument replaces loadingStr for this call only; an empty or null text leaves
		// whatever the loading panel already shows.
		if(!TextUtils.isEmpty(text)){
			((TextView)findViewById(R.id.state_loading).findViewById(R.id.textViewMessage)).setText(text);
		}
	}

	public void showContentView() {
		if (PatchDispatcher.getPatch(2862, 8) != null) {
			PatchDispatcher.getPatch(2862, 8).dispatch(8, new Object[0], this);
			return;
		}
		findViewById(R.id.state_empty).setVisibility(View.GONE);
		findViewById(R.id.state_error).setVisibility(View.GONE);
		findViewById(R.id.state_loading).setVisibility(View.GONE);
		setContentViewVisibility(View.VISIBLE);
	}

	private void setContentViewVisibility(int visibility) {
		if (PatchDispatcher.getPatch(2862, 9) != null) {
			PatchDispatcher.getPatch(2862, 9).dispatch(9, new Object[]{new Integer(visibility)}, this);
			return;
		}
		// Before any content is set contentId is -1, so only the state panels change.
		View contentView = findViewById(contentId);
		if (contentView != null) {
			contentView.setVisibility(visibility);
		}
	}

	public View getEmptyView(){
		if (PatchDispatcher.getPatch(2862, 10) != null) {
			return (View) PatchDispatcher.getPatch(2862, 10).dispatch(10, new Object[0], this);
		}
		// Returns null until content has been added, because the state layout is inflated only
		// then.
		return findViewById(R.id.state_empty);
	}

	public View getErrorView(){
		if (PatchDispatcher.getPatch(2862, 11) != null) {
			return (View) PatchDispatcher.getPatch(2862, 11).dispatch(11, new Object[0], this);
		}
		return findViewById(R.id.state_error);
	}

	public View getLoadingView(){
		if (PatchDispatcher.getPatch(2862, 12) != null) {
			return (View) PatchDispatcher.getPatch(2862, 12).dispatch(12, new Object[0], this);
		}
		return findViewById(R.id.state_loading);
	}

	@Override
	public boolean performClick() {
		if (PatchDispatcher.getPatch(2862, 13) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2862, 13).dispatch(13, new Object[0], this)).booleanValue();
		}
		return super.performClick();
	}
}
