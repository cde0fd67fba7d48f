/*
 * ThoughtsHandler turns the page's JSON into EditorStateDidChangeData with its shared Gson, and
 * this subclass forwards it to onEditorStateChanged, skipped without a listener or on null.
 */
package bridge;

import com.lanvaza.thoughts.webview.model.EditorStateDidChangeData;

import listener.OnThoughtsListener;

/**
 * The editor page's "editorStateDidChange" message, passed on as EditorStateDidChangeData.
 */
public class EditorStateHandler extends ThoughtsHandler<EditorStateDidChangeData> {

    public EditorStateHandler() {
        super(EditorStateDidChangeData.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, EditorStateDidChangeData value) {
        listener.onEditorStateChanged(value);
    }
}
