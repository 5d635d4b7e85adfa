package dynamicrange;

import app.camera.adapter.CameraAdapter;

public final class DynamicRangeDefaults {
    // Shared adapter for cameras that report no dynamic range profiles; it has no delegate.
    public static final CameraAdapter FALLBACK = new CameraAdapter(15, false);

    private DynamicRangeDefaults() {
    }
}
