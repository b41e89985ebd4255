/*
 * Shows the terms-of-use consent screen and handles its four buttons. onViewCreated gets the app's
 * preference helper, binds the layout's views and registers this fragment as the click listener
 * for accept, cancel and the two policy links. onClick then dispatches on which bound view was
 * tapped. Accepting stores the EULA identity passed in the host activity's intent, starts the SDK,
 * marks consent and moves on to adding a mobile ID. The links navigate within the graph to a
 * policy details page.
 */
package com.assaabloy.mobilekeys.android.presentation.termsofuse

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.navigation.fragment.NavHostFragment
import com.assaabloy.mobilekeys.android.databinding.FragmentTermsOfUsesConsentBinding
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.addnewmobileIds.AddNewMobileIdActivity
import app.mobile.access.android.feature.preferences.AppPreferenceHelper
import app.BaseFragment
import com.lorvotor.shared.android.preferences.PreferenceUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.fennevio.lorvotor.android.v3.R

class ConsentFragment  : BaseFragment(R.layout.fragment_terms_of_uses_consent), View.OnClickListener {

    private val logger: Logger = LoggerFactory.getLogger("ConsentFragment")

    /**
     * Assigned from the application object in onViewCreated; onClick reads its key names when it
     * stores EULA values.
     */
    lateinit var preferences: AppPreferenceHelper
    /**
     * Assigned only when every required view is found; the click listeners are registered after
     * this, so onClick never sees it unassigned.
     */
    private lateinit var _binding: FragmentTermsOfUsesConsentBinding

