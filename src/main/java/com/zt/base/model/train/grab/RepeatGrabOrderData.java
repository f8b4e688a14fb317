/*
 * Bundles a nested Optimize hint (icon, title, content), a RepeatGrabOrder, an int interceptType
 * and a button text into one Serializable bean. Each accessor first checks
 * PatchDispatcher.getPatch with this class's number 2268, or 2269 inside the nested Optimize, and
 * its own index. A non-null patch receives the call through dispatch with that index, the boxed
 * arguments and this, and the field is skipped. Otherwise getters return fields as stored and
 * setters assign the reference they are given, so getRepeatGrabOrder returns the same object that
 * was set and changes made through it are visible here.
 */
package com.zt.base.model.train.grab;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RepeatGrabOrderData implements Serializable {
	private Optimize optimize;//优化提示
	private RepeatGrabOrder repeatGrabOrder;
	/**
	 * Plain int with default 0 until set; no range is enforced here.
	 */
	private int interceptType;
	private String buttonContent;

	public RepeatGrabOrderData() {
	}

	public int getInterceptType() {
		if (PatchDispatcher.getPatch(2268, 1) != null) {
			// Unboxing the dispatched value requires the patch at index 1 to return a non-null
			// Integer.
			return ((Integer) PatchDispatcher.getPatch(2268, 1).dispatch(1, new Object[0], this)).intValue();
		} else {
			return this.interceptType;
		}
	}

	public void setInterceptType(int interceptType) {
		if (PatchDispatcher.getPatch(2268, 2) != null) {
			// Boxed because dispatch takes its arguments as an Object array.
			PatchDispatcher.getPatch(2268, 2).dispatch(2, new Object[]{new Integer(interceptType)}, this);
		} else {
			this.interceptType = interceptType;
		}
	}

	public Optimize getOptimize() {
		if (PatchDispatcher.getPatch(2268, 3) != null) {
			return (Optimize) PatchDispatcher.getPatch(2268, 3).dispatch(3, new Object[0], this);
		} else {
			return this.optimize;
		}
	}

	public void setOptimize(Optimize optimize) {
		if (PatchDispatcher.getPatch(2268, 4) != null) {
			PatchDispatcher.getPatch(2268, 4).dispatch(4, new Object[]{optimize}, this);
		} else {
			this.optimize = optimize;
		}
	}

	public RepeatGrabOrder getRepeatGrabOrder() {
		if (PatchDispatcher.getPatch(2268, 5) != null) {
			return (RepeatGrabOrder) PatchDispatcher.getPatch(2268, 5).dispatch(5, new Object[0], this);
		} else {
			return this.repeatGrabOrder;
		}
	}

	public void setRepeatGrabOrder(RepeatGrabOrder repeatGrabOrder) {
		if (PatchDispatcher.getPatch(2268, 6) != null) {
			PatchDispatcher.getPatch(2268, 6).dispatch(6, new Object[]{repeatGrabOrder}, this);
		} else {
			this.repeatGrabOrder = repeatGrabOrder;
		}
	}

	public String getButtonContent() {
		if (PatchDispatcher.getPatch(2268, 7) != null) {
			return (String) PatchDispatcher.getPatch(2268, 7).dispatch(7, new Object[0], this);
		} else {
			return this.buttonContent;
		}
	}

	public void setButtonContent(String buttonContent) {
		if (PatchDispatcher.getPatch(2268, 8) != null) {
			PatchDispatcher.getPatch(2268, 8).dispatch(8, new Object[]{buttonContent}, this);
		} else {
			this.buttonContent = buttonContent;
		}
	}

	/**
	 * Static nested, so it is created without an enclosing RepeatGrabOrderData and can be
	 * serialized on its own; its accessors follow the same patch check under number 2269 with
	 * indices 1 to 6.
	 */
	public static class Optimize implements Serializable {
		private String icon;
		private String title;
		private String content;

		public Optimize() {
		}

		public String getIcon() {
			if (PatchDispatcher.getPatch(2269, 1) != null) {
				return (String) PatchDispatcher.getPatch(2269, 1).dispatch(1, new Object[0], this);
			} else {
				return this.icon;
			}
		}

		public void setIcon(String icon) {
			if (PatchDispatcher.getPatch(2269, 2) != null) {
				PatchDispatcher.getPatch(2269, 2).dispatch(2, new Object[]{icon}, this);
			} else {
				this.icon = icon;
			}
		}

		public String getTitle() {
			if (PatchDispatcher.getPatch(2269, 3) != null) {
				return (String) PatchDispatcher.getPatch(2269, 3).dispatch(3, new Object[0], this);
			} else {
				return this.title;
			}
		}

		public void setTitle(String title) {
			if (PatchDispatcher.getPatch(2269, 4) != null) {
				PatchDispatcher.getPatch(2269, 4).dispatch(4, new Object[]{title}, this);
			} else {
				this.title = title;
			}
		}

		public String getContent() {
			if (PatchDispatcher.getPatch(2269, 5) != null) {
				return (String) PatchDispatcher.getPatch(2269, 5).dispatch(5, new Object[0], this);
			} else {
				return this.content;
			}
		}

		public void setContent(String content) {
			if (PatchDispatcher.getPatch(2269, 6) != null) {
				PatchDispatcher.getPatch(2269, 6).dispatch(6, new Object[]{content}, this);
			} else {
				this.content = content;
			}
		}
	}
}
