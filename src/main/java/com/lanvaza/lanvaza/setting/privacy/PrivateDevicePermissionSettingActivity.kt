/*
 * Shows a fixed list of four device permissions (photo album, camera, location and microphone) on
 * a toolbar screen. Each permission has a title, a short use, a question and an explanation.
 * onCreate sets up the layout and toolbar, attaches a vertical PrivateDevicePermissionAdapter and
 * hands it the hard-coded entries once. The rows are built from constant strings and not from
 * actual grant state, so the screen shows the same content whether or not a permission is granted.
 * start opens the screen from any caller that has a Context.
 */
package com.lanvaza.lanvaza.setting.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R
import com.lanvaza.lanvaza.common.BaseActivity
import permission.ListItemView

class PrivateDevicePermissionSettingActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PrivateDevicePermissionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_settings)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setTitle(R.string.private_device_permission_view_title)
        recyclerView = findViewById(R.id.rcv)
        // Uses a plain vertical, non-reversed list, one row per permission.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = PrivateDevicePermissionAdapter()
        recyclerView.adapter = adapter

        // Each entry takes four positional strings. Adding a permission means adding another
        // ListItemView here, since nothing is queried at runtime.
        val items = listOf(
            ListItemView(
                "允许 ExampleApp 访问相册",
                "用于访问相册，读取、上传和下载图片和视频。",
                "为什么需要访问相册？",
                "ExampleApp想访问您的相册，需要获得您的授权，以实现更新头像、上传图片、发送图片消息、评论等功能。",
            ),
            ListItemView(
                "允许 ExampleApp 访问相机",
                "用于进行拍摄图片、视频和扫码登录。",
                "为什么需要访问相机？",
                "ExampleApp想访问您的相机进行照片或视频的拍摄，用以更新头像、评价、分享、发送图片消息、经您授权的视频通话以及扫码登录功能，需要您授权使用相机功能。",
            ),
            ListItemView(
                "允许 ExampleApp 访问位置信息",
                "用于访问并获取位置信息。",
                "为什么需要访问位置信息？",
                "ExampleApp想访问您的位置，需要获得您的授权，以便于在创建日程时可以设置日程地点。",
            ),
            ListItemView(
                "允许 ExampleApp 访问麦克风",
                "用于获取语音内容。",
                "为什么需要访问麦克风？",
                "ExampleApp想使用您的麦克风，需要获得您的授权，以通过麦克风获取语音信息，实现语音通话功能。",
            ),
        )
        // The items are set only once, in onCreate, so they are rebuilt whenever the activity is
        // recreated.
        adapter.setItems(items)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Uses an explicit intent with no extras, because the screen needs no input.
            context.startActivity(
                Intent(context, PrivateDevicePermissionSettingActivity::class.java),
            )
        }
    }
}
