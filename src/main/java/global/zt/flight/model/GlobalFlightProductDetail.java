/*
 * A serializable wrapper around a list of FlightPolicy entries. The list is stored and returned as
 * the same reference and may be null.
 */
package global.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class GlobalFlightProductDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FlightPolicy> policyInfoList;

    public List<FlightPolicy> getPolicyInfoList() {
        return policyInfoList;
    }

    public void setPolicyInfoList(List<FlightPolicy> policyInfoList) {
        this.policyInfoList = policyInfoList;
    }
}
