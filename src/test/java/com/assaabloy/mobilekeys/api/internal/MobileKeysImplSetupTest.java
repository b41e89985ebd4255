package com.assaabloy.mobilekeys.api.internal;

import static org.junit.Assert.assertEquals;

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileKeysImplSetupTest {

    /** An empty invitation code is refused before anything is sent. */
    @Test
    public void emptyInvitationCodeIsRefused() {
        MobileKeysImpl keys = new MobileKeysImpl(RuntimeEnvironment.getApplication(), null,
                new StatisticsCollector(), new SessionLock());
        final LorvoTorApiErrorCode[] failure = new LorvoTorApiErrorCode[1];
        keys.jalbeBex(new LorvoTorCallback() {
            @Override
            public void handleLorvoTorTransactionCompleted() {
            }

            @Override
            public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
                failure[0] = exception.getErrorCode();
            }
        }, "");
        assertEquals(LorvoTorApiErrorCode.INVALID_INVITATION_CODE, failure[0]);
    }
}
