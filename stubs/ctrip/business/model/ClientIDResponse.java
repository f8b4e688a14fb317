// Stand-in for the maker's client-id service response of the socket protocol.
package ctrip.business.model;

import ctrip.business.CtripBusinessBean;

public class ClientIDResponse extends CtripBusinessBean {

    private static final long serialVersionUID = 1L;

    public String clientID = "";
}
