/*
 * Holds one notification tied to a monitor: the monitor key, message and title text, a numeric
 * type and a message id. Each accessor, equals and toString first looks up a patch under id 6818
 * with its own index. If a patch exists, the call is forwarded to it instead of using the field.
 * equals and hashCode depend on key alone, so two notifications with the same key count as equal
 * even when their text or type differ.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 云端监控返回结果 -- Data
 */
public class MonitorNotify implements Serializable {

	private static final long serialVersionUID = 8742838735178362890L;

	private String key; // 对应的监控id

	private String message; // 通知内容

	private String title; // title通知内容

	private int type; // 类型

	private String mid;// message id

	public String getKey() {
		if (PatchDispatcher.getPatch(6818, 1) != null) {
			return (String) PatchDispatcher.getPatch(6818, 1).dispatch(1, new Object[] {  }, this);
		}
		return key;
	}

	public void setKey(String _key) {
		if (PatchDispatcher.getPatch(6818, 2) != null) {
			PatchDispatcher.getPatch(6818, 2).dispatch(2, new Object[] { _key }, this);
			return;
		}
		this.key = _key;
	}

	public String getMessage() {
		if (PatchDispatcher.getPatch(6818, 3) != null) {
			return (String) PatchDispatcher.getPatch(6818, 3).dispatch(3, new Object[] {  }, this);
		}
		return message;
	}

	public void setMessage(String _message) {
		if (PatchDispatcher.getPatch(6818, 4) != null) {
			PatchDispatcher.getPatch(6818, 4).dispatch(4, new Object[] { _message }, this);
			return;
		}
		this.message = _message;
	}

	public int getType() {
		if (PatchDispatcher.getPatch(6818, 5) != null) {
			// The patch result must be an Integer; it is unboxed to int before it is returned.
			return (int) (Integer) PatchDispatcher.getPatch(6818, 5).dispatch(5, new Object[] {  }, this);
		}
		return type;
	}

	public void setType(int _type) {
		if (PatchDispatcher.getPatch(6818, 6) != null) {
			PatchDispatcher.getPatch(6818, 6).dispatch(6, new Object[] { _type }, this);
			return;
		}
		this.type = _type;
	}

	@Override
	public boolean equals(Object obj) {
		if (PatchDispatcher.getPatch(6818, 7) != null) {
			return (Boolean) PatchDispatcher.getPatch(6818, 7).dispatch(7, new Object[] { obj }, this);
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The check uses getClass rather than instanceof, so a subclass instance is never equal to
		// a plain MonitorNotify.
		if (getClass() != obj.getClass())
			return false;
		MonitorNotify other = (MonitorNotify) obj;
		// Two null keys count as equal. message, title, type and mid are not compared.
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}

	/**
	 * Uses the same key-only basis as equals, so equal objects share a hash; a null key hashes to
	 * 0. Unlike the other methods, this one does not consult PatchDispatcher.
	 */
	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	public String getMid() {
		if (PatchDispatcher.getPatch(6818, 8) != null) {
			return (String) PatchDispatcher.getPatch(6818, 8).dispatch(8, new Object[] {  }, this);
		}
		return mid;
	}

	public void setMid(String mid) {
		if (PatchDispatcher.getPatch(6818, 9) != null) {
			PatchDispatcher.getPatch(6818, 9).dispatch(9, new Object[] { mid }, this);
			return;
		}
		this.mid = mid;
	}

	public String getTitle() {
		if (PatchDispatcher.getPatch(6818, 10) != null) {
			return (String) PatchDispatcher.getPatch(6818, 10).dispatch(10, new Object[] {  }, this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(6818, 11) != null) {
			PatchDispatcher.getPatch(6818, 11).dispatch(11, new Object[] { title }, this);
			return;
		}
		this.title = title;
	}

	@Override
	public String toString() {
		if (PatchDispatcher.getPatch(6818, 12) != null) {
			return (String) PatchDispatcher.getPatch(6818, 12).dispatch(12, new Object[] {  }, this);
		}
		return "MonitorNotify [key=" + key + ", message=" + message + ", title=" + title + ", type=" + type + ", mid=" + mid + "]";
	}

}
