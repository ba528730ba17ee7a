package com.norlazo.online.corlib.event;

import com.norlazo.online.corlib.bean.PageInfo;

/**
 * A page event whose JSON action is read as json; it is the PageInfo title, so subscribers of
 * PageInfo receive it too.
 */
public class JsonEvent extends PageInfo {
}
