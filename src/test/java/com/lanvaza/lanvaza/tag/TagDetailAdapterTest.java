/*
 * Checks TagDetailAdapter.filter on a mixed row list. A query keeps the matching tags and keeps
 * the header of any category that still has a match, with its count set to those matches. It drops
 * tags that don't match, the add row and categories left empty, and the selection survives the
 * filter.
 */
package com.lanvaza.lanvaza.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Searching the tag picker keeps matching tags under their category, with the category's count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagDetailAdapterTest {

    /**
     * Builds a tag row whose Tag carries only an id and a name; the filter matches on the name and
     * the selection on the id.
     */
    private static TagViewModel tag(String id, String name, TagViewModel.Type type) {
        Tag t = new Tag();
        t.set_id(id);
        t.setName(name);
        return new TagViewModel(t, type);
    }

    @Test
    public void filterKeepsMatchesUnderTheirCategoryAndDropsEmptyOnes() {
        TagDetailAdapter adapter = new TagDetailAdapter(RuntimeEnvironment.getApplication(), null);
        TagViewModel kind = new TagViewModel(TagViewModel.Type.KIND_ORGANIZATION);
        TagViewModel bug = tag("1", "Bug", TagViewModel.Type.ORGANIZATION_TAG);
        TagViewModel urgent = tag("3", "urgent bugfix", TagViewModel.Type.PROJECT_TAG);
        adapter.setSelectedIds(Arrays.asList("1"));
        adapter.setItems(new ArrayList<>(Arrays.asList(
                new TagViewModel(TagViewModel.Type.ADD), urgent, kind,
                new TagViewModel(new TagCategory("a")), bug, tag("2", "Feature", TagViewModel.Type.ORGANIZATION_TAG),
                new TagViewModel(new TagCategory("b")), tag("4", "Docs", TagViewModel.Type.ORGANIZATION_TAG))));

        // Upper-case BUG matches both Bug and urgent bugfix, so the match ignores case and finds
        // the query anywhere inside a name.
        adapter.filter("BUG");

        // Four rows remain: urgent, the kind header, category a and Bug; the add row, Feature,
        // category b and Docs are gone.
        assertEquals(4, adapter.getItemCount());
        List<TagViewModel> shown = adapter.getResults();
        assertSame(urgent, shown.get(0));
        assertSame(kind, shown.get(1));
        assertEquals("a", shown.get(2).category.id);
        // Category a holds two tags but shows 1, the number of its tags still left after
        // filtering.
        assertEquals(1, shown.get(2).count);
        assertSame(bug, shown.get(3));
        assertEquals(Arrays.asList(bug.tag), adapter.getCheckedTags());
    }
}
