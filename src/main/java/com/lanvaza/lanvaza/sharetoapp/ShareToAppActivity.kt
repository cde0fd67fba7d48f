/*
 * Receives files shared from other apps, shows them in a horizontal list and forwards them to one
 * of four destinations. handleIntent reads the Uris from a send or send-multiple intent, resolves
 * each through ShareHelper into a path string and passes the set to the view model's
 * loadAttachments. The view model's paths LiveData then fills the adapter, and its toast LiveData
 * feeds ToastUtils. A tap on a destination reads the file list back from the view model, launches
 * that screen and finishes the activity.
 */
package com.lanvaza.lanvaza.sharetoapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import file.attachment.FileAttachmentAdapter
import file.attachment.FileAttachmentViewModel
import com.lanvaza.account.R as AccountR
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.chat.ChatDetailActivity
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.finder.share.ShareFinderActivity
import com.lanvaza.lanvaza.post.SharePostActivity
import com.lanvaza.lanvaza.work.ShareFileActivity
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.ShareHelper
import app.image.AppConfig

class ShareToAppActivity : BaseActivity(), View.OnClickListener {

    private lateinit var shareFileRecyclerView: RecyclerView
    private lateinit var shareFileAdapter: FileAttachmentAdapter
    private lateinit var viewModel: FileAttachmentViewModel

    /**
     * A null list from the LiveData is ignored; otherwise the adapter receives a mutable copy of
     * the paths.
     */
    private fun submitFiles(paths: List<String>?) {
        paths?.let { shareFileAdapter.updateFileList(it.toMutableList()) }
    }

    private fun showToast(message: String?) {
        message?.let { ToastUtils.showToast(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_to_app)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        shareFileRecyclerView = findViewById(R.id.share_file_recyclerView)
        // The chat destination is visible only when the grayscale feature check passes, given true
        // for a non-mainline build; its click listener below is set either way.
        if (GrayscaleFeatures.isGroupchatAppAllowed(!AppConfig.isMainline())) {
            findViewById<TextView>(R.id.action_send_to_chat).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.action_send_to_chat).visibility = View.GONE
        }
        findViewById<TextView>(R.id.action_send_to_post).setOnClickListener(this)
        findViewById<TextView>(R.id.action_send_to_file).setOnClickListener(this)
        findViewById<TextView>(R.id.action_send_to_chat).setOnClickListener(this)
        findViewById<TextView>(R.id.action_send_to_task).setOnClickListener(this)
        shareFileRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false)
        shareFileRecyclerView.itemAnimator = DefaultItemAnimator()
        shareFileRecyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(AccountR.color.tb_color_grey_85)
                        .sizeResId(AccountR.dimen.tb_divider_height)
                        .showLastDivider()
                        .build())
        // The adapter starts empty and is filled only through submitFiles once the paths LiveData
        // emits.
        shareFileAdapter = FileAttachmentAdapter(this, ArrayList())
        shareFileRecyclerView.adapter = shareFileAdapter
        viewModel = ViewModelProviders.of(this).get(FileAttachmentViewModel::class.java)
        // Must follow the view model lookup because handleIntent ends in
        // viewModel.loadAttachments; observers attached afterwards still receive the latest value
        // the LiveData holds.
        handleIntent(intent)
        viewModel.getPathsLiveData().observe(this, Observer { submitFiles(it) })
        viewModel.getToastMessage().observe(this, Observer { showToast(it) })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored; any other one is handled just like the launching intent.
        intent?.let { handleIntent(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Every destination gets the same list and the send-multiple action, even when only one
        // file was shared.
        val paths = viewModel.getFileList() as ArrayList<String>
        when (v.id) {
            R.id.action_send_to_post -> SharePostActivity.launchWithFiles(this, paths, Intent.ACTION_SEND_MULTIPLE)
            R.id.action_send_to_file -> ShareFileActivity.launchWithFiles(this, paths, Intent.ACTION_SEND_MULTIPLE)
            R.id.action_send_to_chat -> ChatDetailActivity.launchWithFiles(this, paths, Intent.ACTION_SEND_MULTIPLE)
            R.id.action_send_to_task -> ShareFinderActivity.start(this, paths)
        }
        // Runs after any click on a non-null view, including an id matched by no branch above.
        finish()
    }


    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val type = intent.type
        // A set, so two Uris that resolve to the same path are loaded once.
        val paths = hashSetOf<String>()
        // finish() does not return here, so a null type still goes on to read the action and call
        // loadAttachments.
        if (type == null) {
            finish()
        }
        if (Intent.ACTION_SEND == action) {
            // 单个文件
            val path = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            path?.let {
                // A Uri whose string form is blank is skipped and adds no path.
                if (path.toString().isNotBlank()) {
                    val resolvedPath = ShareHelper.resolveShareUri(this, path)
                    paths.add(resolvedPath)
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE == action) {
            // 多文件
            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.let { list ->
                list.forEach { path ->
                    val resolvedPath = ShareHelper.resolveShareUri(this, path)
                    // Unlike the single-file branch, no blank check is made before resolving.
                    paths.add(resolvedPath)
                }
            }

        } else {
            // An unknown action also falls through to loadAttachments, with an empty set.
            finish()
        }
        viewModel.loadAttachments(paths)
    }
}
