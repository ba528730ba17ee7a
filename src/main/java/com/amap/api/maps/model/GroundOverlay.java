/*
 * Map ground-overlay handle that works in one of two modes, chosen by the constructor used. Given
 * a non-null IGroundOverlay, it forwards every call to that object. Otherwise it writes each
 * change into a GroundOverlayOptions and pushes it to an IGlOverlayLayer under the overlay's id.
 * In that mode, position and size go through one combined options call, so setPosition and the
 * setDimensions methods hold whichever half arrives first in pending fields until the other half
 * is known. Getters read whichever backing object is active and return null, 0 or false when it is
 * missing or a call throws; setters print and swallow any Throwable.
 */
package com.amap.api.maps.model;

import android.text.TextUtils;

import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.autonavi.amap.mapcore.interfaces.IGroundOverlay;

import java.lang.ref.WeakReference;

/**
 * 建筑物覆盖物，添加到地图上可用来覆盖建筑物。
 */
public final class GroundOverlay extends h {
    /**
     * Weak, so this handle does not keep the layer alive; once the layer is collected, pushes and
     * layer removals quietly do nothing.
     */
    private WeakReference<IGlOverlayLayer> layerRef;
    private GroundOverlayOptions options;
    private String id;
    /**
     * Non-null only in forwarding mode; each public method checks it first, so options, id and
     * layerRef are ignored while it is set.
     */
    private IGroundOverlay delegate = null;
    // Values kept until both the position and the size are known
    private LatLng pendingPosition;
    /**
     * Zero or less means no width is pending; setPosition then falls back to options.c(), the same
     * value getWidth returns in this mode.
     */
    private float pendingWidth;
    /**
     * Same convention as pendingWidth; only the two-argument setDimensions fills it.
     */
    private float pendingHeight;

    /**
     * Options-backed mode. The id is the one the layer gave the overlay; pushOptionToLayer sends
     * nothing while it is empty.
     */
    public GroundOverlay(IGlOverlayLayer layer, GroundOverlayOptions overlayOptions, String id) {
        layerRef = new WeakReference<>(layer);
        this.options = overlayOptions;
        this.id = id;
    }

    /**
     * Forwarding mode: layerRef, options and id stay null.
     */
    public GroundOverlay(IGroundOverlay groundOverlay) {
        this.delegate = groundOverlay;
    }

