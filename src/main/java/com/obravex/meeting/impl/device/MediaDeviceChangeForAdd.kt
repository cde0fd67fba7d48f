package com.obravex.meeting.impl.device

import app.meeting.device.Device

// Tells every registered callback that a media device was added or removed.
internal class MediaDeviceChangeForAdd(
    val delegate: AMSDKDeviceManagerImpl.DeviceChangeListenerDelegate,
    val isAdd: Boolean,
    val mediaDevice: Device?
) : () -> Unit {

    /**
     * When run, every callback registered with the delegate at that moment is called with isAdd
     * and mediaDevice.
     */
    override fun invoke() {
        delegate.getListeners().forEach {
            it.onMediaDeviceChanged(isAdd, mediaDevice)
        }
    }

}
