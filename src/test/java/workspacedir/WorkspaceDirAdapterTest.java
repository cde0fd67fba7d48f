/*
 * The test attaches the Robolectric application to AppContextHolder and builds the adapter with a
 * listener whose callbacks do nothing. It then gives the adapter three nodes, one of each type.
 * For each position it creates and binds a holder, reads the title text and records the resource
 * id the icon drawable was made from. The folder and document icons are checked exactly, and the
 * file icon only has to differ from both.
 */
package workspacedir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import appcontext.AppContextHolder;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A thoughts tree row shows its node's title beside the icon of its type: folder, document, file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkspaceDirAdapterTest {

    @Test
    public void eachRowShowsItsTitleAndItsTypesIcon() {
        // Attached before the adapter is built or binds any view.
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
        WorkspaceDirAdapter adapter = new WorkspaceDirAdapter(new WorkspaceItemListener() {
            @Override public void onToggle(View view, int position) { }
            @Override public void onOpen(View view, int position) { }
            @Override public boolean onLongClick(View view, int position) { return false; }
        });
        // The nodes share an empty parent id and have rising positions 1 to 3, so they are
        // expected at positions 0 to 2 in this order.
        adapter.setData(Arrays.asList(node("a", "folder", "Seeds", 1), node("b", "document", "Pruning", 2), node("c", "file", "harvest.csv", 3)));

        int[] icons = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each position gets a new holder, always created with view type 0, whatever the
            // node's type.
            ExecutorProvider holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            // getBean() gives the Node behind each adapter item, and the bound title view must
            // show its title.
            assertEquals(adapter.getItems().get(i).getBean().title, ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
            // Robolectric's drawable shadow exposes the resource id the drawable was created from,
            // which a plain Drawable does not.
            icons[i] = shadowOf(((ImageView) holder.itemView.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
        }
        assertEquals(R.drawable.icon_file_type_folder, icons[0]);
        assertEquals(R.drawable.icon_file_type_document, icons[1]);
        // The file icon is only required to differ from the folder and document icons, not to
        // match a named drawable.
        assertNotEquals(icons[0], icons[2]);
        assertNotEquals(icons[1], icons[2]);
    }

    /**
     * Builds a Node field by field, setting only the fields the adapter reads in this test.
     */
    private static Node node(String id, String type, String title, double pos) {
        Node node = new Node();
        node._id = id;
        node._parentId = "";
        node.type = type;
        node.title = title;
        node.pos = pos;
        return node;
    }
}
