package bridge;

import com.lanvaza.thoughts.webview.model.Node;

import listener.OnThoughtsListener;

/**
 * The editor page's "childNodeClicked" message, passed on as Node.
 */
public class ChildNodeClickedHandler extends ThoughtsHandler<Node> {

    public ChildNodeClickedHandler() {
        super(Node.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, Node value) {
        listener.onNodeClick(value);
    }
}
