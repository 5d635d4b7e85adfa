package usecase;

import java.util.concurrent.atomic.AtomicReference;

// Holds a mode change that waits to be applied.
public abstract class PendingModeHolder {
    public final AtomicReference<Integer> pendingMode = new AtomicReference<>();

    public abstract int getCurrentMode();

    public abstract void applyMode();
}
