/*
 * Declares an empty class with no fields or methods.
 */
package com.norlazo.online.widget;

public class WidgetPlaceholder {
}
