/*
 * Builds Typeface objects through the hidden android.graphics.FontFamily class, reached by
 * reflection. initReflection looks up the class, its constructor, addFontWeightStyle and
 * Typeface.createFromFamiliesWithDefault once and caches them in static fields, which the three
 * small wrappers use. Resource fonts are copied one at a time into temporary files, and their
 * paths are added to a new family that then becomes a Typeface. A font from a content provider is
 * opened as a file descriptor and loaded from its real path when that path is readable, or
 * streamed otherwise.
 */
package o;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class FontTypefaceCompat extends BaseTypefaceFactory {

    /**
     * Guards the one-time lookup; only initReflection sets the static fields below.
     */
    private static boolean initialized = false;
    private static Constructor<?> newFamilyConstructor;
    private static Method addFontWeightStyleMethod;
    private static Class<?> fontFamilyClass;
    private static Method createFromFamiliesWithDefaultMethod;

    private static void initReflection() {
        if (FontTypefaceCompat.initialized) {
            return;
        }
        // The flag is set before the lookup, so a failed lookup is not retried and leaves all four
        // handles null.
        FontTypefaceCompat.initialized = true;
        Class<?> fontFamilyClass = null;
        Constructor<?> newFamilyConstructor = null;
        Method addFontMethod = null;
        Method createFromFamiliesWithDefaultMethod = null;
        try {
            fontFamilyClass = Class.forName("android.graphics.FontFamily");
            newFamilyConstructor = fontFamilyClass.getConstructor();
            addFontMethod = fontFamilyClass.getMethod("addFontWeightStyle", String.class, Integer.TYPE, Boolean.TYPE);
            // The method is found by its parameter type, a FontFamily array, so a one-element
            // array is created only to obtain its class.
            createFromFamiliesWithDefaultMethod =
                Typeface.class.getMethod("createFromFamiliesWithDefault",
                    Array.newInstance(fontFamilyClass, 1).getClass());
        } catch (ClassNotFoundException | NoSuchMethodException exception) {
            ReflectiveOperationException ex = (ReflectiveOperationException) exception;
            Log.e("TypefaceCompatApi21Impl", ex.getClass().getName(), (Throwable) ex);
            fontFamilyClass = null;
            createFromFamiliesWithDefaultMethod = null;
            newFamilyConstructor = null;
            addFontMethod = null;
        }
        FontTypefaceCompat.newFamilyConstructor = newFamilyConstructor;
        FontTypefaceCompat.fontFamilyClass = fontFamilyClass;
        FontTypefaceCompat.addFontWeightStyleMethod = addFontMethod;
        FontTypefaceCompat.createFromFamiliesWithDefaultMethod = createFromFamiliesWithDefaultMethod;
    }

    private File getFilePathFromDescriptor(final ParcelFileDescriptor pfd) {
        try {
            // The link under /proc/self/fd for this descriptor names the file it refers to. Only a
            // regular file is returned, so pipes, sockets and any ErrnoException give null.
            final String status = Os.readlink("/proc/self/fd/" + pfd.getFd());
            if (OsConstants.S_ISREG(Os.stat(status).st_mode)) {
                return new File(status);
            }
            return null;
        } catch (ErrnoException ex) {
            return null;
        }
    }

    private static Object newFontFamily() {
        initReflection();
        try {
            return FontTypefaceCompat.newFamilyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static Typeface createTypefaceFromFamilies(final Object fontFamily) {
        initReflection();
        try {
            // The platform method takes an array of families, so the single family is wrapped in a
            // one-element array. invoke receives null as its receiver because the method is
            // static.
            final Object fontFamilyArray = Array.newInstance(FontTypefaceCompat.fontFamilyClass, 1);
            Array.set(fontFamilyArray, 0, fontFamily);
            return (Typeface) FontTypefaceCompat.createFromFamiliesWithDefaultMethod.invoke(null, fontFamilyArray);
        } catch (IllegalAccessException | InvocationTargetException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static boolean addFontWeightStyle(final Object fontFamily, final String path, final int weight,
        final boolean italic) {
        initReflection();
        try {
            // The cast unboxes the Boolean returned by the reflective call. Reflection failures
            // are rethrown unchecked, and createFromResourcesFontFile catches them.
            return (boolean) FontTypefaceCompat.addFontWeightStyleMethod
                .invoke(fontFamily, new Object[] {path, Integer.valueOf(weight), Boolean.valueOf(italic)});
        } catch (IllegalAccessException | InvocationTargetException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public Typeface createFromFontInfo(final Context context, final CancellationSignal cancellationSignal,
        final FontFetcher.FetchedFont[] array, final int n) {
        if (array.length <= 0) {
            return null;
        }
        // findBestFont, which is inherited, picks one entry of the non-empty array using n.
        final FontFetcher.FetchedFont matchFontFileWS = this.findBestFont(array, n);
        final ContentResolver contentResolver = context.getContentResolver();
        // Try-with-resources closes the descriptor on every path. A FileNotFoundException for an
        // unknown URI is an IOException and yields null.
        try (ParcelFileDescriptor openFileDescriptor =
                 contentResolver.openFileDescriptor(matchFontFileWS.getUri(), "r", cancellationSignal)) {
            if (openFileDescriptor == null) {
                return null;
            }
            final File filePathFromDescriptor = this.getFilePathFromDescriptor(openFileDescriptor);
            // Loading by path lets the platform read the file directly. When no readable path is
            // found, the descriptor's bytes go to the inherited stream loader instead.
            if (filePathFromDescriptor != null && filePathFromDescriptor.canRead()) {
                return Typeface.createFromFile(filePathFromDescriptor);
            }
            try (InputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor())) {
                return super.createFromInputStream(context, fileInputStream);
            }
        } catch (IOException ex) {
            return null;
        }
    }

    @Override
    public Typeface createFromResourcesFontFile(final Context context, final FontResourceParser.FamilyEntry familyEntry,
        final Resources resources, final int n) {
        final Object fontFamily = newFontFamily();
        final FontResourceParser.FileEntry[] files =
            familyEntry.getFileEntries();
        final int length = files.length;
        int i = 0;
        while (i < length) {
            final FontResourceParser.FileEntry fontFileResourceEntry = files[i];
            // Each entry gets its own temporary file, which the finally block deletes once that
            // entry is done, whether it was added or failed.
            final File tempFile = FontFileUtils.getTempFile(context);
            if (tempFile == null) {
                return null;
            }
            try {
                if (!FontFileUtils.copyResourceToFile(tempFile, resources,
                    fontFileResourceEntry.getResourceId())) {
                    return null;
                }
                if (!addFontWeightStyle(fontFamily, tempFile.getPath(),
                    fontFileResourceEntry.getWeight(),
                    fontFileResourceEntry.isItalic())) {
                    return null;
                }
                // The index advances only after the entry has been copied and accepted. Every
                // failure returns null at once, so a family is never built from a partial set of
                // files.
                ++i;
            } catch (RuntimeException ex) {
                return null;
            } finally {
                tempFile.delete();
            }
        }
        return createTypefaceFromFamilies(fontFamily);
    }
}
