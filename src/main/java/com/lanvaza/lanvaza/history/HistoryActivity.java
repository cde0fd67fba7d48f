/*
 * Hosts HistoryFragment inside BaseContainerActivity, which gets its fragment from createFragment
 * and its toolbar title from getToolbarTitle; launch opens the screen from any Context with a
 * plain Intent that carries no extras.
 */
package com.lanvaza.lanvaza.history;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseContainerActivity;

import app.history.HistoryFragment;

public class HistoryActivity extends BaseContainerActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    @NonNull
    protected Fragment createFragment() {
        return HistoryFragment.newInstance();
    }

    @Override
    @NonNull
    protected String getToolbarTitle() {
        // This is the same string resource that HomeFeatureManager.getFeatureName returns for
        // TYPE_HISTORY features, so the tab and this title match.
        return getString(R.string.text_history_fragment_c81);
    }
}
