package com.selbevia.origo.api.sds.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.decoding.runtime.ByteDecoderState
import com.decoding.runtime.CharDecoderState
import com.decoding.runtime.LongDecoderState
import com.decoding.runtime.reflect.ReflectCache
import java.lang.reflect.Method
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker as ChangeTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper as DatabaseOpenCallback
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration as SchemaMigration
import androidx.room.util.DBUtil as DbUtils
import androidx.room.util.TableInfo as TableSchema
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper as SqlOpenHelper

/**
 * Implements the Room database for SdsDao at schema version 1, with one table of three columns.
 * createOpenHelper wires a RoomOpenHelper delegate into the platform SQLite helper, and Room then
 * calls the delegate to create, drop, validate and open the database. Every SQL statement, table
 * and column name and hash is produced at runtime by encodeInto, decodeInto or decodeWithKey,
 * which write their result into a one-slot array. The shared companion counters and keys are read
 * and rewritten by nearly every method, so the companion init block must have run before any of
 * them. sdsDao and callbacksForOpen both route through dispatch, which chooses between the lazily
 * created DAO and the callback list.
 */
class OrigoSdsDatabase_Impl : OrigoSdsDatabase() {
  @Volatile
  private var queueItem: SdsDao? = null

  /**
   * Room calls this once while building the database. It pairs the schema delegate with two
   * runtime-built hash strings in a RoomOpenHelper, then asks the configured factory for the
   * actual SupportSQLiteOpenHelper using the configuration's context and name.
   */
  override fun createOpenHelper(api: DatabaseConfig): SqlOpenHelper {
    // The argument 1 is the schema version; RoomOpenHelper compares it with the version stored in
    // the file to decide between onCreate, migration and plain open.
    val delegate = object : DatabaseOpenCallback.Delegate(1) {
      override fun createAllTables(database: SqlDatabase) {
        // Counter step; with the values from a fresh init (indexD 1) indexC becomes 94.
        indexC = (indexD + 93) % 128
        // The platform calls here and below feed offsets into encodeInto's arguments; floats and
        // longs are first folded to their sign, -1, 0 or 1, by the nested if expressions.
        val normalizeMetaState = KeyEvent.normalizeMetaState(0)
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val argb = Color.argb(0, 0, 0, 0)
        val s = (-108 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toShort()
        val b = (83 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte()
        val obj = arrayOfNulls<Any>(1)
        encodeInto(
            -174604349 - normalizeMetaState,
            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) - 258250996,
            argb - 892813743, s, b, obj)
        // encodeInto always fills out[0] with a String, so the cast holds; the three statements
        // run in sequence and an SQL failure in one propagates out of execSQL before the later
        // ones run.
        database.execSQL((obj[0] as String).intern())
        val maxVolume = AudioTrack.getMaxVolume()
        val red = Color.red(0)
        val length = PointF.length(0.0f, 0.0f)
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val s1 = ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 115).toShort()
        val b1 = (TextUtils.indexOf("", "", 0, 0) - 9).toByte()
        val obj1 = arrayOfNulls<Any>(1)
        encodeInto(
            -174604204 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
            red - 258250996,
            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) - 892813800, s1, b1, obj1)
        database.execSQL((obj1[0] as String).intern())
        val offsetBefore = TextUtils.getOffsetBefore("", 0)
        val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
        val indexOf = TextUtils.indexOf("", "", 0)
        val s2 = ((ViewConfiguration.getEdgeSlop() shr 16) + 73).toShort()
        val b2 = ((ViewConfiguration.getPressedStateDuration() shr 16) - 73).toByte()
        val obj2 = arrayOfNulls<Any>(1)
        encodeInto(
            -174604118 - offsetBefore,
            (if (globalActionKeyTimeout1 < 0L) -1 else if (globalActionKeyTimeout1 == 0L) 0 else 1) - 258250991,
            indexOf - 892813782, s2, b2, obj2)
        database.execSQL((obj2[0] as String).intern())
        val i = indexC + 29
        indexD = i % 128
        if (i % 2 == 0) {
          throw NullPointerException()
        }
      }

      // Used by Room for destructive migration: one runtime-built statement is executed, then each
      // registered Callback is told through onDestructiveMigration.
      override fun dropAllTables(database: SqlDatabase) {
        indexD = (indexC + 115) % 128
        val axisFromString = MotionEvent.axisFromString("")
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val s = (126 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toShort()
        val b = (112 - View.combineMeasuredStates(0, 0)).toByte()
        val obj = arrayOfNulls<Any>(1)
        encodeInto(
            -174604014 - axisFromString,
            -258250994 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
            -892813854 - packedPositionGroup, s, b, obj)
        // The statement runs before the callbacks are notified, so callbacks see the database
        // after the drop.
        database.execSQL((obj[0] as String).intern())
        // callbacksForDrop returns the database's mCallbacks, which is null when no callbacks were
        // registered; the loop is then skipped.
        val callbacks = callbacksForDrop(this@OrigoSdsDatabase_Impl)
        if (callbacks != null) {
          val iterator = callbacks.iterator()
          val i = indexC + 77
          indexD = i % 128
          if (i % 2 == 0) {
            val ratio = 5 / 3
          }
          while (iterator.hasNext()) {
            indexC = (indexD + 61) % 128
            val callback = iterator.next()
            (callback as RoomDatabase.Callback).onDestructiveMigration(database)
            indexD = (indexC + 51) % 128
          }
        }
      }

      // Runs after createAllTables on a brand new database and forwards onCreate to each
      // registered callback.
      override fun onCreate(database: SqlDatabase) {
        // As elsewhere, adding an odd constant flips parity, so which branch runs depends on the
        // parity of indexD before the call.
        val i = indexD + 49
        indexC = i % 128
        if (i % 2 != 0) {
          callbacksForCreate(this@OrigoSdsDatabase_Impl)
          throw ArithmeticException()
        }
        val callbacks = callbacksForCreate(this@OrigoSdsDatabase_Impl)
        if (callbacks != null) {
          val iterator = callbacks.iterator()
          while (iterator.hasNext()) {
            indexC = (indexD + 35) % 128
            val callback = iterator.next()
            (callback as RoomDatabase.Callback).onCreate(database)
          }
        }
        val i1 = indexD + 63
        indexC = i1 % 128
        if (i1 % 2 != 0) throw NullPointerException()
      }

      // Before migrations run, Room's DBUtil removes the FTS synchronization triggers so migration
      // steps do not fire them.
      override fun onPreMigrate(database: SqlDatabase) {
        val i = indexD + 85
        indexC = i % 128
        if (i % 2 != 0) {
          DbUtils.dropFtsSyncTriggers(database)
          throw ArithmeticException()
        }
        DbUtils.dropFtsSyncTriggers(database)
        val i1 = indexD + 51
        indexC = i1 % 128
        if (i1 % 2 != 0) throw NullPointerException()
      }

      override fun onPostMigrate(database: SqlDatabase) {
        indexC = (indexD + 103) % 128
      }

      // The database handle is stored in mDatabase and the invalidation tracker is initialized
      // before user callbacks run, so a callback that queries through this database finds both
      // already in place.
      override fun onOpen(database: SqlDatabase) {
        attachDatabase(this@OrigoSdsDatabase_Impl, database)
        handleOpened(this@OrigoSdsDatabase_Impl, database)
        // callbacksForOpen goes through dispatch with arguments summing to 0, which is not 1, so
        // it returns mCallbacks.
        val callbacks = callbacksForOpen(this@OrigoSdsDatabase_Impl)
        if (callbacks != null) {
          indexC = (indexD + 37) % 128
          val iterator = callbacks.iterator()
          indexD = (indexC + 83) % 128
          while (iterator.hasNext()) {
            val i = indexD + 95
            indexC = i % 128
            // The branch depends on the parity of indexD plus 95, recomputed on every element.
            if (i % 2 != 0) {
              val callback = iterator.next()
              throw ArithmeticException()
            }
            val callback = iterator.next()
            (callback as RoomDatabase.Callback).onOpen(database)
          }
        }
      }

      // Builds the expected table description, reads the live one with TableInfo.read and compares
      // them; Room treats a false result as a fatal schema mismatch.
      override fun onValidateSchema(database: SqlDatabase): DatabaseOpenCallback.ValidationResult {
        // Holds the expected columns keyed by column name; 3 is only an initial capacity.
        val fragment = HashMap<String, TableSchema.Column>(3)
        val combineMeasuredStates = View.combineMeasuredStates(0, 0)
        val uptimeMillis = SystemClock.uptimeMillis()
        val green = Color.green(0)
        val complexToFloat = TypedValue.complexToFloat(0)
        val s = ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 121).toShort()
        val b = (-76 - (android.os.Process.myPid() shr 22)).toByte()
        val obj = arrayOfNulls<Any>(1)
        encodeInto(
            combineMeasuredStates - 174603980,
            -258250962 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
            green - 892813880, s, b, obj)
        // Map key for the first column; the column name itself is built separately into s3.
        val s1 = (obj[0] as String).intern()
        val keyCodeFromString = KeyEvent.keyCodeFromString("")
        val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
        val windowTouchSlop = ViewConfiguration.getWindowTouchSlop()
        val s2 = (TextUtils.lastIndexOf("", '0', 0, 0) + 122).toShort()
        val b1 = (-76 - View.resolveSize(0, 0)).toByte()
        val obj1 = arrayOfNulls<Any>(1)
        encodeInto(
            -174603980 - keyCodeFromString, -258250963 - (doubleTapTimeout shr 16),
            -892813880 - (windowTouchSlop shr 8), s2, b1, obj1)
        val s3 = (obj1[0] as String).intern()
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val fadingEdgeLength = ViewConfiguration.getFadingEdgeLength()
        val complexToFloat1 = TypedValue.complexToFloat(0)
        val s4 = ((android.os.Process.myPid() shr 22) + 11).toShort()
        val b2 = (-90 - KeyEvent.getDeadChar(0, 0)).toByte()
        val obj2 = arrayOfNulls<Any>(1)
        encodeInto(
            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) - 174603972,
            (fadingEdgeLength shr 16) - 258250990,
            -892813881 - (if (complexToFloat1 > 0.0f) 1 else if (complexToFloat1 == 0.0f) 0 else -1), s4, b2, obj2)
        // The first column is NOT NULL with primary key position 1 and no default value; the other
        // two use position 0, so the expected primary key is this single column.
        fragment[s1] = TableSchema.Column(s3, (obj2[0] as String).intern(), true, 1, null, 1)
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val obj3 = arrayOfNulls<Any>(1)
        // The key combines 26106 with the sign of thread CPU time measured against -1, so it is
        // 26107 when that time is 0 or more.
        decodeWithKey(
            "",
            (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 26106, obj3)
        val s5 = (obj3[0] as String).intern()
        val indexOf = TextUtils.indexOf("", '0', 0)
        val obj4 = arrayOfNulls<Any>(1)
        decodeWithKey("", indexOf + 26108, obj4)
        val s6 = (obj4[0] as String).intern()
        val size = View.MeasureSpec.getSize(0)
        val obj5 = arrayOfNulls<Any>(1)
        decodeWithKey("", 7537 - size, obj5)
        // Second column: NOT NULL, not part of the primary key, no default.
        fragment[s5] = TableSchema.Column(s6, (obj5[0] as String).intern(), true, 0, null, 1)
        val argb = Color.argb(0, 0, 0, 0)
        val obj6 = arrayOfNulls<Any>(1)
        decodeWithKey("", argb + 1543, obj6)
        val s7 = (obj6[0] as String).intern()
        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
        val obj7 = arrayOfNulls<Any>(1)
        decodeWithKey("", packedPositionGroup + 1543, obj7)
        val s8 = (obj7[0] as String).intern()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val obj8 = arrayOfNulls<Any>(1)
        decodeWithKey("", 7538 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1), obj8)
        // Third column, with the same flags as the second.
        fragment[s7] = TableSchema.Column(s8, (obj8[0] as String).intern(), true, 0, null, 1)
        // The expected schema lists no foreign keys and no indices.
        val write = HashSet<TableSchema.ForeignKey>(0)
        val read = HashSet<TableSchema.Index>(0)
        val keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout()
        val obj9 = arrayOfNulls<Any>(1)
        decodeWithKey("", (keyRepeatTimeout shr 16) + 49069, obj9)
        // Expected table description; its name string is built with the same base key, 49069, as
        // the name passed to TableInfo.read below.
        val oid = TableSchema((obj9[0] as String).intern(), fragment, write, read)
        val keyCodeFromString1 = KeyEvent.keyCodeFromString("")
        val obj10 = arrayOfNulls<Any>(1)
        decodeWithKey("", 49069 - keyCodeFromString1, obj10)
        // Reads columns, foreign keys and indices of the named table from the open database.
        val oid1 = TableSchema.read(database, (obj10[0] as String).intern())
        // The != uses TableInfo.equals, so any column, foreign key or index difference leads to
        // the failure result.
        if (oid != oid1) {
          val builder = StringBuilder()
          val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
          val rgb = Color.rgb(0, 0, 0)
          val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
          val s9 = (-37 - View.getDefaultSize(0, 0)).toShort()
          val b3 = ((android.os.Process.myPid() shr 22) - 79).toByte()
          val obj11 = arrayOfNulls<Any>(1)
          encodeInto(
              -174603968 - lastIndexOf, -275028168 - rgb,
              -892813816 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
              s9, b3, obj11)
          // The failure message is a prefix, the expected description, a separator and the found
          // description, in that order.
          val sb = builder.append((obj11[0] as String).intern()).append(oid)
          val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
          val obj12 = arrayOfNulls<Any>(1)
          decodeWithKey("", makeMeasureSpec + 21139, obj12)
          return DatabaseOpenCallback.ValidationResult(
              false, sb.append((obj12[0] as String).intern()).append(oid1).toString())
        }
        // A successful result carries no message.
        val result = DatabaseOpenCallback.ValidationResult(true, null)
        indexD = (indexC + 61) % 128
        return result
      }
    }
    // First of the two hash strings handed to RoomOpenHelper; Room stores the identity hash in the
    // database and checks it on open to catch schema changes made without a version change.
    val maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize()
    val obj = arrayOfNulls<Any>(1)
    decodeInto((maximumDrawingCacheSize shr 24) + 127, "", obj)
    val identityHash = (obj[0] as String).intern()
    val fadingEdgeLength = ViewConfiguration.getFadingEdgeLength()
    val obj1 = arrayOfNulls<Any>(1)
    decodeInto(127 - (fadingEdgeLength shr 16), "", obj1)
    // RoomOpenHelper takes the configuration, the delegate above and the two hashes.
    val callback = DatabaseOpenCallback(api, delegate, identityHash, (obj1[0] as String).intern())
    val builder = SqlOpenHelper.Configuration.builder(api.context)
    val name = api.name
    // A null name in the configuration gives an in-memory database under the
    // SupportSQLiteOpenHelper contract.
    builder.name(name)
    builder.callback(callback)
    val configuration = builder.build()
    val helper = api.sqliteOpenHelperFactory.create(configuration)
    // Counter step before the helper is returned.
    wrapperIndex = (tokenIndex + 1) % 128
    return helper
  }

  /**
   * The tracker gets empty shadow-table and view maps and a single observed table name built at
   * runtime.
   */
  override fun createInvalidationTracker(): ChangeTracker {
    val map = HashMap<String, String>(0)
    val map1 = HashMap<String, Set<String>>(0)
    val tapTimeout = ViewConfiguration.getTapTimeout()
    val strArr = arrayOfNulls<String>(1)
    val obj = arrayOfNulls<Any>(1)
    decodeInto((tapTimeout shr 16) + 127, "", obj)
    strArr[0] = (obj[0] as String).intern()
    // The spread passes the one-element array as the tracker's table-name varargs.
    val tracker = ChangeTracker(this, map, map1, *strArr)
    val i = wrapperIndex + 49
    tokenIndex = i % 128
    if (i % 2 != 0) {
      throw ArithmeticException()
    }
    return tracker
  }

  /**
   * Tells Room which type converter classes SdsDao needs; the list comes from
   * SdsStringProvider.getRequiredConverters.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val map = HashMap<Class<*>, List<Class<*>>>()
    map[SdsDao::class.java] = SdsStringProvider.getRequiredConverters()
    val i = tokenIndex + 33
    wrapperIndex = i % 128
    if (i % 2 == 0) {
      throw NullPointerException()
    }
    return map
  }

  /**
   * No auto-migration specs are declared, so the returned set is empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val set = HashSet<Class<out AutoMigrationSpec>>()
    tokenIndex = (wrapperIndex + 69) % 128
    return set
  }

  /**
   * No auto migrations are declared, so Room receives an empty list and relies on other migration
   * settings.
   */
  override fun getAutoMigrations(map: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<SchemaMigration> {
    val list = ArrayList<SchemaMigration>()
    tokenIndex = (wrapperIndex + 67) % 128
    return list
  }

  override fun sdsDao(): SdsDao {
    // The two constants sum to 1, so dispatch takes its DAO branch; the identity hash argument
    // does not change that choice.
    return dispatch(arrayOf<Any?>(this), -509334121, 509334122, System.identityHashCode(this)) as SdsDao
  }

  /**
   * Shared state for every instance: parity counters that gate branches and key values and tables
   * read by the three string builders.
   */
  companion object {
    /**
     * restoreMetaIndex and flagIndex are the counters stepped inside decodeInto.
     */
    private var restoreMetaIndex: Int
    private var flagIndex: Int
    private var mediaItemBytes: ByteArray? = null
    /**
     * tokenIndex and wrapperIndex are stepped by the instance methods, dispatch and the callback
     * helpers; they are internal so the overridden methods can update them.
     */
    internal var tokenIndex: Int
    internal var wrapperIndex: Int
    /**
     * Character table remapped and indexed by decodeInto; init sets it to an empty array.
     */
    private var ratingChars: CharArray?
    private var searchSeed: Int
    /**
     * decodeInto only produces output when flagB is true; otherwise it throws whatever flagA
     * holds.
     */
    private var flagA: Boolean
    private var flagB: Boolean
    /**
     * tagBytes and mediaItemBytes are only tested for null, by tagName and keyName respectively.
     */
    private var tagBytes: ByteArray? = null
    /**
     * indexA to indexD are parity counters: indexA and indexB step inside the two other builders,
     * indexC and indexD inside the delegate callbacks.
     */
    private var indexA: Int
    private var indexB: Int
    private var indexC: Int
    private var indexD: Int
    /**
     * keyA, keyB, keyC and keyLong are fixed keys passed to reflective helpers or used as XOR
     * masks in encodeInto and decodeWithKey.
     */
    private var keyA: Int
    private var keyB: Int
    private var keyC: Int
    /**
     * Byte table that encodeInto reads its characters and length from.
     */
    private var tableBytes: ByteArray?
    private var keyLong: Long

    /**
     * Runs once when the class is loaded, before any companion method; the two init helpers set
     * the byte arrays non-null first, which changes the method names keyName and tagName produce.
     */
    init {
      initMediaItemBytes()
      restoreMetaIndex = 0
      flagIndex = 1
      tokenIndex = 0
      wrapperIndex = 1
      ratingChars = charArrayOf()
      searchSeed = 1585976029
      flagA = true
      flagB = true
      initTables()
      indexA = 0
      indexB = 1
      indexC = 0
      indexD = 1
      keyA = 1550971961
      keyB = 1664022084
      keyC = 1501375795
      tableBytes = byteArrayOf()
      keyLong = 2974192735967422364L
    }

    private fun initMediaItemBytes() {
      mediaItemBytes = byteArrayOf()
    }

    // The opaque predicate below evaluates to i + i1.
    private fun dispatch(obj: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
      val i3 = i1.inv()
      val i4 = i2.inv()
      val i5 = i.inv()
      val i6 = (i or i1).inv()
      val result: Any?
      if (i * 371 + i1 * 371 + ((i3 or i4).inv() or (i5 or i2).inv()) * -370 +
          ((i2 or i3).inv() or (i4 or i5).inv() or i6) * -370 + i6 * 370 != 1
      ) {
        // obj[0] must be an OrigoSdsDatabase_Impl, or the cast throws.
        val database = obj[0] as OrigoSdsDatabase_Impl
        val i7 = wrapperIndex + 75
        tokenIndex = i7 % 128
        result = database.mCallbacks
        if (i7 % 2 != 0) {
          throw NullPointerException()
        }
      } else {
        result = daoInstance(obj)
      }
      return result
    }

    /**
     * Returns mCallbacks after a counter step; with wrapperIndex at its init value 1, i is 64.
     */
    private fun callbacksForCreate(impl: OrigoSdsDatabase_Impl): List<*>? {
      val i = wrapperIndex + 63
      tokenIndex = i % 128
      val list = impl.mCallbacks
      if (i % 2 != 0) {
        throw NullPointerException()
      }
      return list
    }

    /**
     * Same as callbacksForCreate but with its own counter step: with tokenIndex at its init value
     * 0, i is 75, which is odd, so the list is returned.
     */
    private fun callbacksForDrop(impl: OrigoSdsDatabase_Impl): List<*>? {
      val i = tokenIndex + 75
      wrapperIndex = i % 128
      val list = impl.mCallbacks
      if (i % 2 == 0) {
        throw NullPointerException()
      }
      return list
    }

    /**
     * Stores the handle on the database so later work through this instance uses it; onOpen
     * ignores the return value.
     */
    private fun attachDatabase(impl: OrigoSdsDatabase_Impl, database: SqlDatabase): SqlDatabase {
      val i = wrapperIndex + 37
      tokenIndex = i % 128
      impl.mDatabase = database
      if (i % 2 != 0) {
        throw NullPointerException()
      }
      return database
    }

    /**
     * Lets Room's invalidation tracker set up its tracking state on the newly opened database.
     */
    private fun handleOpened(impl: OrigoSdsDatabase_Impl, database: SqlDatabase) {
      val i = wrapperIndex + 51
      tokenIndex = i % 128
      impl.internalInitInvalidationTracker(database)
      if (i % 2 != 0) {
        throw ArithmeticException()
      }
      val i1 = wrapperIndex + 61
      tokenIndex = i1 % 128
      if (i1 % 2 != 0) {
        throw ArithmeticException()
      }
    }

    private fun callbacksForOpen(impl: OrigoSdsDatabase_Impl): List<*>? {
      return dispatch(arrayOf<Any?>(impl), 757078884, -757078884, System.currentTimeMillis().toInt()) as List<*>?
    }

    /**
     * Builds a one-character method name whose code is i times 3 plus 112 while mediaItemBytes is
     * set, and a fixed code of 4 otherwise.
     */
    private fun keyName(i: Int): String {
      val bs = byteArrayOf((if (mediaItemBytes == null) 4 else i * 3 + 112).toByte())
      // Each byte becomes the char with its unsigned value.
      return String(charArrayOf((bs[0].toInt() and 0xFF).toChar()))
    }

    // Decodes an obfuscated string literal; the result is stored in out[0].
    private fun decodeInto(i: Int, str: String, out: Array<Any?>) {
      @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
      val bytes = (str as java.lang.String).getBytes("")
      val decoderState = CharDecoderState()
      var cArr = ratingChars
      if (cArr != null) {
        val length = cArr.size
        val cArr2 = CharArray(length)
        restoreMetaIndex = (flagIndex + 87) % 128
        for (i1 in 0 until length) {
          val c = cArr[i1]
          val charValue = try {
            // ReflectCache.methods caches resolved Methods by integer key, so the class is loaded
            // and looked up only on the first call.
            var method = ReflectCache.methods[-682636429]
            if (method == null) {
              method = (ReflectCache.loadClass(
                  19 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                  (35112 - View.getDefaultSize(0, 0)).toChar(),
                  1394 - TextUtils.getOffsetBefore("", 0)) as Class<*>).getMethod("", Integer.TYPE)
              ReflectCache.methods[-682636429] = method
            }
            (method as Method).invoke(null, c.code) as Char
          } catch (expt: Throwable) {
            // Method.invoke wraps failures in InvocationTargetException; rethrowing the cause
            // surfaces the original exception, or the wrapper itself when it has none.
            throw expt.cause ?: expt
          }
          cArr2[i1] = charValue
        }
        cArr = cArr2
      }
      val i3 = searchSeed
      val intValue = try {
        var method = ReflectCache.methods[-1269009082]
        if (method == null) {
          val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
          method = (ReflectCache.loadClass(
              21 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
              (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
              1101 - TextUtils.indexOf("", "")) as Class<*>).getMethod(keyName(1), Integer.TYPE)
          ReflectCache.methods[-1269009082] = method
        }
        (method as Method).invoke(null, i3) as Int
      } catch (expt: Throwable) {
        throw expt.cause ?: expt
      }
      if (flagB) {
        val i2 = flagIndex + 115
        restoreMetaIndex = i2 % 128
        val cArr3: CharArray
        if (i2 % 2 != 0) {
          decoderState.length = bytes.size
          cArr3 = CharArray(decoderState.length)
          decoderState.index = 1
        } else {
          decoderState.length = bytes.size
          cArr3 = CharArray(decoderState.length)
          decoderState.index = 0
        }
        // The loop has no increment of its own; it ends only because the reflective call on
        // decoderState advances its index.
        while (decoderState.index < decoderState.length) {
          val i4 = restoreMetaIndex + 95
          flagIndex = i4 % 128
          if (i4 % 2 == 0) {
            cArr3[decoderState.index] =
                (cArr!![bytes[decoderState.length shr decoderState.index] % i].code shl intValue).toChar()
            try {
              var method = ReflectCache.methods[1793570052]
              if (method == null) {
                val i5 = 19 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val c = (ExpandableListView.getPackedPositionChild(0L) + 2983).toChar()
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                method = (ReflectCache.loadClass(
                    i5, c,
                    1221 - (if (convertQuartSecToDecDegrees > 0.0) 1
                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)) as Class<*>)
                    .getMethod(keyName(0), Any::class.java, Any::class.java)
                ReflectCache.methods[1793570052] = method
              }
              (method as Method).invoke(null, decoderState, decoderState)
            } catch (expt: Throwable) {
              throw expt.cause ?: expt
            }
          } else {
            cArr3[decoderState.index] =
                (cArr!![bytes[decoderState.length - 1 - decoderState.index] + i].code - intValue).toChar()
            try {
              var method = ReflectCache.methods[1793570052]
              if (method == null) {
                method = (ReflectCache.loadClass(
                    (KeyEvent.getMaxKeyCode() shr 16) + 19,
                    (View.combineMeasuredStates(0, 0) + 2982).toChar(),
                    1221 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>)
                    .getMethod(keyName(0), Any::class.java, Any::class.java)
                ReflectCache.methods[1793570052] = method
              }
              (method as Method).invoke(null, decoderState, decoderState)
            } catch (expt: Throwable) {
              throw expt.cause ?: expt
            }
          }
        }
        // Only the flagB path stores a result; every other path ends in a throw.
        out[0] = String(cArr3)
        return
      }
      if (flagA) {
        flagIndex = (restoreMetaIndex + 43) % 128
        throw NullPointerException()
      }
      throw NullPointerException()
    }

    /**
     * Double-checked creation: the unlocked read returns an existing DAO quickly, and the recheck
     * under the database's monitor ensures only one SdsStringProvider is created even when threads
     * race.
     */
    private fun daoInstance(obj: Array<Any?>): Any? {
      val database = obj[0] as OrigoSdsDatabase_Impl
      if (database.queueItem != null) {
        return database.queueItem
      }
      val dao = synchronized(database) {
        if (database.queueItem == null) {
          database.queueItem = SdsStringProvider(database)
        }
        database.queueItem
      }
      return dao
    }

    /**
     * Builds a one-character method name from b plus 103 while tagBytes is set, and a fixed code
     * of 3 otherwise.
     */
    private fun tagName(b: Byte): String {
      val bs = byteArrayOf((if (tagBytes == null) 3 else b + 103).toByte())
      // Each byte becomes the char with its unsigned value.
      return String(charArrayOf((bs[0].toInt() and 0xFF).toChar()))
    }

    private fun initTables() {
      tagBytes = byteArrayOf()
    }

    // Decodes an obfuscated string literal keyed by [key]; the result is stored in out[0].
    private fun decodeWithKey(str: String, key: Int, out: Array<Any?>) {
      val i = indexB + 49
      indexA = i % 128
      if (i % 2 != 0) {
        throw NullPointerException()
      }
      val chars = str.toCharArray()
      val state = LongDecoderState()
      // The key lives on the state object, so the reflective helpers see it together with the
      // current index.
      state.key = key
      val length = chars.size
      val values = LongArray(length)
      state.index = 0
      // As in decodeInto, the index advances only inside the reflective call made at the end of
      // each iteration.
      while (state.index < chars.size) {
        val position = state.index
        val c = chars[state.index]
        val longValue = try {
          var method = ReflectCache.methods[3800629]
          if (method == null) {
            method = (ReflectCache.loadClass(
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 27,
                (29743 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                996 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>)
                .getMethod(tagName(13), Integer.TYPE, Any::class.java, Any::class.java)
            ReflectCache.methods[3800629] = method
          }
          (method as Method).invoke(null, c.code, state, state) as Long
        } catch (expt: Throwable) {
          throw expt.cause ?: expt
        }
        // The mask keyLong xor the constant is the same for every position, so each value is XORed
        // with one fixed long.
        values[position] = longValue xor (keyLong xor 0x3869ca66c53ccf15L)
        try {
          var method = ReflectCache.methods[1049858680]
          if (method == null) {
            method = (ReflectCache.loadClass(
                19 - TextUtils.indexOf("", ""),
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 22312).toChar(),
                1277 - KeyEvent.normalizeMetaState(0)) as Class<*>)
                .getMethod(tagName(18), Any::class.java, Any::class.java)
            ReflectCache.methods[1049858680] = method
          }
          (method as Method).invoke(null, state, state)
        } catch (expt: Throwable) {
          throw expt.cause ?: expt
        }
        indexB = (indexA + 59) % 128
      }
      val decoded = CharArray(length)
      state.index = 0
      indexB = (indexA + 31) % 128
      while (state.index < chars.size) {
        // toInt().toChar() keeps only the low 16 bits of each masked long.
        decoded[state.index] = values[state.index].toInt().toChar()
        try {
          var method = ReflectCache.methods[1049858680]
          if (method == null) {
            method = (ReflectCache.loadClass(
                KeyEvent.getModifierMetaStateMask().toByte() + 20,
                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 22312).toChar(),
                1276 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>)
                .getMethod(tagName(18), Any::class.java, Any::class.java)
            ReflectCache.methods[1049858680] = method
          }
          (method as Method).invoke(null, state, state)
        } catch (expt: Throwable) {
          throw expt.cause ?: expt
        }
      }
      out[0] = String(decoded)
    }

    // Decodes an obfuscated string literal from the byte table; the result is stored in out[0].
    private fun encodeInto(i: Int, i1: Int, i2: Int, s: Short, b: Byte, out: Array<Any?>) {
      val m1 = ByteDecoderState()
      val builder = StringBuilder()
      val i3 = keyB
      var intValue = try {
        var method = ReflectCache.methods[-89496303]
        if (method == null) {
          val uptimeMillis = SystemClock.uptimeMillis()
          method = (ReflectCache.loadClass(
              20 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
              (7648 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
              571 - TextUtils.indexOf("", '0', 0)) as Class<*>)
              .getMethod(tagName(1), Integer.TYPE, Integer.TYPE)
          ReflectCache.methods[-89496303] = method
        }
        (method as Method).invoke(null, i2, i3) as Int
      } catch (expt: Throwable) {
        throw expt.cause ?: expt
      }
      val i4: Int
      // A result of -1 selects the table path, which re-derives the length from tableBytes; i4
      // remembers that choice for the start position below.
      if (intValue == -1) {
        indexB = (indexA + 5) % 128
        i4 = 1
      } else {
        i4 = 0
      }
      if (i4 != 0) {
        var bytes = tableBytes
        if (bytes != null) {
          val length = bytes.size
          val decoded = ByteArray(length)
          var index = 0
          while (index < length) {
            val i6 = indexB + 43
            indexA = i6 % 128
            if (i6 % 2 != 0) {
              val b1 = bytes[index]
              val byteValue = try {
                var method = ReflectCache.methods[64917061]
                if (method == null) {
                  val i7 = 27 - Drawable.resolveOpacity(0, 0)
                  val c = (Color.blue(0) + 29692).toChar()
                  val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                  method = (ReflectCache.loadClass(
                      i7, c,
                      (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 373)
                      as Class<*>).getMethod(tagName(0), Integer.TYPE)
                  ReflectCache.methods[64917061] = method
                }
                (method as Method).invoke(null, b1.toInt()) as Byte
              } catch (expt: Throwable) {
                throw expt.cause ?: expt
              }
              decoded[index] = byteValue
              continue
            }
            val b1 = bytes[index]
            val byteValue = try {
              var method = ReflectCache.methods[64917061]
              if (method == null) {
                val complexToFloat = TypedValue.complexToFloat(0)
                method = (ReflectCache.loadClass(
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 27,
                    (View.getDefaultSize(0, 0) + 29692).toChar(),
                    373 - android.os.Process.getGidForName("")) as Class<*>)
                    .getMethod(tagName(0), Integer.TYPE)
                ReflectCache.methods[64917061] = method
              }
              (method as Method).invoke(null, b1.toInt()) as Byte
            } catch (expt: Throwable) {
              throw expt.cause ?: expt
            }
            decoded[index] = byteValue
            index++
          }
          bytes = decoded
        }
        val table = tableBytes
        val i5 = keyA
        val intValue1 = try {
          var method = ReflectCache.methods[-89496303]
          if (method == null) {
            val uptimeMillis = SystemClock.uptimeMillis()
            method = (ReflectCache.loadClass(
                (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 18,
                (Color.red(0) + 7648).toChar(),
                TextUtils.lastIndexOf("", '0', 0, 0) + 573) as Class<*>)
                .getMethod(tagName(1), Integer.TYPE, Integer.TYPE)
            ReflectCache.methods[-89496303] = method
          }
          (method as Method).invoke(null, i, i5) as Int
        } catch (expt: Throwable) {
          throw expt.cause ?: expt
        }
        // The length is one table byte plus the low 32 bits of keyB xor the mask, truncated to a
        // byte, so it lies between -128 and 127 and only 1 to 127 produce characters.
        intValue = ((table!![intValue1].toLong() xor 0xbb1dfb05619b404L).toInt().toByte() +
            (keyB.toLong() xor 0xbb1dfb05619b404L).toInt()).toByte().toInt()
      }
      // A length of zero or less skips all building and leaves the result empty.
      if (intValue > 0) {
        val i5 = (keyA.toLong() xor 0xbb1dfb05619b404L).toInt()
        val i6: Int
        if (i4 != 0) {
          indexB = (indexA + 31) % 128
          i6 = 1
        } else {
          i6 = 0
        }
        // The start position adds i, the length minus 2, the masked keyA, and 1 more when the
        // table path chose the length.
        m1.position = i + intValue - 2 + i5 + i6
        val i7 = keyC
        val sb = try {
          var method = ReflectCache.methods[1964651894]
          if (method == null) {
            method = (ReflectCache.loadClass(
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 20,
                TextUtils.getOffsetAfter("", 0).toChar(),
                1201 - KeyEvent.getDeadChar(0, 0)) as Class<*>)
                .getMethod(tagName(3), Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java)
            ReflectCache.methods[1964651894] = method
          }
          (method as Method).invoke(null, m1, i1, i7, builder)
        } catch (expt: Throwable) {
          throw expt.cause ?: expt
        }
        (sb as StringBuilder).append(m1.current)
        m1.previous = m1.current
        var bytes = tableBytes
        if (bytes != null) {
          val length = bytes.size
          val decoded = ByteArray(length)
          for (index in 0 until length) {
            val i9 = indexA + 95
            indexB = i9 % 128
            if (i9 % 2 == 0) {
              decoded[index] = (bytes[index] / 842700553746756612L).toInt().toByte()
              throw ArithmeticException()
            }
            decoded[index] = (bytes[index].toLong() xor 0xbb1dfb05619b404L).toInt().toByte()
          }
          bytes = decoded
        }
        val hasTable = if (bytes != null) 1 else 0
        // Counting from 1 below the length adds length minus 1 characters after the first; a
        // length of 3 gives the first character plus two loop passes, 3 in all.
        m1.count = 1
        while (m1.count < intValue) {
          if (hasTable == 0) {
            m1.position--
            throw NullPointerException()
          }
          val i9 = indexB + 89
          indexA = i9 % 128
          val c: Char
          val i10: Int
          if (i9 % 2 != 0) {
            val table = tableBytes
            val position = m1.position
            m1.position = position shr 1
            val b1 = (table!![position] % 842700553746756612L).toInt().toByte()
            c = m1.previous
            i10 = b1 % s
          } else {
            // The postfix decrement reads the byte at the current position and then moves down
            // one, so the table is read backwards.
            val b1 = (tableBytes!![m1.position--].toLong() xor 0xbb1dfb05619b404L).toInt().toByte()
            c = m1.previous
            i10 = b1 + s
          }
          // The offset is truncated to a byte and XORed with b before being added; toChar wraps
          // the sum to 16 bits.
          m1.current = (c.code + (i10.toByte().toInt() xor b.toInt())).toChar()
          builder.append(m1.current)
          m1.previous = m1.current
          m1.count++
        }
      }
      // Without the positive-length branch the builder is untouched, so the caller receives an
      // empty string.
      out[0] = builder.toString()
    }
  }
}
