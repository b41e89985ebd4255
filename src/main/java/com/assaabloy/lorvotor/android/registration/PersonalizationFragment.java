/*
 * Lets the user enter a registration code and either submit it through apiService().jalbeBex or
 * send it as a message to a Wear device that advertises the lorvotor_wear_app capability.
 * onCreateView builds the views and the GoogleApiClient. onResume connects the client and
 * registers for capability changes, and onPause undoes both, so Wear discovery is tied to the
 * resumed state. Capability results fill mWearNodesWithApp, which gates the Wear button and sets
 * its colour. The shared isPersonalizationInProgress flag stops either button from starting a
 * second submission until the API callbacks or the message result clear it. On success a
 * background task stores the endpoint id and starts the startup activity.
 */
package com.assaabloy.lorvotor.android.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.lorvotor.android.ErrorHandler;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.StartupIntentFactory;
import com.assaabloy.lorvotor.android.component.AlertMessage;
import com.assaabloy.lorvotor.android.ui.views.RegistrationCodeEditText;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoLorvoTorApiErrorCode;
import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorException;

import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonalizationFragment extends BaseFragment implements OrigoLorvoTorCallback, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CapabilityApi.CapabilityListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(PersonalizationFragment.class);

    /**
     * Argument key that create writes and onResume reads. It is a different string from the key
     * VideoTutorialsFragment uses for its own flag, so their argument bundles are not
     * interchangeable.
     */
    public static final String FIRST_PERSONALIZE = "personalizationFragment.firstPersonalize";
    /**
     * Message path under which the UTF-8 code bytes are sent to the Wear node; a receiver tells
     * this message apart by its path.
     */
    private static final String WEAR_APP_ACTIVATION_ENDPOINT = "wear_app_activation_endpoint";
    /**
     * Set by either submit path before any asynchronous work starts. It is cleared by both
     * jalbeBex callbacks and by the Wear send result, and while it is true further taps are
     * ignored.
     */
    private boolean isPersonalizationInProgress;
    /**
     * Read from the arguments in onResume. When it is true, the entered code is kept as the launch
     * invite code and the registration-completed flag is never saved.
     */
    private boolean firstPersonalize;

    private RegistrationCodeEditText regCodeEditText;
    private Button regWearButton;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Reachable nodes from the latest getCapability result. It is null until the first result
     * arrives and is replaced on every capability change.
     */
    private Set<Node> mWearNodesWithApp;
    private static final String CAPABILITY_WEAR_APP = "lorvotor_wear_app";

    /**
     * Always use this factory, because onResume reads FIRST_PERSONALIZE from getArguments()
     * without a null check.
     */
    public static PersonalizationFragment create(boolean firstPersonalize) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FIRST_PERSONALIZE, firstPersonalize);
        PersonalizationFragment personalizationFragment = new PersonalizationFragment();
        personalizationFragment.setArguments(bundle);
        return personalizationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registration, container, false);

        TextView titleView = (TextView) view.findViewById(R.id.welcome_txt);
        titleView.setText(getTitleText());
        TextView descriptionView = (TextView) view.findViewById(R.id.enter_reg_code_txt);
        descriptionView.setText(getDescriptionText());

        regCodeEditText = (RegistrationCodeEditText) view.findViewById(R.id.regcode);

        final Button registerButton = (Button) view.findViewById(R.id.submit);

        registerButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                //Deals with multiple taps in quick succession
                if (isPersonalizationInProgress) {
                    return;
                }

                // The flag is set before the spinner and the asynchronous call, so a second tap
                // while the request is pending returns early at the check above.
                isPersonalizationInProgress = true;
                hideSoftKeyBoard();
                getDrawerBaseActivity().showSpinningWheelDialog();
                beginProcessingJalbeBex();
            }
        });

        regWearButton = (Button) view.findViewById(R.id.submitWear);
        regWearButton.setOnClickListener(this);
        // Starts with the light colour, meaning no watch has been found; findWearDevicesWithApp
        // switches it to the accent colour once reachable nodes exist.
        regWearButton.setBackgroundColor(getResources().getColor(R.color.button_material_light));

        // The client is only built here; onResume connects it.
        initWearDetection();

        return view;
    }

    void initWearDetection() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity().getApplicationContext()).addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle arguments = getArguments();
        // Throws if the fragment was created without arguments, for example directly instead of
        // through create.
        firstPersonalize = arguments.getBoolean(FIRST_PERSONALIZE);

        // A code kept from an earlier first personalization, or from launch, is put back into the
        // field on every resume.
        String launchInviteCode = lorvoTorApp().getLaunchInviteCode();
        if (launchInviteCode != null) {
            setLaunchInviteCode(launchInviteCode);
        }

        // Connects only when the client is neither connected nor connecting, so repeated resumes
        // do not reconnect.
        if (mGoogleApiClient != null && !(mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.connect();
            Wearable.CapabilityApi.addCapabilityListener(mGoogleApiClient, this, CAPABILITY_WEAR_APP);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the listener is removed and the client disconnected only while it is
        // connected or connecting.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            Wearable.CapabilityApi.removeCapabilityListener(mGoogleApiClient, this, CAPABILITY_WEAR_APP);
            mGoogleApiClient.disconnect();
        }
    }

    private void setLaunchInviteCode(String launchInviteCode) {
        regCodeEditText.setRegistrationCode(launchInviteCode);
    }

    private String getDescriptionText() {
        return getString(R.string.enter_reg_code);
    }

    private String getTitleText() {
        return getString(R.string.welcome);
    }

    /**
     * Only the Wear button routes here. Its checks run in this order: no nodes shows a toast, a
     * submission in progress is ignored, and an empty code shows a toast. Only then is the flag
     * set, so a rejected tap leaves the flag untouched.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.submitWear) {
            if (mWearNodesWithApp == null || mWearNodesWithApp.isEmpty()) {
                LOGGER.debug("No wear devices with MK app found");
                Toast.makeText(getActivity(), "No Wear device supporting LorvoTor detected", Toast.LENGTH_LONG).show();
                return;
            }

            if (isPersonalizationInProgress) {
                return;
            }

            String regCode = regCodeEditText.getRegistrationCode();

            if (TextUtils.isEmpty(regCode)) {
                Toast.makeText(getActivity(), "You must enter a validation code", Toast.LENGTH_LONG).show();
                return;
            }

            byte[] regCodeBytes;
            try {
                // The Java platform requires UTF-8 support, so the catch branch is not expected to
                // run; if it does, the tap ends with only a log line.
                regCodeBytes = regCode.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                LOGGER.warn("unsupportedencoding: " + e.getMessage());
                return;
            }

            isPersonalizationInProgress = true;
            hideSoftKeyBoard();
            getDrawerBaseActivity().showSpinningWheelDialog();
            // Only the first node in the set's iteration order receives the code, even when
            // several watches are reachable.
            Node wearDevice = mWearNodesWithApp.iterator().next();
            Wearable.MessageApi.sendMessage(mGoogleApiClient, wearDevice.getId(), WEAR_APP_ACTIVATION_ENDPOINT, regCodeBytes)
                    .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            // Runs whatever the send status is: it clears the flag and the spinner
                            // on both paths, and it clears the field only on success.
                            isPersonalizationInProgress = false;
                            getDrawerBaseActivity().hideSpinningWheelDialog();

                            if (!sendMessageResult.getStatus().isSuccess()) {
                                LOGGER.error("send activation code failed");

                                Toast.makeText(getActivity(), "Could not send code to Wear device", Toast.LENGTH_LONG).show();
                            } else {
                                LOGGER.debug("send activation code success");

                                Toast.makeText(getActivity(), "Code sent", Toast.LENGTH_LONG).show();

                                // clear regcode
                                regCodeEditText.setText(null);
                            }
                        }
                    });
        }
    }

    /**
     * Reads the code at tap time. There is no empty check on this path, unlike the Wear path.
     */
    private void beginProcessingJalbeBex() {
        LOGGER.debug("Process personalization");

        String regCode = regCodeEditText.getRegistrationCode();

        if (firstPersonalize) {
            //If this is the first personalization, save the invite code as the starting code
            lorvoTorApp().setLaunchInviteCode(regCode);
        }

        String fcmRegistrationId = lorvoTorPreferences().getFCMRegistrationId();
        LOGGER.debug("Push id: " + fcmRegistrationId);

        // The FCM registration id is sent as the push id property. The outcome arrives in
        // handleLorvoTorTransactionCompleted or handleLorvoTorTransactionFailed.
        apiService().jalbeBex(this, regCode,
                new OrigoApplicationProperty(OrigoApplicationProperty.Key.PUSH_ID, fcmRegistrationId));
    }

    @Override
    public void handleLorvoTorTransactionCompleted() {
        // The flag is reset even when the activity is gone, so a new submission is possible if the
        // view is reused.
        isPersonalizationInProgress = false;

        // When getDrawerBaseActivity returns null, every UI and preference step is skipped and
        // only the flag reset above happens.
        if (getDrawerBaseActivity() != null) {
            getDrawerBaseActivity().hideSpinningWheelDialog();
            // Starts the asynchronous endpoint save and activity switch. The invite code is
            // cleared and the completed flag saved right after, before that task finishes.
            saveEndpointPreferencesAndSwitchActivity();
            lorvoTorApp().setLaunchInviteCode(null);

            //If this is a first personalize, the registration completed flag should not be saved so that the process
            //of tutorials and registration is started from start.
            if (!firstPersonalize) {
                lorvoTorPreferences().saveRegistrationCompleted(true);
            }
        }
    }

    /**
     * @param exception Handles unrecoverable exceptions
     */
    @Override
    public void handleLorvoTorTransactionFailed(OrigoLorvoTorException exception) {
        isPersonalizationInProgress = false;

        if(getDrawerBaseActivity()!=null){
            getDrawerBaseActivity().hideSpinningWheelDialog();

            // On first personalization the stored code is kept, so the next onResume puts it back
            // into the field for a retry.
            if (!firstPersonalize) {
                lorvoTorApp().setLaunchInviteCode(null);
            }
            // Two error codes get a retry dialog with different messages. Every other code goes to
            // the activity's handleError with the PERSONALIZATION area.
            if (exception.getErrorCode() == OrigoLorvoTorApiErrorCode.DEVICE_SETUP_FAILED) {
                showDialog(R.string.process_setup_retry_title, R.string.process_setup_retry_message);
            } else if (exception.getErrorCode() == OrigoLorvoTorApiErrorCode.SERVER_UNREACHABLE) {
                showDialog(R.string.process_setup_retry_title, R.string.process_setup_server_error_message);
            } else {
                getDrawerBaseActivity().handleError(exception, ErrorHandler.Area.PERSONALIZATION);
            }
        }
    }


    private void showDialog(int titleId, int messageId) {
        // The AlertMessage is passed as a Runnable to runOnUiThread, so this can be called from a
        // callback thread that is not the UI thread.
        getDrawerBaseActivity().runOnUiThread(new AlertMessage(getDrawerBaseActivity(), getString(titleId), getString(messageId), null));
    }

    private void saveEndpointPreferencesAndSwitchActivity() {
        // The activity is captured before the task starts, so the background work does not depend
        // on the fragment still being attached.
        final DrawerBaseActivity activity = getDrawerBaseActivity();
        new AsyncTask<Void, Void, Intent>() {

            @Override
            protected Intent doInBackground(Void... params) {
                saveEndpointToPreferences(activity);
                // The startup intent is also built off the UI thread, after the preferences are
                // written.
                return StartupIntentFactory.launchApplication(activity);
            }

            @Override
            protected void onPostExecute(Intent intent) {
                // The fragment may be detached by the time the task finishes; in that case no
                // activity is started.
                if (!isAdded()) {
                    return;
                }
                LOGGER.debug("Starting Splashscreen Activity");
                startActivity(intent);
            }
        }.execute();
    }

    private void saveEndpointToPreferences(DrawerBaseActivity activity) {
        try {
            // The same seos id is stored under two preferences. If getEndpointInfo throws, the
            // exception is only printed and the startup intent is still built and started.
            activity.lorvoTorPreferences().saveLastEndpointId(activity.getApiService().lorvoTor.getEndpointInfo().getSeosId());
            activity.lorvoTorPreferences().saveEndpointForSecureElementType(activity.getApiService().lorvoTor.getEndpointInfo().getSeosId());
        } catch (OrigoLorvoTorException e) {
            e.printStackTrace();
        }
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getDrawerBaseActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = getDrawerBaseActivity().getCurrentFocus();
        // With no focused view, a new View is used so the call below has a receiver instead of
        // failing on null.
        if (focusedView == null) {
            focusedView = new View(getContext());
        }
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    @Override
    public Integer getMenuItem(boolean isRegistrationCompleted) {
        // When registration is completed the register item is highlighted in the drawer; otherwise
        // the home item is.
        return isRegistrationCompleted ? R.id.nav_item_register : R.id.nav_item_home;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        LOGGER.debug("google api client connected");
        Wearable.CapabilityApi.addCapabilityListener(mGoogleApiClient, this, CAPABILITY_WEAR_APP);
        // Gives an initial node list right after connecting; later updates come through
        // onCapabilityChanged.
        findWearDevicesWithApp();
    }

    private void findWearDevicesWithApp() {
        LOGGER.debug("checking capabilities...");
        // FILTER_REACHABLE limits the result to nodes that can be reached now, not every node ever
        // paired.
        PendingResult<CapabilityApi.GetCapabilityResult> pendingResult =
                Wearable.CapabilityApi.getCapability(mGoogleApiClient, CAPABILITY_WEAR_APP,
                        CapabilityApi.FILTER_REACHABLE);

        pendingResult.setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
            @Override
            public void onResult(CapabilityApi.GetCapabilityResult getCapabilityResult) {
                if (getCapabilityResult.getStatus().isSuccess()) {

                    CapabilityInfo info = getCapabilityResult.getCapability();
                    LOGGER.debug("got capability info for '" + info.getName() + "': " + info.getNodes().size() + " nodes");

                    // Replaced even with an empty set, so a watch that disappears turns the button
                    // back to the light colour and blocks the Wear path.
                    mWearNodesWithApp = info.getNodes();

                    // The result may arrive after the view is destroyed or the fragment is
                    // detached; these checks stop getResources and the button update from running
                    // then.
                    if (regWearButton != null && getActivity() != null && isAdded()) {
                        // set button color to indicate a watch has been found
                        if (mWearNodesWithApp == null || mWearNodesWithApp.size() == 0) {
                            regWearButton.setBackgroundColor(getResources().getColor(R.color.button_material_light));
                        } else {
                            regWearButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        }
                    }

                } else {
                    LOGGER.warn("Wear device getCapability failed");
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only logs; there is no reconnect here, so mWearNodesWithApp keeps its last value.
        LOGGER.error("Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LOGGER.error("Connection failed: " + (result != null ? (result.getErrorCode() + "/" + result.getErrorMessage()) : "no message"));
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        // Ignores the passed info and queries again with the reachable filter, so the same result
        // handler updates the node set and the button.
        findWearDevicesWithApp();
    }

    @Override
    public String createTag() {
        return generateFragmentTag();
    }

    /**
     * The class name is used as the tag, and createTag delegates here so transactions and lookups
     * use the same string.
     */
    public static String generateFragmentTag() {
        return PersonalizationFragment.class.getName();
    }

    @Override
    public int getTitleResourceId() {
        return R.string.personalize_title;
    }


    @Override
    public boolean shouldDisplayLogo() {
        // The logo is shown on this screen, unlike the tutorials screen.
        return true;
    }
}
