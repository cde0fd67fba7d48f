/*
 * Shows a titled block of text handed over by launch: the title and body travel as intent extras
 * and are read back in initViews once the layout is set. Both the back key and the toolbar home
 * button just finish the screen.
 */
package com.lanvaza.lanvaza.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import kotlinx.android.synthetic.main.activity_report.*

class ReportActivity : BaseActivity() {

    private fun initViews() {
        toolbar.title = intent.getStringExtra(EXTRA_TITLE)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        setSupportActionBar(toolbar)

        // orEmpty turns a missing content extra into an empty string before it is shown.
        textView.text = intent.getStringExtra(EXTRA_CONTENT).orEmpty()
    }

    companion object {

        /**
         * The keys are private, so callers in other classes set these extras by going through
         * launch.
         */
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_CONTENT = "extra_content"

        fun launch(context: Context, title: String, content: String) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_CONTENT, content)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
