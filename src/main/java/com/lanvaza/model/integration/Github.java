/*
 * Read-only holder for a GitHub item: top-level fields give its kind, name, title, state, number,
 * time and link, while nested classes hold the repository, user, two branch refs and a commit with
 * its committer. Every field has only a getter.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

/**
 * A GitHub object linked to a task: a branch, commit or pull request (type says which).
 */
public class Github implements Serializable {

    private String type;
    private String name;
    private String title;
    private String state;
    /**
     * Primitive int, so a missing number reads as 0 rather than null.
     */
    private int number;
    /**
     * A string, not a date; nothing here parses it, and the commit's own date is kept separately
     * in CommitterEntity.
     */
    private String created_at;
    private String html_url;
    private RepoEntity repo;
    private UserEntity user;
    /**
     * base and head share RefEntity, which holds only a ref string; they differ only by which
     * field holds them.
     */
    private RefEntity base;
    private RefEntity head;
    /**
     * The committer's name and date are reached as getCommit().getCommitter(); any link in that
     * chain may be null.
     */
    private CommitEntity commit;

    public static class RepoEntity implements Serializable {
        private String full_name;
        /**
         * Separate from the item's own html_url at the top level.
         */
        private String html_url;

        public String getFull_name() {
            return full_name;
        }

        public String getHtml_url() {
            return html_url;
        }
    }

    public static class UserEntity implements Serializable {
        private String login;

        public String getLogin() {
            return login;
        }
    }

    public static class RefEntity implements Serializable {
        private String ref;

        public String getRef() {
            return ref;
        }
    }

    public static class CommitEntity implements Serializable {
        private String message;
        private CommitterEntity committer;

        public String getMessage() {
            return message;
        }

        public CommitterEntity getCommitter() {
            return committer;
        }
    }

    public static class CommitterEntity implements Serializable {
        private String name;
        private String date;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public int getNumber() {
        return number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHtml_url() {
        return html_url;
    }

    public RepoEntity getRepo() {
        return repo;
    }

    public UserEntity getUser() {
        return user;
    }

    public RefEntity getBase() {
        return base;
    }

    public RefEntity getHead() {
        return head;
    }

    public CommitEntity getCommit() {
        return commit;
    }
}
