/*
 * Carries the settings for one dialog: a builder collects the type, texts, tag, cancel flags,
 * gravity, size, edit hint and click listeners through chained setters, and creat() wraps that
 * builder in a CtripDialogExchangeModel. The model copies nothing, and each getter reads the
 * current field of the builder it holds, so setters called after creat() still change what the
 * model reports. Every getter and setter first asks PatchDispatcher for a patch under a fixed
 * (class id, method index) pair. If one is found, it returns that patch's dispatch result instead
 * of running its own body. Both classes are Serializable so the builder can be put into a Bundle.
 */
package com.zt.base.widget.dialog;

import android.view.Gravity;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/** 
 * @类名 CtripDialogExchangeModel.java
 * @描述 中间Model对象
 */

public class CtripDialogExchangeModel implements Serializable {
	/**
	 * Fixed serialization id; changing it stops previously serialized instances from deserializing
	 * into this class.
	 */
	private static final long serialVersionUID = -3685432164096360692L;
	/**
	 * The single source of every value the getters return; it is shared with the builder rather
	 * than copied, and it must be non-null before any getter runs or the field read throws
	 * NullPointerException.
	 */
	public CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder;
	/**
	 * Listener held on the model itself, separate from the builder's field of the same name;
	 * CtripDialogManager copies this one onto the dialog fragment.
	 */
	public View.OnClickListener compatibilityListener;
	
	/**
	 * Keeps a reference to the builder, so any later change made through that builder stays
	 * visible through this model.
	 */
	public CtripDialogExchangeModel(CtripDialogExchangeModelBuilder ctripHDDialogExchangeModelBuilder) {
		this.ctripDialogExchangeModelBuilder = ctripHDDialogExchangeModelBuilder;
	}
	
