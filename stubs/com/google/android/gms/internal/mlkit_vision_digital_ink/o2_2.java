// Stand-in for part of ML Kit's internal immutable list (ML Kit is not served here).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class o2_2 {
    private o2_2() {
    }

    // Refuses a negative count.
    public static int e(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
