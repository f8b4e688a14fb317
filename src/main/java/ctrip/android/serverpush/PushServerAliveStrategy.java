/*
 * Ties the push connection's life to app and device state. register stores the connection, listens
 * for foreground and background changes, and registers a receiver for connectivity changes and
 * screen-on. Coming to the foreground turns reconnect back on and verifies the link. Going to the
 * background schedules a check one minute later; if the app is still in the background, the
 * connection is dropped on ConnectionExcuteService, reconnect is disabled, and isCloseNormal is
 * set so that broadcasts are ignored until the next foreground. isBackground is volatile because
 * the main handler and the connection thread both read it.
 */
package ctrip.android.serverpush;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PushServerAliveStrategy {


    private final String ACTION_NET_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private PushServerConnection pushServerConnection;
    /**
     * The first connectivity broadcast received only sets this flag; reconnects happen from the
     * second broadcast on.
     */
    private boolean isOnce = false;

    private volatile boolean isBackground = false;
    private boolean isCloseNormal = false;//前后台切换时，正常关闭连接

    public void register(Context context, final PushServerConnection pushServerConnection) {

        this.pushServerConnection = pushServerConnection;


        // The context must be the Application itself, otherwise the cast throws.
        ApplicationState.init((Application) context).addListener(new ApplicationState.Listener() {
            @Override
            public void onBecameForeground() {

                isBackground = false;
                isCloseNormal = false;
                if (PushServerAliveStrategy.this.pushServerConnection != null) {
                    PushServerAliveStrategy.this.pushServerConnection.enableReconnect();
                    PushServerAliveStrategy.this.pushServerConnection.verify();
                }
            }

            @Override
            public void onBecameBackground() {
                isBackground = true;
                // If no application state or handler is available, no delayed disconnect is
                // scheduled.
                if (ApplicationState.get() != null && ApplicationState.get().getHandler() != null) {
                    ApplicationState.get().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 退到后台一分钟后仍在后台，则断开长连接并停止重连
                            if (isBackground) {

                                ConnectionExcuteService.instance.runOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isBackground is checked again on the connection thread,
                                        // because the app may have come back to the foreground
                                        // after the task was posted.
                                        if (isBackground && PushServerAliveStrategy.this.pushServerConnection != null) {
                                            PushServerAliveStrategy.this.pushServerConnection.disconnect();
                                            PushServerAliveStrategy.this.pushServerConnection.disableReconnect();
                                            isCloseNormal = true;
                                        }
                                    }
                                });

                            }
                        }
                    }, 1 * 60 * 1000);
                }
            }
        });


        BroadcastReceiver receiver = new AliveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NET_CHANGE);//网络
        filter.addAction(Intent.ACTION_SCREEN_ON);//屏幕亮
        context.registerReceiver(receiver, filter);
    }

    /**
     * 网络改变触发
     */
    private void onNetworkChanage() {
        if (pushServerConnection != null) {
            if (isOnce) {
                pushServerConnection.reconnect();
            }
        }
        isOnce = true;
    }

    /**
     * 屏幕亮起后的保活策略
     */
    private void onScreen() {
        if (pushServerConnection != null) {
            pushServerConnection.verify();
        }
    }


    private class AliveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // After a normal background close, screen and network events leave the connection
                // down until onBecameForeground clears the flag.
                if (!isCloseNormal) {
                    onScreen();
                }
            } else if (ACTION_NET_CHANGE.equals(intent.getAction())) {
                if (!isCloseNormal) {
                    onNetworkChanage();
                }
            }
        }
    }
}
