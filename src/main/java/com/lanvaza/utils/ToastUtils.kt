/*
 * Shows short toasts from text, string resources or an error with its message, using the
 * application context from AppContextHolder. Each public entry point ends in one of three methods.
 * Those methods build a completed Completable, observe it on SchedulerProvider.mainThread() and
 * create the toast when it completes. This means the toast is created on that scheduler whatever
 * thread calls in. The many other public names only forward to those three.
 */
package com.lanvaza.utils

import android.content.Context
import android.widget.Toast
import appcontext.AppContextHolder
import io.reactivex.Completable
import rxutil.EmptyConsumers
import schedulers.SchedulerProvider

object ToastUtils {

    @JvmStatic
    fun showErrorToast(msg: String, e: Throwable?) {
        // The context is read on the calling thread before the scheduler switch. The empty
        // consumer ignores the result.
        val context: Context = AppContextHolder.getInstance().getContext()
        Completable.complete()
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete { showErrorToastWithContext(msg, e, context) }
                .subscribe(EmptyConsumers.empty())
    }

    private fun showErrorToastWithContext(msg: String, e: Throwable?, context: Context) {
        val builder = StringBuilder(msg)
        // The throwable's message goes on a new line only when it is present. "Load failed" with
        // message "timeout" shows "Load failed\ntimeout", and a null throwable shows just "Load
        // failed".
        if (e?.message != null) {
            builder.append("\n").append(e?.message)
        }
        Toast.makeText(context, builder.toString(), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastRes(res: Int) {
        val context: Context = AppContextHolder.getInstance().getContext()
        Completable.complete()
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete { makeToastRes(context, res) }
                .subscribe(EmptyConsumers.empty())
    }

    @JvmStatic
    fun showToast(msg: String) {
        val context: Context = AppContextHolder.getInstance().getContext()
        Completable
                .complete()
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete { makeToastText(context, msg) }
                .subscribe(EmptyConsumers.empty())
    }

    @JvmStatic
    fun showToast(res: Int) {
        showToastRes(res)
    }

    @JvmStatic
    fun show(res: Int) {
        showToastRes(res)
    }

    @JvmStatic
    fun show(msg: CharSequence?) {
        // A null message still shows a toast, with empty text.
        showToast(msg?.toString() ?: "")
    }

    @JvmStatic
    fun showRes(res: Int) {
        showToastRes(res)
    }

    @JvmStatic
    fun showResource(res: Int) {
        showToastRes(res)
    }

    @JvmStatic
    fun showTextRes(res: Int) {
        showToastRes(res)
    }

    @JvmStatic
    fun showToastShort(res: Int) {
        showToastRes(res)
    }

    @JvmStatic
    fun showText(msg: CharSequence?) {
        show(msg)
    }

    @JvmStatic
    fun showTextToast(msg: CharSequence?) {
        show(msg)
    }

    @JvmStatic
    fun showToastText(msg: CharSequence?) {
        show(msg)
    }

    @JvmStatic
    fun showMessage(msg: CharSequence?) {
        show(msg)
    }

    @JvmStatic
    fun showError(msg: String, e: Throwable?) {
        showErrorToast(msg, e)
    }

    private fun makeToastRes(context: Context, res: Int) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }

    private fun makeToastText(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
