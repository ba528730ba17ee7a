package com.norlazo.online.corlib.event;

import com.norlazo.online.corlib.bean.PageInfo;

/**
 * A page event under another name: its title carries the JSON action, and subscribers of
 * PageInfo receive it too.
 */
public class EventMessage extends PageInfo {
}
