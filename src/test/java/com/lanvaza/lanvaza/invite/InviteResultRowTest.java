/*
 * Builds MemberAdapter with a click collector and a presenter for the inherited project. It binds
 * one member not yet in the project under a search text and lays the row out at 720 px wide. It
 * then checks the invite button's text and where it sits against the name's column, samples the
 * button background's top-left pixel for darkness, checks the text color, and clicks the button.
 */
package com.lanvaza.lanvaza.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.ProjectJobsTest;

import com.lanvaza.model.Member;
import com.lanvaza.todo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Add members' search result row (MemberAdapter): the name beside the avatar, the Invite button at
 * the row's end in white on a background that is not near white, and its click hands the member on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteResultRowTest extends ProjectJobsTest {

    @Test
    public void inviteReadsBesideTheNameAndHandsTheMemberOn() {
        // The adapter's click callback appends each clicked member here.
        List<Member> clicked = new ArrayList<>();
        MemberAdapter adapter = new MemberAdapter(clicked::add, new InviteMemberPresenter(project.get_id(), null));
        Member bo = new Member();
        bo.setName("Bo Chen");
        // Marked as not in the project; the row is then expected to offer Invite.
        bo.setNotInProject(true);
        // "Bo" is the search text passed along with the list.
        adapter.setMembers(Collections.singletonList(bo), "Bo");
        MemberAdapter.MemberViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        // An exact 720 px width, an unspecified height and then a layout at the measured height
        // give every child real bounds to compare.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 720, row.getMeasuredHeight());

        TextView name = row.findViewById(R.id.name);
        TextView invite = row.findViewById(R.id.invite_button);
        assertEquals("Invite", invite.getText().toString());
        View nameColumn = (View) name.getParent();
        // The button and the name's column share a parent, so their edges are measured in the same
        // coordinates.
        assertEquals(nameColumn.getParent(), invite.getParent());
        // The button starts at or after the column's right edge, so it sits beside the name and
        // does not overlap it.
        assertTrue(invite.getLeft() >= nameColumn.getRight());
        // The cast only holds if the background is a BitmapDrawable, and the pixel at 0,0 stands
        // for the button's color.
        int bg = ((BitmapDrawable) invite.getBackground()).getBitmap().getPixel(0, 0);
        // Worked bound: a channel sum under 600 means an average below 200, so white (sum 765) or
        // a light grey such as 220,220,220 (sum 660) fails.
        assertTrue(Color.red(bg) + Color.green(bg) + Color.blue(bg) < 3 * 200);
        assertEquals(Color.WHITE, invite.getCurrentTextColor());
        invite.performClick();
        assertEquals(Collections.singletonList(bo), clicked);
    }
}
