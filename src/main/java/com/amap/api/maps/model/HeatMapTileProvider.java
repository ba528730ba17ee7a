package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.util.LongSparseArray;

import com.amap.api.col.sln3.gn;
import com.amap.api.maps.AMapException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *
 *
 * 热力图提供者。构造一个<code>HeatMapTileProvider</code>需要使用其构造器（Builder）。
 * 例如：
 *
 *<pre class="prettyprint">
 * List&lt;LatLng&gt; earthquakes = ...;
 * HeatMapTileProvider provider = new HeatMapTileProvider.Builder().setPoints(earthquakes).build();
 *</pre>
 */
public class HeatMapTileProvider implements TileProvider {

    /**
     * Default radius for convolution
     */
    public static final int DEFAULT_RADIUS = 12;

    /**
     * Default opacity of heatmap overlay
     */
    public static final double DEFAULT_OPACITY = 0.6;

    // Gradient of colours to be used if none is provided
    private static final int[] DEFAULT_COLORS = {Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)};

    // Color map gradient start points accompanying DEFAULT_COLORS
    private static final float[] DEFAULT_START_POINTS = {0.2f, 1f};

    /**
     * Default gradient for colour map
     */
    public static final Gradient DEFAULT_GRADIENT = new Gradient(DEFAULT_COLORS, DEFAULT_START_POINTS);

    // Size of the world, assuming 256 pixel tiles at zoom 0
    private static final int TILE_SIZE = 256;
    /**
     * World size in bucket pixels at zoom 0, 5 × 256 = 1280. At zoom 5 it becomes 1280 × 32 =
     * 40960.
     */
    private static final int BASE_EXTENT = TILE_SIZE * 5;

    // Zoom levels for which the maximum intensity is computed from the points
    private static final int MIN_ZOOM = 5;
    /**
     * Exclusive upper bound: intensities are computed for zooms 5 through 10 only.
     */
    private static final int MAX_ZOOM = MIN_ZOOM + 6;

    // Number of zoom levels with a stored maximum intensity
    private static final int INTENSITY_LEVELS = 21;

    /**
     * setRadius clamps into this range: 5 becomes 10, 80 becomes 50.
     */
    private static final int MIN_RADIUS = 10;
    private static final int MAX_RADIUS = 50;

    // colour map to be used to render the points
    private Gradient gradient;

    // Number of intervals for colour map
    private int[] palette;

    // Points that make up heatmap. Cannot be null.
    private Collection<WeightedLatLng> points;

    // Spatial index of all the points to display in the heatmap.
    private bb index;

    // Bounds for the index
    private gn bounds;

    // Point radius for the heatmap.
    private int radius;

    // Pre-computed normal distribution
    private double[] kernel;

    // Set of maximum intensities at different zoom levels.
    private double[] maxIntensities;

    // Opacity of the overall heatmap overlay [0..1].
    private double opacity;

    /**
     * 热力图提供者的构造器
     */
    public static class Builder {

        // Data for heatmap
        private Collection<WeightedLatLng> weightedPoints;

        private int radius = DEFAULT_RADIUS;
        private Gradient gradient = DEFAULT_GRADIENT;
        private double opacity = DEFAULT_OPACITY;

        /**
         * 设置<code>LatLng</code>构成的数据集合。
         *
         * @param val 集合
         */
        public Builder setPoints(
                Collection<LatLng> val) {
            Collection<WeightedLatLng> weightedPoints = new ArrayList<>();
            for (LatLng ll : val) {
                weightedPoints.add(new WeightedLatLng(ll));
            }
            return setWeightedPoints(weightedPoints);
        }

        /**
         * 设置 WeightedLatLng (LatLng + intensity).
         *
         * @param val 集合
         */
        public Builder setWeightedPoints(
                Collection<WeightedLatLng> val) {
            this.weightedPoints = val;
            return this;
        }

        /**
         * 设置point radius
         *
         * @param val 像素半径单位，范围 MIN_RADIUS-MAX_RADIUS
         */
        public Builder setRadius(int val) {
            radius = Math.max(MIN_RADIUS, Math.min(val, MAX_RADIUS));
            return this;
        }

        /**
         * 设置heatmap渐变。
         *
         * @param val Color map
         */
        public Builder setGradient(Gradient val) {
            gradient = val;
            return this;
        }

        /**
         * 设置heatmap的透明度。
         *
         * @param val [0,1]间的透明度
         */
        public Builder setOpacity(double val) {
            // Out-of-range values are clamped: -0.3 gives 0, 1.5 gives 1.
            opacity = Math.max(0, Math.min(val, 1));
            return this;
        }

        /**
         * 使用给出的值创建一个HeatMapTileProvider。
         */
        public HeatMapTileProvider build() {
            // Missing or empty input yields null rather than a provider. The exception is created
            // only to print a stack trace.
            if (weightedPoints == null || weightedPoints.size() == 0) {
                try {
                    throw new AMapException("No input points.");
                } catch (AMapException e) {
                    e.getErrorMessage();
                    e.printStackTrace();
                }
                return null;
            }

            // Any failure while building also yields null, so callers must check the result.
            try {
                return new HeatMapTileProvider(this);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return null;
        }
    }

    private HeatMapTileProvider(Builder builder) {
        // Configure heatmap with builder's data
        points = builder.weightedPoints;
        radius = builder.radius;
        gradient = builder.gradient;
        // A null gradient, or one whose a() check fails, is replaced by the default.
        if (gradient == null || !gradient.a())
            gradient = DEFAULT_GRADIENT;
        opacity = builder.opacity;
        // sd is a third of the radius: radius 12 gives sd 4 and a kernel of 25 weights.
        kernel = buildKernel(radius, radius / 3.0);
        palette = gradient.a(opacity);
        buildIndex(points);
    }

    // Builds the spatial index for points
    private void buildIndex(Collection<WeightedLatLng> data) {

        try {
            // Filter out points outside of bounds
            Collection<WeightedLatLng> filteredPoints = new ArrayList<>();
            for (WeightedLatLng ll : data) {
                // Only points with c.a strictly between -85 and 85 are kept.
                if (ll.c.a < 85 && ll.c.a > -85) {
                    filteredPoints.add(ll);
                }
            }
            // If no point passes, computeBounds throws on the empty iterator. The catch prints it
            // and rethrows, so build returns null.
            points = filteredPoints;
            bounds = computeBounds(points);

            index = new bb(bounds);

            for (WeightedLatLng l : points) {
                index.a(l);
            }

            // Compute maximum intensity at each zoom level from min to max
            maxIntensities = computeMaxIntensities(radius);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new RuntimeException(throwable);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTileHeight() {
        return TILE_SIZE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTileWidth() {
        return TILE_SIZE;
    }

    // Draws tile image from points
    /**
     * {@inheritDoc}
     */
    @Override
    public Tile getTile(int x, int y, int zoom) {
        // Convert tile coordinates to absolute point coordinates
        double tileSize = 1d / Math.pow(2.0, zoom);
        // Coordinates are in a unit world from 0 to 1, so a tile spans 1 / 2^zoom. zoom must be
        // below 21, because maxIntensities has only 21 entries.
        double pointPadding = radius * tileSize / TILE_SIZE;
        // World units per pixel of the padded grid, equal to tileSize / 256. Example: zoom 1 and
        // radius 12 give tileSize 0.5, padding 12 × 0.5 / 256 = 0.0234375, and (0.5 + 0.046875) /
        // 280 = 0.001953125.
        double pointTileSize = (tileSize + 2 * pointPadding) / (TILE_SIZE + 2 * radius);
        double left = x * tileSize - pointPadding;
        double right = (x + 1) * tileSize + pointPadding;
        double top = y * tileSize - pointPadding;
        double bottom = (y + 1) * tileSize + pointPadding;

        Collection<WeightedLatLng> wts= new ArrayList<>();
        double xOffset = 0;
        // Only one wrap side is handled per tile. xOffset shifts the wrapped points by one world
        // width so they land beside this tile.
        if (left < 0) {
            // Tile crosses the left edge: include points wrapped from the right side
            gn bounds = new gn(1 + left, 1, top, bottom);
            wts = index.a(bounds);
            xOffset = -1;
        } else if(right > 1) {
            // Tile crosses the right edge: include points wrapped from the left side
            gn bounds = new gn(0, right - 1, top, bottom);
            wts = index.a(bounds);
            xOffset = 1;
        }

        // Main tile:
        gn bounds = new gn(left, right, top, bottom);
        boolean t1 = bounds.a(new gn(this
                .bounds.a - pointPadding, this.bounds.c + pointPadding,
                this.bounds.b - pointPadding,
                this.bounds.d + pointPadding));
        // When this check fails, or the query finds no points, TileProvider.d is returned and no
        // bitmap is drawn.
        if (!t1) {
            return TileProvider.d;
        }
        Collection<WeightedLatLng> only = index.a(bounds);
        if(only.isEmpty()){
            return TileProvider.d;
        }
        // Accumulate point intensities into a grid
        double[][] tile = new double[TILE_SIZE + 2 * radius][TILE_SIZE + 2 * radius];
        // The grid is 256 + 2 × radius wide, so points up to radius pixels outside the tile still
        // spread into it. convolve trims that margin back to 256.
        for (WeightedLatLng w : only) {

            com.autonavi.amap.mapcore.e coord = w.a();
            int xOffset2 = (int) ((coord.a - left) / pointTileSize);
            int yOffset = (int) ((coord.b - top) / pointTileSize);
            // Each point adds its weight b to the cell it falls in, and points sharing a cell add
            // up.
            tile[xOffset2][yOffset] += w.b;
        }

        for (WeightedLatLng w : wts){
            com.autonavi.amap.mapcore.e coord = w.a();
            int xOffset2 = (int) ((coord.a + xOffset - left) / pointTileSize);
            int yOffset = (int) ((coord.b - top) / pointTileSize);
            tile[xOffset2][yOffset] += w.b;
        }
        // Convolve it with Gaussian filter
        double[][] kernel = convolve(tile, this.kernel);

        // Color the tile
        Bitmap bitmap = colorize(kernel, palette, maxIntensities[zoom]);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so palette colours and transparent pixels come out exact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Tile.a(TILE_SIZE, TILE_SIZE, stream.toByteArray());
    }

    /**
     * Computes the maximum bucketed intensity for each zoom level.
     */
    private double[] computeMaxIntensities(int radius) {
        // Maxima scale the colour map per zoom. Zooms 0 to 4 copy zoom 5, and zooms 11 to 20 copy
        // zoom 10.
        double[] intensities = new double[INTENSITY_LEVELS];

        for (int zoom = MIN_ZOOM; zoom < MAX_ZOOM; ++zoom) {

            Collection<WeightedLatLng> t1eadsafePoints = points;
            gn t1eadsafeBounds = bounds;
            // Get world dimensions at zoom level.
            int worldDim = (int) (BASE_EXTENT * Math.pow(2, zoom));
            double minX = t1eadsafeBounds.a;
            double maxX = t1eadsafeBounds.c;
            double minY = t1eadsafeBounds.b;
            double maxY = t1eadsafeBounds.d;
            double xRange = maxX - minX;
            double yRange = maxY - minY;
            // Scaling both axes by the longer side keeps buckets square.
            double dimOnLongerSide = xRange > yRange ? xRange : yRange;
            // Scale from point coordinates to buckets of about twice the radius in pixels
            double nBuckets = (int) (worldDim / (radius * 2) + 0.5);
            // If all points coincide, dimOnLongerSide is 0 and scale is infinite. 0 × infinity is
            // NaN, which casts to 0, so all weights add up in bucket (0, 0).
            double scale = nBuckets / dimOnLongerSide;

            // Divide points into buckets
            LongSparseArray bucketedPoints = new LongSparseArray<>();
            // Record max intensity
            double maxIntensity = 0;
            for (WeightedLatLng l : t1eadsafePoints) {
                double x = l.a().a;
                double y = l.a().b;

                // Bucket co-ordinates
                int xBucket = (int) ((x - minX) * scale);
                int yBucket = (int) ((y - minY) * scale);

                // Two-level map: a row per x bucket, then a column per y bucket. Buckets with no
                // point take no storage.
                LongSparseArray row = (LongSparseArray) bucketedPoints.get(xBucket);
                if (row == null) {
                    row = new LongSparseArray();
                    bucketedPoints.put(xBucket, row);
                }

                Double currentIntensity = (Double) row.get(yBucket);
                if (currentIntensity == null) {
                    currentIntensity = 0d;
                }
                double newIntensity = currentIntensity + l.b;
                row.put(yBucket, newIntensity);
                if (newIntensity > maxIntensity) {
                    maxIntensity = newIntensity;
                }
            }

            intensities[zoom] = maxIntensity;
            if (zoom == MIN_ZOOM) {
                // Copy values to lower zoom levels
                for (int z2 = 0; z2 < zoom; ++z2) {
                    intensities[z2] = intensities[zoom];
                }
            }
        }

        // Copy to higher zoom levels
        for (int zoom = MAX_ZOOM; zoom < INTENSITY_LEVELS; ++zoom) {
            intensities[zoom] = intensities[MAX_ZOOM - 1];
        }
        return intensities;
    }

    // Bounds for point co-ordinates
    private static gn computeBounds(Collection<WeightedLatLng> data) {

        Iterator<WeightedLatLng> iter = data.iterator();
        // Throws NoSuchElementException on empty input, so callers must pass at least one point.
        WeightedLatLng first = iter.next();

        double minX = first.a().a;
        double maxX = first.a().a;
        double minY = first.a().b;
        double maxY = first.a().b;

        while (iter.hasNext()) {

            WeightedLatLng l = iter.next();
            double x = l.a().a;
            double y = l.a().b;

            if (x < minX) {
                minX = x;
            }

            if (x > maxX) {
                maxX = x;
            }

            if (y < minY) {
                minY = y;
            }

            if (y > maxY) {
                maxY = y;
            }
        }


        return new gn(minX, maxX, minY, maxY);
    }

    // Gaussian kernel
    private static double[] buildKernel(int radius, double sd) {
        // Unnormalised Gaussian with a centre weight of 1. With radius 12 and sd 4 the end weights
        // are exp(-144 / 32) ≈ 0.011.
        double[] kernel = new double[radius * 2 + 1];
        for (int i = -radius; i <= radius; ++i) {
            double distance = -i * i;
            kernel[i + radius] = Math.exp(distance / (2 * sd * sd));
        }
        return kernel;
    }

    // Convolution of point intensities
    private static double[][] convolve(double[][] input, double[] kernel) {
        // The Gaussian is separable, so one pass along x and one along y equal a full 2D
        // convolution. Kernel length is 2r + 1, so kernelRadius is r and outputSize is the input
        // side minus 2r, 256 for tiles.
        int kernelRadius = (int) Math.floor(((double) kernel.length) / 2);
        int outputSize = input.length - 2 * kernelRadius;
        int inputLen = input.length;
        // Last input index that maps into the output
        int maxIndex = kernelRadius + outputSize - 1;

        // The buffer for convolution that can hold a fully convolved row.
        double[][] buffer = new double[inputLen][inputLen];
        double[][] output = new double[outputSize][outputSize];

        // First convolve each point to a row
        for (int x = 0; x < inputLen; ++x) {
            for (int y = 0; y < inputLen; ++y) {
                // Zero cells are skipped, since most of a sparse tile is zero.
                if (input[x][y] == 0) {
                    continue;
                }

                double currentValue = input[x][y];
                // Writes are clamped to rows kernelRadius through maxIndex, the only rows the
                // second pass reads.
                int start = kernelRadius > x - kernelRadius ? kernelRadius : x - kernelRadius;
                int end = (x + kernelRadius > maxIndex ? maxIndex : x + kernelRadius) + 1;
                int convoffset = x - kernelRadius;

                for (int i = start; i < end; ++i) {
                    buffer[i][y] += currentValue * kernel[i - convoffset];
                }
            }
        }

        // Convolve each convolved row to a tile
        for (int x = kernelRadius; x < maxIndex + 1; ++x) {
            for (int y = 0; y < inputLen; ++y) {
                if (buffer[x][y] == 0) {
                    continue;
                }

                double currentValue = buffer[x][y];
                // The same clamping applies per column, and output is shifted by kernelRadius in
                // both axes.
                int start = kernelRadius > y - kernelRadius ? kernelRadius : y - kernelRadius;
                int end = (y + kernelRadius > maxIndex ? maxIndex : y + kernelRadius) + 1;
                int convoffset = y - kernelRadius;

                for (int i = start; i < end; ++i) {
                    output[x - kernelRadius][i - kernelRadius] += currentValue * kernel[i - convoffset];
                }
            }
        }

        return output;
    }

    //
    // Converts a 2D array of intensity values to a palette coloured image tile.
    //
    private static Bitmap colorize(double[][] convolved, int[] colorMap, double max) {
        // Colour of pixels beyond the end of the colour map
        int outOfRangeColor = colorMap[colorMap.length - 1];
        int maxMinusMin = colorMap.length - 1;

        // Maps intensity max to the last palette index. Example: with 1000 colours and max 8, a
        // value of 2 gives index 249.
        double colorMapScaling = maxMinusMin / max;
        int len = convolved.length;
        int[] pixels = new int[len * len];

        for (int y = 0; y < len; y++) {
            for (int x = 0; x < len; ++x) {
                double val = convolved[x][y];
                int pos = y * len + x;
                int col = (int) (val * colorMapScaling);
                // Zero intensity stays fully transparent instead of taking palette colour 0.
                if (val != 0) {
                    if (col < colorMap.length) {
                        pixels[pos] = colorMap[col];
                    } else {
                        pixels[pos] = outOfRangeColor;
                    }
                } else {
                    pixels[pos] = 0;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, len, 0, 0, len, len);
        return bitmap;
    }
}
