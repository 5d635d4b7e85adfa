// Stand-in for part of ML Kit's internal immutable list (ML Kit is not served here).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

// A read-only list over an array that nothing else holds.
public final class C1_2 extends F1_2 {
    private final Object[] items;

    C1_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
