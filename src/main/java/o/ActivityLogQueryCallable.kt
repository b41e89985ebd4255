/*
 * Reads activity-log rows into a list of ActivityLogEntry objects, sending every entry point
 * through one static dispatcher keyed by an integer pair. call() picks the forwarding branch,
 * which dispatches again to the cursor-reading branch. performQuery reaches that branch directly,
 * and finalize picks the branch that calls the overlay's registerServiceInfoCallback. The manager
 * supplies the database and the value converters, and the overlay is passed to the database's Bx_
 * call.
 */
package o

import android.database.Cursor
import androidx.room.RoomDatabase
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import java.util.ArrayList
import java.util.concurrent.Callable

class ActivityLogQueryCallable(
    private val manager: AesGcmKeyManager,
    private val overlay: setBadgeWithTextShapeAppearanceOverlay
) : Callable<List<ActivityLogEntry>?> {

    companion object {
        /**
         * Dispatches to the implementations below. The mixed boolean-arithmetic
         * selector evaluates to p1 + p2: 1 releases the query, 2 forwards to the
         * query, anything else runs the query.
         */
        @JvmStatic
        fun dispatch(os: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            val notP2 = p2.inv()
            val notP3 = p3.inv()
            // Checked bit by bit, the weighted terms cancel to p1 + p2 for every input, so p3
            // never changes the branch taken.
            val mixed = (notP2 or p1).inv() or (notP2 or notP3).inv() or (notP3 or p1).inv()
            val notP1 = p1.inv()
            val selector = p1 * -589 + p2 * 591 + ((p3 or (notP1 or p2)).inv() or mixed) * 590 +
                mixed * -1180 + ((notP1 or notP3).inv() or (p2 or notP3).inv()) * 590
            return when (selector) {
                1 -> release(os)
                2 -> fetchLogs(os)
                else -> queryLogs(os)
            }
        }

        private fun fetchLogs(os: Array<Any?>): Any? {
            val callable = os[0] as ActivityLogQueryCallable
            // 1422231109 + -1422231109 = 0, so this lands in queryLogs; the identity hash does not
            // affect the branch.
            val list = dispatch(
                arrayOf<Any?>(callable), 1422231109, -1422231109, System.identityHashCode(callable)
            ) as List<*>?
            return list
        }

        private fun queryLogs(os: Array<Any?>): Any? {
            val callable = os[0] as ActivityLogQueryCallable
            val database: RoomDatabase = AesGcmKeyManager.registerServiceInfoCallback(callable.manager)
            val cursor: Cursor = database.Bx_(callable.overlay, null)
            try {
                // Pre-sizes to the cursor's row count; a cursor with no rows yields an empty list,
                // not null.
                val results = ArrayList<ActivityLogEntry>(cursor.count)
                while (cursor.moveToNext()) {
                    // Columns 4, 6, 7 and 8 may be SQL NULL and map to null; column 7 is converted
                    // only when present, so openingTypeOf never receives null.
                    results += ActivityLogEntry(
                        cursor.getLong(0),
                        AesGcmKeyManager.categoryOf(cursor.getString(1)),
                        AesGcmKeyManager.alertTypeOf(cursor.getString(2)),
                        AesGcmKeyManager.setIconSize(
                            arrayOf<Any?>(cursor.getString(3)), 960929597, -960929596, System.currentTimeMillis().toInt()
                        ) as ActivityLog.Description,
                        if (cursor.isNull(4)) null else cursor.getString(4),
                        cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6),
                        if (cursor.isNull(7)) null else AesGcmKeyManager.openingTypeOf(cursor.getString(7)),
                        if (cursor.isNull(8)) null else cursor.getString(8)
                    )
                }
                return results
            } finally {
                // Runs even if a conversion throws, so the cursor is closed on every path.
                cursor.close()
            }
        }

        private fun release(os: Array<Any?>): Any? {
            val callable = os[0] as ActivityLogQueryCallable
            // Reached only from finalize, so this runs when the object is collected.
            callable.overlay.registerServiceInfoCallback()
            return null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(): List<ActivityLogEntry>? {
        // 829089087 + -829089085 = 2 selects fetchLogs, which dispatches again to queryLogs.
        return dispatch(
            arrayOf<Any?>(this), 829089087, -829089085, System.identityHashCode(this)
        ) as List<ActivityLogEntry>?
    }

    @Suppress("UNCHECKED_CAST")
    private fun performQuery(): List<ActivityLogEntry>? {
        return dispatch(
            arrayOf<Any?>(this), 1422231109, -1422231109, System.identityHashCode(this)
        ) as List<ActivityLogEntry>?
    }

    protected fun finalize() {
        // 400567466 + -400567465 = 1 selects release.
        dispatch(arrayOf<Any?>(this), 400567466, -400567465, System.identityHashCode(this))
    }
}
