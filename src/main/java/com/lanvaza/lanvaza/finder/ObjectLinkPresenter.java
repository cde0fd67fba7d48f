/*
 * Loads the links of an object, arranges them into titled groups for display, and deletes single
 * links, reporting each outcome to an ObjectLinkView. loadLinks and searchLinks share one
 * pipeline: fetch from the repository, run groupLinks before observeOn, then deliver on the main
 * thread with a progress bar around the request. groupLinks buckets links by type and emits the
 * buckets in a fixed type order, each behind a LinkTypeTitle header. When the project permission
 * forbids private content, it removes involves-only items the member is not part of and appends a
 * HiddenLinksStack that counts them.
 */
package com.lanvaza.lanvaza.finder;

import app.remote.ObjectTypeMapper;

import android.content.Context;

import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.integration.LinkTitle;
import com.lanvaza.model.integration.Zhihu;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.finder.viewmodel.HiddenLinksStack;
import com.lanvaza.lanvaza.finder.viewmodel.LinkTypeTitle;
import com.lanvaza.todo.R;

import app.core.ObjectLinkRepository;
import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;

import io.reactivex.functions.Consumer;

import schedulers.SchedulerProvider;

public class ObjectLinkPresenter extends BasePresenter {

    private ObjectLinkRepository linkService;
    private ObjectLinkView view;
    private ProjectGroup api;
    /**
     * Id checked against each item's involve-member list when deciding whether an involves-only
     * item stays visible.
     */
    private String memberId;
    /**
     * Built from the project passed to the constructor; it decides whether groupLinks filters
     * hidden items at all.
     */
    private ProjectPermission permission;

    public ObjectLinkPresenter(ObjectLinkView view, String memberId, Project project) {
        this.view = view;
        this.linkService = new ObjectLinkRepository();
        this.api = new ProjectGroup();
        this.memberId = memberId;
        this.permission = new ProjectPermission(project);
    }

