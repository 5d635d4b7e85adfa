// Stand-in for part of ML Kit's internal immutable list (ML Kit is not served here).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.AbstractList;
import java.util.Arrays;

// A read-only list.
public abstract class F1_2 extends AbstractList<Object> {
    // The empty list.
    public static final C1_2 g = new C1_2(new Object[0]);

    // A read-only list of the first count items.
    public static F1_2 m(int count, Object[] items) {
        return count == 0 ? g : new C1_2(Arrays.copyOf(items, count));
    }
}
