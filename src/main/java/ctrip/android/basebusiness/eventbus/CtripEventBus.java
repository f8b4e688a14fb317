package ctrip.android.basebusiness.eventbus;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * <p>包装 {@link EventBus} 的 <code>CtripEventBus</code> 类, 提供获取 {@link EventBus} 实例的方法，
 * 并支持向订阅方传递事件的方法。<p/>
 * <p>
 * <pre>
 *     例：
 *     1. 增加事件类。用于订阅、发送和响应事件:
 * </pre>
 * </p>
 * <p>
 * <pre>
 *     {@code
 *     //增加 MessageEvent 类，判断 getTag() 为 "1"
 *     public class MessageEvent {
 *          private String tag;
 *          private Object data;
 *          public String getTag() {
 *              return tag;
 *          }
 *          public void setTag(String tag) {
 *              this.tag = tag;
 *          }
 *          public Object getData() {
 *              return data;
 *          }
 *          public void setData(Object data) {
 *              this.data = data;
 *          }
 *     }
 *     }
 * </pre>
 * </p>
 * <p>
 * <pre>
 *     2. 注册订阅:
 *     {@code
 *       //onCreate 中注册订阅:
 *       CtripEventBus.init(null);
 *       CtripEventBus.register(this);
 *       //onDestroy 中解除注册订阅:
 *       CtripEventBus.unregister(this);
 *       //注册后用如下方法进行响应:
 *          @Subscribe
 *          public void onEvent(MessageEvent event) {
 *              if("1".equals(event.getTag())){
 *                  List<HotelVEntity> list = (List<HotelVEntity>) event.getData();
 *                  if (null != list) {
 *                      adapter.update(list);
 *                  }
 *              }
 *          }
 *     }
 * </pre>
 * </p>
 * <p>
 * <pre>
 *     3. 发送事件
 *     {@code
 *        MessageEvent messageEvent = new MessageEvent();
 *        messageEvent.setTag("1");
 *        messageEvent.setData(list);
 *        CtripEventBus.postOnUiThread(messageEvent);
 *     }
 * </pre>
 * </p>
 */
public class CtripEventBus {

  /**
   * Built once, lazily. Later init calls, and the indexes passed with them, are ignored once it
   * exists.
   */
  private static volatile EventBus eventBus;

  private static EventBus getEventBus() {
    if (eventBus == null) {
      init(null);
    }
    return eventBus;
  }

  public static synchronized void init(List<SubscriberInfoIndex> subscriberInfoIndices) {
    if (eventBus == null) {
      // Without event inheritance, subscribers get only events of the exact posted class, never a
      // supertype or interface match.
      EventBusBuilder eventBusBuilder = EventBus.builder().eventInheritance(false);
      if (subscriberInfoIndices != null) {
        for (SubscriberInfoIndex subscriberInfoIndex : subscriberInfoIndices) {
          if (subscriberInfoIndex != null)
            eventBusBuilder.addIndex(subscriberInfoIndex);
        }
      }
      // Subscriber exceptions are rethrown only in the test environment; elsewhere EventBus
      // handles them itself.
      eventBus = eventBusBuilder.throwSubscriberException(Env.isTestEnv()).build();
    }
  }

  /**
   * 注册订阅，用于订阅消息
   */
  public static void register(Object object) {
    // The isRegistered check keeps a repeat register from reaching EventBus. Any other register
    // failure is logged, not thrown.
    try {
      if (object != null && !getEventBus().isRegistered(object))
        getEventBus().register(object);
    } catch (Exception e) {
      LogUtil.e("EventBus register error", e);
    }
  }

  /**
   * 解除注册订阅
   */
  public static void unregister(Object object) {
    // Objects that were never registered, or are null, are skipped.
    if (object != null && getEventBus().isRegistered(object))
      getEventBus().unregister(object);
  }

  /**
   * Null events are dropped before scheduling. Non-null events are posted from the UI thread, so
   * POSTING-mode subscribers run there.
   */
  public static void postOnUiThread(final Object event) {
    if (event != null) {
      ThreadUtils.runOnUiThread(new Runnable() {
        @Override public void run() {
          post(event);
        }
      });
    }
  }

  /**
   * 发布事件
   */
  public static void post(Object event) {
    if (event != null) {
      getEventBus().post(event);
    }
  }
}
