package com.lanvaza.todo.client.core;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.todo.TodoFacade;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;

public class CommonBusinessHeaderInjectorTest {

    private static Request send(String orgId) throws Exception {
        // The provider is a static field, so it is replaced on each send and set back to null
        // after each test, keeping other tests from seeing it.
        TodoFacade.dataProvider = new TodoFacade.DataProvider() {
            public String getCurrentUserId() { return "user-1"; }
            public String getCurrentOrgId() { return orgId; }
            public void launchChooseFollowers(Object h, ArrayList<Member> f, Member c, Member e, String p, int r) { }
            public void launchChooseExecutor(Object h, Member e, String p, int r) { }
            public void launchInviteTeamList(Fragment f, String p, Organization o) { }
            public void launchInviteOrgGroup(Fragment f, String p, int r) { }
        };
        // A one-element array lets the lambda store the request, because captured locals must be
        // effectively final.
        Request[] seen = new Request[1];
        // Interceptors run in the order they are added, so the capturing one sees the headers the
        // injector has already set.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(CommonBusinessHeaderInjector.INSTANCE)
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    // Returning a response here ends the chain before any connection to the
                    // loopback URL is attempted.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        // close releases the empty response body.
        client.newCall(new Request.Builder().url("http://127.0.0.1/todo").build()).execute().close();
        return seen[0];
    }

    @After
    public void clearProvider() {
        TodoFacade.dataProvider = null;
    }

    @Test
    public void requestsCarryTheOrganizationOrThePersonalTenant() throws Exception {
        Request org = send("org-7");
        assertEquals("org-7", org.header("X-Tenant-Id"));
        assertEquals("organization", org.header("X-Tenant-Type"));
        // With this org id the injector sends the user's id and the type "user" instead of the
        // organization's.
        Request personal = send("000000000000000000000405");
        assertEquals("user-1", personal.header("X-Tenant-Id"));
        assertEquals("user", personal.header("X-Tenant-Type"));
    }
}
