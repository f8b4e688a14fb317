/*
 * Holds the parameters of an order-detail recommendation request as a serializable bean of eight
 * fields, exposed through getter/setter pairs plus toString. Every method first asks
 * PatchDispatcher.getPatch for the pair (2084, n), where n is that method's own index from 1 to
 * 17. When that returns non-null, the call goes to dispatch with the same index, the arguments
 * boxed into an Object array, and this, and the stored field is neither read nor written. Only
 * when no patch is returned does the method fall back to plain field access.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 订单详情推荐请求参数
 */
public class OrderDetailRecommendRequest implements Serializable {

	/**
	 * Fixed stream version id; changing it makes instances serialized under the current value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -4210767797022241131L;

	/**
	 * Primitive, so it reads 0 until set, while the String fields below stay null until their
	 * setters run.
	 */
	private int fromPage;
	private String requestType;
	private String departName;
	private String arriveName;
	private String departCode;
	private String arriveCode;
	private String departDateTime;
	private String arriveDateTime;

	public int getFromPage() {
        // getPatch is called twice, once to test and once to dispatch, so the result comes from
        // whatever the second call returns. The dispatched value must be an Integer, since a null
        // would throw NullPointerException when intValue unboxes it.
        if (PatchDispatcher.getPatch(2084, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(2084, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        if (PatchDispatcher.getPatch(2084, 2) != null) {
            // The int argument is boxed as an Integer to fit the Object array; dispatch's return
            // value is ignored and the field is left untouched.
            PatchDispatcher.getPatch(2084, 2).dispatch(2, new Object[]{new Integer(fromPage)}, this);
        } else {
            this.fromPage = fromPage;
        }
    }

	public String getRequestType() {
        if (PatchDispatcher.getPatch(2084, 3) != null) {
            return (String) PatchDispatcher.getPatch(2084, 3).dispatch(3, new Object[0], this);
        }
        return requestType;
    }

	public void setRequestType(String requestType) {
        if (PatchDispatcher.getPatch(2084, 4) != null) {
            PatchDispatcher.getPatch(2084, 4).dispatch(4, new Object[]{requestType}, this);
            // The early return leaves the field unchanged whenever a patch handles the call, with
            // the same effect as the else branch in setFromPage.
            return;
        }
        this.requestType = requestType;
    }

	public String getDepartName() {
        if (PatchDispatcher.getPatch(2084, 5) != null) {
            return (String) PatchDispatcher.getPatch(2084, 5).dispatch(5, new Object[0], this);
        }
        // Returns the field as stored, null if setDepartName was never called and no patch
        // intervenes.
        return departName;
    }

	public void setDepartName(String departName) {
        if (PatchDispatcher.getPatch(2084, 6) != null) {
            PatchDispatcher.getPatch(2084, 6).dispatch(6, new Object[]{departName}, this);
            return;
        }
        this.departName = departName;
    }

	public String getArriveName() {
        if (PatchDispatcher.getPatch(2084, 7) != null) {
            return (String) PatchDispatcher.getPatch(2084, 7).dispatch(7, new Object[0], this);
        }
        return arriveName;
    }

	public void setArriveName(String arriveName) {
        if (PatchDispatcher.getPatch(2084, 8) != null) {
            PatchDispatcher.getPatch(2084, 8).dispatch(8, new Object[]{arriveName}, this);
            return;
        }
        this.arriveName = arriveName;
    }

	public String getDepartDateTime() {
        if (PatchDispatcher.getPatch(2084, 9) != null) {
            return (String) PatchDispatcher.getPatch(2084, 9).dispatch(9, new Object[0], this);
        }
        return departDateTime;
    }

	public void setDepartDateTime(String departDateTime) {
        if (PatchDispatcher.getPatch(2084, 10) != null) {
            PatchDispatcher.getPatch(2084, 10).dispatch(10, new Object[]{departDateTime}, this);
            return;
        }
        this.departDateTime = departDateTime;
    }

	public String getArriveDateTime() {
        if (PatchDispatcher.getPatch(2084, 11) != null) {
            return (String) PatchDispatcher.getPatch(2084, 11).dispatch(11, new Object[0], this);
        }
        return arriveDateTime;
    }

	public void setArriveDateTime(String arriveDateTime) {
        if (PatchDispatcher.getPatch(2084, 12) != null) {
            PatchDispatcher.getPatch(2084, 12).dispatch(12, new Object[]{arriveDateTime}, this);
            return;
        }
        this.arriveDateTime = arriveDateTime;
    }

	public String getDepartCode() {
        if (PatchDispatcher.getPatch(2084, 13) != null) {
            // Indices are assigned in method order, so the code pair takes 13 to 16 even though
            // its fields are declared before the date-time fields.
            return (String) PatchDispatcher.getPatch(2084, 13).dispatch(13, new Object[0], this);
        }
        return departCode;
    }

	public void setDepartCode(String departCode) {
        if (PatchDispatcher.getPatch(2084, 14) != null) {
            PatchDispatcher.getPatch(2084, 14).dispatch(14, new Object[]{departCode}, this);
            return;
        }
        this.departCode = departCode;
    }

	public String getArriveCode() {
        if (PatchDispatcher.getPatch(2084, 15) != null) {
            return (String) PatchDispatcher.getPatch(2084, 15).dispatch(15, new Object[0], this);
        }
        return arriveCode;
    }

	public void setArriveCode(String arriveCode) {
        if (PatchDispatcher.getPatch(2084, 16) != null) {
            PatchDispatcher.getPatch(2084, 16).dispatch(16, new Object[]{arriveCode}, this);
            return;
        }
        this.arriveCode = arriveCode;
    }

	@Override
	public String toString() {
        // Index 17 follows the sixteen accessor indices and is the last one this class uses.
        if (PatchDispatcher.getPatch(2084, 17) != null) {
            return (String) PatchDispatcher.getPatch(2084, 17).dispatch(17, new Object[0], this);
        }
        // String concatenation prints null for any unset String field, and fromPage, listed last,
        // prints 0 when unset. The fields appear here in a different order from their
        // declarations.
        return "OrderDetailRecommendRequest{" +
                "requestType='" + requestType + '\'' +
                ", departName='" + departName + '\'' +
                ", arriveName='" + arriveName + '\'' +
                ", departCode='" + departCode + '\'' +
                ", arriveCode='" + arriveCode + '\'' +
                ", departDateTime='" + departDateTime + '\'' +
                ", arriveDateTime='" + arriveDateTime + '\'' +
                ", fromPage=" + fromPage +
                '}';
    }
}
