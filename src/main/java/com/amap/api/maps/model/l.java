/*
 * Manages a base polygon plus optional extra polygons, either by forwarding to an fu delegate or
 * by keeping its own options and pushing them to a weakly held layer. In layer mode the options
 * list keeps the base at index 0 and the extras after it. b(boolean) rewrites that list under this
 * object's lock and sends it to the layer. zIndex and visibility changes go through g(), which
 * skips the push while the id c is empty. Removal and b(boolean) catch their exceptions; g() does
 * not.
 */
package com.amap.api.maps.model;

import android.text.TextUtils;

import com.amap.api.col.sln3.fu;
import com.amap.api.maps.interfaces.IGlOverlayLayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class l extends h {
    /**
     * Options sent to the layer; its list holds the base at 0, followed by the extras.
     */
    private l.a e = new l.a();
    private WeakReference<IGlOverlayLayer> h;
    private fu d;
    private m f;
    private List<m> g;

    public l(fu delegate) {
        this.d = delegate;
    }

    public l(IGlOverlayLayer layer) {
        this.h = new WeakReference(layer);
        this.e.a = new ArrayList();
        // f has no initializer, so this default base is built every time this constructor runs.
        if (this.f == null) {
            // Default base polygon covering the whole map
            this.f = new m();
            this.f.a(true);
            ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
            latLngList.add(new LatLng(84.9D, -179.9D));
            latLngList.add(new LatLng(84.9D, 179.9D));
            latLngList.add(new LatLng(-84.9D, 179.9D));
            latLngList.add(new LatLng(-84.9D, -179.9D));
            this.f.a(latLngList);
            this.f.b(-65536);
            this.f.c(-12303292);
            this.f.a(true);
            this.f.a(1.0F);
            this.e.a.add(this.f);
            // b(true) pushes right away although c is still the empty default here, since b does
            // not check the id.
            this.b(true);
        }

    }

    public void a(m polygonOptions) {
        if (this.d != null) {
            this.d.a(polygonOptions);
        } else {
            if (polygonOptions == null) {
                return;
            }

            synchronized (this) {
                this.f = polygonOptions;
            }

            // Only slot 0 is replaced; extras already in the list stay.
            this.b(true);
        }

    }

    public m a() {
        return this.d != null ? this.d.d() : this.f;
    }

    public void a(List<m> extraPolygons) {
        if (this.d != null) {
            this.d.a(extraPolygons);
        } else {
            // A null or empty list is ignored, so this call cannot clear the extras.
            if (extraPolygons == null || extraPolygons.size() <= 0) {
                return;
            }

            synchronized (this) {
                this.g = extraPolygons;
            }

            this.b(false);
        }

    }

    public List<m> b() {
        return this.d != null ? this.d.c() : this.g;
    }

    public void c() {
        try {
            if (this.d != null) {
                this.d.destroy();
            } else {
                IGlOverlayLayer layer = this.h.get();
                if (layer != null) {
                    layer.removeOverlay(this.c);
                }
            }
        } catch (Throwable ignored) {
        }

    }

    public String d() {
        return this.d != null ? this.d.getId() : this.c;
    }

    public void a(float zIndex) {
        if (this.d != null) {
            this.d.setZIndex(zIndex);
        } else {
            if (this.f != null) {
                // In layer mode zIndex goes both into the base polygon's float set by m.a(float)
                // and into the options' own field.
                this.f.a(zIndex);
            }

            if (this.e != null) {
                this.e.g = zIndex;
                this.g();
            }

        }
    }

    public float e() {
        if (this.d != null) {
            return this.d.getZIndex();
        } else {
            return this.e != null ? this.e.g : 0.0F;
        }
    }

    public void a(boolean visible) {
        if (this.d != null) {
            this.d.setVisible(visible);
        } else {
            if (this.e != null) {
                this.e.d = visible;
                this.g();
            }

        }
    }

    public boolean f() {
        if (this.d != null) {
            return this.d.isVisible();
        } else {
            return this.e != null ? this.e.d : false;
        }
    }

    private void b(boolean baseOnly) {
        try {
            synchronized (this) {
                if (baseOnly) {
                    this.e.a.set(0, this.f);
                } else {
                    // Keeps slot 0 and drops the rest, then appends g: [base, p1, p2] with g = [q]
                    // becomes [f, q].
                    this.e.a.subList(1, this.e.a.size()).clear();
                    this.e.a.set(0, this.f);
                    this.e.a.addAll(this.g);
                }

                IGlOverlayLayer layer = this.h.get();
                if (layer != null) {
                    layer.updateOption(this.c, this.e);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void g() {
        IGlOverlayLayer layer = this.h.get();
        // Unlike b(boolean), pushes are skipped while the id c is empty.
        if (!TextUtils.isEmpty(this.c) && layer != null) {
            layer.updateOption(this.c, this.e);
        }

    }

    protected class a extends g {
        private final String f = "BuildingOptions";
        public List<m> a;
        /**
         * Visibility starts true and zIndex at 0 until a(boolean) or a(float) change them.
         */
        public boolean d = true;
        private float g = 0.0F;

        protected a() {
        }
    }
}
