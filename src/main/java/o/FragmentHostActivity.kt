/*
 * Hosts a navigation graph: onCreate inflates the layout, finds the NavHostFragment and stores its
 * NavController, and onSupportNavigateUp asks that controller to navigate up before falling back
 * to the superclass. Both lifecycle methods pack their arguments into an array and go through
 * dispatch, which evaluates a mixed arithmetic expression over a selector, key and hash to pick
 * handleCreate or handleNavigateUp. The handlers advance two companion counters by fixed steps
 * and, at several points, throw when a counter's parity is off. handleNavigateUp depends on
 * handleCreate having set controller first.
 */
package o

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Intrinsics
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

class FragmentHostActivity : BaseActivity() {
    /**
     * Set only in handleCreate and null until then, which makes navigate-up throw.
     */
    private var controller: NavController? = null

    companion object {
        private var pathCounter = 1

        private var branchCounter = 0

        // Picks the body to run from the mixed arguments
        @JvmStatic
        fun dispatch(
            args: Array<Any?>,
            selector: Int,
            key: Int,
            hash: Int
        ): Any? {
            // The expression selects handleCreate only when it equals exactly 1, and
            // handleNavigateUp for any other value. Each handler casts args[0] to the activity, so
            // the first array slot must hold this.
            val inverted = selector.inv()
            return if (selector * -419 + key * 421 + (key or hash).inv() * 420 + (key or inverted) * -420
                + ((inverted or key.inv()).inv() or (key or hash.inv()).inv()) * 420 != 1
            ) handleNavigateUp(args) else handleCreate(args)
        }

        @JvmStatic
        private fun handleCreate(args: Array<Any?>): Any? {
            val activity = args[0] as FragmentHostActivity
            val bundle = args[1] as Bundle?
            val zero = 2 % 2
            val branch = branchCounter
            val carry = branch and 0x7d
            val partial = (branch or 0x7d) and carry.inv()
            val shifted = carry shl 1
            // partial is branch xor 0x7d and shifted is the carry, so next equals branchCounter +
            // 125. From the initial 0 that is 125, which is odd, so the else path runs.
            val next = ((partial or shifted) shl 1) - (partial xor shifted)
            pathCounter = next % 128
            if (next % 2 == 0) {
                activity.callSuperOnCreate(bundle)
                activity.setStatusBarColor(2131099680)
                // On the even path the integer division by zero throws ArithmeticException after
                // super.onCreate and the status bar update.
                val crash = 69 / 0
            } else {
                activity.callSuperOnCreate(bundle)
                activity.setStatusBarColor(2131099680)
            }
            // The layout must be set before findFragmentById, or the cast to NavHostFragment fails
            // on a null result.
            activity.setContentView(2131623989)
            val fragments = activity.supportFragmentManager
            val path = pathCounter
            val both = path and 5
            val either = path or 5
            // Equals pathCounter + 5; for example 125 + 5 = 130, leaving branchCounter at 2.
            val stepped = ((both or either) shl 1) - (either xor both)
            branchCounter = stepped % 128
            val parity = stepped % 2
            val fragment = fragments.findFragmentById(2131427829) as NavHostFragment
            val pathAgain = pathCounter
            val low = pathAgain and 0x65
            // Equals pathCounter + 101; with 125 that is 226, which is even, so the controller is
            // stored without throwing.
            val sum = ((pathAgain or 0x65) and low.inv()) + (low shl 1)
            branchCounter = sum % 128
            if (sum % 2 != 0) {
                NavHostFragment.findNavController(fragment as Fragment)
                throw NullPointerException()
            }
            activity.controller = NavHostFragment.findNavController(fragment as Fragment)
            val pathLast = pathCounter
            val lowLast = pathLast and 7
            val mixed = -(-(pathLast xor 7 or lowLast))
            // mixed is pathCounter or 7, so last is pathCounter + 7, for example 132. That is
            // even, and the method returns null.
            val last = ((lowLast or mixed) shl 1) - (mixed xor lowLast)
            branchCounter = last % 128
            if (last % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun handleNavigateUp(args: Array<Any?>): Any? {
            var handled = false
            val activity = args[0] as FragmentHostActivity
            val zero = 2 % 2
            val branch = branchCounter
            // (b and 0x2f) + (b or 0x2f) is b + 47. Every later block in this method likewise adds
            // its constant (0x31, 0x59, 0x67, 0x2b, 0x27 or 0x25) before reducing mod 128.
            val sum = (branch and 0x2f) + (branch or 0x2f)
            pathCounter = sum % 128
            val parity = sum % 2
            val controller = activity.controller
            // Navigating up before onCreate has stored a controller raises
            // UninitializedPropertyAccessException.
            if (controller == null) {
                val low = branch and 0x31
                val mixed = -(-(branch xor 0x31 or low))
                val next = (low and mixed) + (mixed or low)
                pathCounter = next % 128
                val nextParity = next % 2
                Intrinsics.throwUninitializedPropertyAccessException("")
                val branchAgain = branchCounter
                val sumAgain = (branchAgain and 0x59) + (branchAgain or 0x59)
                pathCounter = sumAgain % 128
                val parityAgain = sumAgain % 2
            }
            // handled stays false only when both the controller and the superclass decline,
            // because returning from check skips setting it.
            run check@{
                if (!controller!!.navigateUp()) {
                    val pathNow = pathCounter
                    val lowNow = pathNow and 0x67
                    val nextNow = lowNow + (pathNow xor 0x67 or lowNow)
                    branchCounter = nextNow % 128
                    val parityNow = nextNow % 2
                    if (!activity.callSuperNavigate()) {
                        val pathInner = pathCounter
                        val sumInner = (pathInner xor 0x2b) + ((pathInner and 0x2b) shl 1)
                        branchCounter = sumInner % 128
                        val parityInner = sumInner % 2
                        return@check
                    }
                }
                val branchNow = branchCounter
                val lowBranch = branchNow and 0x27
                val mixedBranch = -(-(branchNow or 0x27))
                val sumBranch = (lowBranch xor mixedBranch) + ((mixedBranch and lowBranch) shl 1)
                pathCounter = sumBranch % 128
                val parityBranch = sumBranch % 2
                handled = true
            }
            val pathEnd = pathCounter
            val lowEnd = pathEnd and 0x25
            val partialEnd = (pathEnd or 0x25) and lowEnd.inv()
            val doubled = -(-(lowEnd shl 1))
            val nextEnd = ((partialEnd or doubled) shl 1) - (partialEnd xor doubled)
            branchCounter = nextEnd % 128
            val parityEnd = nextEnd % 2
            // Boxed as a Boolean, which onSupportNavigateUp casts back.
            return handled
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        dispatch(
            arrayOf<Any?>(this, savedInstanceState),
            -302085854,
            302085855,
            System.identityHashCode(
                this
            )
        )
    }

    /**
     * The hash is the second code point of the first three chars of an app string resource, minus
     * a constant. The resource is read through the current Application, found by reflection on
     * ActivityThread. The string must hold at least three chars or substring throws.
     */
    override fun onSupportNavigateUp(): Boolean {
        return dispatch(
            arrayOf<Any?>(this),
            946771270,
            -946771270,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082980).substring(0, 3)
                .codePointAt(1) - 405049843
        ) as Boolean
    }

    /**
     * Lets the static handler reach the superclass implementation, which a companion object cannot
     * call with super.
     */
    private fun callSuperOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    private fun callSuperNavigate(): Boolean {
        return super.onSupportNavigateUp()
    }
}
