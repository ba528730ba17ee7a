/*
 * Declares, with no state and no bodies, the calls a subclass must supply: getters returning a
 * LatLng, strings, a float, booleans and an Object, setters taking a float, LatLng, Animation,
 * IPoint, Object, String or boolean, and three no-argument void actions.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;
import com.autonavi.amap.mapcore.IPoint;

public abstract class i {
    public abstract LatLng a();

    public abstract void a(float rotation);

    public abstract void a(LatLng latLng);

    public abstract void a(Animation animation);

    public abstract void a(IPoint anchor);

    /**
     * A String argument binds to a(String) instead, since Java picks the more specific overload.
     */
    public abstract void a(Object data);

    public abstract void a(String title);

    public abstract void a(boolean visible);

    public abstract String b();

    public abstract void b(String snippet);

    public abstract String c();

    public abstract String d();

    public abstract boolean e();

    public abstract Object f();

    public abstract float g();

    public abstract void h();

    public abstract void i();

    public abstract boolean j();

    public abstract void k();
}
