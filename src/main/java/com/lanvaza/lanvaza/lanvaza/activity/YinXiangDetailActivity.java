/*
 * Shows a single YinXiangBiJi note carried in the "data_obj" extra as an ObjectLink. The screen
 * has a line naming the creator and the formatted creation date, the note's title, and its HTML
 * content rendered as styled text. The toolbar is titled with the yinxiangbiji string, and its
 * home button goes back through onBackPressed.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.ObjectLink;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.integration.YinXiangBiJi;
import com.lanvaza.lanvaza.util.DateUtils;

import java.util.Date;

public class YinXiangDetailActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.time)
    TextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinxiang);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.yinxiangbiji);

        Object object = getIntent().getSerializableExtra("data_obj");
        // instanceof already excludes null, so a missing extra or one of another type leaves the
        // three text views unset.
        if (object != null && object instanceof ObjectLink) {
            ObjectLink link = (ObjectLink) object;
            YinXiangBiJi yinXiangBiJi = (YinXiangBiJi) link.getData();
            SimpleUser creator = link.getCreator();
            Date date = DateUtils.parseDate(yinXiangBiJi.getCreated());
            // yinxiang_time receives two arguments in order: the creator's name, then the created
            // date as DateUtils formats it for this context.
            String timeStr = String.format(getString(R.string.yinxiang_time), creator.getName(), DateUtils.formatDate(this, date));
            time.setText(timeStr);
            title.setText(yinXiangBiJi.getTitle());
            // Html.fromHtml turns the note's HTML body into styled text for the TextView.
            content.setText(Html.fromHtml(yinXiangBiJi.getContent()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home behaves like the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
