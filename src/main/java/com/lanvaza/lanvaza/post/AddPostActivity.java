package com.lanvaza.lanvaza.post;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import app.post.PostFinderFragment;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;

import java.util.ArrayList;

/**
 * Hosts PostFinderFragment (the current post-creation screen), which reads the
 * launching extras ("project", "isGlobal", "URL", "URI") as its arguments and sets the result
 * when the post is created.
 */
public class AddPostActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // Through the fragment's own factory: a start with no attachments (the posts tab's
            // add) hands it an empty list of them.
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            ArrayList<String> uris = extras.getStringArrayList("URI");
            PostFinderFragment fragment = PostFinderFragment.newInstance((Project) extras.getSerializable("project"),
                    (Post) extras.getSerializable("post"), extras.getString("URL"),
                    uris != null ? uris : new ArrayList<>(), extras.getBoolean("isGlobal"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
