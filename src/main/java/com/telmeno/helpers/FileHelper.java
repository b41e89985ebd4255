/*
 * Static file-system utilities for copying, moving, renaming, deleting, listing, reading and
 * writing files and directories. An instance of the class also acts as a FilenameFilter that
 * matches a name suffix; getPathsByExtension and getFilesByExtension use it that way. rename and
 * move are not atomic: they copy the source through copyDirectory or copyFile, then remove it with
 * the recursive delete. Most methods let IOException propagate, but several list directories
 * without checking for the null that File.listFiles returns for non-directories.
 */
package com.telmeno.helpers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FileHelper implements FilenameFilter {
    /**
     * A suffix compared case-sensitively with endsWith; callers in this class pass "." +
     * extension.
     */
    private String extension;

    public FileHelper(String extension) {
        this.extension = extension;
    }

    /**
     * The source must be an existing readable directory, because listFiles returns null otherwise.
     * mkdir creates only the last level, so the target's parent must already exist.
     */
    public static void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        if (!targetLocation.exists()) {
            targetLocation.mkdir();
        }
        for (File file : sourceLocation.listFiles()) {
            File newTarget = new File(targetLocation, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file, newTarget);
            } else {
                copyFile(file, newTarget);
            }
        }
    }

    /**
     * A missing source does nothing at all. An existing target is truncated by FileOutputStream.
     */
    public static void copyFile(File sourceLocation, File targetLocation) throws IOException {
        if (sourceLocation.exists()) {
            if (!targetLocation.exists()) {
                targetLocation.createNewFile();
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(sourceLocation);
                out = new FileOutputStream(targetLocation);
                byte[] buf = new byte[1024];
                while (true) {
                    int length = in.read(buf);
                    if (length <= 0) {
                        break;
                    }
                    out.write(buf, 0, length);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Children are deleted depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. The result reflects only the top-level delete; failures on children are
     * ignored.
     */
    public static boolean delete(File target) throws IOException {
        if (target.isDirectory()) {
            File[] resource = target.listFiles();
            if (resource != null) {
                for (File file : resource) {
                    delete(file);
                }
            }
        }
        return target.delete();
    }

    public static void rmdir(String path) {
        rmdir(path, true);
    }

    public static void copyDirectory(String sourceLocation, String targetLocation) throws IOException {
        copyDirectory(new File(sourceLocation), new File(targetLocation));
    }

    public static void copyFile(String in, String out) throws Exception {
        copyFile(new File(in), new File(out));
    }

    public static boolean delete(String target) throws Exception {
        return delete(new File(target));
    }

    /**
     * Recursive calls use the one-argument form, so subdirectories are always removed. Only the
     * top directory can be kept, emptied, when deleteDirectoryPath is false. A path that is not a
     * directory is left untouched.
     */
    public static void rmdir(String path, boolean deleteDirectoryPath) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            for (File f : dir.listFiles()) {
                if (f.isDirectory()) {
                    rmdir(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
            if (deleteDirectoryPath) {
                dir.delete();
            }
        }
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(this.extension);
    }

    /**
     * Creates the missing parent folder first, so filepath must have a parent part. FileWriter
     * overwrites any existing content using the platform default charset.
     */
    public static void writeStringAsFile(String fileContents, String filepath) throws IOException {
        File file = new File(filepath);
        String folder = getFolderPath(filepath);
        if (!exist(folder)) {
            mkdir(folder);
        }
        FileWriter output = new FileWriter(file);
        output.write(fileContents);
        output.close();
    }

    /**
     * Renames by copying to a sibling with the new name and then deleting the original
     * recursively, not through File.renameTo.
     */
    public static void rename(String path, String newFileName) throws Exception {
        File file = new File(path);
        if (file.exists()) {
            String parent = file.getParent();
            if (file.isDirectory()) {
                copyDirectory(path, String.valueOf(parent) + File.separator + newFileName);
            } else {
                copyFile(path, String.valueOf(parent) + File.separator + newFileName);
            }
            delete(path);
        }
    }

    /**
     * Reads a text file. A positive size reads at most that many bytes from the start,
     * zero reads the whole file, a negative size keeps only the last bytes of the file.
     */
    public static String readTextFileForSize(File file, int numberOfBytes, String truncateMessage) throws IOException {
        InputStream fileIn = new FileInputStream(file);
        InputStream in = new BufferedInputStream(fileIn);
        try {
            long size = file.length();
            // This branch runs for a positive limit, or for zero when the file has a known
            // non-zero length. The limit is lowered to the file size when the file is smaller or
            // when no limit was given.
            if (numberOfBytes > 0 || (size > 0 && numberOfBytes == 0)) {
                if (size > 0 && (numberOfBytes == 0 || size < ((long) numberOfBytes))) {
                    numberOfBytes = (int) size;
                }
                // One extra byte detects whether more data exists. With size 10 and limit 4, the
                // 5-byte buffer fills, 5 > 4, so 4 bytes plus truncateMessage are returned. With
                // size 3 and limit 0, the limit becomes 3, 3 bytes are read, and all of them are
                // returned.
                byte[] head = new byte[(numberOfBytes + 1)];
                int nbBytesReadHead = in.read(head);
                if (nbBytesReadHead <= 0) {
                    return "";
                }
                if (nbBytesReadHead <= numberOfBytes) {
                    return new String(head, 0, nbBytesReadHead);
                }
                if (truncateMessage == null) {
                    return new String(head, 0, numberOfBytes);
                }
                return new String(head, 0, numberOfBytes) + truncateMessage;
            } else if (numberOfBytes >= 0) {
                ByteArrayOutputStream length = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int nbBytesRead;
                do {
                    nbBytesRead = in.read(buffer);
                    if (nbBytesRead > 0) {
                        length.write(buffer, 0, nbBytesRead);
                    }
                } while (nbBytesRead == 1024);
                return length.toString();
            } else {
                // Keeps the last N = -numberOfBytes bytes by alternating two N-byte buffers: each
                // full read becomes the tail. With N 4 and "abcdefghij", reads of "abcd" and
                // "efgh" fill whole buffers, then "ij" shifts the tail to "ghgh" and overwrites
                // its end, giving truncateMessage + "ghij".
                byte[] tail = null;
                boolean bufferReused = false;
                byte[] head2 = null;
                while (true) {
                    boolean truncate = true;
                    if (head2 != null) {
                        // Becomes true only from the third read on, meaning at least two full
                        // blocks were read and the file is longer than N.
                        bufferReused = true;
                    }
                    if (head2 == null) {
                        head2 = new byte[(-numberOfBytes)];
                    }
                    int nbBytesRead2 = in.read(head2);
                    if (nbBytesRead2 != head2.length) {
                        if (tail == null && nbBytesRead2 <= 0) {
                            return "";
                        }
                        if (tail == null) {
                            // The file is shorter than N, so all of it is returned without a
                            // message.
                            return new String(head2, 0, nbBytesRead2);
                        }
                        if (nbBytesRead2 > 0) {
                            System.arraycopy(tail, nbBytesRead2, tail, 0, tail.length - nbBytesRead2);
                            System.arraycopy(head2, 0, tail, tail.length - nbBytesRead2, nbBytesRead2);
                        } else {
                            // On end of file right after a full block, the message is added only
                            // if an earlier block was dropped. A file of exactly N bytes comes
                            // back bare, while a file of 2N bytes gets the message before its
                            // second block.
                            truncate = bufferReused;
                        }
                        if (truncateMessage != null && truncate) {
                            return truncateMessage + new String(tail);
                        }
                        return new String(tail);
                    }
                    // swap the two buffers so the last full block becomes the tail
                    byte[] swap = head2;
                    head2 = tail;
                    tail = swap;
                }
            }
        } finally {
            // Closing the buffered stream also closes fileIn, so the second close has no further
            // effect.
            in.close();
            fileIn.close();
        }
    }

    /**
     * Every line gets "\n", so "\r\n" endings become "\n", a trailing newline is added even if the
     * file lacked one, and an empty file gives "".
     */
    public static String readTextFileAsString(String path) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
        String myLine = in.readLine();
        StringBuilder stringBuilder = new StringBuilder();
        while (myLine != null) {
            stringBuilder.append(myLine);
            stringBuilder.append("\n");
            myLine = in.readLine();
        }
        in.close();
        return stringBuilder.toString();
    }

    /**
     * Line terminators are dropped and the lines are joined with nothing between them. A line that
     * is exactly one space is appended twice, so the lines "a", " ", "b" give "a  b".
     */
    public static String readFileAsString(String filePath) throws IOException {
        StringBuffer fileData = new StringBuffer();
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        while (true) {
            String readData = reader.readLine();
            if (readData == null) {
                reader.close();
                return fileData.toString();
            }
            if (readData.equalsIgnoreCase(" ")) {
                fileData.append(" ");
            } else if (readData.equalsIgnoreCase("\n")) {
                fileData.append("\n");
            }
            fileData.append(readData);
        }
    }

    /**
     * Unlike rename, the destination can be anywhere: a directory is copied into dest, a file is
     * copied to the dest path, and then the source is deleted recursively.
     */
    public static void move(String source, String dest) throws Exception {
        File dir = new File(source);
        if (dir.exists()) {
            File dir2 = new File(dest);
            if (dir.isDirectory() && !dir2.exists()) {
                dir2.mkdir();
            }
            if (dir.isDirectory()) {
                copyDirectory(dir, dir2);
            } else {
                copyFile(dir, dir2);
            }
            delete(dir);
        }
    }

    /**
     * mkdirs also creates missing parents; a failure is silent.
     */
    public static final void mkdir(String path) {
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
    }

    /**
     * Only the immediate subfolders of root are searched, not root itself or deeper levels. root
     * must exist, because getSubfolderPaths returns null otherwise.
     */
    public static ArrayList<String> getXMLPathsInSubFolders(String root) {
        ArrayList<String> xmlPaths = new ArrayList<>();
        Iterator<String> it = getSubfolderPaths(root).iterator();
        while (it.hasNext()) {
            xmlPaths.addAll(getPathsByExtension("xml", it.next()));
        }
        return xmlPaths;
    }

    /**
     * Returns null for a null or missing root, and an empty list when there are no subfolders. The
     * results are sorted by File ordering, and ".svn" folders in any letter case are skipped.
     */
    public static ArrayList<String> getSubfolderPaths(String root) {
        if (root == null) {
            return null;
        }
        ArrayList<String> subPaths = new ArrayList<>();
        File dir = new File(root);
        if (dir.exists()) {
            File[] list = dir.listFiles();
            if (list != null && list.length > 0) {
                Arrays.sort(list);
                for (File file : list) {
                    if (file.isDirectory() && !file.getName().equalsIgnoreCase(".svn")) {
                        subPaths.add(file.getAbsolutePath());
                    }
                }
            }
        } else {
            subPaths = null;
        }
        return subPaths;
    }

    /**
     * Only direct children of root are checked; a missing root gives an empty list because
     * listFiles returns null.
     */
    public static ArrayList<String> getPathsByExtension(String extension, String root) {
        ArrayList<String> xmlPaths = new ArrayList<>();
        File[] files = new File(root).listFiles(new FileHelper("." + extension));
        if (files != null) {
            for (File file : files) {
                xmlPaths.add(file.getAbsolutePath());
            }
        }
        return xmlPaths;
    }

    public static String getNameFromPath(String path) {
        if (path == null || path.contentEquals("")) {
            return null;
        }
        return new File(path).getName();
    }

    /**
     * getParentFile returns null for a path without a parent part, which makes this throw
     * NullPointerException.
     */
    public static String getFolderPath(String path) {
        return new File(path).getParentFile().getAbsolutePath();
    }

    /**
     * Lists both files and directories as absolute paths; root must be an existing directory.
     */
    public static ArrayList<String> getFilesName(String root) {
        if (root == null || root.contentEquals("")) {
            return null;
        }
        ArrayList<String> xmlPaths = new ArrayList<>();
        for (File f : new File(root).listFiles()) {
            xmlPaths.add(f.getAbsolutePath());
        }
        return xmlPaths;
    }

    /**
     * Matches on the base name before the last dot, as a substring of entry names in each
     * immediate subfolder, so "map.xml" also matches "sitemap.png". A name without a dot makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static ArrayList<String> getFilesByName(String name, String root) {
        if (name == null || name.contentEquals("")) {
            return null;
        }
        ArrayList<String> resFiles = new ArrayList<>();
        Iterator<String> it = getSubfolderPaths(root).iterator();
        while (it.hasNext()) {
            for (File f : new File(it.next()).listFiles()) {
                if (f.getName().contains(name.substring(0, name.lastIndexOf(".")))) {
                    resFiles.add(f.getAbsolutePath());
                }
            }
        }
        return resFiles;
    }

    /**
     * Returns null when root is not a readable directory.
     */
    public static File[] getFilesByExtension(String extension, String root) {
        return new File(root).listFiles(new FileHelper("." + extension));
    }

    /**
     * Walks depth-first and collects regular files only; directories themselves are not added, and
     * unreadable ones are skipped.
     */
    public static List<File> getFileRecursively(File dir) {
        List<File> filesRecursively = new ArrayList<>();
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    filesRecursively.addAll(getFileRecursively(file));
                } else if (file.isFile()) {
                    filesRecursively.add(file);
                }
            }
        }
        return filesRecursively;
    }

    public static String getFileExtension(String f) {
        // The codes 46, 47 and 92 are '.', '/' and '\\'. A dot counts only after the last
        // separator: "a/b.tar.gz" gives "gz", while "dir.v2/file" and "file." give "".
        int i = f.lastIndexOf(46);
        int p = Math.max(f.lastIndexOf(47), f.lastIndexOf(92));
        String ext = "";
        if (i > p) {
            ext = f.substring(i + 1);
        }
        return ext;
    }

    public static byte[] getDataFromFile(String xpath) {
        File _file = new File(xpath);
        if (!_file.exists()) {
            return null;
        }
        // The array is sized from the file length cast to int before reading.
        byte[] _data = new byte[((int) _file.length())];
        try {
            DataInputStream dis = new DataInputStream(new FileInputStream(_file));
            dis.readFully(_data);
            dis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The file is deleted even when reading failed; in that case the returned array may be
        // left partly or wholly zero-filled.
        _file.delete();
        return _data;
    }

    public static ArrayList<String> filterByName(String path, String regEx) {
        ArrayList<String> filePaths = new ArrayList<>();
        File dir = new File(path);
        if (dir.exists()) {
            for (File file : dir.listFiles()) {
                // String.matches requires the whole name to match regEx, and only direct children
                // are checked.
                if (file.getName().matches(regEx)) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }

    public static boolean exist(String path) {
        return new File(path).exists();
    }

    /**
     * Empty folders below dir are pruned, but dir itself is kept even if it ends up empty.
     */
    public static void deleteAllEmptyFoldersExceptRoot(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                deleteAllEmptyFolders(file);
            }
        }
    }

    /**
     * Works post-order: children are pruned first, then the directory is listed again to see
     * whether it became empty. Files are never deleted. With a/b/ empty and a/c.txt present, b is
     * removed and a is kept.
     */
    public static void deleteAllEmptyFolders(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            int len = files.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    deleteAllEmptyFolders(files[i]);
                }
                if (dir.listFiles().length != 0) {
                    return;
                }
            }
            dir.delete();
        }
    }

    /**
     * Creates the file if it is missing, appends d plus the platform line separator, and ignores
     * errors on close.
     */
    public static void append(String path, String d) throws IOException {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(path, true));
            bw.write(d);
            bw.newLine();
            bw.flush();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A missing file is created through writeStringAsFile, which also creates its parent folder.
     * An existing file gets dataToWrite appended with no line separator, unlike append.
     */
    public static void addStringToFile(String dataToWrite, String fullPathFileName) throws IOException {
        if (!exist(fullPathFileName)) {
            writeStringAsFile(dataToWrite, fullPathFileName);
            return;
        }
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(new File(fullPathFileName), true));
        outputStreamWriter.append(dataToWrite);
        outputStreamWriter.close();
    }
}
