/*
 * Supplies defaults for part of ActivityAdapter.ActivityListener: the three boolean checks answer
 * false, and the header, footer and voice-reply callbacks do nothing. A subclass then implements
 * only the remaining methods.
 */
package activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Activity;
import com.lanvaza.model.SimpleUser;

public abstract class EmptyItemListener implements ActivityAdapter.ActivityListener {
    @Override
    public boolean isDetachedObject() {
        return false;
    }

    @Override
    public boolean isObjectFollower() {
        return false;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean canBeRemoved(SimpleUser user) {
        return false;
    }

    @Override
    public void onReplyVoice(Activity activity) {

    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {

    }
}
