/*
 * Shows the objects linked to a parent object and lets the user open or unlink them. onCreate
 * reads the parent id and a BoundToObjectType from the Intent extras and asks a LinksPresenter to
 * load the links. The presenter reports back through showLinks, removeLink and onUnlinkError,
 * which update the LinksAdapter. Adapter callbacks arrive here either with an ObjectLink or with a
 * row position: internal object types start detail screens, most integration payloads open their
 * URL with ACTION_VIEW, and a long press offers deletion. Both the adapter and the presenter are
 * created in onCreate, and the callbacks rely on them being set.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.app.exception.HttpForbiddenException;
import com.lanvaza.utils.BadgeHelper;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Collection;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.Project;
import com.lanvaza.model.integration.Evernote;
import com.lanvaza.model.integration.Github;
import com.lanvaza.model.integration.Jinshuju;
import com.lanvaza.model.integration.ProcessOn;
import com.lanvaza.model.integration.Standard;
import com.lanvaza.model.integration.Weibo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.presenter.LinksPresenter;
import com.lanvaza.lanvaza.view.AccountCheckPresenter;
import com.lanvaza.lanvaza.link.YinXiangDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.LinksAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.PostUtil;

import java.util.List;

public class LinksActivity extends BaseActivity implements AccountCheckPresenter, LinksAdapter.LinkActionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.links_recycler)
    RecyclerView linksRecycler;
    @BindView(R.id.link_root)
    View rootView;

    /**
     * Every position-based handler below looks its row up with adapter.getLink. When that returns
     * null, the handler does nothing.
     */
    private LinksAdapter adapter;
    private LinksPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.linked_item);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        linksRecycler.setLayoutManager(new LinearLayoutManager(this));
        linksRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new LinksAdapter(this, this);
        linksRecycler.setAdapter(adapter);

        // Both extras go to the presenter exactly as read. If an extra is absent, loadLinks
        // receives null for it.
        String parentId = getIntent().getStringExtra("parent_id");
        BoundToObjectType type = (BoundToObjectType) getIntent().getSerializableExtra("type");
        // The presenter takes this activity as its view. It has to exist before any adapter
        // callback runs, because unlinking and collection clicks call it.
        presenter = new LinksPresenter(this);
        presenter.loadLinks(parentId, type);
    }

    @Override
    public void onLinkLongClick(ObjectLink link) {
        showOptionsDialog(link);
    }

    @Override
    public void onLinkClick(ObjectLink link) {
        // The linked object's id, not the link record's own id, travels under "data_obj_id" to
        // whichever detail screen is chosen below.
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", link.get_linkedId());
        // The linked type string is turned into the enum. Any value without a case here falls to
        // default, so the click opens nothing.
        switch (BoundToObjectType.fromString(link.getLinkedType())) {
            case entry:
                // Each branch records an open-detail analytics event, tagged with its content type
                // and the linked-contents page, before it navigates.
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_entry)
                        .putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents)
                        .track(R.string.a_event_open_detail);
                ActivityNavigator.start(this, EntryDetailActivity.class, 4, bundle);
                break;
            case event:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                        .putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents)
                        .track(R.string.a_event_open_detail);
                ActivityNavigator.start(this, EventDetailActivity.class, 3, bundle);
                break;
            case work:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents)
                        .track(R.string.a_event_open_detail);
                // Work previews start through a different ActivityNavigator.start overload, which
                // takes no extra int argument.
                ActivityNavigator.start((Context) this, WorkPreviewActivity.class, bundle);
                break;
            case post:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents)
                        .track(R.string.a_event_open_detail);
                // Posts do not use the bundle. PostUtil receives only the linked id.
                PostUtil.openPost(this, link.get_linkedId());
                break;
            case task:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents)
                        .track(R.string.a_event_open_detail);
                ActivityNavigator.start(this, TaskDetailActivity.class, 0, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The toolbar's up arrow behaves exactly like the back button. Every other menu item goes
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void showLinks(List<ObjectLink> links) {
        // A null or empty list is ignored, so the adapter keeps what it already shows. Otherwise
        // the links are handed to addLinks.
        if (links != null && links.size() > 0) {
            adapter.addLinks(links);
        }
    }

    @Override
    public void removeLink(String linkId) {
        // Rows are matched by link id. This receives the same id that showOptionsDialog passes to
        // deleteLink.
        adapter.removeLinkById(linkId);
    }

    @Override
    public void onUnlinkError(Throwable throwable) {
        // Forbidden responses show no toast here. Every other unlink failure shows unlink_error.
        if (!(throwable instanceof HttpForbiddenException)) {
            ToastUtils.show(R.string.unlink_error);
        }
    }

    /**
     * Only Weibo payloads react to a plain item click, by opening their src URL. Other payload
     * types and empty URLs leave the click without effect.
     */
    @Override
    public void onItemClick(int pos) {
        ObjectLink link = adapter.getLink(pos);
        if (link != null) {
            Object linkData = link.getData();
            if (linkData != null && linkData instanceof Weibo) {
                Weibo weibo = (Weibo) linkData;
                String url = weibo.getSrc();
                if (StringUtils.isNotEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // The browser intent starts only when BadgeHelper.canHandle returns true for
                    // it. Otherwise nothing happens and no message is shown.
                    if (BadgeHelper.canHandle(this, it)) {
                        startActivity(it);
                    }
                }
            }
        }
    }

    @Override
    public void onGithubClick(int pos) {
        ObjectLink link = adapter.getLink(pos);
        if (link != null) {
            Object linkData = link.getData();
            if (linkData != null && linkData instanceof Github) {
                Github github = (Github) linkData;
                // The item's own html_url is preferred. For example, an empty html_url with a repo
                // whose html_url is set opens the repo page, and if both are empty nothing opens.
                String url = github.getHtml_url();
                if (StringUtils.isEmpty(url) && github.getRepo() != null) {
                    // Reaching this line means getRepo() is non-null.
                    url = github.getRepo().getHtml_url();
                }
                if (StringUtils.isNotEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    if (BadgeHelper.canHandle(this, it)) {
                        startActivity(it);
                    }
                }
            }
        }
    }

    @Override
    public void onEvernoteClick(int pos) {
        ObjectLink link = adapter.getLink(pos);
        if (link != null) {
            Object linkData = link.getData();
            if (linkData != null && linkData instanceof Evernote) {
                Evernote evernote = (Evernote) linkData;
                // Evernote items open their share link.
                String url = evernote.getShareLink();
                if (StringUtils.isNotEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    if (BadgeHelper.canHandle(this, it)) {
                        startActivity(it);
                    }
                }
            }
        }
    }

    @Override
    public void onYinXiangClick(int pos) {
        // The whole ObjectLink is passed, serialized under "data_obj". Unlike the other
        // integrations, no payload type or URL is checked here.
        ObjectLink link = adapter.getLink(pos);
        if (link != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_obj", link);
            ActivityNavigator.start((Context) this, YinXiangDetailActivity.class, bundle);
        }
    }

    @Override
    public void onProcessOnClick(int pos) {
        ObjectLink link = adapter.getLink(pos);
        if (link != null) {
            Object linkData = link.getData();
            if (linkData != null && linkData instanceof ProcessOn) {
                ProcessOn processOn = (ProcessOn) linkData;
                // ProcessOn items open their view URL.
                String url = processOn.getViewUrl();
                if (StringUtils.isNotEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (BadgeHelper.canHandle(this, intent)) {
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onJinshujuClick(int pos) {
        ObjectLink link = adapter.getLink(pos);
        if (link != null) {
            Object linkData = link.getData();
            if (linkData != null && linkData instanceof Jinshuju) {
                Jinshuju jinshuju = (Jinshuju) linkData;
                // Jinshuju items open their url.
                String url = jinshuju.getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    if (BadgeHelper.canHandle(this, it)) {
                        startActivity(it);
                    }
                }
            }
        }
    }

    @Override
    public void onCollectionClick(int pos) {
        ObjectLink link = adapter.getLink(pos);
        // A collection needs the link's project. Without one, or without a Collection payload, the
        // click does nothing.
        if (link != null && link.getProject() != null) {
            Object linkData = link.getData();
            if (linkData != null && linkData instanceof Collection) {
                Collection collection = (Collection) linkData;
                String projectId = link.getProject().get_id();

                // The callback runs once fetchProject delivers its result. The screen starts only
                // if that result, cast to Project, is non-null, and it uses the collection
                // captured here.
                presenter.fetchProject(projectId, object -> {
                    Project project = (Project) object;
                    if (project != null) {
                        WorkCollectionActivity.startForResult(this, collection, project, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onStandardClick(int pos) {
        ObjectLink link = adapter.getLink(pos);
        if (link != null) {
            Object linkData = link.getData();
            // The null check is left out here because instanceof is already false for null. The
            // URL comes from Standard's public url field.
            if (linkData instanceof Standard) {
                Standard standard = (Standard) linkData;
                String url = standard.url;
                if (StringUtils.isNotEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    if (BadgeHelper.canHandle(this, it)) {
                        startActivity(it);
                    }
                }
            }
        }
    }

    /**
     * Inflates the link-options layout into a MaterialDialog and shows it. Tapping the delete row
     * closes the dialog and asks the presenter to delete the link. The outcome arrives later
     * through removeLink or onUnlinkError.
     */
    private void showOptionsDialog(ObjectLink link) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_objectlink_options, null);
        View deleteLayout = view.findViewById(R.id.delete_layout);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(view, false);
        final MaterialDialog dialog = builder.build();
        dialog.show();
        // The listener is attached after show(). The dialog reference is final so the lambda can
        // capture it.
        deleteLayout.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Deletion uses the link record's own id from get_id(), not the linked object's id
            // used for navigation.
            presenter.deleteLink(link.get_id());
        });
    }
}
