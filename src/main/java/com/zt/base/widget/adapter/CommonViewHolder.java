/*
 * Wraps one inflated list row. It inflates the layout once and stores itself as the row view's
 * tag, so a recycled row can be mapped back to its holder. Child lookups are cached by id in a
 * SparseArray. The chained setters each find a child through that cache, make one platform call,
 * do nothing when the id is not found, and return the holder. Each method except the constructor
 * and setChecked first checks PatchDispatcher.getPatch for this class id and its method number;
 * when a patch is present, the dispatcher's result is returned in place of the body.
 */
package com.zt.base.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;

public class CommonViewHolder
{ 
	private Context mContext;
	private int mLayoutId;
	/**
	 * Holds the position from the latest getViewHolder call, since a reused holder moves between
	 * rows.
	 */
	private int mPosition;
	/**
	 * Root view of the row. Its tag is this holder, and every child cached in mViewMap belongs to
	 * it.
	 */
	private View mConvertView;
	/**
	 * Child views keyed by id. The cache stays valid across reuse because a holder always stays
	 * with the same row view.
	 */
	private SparseArray<View> mViewMap = new SparseArray<View>();
	
	protected CommonViewHolder(Context context, View convertView, ViewGroup parent, int itemLayoutId, int mPosition)
	{
		this.mContext = context;
		this.mLayoutId = itemLayoutId;
		this.mPosition = mPosition;
		// Inflated with attachToRoot false, so the parent's layout params are applied but the
		// adapter view, not this call, attaches the row.
		this.mConvertView = LayoutInflater.from(mContext).inflate(this.mLayoutId, parent, false);
		// This tag is what lets getViewHolder recover the holder from a recycled convertView.
		this.mConvertView.setTag(this);
	}

