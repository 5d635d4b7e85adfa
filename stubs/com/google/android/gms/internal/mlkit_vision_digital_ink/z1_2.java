// Stand-in for part of ML Kit's internal immutable list (ML Kit is not served here).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class z1_2 {
    private z1_2() {
    }

    // The capacity for needed items: the current length when it is enough, else grown by half.
    public static int d(int length, int needed) {
        if (needed <= length) {
            return length;
        }
        return Math.max(needed, length + (length >> 1) + 1);
    }
}
