/*
 * Exercises ManagerFolder on Robolectric's external storage, where every path lies under /Chrono.
 * The checks cover folder paths, timestamped file names, exists and delete results, and text
 * appended to a log. They also cover a JPEG written from a bitmap, clearing a folder, and which
 * folders hold a .nomedia file.
 */
package com.rennero.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ManagerFolderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Folders under /Chrono, new files, text, a JPEG, exists, delete and clear. */
    @Test
    public void foldersFilesTextAndImagesUnderChrono() throws Exception {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Chrono";
        String image = ManagerFolder.getMediaImage(context);
        assertEquals(root + "/Media/Image", image);
        // Asking for the video folder's path also leaves it created as a directory.
        assertTrue(new File(ManagerFolder.getMediaVideo(context)).isDirectory());

        File clip = ManagerFolder.createFileInDescribedFolder(context, "/Media/Video", "clip", ".mp4", true);
        // The name is the prefix, 8 digits, an underscore, 6 digits, then the extension.
        assertTrue(clip.getName().matches("clip\\d{8}_\\d{6}\\.mp4"));
        assertTrue(ManagerFolder.existFile(clip.getPath()));
        assertTrue(ManagerFolder.deletedFile(clip.getPath()));
        assertFalse(ManagerFolder.existFile(clip.getPath()));
        // Deleting a file that is already gone returns false.
        assertFalse(ManagerFolder.deletedFile(clip.getPath()));

        ManagerFolder.writeTextIntoTxtFile(context, "/Exception", "log.txt", "one");
        ManagerFolder.writeTextIntoTxtFile(context, "/Exception", "log.txt", "two");
        String sep = System.getProperty("line.separator");
        // Each write appends a line separator and then the text, so the file starts with a
        // separator: separator, "one", separator, "two".
        assertEquals(sep + "one" + sep + "two",
                new String(Files.readAllBytes(new File(root + "/Exception/log.txt").toPath()), "UTF-8"));

        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        File jpeg = ManagerFolder.createFileToBitMap(context, image, "shot", bitmap, false);
        // This call names the file "shot.jpg" in the given folder, with no digits added.
        assertEquals(new File(image, "shot.jpg"), jpeg);
        // Decodable, so real JPEG data was written.
        assertNotNull(BitmapFactory.decodeFile(jpeg.getPath()));

        ManagerFolder.clearDescribedFolder(context, image);
        // Clearing removes the contents but keeps the folder itself.
        assertEquals(0, new File(image).list().length);
    }

    @Test
    public void onlyTempFoldersHideFromTheGallery() {
        String video = ManagerFolder.getVideoPathTemp(context);
        // The temp video folder and its parent both get .nomedia.
        assertTrue(new File(video, ".nomedia").exists());
        assertTrue(new File(new File(video).getParent(), ".nomedia").exists());
        // The public image folder gets none.
        assertFalse(new File(ManagerFolder.getMediaImage(context), ".nomedia").exists());
    }
}
