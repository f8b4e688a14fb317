/*
 * Shows a bottom popup with a title and an HTML body over a backdrop, and slides the content panel
 * in and out with animations. setContent must come first: it inflates the layouts, binds the text
 * views, loads both animations and installs one shared touch listener. Until then the content
 * layout is null, so show does nothing and isShow returns false. show starts the slide-in, a tap
 * on the popup calls hiden, and AnimListener finishes each transition by setting visibility and
 * telling the optional listener. The flags isShow, showing and isTouch are shared by these paths
 * to gate repeated calls, and each method first hands the call to a PatchDispatcher patch if one
 * is registered, skipping its own body.
 */
package com.zt.base.uc;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class ContentPopupView extends FrameLayout {
    private	FrameLayout fayContentLayout;
    private View convertView;
    private Animation animbottomOut;
    private Animation animBottomIn;
    private FrameLayout alPhaFrameLayout;

    /**
     * Set by show and cleared by hiden. AnimListener also resets it to false when the slide-in
     * ends, so after a finished show it is false while the panel is visible; it mainly tells
     * AnimListener which transition is running.
     */
    private boolean isShow = false;
    /**
     * Lets one tap close the popup; the closing tap clears it and show sets it again.
     */
    private boolean isTouch = true;
   	/**
   	 * True from show until the next hiden, and hiden does nothing while it is false, so a second
   	 * hide in a row is ignored.
   	 */
   	private boolean showing = false;
	/**
	 * Position of the last ACTION_DOWN, in the local coordinates of the view that got it;
	 * ACTION_UP compares against it to detect a tap.
	 */
	private float xDown = 0;
	private float yDown = 0;
	private TextView txtTitle;
	private TextView txtContent;
	private IPopupBottomVisiableListener popupVisiableListener;

    public ContentPopupView(Context context){
   		super(context);
    };

    public ContentPopupView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    };

    public void setContent(String title, String content) {
        if (PatchDispatcher.getPatch(2478, 1) != null) {
            PatchDispatcher.getPatch(2478, 1).dispatch(1, new Object[]{title, content}, this);
            return;
        }
        // The popup itself; AnimListener toggles its visibility along with the inner panel and
        // backdrop.
        convertView = this;
        init(title, content);
    }

    public FrameLayout getContentLayout() {
        if (PatchDispatcher.getPatch(2478, 2) != null) {
            return (FrameLayout) PatchDispatcher.getPatch(2478, 2).dispatch(2, new Object[0], this);
        }
        return fayContentLayout;
    }
    /**
     * 初始化界面组件	
     */
    private void init(String title, String content) {
        if (PatchDispatcher.getPatch(2478, 3) != null) {
            PatchDispatcher.getPatch(2478, 3).dispatch(3, new Object[]{title, content}, this);
            return;
        }
    	// All earlier children are removed first, so calling setContent again rebuilds the popup
    	// with fresh views and animations instead of stacking a second copy.
    	LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=mInflater.inflate(R.layout.bottom_popup_layout2, null);
		removeAllViews();
		addView(view);
        fayContentLayout=(FrameLayout)view.findViewById(R.id.fayContentLayout);

        View contentView = mInflater.inflate(R.layout.layout_order_input_content, null);
        txtTitle = (TextView) contentView.findViewById(R.id.txtTitle);
        txtContent = (TextView) contentView.findViewById(R.id.txtContent);

        fayContentLayout.removeAllViews();
        fayContentLayout.addView(contentView);

        txtTitle.setText(title);
        // The body is parsed as HTML, so markup in content is rendered rather than shown as text.
        txtContent.setText(Html.fromHtml(content));

		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        animbottomOut.setFillAfter(true);//设置动画后停留原位
        animbottomOut.setAnimationListener(new AnimListener());
        animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        animBottomIn.setFillAfter(true);
        animBottomIn.setAnimationListener(new AnimListener());
		alPhaFrameLayout=(FrameLayout)view.findViewById(R.id.alPhaFrameLayout);
		// The same listener goes on the backdrop, the content panel and both text views, so a tap
		// anywhere in the popup, including on the text, closes it.
		alPhaFrameLayout.setOnTouchListener(onTouchListener);

		fayContentLayout.setOnTouchListener(onTouchListener);

		txtTitle.setOnTouchListener(onTouchListener);
		txtContent.setOnTouchListener(onTouchListener);
    }

	public void show(){
		if (PatchDispatcher.getPatch(2478, 4) != null) {
			PatchDispatcher.getPatch(2478, 4).dispatch(4, new Object[0], this);
			return;
		}
		// Runs only when the panel is hidden and isShow is false, so a second call during a
		// slide-in is ignored.
		if (fayContentLayout != null && fayContentLayout.getVisibility() == View.GONE && !isShow) {
			showing = true;
			isShow = true;
            isTouch = true;
            // The root is made visible before the animation starts; onAnimationStart then also
            // shows the backdrop.
            convertView.setVisibility(View.VISIBLE);
            fayContentLayout.startAnimation(animBottomIn);
			fayContentLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hiden(){
		if (PatchDispatcher.getPatch(2478, 5) != null) {
			PatchDispatcher.getPatch(2478, 5).dispatch(5, new Object[0], this);
			return;
		}
		hiden(true);
	}

    public void hiden(boolean isAnima){
        if (PatchDispatcher.getPatch(2478, 6) != null) {
            PatchDispatcher.getPatch(2478, 6).dispatch(6, new Object[]{new Byte(isAnima ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if(showing) {
            showing = false;
            // isShow is cleared before the slide-out starts so that onAnimationEnd takes its
            // hiding branch.
            isShow = false;
            if(isAnima) {
                fayContentLayout.startAnimation(animbottomOut);
            } else {
                // Without animation the panel and backdrop are hidden at once and the listener is
                // told directly; the popup root keeps its current visibility here.
                fayContentLayout.setVisibility(View.GONE);
                alPhaFrameLayout.setVisibility(View.GONE);
                if (null != popupVisiableListener) {
                    popupVisiableListener.showState(false);
                }
            }
        }
	}

	public boolean back(){
		if (PatchDispatcher.getPatch(2478, 7) != null) {
			return (Boolean) PatchDispatcher.getPatch(2478, 7).dispatch(7, new Object[0], this);
		}
		// Returns false when the popup was visible and this call closed it, and true when nothing
		// was shown and nothing was done.
		boolean isBackClose =true;
		if(isShow()) {
			hiden();
			isBackClose = false;
		};
		return isBackClose;
	}

	public boolean isShow() {
		if (PatchDispatcher.getPatch(2478, 8) != null) {
			return (Boolean) PatchDispatcher.getPatch(2478, 8).dispatch(8, new Object[0], this);
		}
		// Decided by the panel's visibility, not the isShow field. A slide-out keeps the panel
		// VISIBLE until its animation ends, so this stays true during that time.
		if (fayContentLayout != null && fayContentLayout.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	/**菜单，监听背景触摸事件 **/
	OnTouchListener onTouchListener= new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (PatchDispatcher.getPatch(2479, 1) != null) {
				return (Boolean) PatchDispatcher.getPatch(2479, 1).dispatch(1, new Object[]{v, event}, this);
			}
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xDown = event.getX();
					yDown = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					// A press counts as a tap when the finger moved less than 15 px each way. Down
					// at (100, 200) and up at (110, 195) gives differences -10 and 5, so the popup
					// closes; up at (120, 200) gives -20 and nothing happens.
					float float1 = -15;
					float float2 = 15;
					if (float1 <= xDown - event.getX() && xDown - event.getX()< float2 && float1 <= yDown - event.getY() && yDown - event.getY() < float2&& isTouch) {
						isTouch = false;
						hiden();
					}
					break;
			}
			// Every event is consumed, so touches on these views never pass to the views beneath
			// them.
			return true;
		}
	};

	/**
	 * 设置菜单显示的背景
	 * @param show
	 */
	public void setShowBg(boolean show){
		if (PatchDispatcher.getPatch(2478, 9) != null) {
			PatchDispatcher.getPatch(2478, 9).dispatch(9, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Only false has an effect, making the backdrop fully transparent; true leaves the current
		// backdrop unchanged.
		if (!show) {
            alPhaFrameLayout.setBackgroundColor(getResources().getColor( R.color.full_transparent));
        }
	}
	
	/**
	 * 菜单可见监听器
	 *
	 */
	public interface IPopupBottomVisiableListener {
		void showState(boolean isVisiable);
	}

	/**
	 * 设置菜单可见监听器
	 * @param popupVisiableListener
	 */
	public void setPopupVisiableListener(
			IPopupBottomVisiableListener popupVisiableListener) {
		if (PatchDispatcher.getPatch(2478, 10) != null) {
			PatchDispatcher.getPatch(2478, 10).dispatch(10, new Object[]{popupVisiableListener}, this);
			return;
		}
		this.popupVisiableListener = popupVisiableListener;
	}

	/**
	 * One instance is attached to each animation. It tells them apart only by isShow, which show
	 * sets and hiden clears before starting them.
	 */
	private class AnimListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            if (PatchDispatcher.getPatch(2480, 1) != null) {
                PatchDispatcher.getPatch(2480, 1).dispatch(1, new Object[]{animation}, this);
                return;
            }
            // Only a slide-in starts with isShow set, so only it makes the root, panel and
            // backdrop visible at its start.
            if (isShow) {
                convertView.setVisibility(View.VISIBLE);
                fayContentLayout.setVisibility(View.VISIBLE);
                alPhaFrameLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchDispatcher.getPatch(2480, 2) != null) {
                PatchDispatcher.getPatch(2480, 2).dispatch(2, new Object[]{animation}, this);
                return;
            }
            if (isShow) {
                // The slide-in ended: isShow goes back to false so a later show passes its guard,
                // and the listener is told the popup is visible.
                isShow = !isShow;
                if (null != popupVisiableListener) {
                    popupVisiableListener.showState(true);
                }
            } else {
                // The slide-out ended: panel, backdrop and root are all hidden, and the listener
                // is told the popup is gone.
                fayContentLayout.setVisibility(View.GONE);
                alPhaFrameLayout.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
                if (null != popupVisiableListener) {
                    popupVisiableListener.showState(false);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (PatchDispatcher.getPatch(2480, 3) != null) {
                PatchDispatcher.getPatch(2480, 3).dispatch(3, new Object[]{animation}, this);
            }
        }
    }
}
