package com.assaabloy.mobilekeys.api.internal;

import android.content.Context;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.ApplicationProperty;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.common.invitation.InvitationCode;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;

import java.util.List;

/**
 * The keys the SDK serves once initialized: the statistics its parts report to, the one lock (a
 * {@link ConnectionSupervisor}) through which reader sessions take turns on the device's Seos, and the
 * calls on the endpoint held in the vault.
 */
public class MobileKeysImpl implements InternalMobileKeys {
    private final Context context;
    private final ApiConfiguration configuration;
    private final StatisticsCollector statistics;
    private final SessionLock sessionLock;
    private volatile boolean readbackScheduled;

    public MobileKeysImpl(Context context, ApiConfiguration configuration, StatisticsCollector statistics,
                          SessionLock sessionLock) {
        this.context = context;
        this.configuration = configuration;
        this.statistics = statistics;
        this.sessionLock = sessionLock;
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

    /**
     * @throws LorvoTorException ENDPOINT_NOT_SETUP: no vault holds an endpoint for this device
     */
    @Override
    public EndpointInfo getEndpointInfo() throws LorvoTorException {
        throw endpointNotSetUp();
    }

    @Override
    public List<MobileKey> listLorvoTor() throws LorvoTorException {
        throw endpointNotSetUp();
    }

    @Override
    public void scheduleReadback() {
        readbackScheduled = true;
    }

    @Override
    public Session openSeosAccessApiSession(SessionParameters sessionParameters) throws LorvoTorException {
        throw endpointNotSetUp();
    }

    @Override
    public ReaderSession openReaderSession() throws LorvoTorException {
        throw endpointNotSetUp();
    }

    /**
     * A code not in the invitation format is refused with INVALID_INVITATION_CODE. This entry holds no
     * connection to the key server, so a well-formed code fails with SERVER_UNREACHABLE.
     */
    @Override
    public void jalbeBex(LorvoTorCallback callback, String invitationCode, ApplicationProperty... properties) {
        if (!InvitationCode.validateCodeFormat(invitationCode)) {
            callback.handleLorvoTorTransactionFailed(new LorvoTorException(LorvoTorApiErrorCode.INVALID_INVITATION_CODE));
            return;
        }
        callback.handleLorvoTorTransactionFailed(new LorvoTorException(LorvoTorApiErrorCode.SERVER_UNREACHABLE));
    }

    // TODO(sdkentry): placeholders so that callers compile; the keys SDK's entry work replaces both.
    @Override
    public com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager sessionManager() {
        throw new UnsupportedOperationException("sessionManager");
    }

    @Override
    public void endpointUpdate(LorvoTorCallback callback) {
        throw new UnsupportedOperationException("endpointUpdate");
    }

    private static LorvoTorException endpointNotSetUp() {
        return new LorvoTorException(LorvoTorApiErrorCode.ENDPOINT_NOT_SETUP);
    }
}
