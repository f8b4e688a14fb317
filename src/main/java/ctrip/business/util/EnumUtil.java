/*
 * Helpers that treat IEnum values as bit flags. They test whether a stored int contains a flag,
 * and find a constant by its value. They split an int into its power-of-two parts and map those to
 * constants, and OR constants back into one int.
 */
package ctrip.business.util;

import ctrip.business.enumclass.IEnum;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class EnumUtil {
	public static boolean isContainEnum(int dbStoredValue, IEnum enumValue){
		// True when every bit of the flag is set. With stored 5 (binary 101), flag 4 gives 5 & 4 =
		// 4, so true. Flag 2 gives 0, so false. A flag of 0 always matches.
		return (dbStoredValue & enumValue.getValue()) == enumValue.getValue();
	}
	
	public static IEnum getEnumByValue(int value, Class<?> enumClassName) {
		if (enumClassName.isEnum()) {
			try {
				// This is a linear scan and the first constant with a matching value wins. A class
				// that is not an enum returns null.
				for (Object obj : EnumSet.allOf(enumClassName.asSubclass(Enum.class))) {
					IEnum e = (IEnum) obj;
					if (e.getValue() == value)
						return e;
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		return null;
	}
	
	public static IEnum[] getEnumArrByValue(int valueIn, Class<?> enumClassName) {
		IEnum[] result = null;
		if (enumClassName.isEnum()) {
			// For example, 6 splits into [2, 4], and each value is looked up separately. Values
			// with no matching constant are dropped.
			List<Integer> valueList = to2nValueList(valueIn);
			List<IEnum> enumList = new ArrayList<IEnum>();
			IEnum tmp1;
			for(int i = 0; i < valueList.size(); i++){
				tmp1 = getEnumByValue(valueList.get(i), enumClassName);
				if(tmp1 != null){
					enumList.add(tmp1);
				}
			}
			
			// The array's runtime type is the enum class itself, so callers can cast it to the
			// concrete enum array. A non-enum class gives null.
			result = (IEnum[]) Array.newInstance(enumClassName, enumList.size());

			for(int i = 0; i < result.length; i++){
				result[i] = enumList.get(i);
			}
		}
		
		return result;
	}
	
	public static List<Integer> to2nValueList(int valueIn){
    	String inValueStr = Integer.toBinaryString(valueIn);
    	
		// The string is reversed so that index i holds the bit worth 2^i. For example, 6 becomes
		// "110", reversed to "011", which yields [2, 4].
		return to2nValueFrom10BinaryStr(new StringBuffer(inValueStr).reverse().toString());
	}
    
    private static List<Integer> to2nValueFrom10BinaryStr(String valueIn){
    	String input10BinaryStr = valueIn;
    	List<Integer> valueIntArr = new ArrayList<Integer>(10);
    	for(int i = 0; i < input10BinaryStr.length(); i++){//2的幂从低到高 即从左到右
    		int tmp = Integer.parseInt("" + input10BinaryStr.charAt(i));
    		if(tmp == 1){
    			valueIntArr.add((int)Math.pow(2, i));
    		}
    	}
    	
    	return valueIntArr;
    }

	/**
	 * This is the inverse of getEnumArrByValue: {2, 4} gives 6. A null array gives 0.
	 */
	public static int serialzeEnumArrayToInt(IEnum[] paras){
		int result = 0;
		
		if(paras != null){
			for (IEnum iEnum : paras) {
				result = result | iEnum.getValue();
			}
		}

		return result;
	}
    

}
