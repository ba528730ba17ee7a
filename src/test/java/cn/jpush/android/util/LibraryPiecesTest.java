/*
 * Exercises three library helpers in one test under Robolectric, each with a known answer: the
 * distance along the equator for one degree of longitude, a list written to a file and read back
 * equal, and a blur call that hands back the very same Bitmap object it was given.
 */
package cn.jpush.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.data.mylibrary.StackNative;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void distanceObjectFilesAndBlurWithoutNativeLibrary() throws Exception {
        // One degree of longitude along the equator.
        assertEquals(111319.4908, DistanceUtils.distance(0, 0, 1, 0), 0.0001);

        // The cache subdirectory is not created first, so the write has to succeed with a missing
        // parent directory.
        File file = new File(folder.getRoot(), "cache/objects.bin");
        ArrayList<String> saved = new ArrayList<>(Arrays.asList("a", "b"));
        assertEquals(true, ObjectFileUtils.writeToFile(file, saved));
        assertEquals(saved, ObjectFileUtils.readFromFile(file));

        Bitmap input = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
        assertSame(input, StackNative.blurScaled(input));
    }
}
