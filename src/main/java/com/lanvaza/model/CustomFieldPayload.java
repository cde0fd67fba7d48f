/*
 * Holds three boolean options for a custom field, read and written through final accessors;
 * CustomField keeps one as its nullable payload.
 */
package com.lanvaza.model;

import java.io.Serializable;

public final class CustomFieldPayload implements Serializable {

    /**
     * Each flag defaults to false until set, as Java boolean fields do.
     */
    private boolean multiSelect;

    private boolean disableLinkFromWork;

    private boolean disableDirectUpload;

    public final boolean getMultiSelect() {
        return multiSelect;
    }

    public final void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public final boolean getDisableLinkFromWork() {
        return disableLinkFromWork;
    }

    public final void setDisableLinkFromWork(boolean disableLinkFromWork) {
        this.disableLinkFromWork = disableLinkFromWork;
    }

    public final boolean getDisableDirectUpload() {
        return disableDirectUpload;
    }

    public final void setDisableDirectUpload(boolean disableDirectUpload) {
        this.disableDirectUpload = disableDirectUpload;
    }
}
