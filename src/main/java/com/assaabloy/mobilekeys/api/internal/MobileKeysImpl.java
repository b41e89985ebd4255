package com.assaabloy.mobilekeys.api.internal;

import android.content.Context;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.ApplicationProperty;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.mobilekeys.api.JalbeBexConfiguration;
import com.assaabloy.mobilekeys.api.internal.endpoint.EndpointInfoReader;
import com.assaabloy.mobilekeys.api.internal.endpoint.KeyListLoader;
import com.assaabloy.mobilekeys.api.internal.endpointprops.AlternateSessionRequest;
import com.assaabloy.mobilekeys.api.internal.endpointprops.DefaultSessionRequest;
import com.assaabloy.mobilekeys.api.internal.endpointprops.PropertyUploader;
import com.assaabloy.mobilekeys.api.internal.endpointprops.RequestConfig;
import com.assaabloy.mobilekeys.api.internal.endpointprops.SeosCommandProcessor;
import com.assaabloy.mobilekeys.api.internal.endpointprops.StandardEnvironment;
import com.assaabloy.mobilekeys.api.internal.http.HttpClient;
import com.assaabloy.mobilekeys.api.internal.http.PreferenceQueue;
import com.assaabloy.mobilekeys.api.internal.http.TsmSession;
import com.assaabloy.mobilekeys.api.internal.looper.MainThreadExecutor;
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler;
import com.assaabloy.mobilekeys.api.internal.migration.MigrationRunner;
import com.assaabloy.mobilekeys.api.internal.scheduling.AsyncLogger;
import com.assaabloy.mobilekeys.api.internal.scheduling.CallbackMigrationResult;
import com.assaabloy.mobilekeys.api.internal.scheduling.ChainedResultProvider;
import com.assaabloy.mobilekeys.api.internal.scheduling.ProviderSource;
import com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.sessionfactory.SessionFactory;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;
import com.assaabloy.mobilekeys.api.internal.storage.Refreshable;
import com.assaabloy.mobilekeys.api.internal.storage.SdkStartupTask;
import com.assaabloy.mobilekeys.api.internal.storage.SecurePreferenceStore;
import com.assaabloy.mobilekeys.api.internal.storage2.CredentialStore2;
import com.assaabloy.mobilekeys.api.internal.storage2.PreferenceStateChecker;
import com.assaabloy.mobilekeys.api.internal.storage2.PreferenceStore;
import com.assaabloy.mobilekeys.api.internal.storage2.SecureElementConnector;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.common.invitation.InvitationCode;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;

import java.util.Arrays;
import java.util.List;

/**
 * The keys the SDK serves once initialized: the statistics its parts report to, the one lock (a
 * {@link ConnectionSupervisor}) through which reader sessions take turns on the device's Seos, and the
 * calls on the endpoint held in the vault. Endpoint info, keys and sessions are read through the one
 * {@link SeosSessionManager}; the transactions with the key server (set-up, update, read-back, start-up)
 * run on the transaction scheduler ({@link AsyncLogger}) and end at their callback on the main thread.
 */
public class MobileKeysImpl implements InternalMobileKeys {
    private final Context context;
    private final ApiConfiguration configuration;
    private final StatisticsCollector statistics;
    private final SessionLock sessionLock;
    private final SessionFactory sessionFactory;
    private DeviceSettings deviceSettings;
    private SeosSessionManager sessionManager;
    private ProviderSource transactions;

    public MobileKeysImpl(Context context, ApiConfiguration configuration, StatisticsCollector statistics,
                          SessionLock sessionLock) {
        this.context = context;
        this.configuration = configuration;
        this.statistics = statistics;
        this.sessionLock = sessionLock;
        this.sessionFactory = new SessionFactory(context, statistics);
    }

    @Override
    public StatisticsCollector statistics() {
        return statistics;
    }

    @Override
    public ApiConfiguration configuration() {
        return configuration;
    }

