/*
 * Binds the search TextView of the statistics menu layout onto OrgStatisticsDetailMenuFragment and
 * clears it on unbind. Unbind drops the target first, so a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgStatisticsDetailMenuFragment_ViewBinding implements Unbinder {
    private OrgStatisticsDetailMenuFragment target;

    public OrgStatisticsDetailMenuFragment_ViewBinding(OrgStatisticsDetailMenuFragment target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgStatisticsDetailMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
    }
}
