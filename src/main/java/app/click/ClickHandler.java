package app.click;

import android.view.View;

/**
 * The click callback that a data-binding class hands to its views: a click is passed on to the
 * binding with the source id of the expression it was made for.
 */
public final class ClickHandler implements View.OnClickListener {

    public interface Listener {
        void onClick(int sourceId, View callbackArg);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg) {
        listener.onClick(sourceId, callbackArg);
    }
}
