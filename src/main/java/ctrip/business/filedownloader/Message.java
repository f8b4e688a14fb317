package ctrip.business.filedownloader;

/**
 * What a download task tells its call: 0 data to write, 1 the task finished, 3 an error.
 */
class Message {

    static final int TYPE_DATA = 0;
    static final int TYPE_FINISH = 1;
    static final int TYPE_ERROR = 3;

    private final int type;
    String taskId;

    Message(int type, String taskId) {
        this.type = type;
        this.taskId = taskId;
    }

    int getType() {
        return type;
    }

    String getTaskId() {
        return taskId;
    }
}
