/*
 * Builds zip archives from files and directory trees, and extracts archives into a directory.
 * addToZip and addDirectoryToZip recurse into each other, joining entry names with slashes and
 * copying files in 1024-byte chunks. unzip walks the entries in order, checks that each one
 * resolves inside the target, creates folders as needed, and returns false after logging an
 * IOException.
 */
package app;

import com.telmeno.helpers.FileHelper;
import com.telmeno.helpers.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtils {
    public static void addToZip(String path, String srcFile, ZipOutputStream zip)
            throws IOException {
        File folder = new File(srcFile);
        if (folder.isDirectory()) {
            addDirectoryToZip(path, srcFile, zip);
        } else {
            // Files with a zip extension, in any letter case, are left out of the archive.
            if (FileHelper.getFileExtension(folder.getName()).equalsIgnoreCase("zip")) {
                return;
            }
            byte[] buf = new byte[1024];
            int len;
            try (FileInputStream in = new FileInputStream(srcFile)) {
                // The entry is left open; the next putNextEntry or closing the stream closes it.
                zip.putNextEntry(new ZipEntry(path));
                while ((len = in.read(buf)) > 0) {
                    zip.write(buf, 0, len);
                }
            }
        }
    }

    public static void addDirectoryToZip(String path, String srcFolder, ZipOutputStream zip)
            throws IOException {
        File folder = new File(srcFolder);
        // An empty directory adds no entry. With an empty path, names start at the top level,
        // while path a and file b.txt give a/b.txt.
        for (String fileName : folder.list()) {
            if (path.equals("")) {
                addToZip(fileName, srcFolder + "/" + fileName, zip);
            } else {
                addToZip(path + "/" + fileName, srcFolder + "/" + fileName, zip);
            }
        }
    }

    public static boolean unzip(String zipFilePath, String unzipFilePath) {
        File destDir = new File(unzipFilePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath))) {

            byte[] buffer = new byte[1024];
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                File newFile = new File(destDir, zipEntry.getName());
                // Canonical paths resolve .. and symlinks. Under /data/out, the entry ../x becomes
                // /data/x and is rejected, and the appended separator keeps a sibling such as
                // /data/outside from matching.
                String destDirPath = destDir.getCanonicalPath();
                String destFilePath = newFile.getCanonicalPath();

                // reject entries that would be written outside the target directory
                if (!destFilePath.startsWith(destDirPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
                }
                if (!zipEntry.isDirectory()) {
                    File parent = newFile.getParentFile();
                    // Parents are created here because a file entry may come before its directory
                    // entry, or without one.
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create directory " + parent);
                    }

                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        int len;
                        // read returns only the current entry's data and stops at that entry's
                        // end.
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } else {
                    if (!newFile.isDirectory() && !newFile.mkdirs()) {
                        throw new IOException("Failed to create directory " + newFile);
                    }
                }
                zipInputStream.closeEntry();
                zipEntry = zipInputStream.getNextEntry();
            }

        } catch (IOException e) {
            // A rejected entry also ends up here, so files extracted before the failure stay on
            // disk.
            Log.alwaysWarn("ZipHelper", "unzip >> error: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
