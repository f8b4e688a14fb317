// Stand-in for the maker's business SDK bean: base of the request and response beans of the socket services.
package ctrip.business;

import java.io.Serializable;

public class CtripBusinessBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String realServiceCode = "";
    private String charsetName = "";
    private String jsonBody = "";

    /**
     * The service code the bean is sent to.
     */
    public String getRealServiceCode() {
        return realServiceCode;
    }

    public void setRealServiceCode(String realServiceCode) {
        this.realServiceCode = realServiceCode;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * The bean as JSON text, for the JSON codings of the socket protocol.
     */
    public String getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    @Override
    public CtripBusinessBean clone() throws CloneNotSupportedException {
        return (CtripBusinessBean) super.clone();
    }
}
