package com.assaabloy.mobilekeys.android.ui.onboarding.pages

import androidx.fragment.app.Fragment
import com.fennevio.lorvotor.android.v3.R

/** Third onboarding page, whose button goes on to the terms of use: its layout only. */
class ThirdOnBoardingFragment : Fragment(R.layout.fragment_third_on_boarding)