    public SessionLock sessionLock() {
        return sessionLock;
    }

    /** The device's settings (the SDK's secure preferences). */
    synchronized DeviceSettings deviceSettings() {
        if (deviceSettings == null) {
            deviceSettings = new SecurePreferenceStore(context);
        }
        return deviceSettings;
    }

    /** The SDK's one manager of sessions on the device's Seos, built on first use. */
    @Override
    public synchronized SeosSessionManager sessionManager() {
        if (sessionManager == null) {
            sessionManager = createSessionManager();
        }
        return sessionManager;
    }

    /** The vault's connection, which also refreshes the vault before each session. */
    private SeosSessionManager createSessionManager() {
        SecureElementConnection connection = new SecureElementConnector(context).createConnection(statistics);
        return new SeosSessionManager(connection, (Refreshable) connection);
    }

    private synchronized ProviderSource transactions() {
        if (transactions == null) {
            transactions = new AsyncLogger(new MainThreadExecutor());
        }
        return transactions;
    }

    /**
     * The SDK's start: the stores' migrations, then the start-up task (root check, settings); run by the
     * scheduler, which retries a failed start.
     */
    void start() {
        List<CommandHandler> migrations = Arrays.<CommandHandler>asList(new PreferenceStore(context),
                new CredentialStore2(context, statistics), new PreferenceStateChecker(context));
        ResultProvider startUp = new ChainedResultProvider(Arrays.<ResultProvider>asList(
                new MigrationRunner(migrations, statistics),
                new SdkStartupTask(new StatisticsCallback(statistics), statistics, deviceSettings())));
        transactions().register(startUp);
    }

    @Override
    public EndpointInfo getEndpointInfo() throws LorvoTorException {
        try {
            return new EndpointInfoReader(sessionManager(), deviceSettings(), configuration.environment())
                    .readEndpointInfo();
        } catch (SessionException | ApiException | SecureElementException e) {
            throw toLorvoTorException(e);
        }
    }

    @Override
    public List<MobileKey> listLorvoTor() throws LorvoTorException {
        try {
            return new KeyListLoader(sessionManager()).listKeys();
        } catch (SessionException | ApiException | SecureElementException e) {
            throw toLorvoTorException(e);
        }
    }

    /** Runs the update transaction in the background; the scheduler retries it when it fails. */
    @Override
    public void scheduleReadback() {
        LorvoTorCallback callback = new StatisticsCallback(statistics);
        try {
            ResultProvider update = updateTransaction(callback);
            transactions().register(update);
        } catch (LorvoTorException e) {
            callback.handleLorvoTorTransactionFailed(e);
        }
    }

    @Override
    public Session openSeosAccessApiSession(SessionParameters sessionParameters) throws LorvoTorException {
        try {
            return sessionManager().openSession(sessionParameters);
        } catch (SessionException | ApiException | SecureElementException e) {
            throw toLorvoTorException(e);
        }
    }

    /**
     * A reader's session on the Seos applet; the reader's own select of a supported AID is answered by
     * {@link com.assaabloy.mobilekeys.api.internal.reader2.ReaderSessionHandler}.
     */
    @Override
    public ReaderSession openReaderSession() throws LorvoTorException {
        try {
            return sessionManager().openReaderSession(SeosSessionManager.getAppletAid(), false);
        } catch (ApiException | SecureElementException e) {
            throw toLorvoTorException(e);
        }
    }

