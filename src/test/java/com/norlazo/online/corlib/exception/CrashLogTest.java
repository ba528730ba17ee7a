/*
 * Calls the installed default uncaught-exception handler with a made-up exception, then checks the
 * log it writes through the two local exception screens. The list must show a crash- entry first,
 * and clicking it opens the detail screen with the exception text. Because the handler ends the
 * process, a security manager blocks exit while it runs. The original default handler and security
 * manager are put back in finally so later tests run with the ones they had.
 */
package com.norlazo.online.corlib.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlazo.online.corlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs under Robolectric so the crash list and detail screens can be built as activities.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    /** The handler ends the process after writing the log; the test keeps the JVM alive. */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // Throwing here turns a System.exit call into a SecurityException in the calling
            // thread instead of stopping the JVM.
            throw new SecurityException("exit blocked in test");
        }

        /**
         * Left empty so this manager refuses nothing but exit; the inherited check would test each
         * permission against the access controller.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }

    @Test
    public void uncaughtExceptionIsWrittenListedAndShown() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The app must have installed CrashHandler's single instance as the default handler before
        // the test runs.
        assertSame(CrashHandler.getInstance(), handler);

        // Threads alive before the call are recorded so the ones the handler starts can be told
        // apart and joined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        // The blocked exit ends the handler's thread with a SecurityException; it is not a crash.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            // The handler is called directly on the test thread with a new exception rather than
            // by throwing one.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom from the crash test"));
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // New threads whose class name starts with CrashHandler's are its own nested or
                // anonymous thread classes; each gets up to 10 seconds to finish writing before
                // the list is read.
                if (!before.contains(t) && t.getClass().getName().startsWith(CrashHandler.class.getName())) {
                    t.join(10000);
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            System.setSecurityManager(old);
        }

        LocalExceptionListActivity list = Robolectric.buildActivity(LocalExceptionListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.list_local_exception);
        // Newest first: this test's crash leads the list.
        assertTrue(listView.getAdapter().getCount() >= 1);
        // getView with a null convert view inflates row 0 as the list itself would.
        View row = listView.getAdapter().getView(0, null, listView);
        String shown = ((TextView) row.findViewById(R.id.text_local_exception_name)).getText().toString();
        assertTrue(shown, shown.startsWith("crash-"));

        // The click goes through the ListView so its item listener starts the detail screen; that
        // started intent is then used to build the screen.
        listView.performItemClick(row, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(LocalExceptionDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        LocalExceptionDetailActivity detail = Robolectric.buildActivity(LocalExceptionDetailActivity.class, detailIntent).setup().get();
        // Idling the main looper lets work the detail screen posted run before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String log = ((TextView) detail.findViewById(R.id.system_hardware_info)).getText().toString();
        assertTrue(log, log.contains("IllegalStateException: boom from the crash test"));
        assertEquals("错误详情", ((TextView) detail.findViewById(R.id.common_title_tv)).getText().toString());
    }
}
