/*
 * Loads a project, its member list and its tag list into an LRU cache shared by all instances and
 * keyed by project id, checks that the locally stored default roles are fresh, and tells the
 * listener once all four are ready. Each initialize method either finds a piece in the cache or
 * starts a request for it. Every request's success callback sets that piece's flag and calls
 * dataLoaded, which fires onDataLoaded only when all four flags are true. Member, tag and role
 * results are also written to the local database on background schedulers. After construction a
 * caller must run one of the initialize methods; the getters only read the cache.
 */
package com.lanvaza.lanvaza.lanvaza.common;

import android.util.LruCache;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.lanvaza.realm.manager.MemberDataManager;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.realm.manager.RoleDataManager;
import com.lanvaza.lanvaza.realm.manager.TagDataManager;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Load basic data of a project.
 * Including project details, tags and members information.
 * <p/>
 * This is a helper class that loads, caches and manages the corresponding information of a project.
 * Loading status is reported through the {@link OnProjectDataListener} interface.
 * <p/>
 * Remember to call {@link #initializeProjectData()} method for loading project, tag and member
 * information.
 *
 */
public class ProjectBaseHelper {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; a stored default role older than this is
     * fetched again.
     */
    private static final long DEFAULT_ROLE_UPDATE_TIME_RANGE = 24 * 60 * 60 * 1000;
    /**
     * The four flags mark project, member list, tag list and default roles as ready; dataLoaded
     * waits for all of them.
     */
    private boolean projectRequested;
    private boolean memberRequested;
    private boolean tagRequested;
    private boolean roleRequested;
    private String projectId;
    private OnProjectDataListener listener;
    /**
     * Static, so every helper for the same project id reads and writes the same entries.
     */
    private static LruCache<String, Object> lruCache;  //keyed by projectId; holds projects, member lists and tag lists
    private ProjectDataManager projectDataManager;
    private MemberDataManager memberDataManager;
    private TagDataManager tagDataManager;
    private RoleDataManager roleDataManager;


    static {
        // LruCache's default sizeOf counts each entry as 1, so this limits the cache to 1,048,576
        // entries, not bytes.
        final int cacheSize = 1024 * 1024;
        lruCache = new LruCache<>(cacheSize);
    }

    public ProjectBaseHelper(String projectId) {
        // Passing null installs the no-op listener below.
        this(projectId, null);
    }

    public ProjectBaseHelper(String projectId, OnProjectDataListener loadingListener) {
        this.projectId = projectId;
        this.listener = loadingListener;

        // A no-op listener lets the rest of the class call the listener without null checks.
        if (null == listener) {
            this.listener = new OnProjectDataListener() {
                @Override
                public void onDataLoaded() {

                }

                @Override
                public void onPrompt(int msgResId) {

                }

                @Override
                public void showProgressBar() {

                }

                @Override
                public void dismissProgressBar() {

                }
            };
        }
        projectDataManager = new ProjectDataManager();
        memberDataManager = new MemberDataManager();
        tagDataManager = new TagDataManager();
        roleDataManager = new RoleDataManager();
    }

    /**
     * When we already hold the project object, we can initialize the data helper with the project object to avoid requesting
     * the project from the web
     *
     * @param project protocol bean of the project
     */
    public ProjectBaseHelper(Project project, OnProjectDataListener loadingListener) {
        // The project must be non-null; its id becomes the base of every cache key, and the
        // project is cached at once, so initializeProjectData will not request it.
        this.projectId = project.get_id();
        this.listener = loadingListener;
        if (null == listener) {
            this.listener = new OnProjectDataListener() {
                @Override
                public void onDataLoaded() {

                }

                @Override
                public void onPrompt(int msgResId) {

                }

                @Override
                public void showProgressBar() {

                }

                @Override
                public void dismissProgressBar() {

                }
            };
        }
        projectDataManager = new ProjectDataManager();
        memberDataManager = new MemberDataManager();
        tagDataManager = new TagDataManager();
        roleDataManager = new RoleDataManager();

        //put project into cache
        lruCache.put(generateProjectKey(), project);
    }

    /**
     * Shows the progress bar on the calling thread, then starts only the requests whose data is
     * missing; roleRequested is not reset here, so on a fresh helper completion comes from the
     * asynchronous role check.
     */
    public void initializeProjectData() {
        listener.showProgressBar();
        if (null == getProject()) {
            // The flag is cleared before the request so that whichever source answers first
            // triggers dataLoaded exactly once.
            projectRequested = false;
            requestProject();
        } else {
            // A cached project counts as ready and is not refreshed.
            projectRequested = true;
        }

        if (null == getMembers()) {
            memberRequested = false;
            requestMembersInProject();
        } else {
            memberRequested = true;
        }

        if (null == getTags()) {
            tagRequested = false;
            requestTagsInProject();
        } else {
            tagRequested = true;
        }

        judgeRequestDefaultPermission();

        // if got all data from cache
        dataLoaded();
    }

    /**
     * Initialize project data for badge: the project is always fetched from the server to get updated data,
     * while members and tags are taken from the cache when present.
     */
    public void initializeProjectDataForBadge() {
        listener.showProgressBar();

        // Unlike initializeProjectData, the project is always fetched from the network, even when
        // a cached copy exists.
        loadProject();
        if (null == getMembers()) {
            memberRequested = false;
            requestMembersInProject();
        } else {
            memberRequested = true;
        }

        if (null == getTags()) {
            tagRequested = false;
            requestTagsInProject();
        } else {
            tagRequested = true;
        }
        judgeRequestDefaultPermission();

        // if got all data from cache
        dataLoaded();
    }

    /**
     * Returns null when the project is not cached or was evicted; otherwise fills in the role from
     * the local role store the first time it is read.
     */
    public Project getProject() {
        Project obj = (Project) lruCache.get(generateProjectKey());
        if (null != obj && obj.getRole() == null) {
            Role role = roleDataManager.getRoleById(obj.get_roleId());
            obj.setRole(role);
        }
        return obj;
    }

    /**
     * On success the network copy replaces any cached project and completion is checked; on
     * failure only a prompt is shown and projectRequested keeps its old value, so onDataLoaded
     * does not fire from this path.
     */
    private void loadProject() {
        Client.getInstance().getApi()
                .getProjectById(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Project>() {
                    @Override
                    public void call(Project project) {
                        lruCache.put(generateProjectKey(), project);
                        projectRequested = true;
                        dataLoaded();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onPrompt(R.string.load_project_failed);
                    }
                });
    }

    /**
     * Runs a database read and a network request at the same time. Example: the database answers
     * first with a project, so it is cached, the flag is set and dataLoaded runs; the network copy
     * then overwrites the cache but does not call dataLoaded again.
     */
    private void requestProject() {
        //request project from database, cache it, and then dataloaded.
        Observable.create(new Observable.OnSubscribe<Project>() {
            @Override
            public void call(Subscriber<? super Project> subscriber) {
                // Runs on the io scheduler; it may return null when the project is not stored
                // locally.
                Project project = projectDataManager.getProjectById(projectId);
                subscriber.onNext(project);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Project>() {
                    @Override
                    public void call(Project project) {
                        //put in cache if local project is not null and cache doesn't have project
                        if (project != null && getProject() == null) {
                            // The database copy is only cached when nothing is cached yet, so it
                            // never overwrites a network copy that arrived first.
                            lruCache.put(generateProjectKey(), project);
                            if (!projectRequested) {
                                projectRequested = true;
                                dataLoaded();
                            }
                        }
                    }
                });
        //request project from net, cache it, and then dataloaded.
        Client.getInstance().getApi()
                .getProjectById(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Project>() {
                    @Override
                    public void call(Project project) {
                        //refresh cache
                        lruCache.put(generateProjectKey(), project);
                        if (!projectRequested) {
                            projectRequested = true;
                            dataLoaded();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onPrompt(R.string.load_project_failed);
                    }
                });
    }

    /**
     * If the default-role request returns an empty list, roleRequested stays false and
     * onDataLoaded does not fire. If it fails, the roles already stored are used.
     */
    private void judgeRequestDefaultPermission() {
        // The freshness check reads the role store on the computation scheduler; the decision is
        // then handled on the main thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(isNeedRequestPermission());
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //request default permission
                            Client.getInstance().getApi()
                                    .getDefaultRoles()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<ArrayList<Role>>() {
                                        @Override
                                        public void call(ArrayList<Role> roles) {
                                            // roleRequested is set only after the roles have been
                                            // stored, in the callback of insertDefaultRoleToDb.
                                            insertDefaultRoleToDb(roles);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Logger.e("ProjectBaseHelper", "Load default permission failed", throwable);
                                            roleRequested = true;
                                            dataLoaded();
                                        }
                                    });
                        } else {
                            // Stored roles are fresh, so no request is made and the role step
                            // counts as done.
                            roleRequested = true;
                            dataLoaded();
                        }
                    }
                });
    }

    /**
     * Returns true if any of the four role ids "-1", "0", "1" and "2" is missing from the store or
     * was written more than a day ago. Example: a guest role written 25 hours ago gives 90,000,000
     * > 86,400,000, so it returns true without checking the others.
     */
    private boolean isNeedRequestPermission() {
        Role guestRole = roleDataManager.getRoleById("-1");
        Role memberRole = roleDataManager.getRoleById("0");
        Role adminRole = roleDataManager.getRoleById("1");
        Role ownerRole = roleDataManager.getRoleById("2");
        if (guestRole != null) {
            if (System.currentTimeMillis() - guestRole.getWriteTime().getTime() > DEFAULT_ROLE_UPDATE_TIME_RANGE) {
                return true;
            }
        } else {
            return true;
        }
        if (memberRole != null) {
            if (System.currentTimeMillis() - memberRole.getWriteTime().getTime() > DEFAULT_ROLE_UPDATE_TIME_RANGE) {
                return true;
            }
        } else {
            return true;
        }
        if (adminRole != null) {
            if (System.currentTimeMillis() - adminRole.getWriteTime().getTime() > DEFAULT_ROLE_UPDATE_TIME_RANGE) {
                return true;
            }
        } else {
            return true;
        }
        if (ownerRole != null) {
            if (System.currentTimeMillis() - ownerRole.getWriteTime().getTime() > DEFAULT_ROLE_UPDATE_TIME_RANGE) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Unchecked cast of the cached entry; returns null when no list is cached, and that null is
     * what makes the initialize methods request the members.
     */
    public ArrayList<Member> getMembers() {
        Object obj = lruCache.get(generateMemberKey());
        return (ArrayList<Member>) obj;
    }

    /**
     * Looks the member up in the cached list and copies only id, name and avatar URL into a new
     * SimpleUser; returns null when the list is not cached or holds no such id.
     */
    public SimpleUser getMemberById(String memberId) {

        Member temp = getMemberWithIdAndList(memberId, getMembers());
        SimpleUser member;

        if (null == temp) {
            member = null;
        } else {
            member = new SimpleUser();
            member.set_id(temp.get_id());
            member.setName(temp.getName());
            member.setAvatarUrl(temp.getAvatarUrl());
        }

        return member;
    }

    /**
     * Replaces the cached list and rewrites the stored members; unlike the network path,
     * blank-named members are not filtered out here.
     */
    public void setMemberList(ArrayList<Member> members) {
        lruCache.put(generateMemberKey(), members);
        insertMemberToDb(members);
    }

    private void requestMembersInProject() {
        Client.getInstance().getApi()
                .getMembersInProject(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> members) {
                        // Filtering before caching keeps blank-named members out of both the cache
                        // and the database.
                        filterEmptyMembers(members);
                        lruCache.put(generateMemberKey(), members);
                        if (!memberRequested) {
                            memberRequested = true;
                            dataLoaded();
                        }
                        // The database write starts after the listener may already have been told
                        // the data is loaded; the cached list is what callers read.
                        insertMemberToDb(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onPrompt(R.string.load_member_failed);
                    }
                });
    }

    /**
     * remove members with empty name. In case of removing member in set, we can not remove before iteration,
     * so we need to create another ArrayList to hold members needing removing.
     *
     * @param members all members in set
     */
    public void filterEmptyMembers(ArrayList<Member> members) {
        // The list must be non-null; removeAll then drops every element equal to a collected one.
        ArrayList<Member> emptyNameMembers = new ArrayList<>();
        for (Member m : members) {
            if (StringUtils.isBlank(m.getName())) {
                emptyNameMembers.add(m);
            }
        }

        members.removeAll(emptyNameMembers);
    }


    public ArrayList<Tag> getTags() {
        Object obj = lruCache.get(generateTagKey());
        return (ArrayList<Tag>) obj;
    }

    /**
     * Updates the cache only; the stored tags are not changed.
     */
    public void updateTags(ArrayList<Tag> tags) {
        lruCache.put(generateTagKey(), tags);
    }

    private void requestTagsInProject() {
        Client.getInstance().getApi()
                .getTags(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Tag>>() {
                    @Override
                    public void call(ArrayList<Tag> tags) {
                        lruCache.put(generateTagKey(), tags);
                        if (!tagRequested) {
                            tagRequested = true;
                            dataLoaded();
                        }
                        // Stored tags for this project are replaced only after the cache is
                        // updated and completion is checked.
                        insertTagToDb(tags, projectId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onPrompt(R.string.load_tag_failed);
                    }
                });
    }

    /**
     * Needs the project to be in the cache once all four flags are set; the role is attached again
     * here because the project may have been cached before its role was stored.
     */
    private void dataLoaded() {
        if (projectRequested && memberRequested && tagRequested && roleRequested) {
            if (getProject().getRole() == null) {
                Role role = roleDataManager.getRoleById(getProject().get_roleId());
                getProject().setRole(role);
            }
            listener.dismissProgressBar();
            listener.onDataLoaded();
        }
    }

    /**
     * For each distinct boundToObjectId in the list, every stored member with that id is deleted,
     * then all members are inserted. Example: three members bound to one project give one delete
     * and three inserts. A null or empty list leaves the stored members untouched.
     */
    private void insertMemberToDb(final ArrayList<Member> members) {
        if (null != members && 0 != members.size()) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    Set<String> boundToObjectIdSet = new HashSet<>();
                    for (Member member : members) {
                        boundToObjectIdSet.add(member.get_boundToObjectId());
                    }

                    for (String boundToObjectId : boundToObjectIdSet) {
                        memberDataManager.deleteByBoundId(boundToObjectId);
                    }

                    for (Member member : members) {
                        memberDataManager.insertOrUpdate(member);
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Deletes all stored tags of the project and then inserts the new list, so the store mirrors
     * the latest response; nothing happens for an empty list or a blank project id.
     */
    private void insertTagToDb(final ArrayList<Tag> tags, final String projectId) {
        if ((null != tags) && (0 != tags.size()) && (!StringUtils.isBlank(projectId))) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    tagDataManager.deleteProjectTags(projectId);
                    tagDataManager.batchInsertOrUpdate(tags);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    private void insertDefaultRoleToDb(final ArrayList<Role> roles) {
        if (null != roles && 0 != roles.size()) {
            Observable.from(roles)
                    .doOnNext(new Action1<Role>() {
                        @Override
                        public void call(Role role) {
                            // This write time is the value isNeedRequestPermission later compares
                            // against the one-day range.
                            role.setWriteTime(new Date());
                        }
                    })
                    .toList()
                    .doOnNext(new Action1<List<Role>>() {
                        @Override
                        public void call(List<Role> roles) {
                            roleDataManager.batchInsertOrUpdate(roles);
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Role>>() {
                        @Override
                        public void call(List<Role> roles) {
                            // Runs on the main thread after the batch save, so the role step only
                            // counts as done once the roles are stored.
                            roleRequested = true;
                            dataLoaded();
                        }
                    });
        }
    }


    /**
     * All three keys come from the project id with different suffixes, e.g. "abc", "abctag" and
     * "abcmember", so the three kinds of entry do not collide in the shared cache.
     */
    private String generateProjectKey() {
        return projectId;
    }

    private String generateTagKey() {
        return projectId + "tag";
    }

    private String generateMemberKey() {
        return projectId + "member";
    }

    /**
     * Linear search that returns the first member whose id matches; returns null for a null or
     * empty list or a blank id.
     */
    public static Member getMemberWithIdAndList(String memberId, ArrayList<Member> memberList) {
        if ((null != memberList) && (0 != memberList.size()) && (!StringUtils.isBlank(memberId))) {
            for (Member member : memberList) {
                if (memberId.equals(member.get_id())) {
                    return member;
                }
            }
        }

        return null;
    }

    /**
     * Same search for tags: first match, or null for a null or empty list or a blank id.
     */
    public static Tag getTagWithIdAndList(String tagId, ArrayList<Tag> tagList) {

        if ((null != tagList) && (0 != tagList.size()) && (!StringUtils.isBlank(tagId))) {
            for (Tag tag : tagList) {
                if (tagId.equals(tag.get_id())) {
                    return tag;
                }
            }

        }

        return null;
    }

    public ProjectDataManager getProjectDataManager() {
        return projectDataManager;
    }

    /**
     * showProgressBar is called on the thread that calls an initialize method; the other callbacks
     * arrive on the main thread, and onPrompt receives a string resource id.
     */
    public interface OnProjectDataListener {
        void showProgressBar();

        void dismissProgressBar();

        void onDataLoaded();

        void onPrompt(int msgResId);
    }
}
