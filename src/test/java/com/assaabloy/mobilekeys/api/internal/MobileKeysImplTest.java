package com.assaabloy.mobilekeys.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.common.invitation.InvitationCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The keys' calls as the app makes them, through the SDK's own parts. */
@RunWith(RobolectricTestRunner.class)
public class MobileKeysImplTest {

    private interface Call {
        void run(MobileKeysImpl keys) throws Exception;
    }

    private final LorvoTorException[] failure = new LorvoTorException[1];
    private final LorvoTorCallback callback = new LorvoTorCallback() {
        @Override
        public void handleLorvoTorTransactionCompleted() {
        }

        @Override
        public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
            failure[0] = exception;
        }
    };

    private static MobileKeysImpl keys() {
        return new MobileKeysImpl(RuntimeEnvironment.getApplication(), new ApiConfiguration.Builder().build(),
                new StatisticsCollector(), new SessionLock());
    }

    /** The call stops where the vault's connection is built: its logger's class lookup answers null. */
    private static void assertStopsInTheVault(Call call) {
        try {
            call.run(keys());
            fail();
        } catch (Throwable stop) {
            StringWriter trace = new StringWriter();
            stop.printStackTrace(new PrintWriter(trace));
            assertTrue(trace.toString(), stop instanceof LinkageError
                    && trace.toString().contains("MobileKeysImpl.createSessionManager")
                    && trace.toString().contains("SecureElementConnector"));
        }
    }

    /** Endpoint info, the Mobile IDs tab's key list, the app's admin session, a reader's session and OTP. */
    @Test
    public void endpointKeysSessionsAndOtpRunThroughTheSdksSessionManager() {
        assertStopsInTheVault(MobileKeysImpl::getEndpointInfo);
        assertStopsInTheVault(MobileKeysImpl::listLorvoTor);
        assertStopsInTheVault(keys -> keys.openSeosAccessApiSession(LorvoTor.ADMIN_SESSION_PARAMS));
        assertStopsInTheVault(MobileKeysImpl::openReaderSession);
        assertStopsInTheVault(MobileKeysImpl::sessionManager);
    }

    /** An update (push, pull to refresh) and a reader's read-back first read the endpoint they bring in step. */
    @Test
    public void updateAndReadbackReadTheEndpointFirst() {
        assertStopsInTheVault(keys -> keys.endpointUpdate(callback));
        assertStopsInTheVault(MobileKeysImpl::scheduleReadback);
    }

    /** A code not in the invitation format is refused before anything else; a well-formed one is split on the
     * hidden separator. */
    @Test
    public void setUpChecksTheInvitationCodesForm() {
        keys().jalbeBex(callback, "");
        assertEquals(LorvoTorApiErrorCode.INVALID_INVITATION_CODE, failure[0].getErrorCode());
        try {
            keys().jalbeBex(callback, "ABCD-EFGH-IJKL-MNOP");
            fail();
        } catch (NullPointerException stop) {
            assertEquals(InvitationCode.class.getName(), stop.getStackTrace()[0].getClassName());
        }
    }
}
