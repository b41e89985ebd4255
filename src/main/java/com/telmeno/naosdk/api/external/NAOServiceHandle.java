package com.telmeno.naosdk.api.external;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.INAOServiceProvider;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.NaoUtils;

/**
 * Represent a handle to a NAOServices
*/
public abstract class NAOServiceHandle<Provider extends INAOServiceProvider> {

    /*Executor to handle SDK operations in the background*/
    protected static ExecutorService executor = Executors.newSingleThreadExecutor();

    /*provider instance*/
    protected INAOServiceProvider provider;

    /*TAG for sdk*/
    protected String tag = this.getClass().getSimpleName();

    /**
     * Ask the service to synchronize data.
    */
    public void synchronizeData(final NAOSyncListener syncListener) {
        // making sure to sync on the same thread.
        executor.execute(new Runnable() {

            // The executor is static and single-threaded. Tasks from every handle instance run one
            // at a time, in submission order, never concurrently.
            @Override
            public void run() {
                // Each queued task checks the context first. On failure, the error reaches the
                // provider's listener and the work is skipped.
                if (!NaoUtils.waitForNaoService()) {
                    provider.notifyError(NAOERRORCODE.GENERIC_ERROR, "Can't instantiate NaoContext");
                    return;
                }
                // careful update the latest key.
                PrefHelper.putSecure(provider.getApplicationContext(), "[naosdk]logs_app_key", provider.getApiKey());
                provider.synchronizeData(syncListener);

            }
        });
    }

    /**
     * Ask the service to synchronize data.
     *
     * @param cleanLogs flag passed to the provider.
    */
    public void synchronizeData(final NAOSyncListener syncListener, final Boolean cleanLogs) {
        // making sure to sync on the same thread.
        executor.execute(new Runnable() {

            // Same flow as the one-argument form, but also passes cleanLogs, which may be null, on
            // to the provider.
            @Override
            public void run() {
                if (!NaoUtils.waitForNaoService()) {
                    provider.notifyError(NAOERRORCODE.GENERIC_ERROR, "Can't instantiate NaoContext");
                    return;
                }
                // careful update the latest key.
                PrefHelper.putSecure(provider.getApplicationContext(), "[naosdk]logs_app_key", provider.getApiKey());
                provider.synchronizeData(syncListener, cleanLogs);

            }
        });
    }

    /**
     * Ask the service to synchronize data.
     *
     * @param channels list passed to the provider.
    */
    public void synchronizeData(final NAOSyncListener syncListener, final ArrayList<String> channels) {
        // making sure to sync on the same thread.
        executor.execute(new Runnable() {

            // The channels list is read only when the task runs, so changes made to it after this
            // call can still reach the provider.
            @Override
            public void run() {
                if (!NaoUtils.waitForNaoService()) {
                    provider.notifyError(NAOERRORCODE.GENERIC_ERROR, "Can't instantiate NaoContext");
                    return;
                }
                // careful update the latest key.
                PrefHelper.putSecure(provider.getApplicationContext(), "[naosdk]logs_app_key", provider.getApiKey());
                provider.synchronizeData(syncListener, channels);

            }
        });
    }

    /**
     * Stop the nao service
    */
    public void stop() {

        // making sure to start on the same thread.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Logging happens before the context check, so a stop is logged even when it is
                // then abandoned.
                Log.alwaysWarn(tag, tag + " stopping");
                Log.logDebugLine(provider.getApplicationContext(), tag + " >> STOP service");

                if (!NaoUtils.waitForNaoService()) {
                    provider.notifyError(NAOERRORCODE.GENERIC_ERROR, "Can't instantiate NaoContext");
                    return;
                }

                // Both the service and its context are null-checked before the sensors manager is
                // reached.
                if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
                    NaoServiceManager.getService().getNaoContext().getSensorsManager().sensorHost.stop();
                }
                provider.stop();

            }
        });
    }


    /**
     * Start the nao service
    */
    public boolean start() {
        // making sure to start on the same thread.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Logged before the context check, so a start that is then abandoned is still
                // logged.
                Log.alwaysWarn(tag, tag + " starting");
                Log.logDebugLine(provider.getApplicationContext(), tag + " >> START service");

                if (!NaoUtils.waitForNaoService()) {
                    provider.notifyError(NAOERRORCODE.GENERIC_ERROR, "Can't instantiate NaoContext");
                    return;
                }
                // careful update the latest key.
                PrefHelper.putSecure(provider.getApplicationContext(), "[naosdk]logs_app_key", provider.getApiKey());
                // The API key is stored before the provider starts.
                provider.start();

                if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
                    // The sensor configuration is refreshed only after provider.start, and skipped
                    // when no service or context exists.
                    NaoServiceManager.getService().getNaoContext().getSensorsManager().sensorHost.start();
                }
            }
        });
        // Returns true as soon as the task is queued. Failures arrive only through notifyError.
        return true;
    }

    /**
     * Sets the power mode of NAO SDK
     *
     * @param mode Desired power mode
    */
    public void setPowerMode(final TPOWERMODE mode) {

        executor.execute(new Runnable() {
            @Override
            public void run() {

                if (!NaoUtils.waitForNaoService()) {
                    provider.notifyError(NAOERRORCODE.GENERIC_ERROR, "Can't instantiate NaoContext");
                    return;
                }
                // Applied later, on the executor thread.
                provider.setPowerMode(mode);
            }
        });
    }

    /**
     * Get the current power mode of NAO.
     *
     * @return Power mode currently in use.
    */
    public TPOWERMODE getPowerMode() {
        // Read directly on the caller's thread. Right after setPowerMode it can still return the
        // previous mode while that task waits in the queue.
        return provider.getPowerMode();
    }

    /**
     * Returns the API key of the provider.
     *
     * @return API key.
    */
    public String getApiKey() {
        // Read directly, not through the executor.
        return provider.getApiKey();
    }

}
