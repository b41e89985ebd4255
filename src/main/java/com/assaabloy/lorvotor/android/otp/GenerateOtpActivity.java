/*
 * Returns a one-time password to the activity that started this one for a result. onCreate reads a
 * key identifier from the launching intent and passes it to getOtp. getOtp checks
 * isCachedJalbeBexComplete, then searches the SDK key list for a key whose identifier value
 * matches and that supports the "OTP" feature, and asks the API service to generate an OTP for
 * that list position. Outcomes are reported through setOkResult or setErrorResult, which put the
 * OTP or an error text into the result intent and finish the activity.
 */
package com.assaabloy.lorvotor.android.otp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.assaabloy.lorvotor.android.BaseActivity;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoLorvoTorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for returning a device
 * generated otp value, to the caller app.
 */
public class GenerateOtpActivity extends BaseActivity {

    // Bundle keys
    private static final String OTP_TOKEN_ID_KEY = "key_id";
    private static final String OTP_ERROR_KEY = "otp_error";
    private static final String OTP_RESULT_KEY = "otp_result";

    private static final Logger LOGGER = LoggerFactory.getLogger(GenerateOtpActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Check if intent can be used
        if (intent != null && intent.hasExtra(OTP_TOKEN_ID_KEY)) {
            String keyId = intent.getStringExtra(OTP_TOKEN_ID_KEY);
            LOGGER.debug("Key id: " + keyId);
            LOGGER.debug("API initialized. Generating otp.");
            try {
                getOtp(keyId);
            } catch (OrigoLorvoTorException e) {
                e.printStackTrace();
                setErrorResult("Failed to generate OTP.");
            }
        } else {
            setErrorResult("Request requires a key id.");
        }
    }


    /**
     * Look for the correct OTP key and execute the API call
     * to generate an OTP.
     */
    public void getOtp(String keyId) throws OrigoLorvoTorException {
        // Generation is refused with an error result while isCachedJalbeBexComplete reports false.
        if (!getApiService().isCachedJalbeBexComplete()) {

            setErrorResult("Seos is not personalized. "
                    + "Make sure that everything is setup properly and try again.");
            return;
        }
        // The loop index doubles as the key's address for generateOtp, so the list order must be
        // the order the API service uses; e.g. a match at index 2 calls generateOtp(2).
        for (int i = 0; i < getApiService().lorvoTor.listLorvoTor().size(); i++) {
            // Only the first key passing both checks is used, since each branch returns; a key
            // with the right identifier but no "OTP" feature is skipped.
            if (((OrigoMobileKey) getApiService().lorvoTor.listLorvoTor().get(i)).getIdentifier().getValue().equals(keyId)
                    && ((OrigoMobileKey) getApiService().lorvoTor.listLorvoTor().get(i)).supportsFeature("OTP")) {
                try {
                    String otpResult = getApiService().generateOtp(i);
                    setOkResult(otpResult);
                    return;
                } catch (OrigoLorvoTorException otpException) {
                    String errorMessage = "Failed to generate OTP for key "
                            + ((OrigoMobileKey) getApiService().lorvoTor.listLorvoTor().get(i)).getExternalId()
                            + ".";
                    LOGGER.error(errorMessage);
                    setErrorResult(errorMessage);
                    return;
                }
            }
        }

        // Reached when no key matched, including when the key list is empty.
        setErrorResult("You don't have the required OTP token installed on your phone.");
    }

    private void setErrorResult(String errorMessage) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(OTP_ERROR_KEY, errorMessage);
        // Errors come back as RESULT_CANCELED with the message under "otp_error", so the caller
        // tells failure apart from success by result code.
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    private void setOkResult(String otpResult) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(OTP_RESULT_KEY, otpResult);
        // On success the OTP string is carried under "otp_result" with RESULT_OK.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
