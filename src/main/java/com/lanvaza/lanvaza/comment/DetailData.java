/*
 * Plain holder for one data item's name, id, class, object and URL, with no behavior of its own.
 */
package com.lanvaza.lanvaza.comment;

public class DetailData {
    public String dataName;
    public String dataId;
    public Class<?> dataClass;
    public Object dataObject;
    public String dataUrl;
}
