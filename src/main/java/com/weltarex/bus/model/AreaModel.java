/*
 * Serializable holder for eight string fields of an area record, each read and written through a
 * getter and setter pair. Every accessor first asks PatchDispatcher.getPatch for a patch under the
 * pair (792, n). When one is returned, the call goes to its dispatch method with the same index n,
 * an argument array and the receiver, and the field is left alone; otherwise the plain field is
 * read or written. Getters take odd indexes 1 to 15, setters the next even ones, and the static
 * getSerialversionuid takes 17.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class AreaModel implements Serializable{
	
	/**
	 * Java serialization checks this value when reading; changing it makes previously serialized
	 * AreaModel streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields start null and hold strings exactly as given; nothing in this class parses or checks
	 * them.
	 */
	private String Ids;
	private String Level;
	private String Level4Useing;
	private String Name;
	private String Names;
	private String Notvalid;
	private String Pid;
	private String Tid;

	
	/**
	 * A patch's result is cast to String, so a patch returning any other type throws
	 * ClassCastException here; a null result is returned as is.
	 */
	public String getIds() {
        if (PatchDispatcher.getPatch(792, 1) != null) {
            return (String) PatchDispatcher.getPatch(792, 1).dispatch(1, new Object[0], this);
        }
		return Ids;
	}
	/**
	 * With a patch present, the argument is only passed inside a one-element array, and Ids
	 * changes only if the patch itself sets it.
	 */
	public void setIds(String ids) {
        if (PatchDispatcher.getPatch(792, 2) != null) {
            PatchDispatcher.getPatch(792, 2).dispatch(2, new Object[]{ids}, this);
        } else {
            Ids = ids;
        }
	}
	public String getLevel() {
        if (PatchDispatcher.getPatch(792, 3) != null) {
            return (String) PatchDispatcher.getPatch(792, 3).dispatch(3, new Object[0], this);
        }
		return Level;
	}
	public void setLevel(String level) {
        if (PatchDispatcher.getPatch(792, 4) != null) {
            PatchDispatcher.getPatch(792, 4).dispatch(4, new Object[]{level}, this);
        } else {
            Level = level;
        }
	}
	/**
	 * Index 5 belongs to this getter; the first key, 792, is the same for every accessor in this
	 * class.
	 */
	public String getLevel4Useing() {
        if (PatchDispatcher.getPatch(792, 5) != null) {
            return (String) PatchDispatcher.getPatch(792, 5).dispatch(5, new Object[0], this);
        }
		return Level4Useing;
	}
	public void setLevel4Useing(String level4Useing) {
        if (PatchDispatcher.getPatch(792, 6) != null) {
            PatchDispatcher.getPatch(792, 6).dispatch(6, new Object[]{level4Useing}, this);
        } else {
            Level4Useing = level4Useing;
        }
	}
	public String getName() {
        if (PatchDispatcher.getPatch(792, 7) != null) {
            return (String) PatchDispatcher.getPatch(792, 7).dispatch(7, new Object[0], this);
        }
		return Name;
	}
	public void setName(String name) {
        if (PatchDispatcher.getPatch(792, 8) != null) {
            PatchDispatcher.getPatch(792, 8).dispatch(8, new Object[]{name}, this);
        } else {
            Name = name;
        }
	}
	public String getNames() {
        if (PatchDispatcher.getPatch(792, 9) != null) {
            return (String) PatchDispatcher.getPatch(792, 9).dispatch(9, new Object[0], this);
        }
		return Names;
	}
	public void setNames(String names) {
        if (PatchDispatcher.getPatch(792, 10) != null) {
            PatchDispatcher.getPatch(792, 10).dispatch(10, new Object[]{names}, this);
        } else {
            Names = names;
        }
	}
	public String getNotvalid() {
        if (PatchDispatcher.getPatch(792, 11) != null) {
            return (String) PatchDispatcher.getPatch(792, 11).dispatch(11, new Object[0], this);
        }
		return Notvalid;
	}
	public void setNotvalid(String notvalid) {
        if (PatchDispatcher.getPatch(792, 12) != null) {
            PatchDispatcher.getPatch(792, 12).dispatch(12, new Object[]{notvalid}, this);
        } else {
            Notvalid = notvalid;
        }
	}
	public String getPid() {
        if (PatchDispatcher.getPatch(792, 13) != null) {
            return (String) PatchDispatcher.getPatch(792, 13).dispatch(13, new Object[0], this);
        }
		return Pid;
	}
	public void setPid(String pid) {
        if (PatchDispatcher.getPatch(792, 14) != null) {
            PatchDispatcher.getPatch(792, 14).dispatch(14, new Object[]{pid}, this);
        } else {
            Pid = pid;
        }
	}
	public String getTid() {
        if (PatchDispatcher.getPatch(792, 15) != null) {
            return (String) PatchDispatcher.getPatch(792, 15).dispatch(15, new Object[0], this);
        }
		return Tid;
	}
	public void setTid(String tid) {
        if (PatchDispatcher.getPatch(792, 16) != null) {
            PatchDispatcher.getPatch(792, 16).dispatch(16, new Object[]{tid}, this);
        } else {
            Tid = tid;
        }
	}
	/**
	 * Static, so dispatch receives null instead of an instance, and its result is unboxed from
	 * Long, which throws NullPointerException if the patch returns null.
	 */
	public static long getSerialversionuid() {
        if (PatchDispatcher.getPatch(792, 17) != null) {
            return ((Long) PatchDispatcher.getPatch(792, 17).dispatch(17, new Object[0], null)).longValue();
        }
		return serialVersionUID;
	}
	
	
	

}
