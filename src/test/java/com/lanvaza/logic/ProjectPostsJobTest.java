package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.remote.ActivityRepository;
import app.remote.NetworkMemberRepository;
import app.remote.PostNetworkRepo;

import com.google.gson.JsonObject;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Post;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.response.UserCollectionData;

import java.util.Collections;

import org.junit.Test;

/**
 * A project's post through the app's own PostLogic and ActivityRepository against the backend
 * replacement: one without a title is refused, one with a title is kept with its html body, and a comment that
 * mentions the writer goes to it; the mention picker lists the project's members and its prompt
 * makes a mentioned member a follower.
 */
public class ProjectPostsJobTest extends OrganizationJobsTest {

    @Test
    public void postAndCommentWithMention() {
        String userId = backend.store().list("users").get(0).get("_id").getAsString();
        JsonObject project = new JsonObject();
        project.addProperty("name", "Garden Plans");
        project.addProperty("_organizationId", organization.get_id());
        String projectId = backend.store().insert("projects", project).get("_id").getAsString();
        PostLogic postLogic = new PostLogic();

        Post untitled = new Post();
        untitled.set_projectId(projectId);
        untitled.setContent("no title");
        assertTrue(postLogic.createPost(untitled).isEmpty().onErrorReturnItem(true).blockingGet());

        Post post = new Post();
        post.set_projectId(projectId);
        post.setTitle("Spring planting");
        post.setContent("Seeds arrive Monday & Tuesday");
        Post kept = postLogic.createPost(post).blockingFirst();
        Post fetched = postLogic.getPost(kept.get_id()).blockingFirst();
        assertEquals("Spring planting", fetched.getTitle());
        // Written in "html" mode, it comes back with the html body that its detail shows.
        assertEquals("Seeds arrive Monday &amp; Tuesday", fetched.getHtml());

        CommentActivityRequest comment = new CommentActivityRequest();
        comment.setContent("@Ann Lee compost first");
        comment.setMentionedUsers(Collections.singletonList(userId));
        Activity activity = new ActivityRepository().unlikeComment(kept.get_id(), comment).blockingFirst();
        assertEquals("@Ann Lee compost first", activity.getContent().getComment());
        JsonObject stored = backend.store().get("activities", activity.get_id());
        assertEquals(kept.get_id(), stored.get("_boundToObjectId").getAsString());
        assertEquals("[\"" + userId + "\"]", stored.get("mentionedUsers").toString());

        JsonObject bo = new JsonObject();
        bo.addProperty("_userId", "6b21b9f67ec0dde40b34f344");
        bo.addProperty("_boundToObjectId", projectId);
        bo.addProperty("boundToObjectType", "project");
        backend.store().insert("members", bo);
        UserCollectionData mentionable = new NetworkMemberRepository().getUserCollection(ObjectType.POST, kept.get_id()).blockingGet();
        assertEquals("6b21b9f67ec0dde40b34f344", mentionable.getMembers().get(0).get_id());
        new PostNetworkRepo().attachCollectionToPost(kept.get_id(), mentionable).blockingFirst();
        assertTrue(backend.store().get("posts", kept.get_id()).get("involveMembers").toString().contains("6b21b9f67ec0dde40b34f344"));
    }
}
