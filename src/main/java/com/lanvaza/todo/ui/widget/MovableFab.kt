/*
 * Floating action button that the user can drag. It follows the finger while pressed, reports the
 * dragged center point to an OnMoveListener, and snaps back to its start when the finger lifts or
 * the gesture is cancelled. A touch that stays inside a small slop counts as a click, and a drag
 * takes effect only once it passes a radius of 20 dp from the press point. Every constructor
 * registers the view as its own touch listener, and an optional MoveSwitchProvider can freeze
 * dragging.
 */
package com.lanvaza.todo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util.DensityUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs

class MovableFab : FloatingActionButton, View.OnTouchListener {

    /**
     * The raw press position and the offset from it to the view's x/y are recorded on ACTION_DOWN,
     * and every later position is rawX + offset. For example, fab.x 100 pressed at rawX 150 gives
     * an offset of -50, so a finger at 230 puts the view at 180.
     */
    private var downRawX: Float = 0F
    private var downRawY: Float = 0F
    private var initialTouchOffsetX: Float = 0F
    private var initialTouchOffsetY: Float = 0F

    private var moveSwitchProvider : MoveSwitchProvider? = null
    private var onMoveListener: OnMoveListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    interface OnMoveListener {
        fun onMoveFab(x:Float, y:Float, takeEffect: Boolean)
        fun onStopMoveFab()
    }

    interface MoveSwitchProvider {
        fun canMoveFab(): Boolean
    }

    override fun onTouch(fab: View, motionEvent: MotionEvent): Boolean {
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                initialTouchOffsetX = fab.x - downRawX
                initialTouchOffsetY = fab.y - downRawY
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // Consume the event without moving when the provider switches moving off
                if (moveSwitchProvider?.canMoveFab() == false) {
                    return true
                }
                // Displacement is measured from the press point, not from the last move, so the
                // slop and radius tests apply to the whole drag.
                val (movementX, movementY) = getMoveDisplacement(motionEvent)
                val isClick = isMovingInsideClickTouchSlop(movementX, movementY)
                // Inside the slop the view still follows the finger, but the listener is not told.
                // Beyond it, the listener gets the view's center and whether the drag has passed
                // the effect radius.
                if (!isClick) {
                    onMoveListener?.onMoveFab(
                        calculateCurrentMoveTargetX(motionEvent) + fab.width / 2,
                        calculateCurrentMoveTargetY(motionEvent) + fab.height / 2,
                        doesMoveTakeEffect(movementX, movementY))
                }
                val targetX = calculateCurrentMoveTargetX(motionEvent)
                val targetY = calculateCurrentMoveTargetY(motionEvent)
                fab.x = targetX
                fab.y = targetY
                true
            }
            MotionEvent.ACTION_UP -> {
                val (movementX, movementY) = getMoveDisplacement(motionEvent)

                // The down position plus the offset is the view's position at the press, so the
                // button returns to its start whatever the outcome.
                val curX = downRawX + initialTouchOffsetX
                val curY = downRawY + initialTouchOffsetY
                fab.x = curX
                fab.y = curY

                // The click fires only when both axes moved less than 10 px. A drag past the
                // radius ends with onStopMoveFab, and one in between is consumed with no callback.
                when {
                // Click
                    isMovingInsideClickTouchSlop(movementX, movementY) ->
                        performClick()
                // Move stop
                    doesMoveTakeEffect(movementX, movementY) -> {
                        onMoveListener?.onStopMoveFab()
                        true
                    }
                // Move too short to take effect
                    else -> true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                fab.x = downRawX + initialTouchOffsetX
                fab.y = downRawY + initialTouchOffsetY
                // A cancelled drag takes no effect: the listener clears its hover state, no create.
                onMoveListener?.onMoveFab(fab.x + fab.width / 2, fab.y + fab.height / 2, false)
                true
            }
            else -> super.onTouchEvent(motionEvent)
        }
    }

    private fun init() {
        setOnTouchListener(this)
    }

    fun setOnMoveListener(onMoveListener: OnMoveListener) {
        this.onMoveListener = onMoveListener
    }

    fun setMoveSwitchProvider(moveSwitchProvider: MoveSwitchProvider) {
        this.moveSwitchProvider = moveSwitchProvider
    }

    private fun getMoveDisplacement(motionEvent: MotionEvent): Pair<Float, Float> {
        val nextX = motionEvent.rawX
        val nextY = motionEvent.rawY
        val movementX = nextX - downRawX
        val movementY = nextY - downRawY
        return Pair(movementX, movementY)
    }

    /**
     * Both axes must stay under CLICK_TOUCH_SLOP raw pixels; this is a fixed pixel count and is
     * not scaled by density.
     */
    private fun isMovingInsideClickTouchSlop(movementX: Float, movementY: Float): Boolean {
        return abs(movementX) < CLICK_TOUCH_SLOP && abs(movementY) < CLICK_TOUCH_SLOP
    }

    /**
     * Compares squared lengths to avoid a square root: a movement of (30, 40) gives 2500, which
     * takes effect when the radius in px is 50 or less.
     */
    private fun doesMoveTakeEffect(movementX: Float, movementY: Float): Boolean {
        val displacementSquares = movementX * movementX + movementY * movementY
        return displacementSquares >= moveEffectMinRadius * moveEffectMinRadius
    }

    private fun calculateCurrentMoveTargetY(motionEvent: MotionEvent) = motionEvent.rawY + initialTouchOffsetY

    private fun calculateCurrentMoveTargetX(motionEvent: MotionEvent) = motionEvent.rawX + initialTouchOffsetX

    /**
     * 20 dp converted to pixels on first use, which needs the view's context.
     */
    private val moveEffectMinRadius by lazy {
        DensityUtil.dipToPx(context, 20F)
    }

    companion object {
        private const val CLICK_TOUCH_SLOP = 10F
    }
}
