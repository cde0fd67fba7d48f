package ui;

import com.lanvaza.lanvaza.tag.TagViewModel;

import java.util.List;

/**
 * Screen side of the tag picker: shows the list built from the project's tags, and is told when
 * the tags have been synced with the server.
 */
public interface TagView2 {

    void showTags(List<TagViewModel> items);

    void onTagsSynced();
}
