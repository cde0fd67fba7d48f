/*
 * Holds one project template as Gson reads it from JSON and as it travels through Java
 * serialization. Identity rests on _id alone. Both equals and hashCode use it, so two instances
 * with the same id match whatever their name, selection or other fields, and two with null ids
 * also match. The nested TemplateNameType enum maps a free-form category string to a fixed
 * constant, falls back to other when nothing matches, and gives each constant a display label
 * through toString.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import com.lanvaza.utils.ValidationUtils;

import app.util.PhoneUrlHelperKt;

import java.io.Serializable;
import java.util.List;

public class ProjectTemplate implements Serializable {
    private String _creatorId;
    @SerializedName("_id")
    private String _id;
    private String _organizationId;
    private List<String> banners;
    private List<String> categories;
    private String created;
    private String description;
    @SerializedName("icon")
    private String icon;
    private boolean isDemo;
    /**
     * Local flags that equals and hashCode ignore, so toggling selection changes neither a
     * template's equality nor its place in a hash-based collection.
     */
    private boolean isSelected;
    private List<String> labels;
    private String logo;
    private String name;
    private String normalType;
    private String proTemplateType;
    private String updated;

    /**
     * Each constant pairs its lowercase name, which incoming strings are matched against, with a
     * display label that toString returns. Neither lookup below ever returns null.
     */
    public enum TemplateNameType {
        organization("企业模版"),
        general("通用"),
        product("产品"),
        design("设计"),
        operation("运营"),
        marketing("市场"),
        rd("研发"),
        sales("销售"),
        pm("项目经理"),
        hr("人事行政"),
        education("教师"),
        student("学生"),
        other("其他"),
        travel("奇妙旅行"),
        life("认真生活"),
        study("学霸修炼"),
        job("工作必备"),
        teamwork("团队协作"),
        personalEffect("个人效率"),
        dakaShare("达人分享"),
        blank("空白模板");

        private String type;

        TemplateNameType(String type) {
            this.type = type;
        }

        /**
         * Scans the constants in declaration order and returns the first whose name matches
         * ignoring case, so "RD" and "rd" both give rd. A null, blank or unmatched string gives
         * other. Matching uses name(), not the display label, so passing a label also returns
         * other.
         */
        public static TemplateNameType fromString(String type) {
            if (!ValidationUtils.isBlank(type)) {
                TemplateNameType[] categories = values();
                for (TemplateNameType category : categories) {
                    if (type.equalsIgnoreCase(category.name())) {
                        return category;
                    }
                }
            }
            return other;
        }

        /**
         * Same lookup as fromString, but it returns the position in declaration order. For
         * example, "marketing" gives 5, and anything unmatched gives the ordinal of other, 12.
         * Inserting or reordering constants shifts these numbers.
         */
        public static int getCategoryOrdinal(String type) {
            if (!ValidationUtils.isBlank(type)) {
                TemplateNameType[] categories = values();
                for (TemplateNameType category : categories) {
                    if (type.equalsIgnoreCase(category.name())) {
                        return category.ordinal();
                    }
                }
            }
            return other.ordinal();
        }

        @Override
        public String toString() {
            return type;
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ProjectTemplate that = (ProjectTemplate) obj;

        // Null-safe id comparison: the two are equal when both ids are null or both are equal
        // strings.
        return this.get_id() != null ? this.get_id().equals(that.get_id()) : that.get_id() == null;
    }

    public List<String> getBanners() {
        return banners;
    }

    /**
     * Returns whatever list was deserialized or set, which may be null; callers must check.
     */
    @Nullable
    public List<String> getCategories() {
        return categories;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    @Nullable
    public List<String> getLabels() {
        return labels;
    }

    public String getLogo() {
        // The stored logo goes through resolveUrl on every read, so the value returned can differ
        // from what setLogo stored.
        return PhoneUrlHelperKt.resolveUrl(logo);
    }

    public String getName() {
        return name;
    }

    public String getNormalType() {
        return normalType;
    }

    public String getProTemplateType() {
        return proTemplateType;
    }

    public String getUpdated() {
        return updated;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals. An absent id hashes to 0, so all id-less templates share one
        // hash value.
        return (_id != null ? _id.hashCode() : 0);
    }

    public boolean isDemo() {
        return isDemo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalType(String normalType) {
        this.normalType = normalType;
    }

    public void setProTemplateType(String proTemplateType) {
        this.proTemplateType = proTemplateType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }
}
