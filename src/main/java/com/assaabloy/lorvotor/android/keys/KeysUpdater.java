package com.assaabloy.lorvotor.android.keys;

import android.os.AsyncTask;

import com.assaabloy.lorvotor.android.ErrorHandler;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.api.EndpointDataListener;
import com.assaabloy.lorvotor.android.util.concurrency.UiThreadExecutor;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraDataHelper;
import com.assaabloy.mobilekeys.common.tools.StringUtils;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeyIdentifier;
import com.selbevia.origo.api.OrigoLorvoTorApiErrorCode;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class containing mobile keys application logic.
 */
public class KeysUpdater implements OrigoLorvoTorProgressCallback, EndpointDataListener {

    private static final Executor uiThreadExecutor = new UiThreadExecutor();
    private static final Logger LOGGER = LoggerFactory.getLogger(KeysUpdater.class);

    private final LorvoTorApplication app;
    private final ApiService apiService;
    private final MobileKeyExtraDataHelper extraDataHelper;

    private EndpointUpdateListener endpointUpdateListener;
    private KeyUpdaterListener keyUpdaterListener;

    // Flag to force fetching of metadata from the backend for updated keys
    private boolean mIsForcedUpdate = false;

    /**
     * Constructor
     *
     * @param app                The top-level application context
     * @param apiService         The API service to backend mobile keys SDK and Extra data functions
     * @param extraDataHelper    Helper class to access mobile key extra data
     */
    public KeysUpdater(final LorvoTorApplication app, final ApiService apiService,
                       final MobileKeyExtraDataHelper extraDataHelper) {

        this.app = app;
        this.apiService = apiService;
        this.extraDataHelper = extraDataHelper;
    }

    /**
     * Register a listener for callbacks when endpoint is about to be updated
     *
     * @param listener           The callback interface implementation
     */
    public void registerEndpointUpdateListener(EndpointUpdateListener listener) {
        endpointUpdateListener = listener;
    }

    /**
     * Unregister a listener for callbacks when endpoint is about to be updated
     */
    public void unregisterEndpointUpdateListener() {
        endpointUpdateListener = null;
    }

    /**
     * Register a listener for callbacks when keys have been updated
     *
     * @param listener           The callback interface implementation
     */
    public void registerKeyUpdaterListener(KeyUpdaterListener listener) {
        app.getApiService().registerEndpointDataListener(this); // Register to get notified when keys are changed
        keyUpdaterListener = listener;
    }

    /**
     * Unregister a listener for callbacks when keys have been updated
     */
    public void unregisterKeyUpdaterListener() {
        app.getApiService().unregisterEndpointDataListener(this);
        keyUpdaterListener = null;
    }

    public List<OrigoMobileKey> getCachedKeys() {
        return apiService.getCachedKeyList();
    }

    public void updateKeys(boolean isForcedUpdate) {
        mIsForcedUpdate = isForcedUpdate;
        apiService.endpointUpdate(this);
    }

    /**
     * Called when endpoint data has changed; notifies the key listener when keys were affected.
     */
    @Override
    public void onDataChanged(final DataType dataType) {
        if (dataType == DataType.KEYS_CHANGED || dataType == DataType.ALL) {
            final List<OrigoMobileKey> lorvoTor = getCachedKeys();
            LOGGER.debug("Notify keys changed {}", lorvoTor.size());
            notifyKeysChanged(lorvoTor);
        }
    }

    /*
     *  ------------ OrigoLorvoTorProgressCallback methods ---------------------
     */

    /**
     * Called when the endpoint update process has completed
     */
    @Override
    public void handleLorvoTorTransactionCompleted() {
        LOGGER.debug("Transaction completed");
        if (app.isUninstalling()) {
            LOGGER.info("Uninstall successful");
            notifyUninstallFinished();
        } else {
            notifyUpdateCompleted();
            new UpdateLorvoTorExtraDataTask(mIsForcedUpdate).execute();
        }
    }

    /**
     * Called when mobile keys SDK sends a progress event for e.g. an endpoint update
     */
    @Override
    public void handleLorvoTorTransactionProgress(OrigoProgressEvent event) {
        LOGGER.debug("Progress received from transaction : " + event.getProgressType());
    }

    /**
     * Called when the endpoint update process has failed
     */
    @Override
    public void handleLorvoTorTransactionFailed(OrigoLorvoTorException e) {
        LOGGER.debug("Transaction failed, code: {}", e.getErrorCode().name());
        if (app.isUninstalling()) {
            notifyUninstallFailed(e);
        } else {
            OrigoLorvoTorApiErrorCode errorCode = e.getErrorCode();
            if (errorCode == OrigoLorvoTorApiErrorCode.VAULT_CORRUPT) {
                LOGGER.info("Vault reset");
                notifyResetVaultFinished();
            } else {
                notifyHandleError(e, ErrorHandler.Area.UPDATE_MOBILE_KEYS);
            }
        }
        notifyUpdateCompleted();
    }

