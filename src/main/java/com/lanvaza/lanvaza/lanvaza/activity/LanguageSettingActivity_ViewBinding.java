/*
 * Binds the toolbar, the four language rows and the four selection marks of the language screen
 * from a source view, and clears them all on unbind. Rows and marks use untyped required lookups
 * that match their plain View fields, while the toolbar is cast. A missing id fails at bind time.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LanguageSettingActivity_ViewBinding<T extends LanguageSettingActivity> implements Unbinder {
    protected T target;

    public LanguageSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The activity only sets click listeners and visibility on rows and marks, so plain View
        // is enough for these fields.
        target.systemLanguageLayout = Utils.findRequiredView(source, R.id.systemLanguageLayout, "field 'systemLanguageLayout'");
        target.simplifiedChineseLayout = Utils.findRequiredView(source, R.id.simplifiedChineseLayout, "field 'simplifiedChineseLayout'");
        target.traditionalChineseLayout = Utils.findRequiredView(source, R.id.traditionalChineseLayout, "field 'traditionalChineseLayout'");
        target.englishLayout = Utils.findRequiredView(source, R.id.englishLayout, "field 'englishLayout'");
        target.systemLanguageSelectedView = Utils.findRequiredView(source, R.id.systemLanguageSelectedIv, "field 'systemLanguageSelectedView'");
        target.simplifiedChineseSelectedView = Utils.findRequiredView(source, R.id.simplifiedChineseSelectedIv, "field 'simplifiedChineseSelectedView'");
        target.traditionalChineseSelectedView = Utils.findRequiredView(source, R.id.traditionalChineseSelectedIv, "field 'traditionalChineseSelectedView'");
        target.englishSelectedView = Utils.findRequiredView(source, R.id.englishSelectedIv, "field 'englishSelectedView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target was set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.systemLanguageLayout = null;
        target.simplifiedChineseLayout = null;
        target.traditionalChineseLayout = null;
        target.englishLayout = null;
        target.systemLanguageSelectedView = null;
        target.simplifiedChineseSelectedView = null;
        target.traditionalChineseSelectedView = null;
        target.englishSelectedView = null;

        // Clearing target last is what makes any later unbind call reach the exception above.
        this.target = null;
    }
}
