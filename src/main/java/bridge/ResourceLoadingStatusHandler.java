/*
 * ThoughtsHandler parses the page's JSON into LoadingStatus and this subclass forwards it to
 * onLoadingStatus, skipped when no listener is set or parsing yields null.
 */
package bridge;

import com.lanvaza.thoughts.webview.model.LoadingStatus;

import listener.OnThoughtsListener;

/**
 * The editor page's "resourceLoadingStatusDidChange" message, passed on as LoadingStatus.
 */
public class ResourceLoadingStatusHandler extends ThoughtsHandler<LoadingStatus> {

    public ResourceLoadingStatusHandler() {
        super(LoadingStatus.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, LoadingStatus value) {
        listener.onLoadingStatus(value);
    }
}
