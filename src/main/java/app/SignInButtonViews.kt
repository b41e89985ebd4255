/*
 * Holds the sign-in button's status text, progress bar and two images; each show method sets all
 * four, so the resulting look does not depend on which state was shown before.
 */
package app

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Switches the sign-in button between its SSO, signing-in and badge-request states.
 */
class SignInButtonViews(view: View, private val context: Context) {

    /**
     * Views are looked up once from the given view; a missing ID makes construction fail, since
     * these fields are non-null.
     */
    private val statusText: TextView = view.findViewById(2131428001)
    private val progressBar: ProgressBar = view.findViewById(2131427998)
    private val imageView1: ImageView = view.findViewById(2131428000)
    private val imageView2: ImageView = view.findViewById(2131427999)

    fun showSignIn() {
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        statusText.text = "Sign in with SSO"
    }

    fun showRequestBadge() {
        imageView1.visibility = View.INVISIBLE
        imageView2.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
        statusText.text = "Request Badge"
    }

    /**
     * The progress bar stands in for both images here; INVISIBLE rather than GONE keeps each
     * view's space in the layout between states.
     */
    fun showSigningIn() {
        imageView1.visibility = View.INVISIBLE
        imageView2.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
        statusText.text = "Signing In…"
    }
}
