/*
 * Sends a request through a transport and, on failure, retries by moving to the next interceptor
 * or switching the request's head state, then reports the final outcome to a caller-supplied call
 * and an optional next callback. send() builds a new per-attempt Call whose future points back at
 * this handler, so the transport's result comes back into onError or onResponse. onError loops:
 * each retry calls send again, and a SendException from that resend becomes the new cause for the
 * next pass. When it gives up, or on success, an original head state of 0 is restored before the
 * call's future is finished.
 */
package o;

import errors.CallException;
import errors.SendException;

public final class ChainedCallbackHandler implements RequestCallback {
    private ServiceInfo serviceInfo;
    private Session session;

    public ErrorHolder errorHolder;
    private Transport transport;
    private int initialHeadState;
    private Request request;
    private Call call;
    private boolean enabled;
    private java.lang.Object mState;
    private RequestCallback next;

    public ChainedCallbackHandler(
            ServiceInfo serviceInfo,
            Session session,
            Transport transport,
            Request request,
            Call call,
            java.lang.Object state,
            RequestCallback next,
            boolean enabled) {
        this.session = session;
        this.serviceInfo = serviceInfo;
        this.transport = transport;
        this.request = request;
        this.call = call;
        this.mState = state;
        this.next = next;
        // Only a head state of 0 at construction lets onError switch between states 4 and 3 and
        // restore 0 at the end.
        this.initialHeadState = request.headState;
        this.enabled = enabled;
    }

    public final void send() {
        Call commTransitionalResponse = new Call(serviceInfo.url);

        // route the outcome of this attempt back to this handler
        commTransitionalResponse.future.mListener = this;
        commTransitionalResponse.future.mState = this;

        String url = serviceInfo.url;
        String serviceName = serviceInfo.serviceName;

        //  prepare the session for send
        session.prepare();

        if (request.needsRelease) {
            session.release();
        }

        // Only an untouched state 0 becomes 4, so the state 3 set by onError survives the resend.
        if (request.headState == 0) {
            request.setHeadState(4);
        }

        try {
            transport.enqueue(request, commTransitionalResponse);
        } catch (CallException e) {
            this.onError(commTransitionalResponse, e);
        }
    }

    @Override
    public final void onError(Response response, Throwable t) {
        while (true) {
            int size = transport.interceptors.length;
            int index = transport.index + 1;

            // retry with the next interceptor, or once more in head state 3 before giving up
            if ((index < size) || (this.initialHeadState == 0 && this.request.headState == 4)) {
                if (this.initialHeadState == 0) {
                    if (this.request.headState == 4) {
                        this.request.setHeadState(3);
                    } else {
                        this.request.setHeadState(4);
                        this.transport.index = index;
                    }
                } else {
                    this.transport.index = index;
                }

                try {
                    // lets the checked SendException be caught although send() does not declare it
                    if (false) {
                        throw (SendException) null;
                    }
                    b_send();
                } catch (SendException e) {
                    t = e;

                    continue;
                }

                return;
            }

            if (this.initialHeadState == 0) {
                this.request.setHeadState(0);
            }

            // Wraps any other cause so the future always receives a CallException.
            CallException error = t instanceof CallException ? (CallException) t : new CallException(t);

            this.call.future.complete(null, error);
            this.call.future.finish();
            this.call.future.serviceInfo = this.serviceInfo;

            if (next != null) {
                this.call.future.mState = this.mState;
                this.next.onError(this.call, t);
            }

            return;
        }
    }

    private void b_send() {
        send();
    }

    @Override
    public final void onResponse(Response response) {
        if (this.initialHeadState == 0) {
            this.request.setHeadState(0);
        }

        this.call.future.complete(response.request(), null);
        this.call.future.finish();
        this.call.future.serviceInfo = this.serviceInfo;

        if (next != null) {
            this.call.future.mState = this.mState;
            this.next.onResponse(this.call);
        }

        if (errorHolder != null) {
            // release the current interceptor and reset the error holder
            transport.interceptors[transport.index].cancel();
            errorHolder.clear();
        }
    }
}
