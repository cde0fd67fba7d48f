/*
 * Stacks a Markdown preview and a borderless EditText inside a ScrollView in one FrameLayout, and
 * switches which of them shows. setContent stores the text, fills the EditText and, in editable
 * mode, reloads the preview template; the load-finished callback then renders the stored content.
 * startEditing enables the EditText and makes the scroll view visible. An optional maximum height
 * caps the preview's measurement and makes this layout intercept touches. onInterceptTouchEvent
 * turns a down and up with no movement past the touch slop into a start of the sequence detector,
 * whose callbacks reach the ContentClickListener.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import app.common.SequenceDetector;

import com.lanvaza.lanvaza.thoughts.SourceSet;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import java.util.Map;

/**
 * Shows rendered Markdown content together with an EditText used for editing.
 */

public class TBRichTextView extends FrameLayout implements
        MarkdownPreviewView.OnLoadingFinishListener {
    private Context context;
    private EditText editText;
    private boolean editable = true;
    private MarkdownPreviewView previewView;

    private ScrollView scrollView;
    private String hint;
    private String content;
    private int textZoom;
    /**
     * Cap in pixels, taken from the view attribute; 0 means no cap and also turns off touch
     * interception.
     */
    private float maxHeight;
    /**
     * Holds a reference to the {@link ContentClickListener}
     */
    private ContentClickListener clickListener;
    private float downX, downY;
    private int touchSlop;
    /**
     * Set once the finger moves at least touchSlop on either axis after ACTION_DOWN; reset on each
     * down.
     */
    private boolean touchMoved;
    private SequenceDetector gestureHelper;

    public interface ContentClickListener {
        void onContentClick();
        void onContentLongPress();
    }

    public TBRichTextView(Context context) {
        this(context, null);
    }

    public TBRichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Attributes are read by position inside the TBRichTextView styleable: 0 is the hint
        // resource, 1 the max height and 2 the text zoom, which defaults to 100.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                com.lanvaza.lanvaza.R.styleable.TBRichTextView, 0, 0);

        maxHeight = typedArray.getDimension(1, 0);

        int h = typedArray.getResourceId(0, 0);
        // A resource id of 0 means no hint was given, so hint stays null.
        if(h != 0){
            hint = context.getString(h);
        }

        textZoom = typedArray.getInt(2, 100);
        typedArray.recycle();

        // Must run after the attributes are read, since both children use maxHeight and the
        // EditText uses hint; the preview is added first, so the scroll view is the later child
        // and sits on top.
        initPreview();
        initEditText();


        gestureHelper = new SequenceDetector(new SequenceDetector.SequenceListener() {
            @Override
            public void onPatternMatched() {
                // onPatternMatched maps to a click and onPatternReset to a long press; nothing
                // happens while no listener is set.
                if(clickListener != null){
                    clickListener.onContentClick();
                }
            }

            @Override
            public void onPatternReset() {
                if(clickListener != null){
                    clickListener.onContentLongPress();
                }
            }
        });
    }


    private void initEditText() {
        editText = new EditText(context);
        // Only a positive cap is applied to the EditText.
        if (maxHeight > 0) {
            editText.setMaxHeight((int) maxHeight);
        }
        editText.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        if (hint != null) {
            editText.setHint(hint);
        }
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundColor(Color.WHITE);
        // Starts disabled; only startEditing enables it, and setContent disables it again.
        editText.setEnabled(false);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);

        scrollView = new ScrollView(context);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(editText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void initPreview() {
        previewView = new MarkdownPreviewView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // With a cap, the parent's height spec is replaced by AT_MOST the cap, e.g. a cap
                // of 600 keeps the preview at or under 600 px even when the parent leaves height
                // unbounded.
                if (maxHeight != 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize
                            ((int) maxHeight), MeasureSpec.AT_MOST);
                }
                LogUtils.debug("TBRichTextView", "MDView: " + MeasureSpec.getSize(heightMeasureSpec));
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        previewView.setTextZoom(textZoom);
        previewView.setOnLoadingFinishListener(this);
        addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoadingFinished() {
        // Renders the content last passed to setContent, and only in editable mode.
        if (isEditable()) {
            previewView.renderMarkdown(content, true);
        }
    }

    public void startEditing() {
        editText.setEnabled(true);
        // Puts the cursor after the last character before taking focus.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        // The preview is left visible; the scroll view covers it because it was added later.
        if (editable) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isAtMaxHeight() {
        // Compares an int with the float cap, so this holds only on exact equality, e.g. a
        // measured 600 against a cap of 600.0; with no cap it holds only when the measured height
        // is 0.
        return getMeasuredHeight() == maxHeight;
    }

    public boolean isEditable() {
        return editable;
    }

    public void renderMarkdown(String markdown, Map<String, String> imgList) {
       previewView.loadUrl(markdown, imgList);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is checked against the slop per axis, not as a straight-line distance.
                if(Math.abs(downX - event.getX()) >= touchSlop || Math.abs(downY - event.getY()) >= touchSlop) {
                    touchMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no move past the slop counts as a tap.
                if(!touchMoved) {
                    gestureHelper.start();
                }
                break;
            default:
                break;
        }
        // With a cap, this returns true for every event it sees, so the children do not receive
        // them; without a cap, the FrameLayout default decides.
        return maxHeight != 0 || super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.debug("TBRichTextView", "Parent: " + getMeasuredHeight());
    }

    public void setClickListener(ContentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContent(String content) {
        this.content = content;
        // Editing is switched off first, so setting content always ends any editing in progress.
        editText.setEnabled(false);
        editText.clearFocus();
        editText.setText(content);
        if (editable) {
            // In editable mode the scroll view is shown only to display the hint, that is when the
            // hint is non-blank and the content is blank; otherwise the preview alone is visible.
            scrollView.setVisibility(!ValidationUtils.isBlank(hint) &&
                    ValidationUtils.isBlank(content) ? View.VISIBLE : View.GONE);
            previewView.setVisibility(View.VISIBLE);
            // The stored content is rendered by onLoadingFinished, the preview's registered
            // loading listener, not here.
            previewView.loadTemplate();
        } else {
            // In read-only mode the EditText becomes the visible child only if it was hidden;
            // otherwise visibility is left as it is.
            if (scrollView.getVisibility() == View.GONE){
                scrollView.setVisibility(View.VISIBLE);
                previewView.setVisibility(View.GONE);
            }
        }
        // Child visibility and text have changed, so layout is redone.
        requestLayout();
    }

    public void setSourceSet(SourceSet sourceSet){
        previewView.setSourceSet(sourceSet);
        // The thoughts source forces preview mode and hides the EditText.
        if(SourceSet.THOUGHTS.sourceName.equals(sourceSet.sourceName)) {
            scrollView.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
        }
    }
}
