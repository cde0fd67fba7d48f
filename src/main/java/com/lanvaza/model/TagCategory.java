/*
 * Represents a tag category whose identity is its id alone. equals and hashCode ignore name and
 * created, so two instances with the same id are interchangeable in sets and as map keys. The
 * comparator orders categories newest first and puts undated ones last.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.utils.ValidationUtils;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class TagCategory implements Serializable {
    public static TagCategory NONE = new TagCategory("");

    public static Comparator<TagCategory> COMPARATOR_BY_CREATED_DESC = (lhs, rhs) -> {
        if (rhs.created != null && lhs.created != null)
            return rhs.created.compareTo(lhs.created);
        if (rhs.created != null)
            return 1;
        else if (lhs.created != null)
            return -1;
        return 0;
    };

    @SerializedName("_id")
    public String id;
    @SerializedName("created")
    public Date created;
    @SerializedName("name")
    public String name;


    public TagCategory(String categoryId) {
        this(categoryId, null);
    }

    public TagCategory(String categoryId, Date created) {
        id = categoryId;
        this.created = created;
    }


    @Override
    public boolean equals(Object c) {
        return c instanceof TagCategory && ValidationUtils.isEqual(id, ((TagCategory) c).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Only id feeds the hash, which keeps it consistent with equals.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
