package com.calbelio.vdownloader.cloud2;

import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudTaskList.CloudTask;

/**
 * A cloud task as the cloud tab lists it: the server's task, whether its group is expanded
 * (enabled) and whether it is marked for deletion (flagged).
 */
public class TaskState {
    private final CloudTask payload;
    private boolean enabled;
    private boolean flagged;

    public TaskState(CloudTask payload, boolean enabled) {
        this.payload = payload;
        this.enabled = enabled;
    }

    public CloudTask getPayload() {
        return payload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
