/*
 * Resolves the NavController for a fragment, trying three sources in order. The first is a
 * NavHostFragment found while walking from the fragment up through its ancestors. Failing that, it
 * takes the controller attached to the fragment's view, and then the one on a dialog fragment's
 * window decor view. When none of these applies, it throws IllegalStateException.
 */
@file:JvmName("NavControllerLookup")

package app

import androidx.fragment.app.DialogFragment as BaseDialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController as NavigationController
import androidx.navigation.NavHostController as NavigationHostController
import androidx.navigation.Navigation as ViewNavigation
import androidx.navigation.fragment.NavHostFragment as NavigationHostFragment

// Walks up the fragment hierarchy, then falls back to the fragment's view or its dialog's window
fun findNavController(fragment: Fragment): NavigationController {
   var current: Fragment? = fragment
   while (current != null) {
      if (current is NavigationHostFragment) {
         return current.navController as NavigationHostController
      }
      // At each level, a NavHostFragment that the parent manager marks as primary wins before the
      // walk moves further up.
      val primaryNavigationFragment = current.parentFragmentManager.primaryNavigationFragment
      if (primaryNavigationFragment is NavigationHostFragment) {
         return primaryNavigationFragment.navController as NavigationHostController
      }
      current = current.parentFragment
   }

   val view = fragment.view
   if (view != null) {
      return ViewNavigation.findNavController(view)
   }

   // Dialog fragments are searched through their dialog's window. A fragment that is not a
   // DialogFragment, or whose dialog or window is absent, yields null here and ends in the
   // exception.
   val decorView = (fragment as? BaseDialogFragment)?.dialog?.window?.decorView
   if (decorView == null) {
      throw IllegalStateException("Fragment " + fragment + " does not have a NavController set")
   }
   return ViewNavigation.findNavController(decorView)
}
