/*
 * Shows a header above an area that expands and collapses with a height animation, plus a middle
 * section. init inflates the frame layout, fills the three frames from layouts named in XML
 * attributes, and attaches a click listener that toggles the content. Each click goes to expand or
 * collapse depending on state. Each of those builds a new Animation, keeps it in the animation
 * field, and lets its listener move state through CHANGING to SHOW or HIDEN before calling the
 * optional ExpandListener. The last frame of each animation sets the opened flag.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

/**
 * 可扩展布局
 */
public class CustomExpandableLayout extends RelativeLayout {

    /**
     * 内容布局
     */
    private FrameLayout contentLayout;
    /**
     * 头部布局
     */
    private FrameLayout headerLayout;

    /**
     * 中间布局
     */
    private FrameLayout betweenLayout;

    /**
     * 是否打开
     */
    private Boolean opened = false;

    /**
     * 过渡时间间隔
     */
    private Integer duration;

    /**
     * 上次的过渡实例
     */
    private Animation animation;

    /**
     * Drives what a click does: HIDEN expands, SHOW collapses, and CHANGING makes clicks do
     * nothing until the running animation ends. It starts at SHOW, so the first click collapses
     * the content.
     */
    private ANI_STATE state = ANI_STATE.SHOW;

    /**
     * May be null; both animation end callbacks check before calling it.
     */
    private ExpandListener listener;

    public CustomExpandableLayout(Context context) {
        super(context);
    }

