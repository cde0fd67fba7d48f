/*
 * Nests the preview in three levels: the link and its type; a Content with title, icon,
 * description and extra details; and an Extra that carries fields for several kinds of linked
 * object. Every level has getters only and is Serializable, so a whole preview travels as one
 * object. Which Extra fields are filled is not checked here, so readers must allow for nulls and
 * defaults.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The preview the server made of a link in a comment or message.
 */
public class HrefPreview implements Serializable {

    private String href;
    private String type;
    /**
     * May be null when the preview has no content; getInfo returns it unchanged.
     */
    private Content info;

    /**
     * Title, icon and description of the linked object, plus optional extra details.
     */
    public static class Content implements Serializable {
        private String title;
        private String icon;
        private String describe;
        private Extra extra;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescribe() {
            return describe;
        }

        public Extra getExtra() {
            return extra;
        }

        /** Details by the linked object's type: file, task or event. */
        public static class Extra implements Serializable {
            /**
             * A primitive long, so it reads 0 when the linked object has no size.
             */
            private long fileSize;
            private Date updated;
            /**
             * startDate/endDate and eventStartDate/eventEndDate are separate pairs; the class does
             * not tie either pair to a kind of object.
             */
            private Date startDate;
            private Date endDate;
            private String note;
            private SimpleUser executor;
            private String[] recurrence;
            /**
             * A primitive boolean, so it is false when absent, not null.
             */
            private boolean isAllDay;
            private Date eventStartDate;
            private Date eventEndDate;

            public long getFileSize() {
                return fileSize;
            }

            public Date getUpdated() {
                return updated;
            }

            public Date getStartDate() {
                return startDate;
            }

            public Date getEndDate() {
                return endDate;
            }

            public String getNote() {
                return note;
            }

            public SimpleUser getExecutor() {
                return executor;
            }

            public String[] getRecurrence() {
                return recurrence;
            }

            public boolean isAllDay() {
                return isAllDay;
            }

            public Date getEventStartDate() {
                return eventStartDate;
            }

            public Date getEventEndDate() {
                return eventEndDate;
            }
        }
    }

    public String getHref() {
        return href;
    }

    public String getType() {
        return type;
    }

    public Content getInfo() {
        return info;
    }
}
