/*
 * Holds polygon options: int fields a, d, e and f, a float h, a visibility flag and a list of
 * LatLng points, each with a getter and a setter, the int setters returning this for chaining.
 * a(List) stores the list and also fills j with an x, y pair per point, taken from the Point that
 * mapcore l.a returns for the point's a and b with 20. h() computes the same pairs into a new
 * array on each call.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class m extends g
{
    /**
     * Defaults: a is -1, d is 1, e and f share -7829368, and visibility starts true.
     */
    private int a = -1;

    private int d = 1;

    private int e = -7829368;

    private int f = -7829368;

    private boolean g = true;

    private List<LatLng> i = new ArrayList<LatLng>();
    private int j[];
    private float h;

    public float a()
    {
        return h;
    }

    public void a(float width)
    {
        h = width;
    }

    public void a(boolean visible)
    {
        this.g = visible;
    }

    public boolean b()
    {
        return g;
    }

    public m a(int zIndex)
    {
        this.d = zIndex;
        return this;
    }

    public int c()
    {
        return d;
    }

    public m b(int strokeColor)
    {
        this.e = strokeColor;
        return this;
    }

    public m c(int fillColor)
    {
        this.f = fillColor;
        return this;
    }

    public int d()
    {
        return f;
    }

    public m d(int backgroundColor)
    {
        this.a = backgroundColor;
        return this;
    }

    public int e()
    {
        return e;
    }

    public int f()
    {
        return a;
    }

    public List<LatLng> g()
    {
        return i;
    }

    // Projects each point to pixel coordinates at zoom level 20 as x, y pairs
    public int[] h()
    {
        if (i != null && i.size() > 0)
        {
            // Two ints per point: three points give six entries, x0, y0, x1, y1, x2, y2.
            int mScreenPoints[] = new int[2 * i.size()];
            for (int index = 0, pos = 0; index < i.size(); index++)
            {
                LatLng latLng = i.get(index);
                Point geoPoint = com.autonavi.amap.mapcore.l.a(latLng.a, latLng.b, 20);
                mScreenPoints[pos++] = geoPoint.x;
                mScreenPoints[pos++] = geoPoint.y;
            }
            return mScreenPoints;
        }
        // Null or empty points give an empty array, never null.
        return  new int[0];
    }

    public m a(List<LatLng> points)
    {
        // The caller's list is kept by reference, so later edits to it show through g() and h().
        this.i = points;
        // Null or empty input leaves j as it was.
        if (points != null && points.size() > 0)
        {
            j = new int[2 * points.size()];
            for (int index = 0, pos = 0; index < points.size(); index++)
            {
                LatLng latLng = points.get(index);
                Point geoPoint = com.autonavi.amap.mapcore.l.a(latLng.a, latLng.b, 20);
                j[pos++] = geoPoint.x;
                j[pos++] = geoPoint.y;
            }
        }
        return this;
    }
}