    public CustomExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 设置扩展状态监听器
     */
    public void setOnExpandStatusChangeListener(ExpandListener listener) {
        // When PatchDispatcher.getPatch returns a handler for this key, the call is passed to it
        // and the body below does not run. Every method in these classes starts with the same
        // guard.
        if (PatchDispatcher.getPatch(999, 1) != null) {
            PatchDispatcher.getPatch(999, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * Needs all three of el_headerLayout, el_betweenLayout and el_contentLayout; if any is missing
     * it throws, even in the layout editor, because that check runs before the edit-mode return.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchDispatcher.getPatch(999, 2) != null) {
            PatchDispatcher.getPatch(999, 2).dispatch(2, new Object[]{context, attrs}, this);
            return;
        }

        // Passing this as the root adds the inflated frames straight into this RelativeLayout, so
        // the returned view is this layout itself.
        View layout = View.inflate(context, R.layout.custom_view_expandable, this);

        headerLayout = (FrameLayout) layout.findViewById(R.id.view_expandable_headerlayout);
        contentLayout = (FrameLayout) layout.findViewById(R.id.view_expandable_contentLayout);
        betweenLayout = (FrameLayout) layout.findViewById(R.id.view_expandable_betweenLayout);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomExpandableLayout);

        int headerResId = typedArray.getResourceId(R.styleable.CustomExpandableLayout_el_headerLayout, -1);
        int betweenResId = typedArray.getResourceId(R.styleable.CustomExpandableLayout_el_betweenLayout, -1);
        int contentResId = typedArray.getResourceId(R.styleable.CustomExpandableLayout_el_contentLayout, -1);

        if (headerResId == -1 || contentResId == -1 || betweenResId == -1) {
            throw new IllegalArgumentException("HeaderLayout and ContentLayout and BetweenLayout cannot be null!");
        }

        // In the layout editor only the empty frames are shown: no child layouts are added and no
        // click listener is set.
        if (this.isInEditMode()) {
            return;
        }

        // Without el_duration, the animation length falls back to the platform's short animation
        // time.
        duration = typedArray.getInt(
                R.styleable.CustomExpandableLayout_el_duration, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
        // Inflating with a null root applies no layout params, which is why each child gets
        // explicit params before it is added. The header fills the width, and the middle and
        // content views wrap their size.
        View header = View.inflate(context, headerResId, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(header);

        View between = View.inflate(context, betweenResId, null);
        between.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        betweenLayout.addView(between);

        View content = View.inflate(context, contentResId, null);
        content.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(content);
        // Content starts visible, which matches the initial SHOW state.
        contentLayout.setVisibility(VISIBLE);

        // Optional id of a view inside the header that should be the only tap target.
        int clickViewResId = typedArray.getResourceId(R.styleable.CustomExpandableLayout_el_clickView, -1);

        //点击事件
        View.OnClickListener ocl = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(1000, 1) != null) {
                    PatchDispatcher.getPatch(1000, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                if (state == ANI_STATE.HIDEN) {
                    expand(contentLayout);
                } else if (state == ANI_STATE.SHOW) {
                    collapse(contentLayout);
                }

            }
        };

        // The specific view is used only if its id is set and it is found inside the header.
        // Otherwise tapping anywhere on the header frame toggles the content.
        if (clickViewResId != -1 && headerLayout.findViewById(clickViewResId) != null) {
            //指定了具体的点击头
            headerLayout.findViewById(clickViewResId).setOnClickListener(ocl);
        } else {
            //没有指定点击头，使用headerLayout点击监听
            headerLayout.setOnClickListener(ocl);
        }
        typedArray.recycle();
    }

    /**
     * 展开布局核心方法
     */
    protected void expand(final View view) {
        if (PatchDispatcher.getPatch(999, 3) != null) {
            PatchDispatcher.getPatch(999, 3).dispatch(3, new Object[]{view}, this);
            return;
        }
        final int matchParentMeasureSpec = ViewGroup.LayoutParams.MATCH_PARENT;
        final int wrapContentMeasureSpec = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The content's full height is measured before it is squashed, so the animation knows the
        // height to grow to.
        view.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        final int height = view.getMeasuredHeight();

        // Zero height is set before the animation starts so the view grows from nothing. The first
        // animation frame calls requestLayout and applies it.
        view.getLayoutParams().height = 0;

        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (PatchDispatcher.getPatch(1001, 1) != null) {
                    PatchDispatcher.getPatch(1001, 1).dispatch(1, new Object[]{interpolatedTime, t}, this);
                    return;
                }
                if (interpolatedTime == 1) {
                    opened = true;
                }
                // Height grows linearly with the interpolated time; for a measured height of 300,
                // time 0.5 gives 150. On the last frame the height becomes WRAP_CONTENT instead of
                // a fixed pixel value, so later changes to the content still resize it.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                if (PatchDispatcher.getPatch(1001, 2) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1001, 2).dispatch(2, new Object[0], this);
                }
                // Returning true tells the animation framework that this animation changes the
                // view's bounds.
                return true;
            }
        };

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(1002, 1) != null) {
                    PatchDispatcher.getPatch(1002, 1).dispatch(1, new Object[]{animation}, this);
                    return;
                }
                state = ANI_STATE.CHANGING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(1002, 2) != null) {
                    PatchDispatcher.getPatch(1002, 2).dispatch(2, new Object[]{animation}, this);
                    return;
                }
                state = ANI_STATE.SHOW;
                if (listener != null) {
                    listener.onExpanded();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(1002, 3) != null) {
                    PatchDispatcher.getPatch(1002, 3).dispatch(3, new Object[]{animation}, this);
                }
            }
        });

        // The same duration is used for expand and collapse.
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * 关闭布局核心方法
     */
    protected void collapse(final ViewGroup view) {
        if (PatchDispatcher.getPatch(999, 4) != null) {
            PatchDispatcher.getPatch(999, 4).dispatch(4, new Object[]{view}, this);
            return;
        }
        // Starts from the height measured in the last layout pass, which is the content's current
        // on-screen height.
        final int initialHeight = view.getMeasuredHeight();

        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (PatchDispatcher.getPatch(1003, 1) != null) {
                    PatchDispatcher.getPatch(1003, 1).dispatch(1, new Object[]{interpolatedTime, t}, this);
                    return;
                }
                // On the final frame opened changes and the height is set to 0, so no part of the
                // content stays visible.
                if (interpolatedTime == 1) {
                    opened = false;
                    view.getLayoutParams().height = 0;
                    view.requestLayout();
                } else {
                    // Shrinks linearly from the starting height: 300 at time 0.25 gives 300 - 75 =
                    // 225.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                if (PatchDispatcher.getPatch(1003, 2) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1003, 2).dispatch(2, new Object[0], this);
                }
                return true;
            }
        };

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(1004, 1) != null) {
                    PatchDispatcher.getPatch(1004, 1).dispatch(1, new Object[]{animation}, this);
                    return;
                }
                state = ANI_STATE.CHANGING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(1004, 2) != null) {
                    PatchDispatcher.getPatch(1004, 2).dispatch(2, new Object[]{animation}, this);
                    return;
                }
                state = ANI_STATE.HIDEN;
                if (listener != null) {
                    listener.onCollapsed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(1004, 3) != null) {
                    PatchDispatcher.getPatch(1004, 3).dispatch(3, new Object[]{animation}, this);
                }
            }
        });

        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Reports the flag set on the final frame of the last animation, not state. It is false before
     * any toggle and stays unchanged while an animation runs.
     */
    public Boolean isOpened() {
        if (PatchDispatcher.getPatch(999, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(999, 5).dispatch(5, new Object[0], this);
        }
        return opened;
    }

    public FrameLayout getHeaderLayout() {
        if (PatchDispatcher.getPatch(999, 6) != null) {
            return (FrameLayout) PatchDispatcher.getPatch(999, 6).dispatch(6, new Object[0], this);
        }
        return headerLayout;
    }

    public FrameLayout getContentLayout() {
        if (PatchDispatcher.getPatch(999, 7) != null) {
            return (FrameLayout) PatchDispatcher.getPatch(999, 7).dispatch(7, new Object[0], this);
        }
        return contentLayout;
    }

    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener listener) {
        if (PatchDispatcher.getPatch(999, 8) != null) {
            PatchDispatcher.getPatch(999, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }
        // This targets the Animation from the most recent expand or collapse. That field is null
        // until the first toggle, and the call does nothing then.
        if (animation != null) {
            animation.setAnimationListener(listener);
        }
    }

    /**
     * 扩展状态
     */
    private enum ANI_STATE {
        /**
         * HIDEN is set when a collapse ends, SHOW when an expand ends, and CHANGING while either
         * runs.
         */
        SHOW, CHANGING, HIDEN
    }

    /**
     * onExpanded runs when an expand animation ends, and onCollapsed when a collapse ends.
     */
    public interface ExpandListener {
        void onExpanded();

        void onCollapsed();
    }
}
