package com.norlazo.online.corlib.event;

import com.norlazo.online.corlib.bean.PageInfo;

/**
 * A page event sent after push-related actions: its title carries the JSON action, and
 * subscribers of PageInfo receive it too.
 */
public class PushEvent extends PageInfo {
}
