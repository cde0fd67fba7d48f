/*
 * Lets the user pick one member to mention and returns that member to the caller as a result.
 * Callers launch it through one of the static starters, which put the object type, the ids and an
 * optional flag into extras. onCreate reads those extras, builds the picker adapter, asks the
 * presenter for the full member list and connects the search box to a reactive search. The full
 * list and the search results reach the adapter by separate paths, and an empty query clears the
 * search. Tapping an item saves the notify-mentioned-only choice, sets RESULT_OK with the member
 * and finishes.
 */
package com.lanvaza.lanvaza.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.core.UserSettings;
import app.member.picker.MentionPickerAdapter;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import lanvaza.error.ErrorConsumer;
import schedulers.SchedulerProvider;
import org.reactivestreams.Publisher;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.io.Serializable;
import java.util.List;

public class MentionMemberActivity extends BaseActivity implements GroupListView {

    EditText searchInput;

    Toolbar toolbar;

    RecyclerView recyclerView;

    MentionPickerAdapter adapter;

    ObjectMembersPresenter presenter;

    ObjectType objectType;

    String projectId;

    String objectId;

    String organizationId;

    /**
     * Starts from the stored notify-mentioned-only setting and then follows the adapter's toggle
     * in memory. It is written back to mentionTracker only when a member is picked, so leaving
     * without a pick discards the change.
     */
    private boolean mentionEnabled;
    private UserSettings mentionTracker = new UserSettings();
    /**
     * Passed to every search call. It is false unless the activity was launched through
     * startForFakeRole.
     */
    private boolean isOpenSearchFakeRole;
    /**
     * Kept so onDestroy can end the search stream.
     */
    private Disposable searchDisposable;

