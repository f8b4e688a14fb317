/*
 * Serializable holder of five string fields, each with a getter and a setter. Each accessor checks
 * PatchDispatcher for a patch under (793, n), with odd n from 1 to 9 for getters and the following
 * even n for setters. If a patch is found, dispatch gets n, the arguments and this, and its result
 * is either the returned value or the setter's only effect. Otherwise the field itself is used.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusActivitiesModel implements Serializable {
	
	/**
	 * Fixed version number compared by Java serialization; altering it breaks reading of instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -3496593542619636722L;

	private String iUrl;
	
	private String title;
	
	private String name;
	
	private String url;
	
	private String iGoUrl;

	public String getiUrl() {
        if (PatchDispatcher.getPatch(793, 1) != null) {
            return (String) PatchDispatcher.getPatch(793, 1).dispatch(1, new Object[0], this);
        }
		return iUrl;
	}

	/**
	 * The parameter shadows the field, hence this.iUrl; when a patch handles the call, the field
	 * keeps its old value unless the patch sets it.
	 */
	public void setiUrl(String iUrl) {
        if (PatchDispatcher.getPatch(793, 2) != null) {
            PatchDispatcher.getPatch(793, 2).dispatch(2, new Object[]{iUrl}, this);
        } else {
            this.iUrl = iUrl;
        }
	}

	public String getTitle() {
        if (PatchDispatcher.getPatch(793, 3) != null) {
            return (String) PatchDispatcher.getPatch(793, 3).dispatch(3, new Object[0], this);
        }
		return title;
	}

	public void setTitle(String title) {
        if (PatchDispatcher.getPatch(793, 4) != null) {
            PatchDispatcher.getPatch(793, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
	}

	public String getName() {
        if (PatchDispatcher.getPatch(793, 5) != null) {
            return (String) PatchDispatcher.getPatch(793, 5).dispatch(5, new Object[0], this);
        }
		return name;
	}

	public void setName(String name) {
        if (PatchDispatcher.getPatch(793, 6) != null) {
            PatchDispatcher.getPatch(793, 6).dispatch(6, new Object[]{name}, this);
        } else {
            this.name = name;
        }
	}

	public String getUrl() {
        if (PatchDispatcher.getPatch(793, 7) != null) {
            return (String) PatchDispatcher.getPatch(793, 7).dispatch(7, new Object[0], this);
        }
		return url;
	}

	public void setUrl(String url) {
        if (PatchDispatcher.getPatch(793, 8) != null) {
            PatchDispatcher.getPatch(793, 8).dispatch(8, new Object[]{url}, this);
        } else {
            this.url = url;
        }
	}

	/**
	 * Getter and setter names keep the lowercase i prefix of the field, so the getter is getiGoUrl
	 * rather than getIGoUrl.
	 */
	public String getiGoUrl() {
        if (PatchDispatcher.getPatch(793, 9) != null) {
            return (String) PatchDispatcher.getPatch(793, 9).dispatch(9, new Object[0], this);
        }
		return iGoUrl;
	}

	public void setiGoUrl(String iGoUrl) {
        if (PatchDispatcher.getPatch(793, 10) != null) {
            PatchDispatcher.getPatch(793, 10).dispatch(10, new Object[]{iGoUrl}, this);
        } else {
            this.iGoUrl = iGoUrl;
        }
	}

}
