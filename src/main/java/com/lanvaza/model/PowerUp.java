/*
 * Models one feature entry with an id, a numeric type, a status, an open flag, a display order, a
 * write time and a two-language Title, and gathers feature names as string constants. The nested
 * PowerUpIndexComparator sets display order: open entries come first, sorted by order, and the
 * rest follow sorted by name, with null names ahead of any name. Sorting with it reads only
 * isOpend, order and name, so those three fields alone decide a list's sequence.
 */
package com.lanvaza.model;

import java.util.Comparator;
import java.util.Date;

public class PowerUp {
    /**
     * Several values differ from their constant names (WORK_LOG, GITLAB, THOUGHTS, CUSTOM_FILEDS,
     * PROGRESS, PROJECT_OVERVIEW), so match incoming data on the string value, not the Java name.
     */
    public static final String TASKLIST = "tasklist";
    public static final String TASKS = "tasks";
    public static final String WORKS = "works";
    public static final String POSTS = "posts";
    public static final String EVENTS = "events";
    public static final String KANBAN = "kanban";
    public static final String WORK_LOG = "worktimes";
    public static final String URGE = "urge";
    public static final String MARKDOWN = "markdown";
    public static final String STORY_POINT = "storyPoint";
    public static final String TIME_VIEW = "timeView";
    public static final String TASK_UNIQUE_ID = "taskUniqueId";
    public static final String NONE = "";
    public static final String TASK_TABLE = "tasktable";
    public static final String PRECISEDATE = "preciseDate";
    public static final String TAGS = "tags";
    public static final String CUSTOM_FILEDS = "customfields";
    public static final String GITLAB = "gitintegration";
    public static final String GITHUB = "github";
    public static final String THOUGHTS = "space-thoughts";
    public static final String EVERNOTE = "evernote";
    public static final String PROCESSON = "processon";
    public static final String YINXIANG = "yinxiang";
    public static final String YIQIXIE = "yiqixie";
    public static final String JINSHUJU = "jinshuju";
    public static final String STARTDATE = "startDate";
    public static final String WEIBO = "weibo";
    public static final String ZENDESK = "zendesk";
    public static final String EFFORT = "effort";
    public static final String ANALYTICS = "analytics";
    public static final String APPEARIN = "appearin";
    public static final String BOOKKEEPING = "bookkeeping";
    public static final String GROUPCHAT = "groupchat";
    public static final String RATING = "rating";
    public static final String SHIMO = "shimo";

    public static final String FAKE_ROLE = "fakeRole";
    public static final String PROJECT_OVERVIEW = "projectinfoapp";

    public static final String PROGRESS = "taskProgress";
    private Date writeTime;
    private int type;

    private String name;

    /**
     * Set through setIsOpend and read through isOpend. The comparator puts every entry with this
     * flag true ahead of every entry with it false.
     */
    private boolean isOpend;

    private String _id;

    /**
     * Read by the comparator only when both entries are open; order among closed entries ignores
     * it.
     */
    private int order;

    private String status;

    private Title title;

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getStatus() {
        return status;
    }

    public Title getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Date getWriteTime() {
        return writeTime;
    }

    public String get_id() {
        return _id;
    }

    public boolean isOpend() {
        return isOpend;
    }

    public void setIsOpend(boolean isOpend) {
        this.isOpend = isOpend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWriteTime(Date writeTime) {
        this.writeTime = writeTime;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Holds the title text in two language fields, en and zh, either of which may be null; nothing
     * here chooses between them.
     */
    public static class Title {

        private String en;

        private String zh;

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }

    /**
     * Open entries compare by order and closed ones by name, and every open entry precedes every
     * closed one, so the two groups never mix. It has no fields, so one instance can be reused
     * across sorts.
     */
    public static class PowerUpIndexComparator implements Comparator<PowerUp> {

        /**
         * Example: open order 3, closed "b", open order 1 and closed null name sort to open order
         * 1, open order 3, closed null, closed "b". Comparing orders with > and < instead of
         * subtracting keeps the sign right even for extreme int values.
         */
        @Override
        public int compare(PowerUp u1, PowerUp u2) {
            boolean uo1 = u1.isOpend();
            boolean uo2 = u2.isOpend();
            //两个都是开启，用索引大小比较
            if (uo1 && uo2) {
                int i1 = u1.getOrder();
                int i2 = u2.getOrder();
                if (i1 > i2) {
                    return 1;
                } else if (i1 < i2) {
                    return -1;
                } else {
                    return 0;
                }
            } else if (uo1) {   //o1 开启，o1 小
                return -1;
            } else if (uo2) {   //o2 开启, o2 小
                return 1;
            } else {    //两个都没有开启，以名字简单比较
                String n1 = u1.getName();
                String n2 = u2.getName();
                if (n1 != null && n2 != null) { //避免出现null导致的空指针异常
                    return n1.compareTo(n2);
                } else if (n1 == null) {
                    if (n2 != null) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {  // (n1!=null&&n2==null)
                    return 1;
                }
            }
        }
    }
}
