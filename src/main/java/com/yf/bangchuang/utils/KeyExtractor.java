package com.yf.bangchuang.utils;

/**
 * Derives a key of type K from a value of type V.
 */
public interface KeyExtractor<K, V> {

	K getKey(V value);
}
