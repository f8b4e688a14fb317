/*
 * Holds one area record of a province, city and county hierarchy as plain string properties, and
 * is Serializable. CityPicker groups records by Level and Pid and looks children up by Tid. Every
 * accessor first asks PatchDispatcher for a patch under the pair (2871, n). If one is returned,
 * the call is handed to its dispatch with the arguments and the instance; otherwise the field is
 * read or written directly.
 */
package com.zt.base.widget.citypicker;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class AreaModel implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay compatible while this value is unchanged;
	 * getSerialversionuid exposes it.
	 */
	private static final long serialVersionUID = 1L;

	private String Ids;

	/**
	 * CityPicker.setAddressinfo compares this with "1", "2" and "3" to file the record as
	 * province, city or county; a record with any other value is skipped. A null value makes that
	 * equals call throw.
	 */
	private String Level;

	private String Level4Useing;

	private String Name;

	private String Names;

	private String Notvalid;

	/**
	 * Used as the map key when a city or county is grouped, so all children of one parent share a
	 * list.
	 */
	private String Pid;

	/**
	 * CityPicker looks up a province's cities and a city's counties under this value, so a child's
	 * Pid must equal its parent's Tid for getSelectedCity and getSelectedCountry to find a list.
	 */
	private String Tid;

	/**
	 * The second number passed to getPatch matches the index given to dispatch, here 1; each
	 * accessor below uses its own index up to 17.
	 */
	public String getIds() {
        if (PatchDispatcher.getPatch(2871, 1) != null) {
            return (String) PatchDispatcher.getPatch(2871, 1).dispatch(1, new Object[0], this);
        } else {
            return Ids;
        }
    }

	public void setIds(String ids) {
        if (PatchDispatcher.getPatch(2871, 2) != null) {
            PatchDispatcher.getPatch(2871, 2).dispatch(2, new Object[]{ids}, this);
        } else {
            Ids = ids;
        }
    }

	public String getLevel() {
        if (PatchDispatcher.getPatch(2871, 3) != null) {
            return (String) PatchDispatcher.getPatch(2871, 3).dispatch(3, new Object[0], this);
        } else {
            return Level;
        }
    }

	public void setLevel(String level) {
        if (PatchDispatcher.getPatch(2871, 4) != null) {
            PatchDispatcher.getPatch(2871, 4).dispatch(4, new Object[]{level}, this);
        } else {
            Level = level;
        }
    }

	public String getLevel4Useing() {
        if (PatchDispatcher.getPatch(2871, 5) != null) {
            return (String) PatchDispatcher.getPatch(2871, 5).dispatch(5, new Object[0], this);
        } else {
            return Level4Useing;
        }
    }

	public void setLevel4Useing(String level4Useing) {
        if (PatchDispatcher.getPatch(2871, 6) != null) {
            PatchDispatcher.getPatch(2871, 6).dispatch(6, new Object[]{level4Useing}, this);
        } else {
            Level4Useing = level4Useing;
        }
    }

	public String getName() {
        if (PatchDispatcher.getPatch(2871, 7) != null) {
            return (String) PatchDispatcher.getPatch(2871, 7).dispatch(7, new Object[0], this);
        } else {
            return Name;
        }
    }

	public void setName(String name) {
        if (PatchDispatcher.getPatch(2871, 8) != null) {
            PatchDispatcher.getPatch(2871, 8).dispatch(8, new Object[]{name}, this);
        } else {
            Name = name;
        }
    }

	public String getNames() {
        if (PatchDispatcher.getPatch(2871, 9) != null) {
            return (String) PatchDispatcher.getPatch(2871, 9).dispatch(9, new Object[0], this);
        } else {
            return Names;
        }
    }

	public void setNames(String names) {
        if (PatchDispatcher.getPatch(2871, 10) != null) {
            PatchDispatcher.getPatch(2871, 10).dispatch(10, new Object[]{names}, this);
        } else {
            Names = names;
        }
    }

	public String getNotvalid() {
        if (PatchDispatcher.getPatch(2871, 11) != null) {
            return (String) PatchDispatcher.getPatch(2871, 11).dispatch(11, new Object[0], this);
        } else {
            return Notvalid;
        }
    }

	public void setNotvalid(String notvalid) {
        if (PatchDispatcher.getPatch(2871, 12) != null) {
            PatchDispatcher.getPatch(2871, 12).dispatch(12, new Object[]{notvalid}, this);
        } else {
            Notvalid = notvalid;
        }
    }

	public String getPid() {
        if (PatchDispatcher.getPatch(2871, 13) != null) {
            return (String) PatchDispatcher.getPatch(2871, 13).dispatch(13, new Object[0], this);
        } else {
            return Pid;
        }
    }

	public void setPid(String pid) {
        if (PatchDispatcher.getPatch(2871, 14) != null) {
            PatchDispatcher.getPatch(2871, 14).dispatch(14, new Object[]{pid}, this);
        } else {
            Pid = pid;
        }
    }

	public String getTid() {
        if (PatchDispatcher.getPatch(2871, 15) != null) {
            return (String) PatchDispatcher.getPatch(2871, 15).dispatch(15, new Object[0], this);
        } else {
            return Tid;
        }
    }

	public void setTid(String tid) {
        if (PatchDispatcher.getPatch(2871, 16) != null) {
            PatchDispatcher.getPatch(2871, 16).dispatch(16, new Object[]{tid}, this);
        } else {
            Tid = tid;
        }
    }

	/**
	 * The patch is dispatched with a null instance because the method is static. Its result is
	 * cast to Long and unboxed, so a patch must return a non-null Long.
	 */
	public static long getSerialversionuid() {
        if (PatchDispatcher.getPatch(2871, 17) != null) {
            return (Long) PatchDispatcher.getPatch(2871, 17).dispatch(17, new Object[0], null);
        } else {
            return serialVersionUID;
        }
    }
	
}
