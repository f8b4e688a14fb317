// Stand-in for the maker's client-id service request of the socket protocol.
package ctrip.business.model;

import ctrip.business.CtripBusinessBean;

public class ClientIDRequest extends CtripBusinessBean {

    private static final long serialVersionUID = 1L;

    public String deviceID = "";

    public ClientIDRequest() {
        setRealServiceCode("95000101");
    }
}
