/*
 * User profile with a path list that getPathStr joins into a single text line.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class User {
    public String name;
    public String email;
    public String lang;
    public String region;
    public String avatarUrl;
    public String pinyin;
    public String _id;
    public List<Path> path;

    /**
     * Joins the same way as Team.getPathStr: for names A, B and C the builder holds "A > B > C > "
     * until the trailing separator is removed, leaving "A > B > C".
     */
    public String getPathStr() {
        StringBuilder pathStr = new StringBuilder();
        if(this.path != null){
            for (Path path : path) {
                pathStr.append(path.getName());
                pathStr.append(" > ");
            }
            int length = pathStr.length();
            if(length > 2){
                pathStr.delete(length - 3, length);
            }
        }
        return pathStr.toString();
    }

}
