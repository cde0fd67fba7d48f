/*
 * Shows a checklist's name, its task names and the current user's name and avatar on swipeable
 * background cards, then shares or saves the card on screen as an image. Each share or save button
 * captures the visible ViewPager page through getBitmapOfShare, which keeps one bitmap keyed by
 * page index, and hands it to the share helper or the gallery saver. Cards are filled lazily, the
 * first one in onCreate and the others when they are selected, with a guard so each card is filled
 * only once. The URI of a saved or shared image is kept with its page index so the More button can
 * reuse it for the same page.
 */
package com.lanvaza.todo.ui.list

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.ImageUtils
import app.core.UserSession
import app.image.ImageLoaderHelper
import app.util.PermissionHelper2
import app.view.click.ViewClicks
import com.lanvaza.model.SimpleUser
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.ui.BaseActivity
import com.lanvaza.utils.ToastUtils

class TodoCheckListShareActivity: BaseActivity() {
    companion object {
        const val CHECK_LIST = "extra_check_list"
        const val TASK_NAME_LIST = "extra_task_name_list"
        const val REQUEST_CODE = 1001
        @JvmStatic
        fun launchInstance(frag: Fragment, checkList: TodoCheckList, taskNameList: Array<out CharSequence>) {
            val intent = Intent(frag.activity, TodoCheckListShareActivity::class.java)
            intent.putExtra(CHECK_LIST, checkList)
                    .putExtra(TASK_NAME_LIST, taskNameList)
            frag.startActivity(intent)
        }
    }
    private val user: SimpleUser = UserSession().getCurrentUser()
    var checklist: TodoCheckList? = null
    var checklistData: Array<out CharSequence>? = null
    /**
     * Single-entry cache of the last captured card, pairing the page index with its bitmap.
     * Capturing a different page replaces the entry.
     */
    private var drawBitmap: Pair<Int, Bitmap>? = null
    /**
     * Pairs a page index with the URI of the last image saved to the gallery or shared through
     * More. The URI may be null when shareBitmap returned none, and in that case More captures the
     * page again.
     */
    private var saveBitmapUri: Pair<Int, Uri?>? = null
    var adapter: TodoCheckListShareBackgroundAdapter? = null
    /**
     * Returns the cached bitmap if it belongs to the current page. Otherwise it draws that page's
     * layoutContext view into a new bitmap and caches it. It returns null when the adapter has no
     * view tagged with the current index or that view lacks layoutContext.
     */
    private fun getBitmapOfShare(): Bitmap? {
        val viewPager = findViewById<ViewPager>(R.id.vpChecklist)
        val currentIndex: Int = viewPager.currentItem
        var cachedBitmap: Bitmap? = null
        if (drawBitmap?.first == currentIndex) cachedBitmap = drawBitmap?.second
        if (cachedBitmap != null) return cachedBitmap
        val currentView = adapter?.getView(currentIndex) ?: return null
        val childView = currentView.findViewById<View>(R.id.layoutContext) ?: return null
        //从中截屏
        val bitmap = Bitmap.createBitmap(childView.width, childView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        childView.draw(canvas)
        drawBitmap = currentIndex to bitmap
        return bitmap
    }
    /**
     * Fills one card with the checklist name, the task rows, the user name and the avatar. The
     * early return on a non-empty llChecklistContext makes repeat calls do nothing, for example
     * when a page is reselected or a view is reused, so rows are never added twice.
     */
    private fun setDataToView(view: View?) {
        if (view == null) return
        val contentView = view.findViewById<ViewGroup>(R.id.llChecklistContext)
        if (contentView.childCount > 0) return
        //处理分享文本显示
        view.findViewById<TextView>(R.id.tvChecklistName).text = checklist?.name
        val layoutInflater = LayoutInflater.from(this)
        if (checklistData.isNullOrEmpty()) {
            // An empty list still gets one blank child, which also marks the card as filled for
            // the guard above.
            contentView.addView(View(this))
        } else {
            checklistData?.forEachIndexed { index, s ->
                if (index < 50) {
                    val item = layoutInflater.inflate(R.layout.item_checklist_share_data, contentView, false)
                    item.findViewById<TextView>(R.id.tvTaskName).text = s
                    contentView.addView(item)
                }
            }
        }
        view.findViewById<TextView>(R.id.tvUserName).text = user.name
        //绑定用户头像
        val imgAvatar = view.findViewById<ImageView>(R.id.imgAvatar)
        // The corner radius is a fifth of the avatar's layout width, so a width of 100 px gives a
        // radius of 20 px.
        val radius = imgAvatar.layoutParams.width / 5
        ImageLoaderHelper.getImageLoader().displayImage(UserSession().getCurrentUser().avatarUrl, imgAvatar, ImageLoaderHelper.createRoundedOptions(radius))
    }
    private fun setSaveBitmap(bitmap: Bitmap) {
        val pageIndex = findViewById<ViewPager>(R.id.vpChecklist).currentItem
        // The file name comes from the current time in milliseconds. The listener reports success
        // or failure with a toast, and on success it records the URI for reuse by More.
        ImageUtils.saveBitmapToGallery(this, bitmap, System.currentTimeMillis().toString(), object : ImageUtils.ImageSaveListener {
            override fun onStartSave() {
            }

            override fun onError() {
                ToastUtils.showToastRes(R.string.todo_share_checklist_save_failure)
            }

            override fun onFinishSave(uri: Uri) {
                // The page index is read when saving starts, so it is the page the image came
                // from.
                saveBitmapUri = pageIndex to uri
                ToastUtils.showToastRes(R.string.todo_share_checklist_save_success)
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val checklistExtra = intent.getSerializableExtra(CHECK_LIST)
        // A type check is used instead of a cast, so a missing or wrongly typed extra becomes null
        // and ends the screen below.
        checklist = if (checklistExtra is TodoCheckList) checklistExtra else null
        checklistData = intent.getCharSequenceArrayExtra(TASK_NAME_LIST)
        // Returns before setContentView, so none of the views or listeners below are set up on
        // this path.
        if (checklist == null || checklistData == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_checklist_share)
        findViewById<TextView>(R.id.btnCancel).setOnClickListener({onBackPressed()})
        ViewClicks.setDebouncedClick(findViewById<LinearLayout>(R.id.btnWechat)) {
            getBitmapOfShare()?.let {
                // Sends to WeChat with a final argument of false, while the Friends button sends
                // the same data with true.
                TodoFacade.utilsProvider?.shareBitmapToWechat(this,
                        user.name,
                        checklist?.name ?: "",
                        it,
                        false)
            }
        }
        ViewClicks.setDebouncedClick(findViewById<LinearLayout>(R.id.btnFriends)) {
            getBitmapOfShare()?.let {
                TodoFacade.utilsProvider?.shareBitmapToWechat(this,
                        user.name,
                        checklist?.name ?: "",
                        it,
                        true)
            }
        }
        ViewClicks.setDebouncedClick(findViewById<LinearLayout>(R.id.btnDingtalk)) {
            getBitmapOfShare()?.let {
                TodoFacade.utilsProvider?.shareBitmapToDingtalk(this,
                        user.name,
                        checklist?.name ?: "",
                        it)
            }
        }
        ViewClicks.setDebouncedClick(findViewById<LinearLayout>(R.id.btnSave)) {
            getBitmapOfShare()?.let {
                // Saves at once when storage permission is already held. Otherwise it asks for
                // permission and saves the same captured bitmap only if the result code is 0.
                if (PermissionHelper2.isStoragePermissionGranted()) setSaveBitmap(it)
                else {
                    PermissionHelper2.requestStoragePermission(this) { _: Int, _: Array<out String>, grantResult: Int ->
                        if (grantResult == 0) {
                            setSaveBitmap(it)
                        }
                    }
                }
            }
        }
        ViewClicks.setDebouncedClick(findViewById<LinearLayout>(R.id.btnMore)) {
            val currentItem = findViewById<ViewPager>(R.id.vpChecklist).currentItem
            // Reuses the stored URI only when it came from the page now showing and is not null.
            // The labelled return then skips capturing a new image.
            if (saveBitmapUri?.first == currentItem) {
                saveBitmapUri?.second?.run {
                    TodoFacade.utilsProvider?.shareBitmap(this@TodoCheckListShareActivity, null, this)
                    return@setDebouncedClick
                }
            }
            //从中截屏
            getBitmapOfShare()?.let {
                //分享本地图片
                val uri = TodoFacade.utilsProvider?.shareBitmap(this@TodoCheckListShareActivity, it, null)
                // Stores the URI that shareBitmap returned, which may be null, tagged with this
                // page.
                saveBitmapUri = currentItem to uri
            }
        }

        // Cards other than the first are filled when they become selected.
        findViewById<ViewPager>(R.id.vpChecklist).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                setDataToView(adapter?.getView(position))
            }
        })
        adapter = TodoCheckListShareBackgroundAdapter()
        findViewById<ViewPager>(R.id.vpChecklist).adapter = adapter

        val windowWidth = resources.displayMetrics.widthPixels
        val margin = resources.getDimensionPixelOffset(R.dimen.tb_space_small_1)

        findViewById<ViewPager>(R.id.vpChecklist).pageMargin = margin

        // Sets the pivot at the top centre, for example 540 px on a 1080 px wide screen. The
        // scaling below then shrinks the pager toward its top edge while keeping it centred.
        findViewById<ViewPager>(R.id.vpChecklist).pivotX = windowWidth.toFloat()/2
        findViewById<ViewPager>(R.id.vpChecklist).pivotY = 0f
        val scale = 0.76266664f
        findViewById<ViewPager>(R.id.vpChecklist).scaleX = scale
        findViewById<ViewPager>(R.id.vpChecklist).scaleY = scale
        // Creates and fills the first card by hand, because onPageSelected does not fire for the
        // initial page. The adapter attaches this view to the pager, and the pager's own later
        // call for position 0 finds it by its tag and does not add it a second time.
        setDataToView(adapter?.instantiateItem(findViewById<ViewPager>(R.id.vpChecklist), 0))
    }
}
