/*
 * Serializable record of one notification: id, title, content, receive time, a read flag, a
 * status, a link and a summary, each kept as given through paired getters and setters. Each
 * accessor first looks up PatchDispatcher.getPatch(2080, n). When one is found, the accessor
 * returns its dispatch result or skips the assignment, and the field is left alone. isUnRead is
 * the only derived value, and it reads the flag field directly rather than through getFlag, so a
 * patched getFlag does not change its answer.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class NotifyModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The explicit 0 matches the int default; a freshly built model reports id 0 until setId runs.
	 */
	private int id = 0;
	/* 标题 */
	private String title;
	/* 通知内容 */
	private String content;
	/* 接收时间 */
	private String receiveTime;
	/* 是否已读 */
	private String flag;

	/**
	 * Kept separate from flag; isUnRead does not look at it.
	 */
	private String status;
	/* 跳转地址 */
	private String url;
	/* 简述 */
	private String summary;

	public int getId() {
		return PatchDispatcher.getPatch(2080, 1) != null
				? ((Integer) PatchDispatcher.getPatch(2080, 1).dispatch(1, new Object[0], this)).intValue()
				: id;
	}

	public void setId(int id) {
		if (PatchDispatcher.getPatch(2080, 2) != null) {
			PatchDispatcher.getPatch(2080, 2).dispatch(2, new Object[] { new Integer(id) }, this);
		} else {
			this.id = id;
		}
	}

	public String getTitle() {
		return PatchDispatcher.getPatch(2080, 3) != null
				? (String) PatchDispatcher.getPatch(2080, 3).dispatch(3, new Object[0], this)
				: title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2080, 4) != null) {
			PatchDispatcher.getPatch(2080, 4).dispatch(4, new Object[] { title }, this);
		} else {
			this.title = title;
		}
	}

	public String getContent() {
		return PatchDispatcher.getPatch(2080, 5) != null
				? (String) PatchDispatcher.getPatch(2080, 5).dispatch(5, new Object[0], this)
				: content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(2080, 6) != null) {
			PatchDispatcher.getPatch(2080, 6).dispatch(6, new Object[] { content }, this);
		} else {
			this.content = content;
		}
	}

	public String getReceiveTime() {
		return PatchDispatcher.getPatch(2080, 7) != null
				? (String) PatchDispatcher.getPatch(2080, 7).dispatch(7, new Object[0], this)
				: receiveTime;
	}

	/**
	 * The receive time is stored as an unparsed string, and its format is not checked.
	 */
	public void setReceiveTime(String receiveTime) {
		if (PatchDispatcher.getPatch(2080, 8) != null) {
			PatchDispatcher.getPatch(2080, 8).dispatch(8, new Object[] { receiveTime }, this);
		} else {
			this.receiveTime = receiveTime;
		}
	}

	public String getFlag() {
		return PatchDispatcher.getPatch(2080, 9) != null
				? (String) PatchDispatcher.getPatch(2080, 9).dispatch(9, new Object[0], this)
				: flag;
	}

	/**
	 * The flag is stored unparsed, and isUnRead compares it with "0" exactly, so values such as "
	 * 0" or "00" do not count as unread.
	 */
	public void setFlag(String flag) {
		if (PatchDispatcher.getPatch(2080, 10) != null) {
			PatchDispatcher.getPatch(2080, 10).dispatch(10, new Object[] { flag }, this);
		} else {
			this.flag = flag;
		}
	}

	public String getStatus() {
		return PatchDispatcher.getPatch(2080, 11) != null
				? (String) PatchDispatcher.getPatch(2080, 11).dispatch(11, new Object[0], this)
				: status;
	}

	public void setStatus(String status) {
		if (PatchDispatcher.getPatch(2080, 12) != null) {
			PatchDispatcher.getPatch(2080, 12).dispatch(12, new Object[] { status }, this);
		} else {
			this.status = status;
		}
	}

	/**
	 * Returns true only when flag equals "0": a null flag gives false, "1" gives false and "0"
	 * gives true. A patched result must be a non-null Boolean or the unboxing throws.
	 */
	public boolean isUnRead() {
		return PatchDispatcher.getPatch(2080, 13) != null
				? ((Boolean) PatchDispatcher.getPatch(2080, 13).dispatch(13, new Object[0], this)).booleanValue()
				: flag == null || !(flag.equals("0")) ? false : true;
	}

	public String getUrl() {
		return PatchDispatcher.getPatch(2080, 14) != null
				? (String) PatchDispatcher.getPatch(2080, 14).dispatch(14, new Object[0], this)
				: url;
	}

	public void setUrl(String url) {
		if (PatchDispatcher.getPatch(2080, 15) != null) {
			PatchDispatcher.getPatch(2080, 15).dispatch(15, new Object[] { url }, this);
		} else {
			this.url = url;
		}
	}

	public String getSummary() {
		return PatchDispatcher.getPatch(2080, 16) != null
				? (String) PatchDispatcher.getPatch(2080, 16).dispatch(16, new Object[0], this)
				: summary;
	}

	public void setSummary(String summary) {
		if (PatchDispatcher.getPatch(2080, 17) != null) {
			PatchDispatcher.getPatch(2080, 17).dispatch(17, new Object[] { summary }, this);
		} else {
			this.summary = summary;
		}
	}
}
