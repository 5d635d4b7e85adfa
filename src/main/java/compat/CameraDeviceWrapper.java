/*
 * Compat-package name for DeviceWrapper, inheriting its public camera device field.
 */
package compat;

import wrapper.DeviceWrapper;

public class CameraDeviceWrapper extends DeviceWrapper {
}
