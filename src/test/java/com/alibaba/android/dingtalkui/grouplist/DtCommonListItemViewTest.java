/*
 * Checks that changing a list item's action type swaps what its action container holds. The test
 * asserts that type 3 shows a switch in a visible container. Type 5 puts a right button there and
 * removes the switch view. Type 0 hides the container.
 */
package com.alibaba.android.dingtalkui.grouplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import com.alibaba.android.dingtalkui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DtCommonListItemViewTest {

    @Test
    public void actionTypeReplacesTheActionArea() {
        DtCommonListItemView item = new DtCommonListItemView(RuntimeEnvironment.getApplication());

        // The container reference is taken once and kept, so every visibility check below reads
        // that one view after each type change.
        View actions = item.findViewById(R.id.action_container);

        item.setActionType(3);
        assertNotNull(item.getSwitch());
        assertEquals(View.VISIBLE, actions.getVisibility());

        item.setActionType(5);
        assertNotNull(item.getRightButton());
        // The switch is looked up by id again here, so this proves the view is gone from the item,
        // not merely hidden.
        assertNull("the switch left the action area", item.findViewById(R.id.sv_switch));

        item.setActionType(0);
        assertEquals(View.GONE, actions.getVisibility());
    }
}
