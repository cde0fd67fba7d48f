/*
 * Click helpers built on RxView click streams that drop repeat taps within 800 ms; the ViewClicks
 * object gives Java callers static access to them.
 */
package app.view.click

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import rxutil.EmptyConsumers
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

private val CLICK_DEBOUNCE_MS: Long = TimeUnit.MILLISECONDS.toMillis(800)

/**
 * throttleFirst lets the first tap through and drops the rest of its window, so taps at 0, 300 and
 * 900 ms fire at 0 and 900.
 */
fun clicksThrottled(view: View): Observable<Any> =
	RxView.clicks(view).throttleFirst(CLICK_DEBOUNCE_MS, TimeUnit.MILLISECONDS)

/**
 * Emits on the leading edge through throttleFirst and on the trailing edge through debounce;
 * distinctUntilChanged drops the trailing copy when a single value arrived alone.
 */
fun <T> Flowable<T>.debounceDistinct(delay: Long, unit: TimeUnit): Flowable<T> =
	Flowable.merge(throttleFirst(delay, unit), debounce(delay, unit)).distinctUntilChanged()

/**
 * RxView.clicks installs its own click listener on the view, so passing null clears that listener
 * instead.
 */
fun View?.setDebouncedClickListener(listener: View.OnClickListener?) {
	if (this == null) return
	if (listener == null) {
		setOnClickListener(null)
		return
	}
	clicksThrottled(this)
		.doOnNext { listener.onClick(this) }
		.subscribe(EmptyConsumers.empty())
}

fun View?.setDebouncedClick(l: ((View) -> Unit)?) {
	if (this == null) return
	if (l == null) {
		setOnClickListener(null)
		return
	}

	clicksThrottled(this)
		.doOnNext { l(this) }
		.subscribe(EmptyConsumers.empty())
}

/**
 * The static form the screens call (ViewClicks.clicks(v) from Kotlin and Java alike): plain clicks,
 * and the debounced listeners above under the names the callers use.
 */
object ViewClicks {
	@JvmStatic
	fun clicks(view: View): Observable<Any> = RxView.clicks(view)

	@JvmStatic
	fun setDebouncedClick(view: View?, l: ((View) -> Unit)?) = view.setDebouncedClick(l)

	@JvmStatic
	fun setOnClick(view: View?, l: ((View) -> Unit)?) = view.setDebouncedClick(l)

	@JvmStatic
	fun setOnClickListener(view: View?, listener: View.OnClickListener?) = view.setDebouncedClickListener(listener)
}
