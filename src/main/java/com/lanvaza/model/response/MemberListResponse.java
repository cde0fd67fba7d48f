package com.lanvaza.model.response;

import json.JsonKey;

import com.lanvaza.model.Member;

import java.util.List;

/**
 * One page of members read from result, with the page token and total size.
 */
public class MemberListResponse {
    @JsonKey("result")
    public List<Member> members;
    @JsonKey("nextPageToken")
    public String nextPageToken;
    @JsonKey("totalSize")
    public int totalSize;
}
