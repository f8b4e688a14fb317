/*
 * A serializable tag with public id and name strings and no accessors.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class SpecialFlightTicketTagInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
}
