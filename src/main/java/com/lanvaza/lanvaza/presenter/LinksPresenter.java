package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.adapter.ObjectlinkDeserializer;
import com.lanvaza.lanvaza.dto.BoundToObjectType;
import com.lanvaza.lanvaza.model.ObjectLink;
import com.lanvaza.lanvaza.model.integration.LinkTitle;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.LinksView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LinksPresenter extends BasePresenter {
    private LinksView callback;

    public LinksPresenter(LinksView callback) {
        this.callback = callback;
    }

    public void loadObjectLinks(String linkedId, BoundToObjectType objectType) {
        callback.showProgressBar();
        // The path argument is the enum constant's name with "s" appended. An error only hides the
        // progress bar; the view receives no callback and no message.
        Client.getInstance().getApiWithCustomAdapter(ObjectLink.class, new ObjectlinkDeserializer())
                .getObjectLinks(linkedId, objectType.name() + "s")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<ObjectLink>>() {
                    @Override
                    public void call(ArrayList<ObjectLink> objectLinks) {
                        callback.dismissProgressBar();
                        callback.loadObjectLinksSuc(makeObjectLinksWithTitle(objectLinks));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
    }

    public void deleteLink(final String objectLinkId) {
        callback.showProgressBar();
        api.deleteObjectLink(objectLinkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The view is told the id that was passed in, not anything read from the
                        // response, which is ignored.
                        callback.deleteObjectLinkSuc(objectLinkId);
                        callback.dismissProgressBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        MainApp.showToastMsg(R.string.delete_failed);
                    }
                });
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, so the view must accept
     * null. Otherwise links are bucketed by type, and the buckets are emitted in the fixed order
     * of the if-blocks below, each behind a title entry. Example: [post A, task B, post C] becomes
     * [tasks header, B, posts header, A, C]; order within a group follows the input.
     */
    private ArrayList<ObjectLink> makeObjectLinksWithTitle(ArrayList<ObjectLink> linksWithOutTitle) {
        if (null == linksWithOutTitle || linksWithOutTitle.size() == 0) {
            return null;
        }
        ArrayList<ObjectLink> linksWithTitle = new ArrayList<>();

        // Each bucket stays null until its first link arrives, so a type with no links gets no
        // header.
        ArrayList<ObjectLink> taskLinks = null;
        ArrayList<ObjectLink> workLinks = null;
        ArrayList<ObjectLink> postLinks = null;
        ArrayList<ObjectLink> eventLinks = null;
        ArrayList<ObjectLink> weiboLinks = null;
        ArrayList<ObjectLink> zendeskLinks = null;
        ArrayList<ObjectLink> githubLinks = null;
        ArrayList<ObjectLink> gitlabLinks = null;
        ArrayList<ObjectLink> evernoteLinks = null;
        // A link whose type matches none of these cases is put in no bucket and so is left out of
        // the result.
        for (ObjectLink objectLink : linksWithOutTitle) {
            switch (ObjectLink.ObjectLinkType.fromString(objectLink.getLinkedType())) {
                case task:
                    if (null == taskLinks) {
                        taskLinks = new ArrayList<>();
                    }
                    taskLinks.add(objectLink);
                    break;
                case work:
                    if (null == workLinks) {
                        workLinks = new ArrayList<>();
                    }
                    workLinks.add(objectLink);
                    break;
                case post:
                    if (null == postLinks) {
                        postLinks = new ArrayList<>();
                    }
                    postLinks.add(objectLink);
                    break;
                case event:
                    if (null == eventLinks) {
                        eventLinks = new ArrayList<>();
                    }
                    eventLinks.add(objectLink);
                    break;
                case weibo:
                    if (null == weiboLinks) {
                        weiboLinks = new ArrayList<>();
                    }
                    weiboLinks.add(objectLink);
                    break;
                case zendesk:
                    if (null == zendeskLinks) {
                        zendeskLinks = new ArrayList<>();
                    }
                    zendeskLinks.add(objectLink);
                    break;
                case github:
                    if (null == githubLinks) {
                        githubLinks = new ArrayList<>();
                    }
                    githubLinks.add(objectLink);
                    break;
                case evernote:
                    if (null == evernoteLinks) {
                        evernoteLinks = new ArrayList<>();
                    }
                    evernoteLinks.add(objectLink);
                    break;
            }
        }

        // The header is itself an ObjectLink whose linked type is the title name and whose data is
        // a LinkTitle with a localized label and an icon, so headers and real links can sit in one
        // list.
        if (null != taskLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.tasks), R.drawable.ic_link_task);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setData(title);
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(taskLinks);
        }
        if (null != workLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.files), R.drawable.ic_link_file);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(workLinks);
        }
        if (null != postLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.posts), R.drawable.ic_link_post);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(postLinks);
        }
        if (null != eventLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.events), R.drawable.ic_link_event);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(eventLinks);
        }
        if (null != weiboLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.weibo), R.drawable.ic_link_weibo);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(weiboLinks);
        }
        if (null != zendeskLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.zendesk), R.drawable.ic_link_zendesk);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(zendeskLinks);
        }
        if (null != githubLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.github), R.drawable.ic_link_github);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(githubLinks);
        }
        if (null != gitlabLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.gitlab), R.drawable.ic_link_github);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(gitlabLinks);
        }
        if (null != evernoteLinks) {
            LinkTitle title = new LinkTitle(MainApp.CONTEXT.getString(R.string.evernote), R.drawable.ic_link_evernote);
            ObjectLink titleLink = new ObjectLink();
            titleLink.setLinkedType(ObjectLink.ObjectLinkType.title.name());
            titleLink.setData(title);
            linksWithTitle.add(titleLink);
            linksWithTitle.addAll(evernoteLinks);
        }
        // Runs over the assembled list, headers included, after grouping.
        removeUnSupportType(linksWithTitle);
        return linksWithTitle;
    }

    /**
     * Removes every entry whose linked type parses to none. It uses the iterator's own remove,
     * because removing through the list while iterating would throw
     * ConcurrentModificationException.
     */
    private void removeUnSupportType(List<ObjectLink> linksWithTitle) {
        Iterator<ObjectLink> objectLinkIterator = linksWithTitle.iterator();
        while (objectLinkIterator.hasNext()) {
            ObjectLink link = objectLinkIterator.next();
            if (ObjectLink.ObjectLinkType.none == ObjectLink.ObjectLinkType.fromString(link.getLinkedType())) {
                objectLinkIterator.remove();
            }
        }
    }
}
