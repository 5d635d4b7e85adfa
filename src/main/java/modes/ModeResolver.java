/*
 * Picks an auto-exposure mode from the modes a camera reports. It scans the list once and returns
 * as soon as the preferred mode appears.
 */
package modes;

import android.hardware.camera2.CameraCharacteristics;

import compat.CharacteristicsWrapper;

public final class ModeResolver {
    private ModeResolver() {
    }

    /**
     * The preferred auto-exposure mode when the camera offers it, else CONTROL_AE_MODE_ON when
     * offered, else CONTROL_AE_MODE_OFF.
     */
    public static int resolve(CharacteristicsWrapper characteristics, int preferredAeMode) {
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        // A camera that reports no list is treated as offering no modes, so the result is OFF.
        if (modes == null) {
            return CameraCharacteristics.CONTROL_AE_MODE_OFF;
        }
        boolean hasOn = false;
        for (int mode : modes) {
            if (mode == preferredAeMode) {
                return mode;
            }
            // Remembers whether ON appeared, for the case where the preferred mode never matches.
            hasOn |= mode == CameraCharacteristics.CONTROL_AE_MODE_ON;
        }
        return hasOn ? CameraCharacteristics.CONTROL_AE_MODE_ON : CameraCharacteristics.CONTROL_AE_MODE_OFF;
    }
}
