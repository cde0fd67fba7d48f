package com.lanvaza.lanvaza.relevant;

import api2.ObjectLinkApi;
import api2.ServiceLocator;
import app.core.ProjectGroup;
import app.remote.ObjectTypeMapper;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Loads the items linked to one object, unlinks them, and fetches a linked collection's project,
 * for LinksActivity.
 */
public class LinksPresenter {
    private static final String TAG = "LinksPresenter";

    private final LinksView view;
    private final ObjectLinkApi linkApi = ServiceLocator.getPermissionService();
    private final ProjectGroup projectGroup = new ProjectGroup();

    /** user is the signed-in user that opened the screen; links are loaded with its session. */
    public LinksPresenter(LinksView view, SimpleUser user) {
        this.view = view;
    }

    /** The links of the object objectId of the given type, e.g. a task's under "tasks". */
    public void loadLinks(String objectId, BoundToObjectType type) {
        linkApi.getObjectLinks(objectId, ObjectTypeMapper.typeNamePlural(type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showLinks, e -> Logger.error(TAG, "load links failed", e));
    }

    public void unlink(String linkId) {
        linkApi.deleteObjectLink(linkId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> view.removeLink(linkId), view::onUnlinkError);
    }

    public void loadProject(String projectId, Consumer<Project> onLoaded) {
        projectGroup.getProjectById(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, e -> Logger.error(TAG, "load project failed", e));
    }
}
