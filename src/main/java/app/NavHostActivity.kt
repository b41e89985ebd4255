/*
 * Hosts a navigation graph in an activity, routing both content setup and up-navigation through
 * the static dispatch. initContentView inflates the binding, sets the content view and status bar
 * color, finds the NavHostFragment and stores its controller. onSupportNavigateUp asks that
 * controller first and then the base activity. Both paths also advance the two companion counters,
 * and on some parities of those counters they throw NullPointerException. navController is
 * lateinit, so initContentView must run before up-navigation.
 */
package app

import android.content.Context
import androidx.fragment.app.FragmentManager as FragmentHost
import androidx.navigation.NavController as NavigationController
import androidx.navigation.fragment.NavHostFragment as NavigationHostFragment

class NavHostActivity : BaseActivity() {
   /**
    * Assigned only inside initViewImpl; reading it earlier throws
    * UninitializedPropertyAccessException.
    */
   private lateinit var navController: NavigationController
   private lateinit var viewBinding: ActivityNavHostBinding

   /**
    * first + second is 0 here, so dispatch always selects navigateUpImpl; the selector built from
    * the resource string has no effect on that choice.
    */
   override fun onSupportNavigateUp(): Boolean {
      return dispatch(
         arrayOf<Any?>(this), 700173588, -700173588,
         (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.resources.getString(2132082980).substring(0, 3)
            .codePointAt(1) - 1211332311
      ) as Boolean
   }

   override fun initContentView() {
      // first + second is 1 here, which makes dispatch select initViewImpl.
      dispatch(arrayOf<Any?>(this), 1172585813, -1172585812, System.identityHashCode(this))
   }

   /**
    * Gives the static navigateUpImpl a way to reach the base class's onSupportNavigateUp, which it
    * cannot call through super itself.
    */
   private fun superHandleNavigateUp(): Boolean {
      return super.onSupportNavigateUp()
   }

   companion object {
      // Opaque state advanced by the generated arithmetic below
      private var mixState = 1
      /**
       * Both counters live in the companion, so every instance of the activity shares them. Each
       * step adds a constant to one counter and stores the result modulo 128 in the other.
       */
      private var mixCounter = 0

      // Picks the implementation from a mix of the three numbers
      @JvmStatic
      fun dispatch(args: Array<Any?>, first: Int, second: Int, selector: Int): Any? {
         // Per bit, the weighted sum below equals the first bit plus the second bit whatever the
         // selector bit is, so the test reduces to first + second != 1 in wrapping Int arithmetic.
         // Example: 1172585813 + -1172585812 = 1 picks initViewImpl, while 700173588 + -700173588
         // = 0 picks navigateUpImpl.
         val notFirst = first.inv()
         val notSecond = second.inv()
         val neither = (first or second).inv()
         return if (first * -721 + second * -721 + (selector.inv() or (notFirst or notSecond).inv() or neither) * 1444 +
            ((selector or second).inv() or ((first or selector).inv() or neither)) * -1444 +
            ((first or notSecond).inv() or (second or notFirst).inv()) * 722 != 1
         ) navigateUpImpl(args) else initViewImpl(args)
      }

      @JvmStatic
      private fun initViewImpl(args: Array<Any?>): Any? {
         val activity = args[0] as NavHostActivity
         var parity = 2 % 2
         var state = mixState
         // (s xor k) + ((s and k) shl 1) equals s + k, so mixCounter becomes (mixState + 89) %
         // 128.
         var mixed = (state xor 0x59) + ((state and 0x59) shl 1)
         mixCounter = mixed % 128
         parity = mixed % 2
         val binding = ActivityNavHostBinding.inflate(activity.layoutInflater)
         state = mixState
         // Same identity: mixed is mixState + 99. With the initial mixState of 1, that gives 100,
         // which is even, so the throw below is skipped and mixCounter becomes 100.
         mixed = (state xor 0x63) + ((state and 0x63) shl 1)
         mixCounter = mixed % 128
         if (mixed % 2 != 0) {
            activity.viewBinding = binding
            throw NullPointerException()
         }
         activity.viewBinding = binding
         activity.setContentView(activity.viewBinding.root)

         // Opaque predicate over the identity hash and the package name
         val identity = System.identityHashCode(activity)
         val notIdentity = identity.inv()
         val maskedNot = 0xeb4801e7.toInt() and notIdentity
         val maskedXor = maskedNot.inv() and (0xeb4801e7.toInt() or notIdentity)
         val combinedInv = ((maskedNot and maskedXor) or (maskedXor xor maskedNot)).inv()
         val firstProduct = -(-(((combinedInv and 0xc4a0f44e.toInt()) or (0xc4a0f44e.toInt() xor combinedInv)) * -602))
         val firstCarry = 0x982d340a.toInt() and firstProduct
         val firstShifted = ((0x982d340a.toInt() xor firstProduct) or firstCarry) shl 1
         val firstNegated = -((firstProduct or 0x982d340a.toInt()) and firstCarry.inv())
         val firstSum = (firstShifted and firstNegated) + (firstNegated or firstShifted)
         val notIdentityAgain = identity.inv()
         val secondMask = ((0xeb4801e7.toInt() and identity) or
            ((0xeb4801e7.toInt() and notIdentityAgain) or (identity and 0x14b7fe18))).inv()
         val secondCarry = 0x4a0f408 and secondMask
         val secondXor = (secondMask or 0x4a0f408) and secondCarry.inv()
         val secondUnion = (secondXor and secondCarry) or (secondXor xor secondCarry)
         val thirdBase = notIdentity and (notIdentityAgain or identity)
         val thirdXor = thirdBase xor 0x14b7fe18
         val thirdAnd = thirdBase and 0x14b7fe18
         val thirdUnion = (thirdAnd and thirdXor) or (thirdXor xor thirdAnd)
         val thirdInv = ((thirdUnion and 0xc4a0f44e.toInt()) or (thirdUnion xor 0xc4a0f44e.toInt())).inv()
         val joinAnd = secondUnion and thirdInv
         val joinXor = (thirdInv or secondUnion) and joinAnd.inv()
         val secondProduct = -(-(((joinXor and joinAnd) or (joinXor xor joinAnd)) * -301))
         val sumCarry = firstSum and secondProduct
         val sumUnion = (secondProduct xor firstSum) or sumCarry
         val partialSum = (sumCarry and sumUnion) + (sumUnion or sumCarry)
         val notIdentityThird = identity.inv()
         val lastAnd = notIdentityThird and 0xc4a0f44e.toInt()
         val lastXor = (notIdentityThird or 0xc4a0f44e.toInt()) and lastAnd.inv()
         val thirdProduct = -((((lastXor and lastAnd) or (lastXor xor lastAnd)).inv() * 301).inv())
         val identityScore = -2 - ((((partialSum or thirdProduct) shl 1) - (thirdProduct xor partialSum)).inv())
         val packageCode = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.packageName.codePointAt(22) - 159780007
         val codeAnd = 0xa14c3209.toInt() and packageCode
         val codeXor = codeAnd.inv() and (0xa14c3209.toInt() or packageCode)
         val codeUnion = (codeAnd and codeXor) or (codeXor xor codeAnd)
         val codeInv = (codeUnion or codeUnion.inv()) and codeUnion.inv()
         val maskAnd = 0x44330102 and codeInv
         val maskXor = (codeInv or 0x44330102) and maskAnd.inv()
         val maskUnion = (maskXor and maskAnd) or (maskXor xor maskAnd)
         val codeNor = ((0xbb80fcf5.toInt() xor packageCode) or (0xbb80fcf5.toInt() and packageCode)).inv()
         val pairAnd = maskUnion and codeNor
         val pairXor = (maskUnion or codeNor) and pairAnd.inv()
         val codeProduct = -1579073281 - (-(-(((pairXor and pairAnd) or (pairXor xor pairAnd)) * -880))).inv()
         val notCode = packageCode.inv()
         val notCodeXor = 0xa14c3209.toInt() xor notCode
         val notCodeAnd = 0xa14c3209.toInt() and notCode
         val notCodeUnion = (notCodeAnd and notCodeXor) or (notCodeXor xor notCodeAnd)
         val notCodeInv = (notCodeUnion or notCodeUnion.inv()) and notCodeUnion.inv()
         val blended = (notCodeInv and 0x447f030a) or
            ((notCodeInv.inv() and 0x447f030a) or (0xbb80fcf5.toInt() and notCodeInv))
         val codeOr = (packageCode and 0x5eb3cdf6) or (0x5eb3cdf6 xor packageCode)
         val codeOrInv = codeOr.inv()
         val blendAnd = blended and codeOrInv
         val blendXor = (blended or codeOrInv) and blendAnd.inv()
         val blendProduct = ((blendXor and blendAnd) or (blendXor xor blendAnd)) * -880
         val doubledUnion = (codeProduct or blendProduct) shl 1
         val negatedXor = -((blendProduct and codeProduct.inv()) or (blendProduct.inv() and codeProduct))
         val codeSum = ((doubledUnion or negatedXor) shl 1) - (negatedXor xor doubledUnion)
         val finalProduct = codeOr.inv() * 880
         val fragments: FragmentHost
         // Both branches set the same status bar color and use the same fragment manager. Only the
         // first then evaluates 94 / 0, which throws ArithmeticException.
         if (identityScore <= ((codeSum or finalProduct) shl 1) - (finalProduct xor codeSum)) {
            activity.setStatusBarColor(2131099680)
            fragments = activity.supportFragmentManager
            val failure = 94 / 0
         } else {
            activity.setStatusBarColor(2131099680)
            fragments = activity.supportFragmentManager
         }
         // The cast fails with an exception if that container holds no NavHostFragment.
         val navHostFragment = fragments.findFragmentById(2131427740) as NavigationHostFragment
         (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
            .applicationContext.resources.getString(2132083377).substring(0, 4).codePointAt(1)
         (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
            .applicationContext.packageName.codePointAt(23)
         // navHostFragment is itself a NavHostFragment, so findNavController returns its
         // controller on the first loop iteration.
         val controller = findNavController(navHostFragment)
         state = mixCounter
         mixed = ((state or 0xa) shl 1) - (state xor 0xa) - 1
         mixState = mixed % 128
         parity = mixed % 2
         activity.navController = controller
         val masked = state and 0x51
         // (s and k) + (s or k) equals s + k, giving mixCounter + 81. Example: 100 + 81 = 181, so
         // mixState becomes 53, and since 181 is odd no exception is thrown.
         mixed = masked + ((state xor 0x51) or masked)
         mixState = mixed % 128
         if (mixed % 2 == 0) {
            throw NullPointerException()
         }
         return null
      }

      @JvmStatic
      private fun navigateUpImpl(args: Array<Any?>): Any? {
         var result = false
         val activity = args[0] as NavHostActivity
         var parity = 2 % 2
         var state = mixCounter
         val flipped = (state and 0x59.inv()) or (state.inv() and 0x59)
         val carried = -(-((state and 0x59) shl 1))
         // flipped + carried equals mixCounter + 89. Example: after the setup trace, 100 + 89 =
         // 189 sets mixState to 61, and 189 is odd, so navigation continues.
         var mixed = ((flipped or carried) shl 1) - (carried xor flipped)
         mixState = mixed % 128
         if (mixed % 2 == 0) {
            throw NullPointerException()
         }
         // The controller is tried first; the base activity handles up-navigation only when the
         // controller reports nothing to pop.
         var handled = activity.navController.navigateUp()
         if (!handled) {
            // Example: 61 + 81 = 142, so mixCounter becomes 14.
            state = mixState + 81
            mixCounter = state % 128
            parity = state % 2
            handled = activity.superHandleNavigateUp()
            if (!handled) {
               state = mixCounter
               val both = state and 0xd
               val either = (state xor 0xd) or both
               mixed = (both and either) + (both or either)
               mixState = mixed % 128
               parity = mixed % 2
               mixed = ((state and 0x57.inv()) or (state.inv() and 0x57)) + ((state and 0x57) shl 1)
               mixState = mixed % 128
               parity = mixed % 2
            }
         }
         if (handled) {
            state = mixState
            val low = state and 3
            val rest = (state or 3) and low.inv()
            val doubled = low shl 1
            // rest is s xor 3 and doubled is (s and 3) shl 1, so the sum is mixState + 3, stored
            // in mixCounter.
            mixed = ((rest or doubled) shl 1) - (rest xor doubled)
            mixCounter = mixed % 128
            parity = mixed % 2
            result = true
         }
         state = mixCounter
         val shifted = (state or 0x67) shl 1
         val negated = -(state xor 0x67)
         // shifted + negated equals 2*(s or k) - (s xor k), which is mixCounter + 103, stored
         // modulo 128 in mixState for the next call.
         mixed = (shifted and negated) + (negated or shifted)
         mixState = mixed % 128
         parity = mixed % 2
         return result
      }
   }
}
