/*
 * Lets the user drill down through a project's collection tree and pick one collection. Browsing
 * starts at the project's root collection. Each tapped row asks the presenter for its children and
 * saves the current list and the row's name, so Back can climb one level at a time. The presenter
 * answers through showChildCollections, which hides the project's default collection, or undoes
 * the step when the level is empty. Picking a collection through the adapter ends the activity
 * with that collection and the path of the opened names.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.CollectionPresenter;
import app.activity.comment.CollectionView;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.adapter.CollectionAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.CollectionSelectListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class SelectCollectionActivity extends BaseActivity implements CollectionView {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.collections)
    ListView lvCollections;

    /**
     * Lists shown at each level above the current one. Entries are pushed and popped together with
     * pathNames so the two keep the same depth.
     */
    Stack<List<Collection>> collectionStack = new Stack<>();
    /**
     * Names of the collections opened so far, in order, with the root excluded; they form the
     * returned path.
     */
    List<String> pathNames = new ArrayList<>();

    CollectionAdapter adapter;
    CollectionPresenter presenter;
    List<Collection> currentCollections = new ArrayList<>();
    private Project project;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Collection collection = (Collection) adapter.getItem(position);
            presenter.loadChildCollections(collection.get_id());
            // The list still on screen is saved, and the name appended, before the children
            // arrive; an empty answer removes both again.
            collectionStack.push(currentCollections);
            pathNames.add(pathNames.size(), collection.getName());
        }
    };

    private CollectionSelectListener collectionSelectListener = new CollectionSelectListener() {
        @Override
        public void onCollectionSelected(Collection collection) {
            // The launching intent is reused as the result, so its own extras, such as
            // extra_project, go back along with the selection. Example: after opening Docs and
            // then Specs, the path is "Docs/Specs/" with a trailing slash. At the root the path is
            // the empty string.
            Intent data = getIntent();
            StringBuilder stringBuilder = new StringBuilder();
            for (String name : pathNames) {
                stringBuilder.append(name).append("/");
            }
            data.putExtra("extra_selected_collection", collection);
            data.putExtra("extra_path", stringBuilder.toString());
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_collection);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        project = ((Project) getIntent().getSerializableExtra("extra_project"));
        presenter = new CollectionPresenter(this);
        adapter = new CollectionAdapter(this, new ArrayList<Collection>());
        adapter.setCollectionSelectListener(collectionSelectListener);
        lvCollections.setAdapter(adapter);
        // extra_project must be present, or this call throws.
        presenter.loadChildCollections(project.get_rootCollectionId());
        lvCollections.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void showChildCollections(List<Collection> collections) {
        // Only the first child that matches the default collection id is dropped. A level holding
        // only that collection is therefore shown empty rather than undone.
        if (!collections.isEmpty()) {
            Iterator<Collection> iterator = collections.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get_id().equals(project.get_defaultCollectionId())) {
                    iterator.remove();
                    break;
                }
            }
            currentCollections = collections;
            adapter.setCollections(currentCollections);
        } else {
            // The previous list stays on screen, and the entry pushed by the tap is popped so the
            // path does not grow.
            Toast.makeText(this, "No Child collection.", Toast.LENGTH_SHORT).show();
            if (!collectionStack.isEmpty()) {
                collectionStack.pop();
                pathNames.remove(pathNames.size() - 1);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // At the top level Back leaves without setting a result. Deeper down it restores the saved
        // list and drops the last path name.
        if (collectionStack.isEmpty()) {
            super.onBackPressed();
        } else {
            currentCollections = collectionStack.pop();
            if (!pathNames.isEmpty()) {
                pathNames.remove(pathNames.size() - 1);
            }
            adapter.setCollections(currentCollections);
        }
    }
}
