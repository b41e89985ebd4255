package com.assaabloy.mobilekeys.android.ui.onboarding.pages

import androidx.fragment.app.Fragment
import com.fennevio.lorvotor.android.v3.R

/** Second onboarding page: its layout only. */
class SecondOnBoardingFragment : Fragment(R.layout.fragment_second_on_boarding)
