// Stand-in for part of ML Kit's internal immutable list (ML Kit is not served here).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.Arrays;

// Builds a read-only list.
public final class B1_2 {
    private Object[] items;
    private int size;

    public B1_2(int initialCapacity) {
        o2_2.e(initialCapacity, "initialCapacity");
        items = new Object[initialCapacity];
    }

    // Adds an item.
    public B1_2 a(Object item) {
        int capacity = z1_2.d(items.length, size + 1);
        if (capacity > items.length) {
            items = Arrays.copyOf(items, capacity);
        }
        items[size++] = item;
        return this;
    }

    // The list of the items added so far.
    public F1_2 f() {
        return F1_2.m(size, items);
    }
}
