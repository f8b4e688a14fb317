/*
 * Adds nothing to the inherited WXCallbackActivity; all its behavior comes from that class.
 */
package com.weltarex.bus.ark.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