    /**
     * Maps a link type to its header label and icon; a type with no case, such as none, yields
     * null. Every type in groupLinks' key list has a case here, so headers built there always get
     * data. Adding a type to that list needs a case here too. Some types share an icon, for
     * example task and aoneworkitem, and thoughts uses a fixed English label instead of a string
     * resource.
     */
    private LinkTitle getLinkTypeTitle(ObjectLink.ObjectLinkType type) {
        // Labels are resolved through the global application context, not through the view.
        Context context = AppContextHolder.getInstance().getContext();
        LinkTitle linkType = null;
        switch (type) {
            case task:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_14c4), R.drawable.ic_object_link_presenter_434);
                break;
            case aoneworkitem:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_724), R.drawable.ic_object_link_presenter_434);
                break;
            case testcase:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_14d7), R.drawable.ic_object_link_presenter_45c);
                break;
            case work:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_aad), R.drawable.ic_object_link_presenter_2c5);
                break;
            case post:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_11b9), R.drawable.ic_history_adapter_3c8);
                break;
            case event:
                linkType = new LinkTitle(context.getString(R.string.events), R.drawable.ic_history_adapter_28b);
                break;
            case thoughts:
                linkType = new LinkTitle("Thoughts", R.drawable.ic_object_link_presenter_66a);
                break;
            case weibo:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_162e), R.drawable.ic_object_link_presenter_355);
                break;
            case github:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_b19), R.drawable.ic_object_link_presenter_34f);
                break;
            case gitintegration:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_b18), R.drawable.ic_object_link_presenter_318);
                break;
            case evernote:
                linkType = new LinkTitle(context.getString(R.string.evernote), R.drawable.ic_object_link_presenter_34d);
                break;
            case processon:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_11d0), R.drawable.ic_object_link_presenter_354);
                break;
            case yinxiang:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_1652), R.drawable.ic_object_link_presenter_34d);
                break;
            case jinshuju:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_f1c), R.drawable.ic_object_link_presenter_353);
                break;
            case zhihu:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_1656), R.drawable.ic_object_link_presenter_66c);
                break;
            case wechat:
                linkType = new LinkTitle(context.getString(R.string.wechat), R.drawable.ic_object_link_presenter_355);
                break;
            case web:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_1629), R.drawable.ic_object_link_presenter_669);
                break;
            case collection:
                linkType = new LinkTitle(context.getString(R.string.label_work_list_fragment_ae8), R.drawable.ic_object_link_presenter_303);
                break;
            case standard:
                linkType = new LinkTitle(context.getString(R.string.label_object_link_presenter_1156), R.drawable.ic_object_link_presenter_34b);
                break;
            default:
                break;
        }
        return linkType;
    }

    // Removes links the member may not see and counts them in a stack; null when nothing was hidden.
    private HiddenLinksStack buildHiddenStack(List<ObjectLink> objectLinks) {
        // Worked example: three task links, two of them involves-only without the member, leave
        // one link in the list and a stack with size 2.
        HiddenLinksStack stack = new HiddenLinksStack();
        for (Iterator<ObjectLink> iterator = objectLinks.iterator(); iterator.hasNext(); ) {
            ObjectLink objectLink = iterator.next();
            // The stack takes the linked type of the first link seen, hidden or not; groupLinks
            // calls this once per type group, so all links here share that type.
            if (stack.getLinkedType() == null) {
                stack.setLinkedType(objectLink.getLinkedType());
            }
            Object data = objectLink.getData();
            // Rule for every type below: an item is hidden only when its visibility is exactly
            // "involves" and its member list is null or lacks memberId. Data of any other class is
            // never hidden.
            Boolean isHidden = false;
            Boolean isParentHidden = false;
            if (data instanceof Task) {
                Task task = (Task) data;
                if ("involves".equals(task.getVisible())
                        && (task.getInvolveMembers() == null
                        || !Arrays.asList(task.getInvolveMembers()).contains(memberId)))
                    isHidden = true;
                if (isHidden) {
                    ++stack.size;
                    // Removing through the iterator changes the caller's group list in place, so
                    // groupLinks later adds only the links that remain.
                    iterator.remove();
                }
            } else if (data instanceof Post) {
                Post post = (Post) data;
                if ("involves".equals(post.getVisible())
                        && (post.getInvolveMembers() == null || !Arrays.asList(post.getInvolveMembers()).contains(memberId)))
                    isHidden = true;
                if (isHidden) {
                    ++stack.size;
                    iterator.remove();
                }
            } else if (data instanceof Event) {
                Event event = (Event) data;
                if ("involves".equals(event.getVisible())
                        && (event.getInvolveMembers() == null || !Arrays.asList(event.getInvolveMembers()).contains(memberId)))
                    isHidden = true;
                if (isHidden) {
                    ++stack.size;
                    iterator.remove();
                }
            } else if (data instanceof Entry) {
                Entry entry = (Entry) data;
                if ("involves".equals(entry.getVisible())
                        && (entry.getInvolveMembers() == null || !entry.getInvolveMembers().contains(memberId)))
                    isHidden = true;
                if (isHidden) {
                    ++stack.size;
                    iterator.remove();
                }
            } else if (data instanceof Work) {
                Work work = (Work) data;
                if ("involves".equals(work.getVisible())
                        && (work.getInvolveMembers() == null || !Arrays.asList(work.getInvolveMembers()).contains(memberId)))
                    isHidden = true;
                // Works and collections are also hidden when their parent is involves-only and
                // excludes the member, even if the item itself is open.
                if ("involves".equals(work.getParentVisible())
                        && (work.getParentInvolveMembers() == null || !Arrays.asList(work.getParentInvolveMembers()).contains(memberId)))
                    isParentHidden = true;
                if (isHidden || isParentHidden) {
                    ++stack.size;
                    iterator.remove();
                }
            } else if (data instanceof Collection) {
                Collection collection = (Collection) data;
                if ("involves".equals(collection.getVisible())
                        && (collection.getInvolveMembers() == null || !Arrays.asList(collection.getInvolveMembers()).contains(memberId)))
                    isHidden = true;
                if ("involves".equals(collection.getParentVisible())
                        && (collection.getParentInvolveMembers() == null || !Arrays.asList(collection.getParentInvolveMembers()).contains(memberId)))
                    isParentHidden = true;
                if (isHidden || isParentHidden) {
                    ++stack.size;
                    iterator.remove();
                }
            }
        }
        return stack.size > 0 ? stack : null;
    }

    /**
     * The Disposable parameter only fits the doOnSubscribe signature and is ignored; the search
     * and load variants below work the same way.
     */
    private void showProgressOnDelete(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onDeleted(String linkId) throws Exception {
        view.onDeleted(linkId);
    }

    private void showError(Throwable throwable) throws Exception {
        view.showError(throwable);
    }

    /**
     * Puts zhihu questions before zhihu articles. Every other pair, including links whose data is
     * not Zhihu, compares equal. Collections.sort is stable, so equal pairs keep their fetched
     * order: [article A, question Q, article B] becomes [Q, A, B].
     */
    private static int compareZhihu(ObjectLink objectLink1, ObjectLink objectLink2) {
        if (objectLink1.getData() instanceof Zhihu && objectLink2.getData() instanceof Zhihu) {
            Zhihu zhihu1 = (Zhihu) objectLink1.getData();
            Zhihu zhihu2 = (Zhihu) objectLink2.getData();
            if (zhihu1.getSubType().equals("zhihu-question") && zhihu2.getSubType().equals("zhihu-article")) {
                return -1;
            } else if (zhihu2.getSubType().equals("zhihu-question") && zhihu1.getSubType().equals("zhihu-article")) {
                return 1;
            }
        }
        return 0;
    }

    private void showProgressOnSearch(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void showProgressOnLoad(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    // Groups links by type in a fixed order, each group headed by a title item.
    private List<ObjectLink> groupLinks(List<ObjectLink> links) {
        // Null or empty input gives an empty list.
        if (links == null || links.size() == 0) {
            return new ArrayList<>();
        }

        // HashMap order is arbitrary, so the fixed keys list below, not this map, sets the output
        // order.
        Map<ObjectLink.ObjectLinkType, List<ObjectLink>> group = new HashMap<>();
        for (ObjectLink link : links) {
            ObjectLink.ObjectLinkType key = ObjectLink.ObjectLinkType.fromString(link.getLinkedType());
            // Links whose type string parses to none are dropped and produce no header.
            if (ObjectLink.ObjectLinkType.none != key) {
                if (!group.containsKey(key)) {
                    group.put(key, new ArrayList<>());
                }
                group.get(key).add(link);
            }
        }

        // Flat output: for each group, its header, then its visible links, then its
        // HiddenLinksStack if any links were hidden.
        List<ObjectLink> delinks = new ArrayList<>();
        // Groups appear in this order; a type present in the data but missing from this list
        // produces nothing.
        ArrayList<ObjectLink.ObjectLinkType> keys = new ArrayList<>();
        keys.add(ObjectLink.ObjectLinkType.task);
        keys.add(ObjectLink.ObjectLinkType.aoneworkitem);
        keys.add(ObjectLink.ObjectLinkType.post);
        keys.add(ObjectLink.ObjectLinkType.event);
        keys.add(ObjectLink.ObjectLinkType.work);
        keys.add(ObjectLink.ObjectLinkType.thoughts);
        keys.add(ObjectLink.ObjectLinkType.testcase);
        keys.add(ObjectLink.ObjectLinkType.weibo);
        keys.add(ObjectLink.ObjectLinkType.github);
        keys.add(ObjectLink.ObjectLinkType.gitintegration);
        keys.add(ObjectLink.ObjectLinkType.evernote);
        keys.add(ObjectLink.ObjectLinkType.processon);
        keys.add(ObjectLink.ObjectLinkType.yinxiang);
        keys.add(ObjectLink.ObjectLinkType.jinshuju);
        keys.add(ObjectLink.ObjectLinkType.zhihu);
        keys.add(ObjectLink.ObjectLinkType.wechat);
        keys.add(ObjectLink.ObjectLinkType.web);
        keys.add(ObjectLink.ObjectLinkType.collection);
        keys.add(ObjectLink.ObjectLinkType.standard);
        for (ObjectLink.ObjectLinkType key : keys) {
            if (group.containsKey(key)) {
                // LinkTypeTitle is an ObjectLink, so headers share one list with the real links.
                ObjectLink linkTitle = new LinkTypeTitle();
                linkTitle.setData(getLinkTypeTitle(key));
                delinks.add(linkTitle);
                List<ObjectLink> list = group.get(key);
                HiddenLinksStack stack = null;
                // Without this check every link in the group is shown and stack stays null.
                if (!permission.canAccessPrivateContent()) {
                    stack = buildHiddenStack(list);
                }
                // Sorting runs after filtering, so only the zhihu links still visible are ordered.
                if (key == ObjectLink.ObjectLinkType.zhihu) {
                    //  排序
                    Collections.sort(list, (o1, o2) -> compareZhihu(o1, o2));
                }
                delinks.addAll(list);
                // Example: tasks [t1, t2 hidden] and posts [p1] give [task header, t1, stack of 1,
                // post header, p1], because task comes before post in keys.
                if (stack != null) {
                    delinks.add(stack);
                }
            }
        }
        return delinks;
    }

    /**
     * Fetches the links bound to the object, converting the bound type to its plural type name for
     * the repository. doOnTerminate dismisses the progress bar after both success and error.
     */
    void loadLinks(String boundToId, BoundToObjectType boundToType) {
        linkService.getObjectLinks(boundToId, ObjectTypeMapper.typeNamePlural(boundToType))
                .map(this::groupLinks)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgressOnLoad)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(view::showLinks, this::showError);
    }

    /**
     * On completion the view receives the same linkId that was requested, so it can remove that
     * row; failures go to showError.
     */
    void deleteLink(String linkId) {
        linkService.deleteObjectLink(linkId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgressOnDelete)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> onDeleted(linkId), this::showError);
    }

    /**
     * No progress bar is shown here; the caller's consumer receives the project on the main thread
     * and errors go to the view.
     */
    public void loadProject(String projectId, Consumer<Project> consumer) {
        api.getProjectById(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(consumer, this::showError);
    }

    /**
     * Same pipeline as loadLinks, but it queries getObjectLinked instead of getObjectLinks.
     */
    void searchLinks(String objectId, BoundToObjectType type) {
        linkService
                .getObjectLinked(objectId, ObjectTypeMapper.typeNamePlural(type))
                .map(this::groupLinks)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgressOnSearch)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(view::showLinks, this::showError);
    }
}
