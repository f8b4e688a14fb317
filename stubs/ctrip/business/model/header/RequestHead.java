// Stand-in for the maker's socket protocol version 6 request head.
package ctrip.business.model.header;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

public class RequestHead extends CtripBusinessBean {

    private static final long serialVersionUID = 1L;

    public SerializeCode serializeCode;
    public String systemCode = "";
    public String language = "";
    public String userId = "";
    public String clientId = "";
    public String clientToken = "";
    public String clientVersion = "";
    public String sourceId = "";
    public String exSourceId = "";
    public String serviceCode = "";
    public String messageNumber = "";
    public String authToken = "";
    public ArrayList<Extention> extentionList = new ArrayList<Extention>();
    public String appId = "";
}
