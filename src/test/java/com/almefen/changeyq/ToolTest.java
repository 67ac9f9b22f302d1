/*
 * Robolectric tests for the Tool helpers that the library rows use: mm:ss formatting of a length
 * in milliseconds, listing the ChangeV folder on external storage, and deleting a file there by
 * its bare name. The listing test gives its files staged modification times so the order can be
 * checked, and it adds a subfolder to check that only files are listed.
 */
package com.almefen.changeyq;

import android.os.Environment;

import com.almefen.changeyq.ad.util.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the library's rows rest on: mm:ss, the ChangeV listing and deleting by name. */
@RunWith(RobolectricTestRunner.class)
public class ToolTest {

    @Test
    public void timeIsMinutesAndSeconds() {
        // Only whole seconds count: 999 ms truncates to 00:00. Minutes are not folded into hours,
        // so 3,661,000 ms (61 min 1 s) reads 61:01.
        assertEquals("00:00", Tool.getTime(999));
        assertEquals("01:05", Tool.getTime(65000));
        assertEquals("61:01", Tool.getTime(3661000));
    }

    @Test
    public void listingIsOldestFirstAndDeleteRemovesByName() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "ChangeV");
        // A folder that does not exist yet gives an empty list and no exception. The folder is
        // created only after this check.
        assertTrue(Tool.getAllFiles(dir.getAbsolutePath()).isEmpty());
        dir.mkdirs();
        String[] names = {"b.wav", "a.wav", "c.mp3"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            assertTrue(file.createNewFile());
            // Times of 1, 2 and 3 million ms follow the array order. The expected order b, a, c is
            // therefore by age and not by name.
            file.setLastModified(1_000_000L * (i + 1));
        }
        new File(dir, "sub").mkdir();
        // The trailing separator must give the same listing as the plain path used at the end of
        // the test.
        List<File> files = Tool.getAllFiles(dir.getAbsolutePath() + "/");
        assertEquals(3, files.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], files.get(i).getName());
        }
        // deleteFiles takes only the file name and finds the file inside the ChangeV folder.
        assertTrue(Tool.deleteFiles("a.wav"));
        assertFalse(new File(dir, "a.wav").exists());
        assertEquals(2, Tool.getAllFiles(dir.getAbsolutePath()).size());
    }
}
