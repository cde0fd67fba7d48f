/*
 * Shows the notification inbox by hosting an inbox fragment under a toolbar with a back icon.
 * onCreate sets the layout and then calls initViews, which adds the fragment only when none with
 * its tag exists yet. Both the back key and the toolbar's home button go through onBackPressed, so
 * fragments pushed onto the back stack are popped one at a time before the screen closes.
 */
package com.lanvaza.lanvaza.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import kotlinx.android.synthetic.main.activity_inbox.*
import app.notification.InboxFragment

class InboxActivity : BaseActivity() {

    private fun initViews() {
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.ic_back)
        setSupportActionBar(toolbar)

        // On recreation the fragment manager restores the tagged fragment itself, so this check
        // keeps a second copy from being added on top of it.
        if (supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_INBOX") == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, InboxFragment.newInstance(), "FRAGMENT_TAG_INBOX")
                    .commit()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, InboxActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
