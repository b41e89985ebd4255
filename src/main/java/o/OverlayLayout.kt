package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The tappable overlay of the onboarding screen that retries the sign-in after an error. */
class OverlayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
