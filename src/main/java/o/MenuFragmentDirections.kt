package o

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennevio.lorvotor.android.v3.R

/** Where the demo menu goes: the details page of the chosen entry, with its label and details. */
class MenuFragmentDirections private constructor() {

    class Actions(private val label: String, private val details: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_menu_to_details

        override fun getArguments(): Bundle = Bundle().apply {
            putString("label", label)
            putString("details", details)
        }

        companion object {
            @JvmStatic
            fun create(args: Array<Any?>, first: Int, second: Int, hash: Int): Any =
                Actions(args[0] as String, args[1] as String)
        }
    }
}
