/*
 * Declares an empty final class with no fields or methods.
 */
package com.yf.bangchuang;

public final class UnusedPlaceholder {
}
