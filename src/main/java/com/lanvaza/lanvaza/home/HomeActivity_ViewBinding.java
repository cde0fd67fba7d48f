/*
 * Wires the home activity's view fields to views found in source. These include the root and
 * content containers, the app bar and toolbar, the bottom navigation with its gesture layer, the
 * drawer and menu overlays, the create-menu entries, the scan and video controls, and the
 * organization-deletion placeholder views. The constructor fills all the fields at once and unbind
 * clears the same set. No click listeners are set here, so unbind has nothing else to release.
 * Fields should only be read between the two calls.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AHBottomNavigation;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Every id below must exist under source, or the constructor throws at that lookup and
        // leaves the fields above it assigned and the ones after it unset.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // Only the toolbar id is taken from the util module's R; every other id uses this module's
        // R.
        target.toolbar = Utils.findRequiredViewAsType(source, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ViewGroup.class);
        target.bottomNavTab = Utils.findRequiredViewAsType(source, R.id.bottomNavTab, "field 'bottomNavTab'", AHBottomNavigation.class);
        // The gesture layer is bound as plain View, unlike bottomNavTab above, which is cast to
        // AHBottomNavigation.
        target.bottomTabGestureDetectorLayer = Utils.findRequiredView(source, R.id.bottomTabGestureDetectorLayer, "field 'bottomTabGestureDetectorLayer'");
        target.imgNavigation = Utils.findRequiredViewAsType(source, R.id.img_navigation, "field 'imgNavigation'", ImageView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
        target.whiteOverlay = Utils.findRequiredView(source, R.id.white_overlay, "field 'whiteOverlay'");
        // The six create entries are cast to TextView, while createLayout and cross below stay
        // plain View.
        target.addProject = Utils.findRequiredViewAsType(source, R.id.add_project, "field 'addProject'", TextView.class);
        target.addTask = Utils.findRequiredViewAsType(source, R.id.add_task, "field 'addTask'", TextView.class);
        target.addEvent = Utils.findRequiredViewAsType(source, R.id.add_event, "field 'addEvent'", TextView.class);
        target.addPost = Utils.findRequiredViewAsType(source, R.id.add_post, "field 'addPost'", TextView.class);
        target.postFile = Utils.findRequiredViewAsType(source, R.id.post_file, "field 'postFile'", TextView.class);
        target.sendChat = Utils.findRequiredViewAsType(source, R.id.send_chat, "field 'sendChat'", TextView.class);
        target.createLayout = Utils.findRequiredView(source, R.id.create_layout, "field 'createLayout'");
        target.cross = Utils.findRequiredView(source, R.id.icon_cross, "field 'cross'");
        target.scan = Utils.findRequiredView(source, R.id.scan, "field 'scan'");
        target.video = Utils.findRequiredView(source, R.id.video, "field 'video'");
        target.videoMeetingOnBoardingDot = Utils.findRequiredView(source, R.id.videoOnBoardingDot, "field 'videoMeetingOnBoardingDot'");
        target.orgDeletePlaceholder = Utils.findRequiredView(source, R.id.placeholder_organization_delete, "field 'orgDeletePlaceholder'");
        target.switchOrgBtn = Utils.findRequiredView(source, R.id.btn_switch_organization, "field 'switchOrgBtn'");
        // findRequiredView uses the first view with the id under source, so a second hint_content
        // elsewhere in the layout could bind the wrong text view.
        target.orgDeletedHintTextView = Utils.findRequiredViewAsType(source, R.id.hint_content, "field 'orgDeletedHintTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Throws if unbind already ran, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added to one list must
        // be added to the other, or the activity keeps a stale view reference.
        target.rootView = null;
        target.container = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.contentView = null;
        target.bottomNavTab = null;
        target.bottomTabGestureDetectorLayer = null;
        target.imgNavigation = null;
        target.drawer = null;
        target.menuOverlay = null;
        target.whiteOverlay = null;
        target.addProject = null;
        target.addTask = null;
        target.addEvent = null;
        target.addPost = null;
        target.postFile = null;
        target.sendChat = null;
        target.createLayout = null;
        target.cross = null;
        target.scan = null;
        target.video = null;
        target.videoMeetingOnBoardingDot = null;
        target.orgDeletePlaceholder = null;
        target.switchOrgBtn = null;
        target.orgDeletedHintTextView = null;
    }
}
