/*
 * Shows a like button and a like-count line for one object, and passes taps to a LikeViewModel. A
 * host first calls bindFragment or bindActivity, which gets the view model for that owner,
 * registers its lifecycle observer and wires every observer. Only after that may setLikeData or
 * setCanPutLike be called, since both go through the late-initialised view model. The view model's
 * LiveData sets the count text, the button label, colour and icon, and the visibility of the whole
 * component. Tapping the count opens a dialog listing who liked, and tapping the button calls
 * toggleLike with boundObjectType and boundObjectId.
 */
package com.lanvaza.component.like

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.util.DetailViewHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.model.SimpleUser
import com.lanvaza.model.response.LikeData
import com.lanvaza.lanvaza.R
import app.util.toFlowable
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import com.jakewharton.rxbinding2.view.RxView.clicks

class LikeComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    interface InteractionListener {

    }

    /**
     * Set in bindFragment or bindActivity. The provider is keyed by owner, so components bound to
     * the same fragment or activity share one instance and therefore one like state.
     */
    lateinit var likeViewModel: LikeViewModel

    private lateinit var lifecycleOwner: LifecycleOwner

    var interactionListener: InteractionListener? = null

    /**
     * Keyed by view id, and filled by findCachedView only with lookups that found a view.
     */
    private var viewCache = mutableMapOf<Int, View>()
    private var likeButton: TextView
    private var likeMembersText: TextView
    private var likeMembersClicks: Flowable<Any>
    private var likeButtonClicks: Flowable<Any>

    /**
     * Both are read only when the like button is tapped, so they must be assigned before the first
     * tap or the lateinit access throws.
     */
    lateinit var boundObjectType: LikeViewModel.BoundObjectType
    lateinit var boundObjectId: String

    init {
        // The layout is inflated without attaching and then added, so its root becomes the single
        // child of this RelativeLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.component_like, this, false)
        addView(root)
        likeButton = findCachedView(R.id.like_btn) as TextView
        likeMembersText = findCachedView(R.id.like_members) as TextView
        // The click streams are built here but subscribed only in bindObservers. With DROP, clicks
        // that arrive while downstream has no demand are discarded.
        likeMembersClicks = clicks(likeMembersText).toFlowable(BackpressureStrategy.DROP)
        likeButtonClicks = clicks(likeButton).toFlowable(BackpressureStrategy.DROP)
    }

    /**
     * Every call adds another set of LiveData observers and click subscriptions, so binding twice
     * makes each tap open dialogs or send toggles more than once.
     */
    private fun bindObservers() {
        likeViewModel.getLikesCountLive().observe(lifecycleOwner, Observer { likesCount ->
            if (likesCount != null && likesCount > 0) {
                likeMembersText.visibility = View.VISIBLE
                var likeDesc = String.format(context.getString(R.string.has_member_like_title), likesCount.toString())
                // Only a count of exactly 1 reaches this branch, since 0 and null take the GONE
                // path. Any "Likes" in the formatted title becomes "Like" for that count.
                if (likesCount <= 1) {
                    likeDesc = likeDesc.replace("Likes", "Like")
                }
                likeMembersText.text = String.format(likeDesc, likesCount)
            } else {
                likeMembersText.visibility = View.GONE
            }
        })

        likeViewModel.getCanPutLikeLive().observe(lifecycleOwner, Observer { canPutLike ->
            likeButton.visibility = if (canPutLike == true) View.VISIBLE else View.GONE
        })

        // This hides the entire component, not just the button, when the user may not like and
        // there are no likes.
        likeViewModel.likeVisible.observe(lifecycleOwner, Observer { visible ->
            visibility = if (visible == true) View.VISIBLE else View.GONE
        })

        // A null isLike is styled like false: the plain like label, grey text and the dislike
        // icon.
        likeViewModel.getIsLikeLive().observe(lifecycleOwner, Observer { isLike ->
            likeButton.text = context.getString(if (isLike == true) R.string.cancel_like else R.string.like)
            likeButton.setTextColor(ContextCompat.getColor(context,
                    if (isLike == true) R.color.colorAccent else R.color.tb_color_grey_64))
            likeButton.setCompoundDrawablesWithIntrinsicBounds(if (isLike == true) R.drawable.icon_like else R.drawable.icon_dislike, 0, 0, 0)
        })

        // Each tap on the count is paired with the latest likers array. Taps made before any array
        // has been emitted produce nothing, because withLatestFrom needs a value from its second
        // source.
        likeMembersClicks.withLatestFrom(likeViewModel.getLikesGroupLive().toFlowable(lifecycleOwner)) { _: Any,
                                                                                     likedMembers: Array<SimpleUser> ->
            likedMembers
        }.doOnNext { likedMembers ->
            MaterialDialog.Builder(context)
                    .title(likeMembersText.text)
                    .customView(R.layout.dialog_progress_infos, true)
                    .build()
                    .apply {
                        // The dialog title reuses the current count text, and the list shows the
                        // likers captured when the tap happened.
                        val recyclerView = customView?.findViewById<View>(R.id.rv_progress_info) as RecyclerView
                        recyclerView.layoutManager = LinearLayoutManager(this@LikeComponent.context)
                        recyclerView.itemAnimator = DefaultItemAnimator()
                        recyclerView.adapter = DetailViewHelper.SimpleUserAdapter(likedMembers, this@LikeComponent.context)
                    }.show()
        }.subscribe()

        // The new LikeData returns through the view model's LiveData, which restyles the button,
        // so nothing is changed here directly.
        likeButtonClicks.doOnNext {
            likeViewModel.toggleLike(boundObjectType = boundObjectType, boundObjectId = boundObjectId)
        }.subscribe()
    }

    /**
     * Checks viewCache first and then searches the hierarchy. A missing id returns null and is not
     * cached, so it is searched again on the next call.
     */
    fun findCachedView(index: Int): View? {
        var view = viewCache[index]
        if (view == null) {
            view = findViewById(index)
            if (view != null) {
                viewCache[index] = view
            }
        }
        return view
    }

    fun setLikeData(likeData: LikeData) {
        likeViewModel.setLikeData(likeData)
    }

    fun bindFragment(fragment: Fragment) {
        likeViewModel = ViewModelProviders.of(fragment).get(LikeViewModel::class.java)
        fragment.let {
            lifecycleOwner = it
            it.lifecycle.addObserver(likeViewModel.createLifecycleObserver())
        }
        bindObservers()
    }

    fun bindActivity(activity: FragmentActivity) {
        likeViewModel = ViewModelProviders.of(activity).get(LikeViewModel::class.java)
        activity.let {
            lifecycleOwner = it
            it.lifecycle.addObserver(likeViewModel.createLifecycleObserver())
        }
        bindObservers()
    }

    /**
     * Wraps the flag in a LikePermission, which drives both the button's visibility and
     * likeVisible.
     */
    fun setCanPutLike(canPutLike: Boolean) {
        likeViewModel.setLikePermission(LikeViewModel.LikePermission(canPutLike))
    }
}
