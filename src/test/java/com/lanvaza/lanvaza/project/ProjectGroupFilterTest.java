/*
 * Checks ProjectGroup's static filterByNumberRange and sortByNumber on rows built in memory, each
 * with one custom field item keyed "budget". The owner() item with the same key chooses which
 * field of each row is compared. Rows whose item has no CustomField cover projects that have no
 * value for the field.
 */
package com.lanvaza.lanvaza.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The project manager's number filter and sort over project rows (ProjectGroup), as the filter
 * dialog's selection drives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProjectGroupFilterTest {

    /**
     * Builds a row whose only field item has the key "budget". Given a number, the item also gets
     * a CustomField holding one value with id "v" plus the number, for example "v10" and "10".
     * Given null, the item gets no CustomField at all.
     */
    private static ProjectGroup group(String number) {
        CustomFieldItem item = new CustomFieldItem();
        item.setKey("budget");
        if (number != null) {
            CustomField field = new CustomField();
            field.changeCustomFieldValues(new CustomFieldValue("v" + number, number), false);
            item.setCustomField(field);
        }
        ProjectGroup group = new ProjectGroup();
        group.setFields(new ArrayList<>(Collections.singletonList(item)));
        return group;
    }

    /**
     * A bare item with the same key, passed in as the field to filter or sort on. It carries no
     * value of its own.
     */
    private static CustomFieldItem owner() {
        CustomFieldItem owner = new CustomFieldItem();
        owner.setKey("budget");
        return owner;
    }

    @Test
    public void numberRangeSwapsReversedBoundsAndKeepsOnlyValuesInside() {
        ProjectGroup two = group("2");
        ProjectGroup ten = group("10");
        ProjectGroup eleven = group("11");
        ProjectGroup none = group(null);

        // The bounds are passed as 10 then 2, and the expected result treats them as the range 2
        // to 10 with both ends included. So 2 and 10 are kept, while 11 and the row without a
        // value drop out. The kept rows come out as two then ten, not in the input order.
        List<ProjectGroup> result = ProjectGroup.filterByNumberRange(
                Arrays.asList(ten, eleven, none, two), owner(), 10, 2);

        assertEquals(Arrays.asList(two, ten), result);
        // The kept row's selected field must be its own item for the key, the very same object,
        // not the owner item that was passed in.
        assertSame(ten.getFields().get(0), ten.getSelectedField());
    }

    @Test
    public void sortDownPutsLargestFirstAndRowsWithoutValueLast() {
        ProjectGroup three = group("3");
        ProjectGroup ten = group("10");
        ProjectGroup none = group(null);

        // "sortDown" must give 10, then 3, with the row that has no value placed last.
        List<ProjectGroup> result = ProjectGroup.sortByNumber(Arrays.asList(none, three, ten), owner(), "sortDown");

        assertEquals(Arrays.asList(ten, three, none), result);
    }
}
