// Stand-in for the CameraX quirk of this name (CameraX is not served here).
package androidx.camera.camera2.internal.compat.quirk;

import compat.CharacteristicsWrapper;

public class TorchFlashRequiredFor3aUpdateQuirk {
    // The characteristics of the camera the quirk was found on.
    public final CharacteristicsWrapper a;

    public TorchFlashRequiredFor3aUpdateQuirk(CharacteristicsWrapper characteristics) {
        this.a = characteristics;
    }
}
