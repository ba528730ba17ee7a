/*
 * Adds no fields or methods; it holds only what BaseBean declares.
 */
package com.norlazo.online.baselib.bean;

public class YuerBean extends BaseBean {
}