    /**
     * 从地图上移除该覆盖物。
     */
    public final void remove() {
        try {
            if (this.delegate != null) {
                this.delegate.remove();
            } else {
                IGlOverlayLayer layer;
                layer = layerRef.get();
                if (layer != null) {
                    layer.removeOverlay(id);
                }
                // Unlike destroy, remove also calls f() on the options' a() when that is non-null.
                if (options != null && options.a() != null) {
                    options.a().f();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回覆盖物的id。
     * @return 返回GroundOverlay的id
     *
     */
    public final String getId() {
        try {
            return this.delegate != null ? this.delegate.getId() : this.id;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置建筑物覆盖物的地理位置(一般和setDimensions方法配合使用)。
     * @param position 地理位置
     */
    public final void setPosition(LatLng position) {
        try {
            if (this.delegate != null) {
                this.delegate.setPosition(position);
            } else {
                // A null position is ignored rather than buffered, so it never clears a pending
                // position.
                if (options == null || position == null) {
                    return;
                }

                float width;
                // A width left by an earlier setDimensions that had no position to pair with wins
                // over the stored one.
                if (pendingWidth > 0) {
                    width = pendingWidth;
                } else {
                    width = options.c();
                }
                float height;
                if (pendingHeight > 0) {
                    height = pendingHeight;
                } else {
                    height = options.d();
                }

                // With no width known, the position cannot be applied yet; it waits in
                // pendingPosition for the next setDimensions call.
                if (width == 0) {
                    pendingPosition = position;
                    return;
                }
                // Both halves are known now, so the buffered values are used up before the options
                // are updated.
                pendingPosition = null;
                pendingWidth = 0;
                pendingHeight = 0;
                // Example: setDimensions(100) with no position yet leaves pendingWidth at 100; a
                // later setPosition(p) takes width 100, and if options.d() gives 0 it calls
                // options.a(p, 100) and pushes.
                if (height == 0) {
                    options.a(position, width);
                    pushOptionToLayer();
                    return;
                }
                if (height > 0) {
                    options.a(position, width, height);
                    pushOptionToLayer();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回覆盖物的地理位置。
     * @return 返回GroundOverlay的地理位置
     */
    public final LatLng getPosition() {
        try {
            return this.delegate != null ? this.delegate.getPosition() : (options != null ? options.b() : null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置建筑物覆盖物的显示宽度。
     * @param width 宽度
     */
    public final void setDimensions(float width) {
        try {
            if (this.delegate != null) {
                this.delegate.setDimensions(width);
                return;
            } else {
                if (options == null) {
                    return;
                }
                LatLng position;
                // A position that arrived before any width is used here but stays in
                // pendingPosition afterward.
                if (pendingPosition != null) {
                    position = pendingPosition;
                } else {
                    position = options.b();
                }
                // No position yet: keep the width for setPosition to apply; pendingHeight is left
                // as it was.
                if (position == null) {
                    pendingWidth = width;
                    return;
                }
                options.a(position, width);
                pushOptionToLayer();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /***
     * 设置显示图片。
     * @param image 图片
     *
     */
    public final void setImage(BitmapDescriptor image) {
        try {
            if (this.delegate != null) {
                this.delegate.setImage(image);
            } else if(options != null) {
                // Every options-mode setter follows this pattern: change the options, then push
                // the whole object to the layer.
                options.a(image);
                pushOptionToLayer();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置显示图片宽和高。
     * @param width 宽度
     * @param height 高度
     */
    public final void setDimensions(float width, float height) {
        try {
            if (this.delegate != null) {
                this.delegate.setDimensions(width, height);
                return;
            } else {
                if (options == null) {
                    return;
                }
                LatLng position;
                if (pendingPosition != null) {
                    position = pendingPosition;
                } else {
                    position = options.b();
                }
                // Both sizes wait for setPosition; a later one-argument call would replace only
                // the width.
                if (position == null) {
                    pendingWidth = width;
                    pendingHeight = height;
                    return;
                }
                options.a(position, width, height);
                pushOptionToLayer();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回覆盖物显示的宽度。
     * @return 返回GroundOverlay显示的宽度
     *
     */
    public final float getWidth() {
        try {
            return this.delegate != null ? this.delegate.getWidth() : (options != null ? options.c() : 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * 返回覆盖物显示的高度。
     * @return 返回GroundOverlay显示的高度
     *
     */
    public final float getHeight() {
        try {
            return this.delegate != null ? this.delegate.getHeight() : (options != null ? options.d() : 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /***
     *  以图片的range（设置图片的显示范围，直接指定图片显示范围）的方式设置建筑物覆盖物的坐标范围。
     *
     * @param bounds 实际显示范围
     */
    public final void setPositionFromBounds(LatLngBounds bounds) {
        try {
            if (this.delegate != null) {
                this.delegate.setPositionFromBounds(bounds);
            } else if (options != null && bounds != null){
                // Bounds use their own options call, and the pending position and size fields are
                // left untouched.
                options.a(bounds);
                pushOptionToLayer();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     *  返回图片实际显示范围。
     */
    public final LatLngBounds getBounds() {
        try {
            return this.delegate != null ? this.delegate.getBounds() : (options != null ? options.e() : null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置覆盖物的旋转角度。
     * @param bearing 旋转角度
     */
    public final void setBearing(float bearing) {
        try {
            if (this.delegate != null) {
                this.delegate.setBearing(bearing);
            } else if (options != null) {
                options.a(bearing);
                pushOptionToLayer();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回覆盖物的旋转角度。
     * @return 返回GroundOverlay的旋转角度
     *
     */
    public final float getBearing() {
        try {
            return this.delegate != null ? this.delegate.getBearing() : this.options != null ? options.f() : 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * 设置覆盖物Z轴上的位置。
     * @param zIndex Z轴上的位置
     */
    public final void setZIndex(float zIndex) {
        try {
            if (this.delegate != null) {
                this.delegate.setZIndex(zIndex);
            } else if (options != null) {
                options.b(zIndex);
                pushOptionToLayer();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回GroundOverlay的Z轴上的位置。
     * @return 返回GroundOverlay的Z轴上的位置
     */
    public final float getZIndex() {
        try {
            return this.delegate != null ? this.delegate.getZIndex() : (options != null ? options.g() : 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * 设置覆盖物的可见性。
     * @param visible 可见性
     */
    public final void setVisible(boolean visible) {
        try {
            if (this.delegate != null) {
                this.delegate.setVisible(visible);
            } else if (this.options != null) {
                options.a(visible);
                pushOptionToLayer();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回覆盖物的可见性。
     *
     * @return 返回该物体是否可见
     */
    public final boolean isVisible() {
        try {
            return this.delegate != null ? this.delegate.isVisible() : ( options != null ? options.k() : false);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置覆盖物的透明度。
     *
     * @param transparency 透明度
     *
     */
    public final void setTransparency(float transparency) {
        try {
            if (this.delegate != null) {
                this.delegate.setTransparency(transparency);
            } else if (this.options != null) {
                options.c(transparency);
                pushOptionToLayer();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回GroundOverlay的透明度。
     * @return 透明度
     */
    public final float getTransparency() {
        try {
            return this.delegate != null ? this.delegate.getTransparency() : (options != null ?options.h() : 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * {@inheritDoc}
     * @hide
     */
    @Override
    public final boolean equals(Object other) {
        if (other != null && other instanceof GroundOverlay) {
            try {
                // Forwarding mode compares remote objects through equalsRemote. Options mode
                // accepts base-class equality, or two handles carrying the same non-empty id.
                return this.delegate != null ? this.delegate.equalsRemote(((GroundOverlay)other).delegate) : super.equals(other) || (!TextUtils.isEmpty(this.getId()) && TextUtils.equals(((GroundOverlay)other).getId(), this.getId()));
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 销毁GroundOverlay，移除地图上的覆盖物。
     */
    public final void destroy() {
        try {
            if (this.delegate != null) {
                this.delegate.destroy();
                return;
            }
            // Performs the same layer removal as remove but skips the options step; any Throwable
            // here is dropped without printing.
            IGlOverlayLayer layer = layerRef.get();
            if (layer != null) {
                layer.removeOverlay(id);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * {@inheritDoc}
     * @hide
     */
    @Override
    public final int hashCode() {
        return this.delegate != null ? this.delegate.hashCode() : super.hashCode();
    }

    /**
     * Sends the whole options object to the layer, not only the changed field. Nothing is sent
     * when the layer has been collected or the id is null or empty.
     */
    private void pushOptionToLayer() {
        IGlOverlayLayer layer = layerRef.get();
        if (!TextUtils.isEmpty(id) && layer != null) {
            layer.updateOption(id, options);
        }
    }
}