    /**
     * Does nothing when context is null. No fake-role flag goes into the extras, so onCreate reads
     * it as false.
     */
    public static void start(ObjectType type, String id, Context context, String currentOrganizationId, String projectId, int requestCode) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object_type", type);
            bundle.putString("object_id", id);
            bundle.putString("organization_id", currentOrganizationId);
            bundle.putString("project_id", projectId);
            ActivityNavigator.startForResult(context, MentionMemberActivity.class, requestCode, bundle);
        }
    }

    /**
     * Puts the same extras as start, plus the fake-role flag that searchMembers passes on to the
     * presenter.
     */
    public static void startForFakeRole(ObjectType type, String id, Context context, String currentOrganizationId, String projectId, boolean isOpenSearchFakeRole, int requestCode) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object_type", type);
            bundle.putString("object_id", id);
            bundle.putString("organization_id", currentOrganizationId);
            bundle.putString("project_id", projectId);
            bundle.putBoolean("extra_is_open_search_fake_role", isOpenSearchFakeRole);
            ActivityNavigator.startForResult(context, MentionMemberActivity.class, requestCode, bundle);
        }
    }

    /**
     * Fragment variant of start with the same extras. The fake-role flag is left out.
     */
    public static void startFromFragment(ObjectType type, String id, Fragment context, String currentOrganizationId, String projectId, int requestCode) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object_type", type);
            bundle.putString("object_id", id);
            bundle.putString("organization_id", currentOrganizationId);
            bundle.putString("project_id", projectId);
            ActivityNavigator.startFragmentForResultWithExtras(context, MentionMemberActivity.class, requestCode, bundle);
        }
    }

    @Override
    public void showItems(List<Object> items) {
        // GroupListView callback that replaces the adapter's full list. Search results arrive
        // through setSearchResults instead.
        adapter.setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_member);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchInput = (EditText) findViewById(R.id.search_input);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            actionBar.setTitle(R.string.mention_members);
        }

        // Without extras, the type and every id stay null and the fake-role flag stays false.
        // loadMembers below is still called with those values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            objectType = (ObjectType) bundle.getSerializable("object_type");
            objectId = bundle.getString("object_id");
            projectId = bundle.getString("project_id");
            organizationId = bundle.getString("organization_id");
            isOpenSearchFakeRole = bundle.getBoolean("extra_is_open_search_fake_role", false);
        }
        presenter = new ObjectMembersPresenter(this);

        mentionEnabled = mentionTracker.isOnlyNotifyMentioned();

        if (adapter == null) {
            // The first flag is true only for an existing object whose type is neither project nor
            // undefined. The second is true only for types other than room and project. For a room
            // with an id this gives true, false and the room hint; for a project both flags are
            // false and the task hint is used.
            adapter = new MentionPickerAdapter(this, objectId != null && !ObjectType.PROJECT.equals(objectType)
                                                              && !ObjectType.UNDEFINED.equals(objectType),
                                                              !ObjectType.ROOM.equals(objectType) && !ObjectType.PROJECT.equals(objectType),
                                                              mentionEnabled, new MentionPickerAdapter.MentionListener() {
                @Override
                public void onNotifyMentionedChanged(boolean isMentionedOnly) {
                    mentionEnabled = isMentionedOnly;
                }

                @Override
                public void onItemClick(int position) {
                    // This is the only place the toggle is persisted, and it happens just before
                    // the result is returned.
                    mentionTracker.setOnlyNotifyMentioned(mentionEnabled);
                    Object member = adapter.getItem(position);
                    Intent intent = new Intent();
                    // The member must be Serializable or this cast throws. The caller reads it
                    // back under the key member.
                    intent.putExtra("member", (Serializable) member);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }, getString(ObjectType.ROOM == objectType ? R.string.notify_member_room_hint :
                         R.string.notify_member_task_hint));
        }

        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                                               .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                                               .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                                               .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                                               .build());
        recyclerView.addItemDecoration(decoration);
        // StickyHeaderDecoration caches header views, so a full data change drops that cache and
        // stale headers are not drawn.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(adapter);

        searchInput.setHint(R.string.invite_by_name_hint);
        // RxTextView emits the current text on subscribe, so the initial empty text clears the
        // search and is then filtered out. DROP discards keystrokes the chain cannot take yet.
        // switchMap abandons any search still running when a newer query arrives, so only the
        // latest query's results reach the adapter on the main thread.
        searchDisposable = RxTextView.textChanges(searchInput)
                .toFlowable(BackpressureStrategy.DROP)
                .doOnNext(this::onQueryEmpty)
                .filter(MentionMemberActivity::isNonBlankQuery)
                .switchMap(this::searchMembers)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::showSearchResults)
                .subscribe();

        presenter.loadMembers(objectType, objectId, projectId);
    }

    /**
     * Runs for every emitted text, including blank text that the filter then drops, so clearing
     * the box resets the adapter's search state.
     */
    private void onQueryEmpty(CharSequence query) throws Exception {
        if (ValidationUtils.isEmpty(query)) {
            adapter.clearSearch();
        }
    }

    /**
     * Acts as a gate in front of the search, so blank text never reaches the presenter.
     */
    private static boolean isNonBlankQuery(CharSequence query) throws Exception {
        return !ValidationUtils.isEmpty(query);
    }

    /**
     * Errors are logged through ErrorConsumer and replaced by an empty stream. A failed search
     * therefore shows nothing new, but it does not end the outer text stream, and later queries
     * still run.
     */
    private Publisher<List<Object>> searchMembers(CharSequence query) throws Exception {
        return presenter.fetchMembers(objectType, objectId, query.toString(), organizationId, projectId, isOpenSearchFakeRole).toFlowable()
                .doOnError(new ErrorConsumer())
                .onErrorResumeNext(Flowable.<List<Object>>empty());
    }

    /**
     * Runs on the main thread because of the observeOn before it.
     */
    private void showSearchResults(List list) throws Exception {
        adapter.setSearchResults(list);
    }

    @Override
    protected void onDestroy() {
        // Ends the text subscription so no search result reaches the adapter after the activity is
        // gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button. No result is set, so the caller
        // gets no member.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
