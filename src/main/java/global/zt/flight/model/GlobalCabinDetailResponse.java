package global.zt.flight.model;

import java.io.Serializable;

public class GlobalCabinDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
