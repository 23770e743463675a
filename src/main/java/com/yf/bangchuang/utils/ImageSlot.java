package com.yf.bangchuang.utils;

/**
 * Mutable size and index pair tied to an ImageLoader.
 */
class ImageSlot {

	final ImageLoader loader;

	int size;
	int index;

	ImageSlot(ImageLoader loader) {
		this.loader = loader;
	}
}
