/*
 * Assigns seven views of the email bind screen to the activity's fields by id and releases them
 * again on unbind. Every lookup checks its type except add_alternative_email. The three layouts
 * must be LinearLayout, so changing their tag in the layout makes binding throw.
 */
package com.lanvaza.lanvaza.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private BindEmailActivity target;

    public BindEmailActivity_ViewBinding(BindEmailActivity bindEmailActivity, View view) {
        this.target = bindEmailActivity;
        // The toolbar id is from com.lanvaza.util.R and the rest are from
        // com.lanvaza.lanvaza.R. Any missing id throws at bind time.
        bindEmailActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        bindEmailActivity.primary_email = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.primary_email, "field 'primary_email'", TextView.class);
        // Plain View lookup, so any view type with this id is accepted.
        bindEmailActivity.add_alternative_email = Utils.findRequiredView(view, com.lanvaza.lanvaza.R.id.add_alternative_email, "field 'add_alternative_email'");
        bindEmailActivity.add_alternative_layout = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.add_alternative_layout, "field 'add_alternative_layout'", LinearLayout.class);
        bindEmailActivity.alternative_layout = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.alternative_layout, "field 'alternative_layout'", LinearLayout.class);
        bindEmailActivity.state = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.state, "field 'state'", TextView.class);
        bindEmailActivity.primary_email_layout = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.primary_email_layout, "field 'primary_email_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BindEmailActivity bindEmailActivity = this.target;
        if (bindEmailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this line any further unbind throws at the check above.
        this.target = null;
        bindEmailActivity.toolbar = null;
        bindEmailActivity.primary_email = null;
        bindEmailActivity.add_alternative_email = null;
        bindEmailActivity.add_alternative_layout = null;
        bindEmailActivity.alternative_layout = null;
        bindEmailActivity.state = null;
        bindEmailActivity.primary_email_layout = null;
    }
}
