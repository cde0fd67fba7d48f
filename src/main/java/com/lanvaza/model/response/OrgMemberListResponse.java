/*
 * Wraps the member list from JSON key result; unlike MemberListResponse, it has no page token or
 * total.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Member;

import java.io.Serializable;
import java.util.List;

public class OrgMemberListResponse implements Serializable {
    @SerializedName("result")
    public List<Member> mMembers;
}
