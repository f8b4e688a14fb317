/*
 * Declares a single callback that delivers one String result.
 */
package com.zt.train.uc;

public interface TextCallback {
     public void onResult(String result);
}
