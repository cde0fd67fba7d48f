/*
 * Set of project fields that may change, which equals compares field by field.
 */
package com.lanvaza.model.response;

import com.lanvaza.utils.ValidationUtils;

import java.io.Serializable;

public class ProjectDelta implements Serializable {
    /**
     * Shared instance with every field null; the fields are public, so a write to it is seen by
     * every user of EMPTY.
     */
    public static final ProjectDelta EMPTY = new ProjectDelta();
    public String description;
    public Boolean isStar;
    public String logo;
    public String name;
    public String pinyin;
    public String py;
    public String visibility;

    @Override
    public boolean equals(Object obj) {
        // Returns false at once on a non-ProjectDelta object or a different description, before
        // checking the rest.
        if (!(obj instanceof ProjectDelta) || !ValidationUtils.isEqual(this.description, ((ProjectDelta) obj).description)) {
            return false;
        }
        // isStar is compared by Boolean reference, not by value; autoboxed values share the TRUE
        // and FALSE instances, but a separately constructed Boolean would not match.
        if (!ValidationUtils.isEqual(this.visibility, ((ProjectDelta) obj).visibility) || !ValidationUtils.isEqual(this.pinyin, ((ProjectDelta) obj).pinyin) || !ValidationUtils.isEqual(this.logo, ((ProjectDelta) obj).logo) || !ValidationUtils.isEqual(this.name, ((ProjectDelta) obj).name) || !ValidationUtils.isEqual(this.py, ((ProjectDelta) obj).py) || this.isStar != ((ProjectDelta) obj).isStar) {
            return false;
        }
        return true;
    }
}
