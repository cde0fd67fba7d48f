/*
 * String names of the bridge handlers that the editor page calls into the app by. The string
 * values, not the constant names, are what the page calls, so changing a value cuts off that
 * handler.
 */
package com.lanvaza.thoughts.webview;

/**
 * Names under which the editor page calls the app's bridge handlers.
 */
final class HandlerName {

    static final String LOGGER = "logger";
    static final String EDITOR_SAVE_STATUS_DID_CHANGE = "editorSaveStatusDidChange";
    static final String EDITOR_STATE_DID_CHANGE = "editorStateDidChange";
    static final String CHILD_NODE_CLICKED = "childNodeClicked";
    static final String SECTION_PREVIEW = "sectionPreview";
    static final String RELATION_NODE_CLICKED = "relationNodeClicked";
    static final String RESOURCE_LOADING_STATUS_DID_CHANGE = "resourceLoadingStatusDidChange";
    static final String DATE_PICKER_CLICKED = "datePickerClicked";
    static final String CHANGE_DEVICE_ORIENTATION = "changeDeviceOrientation";

    /**
     * A private constructor keeps this constants-only holder from being created elsewhere.
     */
    private HandlerName() {
    }
}
