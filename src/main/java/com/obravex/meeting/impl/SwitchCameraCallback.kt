/*
 * Completion listener for a camera switch. It clears the manager's switching flag, queues a check
 * of the local render, and then passes the result on to the caller's optional callback.
 */
package com.obravex.meeting.impl

import com.obravex.mediasdk.rtc.AMRTCMediaFactory
import com.obravex.meeting.impl.utils.Tasks

class SwitchCameraCallback(val manager: AMSDKMeetingManagerImpl, private val callBack: AMRTCMediaFactory.SwitchDeviceCallBack?) : AMRTCMediaFactory.SwitchDeviceCallBack {
    override fun onDeviceSwitchCompleted(isSuccess: Boolean, deviceStatus: Int, deviceId: String?) {
        // The flag is cleared whether or not the switch succeeded.
        manager.isSwitchingCamera.set(false)
        Tasks.TaskScheduler.post(SwitchCameraRenderAction(this))
        callBack?.onDeviceSwitchCompleted(isSuccess, deviceStatus, deviceId)
    }

}
