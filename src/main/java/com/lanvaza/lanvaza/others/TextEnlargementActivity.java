package com.lanvaza.lanvaza.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;

/**
 * Shows a comment or other text full screen in large type; a tap on the text or around it closes
 * the screen.
 */
public class TextEnlargementActivity extends AppCompatActivity {

    private static final String EXTRA_CONTENT = "content";

    @BindView(R.id.tv_content)
    TextView mContentTv;

    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, TextEnlargementActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    public static void start(Context context, String content) {
        launch(context, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_enlargement);
        ButterKnife.bind(this);
        mContentTv.setText(getIntent().getStringExtra(EXTRA_CONTENT));
    }

    @OnClick({R.id.tv_content, R.id.container})
    void onClick() {
        finish();
    }
}