	public static CommonViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (PatchDispatcher.getPatch(2869, 1) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 1).dispatch(1, new Object[] { context, convertView, parent, new Integer(layoutId), new Integer(position) }, null);
        }
		
		// A null convertView means nothing can be recycled, so a new row is inflated. Otherwise
		// the row must have been made by this class, because its tag is cast to CommonViewHolder
		// and used directly; only the position is refreshed.
		if (convertView == null)
		{
			return new CommonViewHolder(context, convertView, parent, layoutId, position);
		} else
		{
			CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
			holder.mPosition = position;
			return holder;
		}
	}

	public int getmPosition() {
		if (PatchDispatcher.getPatch(2869, 2) != null) {
            return ((Integer)PatchDispatcher.getPatch(2869, 2).dispatch(2, new Object[0], this)).intValue();
        }
		
		return this.mPosition;
	}

	public View getmConvertView() {
		if (PatchDispatcher.getPatch(2869, 3) != null) {
            return (View)PatchDispatcher.getPatch(2869, 3).dispatch(3, new Object[0], this);
        }
		
		return this.mConvertView;
	}

	/**
	 * @return the mLayoutId
	 */
	public int getmLayoutId() {
		if (PatchDispatcher.getPatch(2869, 4) != null) {
            return ((Integer)PatchDispatcher.getPatch(2869, 4).dispatch(4, new Object[0], this)).intValue();
        }
		
		return mLayoutId;
	}

	/**通过viewId获取控件*/
	public <T extends View> T getView(int viewId)
	{
		if (PatchDispatcher.getPatch(2869, 5) != null) {
            return (T)PatchDispatcher.getPatch(2869, 5).dispatch(5, new Object[] { new Integer(viewId) }, this);
        }
		
		// The result type is inferred from the caller's variable, so a view of another type fails
		// with ClassCastException at the assignment.
		return (T) findViewById(viewId);
	}
	
	protected <T extends View> T findViewById(int viewId)
	{
		if (PatchDispatcher.getPatch(2869, 6) != null) {
            return (T)PatchDispatcher.getPatch(2869, 6).dispatch(6, new Object[] { new Integer(viewId) }, this);
        }
		
		// The first lookup for an id walks the row's hierarchy and later ones hit the cache. An id
		// that is not found stores null, which reads back as absent, so that search repeats on
		// every call.
		View view = mViewMap.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViewMap.put(viewId, view);
		}
		
		return (T) view;
	}

	public CommonViewHolder setText(int viewId, final CharSequence text) {
		if (PatchDispatcher.getPatch(2869, 7) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 7).dispatch(7, new Object[] { new Integer(viewId), text }, this);
        }
		
		TextView tv = findViewById(viewId);
		// Each setter silently skips an id that is not in this row, so a wrong id shows up only as
		// an unchanged view.
		if (tv != null) {
			tv.setText(text);
		}
		return this;
	}
	public CommonViewHolder setHtmlText(int viewId, final CharSequence text) {
		if (PatchDispatcher.getPatch(2869, 8) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 8).dispatch(8, new Object[] { new Integer(viewId), text }, this);
        }
		
		TextView tv = findViewById(viewId);
		if (tv != null) {
			// The cast requires text to be a String at runtime; any other CharSequence, such as a
			// Spanned, throws ClassCastException.
			tv.setText(Html.fromHtml((String)text));
		}
		return this;
	}
	public CommonViewHolder setImageResource(int viewId, int resImage) {
		if (PatchDispatcher.getPatch(2869, 9) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 9).dispatch(9, new Object[] { new Integer(viewId), new Integer(resImage) }, this);
        }
		
		ImageView view = (ImageView) findViewById(viewId);
		if (view != null) {
			view.setImageResource(resImage);
		}
		return this;
	}

	public CommonViewHolder setBackgroundColor(int viewId, int color) {
		if (PatchDispatcher.getPatch(2869, 10) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 10).dispatch(10, new Object[] { new Integer(viewId), new Integer(color) }, this);
        }
		
		View view = findViewById(viewId);
		if (view != null) {
			view.setBackgroundColor(color);
		}
		return this;
	}

	public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
		if (PatchDispatcher.getPatch(2869, 11) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 11).dispatch(11, new Object[] { new Integer(viewId), new Integer(backgroundRes) }, this);
        }
		
		View view = findViewById(viewId);
		if (view != null) {
			view.setBackgroundResource(backgroundRes);
		}
		return this;
	}

	public CommonViewHolder setTextColor(int viewId, int textColor) {
		if (PatchDispatcher.getPatch(2869, 12) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 12).dispatch(12, new Object[] { new Integer(viewId), new Integer(textColor) }, this);
        }
		
		TextView view = (TextView) findViewById(viewId);
		if (view != null) {
			view.setTextColor(textColor);
		}
		return this;
	}

	public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
		if (PatchDispatcher.getPatch(2869, 13) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 13).dispatch(13, new Object[] { new Integer(viewId), new Integer(textColorRes) }, this);
        }
		
		TextView view = (TextView) findViewById(viewId);
		if (view != null) {
			// textColorRes is a color resource id, resolved through the context's resources into a
			// color value before it is applied, whereas setTextColor above takes the value itself.
			view.setTextColor(this.mContext.getResources().getColor(textColorRes));
		}
		return this;
	}
	
	public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
		if (PatchDispatcher.getPatch(2869, 14) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 14).dispatch(14, new Object[] { new Integer(viewId), drawable }, this);
        }
		
		ImageView view = (ImageView) findViewById(viewId);
		if (view != null) {
			view.setImageDrawable(drawable);
		}
		return this;
	}

	public CommonViewHolder setImageUrl(int viewId, String url) {
		if (PatchDispatcher.getPatch(2869, 15) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 15).dispatch(15, new Object[] { new Integer(viewId), url }, this);
        }
		
		ImageView view = findViewById(viewId);
		if (view != null) {
			// Loading is left to AppViewUtil.displayImage; this method only finds the view and
			// passes the url along.
			AppViewUtil.displayImage(view,url);
		}
		return this;
	}
    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		if (PatchDispatcher.getPatch(2869, 16) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 16).dispatch(16, new Object[] { new Integer(viewId), bitmap }, this);
        }
		
		ImageView view = findViewById(viewId);
		if (view != null) {
			view.setImageBitmap(bitmap);
		}
		return this;
	}
    
    @SuppressLint("NewApi")
	public CommonViewHolder setAlpha(int viewId, float value) {
		 if (PatchDispatcher.getPatch(2869, 17) != null) {
             return (CommonViewHolder)PatchDispatcher.getPatch(2869, 17).dispatch(17, new Object[] { new Integer(viewId), new Float(value) }, this);
         }
    	
         View view = findViewById(viewId);
         if (view != null) {
             // API 11 and later have View.setAlpha. Older versions instead use an AlphaAnimation
             // whose start and end are both the given value.
             if (Build.VERSION.SDK_INT >= 11) {
                 view.setAlpha(value);
             } else {
                 // Pre-honeycomb hack to set Alpha value
                 AlphaAnimation alpha = new AlphaAnimation(value, value);
                 // Duration 0 applies the value at once, and fill-after keeps it after the
                 // animation ends; without fill-after, the view would return to its own opacity.
                 alpha.setDuration(0);
                 alpha.setFillAfter(true);
                 view.startAnimation(alpha);
             }
         }
         return this;
     }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
		 if (PatchDispatcher.getPatch(2869, 18) != null) {
             // The boolean is boxed as a Byte, 1 for true and 0 for false, before dispatch.
             return (CommonViewHolder)PatchDispatcher.getPatch(2869, 18).dispatch(18, new Object[] { new Integer(viewId), new Byte(visible ? (byte) 1 : (byte) 0) }, this);
         }
		 
        View view = findViewById(viewId);
        if (view != null) {
            // Hidden views use GONE, so they also give up their layout space; INVISIBLE is never
            // set here.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    
    
    public CommonViewHolder linkify(int viewId) {
		if (PatchDispatcher.getPatch(2869, 19) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 19).dispatch(19, new Object[] { new Integer(viewId) }, this);
        }
		
        TextView view = findViewById(viewId);
        if (view != null) {
            // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in
            // the view's current text into links.
            Linkify.addLinks(view, Linkify.ALL);
        }
        return this;
    }

    public CommonViewHolder setTypeface(int viewId, Typeface typeface) {
		if (PatchDispatcher.getPatch(2869, 20) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 20).dispatch(20, new Object[] { new Integer(viewId), typeface }, this);
        }
		
		TextView view = findViewById(viewId);
        if (view != null) {
            view.setTypeface(typeface);
            // The subpixel flag is ORed into the existing paint flags, so the other flags are
            // kept.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
		if (PatchDispatcher.getPatch(2869, 21) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 21).dispatch(21, new Object[] { typeface, viewIds }, this);
        }
		
        // Ids that are not found are skipped one by one, and the rest still get the typeface.
        for (int viewId : viewIds) {
            TextView view = findViewById(viewId);
            if (view != null) {
                view.setTypeface(typeface);
                view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
        return this;
    }

    public CommonViewHolder setProgress(int viewId, int progress) {
		if (PatchDispatcher.getPatch(2869, 22) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 22).dispatch(22, new Object[] { new Integer(viewId), new Integer(progress) }, this);
        }
		
        ProgressBar view = findViewById(viewId);
        if (view != null) {
            view.setProgress(progress);
        }
        return this;
    }

    public CommonViewHolder setProgress(int viewId, int progress, int max) {
		if (PatchDispatcher.getPatch(2869, 23) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 23).dispatch(23, new Object[] { new Integer(viewId), new Integer(progress), new Integer(max) }, this);
        }
		
        ProgressBar view = findViewById(viewId);
        if (view != null) {
            // Max is set first because ProgressBar clamps progress to the current max. With an old
            // max of 100, progress 150 and max 200, this order keeps 150, while setting progress
            // first would store 100.
            view.setMax(max);
            view.setProgress(progress);
        }
        return this;
    }

    public CommonViewHolder setMax(int viewId, int max) {
		if (PatchDispatcher.getPatch(2869, 24) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 24).dispatch(24, new Object[] { new Integer(viewId), new Integer(max) }, this);
        }
		
        ProgressBar view = findViewById(viewId);
        if (view != null) {
            view.setMax(max);
        }
        return this;
    }

    public CommonViewHolder setRating(int viewId, float rating) {
		if (PatchDispatcher.getPatch(2869, 25) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 25).dispatch(25, new Object[] { new Integer(viewId), new Float(rating) }, this);
        }
		
        RatingBar view = findViewById(viewId);
        if (view != null) {
            view.setRating(rating);
        }
        return this;
    }

    public CommonViewHolder setRating(int viewId, float rating, int max) {
		if (PatchDispatcher.getPatch(2869, 26) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 26).dispatch(26, new Object[] { new Integer(viewId), new Float(rating), new Integer(max) }, this);
        }
		
        RatingBar view = findViewById(viewId);
        if (view != null) {
            // Max is set before the rating because RatingBar stores the rating as progress scaled
            // by max divided by the number of stars, so the new max must be in place when the
            // rating is converted.
            view.setMax(max);
            view.setRating(rating);
        }
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		if (PatchDispatcher.getPatch(2869, 27) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 27).dispatch(27, new Object[] { new Integer(viewId), listener }, this);
        }
		
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
		if (PatchDispatcher.getPatch(2869, 28) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 28).dispatch(28, new Object[] { new Integer(viewId), listener }, this);
        }
		
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnTouchListener(listener);
        }
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
    	if (PatchDispatcher.getPatch(2869, 29) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 29).dispatch(29, new Object[] { new Integer(viewId), listener }, this);
        }
		
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
        return this;
    }

    public CommonViewHolder setTag(int viewId, Object tag) {
		if (PatchDispatcher.getPatch(2869, 30) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 30).dispatch(30, new Object[] { new Integer(viewId), tag }, this);
        }
		
        View view = findViewById(viewId);
        if (view != null) {
            view.setTag(tag);
        }
        return this;
    }

    public CommonViewHolder setTag(int viewId, int key, Object tag) {
		if (PatchDispatcher.getPatch(2869, 31) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 31).dispatch(31, new Object[] { new Integer(viewId), new Integer(key), tag }, this);
        }
		
        View view = findViewById(viewId);
        if (view != null) {
            // The platform accepts only keys that are application resource ids and throws
            // IllegalArgumentException for others.
            view.setTag(key, tag);
        }
        return this;
    }
    
    /**已过时，如需使用方法去Fork本类，自定义处理*/
    @Deprecated
    public CommonViewHolder setChecked(int viewId, boolean checked) {
    	// This setter has no dispatcher check, and the found view must implement Checkable or the
    	// cast throws.
    	Checkable view = (Checkable) findViewById(viewId);
		if (view != null) {
			view.setChecked(checked);
		}
		return this;
	}
    
    public CommonViewHolder setAdapter(int viewId, Adapter adapter) {
		if (PatchDispatcher.getPatch(2869, 32) != null) {
            return (CommonViewHolder)PatchDispatcher.getPatch(2869, 32).dispatch(32, new Object[] { new Integer(viewId), adapter }, this);
        }
		
        // The id must name an AdapterView; because the raw type is used, the kind of adapter is
        // not checked at compile time.
        AdapterView view = findViewById(viewId);
        if (view != null) {
            view.setAdapter(adapter);
        }
        return this;
    }
}
