/*
 * Serializable description of a station: name, address, phone, two pairs of X/Y coordinates and a
 * service time range, all kept as strings. Each public field has a getter and setter that first
 * ask PatchDispatcher for a patch under (798, n), with getters on odd n from 1 to 15 and setters
 * on the next even n. When a patch is found, its dispatch is used in place of the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusFromStationV2 implements Serializable{
	/**
	 * Java serialization compares this value on read; changing it makes instances serialized
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Public fields can be set directly, which bypasses the setters and any patch behind them.
	 */
	public String name;
	public String address;
	public String telPhone;
	/**
	 * Coordinates are stored as text and are not parsed or validated here; the amap and baidu
	 * pairs are separate fields with no conversion between them.
	 */
	public String amapX;
	public String amapY;
	public String baiduX;
	public String baiduY;
	/**
	 * Holds the range as a single string; no start or end is split out.
	 */
	public String serviceTimeRange;
	
	
	public String getName() {
        if (PatchDispatcher.getPatch(798, 1) != null) {
            return (String) PatchDispatcher.getPatch(798, 1).dispatch(1, new Object[0], this);
        }
		return name;
	}
	public void setName(String name) {
        if (PatchDispatcher.getPatch(798, 2) != null) {
            PatchDispatcher.getPatch(798, 2).dispatch(2, new Object[]{name}, this);
        } else {
            this.name = name;
        }
	}
	public String getAddress() {
        if (PatchDispatcher.getPatch(798, 3) != null) {
            return (String) PatchDispatcher.getPatch(798, 3).dispatch(3, new Object[0], this);
        }
		return address;
	}
	public void setAddress(String address) {
        if (PatchDispatcher.getPatch(798, 4) != null) {
            PatchDispatcher.getPatch(798, 4).dispatch(4, new Object[]{address}, this);
        } else {
            this.address = address;
        }
	}
	public String getTelPhone() {
        if (PatchDispatcher.getPatch(798, 5) != null) {
            return (String) PatchDispatcher.getPatch(798, 5).dispatch(5, new Object[0], this);
        }
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
        if (PatchDispatcher.getPatch(798, 6) != null) {
            PatchDispatcher.getPatch(798, 6).dispatch(6, new Object[]{telPhone}, this);
        } else {
            this.telPhone = telPhone;
        }
	}
	/**
	 * amapX and amapY have separate setters, so setting one coordinate leaves the other unchanged.
	 */
	public String getAmapX() {
        if (PatchDispatcher.getPatch(798, 7) != null) {
            return (String) PatchDispatcher.getPatch(798, 7).dispatch(7, new Object[0], this);
        }
		return amapX;
	}
	public void setAmapX(String amapX) {
        if (PatchDispatcher.getPatch(798, 8) != null) {
            PatchDispatcher.getPatch(798, 8).dispatch(8, new Object[]{amapX}, this);
        } else {
            this.amapX = amapX;
        }
	}
	public String getAmapY() {
        if (PatchDispatcher.getPatch(798, 9) != null) {
            return (String) PatchDispatcher.getPatch(798, 9).dispatch(9, new Object[0], this);
        }
		return amapY;
	}
	public void setAmapY(String amapY) {
        if (PatchDispatcher.getPatch(798, 10) != null) {
            PatchDispatcher.getPatch(798, 10).dispatch(10, new Object[]{amapY}, this);
        } else {
            this.amapY = amapY;
        }
	}
	public String getBaiduX() {
        if (PatchDispatcher.getPatch(798, 11) != null) {
            return (String) PatchDispatcher.getPatch(798, 11).dispatch(11, new Object[0], this);
        }
		return baiduX;
	}
	public void setBaiduX(String baiduX) {
        if (PatchDispatcher.getPatch(798, 12) != null) {
            PatchDispatcher.getPatch(798, 12).dispatch(12, new Object[]{baiduX}, this);
        } else {
            this.baiduX = baiduX;
        }
	}
	/**
	 * With no patch, null is returned if baiduY was never set.
	 */
	public String getBaiduY() {
        if (PatchDispatcher.getPatch(798, 13) != null) {
            return (String) PatchDispatcher.getPatch(798, 13).dispatch(13, new Object[0], this);
        }
		return baiduY;
	}
	public void setBaiduY(String baiduY) {
        if (PatchDispatcher.getPatch(798, 14) != null) {
            PatchDispatcher.getPatch(798, 14).dispatch(14, new Object[]{baiduY}, this);
        } else {
            this.baiduY = baiduY;
        }
	}
	public String getServiceTimeRange() {
        if (PatchDispatcher.getPatch(798, 15) != null) {
            return (String) PatchDispatcher.getPatch(798, 15).dispatch(15, new Object[0], this);
        }
		return serviceTimeRange;
	}
	/**
	 * Index 16 is the last one used in this class; when a patch handles the call, serviceTimeRange
	 * is not assigned here.
	 */
	public void setServiceTimeRange(String serviceTimeRange) {
        if (PatchDispatcher.getPatch(798, 16) != null) {
            PatchDispatcher.getPatch(798, 16).dispatch(16, new Object[]{serviceTimeRange}, this);
        } else {
            this.serviceTimeRange = serviceTimeRange;
        }
	}

}
