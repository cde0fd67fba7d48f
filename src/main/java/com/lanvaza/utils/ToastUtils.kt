package com.lanvaza.utils

import android.content.Context
import android.widget.Toast
import appcontext.AppContextHolder
import io.reactivex.a_2
import observer.EmptyConsumers
import scheduler.SchedulerProvider

object ToastUtils {

    @JvmStatic
    fun showErrorToast(msg: String, e: Throwable?) {
        // The context is read on the calling thread; only the toast itself runs in the scheduled
        // block.
        val context: Context = AppContextHolder.getInstance().getContext()
        // Toasts need a Looper thread, so display is scheduled on SchedulerProvider.mainThread().
        a_2.h()
                .y(SchedulerProvider.mainThread())
                .n { showErrorToastWithContext(msg, e, context) }
                .c(EmptyConsumers.empty())
    }

    private fun showErrorToastWithContext(msg: String, e: Throwable?, context: Context) {
        val builder = StringBuilder(msg)
        if (e?.message != null) {
            // Example: msg "Failed" with message "timeout" shows "Failed\ntimeout"; a null message
            // shows msg alone.
            builder.append("\n").append(e?.message)
        }
        Toast.makeText(context, builder.toString(), Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastRes(res: Int) {
        val context: Context = AppContextHolder.getInstance().getContext()
        a_2.h()
                .y(SchedulerProvider.mainThread())
                .n { makeToastRes(context, res) }
                .c(EmptyConsumers.empty())
    }

    @JvmStatic
    fun showToast(msg: String) {
        val context: Context = AppContextHolder.getInstance().getContext()
        a_2
                .h()
                .y(SchedulerProvider.mainThread())
                .n { makeToastText(context, msg) }
                .c(EmptyConsumers.empty())
    }

    private fun makeToastRes(context: Context, res: Int) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }

    private fun makeToastText(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
