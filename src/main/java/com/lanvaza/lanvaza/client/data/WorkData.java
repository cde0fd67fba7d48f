package com.lanvaza.lanvaza.client.data;

/**
 * The old client's WorkData: the same JSON as com.lanvaza.model.request.WorkData, which it extends.
 */
public class WorkData extends com.lanvaza.model.request.WorkData {

    public WorkData(com.lanvaza.model.request.WorkData workData) {
        super(workData);
    }

    public WorkData() {
        super();
    }
}
