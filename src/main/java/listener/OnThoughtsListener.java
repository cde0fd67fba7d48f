package listener;

import com.lanvaza.thoughts.webview.model.DatePickerDate;
import com.lanvaza.thoughts.webview.model.EditorStateDidChangeData;
import com.lanvaza.thoughts.webview.model.EventStatus;
import com.lanvaza.thoughts.webview.model.LoadingStatus;
import com.lanvaza.thoughts.webview.model.Node;
import com.lanvaza.thoughts.webview.model.RelationNode;
import com.lanvaza.thoughts.webview.model.SectionPreview;

import orientation.OrientationEvent;

/**
 * What the thoughts editor page reports to its screen: the web client's link clicks and the
 * bridge handlers' events (ThoughtsWebView.setOnThoughtsListener).
 */
public interface OnThoughtsListener {

    void onLoadingStatus(LoadingStatus loadingStatus);

    void onOrientationChanged(OrientationEvent event);

    void onNodeClick(Node node);

    void onEditorStateChanged(EditorStateDidChangeData data);

    void onSaveStatus(EventStatus status);

    void onOpenLink(String url);

    void onRelationNode(RelationNode node);

    void onSectionPreview(SectionPreview preview);

    void onDatePicker(DatePickerDate datePickerDate);
}
