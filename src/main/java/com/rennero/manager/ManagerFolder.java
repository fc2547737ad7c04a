/*
 * Builds folder paths under an app root on external storage, creating missing folders, and
 * creates, appends to, deletes and checks files there. Path fields concatenate into subpaths such
 * as "/Media/Image", which getFolder resolves under rootFolder level by level. The folder getters
 * and both file creators go through getFolder, so each call also ensures its folder exists. Most
 * methods catch errors and return or log a fallback, but createFileInDescribedFolder throws
 * IOException instead.
 */
package com.rennero.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ManagerFolder {

    //los slash son necesarios para diferenciar una carpeta de otra;

    public static String folderRoot = "/Chrono";

    /**
     * Besides being a subpath, its text is searched for in getFolder to choose which new folders
     * get a .nomedia file.
     */
    public static String folderTemp = "/Temp";

    public static String folderMedia = "/Media";

    public static String folderImage = "/Image";

    public static String folderVideo = "/Video";
    public static String folderException = "/Exception";

    public static CharSequence prefix_content = "content://";
    public static CharSequence prefix_file = "file://";

    public static String getMediaImage(Context context) {
        String folder = "";
        try {
            folder = getFolder(context, folderMedia + folderImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folder;
    }

    public static String getMediaVideo(Context context) {
        String folder = "";
        try {
            folder = getFolder(context, folderMedia+folderVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folder;
    }

    public static String getVideoPathTemp(Context context) {
        String folder = "";
        try {
            folder = getFolder(context, folderTemp + folderVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folder;
    }


    public static String getFolder(Context context, String folder) {

        String nameAlbum;
        try {
            // Stripping the root prefix lets callers pass either "/Media/Image" or the full path,
            // since both split into ["", "Media", "Image"].
            String[] subFolder = folder.replace(rootFolder(), "").split("/");

            nameAlbum = rootFolder();
            // se inicia en 1 porque el primer elemento queda vacío por el slash inicial;
            for (int i = 1; i < subFolder.length; i++) {
                nameAlbum = nameAlbum + "/" + subFolder[i];
                File albumF = new File(nameAlbum);
                if (!albumF.exists()) {
                    albumF.mkdir();
                    // las carpetas temporales no se muestran en la galería
                    if (nameAlbum.contains(folderTemp)) {
                        // Because the whole accumulated path is tested, both root/Temp and
                        // root/Temp/Video get a .nomedia file, but only when the folder is newly
                        // created here.
                        File noMedia = new File(albumF, ".nomedia");
                        if (!noMedia.exists()) {
                            noMedia.createNewFile();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On failure the root is returned instead of the subfolder, so callers then write
            // directly into the root.
            nameAlbum = rootFolder();
        }
        return nameAlbum;
    }

    /**
     * Returns false if the file is missing, cannot be deleted or an exception is caught; a
     * directory is removed only when empty.
     */
    public static boolean deletedFile(String nameFile) {
        boolean deleted = false;
        try {
            File file = new File(nameFile);
            deleted = file.delete();
        } catch (Exception e) {
        }
        return deleted;
    }

    /**
     * The timestamp has one-second resolution, so two calls with the same name in the same second
     * collide: the existing file is deleted and a new empty one returned. An IOException from
     * createNewFile reaches the caller.
     */
    public static File createFileInDescribedFolder(Context context, String folder, String name, String suffix,
            boolean addTimeStamp) throws IOException {
        String timeStamp;
        if (addTimeStamp) {
            timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        } else {
            timeStamp = "";
        }
        String fileName = name + timeStamp + suffix;
        String nameAlbum = getFolder(context, folder);
        File albumF = new File(nameAlbum);
        File file = new File(albumF, fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * Creates the folder and file if needed and appends body in append mode after the line
     * separator, so each call adds one line and the file begins with an empty line; IOExceptions
     * are only logged.
     */
    public static void writeTextIntoTxtFile(Context context, String folder, String fileName, String body) {
        try {
            File myFile = new File(getFolder(context, folder), fileName);
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            FileWriter writer = new FileWriter(myFile, true);
            try {
                writer.append(System.getProperty("line.separator") + body);
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.i("txt", e.getMessage());
        }
    }

    public static boolean existFile(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * nameFolder is a full path, not a getFolder subpath; only direct children are deleted, and
     * non-empty subfolders stay.
     */
    public static void clearDescribedFolder(Context context, String nameFolder) {
        File dir = new File(nameFolder);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * The bitmap is compressed to JPEG at quality 100 in memory and written in one call to a new
     * .jpg file; on IOException null is returned.
     */
    public static File createFileToBitMap(Context context, String path, String nameFile, Bitmap sendBitmap,
            boolean timeStamp) {
        File file;
        try {
            file = createFileInDescribedFolder(context, path, nameFile, ".jpg", timeStamp);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            sendBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bitmapdata);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * Falls back to the bare external storage path if creating "/Chrono" under it throws.
     */
    public static String rootFolder() {
        String nameAlbum;
        try {
            nameAlbum = Environment.getExternalStorageDirectory().getAbsolutePath() + folderRoot;
            File albumF = new File(nameAlbum);
            if (!albumF.exists()) {
                albumF.mkdir();
            }
        } catch (Exception e) {
            nameAlbum = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return nameAlbum;
    }



}
