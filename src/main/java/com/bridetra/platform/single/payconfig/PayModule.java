/*
 * A pay module that PaySdkInitializer starts by calling init with the caller's Context.
 */
package com.bridetra.platform.single.payconfig;

import android.content.Context;

public interface PayModule {
    void init(Context context);
}
