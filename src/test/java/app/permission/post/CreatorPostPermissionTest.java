/*
 * Checks CreatorPostPermission against posts built from JSON. A permission made for the post's
 * creator grants the creator-only actions. One made for another user is refused them and cannot
 * handle the post. Each test builds the permission from a user id, then calls setPost before any
 * query.
 */
package app.permission.post;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanvaza.model.Post;
import com.lanvaza.permission.post.PostAction;

import org.junit.Test;

public class CreatorPostPermissionTest {

    /**
     * Gson fills only the creator id, so every other Post field keeps its default; the id is
     * pasted into the JSON unescaped.
     */
    private static Post postBy(String creatorId) {
        return new Gson().fromJson("{\"_creatorId\":\"" + creatorId + "\"}", Post.class);
    }

    @Test
    public void creatorGetsCreatorActionsAndInterfaceDefaults() {
        CreatorPostPermission permission = new CreatorPostPermission("u1");
        permission.setPost(postBy("u1"));
        assertTrue(permission.hasPermission(PostAction.DELETE));
        assertTrue(permission.hasPermission(PostAction.PIN));
        // Creation and favorite use Permissible's defaults (allowed); fork's default denies.
        assertTrue(permission.hasPermission(PostAction.CREATE));
        assertTrue(permission.hasPermission(PostAction.FAVORITE));
        assertFalse(permission.hasPermission(PostAction.FORK));
    }

    @Test
    public void otherUserIsDeniedCreatorActions() {
        CreatorPostPermission permission = new CreatorPostPermission("u2");
        permission.setPost(postBy("u1"));
        assertFalse(permission.hasPermission(PostAction.DELETE));
        assertFalse(permission.hasPermission(PostAction.PIN));
        assertFalse(permission.canHandle());
    }
}
