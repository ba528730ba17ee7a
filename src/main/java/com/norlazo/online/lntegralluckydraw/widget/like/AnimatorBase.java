package com.norlazo.online.lntegralluckydraw.widget.like;

import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the animators that fly small views (the live room's hearts) up through a container
 * along a random curved path.
 */
public abstract class AnimatorBase {

    /**
     * Sizes and timing of the flight, in pixels and milliseconds. The path starts initX from the
     * container's left and initY above its bottom, rises riseLength per path factor plus up to
     * riseLengthRange more, and sways within xRange around initX.
     */
    public static class Config {
        public int width;
        public int height;
        public int duration;
        public int initX;
        public int initY;
        public int xRange;
        public int riseLength;
        public int riseLengthRange;

        public Config(int width, int height, int duration, int initX, int initY, int xRange, int riseLength, int riseLengthRange) {
            this.width = width;
            this.height = height;
            this.duration = duration;
            this.initX = initX;
            this.initY = initY;
            this.xRange = xRange;
            this.riseLength = riseLength;
            this.riseLengthRange = riseLengthRange;
        }
    }

    protected final Config config;
    private final Random pathRandom = new Random();

    public AnimatorBase(Config config) {
        this.config = config;
    }

    /**
     * Adds view to container, flies it and removes it at the end.
     */
    public abstract void animateView(View view, ViewGroup container);

    /**
     * A slight random tilt for a flying view, between -15 and 15 degrees.
     */
    protected float getRotationAngle() {
        return pathRandom.nextFloat() * 30f - 15f;
    }

    /**
     * Two joined curves from the start point up to a random top, swaying left and right. The more
     * views are already flying (animatingCount), the higher the path goes, so they spread out.
     * The path is for the view's top-left corner.
     */
    protected Path createPath(AtomicInteger animatingCount, View container, int factor) {
        float startX = config.initX;
        float startY = container.getHeight() - config.initY - config.height;
        float rise = animatingCount.intValue() * 15 + config.riseLength * factor
                + pathRandom.nextInt(Math.max(1, config.riseLengthRange));
        rise = Math.min(rise, startY);
        float midY = startY - rise / 2f;
        float topY = startY - rise;
        float x1 = swayX();
        float x2 = swayX();
        float bend = rise / 4f;

        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(startX, startY - bend, x1, midY + bend, x1, midY);
        path.cubicTo(x1, midY - bend, x2, topY + bend, x2, topY);
        return path;
    }

    private float swayX() {
        int range = Math.max(1, config.xRange);
        return config.initX - range / 2f + pathRandom.nextInt(range);
    }
}
