/*
 * Stand-in for the DDComponent router annotations (com.luojilab.router.facade.annotation); it is
 * not the library. Only the members this app uses are here.
 */
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity as the target of a router path. Only documents the route: the mapping that
 * opens the Activity is the routeMapper of the host's com.luojilab.gen.router.*UiRouter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteNode {
    /** Path of the route, e.g. "/search/gooddetailactivity". */
    String path();

    /** Free description of the page. */
    String desc() default "";
}
