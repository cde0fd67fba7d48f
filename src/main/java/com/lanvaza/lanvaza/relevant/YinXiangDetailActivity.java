/*
 * Shows one note in a screen with a back-arrow toolbar. The activity implements YinXiangNoteView,
 * whose setTitle, showCreatedInfo and showContent fill three TextViews. It hands itself to a
 * YinXiangNotePresenter and asks that presenter to load the ObjectLink passed in its launching
 * intent.
 */
package com.lanvaza.lanvaza.relevant;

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
import com.lanvaza.lanvaza.finder.YinXiangNotePresenter;
import com.lanvaza.lanvaza.finder.YinXiangNoteView;
import com.lanvaza.lanvaza.util.DateFormatter;

import java.io.Serializable;
import java.util.Date;

public class YinXiangDetailActivity extends BaseActivity implements YinXiangNoteView {
    private YinXiangNotePresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.content)
    TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinxiang);
        // Must follow setContentView, because ButterKnife looks up the four views in the content
        // just set. Binding earlier would throw on the first missing id.
        ButterKnife.bind(this);
        presenter = new YinXiangNotePresenter(this);

        // The toolbar is non-null here only because binding has already run.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setTitle(R.string.yinxiangbiji);
        }

        Serializable objectLinkSer = getIntent().getSerializableExtra("data_obj");
        // If the extra is missing or of another type, loadNote is never called and nothing is
        // loaded.
        if (objectLinkSer instanceof ObjectLink) {
            presenter.loadNote((ObjectLink) objectLinkSer);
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
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void showCreatedInfo(Date updated, String source) {
        // The source string fills the first format argument and the formatted update date fills
        // the second.
        String time = String.format(getString(R.string.yinxiang_time), source, DateFormatter.formatDate(updated, this, true));
        mTime.setText(time);
    }

    @Override
    public void showContent(Spanned content) {
        mContent.setText(content);
    }
}
