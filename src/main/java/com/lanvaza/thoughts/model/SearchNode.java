/*
 * Gson-mapped search hit with type, title, content, file name and size, workspace id, highlights,
 * and integer length, start and end values.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class SearchNode {
    @SerializedName("_id")
    public String id;
    public String type;
    public String title;
    public String content;
    public String fileName;
    public long fileSize;

    @SerializedName("_workspaceId")
    public String workspaceId;
    public HighLightNode highlights;

    public int contentLength;
    public int start;
    public int end;

}
