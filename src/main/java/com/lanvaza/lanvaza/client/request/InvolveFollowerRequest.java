package com.lanvaza.lanvaza.client.request;

import java.util.List;

/**
 * The old client's InvolveFollowerRequest: the same JSON as com.lanvaza.model.request.InvolveFollowerRequest, which it extends.
 */
public class InvolveFollowerRequest extends com.lanvaza.model.request.InvolveFollowerRequest {

    public InvolveFollowerRequest() {
        super();
    }

    public InvolveFollowerRequest(List<String> involveMembers) {
        super(involveMembers);
    }

    public InvolveFollowerRequest(List<String> involveMembers, List<String> involveTeams, List<String> involveGroups) {
        super(involveMembers, involveTeams, involveGroups);
    }
}
