// Stand-in for Resourceful Lib's CacheableFunction: a function whose results are kept per key.
package com.teamresourceful.resourcefullib.common.caches;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CacheableFunction<K, V> implements Function<K, V> {
    private final Function<K, V> function;
    private final Map<K, V> cache = new HashMap<>();

    public CacheableFunction(Function<K, V> function) {
        this.function = function;
    }

    @Override
    public V apply(K key) {
        return cache.computeIfAbsent(key, function);
    }
}
