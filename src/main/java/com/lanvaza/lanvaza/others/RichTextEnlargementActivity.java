package com.lanvaza.lanvaza.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TBRichTextView;

/**
 * Shows rich (Markdown) text full screen, the rich-text form of {@link TextEnlargementActivity};
 * a tap on the text closes the screen.
 */
public class RichTextEnlargementActivity extends AppCompatActivity {

    private static final String EXTRA_CONTENT = "content";

    @BindView(R.id.tbt_content)
    TBRichTextView tbRichTextView;

    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, RichTextEnlargementActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text_enlargement);
        ButterKnife.bind(this);
        tbRichTextView.setContent(getIntent().getStringExtra(EXTRA_CONTENT));
        tbRichTextView.setClickListener(new TBRichTextView.ContentClickListener() {
            @Override
            public void onContentClick() {
                finish();
            }

            @Override
            public void onContentLongPress() {
            }
        });
    }
}
