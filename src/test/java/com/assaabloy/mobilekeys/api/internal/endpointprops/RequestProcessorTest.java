/*
 * Drives a RequestProcessor subclass against a scripted HttpClient to check the endpoint sync
 * loop. Server hands out queued HttpResponse replies and logs each request as type, url, payload
 * and token. Session overrides the processor's hooks: it records prepare and finish, opens with a
 * session request or throws HttpException, and turns each server command into an acknowledging
 * RequestTarget. Each test calls getResult().notifyCompleted() and then inspects the logged
 * requests, the hook steps and what Callback recorded.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.mobilekeys.api.internal.http.HttpClient;
import com.assaabloy.mobilekeys.api.internal.http.HttpException;
import com.assaabloy.mobilekeys.api.internal.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** The endpoint sync loop: each server command is answered until the server has nothing more to send. */
@RunWith(RobolectricTestRunner.class)
public class RequestProcessorTest {

    /** The endpoint server as seen through the HTTP client: canned replies, requests written down. */
    private static final class Server implements HttpClient {
        /**
         * Replies are taken front to back with removeFirst, so a processor that asks for more
         * replies than were queued fails the test with NoSuchElementException.
         */
        final Deque<HttpResponse> replies = new ArrayDeque<>();
        /**
         * One entry per request, "type url payload token", with null fields printed as "null", so
         * an assertion compares the whole call at once.
         */
        final List<String> requests = new ArrayList<>();

        /**
         * Every send overload ends in sendSecureRequest, so each call is logged and answered from
         * the same queue; content type and dtoMap are dropped.
         */
        @Override
        public HttpResponse sendRequest(String url, String contentType, String payload, RequestType requestType,
                                       String accessToken, Map<String, String> dtoMap) {
            return sendSecureRequest(url, payload, requestType, accessToken);
        }

        @Override
        public HttpResponse sendRequestWithDefaults(String url, RequestType requestType, String accessToken,
                                                   Map<String, String> dtoMap) {
            return sendSecureRequest(url, null, requestType, accessToken);
        }

        @Override
        public HttpResponse sendSecureRequest(String url, String payload, RequestType requestType, String accessToken) {
            requests.add(requestType + " " + url + " " + payload + " " + accessToken);
            return replies.removeFirst();
        }

        /**
         * Invokers go through the same path, with no payload and no token.
         */
        @Override
        public Function0<HttpResponse> createInvoker(String url, RequestType requestType) {
            return () -> sendSecureRequest(url, null, requestType, null);
        }
    }

    /**
     * Holds the outcome: completed stays false and failure stays null until the processor reports
     * one way or the other.
     */
    private static final class Callback implements LorvoTorCallback {
        boolean completed;
        LorvoTorException failure;

        @Override
        public void handleLorvoTorTransactionCompleted() {
            completed = true;
        }

        @Override
        public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
            failure = exception;
        }
    }

    /** A session whose commands are acknowledged by echoing them, as SeosCommandProcessor answers APDU scripts. */
    private static final class Session extends RequestProcessor {
        /**
         * The order in which the processor calls the prepare and finish hooks.
         */
        final List<String> steps = new ArrayList<>();
        /**
         * When false, sendRequest throws HttpException before the client is touched.
         */
        private final boolean reachable;

        Session(HttpClient client, LorvoTorCallback callback, boolean reachable) {
            super(client, callback);
            this.reachable = reachable;
        }

        @Override
        protected void prepare() {
            steps.add("prepare");
        }

        @Override
        protected void finish() {
            steps.add("finish");
        }

        /**
         * The opening request. The first logged line, "DEFAULT_SESSION session null jwt", shows
         * that this call reaches sendSecureRequest with a null payload.
         */
        @Override
        protected HttpResponse sendRequest(HttpClient client) throws HttpException {
            if (!reachable) {
                throw new HttpException("no route to host");
            }
            return client.execute("session", null, HttpClient.RequestType.DEFAULT_SESSION, "jwt");
        }

        /**
         * Turns a command body into the request that answers it. The logged "GET cmd-1 ack:cmd-1
         * refresh" shows the second argument becomes the url, the first the payload and the third
         * the token.
         */
        @Override
        protected RequestTarget parseTarget(String command) {
            return new RequestTarget("ack:" + command, command, "refresh");
        }
    }

    /**
     * Three replies: two commands (status 200 and 201) and a 204 with an empty body. The session
     * request reads cmd-1, its acknowledgement reads cmd-2, and cmd-2's acknowledgement reads the
     * 204, which ends the loop. That makes three requests and uses up every reply.
     */
    @Test
    public void commandsAreAcknowledgedUntilTheServerHasNoMore() {
        Server server = new Server();
        server.replies.add(new HttpResponse(200, "cmd-1"));
        server.replies.add(new HttpResponse(201, "cmd-2"));
        server.replies.add(new HttpResponse(204, ""));
        Callback callback = new Callback();
        Session session = new Session(server, callback, true);

        // notifyCompleted runs the whole exchange before it returns, so the assertions below read
        // its effects straight away.
        session.getResult().notifyCompleted();

        assertEquals(Arrays.asList("DEFAULT_SESSION session null jwt", "GET cmd-1 ack:cmd-1 refresh",
                "GET cmd-2 ack:cmd-2 refresh"), server.requests);
        // prepare runs once before the first request and finish once after the last one.
        assertEquals(Arrays.asList("prepare", "finish"), session.steps);
        assertTrue(callback.completed);
        assertNull(callback.failure);
    }

    /**
     * No replies are queued, because the HttpException is thrown before the client is reached. The
     * failure reaches the callback instead of escaping as an exception.
     */
    @Test
    public void unreachableServerFailsTheTransaction() {
        Callback callback = new Callback();

        new Session(new Server(), callback, false).getResult().notifyCompleted();

        // A transport failure reaches the app as SERVER_UNREACHABLE.
        assertEquals(LorvoTorApiErrorCode.SERVER_UNREACHABLE, callback.failure.getErrorCode());
    }
}
