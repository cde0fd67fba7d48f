/*
 * Binds the project name, content, executor avatar and divider of a test case row into a
 * LinksAdapter.LinkTestcaseHolder and releases them in unbind. Both methods touch the same four
 * fields, so adding a view here means adding its null assignment to unbind as well.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LinksAdapter$LinkTestcaseHolder_ViewBinding implements Unbinder {
    private LinksAdapter.LinkTestcaseHolder holder;

    public LinksAdapter$LinkTestcaseHolder_ViewBinding(LinksAdapter.LinkTestcaseHolder linkTestcaseHolder, View view) {
        this.holder = linkTestcaseHolder;
        linkTestcaseHolder.projectName = Utils.findRequiredViewAsType(view, R.id.projectNameTv, "field 'projectName'", TextView.class);
        linkTestcaseHolder.content = Utils.findRequiredViewAsType(view, R.id.testcase_content, "field 'content'", TextView.class);
        // testcase_executor_avatar has to be an ImageView or a subclass of it. Any other class
        // fails the typed lookup.
        linkTestcaseHolder.avatar = Utils.findRequiredViewAsType(view, R.id.testcase_executor_avatar, "field 'avatar'", ImageView.class);
        linkTestcaseHolder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        LinksAdapter.LinkTestcaseHolder linkTestcaseHolder = this.holder;
        if (linkTestcaseHolder == null) {
            // Thrown on a second unbind, when holder has already been set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        linkTestcaseHolder.projectName = null;
        linkTestcaseHolder.content = null;
        linkTestcaseHolder.avatar = null;
        linkTestcaseHolder.divider = null;
    }
}
