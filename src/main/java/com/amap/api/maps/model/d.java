/*
 * Controls one arc through one of two backends. Built with an IArc, every call forwards to it.
 * Built with a layer, options and id, setters change the ArcOptions and g() sends them to the
 * layer under that id, while getters read the options back. The layer is held weakly, so once it
 * is gone, updates and removal do nothing. Each method after the constructors catches any
 * Throwable, prints it, and falls back to 0, false or null where a value is due.
 */
package com.amap.api.maps.model;

import android.text.TextUtils;

import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.autonavi.amap.mapcore.interfaces.IArc;

import java.lang.ref.WeakReference;

public final class d extends h {
    /**
     * Set only by the IArc constructor; when non-null it takes precedence in every method.
     */
    private IArc d;
    /**
     * Weak, so this wrapper does not keep the layer alive; null when built from an IArc.
     */
    private WeakReference<IGlOverlayLayer> g;
    private String e;
    private ArcOptions f;

    public d(IArc arc) {
        this.d = arc;
    }

    public d(IGlOverlayLayer layer, ArcOptions options, String id) {
        this.g = new WeakReference<>(layer);
        this.f = options;
        // The id the layer gave the arc; g() pushes nothing while it is empty.
        this.e = id;
    }

    public final void a() {
        try {
            if (this.d != null) {
                this.d.remove();
            } else {
                IGlOverlayLayer layer = this.g.get();
                if (layer != null) {
                    layer.removeOverlay(this.e);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public final String b() {
        try {
            return this.d != null ? this.d.getId() : this.e;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public final void a(float width) {
        try {
            if (this.d != null) {
                this.d.setStrokeWidth(width);
            } else if (this.f != null) {
                this.f.a(width);
                this.g();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public final float c() {
        try {
            // Falls back to 0 when there is neither an IArc nor options.
            return this.d != null ? this.d.getStrokeWidth() : (this.f != null ? this.f.a() : 0.0F);
        } catch (Throwable t) {
            t.printStackTrace();
            return 0.0F;
        }
    }

    public final void a(int color) {
        try {
            if (this.d != null) {
                this.d.setStrokeColor(color);
            } else if (this.f != null) {
                this.f.a(color);
                this.g();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public final int d() {
        try {
            return this.d != null ? this.d.getStrokeColor() : (this.f != null ? this.f.b() : 0);
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    public final void b(float zIndex) {
        try {
            if (this.d != null) {
                this.d.setZIndex(zIndex);
            } else if (this.f != null) {
                this.f.b(zIndex);
                this.g();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public final float e() {
        try {
            return this.d != null ? this.d.getZIndex() : (this.f != null ? this.f.c() : 0.0F);
        } catch (Throwable t) {
            t.printStackTrace();
            return 0.0F;
        }
    }

    public final void a(boolean visible) {
        try {
            if (this.d != null) {
                this.d.setVisible(visible);
            } else if (this.f != null) {
                this.f.a(visible);
                this.g();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public final boolean f() {
        try {
            return this.d != null ? this.d.isVisible() : (this.f != null ? this.f.d() : false);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && other instanceof d) {
            try {
                // Without an IArc, two wrappers match when they are the same object or share a
                // non-empty id; an empty id never matches by value.
                return this.d != null ? this.d.equalsRemote(((d)other).d) : super.equals(other) || (!TextUtils.isEmpty(this.b()) && TextUtils.equals(((d)other).b(), this.b()));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        try {
            return this.d != null ? this.d.hashCodeRemote() : super.hashCode();
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    private void g() {
        IGlOverlayLayer layer = this.g.get();
        // Sends the whole options object, not only the field that just changed.
        if (!TextUtils.isEmpty(this.e) && layer != null) {
            layer.updateOption(this.e, this.f);
        }

    }
}
