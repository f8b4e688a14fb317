// Stand-in for the maker's socket protocol head extension: one key-value pair carried in the message head.
package ctrip.business.model.header;

import ctrip.business.CtripBusinessBean;

public class Extention extends CtripBusinessBean {

    private static final long serialVersionUID = 1L;

    public String Key = "";
    public String Value = "";
}
