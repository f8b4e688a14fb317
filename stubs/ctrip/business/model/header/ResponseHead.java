// Stand-in for the maker's socket protocol version 6 response head.
package ctrip.business.model.header;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

public class ResponseHead extends CtripBusinessBean {

    private static final long serialVersionUID = 1L;

    public SerializeCode serializeCode = SerializeCode.Normal;
    public int responseCode;
    public String clientToken = "";
    public String serviceCode = "";
    public String messageNumber = "";
    public String clientId = "";
    public boolean isLast = true;
    public ArrayList<Extention> extentionList = new ArrayList<Extention>();
}
