/*
 * Implements the component interface with a fragment getter that always returns null.
 */
package com.norlazo.online.logincomponent;

import android.support.v4.app.Fragment;

import com.xlab.componentservice.ComponentInterface;

public class LoginComponent implements ComponentInterface {
    @Override
    public Fragment getComponentFragment() {
        return null;
    }
}
