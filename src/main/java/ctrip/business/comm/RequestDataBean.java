package ctrip.business.comm;

/**
 * The bytes of a built request: its parts and the whole message sent on the socket.
 */
public class RequestDataBean {

    /** The message number, the build time in milliseconds. */
    public long serialNumber;
    public byte[] head;
    public byte[] body;
    /** 1 gzip only, 2 gzip then coded. */
    public int dataHandleType;
    public byte[] headPrefix;
    public byte[] headAndBody;
    /** headPrefix followed by headAndBody. */
    public byte[] totelData;
    public String charsetName;
}
