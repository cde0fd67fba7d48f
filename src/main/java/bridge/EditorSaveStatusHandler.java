package bridge;

import com.lanvaza.thoughts.webview.model.EventStatus;

import listener.OnThoughtsListener;

/**
 * The editor page's "editorSaveStatusDidChange" message, passed on as EventStatus.
 */
public class EditorSaveStatusHandler extends ThoughtsHandler<EventStatus> {

    public EditorSaveStatusHandler() {
        super(EventStatus.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, EventStatus value) {
        listener.onSaveStatus(value);
    }
}
