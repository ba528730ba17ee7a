package com.norlazo.online.corlib.event;

import com.norlazo.online.corlib.bean.PageInfo;

/**
 * A page event whose JSON action is set as data and read as message; both are the PageInfo
 * title, so subscribers of PageInfo receive it too.
 */
public class MessageEvent extends PageInfo {
}
