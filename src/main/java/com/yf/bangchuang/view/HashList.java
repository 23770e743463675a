package com.yf.bangchuang.view;

import com.yf.bangchuang.utils.KeyExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Values grouped under keys, in key order: each key has one list of values, and the keys keep the
 * order in which they were first seen until sortKeyComparator reorders them.
 */
public class HashList<K, V> {

	private final KeyExtractor<K, V> keyExtractor;
	private final List<K> keys = new ArrayList<K>();
	private final List<List<V>> groups = new ArrayList<List<V>>();

	public HashList(KeyExtractor<K, V> keyExtractor) {
		this.keyExtractor = keyExtractor;
	}

	/** Adds the value to the group of its key, making the group when it is new. */
	public boolean add(V value) {
		K key = keyExtractor.getKey(value);
		int index = indexOfKey(key);
		if (index == -1) {
			keys.add(key);
			groups.add(new ArrayList<V>());
			index = keys.size() - 1;
		}
		return groups.get(index).add(value);
	}

	public int size() {
		return keys.size();
	}

	public int indexOfKey(K key) {
		return keys.indexOf(key);
	}

	public List<V> getValueListIndex(int index) {
		return groups.get(index);
	}

	public V getValueIndex(int groupIndex, int valueIndex) {
		return groups.get(groupIndex).get(valueIndex);
	}

	/** Orders the groups by their keys. */
	public void sortKeyComparator(final Comparator<K> comparator) {
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < keys.size(); i++) {
			order.add(i);
		}
		final List<K> oldKeys = new ArrayList<K>(keys);
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return comparator.compare(oldKeys.get(a), oldKeys.get(b));
			}
		});
		List<List<V>> oldGroups = new ArrayList<List<V>>(groups);
		keys.clear();
		groups.clear();
		for (int i : order) {
			keys.add(oldKeys.get(i));
			groups.add(oldGroups.get(i));
		}
	}
}
