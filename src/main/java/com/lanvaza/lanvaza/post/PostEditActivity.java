package com.lanvaza.lanvaza.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.model.Post;
import com.lanvaza.utils.ToastUtils;

import app.core.PostRepository;
import io.reactivex.disposables.CompositeDisposable;
import schedulers.SchedulerProvider;

/**
 * Edits a post's title (PUT posts/{id}, the post update that the API has; the content is shown
 * read-only). Started by PostDetailActivity with the post under "data_obj" (and its project under
 * "project"); on save the updated post goes back under "data_obj" with RESULT_OK. The post's tags
 * are shown read-only; they are changed from the detail screen.
 */
public class PostEditActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_title)
    EditText etTitle;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tag_view)
    TagView tagView;

    private EditText etContent;
    private Post post;
    private final PostRepository postRepository = new PostRepository();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_edit);
        ButterKnife.bind(this);
        etContent = findViewById(R.id.post_content);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
        post = (Post) getIntent().getSerializableExtra("data_obj");
        if (post == null) {
            finish();
            return;
        }
        // On recreation the EditTexts restore what the user typed themselves.
        if (savedInstanceState == null) {
            etTitle.setText(post.getTitle());
            etContent.setText(post.getContent());
        }
        etContent.setEnabled(false);
        tagView.setCanPutTag(false);
        disposables.add(postRepository.getTags(post.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(tags -> tagView.renderTags(tags, true),
                        error -> tagView.renderTags(null, true)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A second tap while the request runs is ignored, so the post is not sent twice. */
    private void save() {
        if (saving) {
            return;
        }
        saving = true;
        // getPost sends PUT posts/{id} with the title (PostNetworkRepo.updatePostContent); updatePost
        // would create a second post.
        disposables.add(postRepository.getPost(post.get_id(), etTitle.getText().toString().trim())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> saving = false)
                .subscribe(this::onSaved,
                        error -> ToastUtils.showErrorToast(getString(R.string.change_failed), error)));
    }

    private void onSaved(Post saved) {
        Intent data = new Intent();
        data.putExtra("data_obj", saved);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
