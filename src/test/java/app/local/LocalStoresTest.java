/*
 * Points the repository provider at the app's database before each test. Each test then exercises
 * one local store: it writes through the store and reads back through an Rx stream. Reads block
 * with blockingFirst, blockingGet or count, so each assertion sees a finished result.
 */
package app.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.convert.RepositoryProviderImpl;
import app.draft.Repositories;

import com.google.gson.JsonObject;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.OrganizationListResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dbthread.DbExecutors;

/**
 * The local stores that the remote2 repositories pair with the network ones, over the app's Room
 * database (Robolectric's SQLite). Writes are queued on the single db thread, so a read subscribed
 * after them sees them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalStoresTest {

    @Before
    public void setUp() {
        // A new provider on the Robolectric application is set before each test, ahead of any
        // store the test creates.
        Repositories.setProvider(new RepositoryProviderImpl(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void workCacheMirrorsFavorite() {
        WorkLocalApi api = new WorkLocalApi();
        Work work = new Work();
        work.set_id("w1");
        api.cacheWorkItem(work);
        // blockingSubscribe waits for the favorite to be written before the read that follows.
        api.favoriteWork("w1").blockingSubscribe();
        assertTrue(api.get("w1").blockingFirst().isFavorite());
        // An id that isn't cached is skipped: the stream completes empty.
        assertEquals(0, (long) api.get("missing").count().blockingGet());
    }

    @Test
    public void organizationCacheIsReplacedByClearThenSave() {
        OrganizationLocalCache cache = new OrganizationLocalCache();
        // Two saves are split by a clear, and only o3 must remain, so clearCache has to remove
        // what the first save wrote.
        cache.saveOrganizations(Arrays.asList(organization("o1"), organization("o2")));
        cache.clearCache();
        cache.saveOrganizations(Collections.singletonList(organization("o3")));
        List<Organization> result = cache.getOrganizations().blockingFirst().getResult();
        assertEquals(1, result.size());
        assertEquals("o3", result.get(0).get_id());
    }

    @Test
    public void aCachedOrganizationKeepsItsProjectCount() {
        OrganizationLocalCache cache = new OrganizationLocalCache();
        Organization organization = organization("o1");
        organization.setProjectsCount(3);
        cache.saveOrganizations(Collections.singletonList(organization));
        assertEquals(3, cache.getOrganizations().blockingFirst().getResult().get(0).getProjectsCount());
    }

    @Test
    public void labConfigIsReadBackUnderTheLastRequestedKey() {
        CacheLikeDataSource source = new CacheLikeDataSource();
        // Before anything is cached, a read for the key completes empty, with a count of 0.
        assertEquals(0, (long) source.getJsonByKey("token").count().blockingGet());
        JsonObject json = new JsonObject();
        json.addProperty("tag", "B");
        // cacheAfterFetch takes no key, yet the JSON is found under "token", the key last asked
        // for, while "other" finds nothing.
        source.cacheAfterFetch(json);
        assertEquals("B", source.getJsonByKey("token").blockingFirst().get("tag").getAsString());
        assertEquals(0, (long) source.getJsonByKey("other").count().blockingGet());
    }

    @Test
    public void readingATagEmitsItAndKeepsItStored() {
        TagRepositoryImpl repo = new TagRepositoryImpl();
        Tag tag = new Tag();
        tag.set_id("t1");
        tag.setName("Urgent");
        repo.cacheTag(tag);
        // The tag is read a second time to show that the first read left it stored.
        assertEquals("Urgent", repo.getTag("t1").blockingFirst().getName());
        assertEquals("t1", repo.getTag("t1").blockingFirst().get_id());
    }

    private static Organization organization(String id) {
        Organization organization = new Organization();
        organization.set_id(id);
        return organization;
    }
}
