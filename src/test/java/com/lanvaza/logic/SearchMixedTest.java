/*
 * Replaces the search repository with a dynamic proxy so that each repository call answers a
 * one-item page holding the name of the method called. SearchLogic's mixed search then returns
 * those names in the order it merges them, which shows which calls it made and in what order. The
 * repository factory is set globally before the search is run.
 */
package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;

import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.RepoSource;
import com.lanvaza.repo.SearchRepo;
import com.lanvaza.utils.SharedPrefProvider;

import io.reactivex.Single;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mixed search lists the matching members, then the teams, then the projects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchMixedTest {

    @Test
    public void membersTeamsAndProjectsAreEachFetchedOnce() {
        // SharedPrefProvider is initialised with the Robolectric application before any logic is
        // built.
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        // Each request answers with one entry named after the request that made it.
        SearchRepo searchRepo = (SearchRepo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SearchRepo.class}, (proxy, method, args) -> {
                    // Each call, whatever its arguments, gets a fresh page holding the method's
                    // name, so a search made twice would show that name twice.
                    PagedResponse<Object> response = new PagedResponse<>();
                    response.result = Collections.singletonList(method.getName());
                    return Single.just(response);
                });
        // Every RepoSource method returns the same fake, so whichever repository the search asks
        // for, it gets these answers.
        RepoFactory.setFactory((RepoSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RepoSource.class}, (proxy, method, args) -> searchRepo));

        // An exact three-item list: a repeated, missing or reordered call would break the
        // equality.
        assertEquals(Arrays.asList("getMembers", "getTeams", "getProjects"),
                new SearchLogic().searchMixed("ann", "").blockingGet());
    }
}
