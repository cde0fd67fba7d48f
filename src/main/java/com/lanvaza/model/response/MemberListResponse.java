/*
 * One page of members; JSON result binds to members, and a missing totalSize reads as 0.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Member;

import java.util.List;

public class MemberListResponse {
    @SerializedName("result")
    public List<Member> members;
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("totalSize")
    public int totalSize;
}
