/*
 * Callback with a single no-argument method, onFinished, that an initializer calls when its setup
 * ends.
 */
package com.bridetra.platform.single.callback;

public interface InitCallback {
    void onFinished();
}
