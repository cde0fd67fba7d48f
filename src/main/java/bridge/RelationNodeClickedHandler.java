/*
 * Parses the page's JSON into RelationNode through ThoughtsHandler and calls onRelationNode, only
 * when a listener is set and the parse is non-null.
 */
package bridge;

import com.lanvaza.thoughts.webview.model.RelationNode;

import listener.OnThoughtsListener;

/**
 * The editor page's "relationNodeClicked" message, passed on as RelationNode.
 */
public class RelationNodeClickedHandler extends ThoughtsHandler<RelationNode> {

    public RelationNodeClickedHandler() {
        super(RelationNode.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, RelationNode value) {
        listener.onRelationNode(value);
    }
}
