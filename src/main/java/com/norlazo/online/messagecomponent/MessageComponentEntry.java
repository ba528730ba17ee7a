/*
 * Implements ComponentInterface for the message module; it provides no fragment and returns null.
 */
package com.norlazo.online.messagecomponent;

import android.support.v4.app.Fragment;

import com.xlab.componentservice.ComponentInterface;

/**
 * 组件对外的入口
 */
public class MessageComponentEntry implements ComponentInterface {
    @Override
    public Fragment getComponentFragment() {
        return null;
    }
}
