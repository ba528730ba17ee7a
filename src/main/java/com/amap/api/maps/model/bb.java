/*
 * Indexes ba items by their point in a four-way spatial tree and returns the ones that match a gn
 * region. The root is built from a gn at depth 0. a(ba) drops any point that fails the root's a(x,
 * y) test. Otherwise it descends to a leaf, appends the item there, and splits that leaf into four
 * children once it passes 50 items, moving its items down. a(gn) visits only subtrees whose bounds
 * pass a(bounds), adding a whole leaf at once when that leaf's bounds lie inside the query's
 * limits and testing each point otherwise. Nothing is ever removed, and no locking is done.
 */
package com.amap.api.maps.model;

import com.amap.api.col.sln3.gn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class bb {
    /**
     * Items of a leaf; null until the first insert and set back to null when the node splits, so
     * only leaves hold items.
     */
    private List<ba> c;
    /**
     * The four children, or null while the node is a leaf; their order is the index that the
     * descent picks.
     */
    private List<bb> d;
    private final gn a;
    /**
     * Depth, 0 at the root and one more per split level; splitting stops at 40.
     */
    private final int b;

    private bb(gn bounds, int depth) {
        this.d = null;
        this.a = bounds;
        this.b = depth;
    }

    protected bb(gn bounds) {
        this(bounds, 0);
    }

    private bb(double minX, double maxX, double minY, double maxY, int depth) {
        this(new gn(minX, maxX, minY, maxY), depth);
    }

    protected final void a(ba latLng) {
        com.autonavi.amap.mapcore.e point = latLng.a();
        if (this.a.a(point.a, point.b)) {
            this.a(point.a, point.b, latLng);
        }

    }

    // Walks down to the leaf quadrant holding the point; a leaf splits once it holds too many items.
    private void a(double X, double Y, ba latLng) {
        bb node;
        // Child index: Y below a.f gives child 0 or 1, else 2 or 3, and X below a.e takes the
        // first of each pair; e.g. Y under f with X at or above e picks child 1.
        for(node = this; node.d != null; node = Y < node.a.f ? (X < node.a.e ? node.d.get(0) : node.d.get(1)) : (X < node.a.e ? node.d.get(2) : node.d.get(3))) {
        }

        if (node.c == null) {
            node.c = new ArrayList<ba>();
        }

        node.c.add(latLng);
        // The 51st item in a leaf triggers the split, while leaves at depth 40 grow without limit.
        if (node.c.size() > 50 && node.b < 40) {
            node.a();
        }

    }

    private void a() {
        this.d = new ArrayList<bb>(4);
        this.d.add(new bb(this.a.a, this.a.e, this.a.b, this.a.f, this.b + 1));
        this.d.add(new bb(this.a.e, this.a.c, this.a.b, this.a.f, this.b + 1));
        this.d.add(new bb(this.a.a, this.a.e, this.a.f, this.a.d, this.b + 1));
        this.d.add(new bb(this.a.e, this.a.c, this.a.f, this.a.d, this.b + 1));
        List<ba> items = this.c;
        // c must be nulled and d set before re-adding, so the walk from this node descends into
        // the children; a child that receives all 51 items splits again.
        this.c = null;
        Iterator<ba> iterator = items.iterator();

        while(iterator.hasNext()) {
            ba item = iterator.next();
            this.a(item.a().a, item.a().b, item);
        }

    }

    protected final Collection<ba> a(gn bounds) {
        ArrayList<ba> items = new ArrayList();
        this.a(bounds, items);
        return items;
    }

    private void a(gn bounds, Collection<ba> items) {
        if (this.a.a(bounds)) {
            if (this.d != null) {
                Iterator<bb> iterator = this.d.iterator();

                while(iterator.hasNext()) {
                    bb children = iterator.next();
                    children.a(bounds, items);
                }

            } else {
                if (this.c != null) {
                    // Leaf bounds within the query's a..c and b..d limits let the whole list be
                    // added with no per-point test.
                    boolean inClusterBounds = this.a.a >= bounds.a && this.a.c <= bounds.c && this.a.b >= bounds.b && this.a.d <= bounds.d;
                    if (inClusterBounds) {
                        items.addAll(this.c);
                    } else {
                        Iterator<ba> iter = this.c.iterator();

                        while(iter.hasNext()) {
                            ba item = iter.next();
                            com.autonavi.amap.mapcore.e geoPoint = item.a();
                            boolean contains = bounds.a(geoPoint.a, geoPoint.b);
                            if (contains) {
                                items.add(item);
                            }
                        }
                    }
                }

            }
        }
    }
}
