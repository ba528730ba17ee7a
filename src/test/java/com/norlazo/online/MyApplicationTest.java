/*
 * Checks that the application Robolectric builds from the manifest is MyApplication and that its
 * start-up ran: the shared context holder returns that same instance and the image loader is
 * already initialised.
 */
package com.norlazo.online;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norlazo.online.baselib.config.AppContext;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationFromManifestRunsAppInit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
