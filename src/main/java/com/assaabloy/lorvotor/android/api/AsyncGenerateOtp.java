/*
 * Runs OTP generation off the main thread with AsyncTask: doInBackground asks the ApiService for a
 * token and packs either the token or the thrown exception into a Result, and onPostExecute hands
 * that Result to the listener as success or failure, together with the key passed to execute.
 */
package com.assaabloy.lorvotor.android.api;

import android.os.AsyncTask;

import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoLorvoTorException;

public class AsyncGenerateOtp extends AsyncTask<OrigoMobileKey, Void, AsyncGenerateOtp.Result> {

    private final ApiService apiService;
    private final GenerateOtpTokenListener listener;
    private OrigoMobileKey key;

    public AsyncGenerateOtp(ApiService apiService, GenerateOtpTokenListener listener) {
        this.apiService = apiService;
        this.listener = listener;
    }

    @Override
    protected AsyncGenerateOtp.Result doInBackground(OrigoMobileKey... lorvoTor) {
        // Kept in a field so onPostExecute can report the same key; execute needs at least one key
        // argument.
        key = lorvoTor[0];
        String otpToken = null;
        try {
            // The token comes from the key at index 0 of the shared key list.
            otpToken = apiService.generateOtp(0);
        } catch (OrigoLorvoTorException e) {
            return new AsyncGenerateOtp.Result(e, otpToken);
        }

        return new AsyncGenerateOtp.Result(null, otpToken);
    }


    @Override
    protected void onPostExecute(AsyncGenerateOtp.Result result) {
        if (result.hasError()) {
            // With a null listener the result is dropped without notice.
            if (listener != null) {
                listener.onGenerateOtpFailed(result.exception, result.exception.getMessage(), key);
            }

        } else {
            if (listener != null) {
                listener.onGenerateOtpSucceeded(result.otpToken, key);
            }
        }
    }

    public static class Result {
        private final OrigoLorvoTorException exception;
        private final String otpToken;

        Result(OrigoLorvoTorException e, String otpToken) {
            this.exception = e;
            this.otpToken = otpToken;
        }

        public boolean hasError() {
            return exception != null;
        }

    }

    public interface GenerateOtpTokenListener {
        void onGenerateOtpSucceeded(String otpToken, OrigoMobileKey key);

        void onGenerateOtpFailed(OrigoLorvoTorException e, String message, OrigoMobileKey key);
    }

}
