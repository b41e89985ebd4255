package o

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import app.lorvotor.android.core.presentation.preferences.tutorial.TutorialAdapter
import app.lorvotor.android.core.presentation.preferences.tutorial.TutorialItem

// The intro screen's renamed names: the tutorial's card, its adapter, the pager snap helper and
// the drawable lookup of androidx core.
typealias IntroItem = TutorialItem
typealias IntroAdapter = TutorialAdapter
typealias IntroSnapHelper = PagerSnapHelper
typealias DrawableLoader = ContextCompat
