/*
 * Screen that lists the links attached to one object. It reads the object id and bound type from
 * the intent, asks LinksPresenter to load them, and receives results back through the LinksView
 * callbacks. Tapping an internal item opens its detail screen, while tapping an integration item
 * opens its web address in another app. Long-pressing shows a dialog whose delete action asks the
 * presenter to unlink, and the presenter then reports back through removeLink or onUnlinkError.
 */
package com.lanvaza.lanvaza.relevant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import app.core.UserSession;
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
import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.entry.EntryDetailActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.work.WorkCollectionActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LinksActivity extends BaseActivity implements LinksAdapter.Listener, LinksView {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.links_recycler)
    RecyclerView linksRecycler;
    @BindView(R.id.link_root)
    View rootView;
    /**
     * The adapter gets this activity as both its context and its LinksAdapter.Listener, so row
     * taps come back to the on...Click methods below.
     */
    private LinksAdapter linksAdapter;
    private LinksPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_list);
        // Binding must happen before the toolbar and recycler are used just below, or those fields
        // would still be null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The action bar can be absent depending on the theme, so the title and back arrow are
        // only set when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.linked_item);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        linksRecycler.setLayoutManager(new LinearLayoutManager(this));
        linksRecycler.setItemAnimator(new DefaultItemAnimator());
        linksAdapter = new LinksAdapter(this, this);
        linksRecycler.setAdapter(linksAdapter);

        // If the extras are missing, a null id and a null type are passed to the presenter
        // unchanged.
        String objectId = getIntent().getStringExtra("parent_id");
        BoundToObjectType type = (BoundToObjectType) getIntent().getSerializableExtra("type");
        // The presenter holds this activity as its view. loadLinks answers asynchronously through
        // showLinks.
        presenter = new LinksPresenter(this, new UserSession().getCurrentUser());
        presenter.loadLinks(objectId, type);
    }

    @Override
    public void onLinkLongClick(ObjectLink link) {
        showOptionsDialog(link);
    }

    @Override
    public void onLinkClick(ObjectLink link) {
        Bundle bundle;
        switch (BoundToObjectType.fromString(link.getLinkedType())) {
            case task:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task).putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents).track(R.string.a_event_open_detail);
                bundle = new Bundle();
                bundle.putString("data_obj_id", link.get_linkedId());
                ActivityNavigator.startForResult(this, TaskDetailActivity.class, 0, bundle);
                break;
            case post:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_post).putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents).track(R.string.a_event_open_detail);
                Navigator.openPostDetail(this, link.get_linkedId());
                break;
            case work:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents).track(R.string.a_event_open_detail);
                bundle = new Bundle();
                bundle.putString("data_obj_id", link.get_linkedId());
                ActivityNavigator.start((Context) this, WorkPreviewActivity.class, bundle);
                break;
            case event:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_event).putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents).track(R.string.a_event_open_detail);
                bundle = new Bundle();
                bundle.putString("data_obj_id", link.get_linkedId());
                ActivityNavigator.startForResult(this, EventDetailActivity.class, 3, bundle);
                break;
            case entry:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_entry).putProperty(R.string.a_eprop_type, R.string.a_page_linked_contents).track(R.string.a_event_open_detail);
                bundle = new Bundle();
                bundle.putString("data_obj_id", link.get_linkedId());
                ActivityNavigator.startForResult(this, EntryDetailActivity.class, 4, bundle);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLinks(List<ObjectLink> links) {
        // A null or empty result leaves the adapter unchanged, so an empty reload does not clear
        // links already shown.
        if (links != null && links.size() > 0) {
            linksAdapter.replaceLinks(links);
        }
    }

    @Override
    public void removeLink(String linkId) {
        // The row is found by the link's own id, which is the same id that showOptionsDialog
        // passes to presenter.unlink.
        linksAdapter.removeLink(linkId);
    }

    @Override
    public void onUnlinkError(Throwable t) {
        // A forbidden response shows no toast here; every other unlink failure shows the generic
        // unlink error.
        if (!(t instanceof HttpForbiddenException)) {
            ToastUtils.show(R.string.unlink_error);
        }
    }

    @Override
    public void onWeiboClick(int position) {
        // getLink can return null for a stale position, and the link's data can be null or of
        // another type. Each case simply returns without doing anything.
        ObjectLink objectLink = linksAdapter.getLink(position);
        if (objectLink == null) {
            return;
        }
        Object object = objectLink.getData();
        if (object == null) {
            return;
        }
        if (object instanceof Weibo) {
            String uri = ((Weibo) object).getSrc();
            if (StringUtils.isBlank(uri)) {
                return;
            }
            Uri webPage = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            // The intent is started only when some installed app can handle it, so a device
            // without a browser does nothing instead of failing to start the activity.
            if (AndroidUtil.isIntentResolvable(this, intent)) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onGithubClick(int position) {
        ObjectLink objectLink = linksAdapter.getLink(position);
        if (objectLink == null) {
            return;
        }
        Object object = objectLink.getData();
        if (object == null) {
            return;
        }
        if (object instanceof Github) {
            // Github prefers the item's own html_url and falls back to its repository's html_url
            // when that is blank. If both are blank, nothing opens.
            String uri = ((Github) object).getHtml_url();
            if(StringUtils.isBlank(uri)){
                uri=((Github) object).getRepo().getHtml_url();
            }
            if (StringUtils.isBlank(uri)) {
                return;
            }
            Uri webPage = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            if (AndroidUtil.isIntentResolvable(this, intent)) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onEverNoteClick(int position) {
        ObjectLink objectLink = linksAdapter.getLink(position);
        if (objectLink == null) {
            return;
        }
        Object object = objectLink.getData();
        if (object == null) {
            return;
        }
        if (object instanceof Evernote) {
            String uri = ((Evernote) object).getShareLink();
            if (StringUtils.isBlank(uri)) {
                return;
            }
            Uri webPage = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            if (AndroidUtil.isIntentResolvable(this, intent)) {
                startActivity(intent);
            }
        }

    }

    @Override
    public void onYinXiangClick(int position) {
        ObjectLink objectLink = linksAdapter.getLink(position);
        if (objectLink == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", objectLink);
        ActivityNavigator.start((Context) this, YinXiangDetailActivity.class, bundle);
    }

    @Override
    public void onProcessOnClick(int position) {
        ObjectLink objectLink = linksAdapter.getLink(position);
        if (objectLink == null) {
            return;
        }
        Object object = objectLink.getData();
        if (object == null) {
            return;
        }
        if (object instanceof ProcessOn) {
            String uri = ((ProcessOn) object).getViewUrl();
            if (StringUtils.isBlank(uri)) {
                return;
            }
            Uri webPage = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            if (AndroidUtil.isIntentResolvable(this, intent)) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onJinshujuClick(int position) {
        ObjectLink objectLink = linksAdapter.getLink(position);
        if (objectLink == null) {
            return;
        }
        Object object = objectLink.getData();
        if (object == null) {
            return;
        }
        if (object instanceof Jinshuju) {
            String uri = ((Jinshuju) object).getUrl();
            if (StringUtils.isBlank(uri)) {
                return;
            }
            Uri webPage = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            if (AndroidUtil.isIntentResolvable(this, intent)) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCollectionClick(int position) {
        ObjectLink objectLink = linksAdapter.getLink(position);
        // A collection can only be opened when the link carries a project, because that project's
        // id is needed to load the full project below.
        if (objectLink == null || objectLink.getProject() == null) {
            return;
        }
        Object object = objectLink.getData();
        if (object == null) {
            return;
        }
        if (object instanceof Collection) {
            // The project is loaded asynchronously. When it arrives, the collection screen opens
            // with the collection and the project using request code 0, and a null project opens
            // nothing.
            presenter.loadProject(objectLink.getProject().get_id(), (Consumer<Project>) project -> {
                        if (project != null) {
                            WorkCollectionActivity.startForResult(this, (Collection) object, project, 0);
                        }
                    }
            );

        }
    }

    @Override
    public void onStandardClick(int position) {
        ObjectLink objectLink = linksAdapter.getLink(position);
        if (objectLink == null) {
            return;
        }
        // No null check is needed here because instanceof is false for null data.
        Object object = objectLink.getData();
        if (object instanceof Standard) {
            String uri = ((Standard) object).url;
            if (StringUtils.isBlank(uri)) {
                return;
            }
            Uri webPage = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            if (AndroidUtil.isIntentResolvable(this, intent)) {
                startActivity(intent);
            }
        }
    }

    /**
     * Builds a custom MaterialDialog from the options layout. customView(content, false) shows the
     * content without wrapping it in a scroll view.
     */
    private void showOptionsDialog(ObjectLink objectLink) {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_objectlink_options, null);
        View deleteLayout = content.findViewById(R.id.delete_layout);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(content, false);
        MaterialDialog optionsDialog = builder.build();
        optionsDialog.show();
        // The dialog is dismissed before unlinking. The outcome comes back later through
        // removeLink or onUnlinkError, not from this listener.
        deleteLayout.setOnClickListener(view -> {
            optionsDialog.dismiss();
            presenter.unlink(objectLink.get_id());
        });
    }
}
