/*
 * Shows one organization plugin Feature as a row and opens it on tap. The organization comes from
 * the adapter extras at construction. bind stores the feature and fills title, description and
 * icon, with fallbacks for empty values. enter reads the stored feature's url and picks an opener
 * by whether that url is external.
 */
package com.lanvaza.lanvaza.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.navigator.Navigator;

import app.bridge.FeatureLauncher;
import app.common.UrlMatcher;

import java.util.Map;

public class ProjectPluginHolder extends AutoHolder<Feature> {

    @BindView(R.id.app_plugin_icon) ImageView icon;
    @BindView(R.id.app_plugin_title) TextView title;
    @BindView(R.id.app_plugin_des) TextView des;

    private Feature feature;
    private Organization organization;

    public ProjectPluginHolder(View itemView, Map<String, Object> extras) {
        super(itemView, extras);
        ButterKnife.bind(this, itemView);
        organization = (Organization) getExtra("organization");
    }

    @Override
    public void bind(int position, Feature feature) {
        this.feature = feature;

        String description = this.feature.description;
        String avatar = this.feature.avatarUrl;

        title.setText(this.feature.name);
        // An empty or null description shows the generic org_app_desc string instead.
        des.setText(TextUtils.isEmpty(description) ?
                itemView.getResources().getString(R.string.org_app_desc) : description);

        // An empty or null avatar url shows the bundled default icon; otherwise ImageLoader2 loads
        // the url with the plugin icon options.
        if (TextUtils.isEmpty(avatar)) {
            icon.setImageResource(R.drawable.icon_org_plugin_default);
        } else {
            ImageLoader2.getInstance().displayImage(avatar, icon,
                    ImageLoader2.PLUGIN_ICON_OPTIONS);
        }
    }

    @OnClick(R.id.root_fl)
    public void enter() {
        // Before the first bind, feature is null and a tap does nothing.
        if (feature != null) {
            String url = feature.url;
            // External urls go through FeatureLauncher with the whole feature. Internal urls open
            // directly, with the organization's id and name.
            if (UrlMatcher.isExternalUrl(url)) {
                FeatureLauncher opener = new FeatureLauncher(itemView.getContext());
                opener.open(feature, organization);
            } else {
                // This branch reads the organization's id and name, so it relies on the
                // organization extra being set.
                Navigator.openUrl(itemView.getContext(), url, organization.get_id(),
                        organization.getName());
            }
        }
    }
}
