/*
 * Hosts a ProjectGroupFragment for one tag and organization, both passed as intent extras, inside
 * a drawer layout whose main content slides along with the drawer. The companion builds the intent
 * with the same two keys that onCreate reads back. The navigation icon opens the drawer and sets
 * drawerOpenRequested, so the drawer listener can log whether the drawer was opened by the icon or
 * by a swipe. The back button, the menu item and a tap on the overlay all hide the overlay, then
 * pop the fragment back stack or finish the activity when the stack is empty.
 */
package com.lanvaza.lanvaza.home.project

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.common.Analytics
import app.util.DensityUtil
import com.lanvaza.model.Organization
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import kotlinx.android.synthetic.main.activity_include_projects.*

class ProjectsWithCategoryActivity : BaseActivity() {
    // This is true only between a navigation icon tap and the next onDrawerOpened. A swipe opens
    // the drawer with it still false.
    private var drawerOpenRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_include_projects)
        // Both casts throw if an extra is missing, so the activity must be started through start
        // or startFromFragment.
        val tag = intent.getSerializableExtra("project_tag_extra") as ProjectTag
        val organization = intent.getSerializableExtra("org_tag_extra") as Organization
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
        // The flag is set before openDrawer so that the open callback sees it.
        toolbar.setNavigationOnClickListener { _ ->
            drawerOpenRequested = true
            drawerLayout.openDrawer(drawerContainer)
        }
        // The toolbar menu acts as a back action.
        toolbar.inflateMenu(R.menu.menu_projects_with_category)
        toolbar.setOnMenuItemClickListener {
            onBackPressed()
            // Returning true marks the menu click as handled.
            true
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // The tracked method is the icon variant when the flag is set and the hand variant
                // otherwise.
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_menu)
                        .putResource(R.string.a_eprop_method, if (drawerOpenRequested) R.string.a_method_project_menu_icon else R.string.a_method_project_menu_hand)
                        .track(R.string.a_event_project_menu)
                // The flag is reset so that a later swipe open is logged as the hand variant.
                drawerOpenRequested = false
                animateOverlay(false)
                // Drop the top back stack entry when the drawer opens.
                if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The main content follows the drawer: at a slideOffset of 0.5 it moves by 150 dp,
                // and when the drawer is fully open it moves by 300 dp.
                mainLayout.translationX = slideOffset * DensityUtil.dpToPx(drawerView.context, 300f)
            }
        })
        toolbar.title = ""
        // The fragment is added without addToBackStack, so back stack entries come only from later
        // transactions, and with none left, back finishes the activity.
        supportFragmentManager.beginTransaction()
                .add(R.id.container, ProjectGroupFragment.newInstance(tag, organization))
                .commit()
        menu_overlay.setOnClickListener { onBackPressed() }
    }

    fun animateOverlay(show: Boolean) {
        if (show) {
            // The overlay becomes visible at the start so the fade-in can be seen.
            menu_overlay.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .withStartAction { menu_overlay.visibility = View.VISIBLE }
                    .start()
        } else {
            // The overlay becomes GONE only after fading out, so it stops catching taps once it is
            // invisible.
            menu_overlay.animate()
                    .alpha(0.0f)
                    .setDuration(300)
                    .withEndAction { menu_overlay.visibility = View.GONE }
                    .start()
        }
    }

    fun setMaskVisible(visible: Boolean) = animateOverlay(visible)

    /** The project fragments hide the toolbar menu while one of their own menus is open. */
    fun setMenuShown(shown: Boolean) {
        // Every toolbar item is toggled, not only the back item.
        for (i in 0 until toolbar.menu.size()) {
            toolbar.menu.getItem(i).isVisible = shown
        }
    }

    override fun onBackPressed() {
        // The overlay is hidden before either popping the back stack or finishing.
        animateOverlay(false)
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers call start directly on the class.
         */
        @JvmStatic
        fun start(context: Context, projectTag: ProjectTag, organization: Organization) = context.startActivity(buildIntent(context, projectTag, organization))
        /**
         * requireContext throws if the fragment is not attached.
         */
        fun startFromFragment(fragment: Fragment, projectTag: ProjectTag, organization: Organization) = fragment.startActivity(buildIntent(fragment.requireContext(), projectTag, organization))

        /**
         * These keys must match the ones onCreate reads.
         */
        private fun buildIntent(context: Context, tag: ProjectTag, organization: Organization) = Intent(context, ProjectsWithCategoryActivity::class.java).apply {
            putExtra("project_tag_extra", tag)
            putExtra("org_tag_extra", organization)
        }
    }
}
