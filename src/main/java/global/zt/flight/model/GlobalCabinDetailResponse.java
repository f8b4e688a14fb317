package global.zt.flight.model;

import java.io.Serializable;

public class GlobalCabinDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The checked product as it is now: fare, taxes and seats left. */
    private FlightPolicy policyInfo;

    public FlightPolicy getPolicyInfo() {
        return policyInfo;
    }

    public void setPolicyInfo(FlightPolicy policyInfo) {
        this.policyInfo = policyInfo;
    }
}
