/*
 * Adds a list of integer task ids and an integer type to the common fields. The list must be an
 * ArrayList and stays null until set.
 */
package com.fenvator.hgzs.android.request;

import java.util.ArrayList;

/**
 * 任务上报
 */
public class SendTaskRequest extends BaseRequest {

    private ArrayList<Integer> taskIds;

    private Integer type;

    public ArrayList<Integer> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(ArrayList<Integer> taskIds) {
        this.taskIds = taskIds;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
