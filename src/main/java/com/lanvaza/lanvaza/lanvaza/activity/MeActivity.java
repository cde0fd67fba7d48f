/*
 * Hosts MeFragment below a toolbar whose navigation icon acts as back. The static start launches
 * it from any Context with a plain Intent. onCreate binds the views and then builds the toolbar
 * and the fragment.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.MeFragment;

public class MeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The fragment is added only when the container holds none. On recreation, the fragment
        // the manager restores is kept, and no second copy is stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            getSupportFragmentManager(). 
                    beginTransaction().
                    add(R.id.container, MeFragment.newInstance(), "").
                    commit();
    }

}
