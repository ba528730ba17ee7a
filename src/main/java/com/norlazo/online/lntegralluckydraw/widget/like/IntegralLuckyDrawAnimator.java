/*
 * Adds each view to a container, flies it along a path while it rotates, pops in size and fades
 * out, then removes it. animateView builds or picks the path, wraps it in a PathAnimation whose
 * applyTransformation computes every frame, and listens for the end to detach the view. The first
 * ten paths built are cached by call number and reused at random afterwards.
 */
package com.norlazo.online.lntegralluckydraw.widget.like;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Controls the flight animation for views.
 */
public class IntegralLuckyDrawAnimator extends AnimatorBase {
	
	/**
	 * Count of paths that are built and cached; every later call draws one of keys 1 to 10 from
	 * the cache.
	 */
	private static final int MAX_PATH_INDEX = 10;

    /**
     * Goes up on animation start and down on end, so it counts flights in progress; it is also
     * handed to createPath.
     */
    private final AtomicInteger animatingCount = new AtomicInteger(0);
    /**
     * Number of animateView calls so far; it is never reset, so path building stops after the
     * tenth call.
     */
    private int viewCount = 0;
    private HashMap<Integer, Path> paths = null;

    /**
     * Bound to the main looper so the removal of finished views runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private final Random random;

    public IntegralLuckyDrawAnimator(Config config) {
        super(config);
        paths = new HashMap<Integer, Path>();
        random = new Random();
    }

    @Override
    public void animateView(final View view, final ViewGroup container) {
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(config.width, config.height);

        container.addView(view, params);
        viewCount++;
        Path path;
        // the first paths are created and cached, later views reuse a random cached one
        if (viewCount > MAX_PATH_INDEX) {
            // nextInt() % 10 lies in -9..9, abs gives 0..9 and +1 gives 1..10, matching the keys
            // stored by calls one to ten; for example -7 maps to key 8.
            int x = Math.abs(random.nextInt() % MAX_PATH_INDEX) + 1;
            path = paths.get(x);
        } else {
            path = createPath(animatingCount, container, 2);
            // Keyed by viewCount, which is 1 to 10 in this branch.
            paths.put(viewCount, path);
        }
        PathAnimation flyAnimation = new PathAnimation(path, getRotationAngle(), container, view);

        flyAnimation.setDuration(config.duration);
        flyAnimation.setInterpolator(new LinearInterpolator());
        flyAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                animatingCount.incrementAndGet();
            }

            // Removal is posted as a later main-thread message instead of detaching the view
            // inside its own end callback.
            @Override public void onAnimationEnd(Animation animation) {
                // remove the view once its animation has ended
                handler.post(new Runnable() {
                    @Override public void run() {
                        container.removeView(view);
                    }
                });
                animatingCount.decrementAndGet();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(flyAnimation);
    }
    

    static class PathAnimation extends Animation {
        private PathMeasure pathMeasure;
        private float pathLength;
        private View target;
        private float rotation;

        public PathAnimation(Path path, float rotation, View container, View view) {
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            target = view;
            this.rotation = rotation;
            // Each new animation switches the container to a hardware layer.
            container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            // With POSITION_MATRIX_FLAG the matrix becomes a translation to the point at distance
            // pathLength * p along the path, so p = 0.5 sits halfway.
            float p = interpolatedTime;
            // horizontal and vertical offset are controlled here.
            pathMeasure.getMatrix(pathLength * p, matrix,
                    PathMeasure.POSITION_MATRIX_FLAG);

            target.setRotation(rotation * p);
            float v;
            // Scale phases use a fixed 3000 scale: below 200 (p < 1/15) the view grows from 0.2 to
            // 1.1, below 300 (p < 0.1) it settles to 1.0, then stays there; p = 1/30 gives 0.2 +
            // 0.5 * 0.9 = 0.65.
            float time = 3000 * p;
            if (time < 200) {
                v = interpolate(p, 0, 0.0666666667f, 0.2f, 1.1f);
            } else if (time < 300) {
                v = interpolate(p, 0.0666666667f, 0.1f, 1.1f, 1.0);
            } else {
                v = 1.0f;
            }
            target.setScaleX(v);
            target.setScaleY(v);

            // Alpha falls linearly from 1 at the start to 0 at the end.
            t.setAlpha(1 - p);
        }
    }

    /**
     * Linear map of x from x1..x2 onto y1..y2; values outside that range extrapolate.
     */
    private static float interpolate(double x, double x1, double x2, double y1, double y2) {
        return (float) ((x - x1) / (x2 - x1) * (y2 - y1) + y1);
    }
}
