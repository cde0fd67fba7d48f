package bridge;

import com.lanvaza.thoughts.webview.model.SectionPreview;

import listener.OnThoughtsListener;

/**
 * The editor page's "sectionPreview" message, passed on as SectionPreview.
 */
public class SectionPreviewHandler extends ThoughtsHandler<SectionPreview> {

    public SectionPreviewHandler() {
        super(SectionPreview.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, SectionPreview value) {
        listener.onSectionPreview(value);
    }
}
