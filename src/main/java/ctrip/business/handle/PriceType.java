/*
 * A money amount kept as a long count of hundredths, with in-place arithmetic and a decimal text
 * form for display.
 */
package ctrip.business.handle;

import ctrip.business.CtripBusinessBean;

import java.math.BigDecimal;

public class PriceType extends CtripBusinessBean{

	private static final long serialVersionUID = 1L;
	public long priceValue;
	
	public PriceType(){

		priceValue = 0;
	}
	
	/**
	 *  单位分，百分元
	 */
	public PriceType(long v) {
		priceValue = v;
	}
	
	public String getPriceValueForDisplay(){
        
		BigDecimal priceValueB = new BigDecimal(priceValue);
		BigDecimal priceValue_100 = new BigDecimal(100);
        // Dividing by 100 always ends exactly, so no rounding mode is needed: 12345 gives
        // "123.45", 150 gives "1.5" and 100 gives "1".
        BigDecimal divide = priceValueB.divide(priceValue_100);
        
		return divide.toString();
        
	}
	
	public void add(PriceType other) {
		// Changes this object in place and only reads other.
		priceValue = priceValue + other.priceValue;
	}
	
	public void subtract(PriceType other) {
		priceValue = priceValue - other.priceValue;
	}
	
	public void multiply(PriceType other) {
		// Multiplies the raw hundredths of both values, so 200 times 300 gives 60000.
		priceValue = priceValue * other.priceValue;
	}
	
	public void multiply(int other) {
		priceValue = priceValue * other;
	}
}
