/*
 * Shows a project's members, either as a single internal-members list or as two tabs for internal
 * and external members. The caller's is_empty_external_member_extra flag picks the mode. The
 * grayscale flag picks both the layout and the tab titles. Results for request 1234 are passed on
 * to the hosted fragments.
 */
package com.lanvaza.lanvaza.member

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.KeyboardUtils
import java.io.Serializable

class ProjectMembersActivity : BaseActivity() {
    private lateinit var container: ViewGroup
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var root: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same flag is checked again for the titles, so the layout and its labels stay
        // matched.
        setContentView(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.activity_project_members else R.layout.activity_project_guest_list)
        setupToolbar()
        container = findViewById(R.id.container)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        root = findViewById(R.id.root)

        val project = intent.getSerializableExtra("project_extra") as? Project
        val isEmptyExternalMember = intent?.getBooleanExtra("is_empty_external_member_extra", false) ?: false
        if (project != null) {
            // With no external members, only the internal list is added to the container, and the
            // tab bar and pager stay hidden.
            if (isEmptyExternalMember) {
                container.visibility = View.VISIBLE
                val fragment = ProjectInternalMembersFragment.newInstance(project)
                supportFragmentManager.beginTransaction()
                        .add(R.id.container, fragment)
                        .commit()
            } else {
                tabLayout.visibility = View.VISIBLE
                viewPager.visibility = View.VISIBLE
                // The order must match getItem: index 0 is the internal page and index 1 is the
                // external page.
                val titles = listOf(
                    resources.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.professional_member else R.string.organization_members),
                    resources.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.freelancer_member else R.string.external_members))

                viewPager.adapter = TabPagerAdapter(project, titles, supportFragmentManager)
                viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}
                    // Hides the soft keyboard as soon as the pages move, so it doesn't stay open
                    // while the user switches tabs.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        KeyboardUtils.hideKeyboard(root)
                    }
                    override fun onPageSelected(position: Int) {}
                })
                // The tabs take their labels from the adapter's getPageTitle.
                tabLayout.setupWithViewPager(viewPager)
            }
        }
    }

    private fun setupToolbar() {
        supportActionBar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)

        supportActionBar?.setTitle(R.string.team_members)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    /** The members fragment starts the role screen from this activity (request 1234): its result goes on to the fragment. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment in supportFragmentManager gets the call, including both pages when the
        // tabs are shown.
        if (requestCode == 1234) {
            supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the manager has no fragment yet for a position,
     * so each page is built with the project once.
     */
    class TabPagerAdapter(
        private val project: Project,
        private val titles: List<String>,
        private val fragmentManager: FragmentManager
    ) : FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            // Fixed at two pages, so titles must hold at least two entries or getPageTitle throws.
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> ProjectInternalMembersFragment.newInstance(project)
                else -> ProjectExternalMembersFragment.newInstance(project)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow behaves like the back button.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Started from the fragment, so the result is delivered to that fragment's
         * onActivityResult. The Serializable cast selects the matching putExtra overload.
         */
        @JvmStatic
        fun launch(context: Fragment, requestCode: Int, project: Project, isEmptyExternalMember: Boolean) {
            val intent = Intent(context.activity, ProjectMembersActivity::class.java)
                .putExtra("project_extra", project as Serializable)
                .putExtra("is_empty_external_member_extra", isEmptyExternalMember)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
