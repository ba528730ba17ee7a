package com.xlab.componentservice;

import android.support.v4.app.Fragment;

/**
 * Entry point a component offers to the app: its fragment, or null when it has none.
 */
public interface ComponentInterface {
    Fragment getComponentFragment();
}
