/*
 * Posts a HomeRefreshEvent when run; the view model subscribes it to pinProject so it fires when
 * the call completes.
 */
package com.lanvaza.lanvaza.home.project

import com.lanvaza.util.event.EventBus
import com.lanvaza.lanvaza.home.event.HomeRefreshEvent

import io.reactivex.functions.Action

object PinProjectAction : Action {
    override fun run() {
        EventBus.post(HomeRefreshEvent())
    }
}
