/*
 * Base class for a location service provider. The constructor starts the background service
 * through NaoServiceManager, builds a main-thread Handler and a sensor listener, and finally asks
 * the subclass for its client through createInternalClient. start() moves bundled configuration
 * assets from the service root directory into the per-key app directory. It then either runs an
 * EmulatorSession, when the API key equals "emulator" ignoring case, or calls the subclass onStart
 * and reapplies the stored power mode. stop() makes the same choice, and the synchronizeData
 * overloads and setExternalLocation forward to the running service's manager.
 */
package com.telmeno.naosdk.api;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.os.Handler;

import com.telmeno.helpers.AssetCopier;
import com.telmeno.helpers.LocalPathHelper;
import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOErrorListener;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.api.external.NAOSyncListener;
import com.telmeno.naosdk.api.external.TPOWERMODE;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.io.File;
import java.util.ArrayList;

import internal.SyncListenerBridge;
import internal.ProviderConstants;
import internal.EmulatorSession;
import o.HandlerSensorListener;

public abstract class INAOServiceProvider<ExternalListener extends NAOErrorListener, InternalServiceClient> {
    public final String myApiKey;
    public final ExternalListener myExternalListener;
    private Location cachedLocation;
    public final Handler mainHandler;
    public final ContextWrapper myContext;
    public final HandlerSensorListener myISensorRequestListener;
    private EmulatorSession emulatorSession;
    protected final LocalPathHelper mPathHelper;
    /**
     * Starts at HIGH and can be changed before start(); start() passes it back through
     * setPowerMode after onStart, so a mode chosen early still reaches the subclass once it is
     * running.
     */
    public TPOWERMODE powerMode = TPOWERMODE.HIGH;
    /**
     * Holds whatever createInternalClient returned when the constructor ran.
     */
    public Object internalClient;

    public INAOServiceProvider(Context context, Class<?> serviceClass, String apiKey, ExternalListener externalErrorListener, NAOSensorsListener naoSensorsListener) {
        this.myApiKey = apiKey;
        this.myExternalListener = externalErrorListener;
        this.myContext = new ContextWrapper(context);
        // Bound to the application's main looper, so anything posted through it runs on the UI
        // thread whichever thread built the provider.
        this.mainHandler = new Handler(myContext.getApplicationContext().getMainLooper());
        this.myISensorRequestListener = new HandlerSensorListener(mainHandler, naoSensorsListener, myContext);
        this.mPathHelper = new LocalPathHelper(context);
        // The service is requested before createInternalClient runs. apiKey must not be null,
        // because the next line calls equalsIgnoreCase on it.
        NaoServiceManager.startService(context, serviceClass);
        if (apiKey.equalsIgnoreCase("emulator")) {
            Log.alwaysWarn(getClass().getName(), "Using EMULATOR_KEY");
        }

        // Called last in the constructor, so an override sees every field of this class set, but
        // the subclass's own field initializers have not run yet.
        this.internalClient = createInternalClient();
    }

    /**
     * Function used to create client to C++.
     * @return the client.
     */
    abstract protected Object createInternalClient();

    /**
     * Function called by the framework to notify user of an error
     * @param errorCode errorCode: see ERROR_CODE definition
     * @param errorMessage errorMessage: description of the error
     */
    public void notifyError(NAOERRORCODE errorCode, String errorMessage) {
        // With a null listener the error is dropped without any other report.
        if (myExternalListener!=null) myExternalListener.onError(errorCode, errorMessage);
    }

    public void synchronizeData(NAOSyncListener naoSyncListener) {
        INAOSyncListener iSyncListener = new SyncListenerBridge(myContext, naoSyncListener);
        // For the emulator key no server call is made and the bridge reports success at once on
        // the calling thread.
        if (!myApiKey.equalsIgnoreCase("emulator")) {
            NaoServiceManager.getService().getNaoContext().serviceManager.synchronizeData(myApiKey, iSyncListener);
        } else {
            iSyncListener.onSyncSuccess();
            Log.alwaysWarn(getClass().getName(), "onSynchronizationSuccess...");
        }
    }

    /**
     * Same flow as the one-argument form, but passes allSites to the multi-site synchronization.
     */
    public void synchronizeData(NAOSyncListener naoSyncListener, Boolean allSites) {
        INAOSyncListener iSyncListener = new SyncListenerBridge(myContext, naoSyncListener);
        if (!myApiKey.equalsIgnoreCase("emulator")) {
            NaoServiceManager.getService().getNaoContext().serviceManager.synchronizeMultiSitesData(myApiKey, iSyncListener, allSites);
        } else {
            iSyncListener.onSyncSuccess();
            Log.alwaysWarn(getClass().getName(), "onSynchronizationSuccess...");
        }
    }

    /**
     * Same flow, limited to the given list of sites.
     */
    public void synchronizeData(NAOSyncListener naoSyncListener, ArrayList<String> sites) {
        INAOSyncListener iSyncListener = new SyncListenerBridge(myContext, naoSyncListener);
        if (!myApiKey.equalsIgnoreCase("emulator")) {
            NaoServiceManager.getService().getNaoContext().serviceManager.synchronizeDataForSites(myApiKey, iSyncListener, sites);
        } else {
            iSyncListener.onSyncSuccess();
            Log.alwaysWarn(getClass().getName(), "onSynchronizationSuccess...");
        }
    }

    abstract protected void updateLocation(Location location);

