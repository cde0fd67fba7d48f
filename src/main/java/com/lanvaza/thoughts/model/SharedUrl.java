/*
 * Gson-mapped pair of an id, read from _id, and a URL string.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

/**
 * 分享地址对象
 */
public class SharedUrl {
    @SerializedName("_id")
    public String id;
    public String url;
}
