// Stand-in for the SOTP framework's ThreadPool: runs sender tasks in the background and hands their outcome to waiting handlers.
package ctrip.android.basebusiness.sotp;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Outcomes nobody has asked for yet; only the latest 64 are kept. */
    private final LinkedHashMap<String, ResponseModel> finished = new LinkedHashMap<String, ResponseModel>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ResponseModel> eldest) {
            return size() > 64;
        }
    };
    private final HashMap<String, List<Message>> waiting = new HashMap<>();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void executeSenderTask(final String token, final SenderTask task, boolean putResponse) {
        final boolean put = putResponse;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseModel model = task.run();
                ISOTPBusiness business = SOTPConfig.instance().getSOTPBusiness();
                if (put && business != null) {
                    business.putResponseModel(token, model);
                }
                List<Message> messages;
                synchronized (ThreadPool.this) {
                    finished.put(token, model);
                    messages = waiting.remove(token);
                }
                if (messages != null) {
                    for (Message message : messages) {
                        deliver(message, model);
                    }
                }
            }
        });
    }

    /**
     * Sends msg (obj = the ResponseModel) to its handler once the task of this token has finished.
     */
    public void getResponseModel(String token, Handler handler, Message msg) {
        msg.setTarget(handler);
        ResponseModel model;
        synchronized (this) {
            model = finished.remove(token);
            if (model == null) {
                List<Message> list = waiting.get(token);
                if (list == null) {
                    list = new ArrayList<>();
                    waiting.put(token, list);
                }
                list.add(msg);
                return;
            }
        }
        deliver(msg, model);
    }

    private void deliver(Message msg, ResponseModel model) {
        msg.obj = model;
        msg.sendToTarget();
    }
}
