/*
 * Request fields for a special-price ticket search; sort starts at 1, the other numbers at 0.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class SpecialFlightTicketReq implements Serializable{
	private static final long serialVersionUID = -6488877412458900182L;

	public String depCode;
	public int searchPoiType;
	public int segmentType;
	public int sort = 1;
}