	public CtripDialogType getDialogType() {
		// When PatchDispatcher returns a patch for (2928, 1), the call is handed to its dispatch
		// with no arguments and this model, and the cast result is returned; otherwise the builder
		// field is read. The other getters follow the same shape with method indices 2 to 21.
		if (PatchDispatcher.getPatch(2928, 1) != null)
			return (CtripDialogType) PatchDispatcher.getPatch(2928, 1).dispatch(1, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.dialogType;
	} 

	public CharSequence getDialogTitle() {
		if (PatchDispatcher.getPatch(2928, 2) != null)
			return (CharSequence) PatchDispatcher.getPatch(2928, 2).dispatch(2, new Object[0], this);
		// Never null when set through setDialogTitle, which maps null to an empty string, and the
		// builder's default is also an empty string.
		return this.ctripDialogExchangeModelBuilder.dialogTitle;
	}

	/**
	 * Never null from the setter, because setDialogContext turns null into an empty string.
	 */
	public CharSequence getDialogContext() {
		if (PatchDispatcher.getPatch(2928, 3) != null)
			return (CharSequence) PatchDispatcher.getPatch(2928, 3).dispatch(3, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.dialogContext;
	}
	
	public CharSequence getDialogSubContext() {
		if (PatchDispatcher.getPatch(2928, 4) != null)
			return (CharSequence) PatchDispatcher.getPatch(2928, 4).dispatch(4, new Object[0], this);
		// Unlike the main content, this can be null, because setDialogSubContext stores its
		// argument unchanged.
		return this.ctripDialogExchangeModelBuilder.dialogSubContext;
	}
	
	public boolean isHasTitle() {
		if (PatchDispatcher.getPatch(2928, 5) != null)
			return (Boolean) PatchDispatcher.getPatch(2928, 5).dispatch(5, new Object[0], this);
		// false unless setHasTitle(true) was called; it is kept independently of whether the title
		// text is empty.
		return this.ctripDialogExchangeModelBuilder.hasTitle;
	}

	public CharSequence getPostiveText() {
		if (PatchDispatcher.getPatch(2928, 6) != null)
			return (CharSequence) PatchDispatcher.getPatch(2928, 6).dispatch(6, new Object[0], this);
		// Empty string by default, and setPostiveText turns null into an empty string; the
		// negative and single texts below are handled the same way by their setters.
		return this.ctripDialogExchangeModelBuilder.postiveText;
	}

	public CharSequence getNegativeText() {
		if (PatchDispatcher.getPatch(2928, 7) != null)
			return (CharSequence) PatchDispatcher.getPatch(2928, 7).dispatch(7, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.negativeText;
	}

	public String getTag() {
		if (PatchDispatcher.getPatch(2928, 8) != null)
			return (String) PatchDispatcher.getPatch(2928, 8).dispatch(8, new Object[0], this);
		// Can be null: the builder constructor and setTag store the given tag without a null
		// check. CtripDialogManager uses this value as the fragment tag and adds it to the
		// activity's tag list.
		return this.ctripDialogExchangeModelBuilder.tag;
	}
	
	public CharSequence getSingleText() {
		if (PatchDispatcher.getPatch(2928, 9) != null)
			return (CharSequence) PatchDispatcher.getPatch(2928, 9).dispatch(9, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.singleText;
	}
	
	public boolean isBussinessCancleable() {
		if (PatchDispatcher.getPatch(2928, 10) != null)
			return (Boolean) PatchDispatcher.getPatch(2928, 10).dispatch(10, new Object[0], this);
		// All three cancel flags (business, back key, blank area) default to true, so each stays
		// enabled unless its setter turns it off.
		return this.ctripDialogExchangeModelBuilder.isBussinessCancleable;
	}

	public boolean isBackable() {
		if (PatchDispatcher.getPatch(2928, 11) != null)
			return (Boolean) PatchDispatcher.getPatch(2928, 11).dispatch(11, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.isBackable;
	}
	
	public boolean isSpaceable() {
		if (PatchDispatcher.getPatch(2928, 12) != null)
			return (Boolean) PatchDispatcher.getPatch(2928, 12).dispatch(12, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.isSpaceable;
	}

	public int getGravity() {
		if (PatchDispatcher.getPatch(2928, 13) != null)
			return (Integer) PatchDispatcher.getPatch(2928, 13).dispatch(13, new Object[0], this);
		// Gravity.CENTER by default; any int passed to setGravity comes back unchanged.
		return this.ctripDialogExchangeModelBuilder.gravity;
	}
	
	public String getOldTag() {
		if (PatchDispatcher.getPatch(2928, 14) != null)
			return (String) PatchDispatcher.getPatch(2928, 14).dispatch(14, new Object[0], this);
		// Empty string by default but stored unchanged by setOldTag, so null is possible if it was
		// passed there.
		return this.ctripDialogExchangeModelBuilder.oldTag;
	}
	
	public CtripDialogType getOldCtripDialogType() {
		if (PatchDispatcher.getPatch(2928, 15) != null)
			return (CtripDialogType) PatchDispatcher.getPatch(2928, 15).dispatch(15, new Object[0], this);
		// SINGLE by default; it changes only through setOldCtripDialogType and is kept apart from
		// the current dialog type.
		return this.ctripDialogExchangeModelBuilder.oldDialogType;
	}
	
	public boolean isSingleLine() {
		if (PatchDispatcher.getPatch(2928, 16) != null)
			return (Boolean) PatchDispatcher.getPatch(2928, 16).dispatch(16, new Object[0], this);
		// true by default.
		return this.ctripDialogExchangeModelBuilder.isSingleLine;
	}
	
	public int getWidth() {
		if (PatchDispatcher.getPatch(2928, 17) != null)
			return (Integer) PatchDispatcher.getPatch(2928, 17).dispatch(17, new Object[0], this);
		// 0 unless setLayoutParams was called, since iWidth has no initial value; getHeight
		// behaves the same way for iHeight.
		return this.ctripDialogExchangeModelBuilder.iWidth;
	}
	
	public int getHeight() {
		if (PatchDispatcher.getPatch(2928, 18) != null)
			return (Integer) PatchDispatcher.getPatch(2928, 18).dispatch(18, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.iHeight;
	}
	
	public String getEditHint() {
		if (PatchDispatcher.getPatch(2928, 19) != null)
			return (String) PatchDispatcher.getPatch(2928, 19).dispatch(19, new Object[0], this);
		// null by default: editHint has no initial value, and setEditHint stores its argument
		// unchanged.
		return this.ctripDialogExchangeModelBuilder.editHint;
	}
	
	public View.OnClickListener getCompatibilityNegativeListener() {
		if (PatchDispatcher.getPatch(2928, 20) != null)
			return (View.OnClickListener) PatchDispatcher.getPatch(2928, 20).dispatch(20, new Object[0], this);
		// null unless setCompatibilityNegativeListener was called; the positive getter below reads
		// its own field in the same way.
		return this.ctripDialogExchangeModelBuilder.compatibilityNegativeListener;
	}
	
	public View.OnClickListener getCompatibilityPositiveListener() {
		if (PatchDispatcher.getPatch(2928, 21) != null)
			return (View.OnClickListener) PatchDispatcher.getPatch(2928, 21).dispatch(21, new Object[0], this);
		return this.ctripDialogExchangeModelBuilder.compatibilityPositiveListener;
	}
	
	/**
	 * Mutable builder whose setters each return this, so calls can be chained before creat(). The
	 * builder instance itself is what CtripDialogManager places into the fragment Bundle.
	 */
	public static class CtripDialogExchangeModelBuilder implements Serializable{
		/**
		 * Separate fixed serialization id for the builder, the object that is actually written
		 * into the Bundle.
		 */
		private static final long serialVersionUID = -3685432164096360693L;

		/**
		 * The constructor always overwrites this initial SINGLE value with its argument, even when
		 * that argument is null.
		 */
		private CtripDialogType dialogType = CtripDialogType.SINGLE;
		
		/**
		 * Stays SINGLE unless setOldCtripDialogType changes it.
		 */
		private CtripDialogType oldDialogType = CtripDialogType.SINGLE;

		/**
		 * Texts start as empty strings so their getters return a non-null value when no setter has
		 * run.
		 */
		private CharSequence dialogTitle = "";

		private CharSequence dialogContext = "";
		
		private CharSequence dialogSubContext = "";
		
		private boolean hasTitle = false;

		private CharSequence postiveText = "";

		private CharSequence negativeText = "";

		private CharSequence singleText = "";
		
		private String tag= "";
		
		private String oldTag= "";
		
		// 返回键取消
		private boolean isBackable = true;
		
		// 空白处取消
		private boolean isSpaceable = true;
		
		// 业务是否可取消
		private boolean isBussinessCancleable = true;
		
		// 单行是否居中
		private int gravity = Gravity.CENTER;
		
		/**
		 * Java default 0 for both width and height until setLayoutParams sets them together.
		 */
		private int iWidth;
		
		private int iHeight;
		
		private boolean isSingleLine = true;
		
		private String editHint;
		
		public View.OnClickListener compatibilityListener;
		
		/**
		 * Read back through getCompatibilityPositiveListener and copied onto the fragment by
		 * CtripDialogManager, as is the negative listener below.
		 */
		public View.OnClickListener compatibilityPositiveListener;
		
		public View.OnClickListener compatibilityNegativeListener;
		
		public View.OnClickListener compatibilityCancelListener;
		
		/**
		 * The only constructor, so every builder starts with a type and a tag, both stored as
		 * given; all other fields keep their declared defaults.
		 */
		public CtripDialogExchangeModelBuilder(CtripDialogType ctripHDDialogType, String tag) {
			this.dialogType = ctripHDDialogType;
			this.tag = tag;
		}

        public CtripDialogExchangeModelBuilder setTag(String tag) {
            // Like every setter below, it first asks PatchDispatcher for a patch under (2929, n),
            // passing its arguments in an Object array, and returns whatever that patch returns;
            // otherwise it updates the field and returns this.
            if (PatchDispatcher.getPatch(2929, 1) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 1).dispatch(1, new Object[] { tag }, this);
            this.tag = tag;
            return this;
        }

        public CtripDialogExchangeModelBuilder setOldTag(String tag) {
            if (PatchDispatcher.getPatch(2929, 2) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 2).dispatch(2, new Object[] { tag }, this);
            this.oldTag = tag;
            return this;
        }

		public CtripDialogExchangeModelBuilder setOldCtripDialogType(CtripDialogType dialogType) {
            if (PatchDispatcher.getPatch(2929, 3) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 3).dispatch(3, new Object[] { dialogType }, this);
            this.oldDialogType = dialogType;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setDialogType(CtripDialogType dialogType) {
            if (PatchDispatcher.getPatch(2929, 4) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 4).dispatch(4, new Object[] { dialogType }, this);
            this.dialogType = dialogType;
			return this;
		}

		public CtripDialogExchangeModelBuilder setDialogTitle(CharSequence dialogTitle) {
            if (PatchDispatcher.getPatch(2929, 5) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 5).dispatch(5, new Object[] { dialogTitle }, this);
            this.dialogTitle = dialogTitle;
			// Null is replaced after storing: setDialogTitle(null) leaves dialogTitle as "", so
			// getDialogTitle returns "" rather than null.
			if(this.dialogTitle == null)
				this.dialogTitle="";
			return this;
		}

		public CtripDialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            if (PatchDispatcher.getPatch(2929, 6) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 6).dispatch(6, new Object[] { dialogContext }, this);
            this.dialogContext = dialogContext;
			if(this.dialogContext == null)
				this.dialogContext="";
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setDialogSubContext(CharSequence dialogSubContext) {
            if (PatchDispatcher.getPatch(2929, 7) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 7).dispatch(7, new Object[] { dialogSubContext }, this);
            // Stored as given, so a null argument is kept and getDialogSubContext can return null.
            this.dialogSubContext = dialogSubContext;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setHasTitle(boolean hasTitle) {
            if (PatchDispatcher.getPatch(2929, 8) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 8).dispatch(8, new Object[] { new Byte(hasTitle ? (byte) 1 : (byte) 0) }, this);
            this.hasTitle = hasTitle;
			return this;
		}

		public CtripDialogExchangeModelBuilder setPostiveText(CharSequence postiveText) {
            if (PatchDispatcher.getPatch(2929, 9) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 9).dispatch(9, new Object[] { postiveText }, this);
            this.postiveText = postiveText;
			if(this.postiveText == null)
				this.postiveText="";
			return this;
		}

		public CtripDialogExchangeModelBuilder setNegativeText(CharSequence negativeText) {
            if (PatchDispatcher.getPatch(2929, 10) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 10).dispatch(10, new Object[] { negativeText }, this);
            this.negativeText = negativeText;
			if(this.negativeText == null){
				this.negativeText="";
			}
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setSingleText(CharSequence singleText) {
            if (PatchDispatcher.getPatch(2929, 11) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 11).dispatch(11, new Object[] { singleText }, this);
            this.singleText = singleText;
			if(this.singleText == null)
				this.singleText="";
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setBackable(boolean isBackable) {
            if (PatchDispatcher.getPatch(2929, 12) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 12).dispatch(12, new Object[] { new Byte(isBackable ? (byte) 1 : (byte) 0) }, this);
            this.isBackable = isBackable;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setBussinessCancleable(
				boolean isBussinessCancleable) {
            if (PatchDispatcher.getPatch(2929, 13) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 13).dispatch(13, new Object[] { new Byte(isBussinessCancleable ? (byte) 1 : (byte) 0) }, this);
            this.isBussinessCancleable = isBussinessCancleable;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setSpaceable(boolean isSpaceable) {
            if (PatchDispatcher.getPatch(2929, 14) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 14).dispatch(14, new Object[] { new Byte(isSpaceable ? (byte) 1 : (byte) 0) }, this);
            this.isSpaceable = isSpaceable;
			return this;
		}

		/**
		 * Takes any int as is, with no check that it is a valid Gravity value.
		 */
		public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            if (PatchDispatcher.getPatch(2929, 15) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 15).dispatch(15, new Object[] { gravity }, this);
            this.gravity = gravity;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setCompatibilityListener(View.OnClickListener listener) {
            if (PatchDispatcher.getPatch(2929, 16) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 16).dispatch(16, new Object[] { listener }, this);
            this.compatibilityListener = listener;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setCompatibilityPositiveListener(View.OnClickListener listener) {
            if (PatchDispatcher.getPatch(2929, 17) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 17).dispatch(17, new Object[] { listener }, this);
            this.compatibilityPositiveListener = listener;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setCompatibilityNegativeListener(View.OnClickListener listener) {
            if (PatchDispatcher.getPatch(2929, 18) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 18).dispatch(18, new Object[] { listener }, this);
            this.compatibilityNegativeListener = listener;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setCompatibilityCancelListener(View.OnClickListener listener) {
            if (PatchDispatcher.getPatch(2929, 19) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 19).dispatch(19, new Object[] { listener }, this);
            this.compatibilityCancelListener = listener;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setEditHint(String hint){
            if (PatchDispatcher.getPatch(2929, 20) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 20).dispatch(20, new Object[] { hint }, this);
            this.editHint = hint;
			return this;
		}
		
		public CtripDialogExchangeModelBuilder setIsSingleLine(boolean singleLine){
            if (PatchDispatcher.getPatch(2929, 21) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 21).dispatch(21, new Object[] { new Byte(singleLine ? (byte) 1 : (byte) 0) }, this);
            this.isSingleLine = singleLine;
			return this;
		}
		
		/**
		 * Sets width and height together as plain ints, with no range check.
		 */
		public CtripDialogExchangeModelBuilder setLayoutParams(int width,int height){
            if (PatchDispatcher.getPatch(2929, 22) != null)
                return (CtripDialogExchangeModelBuilder) PatchDispatcher.getPatch(2929, 22).dispatch(22, new Object[] { width,height }, this);
            this.iWidth = width;
			this.iHeight = height;
			return this;
		}
		
		public CtripDialogExchangeModel creat() {
            if (PatchDispatcher.getPatch(2929, 23) != null)
                return (CtripDialogExchangeModel) PatchDispatcher.getPatch(2929, 23).dispatch(23, new Object[0], this);
            // Wraps this builder without copying it, so calling creat() twice yields two models
            // sharing one builder, each seeing the other's later setter calls.
            return new CtripDialogExchangeModel(this);
		}
	}
}