    /**
     * Navigates to the policy details destination and passes the page URL and a source tag under
     * the bundle keys url and isFrom.
     */
    fun openWebPage(url: String, isFrom: String) {
        NavHostFragment.findNavController(this).navigate(R.id.action_consentfragment_to_policydetailsfragment,
            Bundle().apply {
                putString("url", url)
                putString("isFrom", isFrom)
            })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the application class is MobileAccessApplication; any other type throws
        // ClassCastException.
        preferences = (requireActivity().application as MobileAccessApplication).preferenceHelper
        // Bind the layout's views, failing on the first one that is missing
        var missingId = R.id.btnAccept
        val btnAccept = view.findViewById<Button>(R.id.btnAccept)
        if (btnAccept != null) {
            missingId = R.id.fbtnCancel
            val fbtnCancel = view.findViewById<TextView>(R.id.fbtnCancel)
            if (fbtnCancel != null) {
                missingId = R.id.fbtnEndUserLicenseAgreement
                val fbtnEndUserLicenseAgreement = view.findViewById<TextView>(R.id.fbtnEndUserLicenseAgreement)
                if (fbtnEndUserLicenseAgreement != null) {
                    missingId = R.id.fbtnPrivacyNotice
                    val fbtnPrivacyNotice = view.findViewById<TextView>(R.id.fbtnPrivacyNotice)
                    if (fbtnPrivacyNotice != null) {
                        missingId = R.id.guideline
                        val guideline = view.findViewById<Guideline>(R.id.guideline)
                        if (guideline != null) {
                            missingId = R.id.guideline3
                            val guideline3 = view.findViewById<Guideline>(R.id.guideline3)
                            if (guideline3 != null) {
                                missingId = R.id.guideline9
                                val guideline9 = view.findViewById<Guideline>(R.id.guideline9)
                                if (guideline9 != null) {
                                    missingId = R.id.imgTermsOfUse
                                    val imgTermsOfUse = view.findViewById<ImageView>(R.id.imgTermsOfUse)
                                    if (imgTermsOfUse != null) {
                                        // The root must be a ConstraintLayout; the same root view
                                        // is passed for two of the binding's constructor
                                        // arguments.
                                        val root = view as ConstraintLayout
                                        missingId = R.id.txtTermsOfUse
                                        val txtTermsOfUse = view.findViewById<TextView>(R.id.txtTermsOfUse)
                                        if (txtTermsOfUse != null) {
                                            missingId = R.id.txtTermsOfUseMessage
                                            val txtTermsOfUseMessage = view.findViewById<TextView>(R.id.txtTermsOfUseMessage)
                                            if (txtTermsOfUseMessage != null) {
                                                _binding = FragmentTermsOfUsesConsentBinding(
                                                    root,
                                                    btnAccept,
                                                    fbtnCancel,
                                                    fbtnEndUserLicenseAgreement,
                                                    fbtnPrivacyNotice,
                                                    guideline,
                                                    guideline3,
                                                    guideline9,
                                                    imgTermsOfUse,
                                                    root,
                                                    txtTermsOfUse,
                                                    txtTermsOfUseMessage
                                                )

                                                // All four listeners point to this fragment, so
                                                // onClick must tell them apart by comparing the
                                                // clicked view with each bound view.
                                                _binding.fbtnCancel.setOnClickListener(this)
                                                _binding.btnAccept.setOnClickListener(this)

                                                _binding.fbtnEndUserLicenseAgreement.setOnClickListener(this)
                                                _binding.fbtnPrivacyNotice.setOnClickListener(this)
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId names the first absent view, e.g.
        // fbtnPrivacyNotice's ID if the first three views were found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the bound views; a click from any other
        // view matches no branch and does nothing.
        when (v) {

            _binding.fbtnCancel -> {
                // Cancel only closes the host activity; it writes no preference and does not start
                // the SDK.
                activity?.finish()
            }

            _binding.btnAccept -> {
                // When the host is a TermsOfUseActivity started from onboarding, these are the
                // EULA extras forwarded there.
                if (requireActivity().intent.hasExtra("_EULA_TAG")) {
                    val eulaTag: String? = requireActivity().intent.getStringExtra("_EULA_TAG")
                    val eulaMajorVersion: Int = requireActivity().intent.getIntExtra("_EULA_MAJOR_VERSION", 0)
                    val eulaMinorVersion: Int = requireActivity().intent.getIntExtra("_EULA_MINOR_VERSION", 0)
                    // Values are saved only when the tag is non-empty and the major version is not
                    // 0, while a minor version of 0 is accepted. A tag with major 2 and minor 0 is
                    // stored, but a major of 0, the default for a missing extra, is only logged.
                    if(!eulaTag.isNullOrEmpty() && eulaMajorVersion != 0) {
                        PreferenceUtils.setString(preferences.eULATagKey, eulaTag)
                        PreferenceUtils.setInt(preferences.eulaMajorVersionKey, eulaMajorVersion)
                        PreferenceUtils.setInt(preferences.eulaMinorVersionKey, eulaMinorVersion)
                    }else{
                        logger.warn("One or More EULA attributes empty or null")
                    }
                }
                (requireActivity().application as MobileAccessApplication).initializeLorvoTorSdk()

                // The consent flag and prepareExit apply only inside TermsOfUseActivity; under any
                // other host the fragment still starts the next screen.
                if (activity is TermsOfUseActivity) {
                    (activity as TermsOfUseActivity).prepareExit()
                    PreferenceUtils.setBoolean("c6x9sAnjjLRN4FXy", true)
                }

                // Starts AddNewMobileIdActivity and then finishes the host, so pressing back does
                // not return to the consent screen.
                startActivity(Intent(activity, AddNewMobileIdActivity::class.java))
                activity?.finish()
            }

            _binding.fbtnPrivacyNotice -> {
                // Each link passes its own URL resource and a distinct source tag to the details
                // page.
                openWebPage(getString(R.string.privacy_url), "MG1EFwHHGy1F06kV")
            }

            _binding.fbtnEndUserLicenseAgreement -> {
                openWebPage(getString(R.string.eula_url), "5Lt8hcpPpo7eniCo")
            }
        }

    }
}
