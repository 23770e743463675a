/*
 * Names two eviction orders, first-in-first-out and last-in-first-out. No behaviour is attached to
 * either here.
 */
package com.yf.bangchuang.utils;

public enum EvictionOrder {
	FIFO, LIFO
}
