package collection;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Set;

// A Map kept in an android.util.ArrayMap, which is final and so is wrapped rather than extended.
public class CompactMap<K, V> extends AbstractMap<K, V> {
    private final ArrayMap<K, V> entries;

    public CompactMap(int capacity) {
        entries = new ArrayMap<>(capacity);
    }

    @Override
    public V put(K key, V value) {
        return entries.put(key, value);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
