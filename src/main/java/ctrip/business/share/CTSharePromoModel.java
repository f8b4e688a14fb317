/*
 * Holds the promo details attached to a share and splits a comma-separated biz code string into a
 * list. Null or empty input gives null, and the list is the fixed-size view Arrays.asList gives
 * over the split array.
 */
package ctrip.business.share;

import ctrip.foundation.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CTSharePromoModel implements Serializable{

    public String promoID;
    public String shareBoxImg;
    public String shareBoxNote;
    public String shareLayerImg;
    public List<String> bizCodeList;

    public List<String> getBizCodesList(String bizCodes) {
        if (!StringUtil.emptyOrNull(bizCodes)) {
            String[] bizArray = bizCodes.split(",");
            if (bizArray != null) {
                return Arrays.asList(bizArray);
            }
        }
        return null;
    }
}
