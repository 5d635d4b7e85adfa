// Stand-in for the CameraX quirk of this name (CameraX is not served here).
package androidx.camera.camera2.internal.compat.quirk;

public class CaptureSessionOnClosedNotCalledQuirk {
}
