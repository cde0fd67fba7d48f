/*
 * Cloneable, Gson-mapped team with name, style, member count, pinyin, an added flag and a list of
 * Path entries.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Team implements Cloneable {
    @SerializedName("_id")
    public String id;
    public String name;
    public String style;
    public int memberCount;
    public List<Path> path;
    public String pinyin;
    public boolean isAdded;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Appends each path name followed by " > ", then drops the last three characters, so names A
     * and B give "A > B"; a null or empty path gives "".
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
