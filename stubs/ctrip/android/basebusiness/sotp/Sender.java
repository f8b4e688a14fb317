// Stand-in for the SOTP framework's Sender base: makes a result token and runs request chains on the ThreadPool.
package ctrip.android.basebusiness.sotp;

import java.util.UUID;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.business.BusinessRequestEntity;

public class Sender {
    public static SenderResultModel createSenderResult(String tag) {
        return new SenderResultModel(tag + "_" + UUID.randomUUID().toString(), true);
    }

    public void senderService(SenderResultModel result, SenderCallBack callBack, BusinessRequestEntity... requestEntities) {
        SenderTask task = new SenderTask(false, result.getToken(), callBack, requestEntities);
        ThreadPool.getInstance().executeSenderTask(result.getToken(), task, true);
    }
}
