/*
 * Shows the user's mobile keys in a pull-to-refresh list and drives key updates from the list
 * screen. onViewCreated builds the WarningsController and KeyListAdapter, then fills the list from
 * the KeysUpdater cache. onStart registers this fragment for warning changes and key-update
 * callbacks, and onStop unregisters it. onResume starts an update when one is pending, or once per
 * fragment instance automatically. KeysUpdater callbacks push new keys and metadata into the
 * adapter and clear the loading state, and the isUpdatingKeys flag keeps a second update from
 * starting while one runs.
 */
package com.assaabloy.lorvotor.android.keys;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.assaabloy.lorvotor.android.BaseActivity;
import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.ErrorHandler;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.StartupIntentFactory;
import com.assaabloy.lorvotor.android.component.AlertMessageCallback;
import com.assaabloy.lorvotor.android.component.configuration.Warning;
import com.assaabloy.lorvotor.android.component.configuration.WarningsController;
import com.assaabloy.lorvotor.android.push.NotificationHelper;
import com.assaabloy.lorvotor.android.settings.AllowMobileAccessWhen;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeyIdentifier;
import com.selbevia.origo.api.OrigoLorvoTorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyListFragment extends BaseFragment
        implements AlertMessageCallback,
        SwipeRefreshLayout.OnRefreshListener,
        WarningsController.VisibleWarningsChangedListener,
        KeyViewHolder.KeyViewClickedListener,
        KeysUpdater.KeyUpdaterListener{

    private static final Logger LOGGER = LoggerFactory.getLogger(KeyListFragment.class);
    /**
     * Cleared the first time onResume starts an automatic update, so each fragment instance runs
     * at most one unforced update by itself.
     */
    private boolean autoUpdate = true;

    private SwipeRefreshLayout swipeRefreshLayout;
    private KeyListAdapter keyAdapter;

    /**
     * Created in onViewCreated, which runs before onStart and onResume, so those callbacks can use
     * it without a null check.
     */
    private WarningsController warningsController;

    /**
     * Set by showLoading and cleared by hideLoading, endpointUpdateCompleted and onStop;
     * startUpdate reads it to refuse overlapping updates.
     */
    private boolean isUpdatingKeys = false;

    protected WarningsController getWarningsController() {
        return warningsController;
    }

    protected void setWarningsController(WarningsController warningsController) {
        this.warningsController = warningsController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOGGER.debug("onCreateView");
         /*
         * Load the xml view to the fragment
         */
        View v = inflater.inflate(R.layout.keylistview, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is the refresh listener, so a pull gesture reaches onRefresh and starts a
        // forced update.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorPrimaryDark);

        RecyclerView keysList = (RecyclerView)view.findViewById(R.id.keysList);
        // Change animations are off so that rebinding a row in place, for example after warnings
        // or metadata change, redraws it directly instead of cross-fading old and new contents.
        SimpleItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        keysList.setItemAnimator(animator);

        final BaseActivity drawerBaseActivity = getDrawerBaseActivity();
        // The controller shares the activity's preferences, application state and API service, and
        // the adapter below receives the same instance.
        warningsController = new WarningsController(
                drawerBaseActivity,
                drawerBaseActivity.lorvoTorPreferences(),
                drawerBaseActivity.getLorvoTorApp().getApplicationState(),
                drawerBaseActivity.getApiService()
        );
        warningsController.buildWarnings();

        keyAdapter = new KeyListAdapter(
                getDrawerBaseActivity(),
                LorvoTorApplication.get(getDrawerBaseActivity()).getExtraDataCache(),
                warningsController,
                this, getDrawerBaseActivity().getApiService());

        // Stable ids let RecyclerView match rows across updateKeys calls; they rely on the adapter
        // giving each key an id that does not change.
        keyAdapter.setHasStableIds(true);

        keysList.setAdapter(keyAdapter);
        keysList.setLayoutManager(new LinearLayoutManager(getDrawerBaseActivity()));
        // Shows the last cached keys at once; fresh data comes later through finishedUpdatingKeys.
        keyAdapter.updateKeys(getDrawerBaseActivity().getKeysUpdater().getCachedKeys());

    }

    @Override
    public Integer getMenuItem(boolean initState) {
        return R.id.nav_item_home;
    }

    public static String resolveTag() {
        return KeyListFragment.class.getSimpleName() + (R.string.app_title);
    }

    public void onRefresh() {
        startUpdate(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        LOGGER.debug("onStart()");
        getDrawerBaseActivity().enablePrivacy();
        // Must be paired with the unregister calls in onStop, or a stopped fragment would keep
        // receiving warning and key-update callbacks.
        getWarningsController().registerReceivers(this);
        getDrawerBaseActivity().getKeysUpdater().registerKeyUpdaterListener(this);
    }

    @Override
    public void onOtpClicked(OrigoMobileKey origoMobileKey) {
        String token;
        try {
            // OTP generation runs synchronously on the calling thread, so the dialog or the error
            // follows directly from the click.
            token = LorvoTorApplication.get(getDrawerBaseActivity()).getApiService().generateOtp(origoMobileKey);
            onGenerateOtpSucceeded(token);
        } catch (OrigoLorvoTorException e) {
            onGenerateOtpFailed(e);
        }
    }

    public void onGenerateOtpSucceeded(String token) {
        OtpTokenDialogFactory.showOtpDialog(getDrawerBaseActivity(), token);
    }

    public void onGenerateOtpFailed(OrigoLorvoTorException error) {
        getDrawerBaseActivity().handleError(getString(R.string.mobile_keys_error_otp), ErrorHandler.Area.GENERATE_OTP);
    }

    @Override
    public void onStop() {
        super.onStop();
        LOGGER.debug("onStop()");
        // Clears the flag before hideLoading so that an update still running when the fragment
        // stops cannot block the next startUpdate.
        isUpdatingKeys = false;
        getDrawerBaseActivity().disablePrivacy();
        hideLoading();

        getWarningsController().unregisterListenersAndReceivers();
        getDrawerBaseActivity().getKeysUpdater().unregisterKeyUpdaterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        LOGGER.debug("onResume()");

        updateWarnings();

        /*
        If the keys were updated in the background, reload the keys list from cache.
         */
        if (getDrawerBaseActivity().getLorvoTorApp().getApplicationState().isUpdatedInBackground()) {
            // The adapter is refreshed here because updates made while the fragment was not
            // registered as a listener never reached finishedUpdatingKeys.
            keyAdapter.updateKeys(getDrawerBaseActivity().getKeysUpdater().getCachedKeys());
        }

        // A pending update takes priority and is forced; its notification is removed because the
        // update it announced starts now.
        if (getDrawerBaseActivity().lorvoTorPreferences().updatePending()) {
            LOGGER.debug("Start update on resume with update pending");
            NotificationHelper.removeNotification(getDrawerBaseActivity());
            startUpdate(true);
        } else if (!LorvoTorApplication.get(getDrawerBaseActivity()).isUninstalling()
                && autoUpdate) {
            LOGGER.debug("Start update on resume with auto update");
            autoUpdate = false;
            startUpdate(false);
        }
        maybeShowInvitationCodeRegisteredDialog();
    }

    public void resetWarnings() {
        warningsController.resetIgnoredWarnings();
    }

    public void updateWarnings() {
        keyAdapter.updateWarnings(warningsController.getVisibleWarnings());
    }

    private void maybeShowInvitationCodeRegisteredDialog() {
        // The flag is cleared right after the popup is shown, so the registration message appears
        // only once.
        if (getDrawerBaseActivity().lorvoTorPreferences()
                .isRegistrationCompleted()) {
            getDrawerBaseActivity().displayInfoPopup(getString(R.string.invitation_code_registered_title), getString(R.string.invitation_code_registered_message));
            getDrawerBaseActivity().lorvoTorPreferences().saveRegistrationCompleted(false);
        }
    }

    /**
     * Synchronized together with the flag so that two callers, such as a pull gesture and
     * onResume, cannot both start an update.
     */
    private synchronized void startUpdate(boolean forceUpdate) {
        if (!isUpdatingKeys) {
            LOGGER.debug("Endpoint update started, force update: " + forceUpdate);
            showLoading();

            // Clearing the pending flag before the update starts stops the next onResume from
            // starting the same forced update again.
            getDrawerBaseActivity().lorvoTorPreferences().resetUpdatePending();

            getDrawerBaseActivity().getKeysUpdater().updateKeys(forceUpdate);
        } else {
            // The swipe gesture may already have shown the spinner; showLoading keeps it visible
            // until the running update completes.
            showLoading();
            LOGGER.debug("Already updating, ignore");
        }
    }

    protected void hideLoading() {
        LOGGER.debug("hideLoading");
        isUpdatingKeys = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void showLoading() {
        LOGGER.debug("showLoading");
        isUpdatingKeys = true;
        // Only calls setRefreshing when the spinner is not already running, because a pull gesture
        // turns it on before onRefresh arrives.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void alertClosed() {
        // After an uninstall flow the alert's closing relaunches the app from its start intent and
        // finishes this activity; the flag is reset first so the relaunched app is not treated as
        // uninstalling.
        if (LorvoTorApplication.get(getDrawerBaseActivity()).isUninstalling()) {
            LorvoTorApplication.get(getDrawerBaseActivity()).setUninstalling(false);
            startActivity(StartupIntentFactory.launchApplication(getDrawerBaseActivity()));
            getDrawerBaseActivity().finish();

        }
    }

    @Override
    public void onVisibleWarningsChanged(List<Warning> visibleWarnings) {
        keyAdapter.updateWarnings(visibleWarnings);
    }

    @Override
    public void onKeyClicked(final KeyViewHolder origoMobileKey, final OrigoMobileKey origoKey) {
        try {
            // Any IllegalStateException raised while building or committing the transaction is
            // caught below and only logged, so the click does nothing instead of crashing.
            final KeyDetailsFragment detailsFragment = KeyDetailsFragment.create(origoKey.getIdentifier());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final ChangeBounds transition = new ChangeBounds();
                final Fade fade = new Fade(Fade.IN);
                // Transition.getDuration() returns a negative value when no duration is set, so
                // the delay falls back to the default animator duration and the fade starts after
                // the card has moved.
                fade.setStartDelay(transition.getDuration() >= 0
                        ? transition.getDuration() : new ValueAnimator().getDuration());
                detailsFragment.setSharedElementEnterTransition(transition);
                detailsFragment.setSharedElementReturnTransition(new ChangeBounds());
                detailsFragment.setEnterTransition(fade);
                detailsFragment.setExitTransition(new Fade(Fade.OUT));

                // This fragment fades out while the tapped card moves as a shared element into the
                // details screen.
                this.setExitTransition(new Fade(Fade.OUT));
            }

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // The transition name includes the key's identifier value, so each card in the list
            // has its own shared-element name.
            transaction.addSharedElement(origoMobileKey.getRootView(), "keyCard" + origoKey.getIdentifier().getValue());
            // Added to the back stack so Back returns to this list and plays the shared-element
            // return transition.
            transaction.addToBackStack(detailsFragment.createTag());
            transaction.replace(R.id.content_frame, detailsFragment);
            transaction.commit();
        } catch (IllegalStateException ignored) {
            // Log exceptions such as IllegalStateException when trying to open details
            LOGGER.error("Failed to open details");
        }
    }

    @Override
    public void endpointUpdateCompleted() {
        LOGGER.debug("Endpoint update completed");
        isUpdatingKeys = false;
        hideLoading();
        setAllowAccessWhenForDeviceEnforcement();
    }

    private void setAllowAccessWhenForDeviceEnforcement() {
        // With device enforcement enabled, ALWAYS and SCREEN_ON are lowered to SCREEN_UNLOCKED;
        // SCREEN_UNLOCKED and any other setting stay as they are.
        if (lorvoTorApp().getLorvoTor().isDeviceEnforcementEnabled()) {
            if (lorvoTorPreferences().getAllowMobileAccessWhen().equals(AllowMobileAccessWhen.ALWAYS) ||
                    lorvoTorPreferences().getAllowMobileAccessWhen().equals(AllowMobileAccessWhen.SCREEN_ON)) {
                lorvoTorPreferences().setAllowMobileAccessWhen(AllowMobileAccessWhen.SCREEN_UNLOCKED);
            }
        }
    }

    @Override
    public void finishedUpdatingKeys(List<OrigoMobileKey> updatedKeys) {
        LOGGER.debug("Keys amount changed {}", updatedKeys.size());
        // Replaces the whole list contents; metadata-only changes use the narrower
        // reloadMetadataForKeys below.
        keyAdapter.updateKeys(updatedKeys);
    }

    @Override
    public void metadataUpdateCompleted(List<OrigoMobileKeyIdentifier> keyIdentifiers) {
        keyAdapter.reloadMetadataForKeys(keyIdentifiers);
    }

    @Override
    public int getTitleResourceId() {
        return R.string.app_title;
    }


    @Override
    public boolean shouldDisplayLogo() {
        return true;
    }

}
