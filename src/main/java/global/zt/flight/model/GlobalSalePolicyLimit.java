/*
 * A serializable model that declares no fields besides its serialVersionUID.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalSalePolicyLimit implements Serializable {
    private static final long serialVersionUID = 1L;
}
