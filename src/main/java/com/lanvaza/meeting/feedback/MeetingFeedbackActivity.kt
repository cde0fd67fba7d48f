/*
 * Shows a meeting feedback form with a star rating bar, six tag labels and a submit button. Each
 * tag is a click-bound TextView whose selected flag flips on every click, so the chosen tags exist
 * only as view state. Submit clicks go through a three-second throttle before reaching
 * onSubmitClicked. The home button closes the screen.
 */
package com.lanvaza.meeting.feedback

import android.os.Bundle
import android.view.MenuItem
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.willy.ratingbar.BaseRatingBar
import kotlinx.android.synthetic.main.activity_meeting_feedback.*
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class MeetingFeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_feedback)

        //init toolbar
        setToolbar(toolbar)
        // The up arrow is replaced by a cross drawable taken from another module's resources, and
        // a tap on it finishes the activity in onOptionsItemSelected.
        supportActionBar?.setHomeAsUpIndicator(com.lanvaza.todo.R.drawable.ic_cross)

        //rating
        ratingBar.setOnRatingChangeListener { baseRatingBar, rating ->
            onRatingChanged(baseRatingBar, rating)
        }

        //select tag
        RxView.clicks(voiceTextView).subscribe {
            // Toggling isSelected lets the view's selected-state styling show whether the tag is
            // chosen, and a second click clears it again.
            toggleVoiceSelected()
        }
        RxView.clicks(viewTextView).subscribe {
            toggleViewSelected()
        }
        RxView.clicks(vividTextView).subscribe {
            toggleVividSelected()
        }
        RxView.clicks(convenientTextView).subscribe {
            toggleConvenientSelected()
        }
        RxView.clicks(experienceTextView).subscribe {
            toggleExperienceSelected()
        }
        RxView.clicks(recommendTextView).subscribe {
            toggleRecommendSelected()
        }

        // throttleFirst passes the first click and drops others within three seconds, so taps at
        // 0s, 1s and 3.5s reach onSubmitClicked at 0s and 3.5s.
        RxView.clicks(submitButton).throttleFirst(3, TimeUnit.SECONDS).subscribe {
            onSubmitClicked()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish() runs first, and the item is still passed to super afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onRatingChanged(baseRatingBar: BaseRatingBar, rating: Float) {

    }

    private fun toggleVoiceSelected() {
        voiceTextView.isSelected = !voiceTextView.isSelected
    }

    private fun toggleViewSelected() {
        viewTextView.isSelected = !viewTextView.isSelected
    }

    private fun toggleVividSelected() {
        vividTextView.isSelected = !vividTextView.isSelected
    }

    private fun toggleConvenientSelected() {
        convenientTextView.isSelected = !convenientTextView.isSelected
    }

    private fun toggleExperienceSelected() {
        experienceTextView.isSelected = !experienceTextView.isSelected
    }

    private fun toggleRecommendSelected() {
        recommendTextView.isSelected = !recommendTextView.isSelected
    }

    private fun onSubmitClicked() {

    }
}
