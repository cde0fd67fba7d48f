/*
 * Carries the text of an annotation together with its box, mentions and shape type. The JSON key
 * mentionedUsers is bound to mentionedMembers.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SkitchContent implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("coordinate")
    public SkitchCoordinate coordinate;

    @SerializedName("mentionedUsers")
    public List<String> mentionedMembers;

    @SerializedName("mentions")
    public Map<String, String> mentions;

    /**
     * A new instance starts as rectangle until set otherwise.
     */
    @SerializedName("skitchType")
    public String skitchType = "rectangle";

}
