package com.lanvaza.model.response;

import json.JsonKey;

import com.lanvaza.model.Member;

import java.io.Serializable;
import java.util.List;

/**
 * Member list from the result key, with no page token or total.
 */
public class OrgMemberListResponse implements Serializable {
    @JsonKey("result")
    public List<Member> mMembers;
}
