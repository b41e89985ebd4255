/*
 * Copies bundled Android assets onto the file system, using an AssetManager taken from the
 * ContextWrapper given to the constructor. It also has static helpers that create directories,
 * copy plain files and delete a copied asset tree. copyAssetAllDirectories walks the asset tree
 * recursively and creates each target directory before descending, so the two-argument
 * copyAssetFile can write into it. copyAssetDirectory copies a single level through the
 * three-argument copyAssetFile. I/O errors are logged rather than thrown; only the two-argument
 * copy and forceAssetsOverwrite report the outcome as a boolean.
 */
package com.telmeno.helpers;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {
    /**
     * Built once when the class loads, from the external storage root plus a trailing "/", so
     * callers can append a file name directly.
     */
    public static final String SDCARD_PATH = (String.valueOf(Environment.getExternalStorageDirectory().toString()) + "/");
    /**
     * Stays null when the constructor got a null wrapper; every copy method checks it first and
     * does nothing in that case.
     */
    private AssetManager assets;

    /**
     * For example, inputFile "a.txt", fromDir "cfg" and toDir "/x/cfg" read asset "cfg/a.txt" and
     * write "/x/cfg/a.txt". An empty fromDir reads from the asset root. Failures are only logged,
     * so the caller cannot tell whether the copy happened.
     */
    public void copyAssetFile(String inputFile, String fromDir, String toDir) {
        if (this.assets == null) {
            return;
        }
        // the asset is read from fromDir, but written under its bare name in toDir
        String assetPath = fromDir.length() > 0 ? String.valueOf(fromDir) + "/" + inputFile : inputFile;
        // Data is copied in 2000-byte chunks. The loop ends when read returns -1 at the end of the
        // asset.
        byte[] buf = new byte[2000];
        InputStream in;
        try {
            in = this.assets.open(assetPath);
        } catch (IOException e) {
            Log.restricted(getClass().getName(), "ERROR in copyAssetFile(): " + e.toString());
            return;
        }
        OutputStream out;
        try {
            out = new FileOutputStream(String.valueOf(toDir) + "/" + inputFile);
        } catch (Exception e2) {
            Log.restricted(getClass().getName(), "ERROR in copyAssetFile(): " + e2.toString());
            try {
                in.close();
            } catch (IOException e3) {
            }
            return;
        }
        try {
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e4) {
            Log.restricted(getClass().getName(), "ERROR in copyAssetFile(): " + e4.toString());
            // Each stream is closed in its own try, so a failure closing the input cannot skip
            // closing the output.
            try { in.close(); } catch (IOException e5) { }
            try { out.close(); } catch (IOException e6) { }
        }
    }

    /**
     * The asset path is used unchanged both as the source and as the name under toDir. So
     * "cfg/a.txt" is written to toDir + "/cfg/a.txt", and the "cfg" subdirectory must already
     * exist. The method returns true only after the whole copy has been written and both streams
     * are closed.
     */
    public boolean copyAssetFile(String inputFile, String toDir) {
        if (this.assets == null) {
            return false;
        }
        byte[] buf = new byte[2000];
        InputStream in;
        try {
            in = this.assets.open(inputFile);
        } catch (IOException e4) {
            Log.restricted(getClass().getName(), "ERROR in copyAssetFile(): " + e4.toString());
            return false;
        }
        OutputStream out;
        try {
            out = new FileOutputStream(String.valueOf(toDir) + "/" + inputFile);
        } catch (Exception e2) {
            Log.restricted(getClass().getName(), "ERROR in copyAssetFile(): " + e2.toString());
            try {
                in.close();
            } catch (IOException e3) {
            }
            return false;
        }
        try {
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            Log.alwaysError(getClass().getName(), "ERROR in copyAssetFile(): " + e.toString());
            try { in.close(); } catch (IOException e5) { }
            try { out.close(); } catch (IOException e6) { }
            return false;
        }
    }

    /**
     * Only checks whether the marker asset can be opened and never reads its content: true if it
     * exists, false if opening throws.
     */
    public boolean forceAssetsOverwrite() {
        InputStream in;
        try {
            in = this.assets.open("force_asset_overwrite.json");
        } catch (IOException e) {
            Log.alwaysError(getClass().getName(), "ERROR in forceAssetsOverwrite(): " + e.toString());
            return false;
        }
        try {
            in.close();
        } catch (IOException e2) {
            Log.alwaysError(getClass().getName(), "ERROR in forceAssetsOverwrite(): " + e2.toString());
        }
        return true;
    }

    /**
     * Works on one level only: it creates to/directory, then copies each name that
     * AssetManager.list returns directly under directory. Entries already present on disk are
     * skipped unless overwrite is true.
     */
    public void copyAssetDirectory(String directory, String to, boolean overwrite) {
        if (this.assets == null) {
            return;
        }
        String dir = String.valueOf(to) + "/" + directory;
        createDirectory(dir);
        try {
            String[] fileList = this.assets.list(directory);
            for (int i = 0; i < fileList.length; i++) {
                if (!new File(dir, fileList[i]).exists() || overwrite) {
                    copyAssetFile(fileList[i], directory, dir);
                }
            }
        } catch (IOException e) {
            Log.alwaysError(getClass().getName(), "ERROR in copyAssetDirectory : " + e.toString());
        }
    }

    /**
     * AssetManager.list returns an empty array for a file, which is how this recursion tells a
     * file from a folder. For example, ("", "/d", false, 0) lists the root and finds "cfg",
     * recurses on "cfg" at level 1, finds "a.txt", and recurses on "cfg/a.txt". That path lists as
     * empty, so it is copied to "/d/cfg/a.txt". At level 0 the child path leaves out directory,
     * which matches a walk that starts at the asset root.
     */
    public void copyAssetAllDirectories(String directory, String to, boolean overwrite, int level) {
        if (this.assets == null) {
            return;
        }
        try {
            String[] fileList = this.assets.list(directory);
            if (fileList.length == 0) {
                if (!new File(to, directory).exists() || overwrite) {
                    Log.alwaysWarn(getClass().getName(), "copyAssetFile : " + directory);
                    // The two-argument copy keeps the relative path, so the parent directory made
                    // on the previous level is where the file lands.
                    copyAssetFile(directory, to);
                    return;
                }
            } else {
                // Created before recursing, because the file copies below need their parent
                // directory to exist.
                createDirectory(String.valueOf(to) + "/" + directory);
                for (int i = 0; i < fileList.length; i++) {
                    // Entries named webkit, images or sounds, and any name containing ".jar", are
                    // not copied at all, together with everything under them.
                    if (!fileList[i].equals("webkit") && !fileList[i].equals("images") && !fileList[i].equals("sounds") && !fileList[i].contains(".jar")) {
                        Log.alwaysWarn(getClass().getName(), "copyAssetDirectory : " + directory + "/" + fileList[i]);
                        copyAssetAllDirectories(level > 0 ? String.valueOf(directory) + "/" + fileList[i] : fileList[i], to, overwrite, level + 1);
                    }
                }
            }
        } catch (IOException e) {
            Log.alwaysError(getClass().getName(), "ERROR in copyAssetDirectory : " + e.toString());
        }
    }

    /**
     * Deletes only the direct children of fullDirectoryPathFile, then that directory, then
     * packageFile. A child that is a non-empty directory fails to delete and is logged, and then
     * the directory delete fails too. A null packageFile throws NullPointerException, which is
     * caught and logged by the handler below.
     */
    public static void deleteAllAssetsFromSDCard(File packageFile, File fullDirectoryPathFile) {
        try {
            if (fullDirectoryPathFile != null && fullDirectoryPathFile.exists()) {
                if (fullDirectoryPathFile.isDirectory()) {
                    for (String fileName : fullDirectoryPathFile.list()) {
                        if (!new File(String.valueOf(fullDirectoryPathFile.getCanonicalPath()) + "/" + fileName).delete()) {
                            Log.restricted(AssetCopier.class.getName(), "Error deleting file in " + fullDirectoryPathFile.getCanonicalPath());
                        }
                    }
                }
                if (!fullDirectoryPathFile.delete()) {
                    Log.restricted(AssetCopier.class.getName(), "Error deleting " + fullDirectoryPathFile.getCanonicalPath());
                }
            }
            if (!packageFile.delete()) {
                Log.restricted(AssetCopier.class.getName(), "Error deleting " + packageFile.getCanonicalPath() + " (directory is probably not empty)");
            }
        } catch (Exception e) {
            Log.restricted(AssetCopier.class.getName(), "Error managing data: " + e.getMessage());
        }
    }

    /**
     * mkdirs also creates missing parents. Its false result on failure is ignored; only thrown
     * exceptions such as SecurityException are logged.
     */
    public static void createDirectory(String DirectoryPath) {
        Log.restricted("com.telmeno.helpers.AssetCopier", "creating directory : " + DirectoryPath);
        try {
            new File(DirectoryPath).mkdirs();
        } catch (Exception e) {
            Log.alwaysError("com.telmeno.helpers.AssetCopier", "ERROR : " + e.toString() + "\n");
        }
    }

    /**
     * Uses the same chunked loop as the asset copies, but between file-system paths; an existing
     * target is truncated and overwritten.
     */
    public static void copyFile(String fromFileName, String toFileName) {
        byte[] buf = new byte[2000];
        InputStream in;
        try {
            in = new FileInputStream(fromFileName);
        } catch (IOException e4) {
            Log.alwaysError("com.telmeno.helpers.AssetCopier", "ERROR in copyFile: " + e4.toString());
            return;
        }
        OutputStream out;
        try {
            out = new FileOutputStream(toFileName);
        } catch (Exception e2) {
            Log.alwaysError("com.telmeno.helpers.AssetCopier", "ERROR in copyFile: " + e2.toString());
            try {
                in.close();
            } catch (IOException e3) {
            }
            return;
        }
        try {
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            Log.alwaysError("com.telmeno.helpers.AssetCopier", "ERROR in copyFile: " + e.toString());
            try { in.close(); } catch (IOException e5) { }
            try { out.close(); } catch (IOException e6) { }
        }
    }

    /**
     * A null wrapper is logged and leaves assets null, which turns the instance copy methods into
     * no-ops.
     */
    public AssetCopier(ContextWrapper wrapper) {
        AssetManager assetManager = null;
        if (wrapper == null) {
            Log.alwaysError(getClass().getName(), "null reference in AssetCopier constructor");
        } else {
            assetManager = wrapper.getAssets();
        }
        this.assets = assetManager;
    }
}
