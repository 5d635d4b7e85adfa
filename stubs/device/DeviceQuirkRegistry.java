// Stand-in for CameraX's per-device quirk list. The device list is not rebuilt, so it holds none.
package device;

import java.util.Collections;

import quirks.Quirks;

public final class DeviceQuirkRegistry {
    public static final Quirks INSTANCE = new Quirks(Collections.emptyList());

    private DeviceQuirkRegistry() {
    }
}
