package com.lanvaza.todo.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.ui.BaseActivity

class FeedbackSelectActivity : BaseActivity() {
    companion object {
        /**
         * These are fixed survey addresses for the problem-report and rating entries. Each is
         * passed straight to the web view with the matching string resource as its title.
         */
        private const val FEEDBACK_PROBLEM_URL = "https://survey.aliyun.com/apps/zhiliao/WHil5xArz"
        private const val FEEDBACK_SCORE_URL = "https://survey.aliyun.com/apps/zhiliao/1EhGV5Pei"

        @JvmStatic
        fun launchInstance(activity: Context) {
            activity.startActivity(Intent(activity, FeedbackSelectActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.vFeedBackProblem).setOnClickListener {
            // utilsProvider is nullable. When it is null, the safe call skips the launch and the
            // tap does nothing.
            TodoFacade.utilsProvider?.gotoWebViewActivity(
                getString(R.string.todo_feedback_problem),
                FEEDBACK_PROBLEM_URL, null, null
            )
        }
        findViewById<View>(R.id.vFeedBackScore).setOnClickListener {
            TodoFacade.utilsProvider?.gotoWebViewActivity(
                getString(R.string.todo_feedback_score),
                FEEDBACK_SCORE_URL, null, null
            )
        }
    }
}
