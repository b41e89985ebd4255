/*
 * Ed25519KeyFormat casts its result to Bitmap and sets it as the view's background, wrapped in a
 * BitmapDrawable built with the adapter context's resources; Kf_ leaves the view unchanged.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import o.Component1
import o.IGPSGeofencingManager

class MobileIdIconTarget(
    private val adapter: MobileIdsAdapter,
    private val view: Component1
) : IGPSGeofencingManager() {

    override fun Ed25519KeyFormat(proto: Any?) {
        // A null or non-Bitmap value makes this cast throw.
        setIconBitmap(proto as Bitmap)
    }

    private fun setIconBitmap(iconBitmap: Bitmap) {
        val iconDrawable = BitmapDrawable(adapter.context.resources, iconBitmap)
        view.setBackground(iconDrawable)
    }

    override fun Kf_(error: Drawable?) {
        // Nothing to do; the current background is kept
    }

}