    /**
     * Sets the endpoint up from an invitation code: the code names the environment (or must match the
     * configured one), the endpoint must not be set up elsewhere, then the set-up migrations, the session the
     * invitation opens (the server's commands run on the device's Seos) and the upload of the application
     * properties run once, in turn, on the scheduler.
     */
    @Override
    public void jalbeBex(LorvoTorCallback callback, String invitationCode, ApplicationProperty... properties) {
        if (!InvitationCode.validateCodeFormat(invitationCode)) {
            callback.handleLorvoTorTransactionFailed(new LorvoTorException(LorvoTorApiErrorCode.INVALID_INVITATION_CODE));
            return;
        }
        try {
            DeviceSettings settings = deviceSettings();
            Environment environment = configuration.environment();
            if (environment != null) {
                StandardEnvironment.validateInvitation(environment, invitationCode);
            } else {
                Region region = settings.getRegion();
                environment = StandardEnvironment.fromInvitationCode(invitationCode,
                        region != null ? region : JalbeBexConfiguration.DEFAULT_REGION);
            }
            EndpointInfo endpoint = getEndpointInfo();
            StandardEnvironment.checkEndpoint(environment, endpoint);
            settings.setRegion(environment.region());
            HttpClient client = new TsmSession(environment);
            ResultProvider setUp = transaction(callback, client, endpoint,
                    new AlternateSessionRequest(environment.url(), invitationCode, settings, client, sessionManager(),
                            callback, statistics), properties);
            transactions().unregister(setUp);
        } catch (ApiException e) {
            new CallbackMigrationResult(callback, e).notifyCompleted();
        } catch (LorvoTorException e) {
            callback.handleLorvoTorTransactionFailed(e);
        }
    }

    /**
     * Brings the endpoint's keys in step with the key server once: the server's ISSUE, UPDATE, REVOKE and
     * UNINSTALL commands run on the device's Seos, each told to a progress callback.
     */
    @Override
    public void endpointUpdate(LorvoTorCallback callback) {
        try {
            ResultProvider update = updateTransaction(callback);
            transactions().unregister(update);
        } catch (LorvoTorException e) {
            callback.handleLorvoTorTransactionFailed(e);
        }
    }

    private ResultProvider updateTransaction(LorvoTorCallback callback) throws LorvoTorException {
        EndpointInfo endpoint = getEndpointInfo();
        Environment environment = configuration.environment();
        HttpClient client = environment != null ? new TsmSession(environment) : new TsmSession();
        return transaction(callback, client, endpoint,
                new DefaultSessionRequest(endpoint.getDirectDownloadURL(), endpoint.getSeosId(), deviceSettings(),
                        client, sessionManager(), callback, statistics));
    }

    /** The migrations, the server session, then the properties' upload; the first failure ends it. */
    private ResultProvider transaction(LorvoTorCallback callback, HttpClient client, EndpointInfo endpoint,
                                       SeosCommandProcessor session, ApplicationProperty... properties) {
        DeviceSettings settings = deviceSettings();
        RequestConfig requestConfig = new RequestConfig(endpoint, settings, configuration, sessionManager());
        @SuppressWarnings("unchecked")
        MigrationRunner migrations = sessionFactory.createSession(callback, client, requestConfig, settings,
                new PreferenceQueue(context), Arrays.asList(properties));
        return new ChainedResultProvider(Arrays.<ResultProvider>asList(migrations, session,
                new PropertyUploader(client, callback, requestConfig, properties)));
    }

    /**
     * The public exception for what the SDK's parts throw: an SDK error keeps its code and status, a failure on
     * the device's Seos is a secure element error.
     */
    public static LorvoTorException toLorvoTorException(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            return new LorvoTorException(apiException.getErrorCode(), apiException, apiException.getErrorStatus());
        }
        return new LorvoTorException(InternalErrorCode.SECURE_ELEMENT_ERROR.apiErrorCode(), e);
    }

    /** The end of a transaction no caller waits for (start-up, read-back): a failure is kept in the statistics. */
    private static final class StatisticsCallback implements LorvoTorCallback {
        private final StatisticsCollector statistics;

        StatisticsCallback(StatisticsCollector statistics) {
            this.statistics = statistics;
        }

        @Override
        public void handleLorvoTorTransactionCompleted() {
        }

        @Override
        public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
            statistics.record(exception);
        }
    }
}
