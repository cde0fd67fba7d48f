/*
 * Holds one editor block's type and alignment as Gson-mapped fields, together with the string
 * constants for block types and alignment values that this model defines.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Block implements Serializable{
	private static final long serialVersionUID = -4617235769846648070L;
	
	public static final String UNSTYLED = "unstyled";
    /**
     * Same string as UNSTYLED, so a block that matches either constant also matches the other.
     */
    public static final String PARAGRAPH = "unstyled";
    public static final String CODE_BLOCK = "code-block";
    public static final String HEADER_ONE = "header-one";
    public static final String HEADER_TWO = "header-two";
    public static final String HEADER_THREE = "header-three";
    public static final String BLOCK_QUOTE = "blockquote";
    public static final String ORDERED_LIST_ITEM = "ordered-list-item";
    public static final String UNORDERED_LIST_ITEM = "unordered-list-item";
    public static final String TABLE = "table";
    public static final String ATOMIC = "atomic";

    /**
     * Same value as ATOMIC, so the two names cannot be told apart in an equality check.
     */
    public static final String IMMUTABLE = "atomic";
    public static final String CHECK_BOX = "checkbox";
	
	public static final String ALIGN_LEFT = "align-left";
	public static final String ALIGN_RIGHT = "align-right";
	public static final String ALIGN_CENTER = "align-center";
	
	public static final String ALIGN = "align";
	
	@SerializedName("blockType")
	public String blockType;
	
	/**
	 * The JSON key is taken from the ALIGN constant, so it is "align".
	 */
	@SerializedName(ALIGN)
	public String align;
}
