package com.assaabloy.mobilekeys.android.ui.onboarding.pages

import androidx.fragment.app.Fragment
import com.fennevio.lorvotor.android.v3.R

/** First onboarding page: its layout only. */
class FirstOnBoardingFragment : Fragment(R.layout.fragment_first_on_boarding)
