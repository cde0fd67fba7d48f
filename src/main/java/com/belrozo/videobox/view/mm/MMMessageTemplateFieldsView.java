/*
 * Renders a vertical list of key/value rows, one for each template field of a message, and reports
 * edit taps to a listener. setData stores the message item, clears old rows and builds a row for
 * each non-null field by inflating a row layout. Each value may become a single clickable link,
 * may get the field's text style, and is highlighted when it equals the current user's screen
 * name. The edit icon's click handler reads the stored message item and the listener when tapped,
 * so both can change after the rows are built.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.tempbean.IMessageTemplateFieldItem;
import com.belrozo.videobox.tempbean.IMessageTemplateTextStyle;

import java.util.List;

import us.zoom.androidlib.util.aj;
import us.zoom.b.a_2;

public class MMMessageTemplateFieldsView extends LinearLayout {

    /**
     * Notified when an edit icon is tapped; while null, taps on edit icons do nothing.
     */
    private IEditTemplateListener mEditTemplateListener;
    /**
     * Stored by setData before any rows are built, because each edit click handler reads its
     * messageXMPPId later.
     */
    private MMMessageItem mmMessageItem;
    public MMMessageTemplateFieldsView(Context context) {
        super(context);
        initView(context);
    }

    public MMMessageTemplateFieldsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMMessageTemplateFieldsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MMMessageTemplateFieldsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor ends here; vertical orientation stacks one row under the other.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setmEditTemplateListener(IEditTemplateListener mEditTemplateListener) {
        this.mEditTemplateListener = mEditTemplateListener;
    }

    /**
     * The view is hidden when the item is null or the list is null or empty, and the earlier rows
     * stay as they were.
     */
    public void setData(MMMessageItem item, List<IMessageTemplateFieldItem> fieldItems) {
        if (item != null && fieldItems != null && !fieldItems.isEmpty()) {
            setVisibility(VISIBLE);
            this.mmMessageItem = item;
            // Clearing first means repeated calls replace the rows instead of appending, and it
            // resets getChildCount so the first new row gets no top margin.
            removeAllViews();
            for (IMessageTemplateFieldItem fieldItem : fieldItems) {
               addFieldsItem(fieldItem);
            }
        }else {
            setVisibility(GONE);
        }
    }

    private void addFieldsItem(IMessageTemplateFieldItem item) {
        // Null entries add no row, so the next real row still counts as first if nothing came
        // before it.
        if (item == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only rows after the first get a top margin, from aj.a with 7.0f, so there is no gap
        // above the first row.
        if (getChildCount() > 0) {
            layoutParams.topMargin = aj.a(getContext(), 7.0f);
        }
        View view = inflate(getContext(), a_2.h.zm_mm_message_template_fields, null);
        TextView keyTxt = view.findViewById(a_2.f.key);
        TextView valueTxt = view.findViewById(a_2.f.value);
        ImageView editImg = view.findViewById(a_2.f.edit);
        keyTxt.setText(item.getKey());
        // A non-empty link turns the whole value into one clickable span; LinkMovementMethod is
        // what lets the TextView pass taps to that span.
        if (!TextUtils.isEmpty(item.getLink())) {
            valueTxt.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannableString = new SpannableString(item.getValue());
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The tap passes this field's link to aj.a.
                    aj.a(getContext(), item.getLink());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //设置文字颜色
                    ds.setColor(ContextCompat.getColor(getContext(), a_2.c.zm_template_link));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            },0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            valueTxt.setText(spannableString);
        } else {
            valueTxt.setText(item.getValue());
        }
        // The edit icon is changed only for editable fields; otherwise it keeps the visibility set
        // by the row layout.
        if (item.isEditable()) {
            editImg.setVisibility(VISIBLE);
            editImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditTemplateListener != null) {
                        // Reports the message's id together with this field's event id.
                        mEditTemplateListener.onEditTemplate(mmMessageItem.messageXMPPId, item.getEvent_id());
                    }
                }
            });
        }
        // The style applies to the value text only, after its text is set.
        IMessageTemplateTextStyle style = item.getStyle();
        if (style != null) {
            style.applyStyle(valueTxt);
        }
        // For name fields, a value equal to the screen name apart from letter case (for example
        // "alice" and "Alice") gets light text on a link-colored background. This is set after the
        // style, so it replaces any text color the style set.
        if (item.isName()) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                String name = zoomMessenger.getMyself().getScreenName();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(item.getValue())
                        && name.equalsIgnoreCase(item.getValue())) {
                    valueTxt.setTextColor(ContextCompat.getColor(getContext(), a_2.c.zm_template_fields_txt_light));
                    valueTxt.setBackgroundColor(ContextCompat.getColor(getContext(), a_2.c.zm_template_link));
                }
            }
        }
        // Attached with the params built above, so the top margin decided before inflating takes
        // effect.
        addView(view, layoutParams);
    }
}
