/*
 * ListView subclass that adds no behaviour; the two shorter constructors delegate to the
 * three-argument one with null attributes and default style 0.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NewChatListView extends ListView {

    public NewChatListView(Context context) {
        this(context, null);
    }

    public NewChatListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NewChatListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

}