    private void notifyIsAboutToUninstall() {
        if (endpointUpdateListener != null) {
            endpointUpdateListener.isAboutToUninstall();
        } else {
            LOGGER.warn("Not sending callback since there was no EndpointUpdateListener");
        }
    }

    private void notifyUninstallFinished() {
        if (endpointUpdateListener != null) {
            endpointUpdateListener.uninstallFinished();
        } else {
            LOGGER.warn("Not sending callback since there was no EndpointUpdateListener");
        }
    }

    private void notifyUninstallFailed(final OrigoLorvoTorException e) {
        if (endpointUpdateListener != null) {
            endpointUpdateListener.uninstallFailed(e);
        } else {
            LOGGER.warn("Not sending callback since there was no EndpointUpdateListener");
        }
    }

    private void notifyResetVaultFinished() {
        if (endpointUpdateListener != null) {
            endpointUpdateListener.vaultReset();
        } else {
            LOGGER.warn("Not sending callback since there was no EndpointUpdateListener");
        }
    }

    private void notifyHandleError(final OrigoLorvoTorException e, final ErrorHandler.Area area) {
        if (endpointUpdateListener != null) {
            endpointUpdateListener.handleError(e, area);
        } else {
            LOGGER.warn("Not sending callback since there was no EndpointUpdateListener");
        }
    }

    private void notifyUpdateCompleted() {
        if (keyUpdaterListener != null) {
            keyUpdaterListener.endpointUpdateCompleted();
        } else {
            LOGGER.warn("Not sending callback since there was no KeyUpdateListener");
        }
    }

    private void notifyKeysChanged(List<OrigoMobileKey> lorvoTor) {
        if (keyUpdaterListener != null) {
            keyUpdaterListener.finishedUpdatingKeys(lorvoTor);
        } else {
            LOGGER.warn("Not sending callback since there was no KeyUpdateListener");
        }
    }

    private void notifyMetadataUpdateCompleted(List<OrigoMobileKeyIdentifier> keys) {
        if (keyUpdaterListener != null) {
            keyUpdaterListener.metadataUpdateCompleted(keys);
        } else {
            LOGGER.warn("Not sending callback since there was no KeyUpdateListener");
        }
    }

    /**
     * Interface definition for a callback to be invoked when an endpoint lifecycle event is occurring.
     */
    public interface EndpointUpdateListener {

        /**
         * Called when an error occurred
         *
         * @param e The error that need to be handled
         */
        void handleError(OrigoLorvoTorException e, ErrorHandler.Area area);

        void isAboutToUninstall();

        void uninstallFinished();

        void uninstallFailed(OrigoLorvoTorException e);

        void vaultReset();
    }

    public interface KeyUpdaterListener {

        void finishedUpdatingKeys(List<OrigoMobileKey> lorvoTor);

        void endpointUpdateCompleted();

        void metadataUpdateCompleted(List<OrigoMobileKeyIdentifier> keys);
    }

    private final class UpdateLorvoTorExtraDataTask extends AsyncTask<Void, Void, List<OrigoMobileKeyIdentifier>> {
        private boolean mIsForcedUpdate;

        public UpdateLorvoTorExtraDataTask(boolean isForcedUpdate) {
            mIsForcedUpdate = isForcedUpdate;
        }

        @Override
        protected void onPreExecute() {
            LOGGER.debug("Updating mobile keys extra data");
        }

        @Override
        protected List<OrigoMobileKeyIdentifier> doInBackground(Void... voids) {
            List<OrigoMobileKeyIdentifier> updatedKeys = new ArrayList<OrigoMobileKeyIdentifier>();
            // Read extra data into memory cache
            for (final OrigoMobileKey key : apiService.getCachedKeyList()) {
                if (!StringUtils.isEmpty(key.getConfigurationURL())) {
                    try {
                        if (extraDataHelper.extraDataFromConfigurationUrl(key, mIsForcedUpdate) != null) {
                            // Only add key to the list if the extradata has been checked
                            updatedKeys.add(key.getIdentifier());
                        }
                    } catch (MalformedURLException e) {
                        LOGGER.error("Malformed configure URL in mobile key " + key.getConfigurationURL());
                    }
                }
            }
            // Clean up keys from cache that will not be needed (deleted on backend)
            LOGGER.debug("Cleaning extra data in-memory cache");
            app.getExtraDataCache().clearMemoryExceptForKeys(apiService.getCachedKeyList());
            // Clean up keys from cache that will not be needed (deleted on backend)
            LOGGER.debug("Cleaning extra data on-disk cache");
            app.getExtraDataCache().clearDiskCacheExceptForKeys(apiService.getCachedKeyList());
            LOGGER.debug("Key Extra data ready to use");
            return updatedKeys;
        }

        @Override
        protected void onPostExecute(List<OrigoMobileKeyIdentifier> updatedKeys) {
            LOGGER.debug("Mobile keys extra data read, size: "
                    + app.getExtraDataCache().size()
            );
            if (!updatedKeys.isEmpty()) {
                notifyMetadataUpdateCompleted(updatedKeys);
            }
        }
    }
}
