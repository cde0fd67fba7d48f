/*
 * Screen with a hint text, a sign-out button and, depending on build and settings, a button to
 * create an organization, each logged through analytics. The hint text and whether the create
 * button is shown are decided once in onCreate. Pressing back ends every activity in the task and
 * the process rather than returning anywhere.
 */
package com.lanvaza.lanvaza.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.Analytics
import app.core.UserSession
import app.image.AppConfig
import app.notification3.DefaultAppSettingProvider
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.account.AccountManager2
import com.lanvaza.lanvaza.organization.create.CreateOrgActivity
import com.lanvaza.todo.R as TodoR

class NoWorkspaceHintActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_workspace_hint)

        findViewById<Button>(R.id.btn_sign_out).setOnClickListener(this::onSignOutClicked)
        // The create button is hidden only on a non-mainline build whose setting forbids this user
        // from creating an organization. In that case the hint is chosen by isAlwaysAllowed. A
        // mainline build, or an allowed user, gets hint 3 and a visible button.
        if (!AppConfig.isMainline()
            && !DefaultAppSettingProvider.getInstance().setting.canCreateNewOrganization(UserSession().getUserId())) {
            findViewById<TextView>(R.id.hint).
                    setText(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.project_workspace_add_hint_1
                    else R.string.project_workspace_add_hint_2)
            findViewById<Button>(R.id.btn_create_organization).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.hint).setText(R.string.project_workspace_add_hint_3)
            findViewById<Button>(R.id.btn_create_organization).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_create_organization).setOnClickListener(this::onCreateOrgClicked)
        }

        // Logged on every onCreate, including recreation after a configuration change.
        Analytics.newEvent()
            .putResource(TodoR.string.a_eprop_page, R.string.a_page_no_space)
            .track(R.string.a_event_page_view)
    }

    private fun onCreateOrgClicked(view: View) {
        // This tap event carries an empty target property. The sign-out event has no target and
        // uses its own event name.
        Analytics.newEvent()
            .putResource(R.string.a_eprop_name, R.string.a_qval_no_space_page)
            .putResource(R.string.a_eprop_category, R.string.a_ctgr_button)
            .putResource(TodoR.string.a_eprop_method, R.string.a_qval_p_click)
            .put(R.string.a_eprop_target, "")
            .putResource(TodoR.string.a_eprop_page, R.string.a_page_no_space)
            .track(R.string.a_event_button_tap)

        CreateOrgActivity.gotoCreateOrgActivity(this)
    }

    private fun onSignOutClicked(view: View) {
        Analytics.newEvent()
            .putResource(R.string.a_eprop_name, R.string.a_qval_no_space_page)
            .putResource(R.string.a_eprop_category, R.string.a_ctgr_button)
            .putResource(TodoR.string.a_eprop_method, R.string.a_qval_p_click)
            .putResource(TodoR.string.a_eprop_page, R.string.a_page_no_space)
            .track(R.string.a_event_tap_sign_out)

        // Tracking is sent before logout so the event is recorded before the app exits.
        AccountManager2.getInstance().logoutAndExit()
    }

    override fun onBackPressed() {
        // finishAffinity closes all activities in this task, and System.exit then ends the
        // process, so back never returns to an earlier screen.
        finishAffinity()
        System.exit(0)
    }
}
