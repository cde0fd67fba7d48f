// Stand-in for the meeting media SDK's device manager (the SDK is not served by any registry; a
// device engine is not rebuilt): picks the default pair of cameras to switch between. Only the
// members that the project's code names.
package com.obravex.mediasdk.device;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import kotlin.Pair;

public final class AMRTCMediaDeviceManager {

    private AMRTCMediaDeviceManager() {
    }

    /**
     * The indices of the first front and the first back camera (front first); 1 and 0 when the
     * context has no camera service or a facing is missing.
     */
    public static Pair<Integer, Integer> getDefaultCameraIndex(Context context) {
        int front = -1;
        int back = -1;
        CameraManager manager = context == null ? null : (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null) {
            try {
                String[] ids = manager.getCameraIdList();
                for (int i = 0; i < ids.length; i++) {
                    Integer facing = manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT && front < 0) {
                        front = i;
                    } else if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK && back < 0) {
                        back = i;
                    }
                }
            } catch (CameraAccessException e) {
                // No camera can be read: the defaults below apply.
            }
        }
        return new Pair<>(front < 0 ? 1 : front, back < 0 ? 0 : back);
    }
}
