/*
 * Registers groups of circular GPS geofences (GeofenceOS) under a provider name. The CppProxy
 * subclass passes the list and group name straight to a native implementation identified by a
 * handle, which is released once through destroy() or finalization.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IGPSGeofencingManager {
    /**
     * Plain string identifiers for geofence groups. The provider names suit the groupProvider
     * argument of registerGPSGeofences, which the proxy forwards without checking against these
     * values.
     */
    public static final String GEOFENCES_PROVIDER = "geofences_provider";
    public static final String PDB_PROVIDER = "pdb_provider";
    public static final String PDBS_METACIRCLE_ID = "pdbs_metacircle";
    public static final String SITES_METACIRCLE_ID = "sites_metacircle";

    /**
     * 注册一组GPS地理围栏
     */
    public abstract void registerGPSGeofences(
            java.util.ArrayList<com.telmeno.naosdk.api.GeofenceOS> geofences,
            String groupProvider);

    /*package*/ static final class CppProxy extends IGPSGeofencingManager {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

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

        @Override
        public void registerGPSGeofences(
                java.util.ArrayList<com.telmeno.naosdk.api.GeofenceOS> geofences,
                String groupProvider)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The list reference goes directly to native code; nothing on the Java side copies it
            // or checks it for null or emptiness first.
            native_registerGPSGeofences(this.nativeRef, geofences, groupProvider);
        }
        private native void native_registerGPSGeofences(
                long _nativeRef,
                java.util.ArrayList<com.telmeno.naosdk.api.GeofenceOS> geofences,
                String groupProvider);
    }
}
