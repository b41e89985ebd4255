/*
 * HTTP transfer and zip-archive operations: downloading to a file (also a variant taking an access
 * token), uploading a file, GET and POST returning text, zipping and unzipping folders, and
 * zipping a set of files and uploading them in one call. File transfers return an int, text calls
 * return a String, and archive calls return a boolean. The CppProxy subclass forwards each
 * operation to a native implementation through a handle released once by destroy() or
 * finalization.
 */
package com.telmeno.naosdk.api;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * HTTP请求与文件压缩操作接口
 */
public abstract class IHttpHelper {
    
    public abstract int getFile(String _url, String _absolutePathFileName);
    
    public abstract int getFileIfModified(String _url,
        String _absolutePathFileName,
        String _accessToken);    
    public abstract int sendFile(String _url, String _absolutePathFileName);
    
    public abstract String getText(String _url);
    
    /**
     * Parameters arrive as a HashMap, so the caller does not control their iteration order; the
     * proxy passes the same map instance on.
     */
    public abstract String postText(String _url, HashMap<String,String> _params);    
    public abstract boolean zipFolder(String _folderPath, String _zipFileName);
    
    public abstract boolean unzipFolder(String _zipFileName, String _destFolderPath);
    
    /**
     * Takes the files to archive, the zip name, the upload URL, a token and an exclusion list. The
     * single boolean covers the combined zip-and-upload outcome, so it alone does not show which
     * step failed.
     */
    public abstract boolean zipAndUploadFiles(java.util.ArrayList<String> _fileNames, String _zipFilename, String _url, String _token, java.util.ArrayList<String> _excludedContent);

    /*package*/ static final class CppProxy extends IHttpHelper {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle raises RuntimeException, so a live proxy always wraps a nonzero native
         * reference.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        public int getFile(String _url, String _absolutePathFileName)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The int from native code is returned unchanged; this layer gives no meaning to
            // particular values.
            return native_getFile(this.nativeRef, _url, _absolutePathFileName);
        }
        private native int native_getFile(long _nativeRef, String _url, String _absolutePathFileName);

        public int getFileIfModified(String _url, String _absolutePathFileName, String _accessToken)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getFileIfModified(this.nativeRef, _url, _absolutePathFileName, _accessToken);
        }
        private native int native_getFileIfModified(long _nativeRef, String _url, String _absolutePathFileName, String _accessToken);

        public int sendFile(String _url, String _absolutePathFileName)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_sendFile(this.nativeRef, _url, _absolutePathFileName);
        }
        private native int native_sendFile(long _nativeRef, String _url, String _absolutePathFileName);

        public String getText(String _url)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getText(this.nativeRef, _url);
        }
        private native String native_getText(long _nativeRef, String _url);

        /**
         * The map reference itself reaches native code, so it sees the same HashMap instance the
         * caller holds.
         */
        public String postText(String _url, HashMap<String,String> _params)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_postText(this.nativeRef, _url, _params);
        }
        private native String native_postText(long _nativeRef, String _url, HashMap<String,String> _params);

        public boolean zipFolder(String _folderPath, String _zipFileName)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_zipFolder(this.nativeRef, _folderPath, _zipFileName);
        }
        private native boolean native_zipFolder(long _nativeRef, String _folderPath, String _zipFileName);

        public boolean unzipFolder(String _zipFileName, String _destFolderPath)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unzipFolder(this.nativeRef, _zipFileName, _destFolderPath);
        }
        private native boolean native_unzipFolder(long _nativeRef, String _zipFileName, String _destFolderPath);

        public boolean zipAndUploadFiles(java.util.ArrayList<String> _fileNames, String _zipFilename, String _url, String _token, java.util.ArrayList<String> _excludedContent)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_zipAndUploadFiles(this.nativeRef, _fileNames, _zipFilename, _url, _token, _excludedContent);
        }
        private native boolean native_zipAndUploadFiles(long _nativeRef, java.util.ArrayList<String> _fileNames, String _zipFilename, String _url, String _token, java.util.ArrayList<String> _excludedContent);
    }
}
