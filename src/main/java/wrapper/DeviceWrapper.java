/*
 * Holds a CameraDevice in a public mutable field, which CameraDeviceWrapper extends.
 */
package wrapper;

import android.hardware.camera2.CameraDevice;

public class DeviceWrapper {
    public CameraDevice device;
}
