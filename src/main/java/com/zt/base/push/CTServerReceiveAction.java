/*
 * Single-method callback that receives the ServerPushMessage to act on.
 */
package com.zt.base.push;

import ctrip.android.serverpush.ServerPushMessage;

/**
 * 收到服务端推送消息后执行的动作
 */
public interface CTServerReceiveAction {

    void runAction(ServerPushMessage serverPushMessage);
}
