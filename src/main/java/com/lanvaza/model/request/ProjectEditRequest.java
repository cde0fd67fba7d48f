/*
 * Public fields for editing a project. Gson writes projectTagIds under the JSON key
 * "projecttagIds", while the other fields carry no rename.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ProjectEditRequest {
    public String name;
    public String description;
    public String logo;
    public String category;
    public String visibility;
    public Date startDate;
    public Date endDate;

    @SerializedName("projecttagIds")
    public List<String> projectTagIds;
}
