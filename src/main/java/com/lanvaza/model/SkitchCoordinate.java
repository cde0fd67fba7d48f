package com.lanvaza.model;

import serialization.JsonKey;

import java.io.Serializable;

/**
 * Position x, y and size width, height of a skitch, all as floats.
 */
public class SkitchCoordinate implements Serializable {

    @JsonKey("height")
    public float height;

    @JsonKey("width")
    public float width;

    @JsonKey("x")
    public float x;

    @JsonKey("y")
    public float y;
}
