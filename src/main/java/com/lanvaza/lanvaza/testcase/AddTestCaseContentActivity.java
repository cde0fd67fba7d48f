/*
 * Presents a three-column grid of field types that can be added to a test case, and returns the
 * one tapped to the caller. onCreate sets up the toolbar and grid and builds a TestCasePresenter
 * from the project and testcase intent extras. The adapter is then filled with the field types
 * that presenter builds from the fields extra. A tap reaches onFieldClick, which returns the
 * chosen AppFieldType under data_obj with RESULT_OK and finishes. Views are looked up through
 * findCachedViewById, which keeps found views in a map keyed by id.
 */
package com.lanvaza.lanvaza.testcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.Project;
import com.lanvaza.model.TestCase;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.task.CustomFieldAdapter;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.widget.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AddTestCaseContentActivity extends BaseActivity implements CustomFieldAdapter.FieldClickListener {

    @Override
    public void onFieldClick(AppFieldType fieldType) {
        Intent intent = new Intent();
        // The cast to Serializable lets the field type travel in the intent; the caller reads it
        // back under data_obj.
        intent.putExtra("data_obj", (Serializable) fieldType);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Holds no members of its own.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);
        setToolbar((Toolbar) findCachedViewById(R.id.toolbar));
        ((Toolbar) findCachedViewById(R.id.toolbar)).setTitle(R.string.add_content);
        ((Toolbar) findCachedViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_back);
        final AddTestCaseContentActivity context = this;
        CustomFieldAdapter adapter = new CustomFieldAdapter(context, this);
        RecyclerView mRecyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        RecyclerView $receiver = mRecyclerView;
        // The span count of 3 matches the 3 passed to the spacing decoration, so the spacing lines
        // up with the columns.
        $receiver.setLayoutManager(new GridLayoutManager((Context) context, 3));
        $receiver.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx((Context) context, 2.0F), true));
        $receiver.setItemAnimator(new DefaultItemAnimator());
        $receiver.setAdapter((RecyclerView.Adapter) adapter);
        // Each extra is used only if it has the expected type; a missing or mistyped extra is
        // passed to the presenter as null.
        TestCasePresenter testCasePresenter = new TestCasePresenter(
                getIntent().getSerializableExtra("project") instanceof Project ? (Project) getIntent().getSerializableExtra("project") : null,
                getIntent().getSerializableExtra("testcase") instanceof TestCase ? (TestCase) getIntent().getSerializableExtra("testcase") : null
        );
        // The fields extra is passed on only if it is a List, and otherwise as null.
        adapter.setFieldTypes(testCasePresenter.buildFieldTypes(getIntent().getSerializableExtra("fields") instanceof List ? (List) getIntent().getSerializableExtra("fields") : null));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


    private HashMap $_$_hashMap_cache;

    /**
     * The map is created on first use. After an id has been looked up once, its stored view is
     * returned without calling findViewById again.
     */
    public View findCachedViewById(int id) {
        if (this.$_$_hashMap_cache == null) {
            this.$_$_hashMap_cache = new HashMap();
        }
        // Integer.valueOf here and the autoboxed id in put produce equal keys, so both calls
        // address the same entry.
        View view = (View) this.$_$_hashMap_cache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.$_$_hashMap_cache.put(id, view);
        }
        return view;
    }
}
