/*
 * A single callback that implementers receive when a shake is reported.
 */
package com.yf.bangchuang.shake;

public interface ShakeListener{
    void onShake();
}
