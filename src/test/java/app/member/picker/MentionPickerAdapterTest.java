/*
 * Builds the picker with three flags and a hint, then checks positions in its two modes. In the
 * plain member list, one extra row sits at position 0 ahead of the members. Search results hold
 * only the found members. Clearing the search brings back the plain list with its leading row.
 */
package app.member.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lanvaza.model.Member;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MentionPickerAdapterTest {

    @Test
    public void switchRowLeadsTheListAndSearchHeadsOutsideMembers() {
        // With these three flags the list gets one row ahead of the members, so two members give a
        // count of 3 and the first member sits at position 1.
        MentionPickerAdapter adapter = new MentionPickerAdapter(RuntimeEnvironment.getApplication(),
                true, true, false, new MentionPickerAdapter.MentionListener() {
                    public void onNotifyMentionedChanged(boolean isMentionedOnly) { }
                    public void onItemClick(int position) { }
                }, "hint");
        Member first = new Member();
        Member second = new Member();
        adapter.setItems(Arrays.asList(first, second));
        assertEquals(3, adapter.getItemCount());
        assertSame(first, adapter.getItem(1));

        Member outside = new Member();
        outside.setNotInProject(true);
        adapter.setSearchResults(Arrays.asList(second, outside));
        assertEquals(2, adapter.getItemCount());
        assertSame(second, adapter.getItem(0));
        // While searching, a project member gets header id -1 and a member marked not in the
        // project gets 3, so outside members fall under their own header.
        assertEquals(-1L, adapter.getHeaderId(0));
        assertEquals(3L, adapter.getHeaderId(1));

        adapter.clearSearch();
        assertEquals(3, adapter.getItemCount());
    }
}
