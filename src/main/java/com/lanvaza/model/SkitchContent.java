package com.lanvaza.model;

import serialization.JsonKey;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SkitchContent implements Serializable {

    @JsonKey("content")
    public String content;

    @JsonKey("coordinate")
    public SkitchCoordinate coordinate;

    /**
     * Read from the "mentionedUsers" key.
     */
    @JsonKey("mentionedUsers")
    public List<String> mentionedMembers;

    @JsonKey("mentions")
    public Map<String, String> mentions;

    /**
     * Holds "rectangle" until something assigns another value.
     */
    @JsonKey("skitchType")
    public String skitchType = "rectangle";

}
