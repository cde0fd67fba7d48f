/*
 * Exercises BannerSessionFragment's queue of home banners in one activity. It skips an item whose
 * condition is false, and keeps the banner on a non-dismissing action. A dismissing action or the
 * close button moves to the next item. After the last item closes, the fragment removes itself.
 * Every action and close callback appends to a shared list, so the final assertion checks their
 * order.
 */
package com.lanvaza.lanvaza.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BannerSessionFragment.Companion.BannerAction;
import com.lanvaza.lanvaza.common.BannerSessionFragment.Companion.BannerItem;
import com.lanvaza.lanvaza.common.BannerSessionFragment.Companion.BannerQueue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Home banners: a queue shows its first item whose condition holds; closing or a dismissing action moves on, and an empty queue removes the banner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerSessionFragmentTest {

    /**
     * Shared by every callback built by item and action, in the order they fire.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds an item whose condition is an already-completed Single of shown. Closing it records
     * "closed " plus its text.
     */
    private BannerItem item(String text, boolean shown) {
        BannerItem item = new BannerItem();
        item.setText(text);
        item.setCondition(Single.just(shown));
        item.setOnClose(() -> events.add("closed " + text));
        return item;
    }

    /**
     * Builds an action that records its label on click. dismiss decides whether the click also
     * moves the queue on.
     */
    private BannerAction action(String label, boolean dismiss) {
        BannerAction action = new BannerAction();
        action.setLabel(label);
        action.setDismiss(dismiss);
        action.setOnClick(() -> events.add(label));
        return action;
    }

    @Test
    public void showsQueuedBannersInTurnAndRemovesItselfWhenDone() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The activity gets the app's own AppTheme, since the plain Application configured above
        // supplies none.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        BannerQueue queue = new BannerQueue();
        // This item's condition is false, so the banner must skip it and open on the second item.
        queue.add(item("Not for you", false));
        BannerItem verify = item("Verify your email", true);
        verify.setNegativeAction(action("Later", false));
        verify.setPositiveAction(action("Verify", true));
        queue.add(verify);
        queue.add(item("Update available", true));
        BannerSessionFragment banner = BannerSessionFragment.Companion.newInstance(android.R.id.content, queue);
        banner.show(activity);
        // Idling the main looper lets the show and the condition checks finish before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        View view = banner.requireView();
        TextView text = view.findViewById(R.id.tvTipContent);
        assertEquals("Verify your email", text.getText().toString());
        TextView positive = view.findViewById(R.id.tvActionPositive);
        assertEquals("Verify", positive.getText().toString());

        // "Later" does not dismiss, so it is recorded but the same banner stays.
        view.findViewById(R.id.tvActionNegative).performClick();
        assertEquals("Verify your email", text.getText().toString());

        // "Verify" dismisses, so the third item shows. That item has no actions, so the action
        // container must be GONE.
        positive.performClick();
        assertEquals("Update available", text.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.actionButtonContainer).getVisibility());

        // Closing the last item empties the queue. After an idle, the fragment is removed and the
        // activity holds no fragments.
        view.findViewById(R.id.layoutTipCloseBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[Later, Verify, closed Update available]", events.toString());
        assertFalse(banner.isAdded());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
