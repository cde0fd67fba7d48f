package com.lanvaza.thoughts.model;

import annotation.JsonKey;

/**
 * 分享地址对象
 */
public class SharedUrl {
    @JsonKey("_id")
    public String id;
    /**
     * Share address, returned together with its id.
     */
    public String url;
}
