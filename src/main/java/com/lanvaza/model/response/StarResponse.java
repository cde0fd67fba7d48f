/*
 * Holds a starred item as public fields: user, subject, organization ids and dates, plus a project
 * or project tag object. StarSubjectType tags which kind of subject the star points to.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;

import java.util.Date;

@SuppressWarnings("unused")
public class StarResponse {

    public String _userId;
    public String _subjectId;
    public String _id;
    public String subjectValue;
    public StarSubjectType subjectType;
    public String _organizationId;
    public Date updated;
    public Date created;

    public Project project;
    public ProjectTag projecttag;

    /**
     * toString returns the stored string, so projectTag prints as projecttag while name() still
     * gives projectTag.
     */
    public enum StarSubjectType {
        project("project"),
        projectTag("projecttag");

        private String subjectType;

        StarSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        @Override
        public String toString() {
            return this.subjectType;
        }
    }

    /**
     * These four tag keys are plain strings and are not tied to StarSubjectType.
     */
    public static final String PROJECT_TAG_PUBLIC = "public";  // 标签对应的名字/key
    public static final String PROJECT_TAG_JOINED = "joined";  // 标签对应的名字/key
    public static final String PROJECT_TAG_SUSPENDED = "suspended";  // 标签对应的名字/key
    public static final String PROJECT_TAG_UN_GROUPED = "ungrouped";  // 标签对应的名字/key

}
