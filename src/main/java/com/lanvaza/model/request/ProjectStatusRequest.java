/*
 * Holds a project status update: degree, content, name, mentioned ids and a flag for pushing to
 * group chat. The constructor sets all of them, and there are no accessors.
 */
package com.lanvaza.model.request;

import java.util.List;

public class ProjectStatusRequest {
    boolean isPushGroupChat;
    private String degree;
    private String content;
    private String name;
    private List<String> mentions;


    public ProjectStatusRequest(String degree, String content, String name, List<String> mentions, boolean isPushGroupChat) {
        this.degree = degree;
        this.content = content;
        this.name = name;
        this.mentions = mentions;
        this.isPushGroupChat = isPushGroupChat;
    }
}
