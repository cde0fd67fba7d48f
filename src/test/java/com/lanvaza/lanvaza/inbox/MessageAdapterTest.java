/*
 * Binds two messages, one after the other, into a single MessageAdapter view holder: the first has
 * a creator and the second has none. The action text view is read after the second bind. Reusing
 * the holder checks that the second bind sets the title itself instead of leaving the first
 * message's text in place.
 */
package com.lanvaza.lanvaza.inbox;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.app.AppWrapper;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Message;
import com.lanvaza.model.SimpleUser;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An inbox row shows its notification's title, whether or not the notification has a creator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageAdapterTest {

    @Test
    public void rowOfMessageWithoutCreatorShowsItsTitle() {
        // @Config supplies a plain Application, so the app's own startup never runs; AppWrapper's
        // context is therefore set here by hand.
        AppWrapper.getInstance().setContext(RuntimeEnvironment.getApplication());
        MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), 1);
        SimpleUser ann = new SimpleUser();
        ann.setName("Ann Lee");
        // replaceMessages puts the message with a creator at position 0 and the one without a
        // creator at position 1.
        adapter.replaceMessages(Arrays.asList(message("m1", "Ann commented on Seeds", ann), message("m2", "Backup finished", null)));

        // One holder is created with view type 0 and reused for both binds, as a scrolled list
        // would reuse it.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Because position 1 is bound after position 0, text left over from the first bind would
        // still show if the creator-less path skipped setting the title.
        adapter.onBindViewHolder(row, 1);

        assertEquals("Backup finished", ((TextView) row.itemView.findViewById(R.id.item_inbox_action)).getText().toString());
    }

    private static Message message(String id, String title, SimpleUser creator) {
        Message message = new Message();
        message.set_id(id);
        message.setTitle(title);
        message.setCreator(creator);
        // Every message gets a non-null update date.
        message.setBoundToObjectUpdated(new Date());
        return message;
    }
}
