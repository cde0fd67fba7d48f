package com.lanvaza.lanvaza.work;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;

/**
 * Hosts WorkPreviewFragment2 in R.id.container and hands it the launching extras as its arguments
 * (REQUEST_KEY, data_obj, data_obj_id, WORK_LIST, WORK_ID_LIST or detail_param, read in that
 * order by the fragment).
 */
public class WorkPreviewActivity extends BaseActivity {

    /**
     * Key under which callers pass the SelectionManager cache key of the works to page through.
     */
    public static final String EXTRA_CACHE_KEY = "REQUEST_KEY";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_preview);
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        WorkPreviewFragment2 fragment = new WorkPreviewFragment2();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).commit();
    }

    /**
     * Back returns RESULT_OK to the caller, which reloads its list after a preview.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
