/*
 * Lists three legal documents and opens the chosen one through navigation. onViewCreated binds the
 * views by hand, wires the back image to BackClickListener and builds categories, each pairing a
 * translated title with a fixed key. LegalAdapter shows that list and reports taps to onItemClick.
 * onItemClick maps the tapped row's key to a URL string resource and passes both to openWebPage.
 * openWebPage puts the two values into a Bundle and follows a navigation action from this
 * fragment's nav controller.
 */
package com.assaabloy.lorvotor.android.presentation.legal

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.fennevio.lorvotor.android.v3.R
import keys.client.shared.core.databinding.FragmentLegalBinding
import keys.client.shared.core.presentation.base.BaseFragment
import keys.client.shared.core.presentation.legal.BackClickListener
import keys.client.shared.core.presentation.legal.LegalCategory
import keys.client.shared.core.presentation.legal.LegalAdapter

class LegalFragment : BaseFragment(R.layout.fragment_legal), LegalAdapter.OnItemClickListener {

    /**
     * Assigned by a cast in onViewCreated, which throws if this fragment runs under a different
     * activity.
     */
    lateinit var legalActivity: LegalActivity
    lateinit var _binding: FragmentLegalBinding
    lateinit var legalAdapter: LegalAdapter


    /**
     * List order sets row positions, and onItemClick reads the key at the tapped position.
     */
    var categories = mutableListOf<LegalCategory>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        // Bind the layout's views, failing on the first one that is missing
        val rootLayout = view as ConstraintLayout
        // Each lookup throws a NullPointerException naming the missing resource ID.
        val imgBackLegal = view.findViewById<ImageView>(R.id.imgBackLegal)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.imgBackLegal)
            )
        val legalCategoriesContainer = view.findViewById<RecyclerView>(R.id.legalCategoriesContainer)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.legalCategoriesContainer)
            )
        val txtLegal = view.findViewById<TextView>(R.id.txtLegal)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.txtLegal)
            )
        _binding = FragmentLegalBinding(
            rootLayout, rootLayout, imgBackLegal, legalCategoriesContainer, txtLegal
        )
        legalActivity = activity as LegalActivity

        // BackClickListener is given this fragment and handles taps on the back image.
        _binding.imgBackLegal.setOnClickListener(BackClickListener(this))

        // Each key appears again in onItemClick and is sent on as isFrom. A key changed here must
        // also change there, or taps on that row fall to the else branch and do nothing.
        this.categories = mutableListOf<LegalCategory>(
            LegalCategory(
                getString(R.string.eula),
                "5Lt8hcpPpo7eniCo"
            ),

            LegalCategory(
                getString(R.string.privacy_notice),
                "MG1EFwHHGy1F06kV"
            ),

            LegalCategory(
                getString(R.string.third_party_licenses),
                "k6q4a2wfiryzlo07"
            )
        )

        // The adapter gets categories itself and this fragment as its click listener.
        legalAdapter = LegalAdapter(this.categories, this)
        val context: Context? = this.context
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        _binding.legalCategoriesContainer.itemAnimator = DefaultItemAnimator()

        with(_binding) {
            legalCategoriesContainer.adapter = legalAdapter
            legalCategoriesContainer.addItemDecoration(divider)
        }
    }


    override fun onItemClick(position: Int) {
        // Example: position 1 reads the privacy notice key, so privacy_url is opened with that key
        // as isFrom. A position outside categories throws IndexOutOfBoundsException.
        when (categories[position].key) {
            "5Lt8hcpPpo7eniCo" -> {
                openWebPage(getString(R.string.eula_url), "5Lt8hcpPpo7eniCo")
            }

            "MG1EFwHHGy1F06kV" -> {
                openWebPage(getString(R.string.privacy_url), "MG1EFwHHGy1F06kV")
            }

            "k6q4a2wfiryzlo07" -> {
                openWebPage(
                    getString(R.string.third_party_licenses_url),
                    "k6q4a2wfiryzlo07"
                )
            }

            else -> return
        }
    }

    /**
     * The navigate call throws IllegalArgumentException if the current destination has no action
     * with this ID.
     */
    fun openWebPage(url: String, isFrom: String) {
        val navController = NavHostFragment.findNavController(this)
        val bundle = Bundle().apply {
            // The destination must read the two values under these same key names.
            putString("url", url)
            putString("isFrom", isFrom)
        }
        navController.navigate(
            R.id.action_consentfragment_to_policydetailsfragment,
            bundle
        )
    }

    companion object
}
