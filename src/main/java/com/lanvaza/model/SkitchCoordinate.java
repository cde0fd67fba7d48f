/*
 * Position and size of an annotation box as four floats, each under its own JSON key.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkitchCoordinate implements Serializable {

    @SerializedName("height")
    public float height;

    @SerializedName("width")
    public float width;

    @SerializedName("x")
    public float x;

    @SerializedName("y")
    public float y;
}
