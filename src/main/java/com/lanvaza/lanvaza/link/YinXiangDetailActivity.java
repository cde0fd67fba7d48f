/*
 * Shows one linked note. The activity reads an ObjectLink from the launching intent and hands it
 * to YinXiangDetailPresenter. The presenter calls back through showTitle, showTime and showContent
 * to fill three bound text views, and the toolbar's home button acts as back.
 */
package com.lanvaza.lanvaza.link;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Spanned;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.ObjectLink;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.util.DateFormatter;

import java.io.Serializable;
import java.util.Date;

public class YinXiangDetailActivity extends BaseActivity implements YinXiangDetailView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.time)
    TextView mTime;

    @BindView(R.id.content)
    TextView mContent;

    private YinXiangDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinxiang);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind so that any callback from loadLink finds the text views
        // already bound.
        presenter = new YinXiangDetailPresenter(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setTitle(R.string.yinxiangbiji);
        }

        // Anything other than an ObjectLink under "data_obj", including a missing extra, skips
        // loading and leaves the views as inflated.
        Serializable data = getIntent().getSerializableExtra("data_obj");
        if (data instanceof ObjectLink) {
            presenter.loadLink((ObjectLink) data);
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

    @Override
    public void showTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void showTime(Date time, String userName) {
        // The yinxiang_time string takes the user name as its first argument and the date text
        // from DateFormatter as its second.
        String text = String.format(getString(R.string.yinxiang_time), userName, DateFormatter.format(this, time));
        mTime.setText(text);
    }

    @Override
    public void showContent(Spanned html) {
        mContent.setText(html);
    }
}