    /**
     * The caller's Location is modified, since its provider is overwritten with
     * ProviderConstants.PROVIDER_NAME before it is copied.
     */
    public void setExternalLocation(Location location) {
        Log.restricted(INAOServiceProvider.this.getClass().getName(), "setExternalLocation");
        location.setProvider(ProviderConstants.PROVIDER_NAME);
        // Only the first call creates the cache; later calls overwrite the same object with set,
        // so every call locks on one object.
        if (cachedLocation == null) {
            cachedLocation = new Location(location);
        }
        synchronized (cachedLocation) {
            cachedLocation.set(location);
            // The subclass only hears of the location while the service has clients; otherwise the
            // value is just cached.
            if (NaoServiceManager.getService().getNaoContext().serviceManager.hasServiceClients("")) {
                updateLocation(cachedLocation);
            }
        }
    }

    /**
     * Returns false only for the emulator key when no EmulatorSession can be created; otherwise it
     * returns true for the emulator, or the result of onStart.
     */
    public boolean start() {
        // copy assets to data files
        AssetCopier assetCopier = new AssetCopier(myContext);

        // create file objects
        File appJsonFile = new File(NaoServiceManager.getService().getNaoContext().serviceManager.getRootDir() + File.separator + "app.json");
        // These three paths sit directly in the service root directory, not in the per-key app
        // directory.
        File appJsonxFile = new File(NaoServiceManager.getService().getNaoContext().serviceManager.getRootDir() + File.separator + "app.jsonx");
        File ltedbFile = new File(NaoServiceManager.getService().getNaoContext().serviceManager.getRootDir() + File.separator + "ltedb.json");

        // if app.json or app.jsonx exist, copy everything
        if (assetCopier.copyAssetFile(appJsonFile.getName(), appJsonFile.getParent()) || assetCopier.copyAssetFile(appJsonxFile.getName(), appJsonxFile.getParent())) {
            // copy lte db
            assetCopier.copyAssetFile(ltedbFile.getName(), ltedbFile.getParent());

            // app local paths
            String offlineLocPath = NaoServiceManager.getService().getNaoContext().serviceManager.getAppLocalDir(myApiKey);
            // The app file path is expected to name app.jsonx; for example ".../key/app.jsonx"
            // becomes ".../key/app.json" for the plain copy.
            String filePath = NaoServiceManager.getService().getNaoContext().serviceManager.getAppFilePath(myApiKey);
            String appJsonPath = filePath.replace("app.jsonx", "app.json");

            // check if we need to copy assets
            boolean copyAssets = INAOServiceManager.needsToCopyAssets(appJsonPath, appJsonFile.getAbsolutePath(), myApiKey);
            boolean copyAssetsAgain = INAOServiceManager.needsToCopyAssets(appJsonPath, appJsonFile.getAbsolutePath(), myApiKey);

            // copy pdbs folder and other resources
            assetCopier.copyAssetDirectory("pdbs", offlineLocPath, copyAssets || copyAssetsAgain);

            // create uncrypted app.json file
            File jsonApp = new File(appJsonPath);
            // The plain app.json is recopied when needsToCopyAssets asks for it or when the app
            // directory has none.
            if (copyAssets || !jsonApp.exists()) {
                assetCopier.copyAssetFile(jsonApp.getName(), offlineLocPath);
            }

            // create crypted app.jsonx file
            File jsonAppX = new File(filePath);
            if (copyAssets || !jsonAppX.exists()) {
                assetCopier.copyAssetFile(jsonAppX.getName(), offlineLocPath);
            }

            // copy ltedb to the app directory
            if (!new File(offlineLocPath + File.separator + "ltedb.json").exists()) {
                // ltedb.json is copied only when missing, whatever needsToCopyAssets returned.
                assetCopier.copyAssetFile("ltedb.json", offlineLocPath);
            }

            // delete root directory files
            try {
                // The root-level copies were only used for the needsToCopyAssets comparison and
                // are removed here; any exception from deletion is swallowed.
                appJsonxFile.delete();
                appJsonFile.delete();
                ltedbFile.delete();
                ltedbFile.delete();
            }
            catch(Exception ex) {
            }
        }


        if (myApiKey.equalsIgnoreCase("emulator")) {
            if (emulatorSession == null) {
                // The session is created once and reused by later start calls. The default
                // createEmulatorSession returns null, so emulator mode needs a subclass override.
                emulatorSession = createEmulatorSession();
                if (emulatorSession == null) return false;
                // Also copy the emulator file
                assetCopier = new AssetCopier(myContext);
                // The session's asset file is copied into the local directory only when the
                // session is first created.
                assetCopier.copyAssetFile(emulatorSession.getAssetFileName(), mPathHelper.localDir());
            }
            emulatorSession.start();

            return true;
        } else {
            boolean started = onStart();
            setPowerMode(powerMode); // Apply pending power mode
            return started;
        }
    }

    /**
     * Returning null here makes start() return false for the emulator key.
     */
    protected EmulatorSession createEmulatorSession() {
        return null;
    }

    /**
     * The base implementation does nothing and reports success.
     */
    public boolean restartService(){ return true; }

    abstract protected boolean onStart();

    /**
     * Once an emulator session exists, this method stops it and never calls onStop.
     */
    public final void stop() {
        if (emulatorSession != null) {
            emulatorSession.stop();
        } else {
            onStop();
        }
    }

    abstract protected void onStop();

    public TPOWERMODE getPowerMode() {
        return powerMode;
    }

    /**
     * The mode is stored before applyPowerMode so the subclass reads the new value from powerMode.
     * It must not be null, since name() is called on it for the log.
     */
    public void setPowerMode(TPOWERMODE tpowermode) {
        powerMode = tpowermode;
        applyPowerMode();
        Log.restricted(getClass().getName(), "Set Power Mode to " + powerMode.name());
    }

    abstract protected void applyPowerMode();

    public Context getApplicationContext(){
        return myContext.getApplicationContext();
    }

    public String getApiKey() {
        return myApiKey;
    }

}
