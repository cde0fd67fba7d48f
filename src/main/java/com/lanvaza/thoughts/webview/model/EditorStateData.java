/*
 * Gson-mapped command or state message made of three strings: type, payload and action. The
 * constants name string values used with these fields, such as block types, alignments, undo/redo,
 * focus, inline styles and insert, indent and replace actions. The class has no methods, so
 * nothing here checks which value ends up in which field; callers compare against these constants
 * themselves.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditorStateData implements Serializable {

	private static final long serialVersionUID = 2107531329818446480L;
    public static final String UNSTYLED = "unstyled";
    public static final String ATOMIC = "atomic";
    public static final String ATTACHMENT = "attachment";
    /**
     * Same string as UNSTYLED, so a comparison against either constant gives the same result.
     */
    public static final String PARAGRAPH = "unstyled";
	/**
	 * Same value as Block.ALIGN, which Block uses as the JSON key of its alignment field.
	 */
	public static final String ALIGN = "align";
	public static final String ALIGN_LEFT = "align-left";
	public static final String ALIGN_RIGHT = "align-right";
	public static final String ALIGN_CENTER = "align-center";
    public static final String CODE = "code-block";
    public static final String HEADER_ONE = "header-one";
    public static final String HEADER_TWO = "header-two";
    public static final String HEADER_THREE = "header-three";
    public static final String BLOCK_QUOTE = "blockquote";
    public static final String ORDERED_LIST_ITEM = "ordered-list-item";
    public static final String UNORDERED_LIST_ITEM = "unordered-list-item";
    public static final String CHECK_BOX = "checkbox";
    public static final String HR = "hr";
    public static final String TABLE = "table";
    /**
     * Same value as ATOMIC, so the two names cannot be told apart in an equality check.
     */
    public static final String IMMUTABLE = "atomic";

	public static final String UNDO = "undo";
	public static final String REDO = "redo";

	public static final String FOCUS = "focus";

	/**
	 * Inline style names are upper case, unlike the lower-case block names above, so
	 * case-sensitive comparisons must use these exact strings.
	 */
	public static final String BOLD = "BOLD";
	public static final String ITALIC = "ITALIC";
	public static final String UNDER_LINE = "UNDERLINE";
	public static final String STRIKE_THROUGH = "STRIKETHROUGH";
	/**
	 * Lower case, unlike the style names around it.
	 */
	public static final String IMAGE = "image";
	public static final String LINK = "LINK";
	public static final String COLOR = "COLOR";

	public static final String INSERT = "insert";
	public static final String REMOVE_INDENT= "remove-indent";
	public static final String INSERT_INDENT= "insert-indent";

	public static final String REPLACE = "replace";

	@SerializedName("type")
	public String type;
	
	/**
	 * A plain string here, unlike the object payloads in DatePickerData and InsertCharsData, so
	 * any structured content has to arrive as text.
	 */
	@SerializedName("payload")
	public String payload;
	
	@SerializedName("action")
	public String action;

}
