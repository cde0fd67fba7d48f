package com.lanvaza.lanvaza.tag;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lanvaza.model.Tag;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ToastUtils;

import app.core.ProjectGroup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Creates a tag in a project ("project_id"), or edits the tag passed as "origin_tag": a name and
 * one of six colours. On success it returns "has_update" so the tag list reloads.
 */
public class AddTagActivity extends BaseActivity {

    private static final String[] COLORS = {"blue", "red", "yellow", "green", "purple", "cyan"};

    Toolbar toolbar;
    EditText tagEdit;
    ImageView blueTagSelect;
    ImageView redTagSelect;
    ImageView yellowTagSelect;
    ImageView greenTagSelect;
    ImageView purpleTagSelect;
    ImageView cyanTagSelect;

    private String projectId;
    private Tag originTag;
    private String color = COLORS[0];
    private ImageView[] selectors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        projectId = getIntent().getStringExtra("project_id");
        originTag = (Tag) getIntent().getSerializableExtra("origin_tag");
        if (originTag != null) {
            tagEdit.setText(originTag.getName());
            if (originTag.getColor() != null) {
                color = originTag.getColor();
            }
        }
        selectors = new ImageView[]{blueTagSelect, redTagSelect, yellowTagSelect, greenTagSelect, purpleTagSelect, cyanTagSelect};
        for (int i = 0; i < selectors.length; i++) {
            final String c = COLORS[i];
            selectors[i].setOnClickListener(v -> {
                color = c;
                showColor();
            });
        }
        showColor();
    }

    private void showColor() {
        for (int i = 0; i < selectors.length; i++) {
            boolean selected = COLORS[i].equals(color);
            selectors[i].setSelected(selected);
            selectors[i].setAlpha(selected ? 1f : 0.4f);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_done) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String name = tagEdit.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        ProjectGroup projectGroup = new ProjectGroup();
        // ProjectGroup.getTagByName sends TagService.updateTag(tagId, name, color).
        Observable<Tag> request = originTag == null
                ? projectGroup.createProjectTag(projectId, name, color)
                : projectGroup.getTagByName(originTag.get_id(), name, color);
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(tag -> {
                    setResult(RESULT_OK, new Intent().putExtra("has_update", true));
                    finish();
                }, error -> ToastUtils.showToastText(error.getMessage()));
    }
}
