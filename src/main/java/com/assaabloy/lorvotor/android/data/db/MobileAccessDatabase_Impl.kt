/*
 * Builds the database's open helper and checks the on-disk layout of two tables against the layout
 * written into the class, creating or dropping those tables with SQL text unpacked at run time
 * from a character table. The open callback's delegate handles table creation, dropping, open,
 * pre- and post-migration work and schema validation; every SQL statement, table name and column
 * name comes from DelegateState.unpackText, which finds its helper methods by reflection and
 * caches them in RuntimeLinker.methodCache. Both DAOs are created lazily under a lock on the
 * database object, the primary one reached through the companion's dispatch, which routes on the
 * sum of two selector arguments. The remaining overrides give the base class an empty tracker
 * configuration, per-DAO converter lists, an empty set and an empty migration list.
 */
package com.assaabloy.lorvotor.android.data.db

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method
import java.nio.ByteBuffer

import common.CipherState
import common.DatabaseConfig
import common.IndexCounter
import common.MigrationSupport
import common.PrimaryDao
import common.PrimaryDaoImpl
import common.RuntimeLinker
import common.SchemaMigration
import common.SecondaryDao
import common.SecondaryDaoImpl
import common.SqlDatabase
import common.SqlOpenHelper
import common.TableChangeTracker
import common.TableSchema
import common.VersionedOpenCallback

@Suppress("ClassName", "unused", "DEPRECATION", "UNUSED_PARAMETER")
class MobileAccessDatabase_Impl : MobileAccessDatabase() {
  @Volatile
  private var primaryDaoInstance: PrimaryDao? = null

  /**
   * Cached secondary DAO, read without a lock by secondaryDao and written only inside
   * synchronized(this).
   */
  @Volatile
  private var secondaryDaoInstance: SecondaryDao? = null

  /**
   * The anonymous delegate below handles each schema event. VersionedOpenCallback wraps it
   * together with config and two decoded strings, and config.helperFactory turns the name, context
   * and callback into the returned helper. The delegate captures this instance as database so its
   * hooks can reach the companion helpers.
   */
  override fun Ed25519KeyFormat(config: DatabaseConfig): SqlOpenHelper {
    val database = this
    val _openCallback: VersionedOpenCallback = VersionedOpenCallback(config, object :
        VersionedOpenCallback.Delegate(4) {
      // Runs four statements in order, each unpacked from back-to-back table slices starting at 0,
      // 352, 671 and 759 with lengths 352, 319, 88 and 106. For example, the first start is
      // getTrimmedLength of an empty string, 0, and its length is indexOf returning -1 plus 353.
      override fun createTables(db: SqlDatabase) {
        DelegateState.mirror = (DelegateState.seed + 95) % 128
        db.execSql(DelegateState.unpackText(TextUtils.getTrimmedLength(""),
            (24998 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
            TextUtils.indexOf("", '0', 0, 0) + 353))
        db.execSql(DelegateState.unpackText(352 - TextUtils.indexOf("", "", 0),
            (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 1030).toChar(),
            signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 319))
        db.execSql(DelegateState.unpackText(Drawable.resolveOpacity(0, 0) + 671,
            Color.alpha(0).toChar(),
            View.getDefaultSize(0, 0) + 88))
        db.execSql(DelegateState.unpackText(759 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 63595).toChar(),
            106 - (ViewConfiguration.getFadingEdgeLength() shr 16)))
        DelegateState.seed = (DelegateState.mirror + 91) % 128
      }

      // Drops the two tables using the slices 865–903 and 904–942, which directly follow the
      // creation statements. It then walks the list from dropCallbacks, taking each element
      // without acting on it; a null list skips the walk.
      override fun dropTables(db: SqlDatabase) {
        // The start is 865 because getTouchSlop() shifted right by 8 is 0, and the length is 39
        // because getPackedPositionType(0L) is 0.
        db.execSql(DelegateState.unpackText((ViewConfiguration.getTouchSlop() shr 8) + 865,
            (50520 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f))).toChar(),
            39 - ExpandableListView.getPackedPositionType(0L)))
        db.execSql(DelegateState.unpackText(SystemClock.currentThreadTimeMillis().compareTo(-1L) + 903,
            signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)).toChar(),
            ExpandableListView.getPackedPositionType(0L) + 39))
        val list = dropCallbacks(database)
        if (list != null) {
          val iterator = list.iterator()
          while (iterator.hasNext()) {
            DelegateState.mirror = (DelegateState.seed + 15) % 128
            // the registered callbacks have no work for this event
            iterator.next()
          }
        }
        val step = DelegateState.mirror + 73
        DelegateState.seed = step % 128
        if (step % 2 != 0) {
          throw NullPointerException()
        }
      }

      // Gets the callback list through the companion's dispatch. The selectors 2054674196 and
      // -2054674195 add up to 1, so dispatch takes the callbacksFrom branch, and the time-based
      // last argument plays no part in the route.
      override fun onCreate(db: SqlDatabase) {
        DelegateState.mirror = (DelegateState.seed + 39) % 128
        val list = dispatch(arrayOf<Any?>(database), 2054674196, -2054674195,
            System.currentTimeMillis().toInt()) as List<*>?
        if (list != null) {
          val iterator = list.iterator()
          DelegateState.mirror = (DelegateState.seed + 55) % 128
          while (iterator.hasNext()) {
            // the registered callbacks have no work for this event
            iterator.next()
            DelegateState.seed = (DelegateState.mirror + 63) % 128
          }
        }
      }

      // attachDatabase first stores db on the base class, then initTracker passes db to the base
      // class's overload, and the callback list is read last.
      override fun onOpen(db: SqlDatabase) {
        DelegateState.mirror = (DelegateState.seed + 73) % 128
        attachDatabase(database, db)
        initTracker(database, db)
        val list = openCallbacks(database)
        if (list != null) {
          DelegateState.seed = (DelegateState.mirror + 15) % 128
          val iterator = list.iterator()
          while (iterator.hasNext()) {
            val step = DelegateState.mirror + 99
            DelegateState.seed = step % 128
            if (step % 2 != 0) {
              iterator.next()
              throw NullPointerException()
            }
            // the registered callbacks have no work for this event
            iterator.next()
          }
        }
      }

      // Passes db to MigrationSupport.prepare; no other work is done on db here.
      override fun onPreMigrate(db: SqlDatabase) {
        DelegateState.seed = (DelegateState.mirror + 21) % 128
        MigrationSupport.prepare(db)
        val step = DelegateState.mirror + 63
        DelegateState.seed = step % 128
        if (step % 2 != 0) {
          throw NullPointerException()
        }
      }

      // Checks two tables one after the other. A mismatch in the first returns at once without
      // reading the second, and success needs both to match, giving ValidationOutcome(true, null).
      // On a mismatch the message is a fixed prefix, the expected schema, a fixed separator and
      // then the schema read from db.
      override fun onValidateSchema(db: SqlDatabase): VersionedOpenCallback.ValidationOutcome {
        // columnType is unpacked once (start 982, length 4) and reused by every column below that
        // does not unpack a type of its own.
        val columnType = DelegateState.unpackText(ExpandableListView.getPackedPositionGroup(0L) + 982,
            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
            signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 4)
        // Expected columns of the first table, keyed by column name; the capacity of 9 matches the
        // nine entries put below.
        val _firstColumns: HashMap<String, TableSchema.Column> = HashMap<String, TableSchema.Column>(9)
        // Each key is unpacked with the same start, salt and length as that column's own name, so
        // key and name agree: here both work out to start 943, salt 0 and length 16. This column
        // alone unpacks its own type (start 959, salt 2028, length 7) and passes 1 as its fourth
        // argument where the others pass 0.
        _firstColumns.put(
            DelegateState.unpackText(943 - TextUtils.getOffsetBefore("", 0),
                (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 16),
            TableSchema.Column(
                DelegateState.unpackText(android.os.Process.getGidForName("") + 944,
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    16 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)),
                DelegateState.unpackText(959 - (ViewConfiguration.getTapTimeout() shr 16),
                    (AndroidCharacter.getMirror('0').code + 1980).toChar(),
                    6 - TextUtils.indexOf("", '0', 0, 0)),
                true, 1, null, 1))
        _firstColumns.put(
            DelegateState.unpackText(966 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                (38150 - TextUtils.indexOf("", '0', 0)).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 17),
            TableSchema.Column(
                DelegateState.unpackText(Color.red(0) + 966,
                    (38150 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    15 - ExpandableListView.getPackedPositionChild(0L)),
                columnType, true, 0, null, 1))
        _firstColumns.put(
            DelegateState.unpackText(TextUtils.indexOf("", "", 0, 0) + 986,
                (23347 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                signOf(TypedValue.complexToFloat(0)) + 16),
            TableSchema.Column(
                DelegateState.unpackText(987 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                    (23348 - signOf(ViewConfiguration.getScrollFriction())).toChar(),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 16),
                columnType, true, 0, null, 1))
        _firstColumns.put(
            DelegateState.unpackText(1002 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 16),
            TableSchema.Column(
                DelegateState.unpackText(TextUtils.lastIndexOf("", '0', 0) + 1003,
                    ExpandableListView.getPackedPositionGroup(0L).toChar(),
                    15 - TextUtils.indexOf("", '0', 0, 0)),
                columnType, true, 0, null, 1))
        // This entry and entries 7, 8 and 9 pass false as the third argument; the other columns of
        // this table pass true.
        _firstColumns.put(
            DelegateState.unpackText(ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 1017,
                (Gravity.getAbsoluteGravity(0, 0) + 24438).toChar(),
                17 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)),
            TableSchema.Column(
                DelegateState.unpackText(1018 - TextUtils.indexOf("", "", 0, 0),
                    (TextUtils.indexOf("", "", 0, 0) + 24438).toChar(),
                    16 - (ViewConfiguration.getPressedStateDuration() shr 16)),
                columnType, false, 0, null, 1))
        _firstColumns.put(
            DelegateState.unpackText(1034 - TextUtils.getOffsetBefore("", 0),
                (signOf(ViewConfiguration.getScrollFriction()) - 1).toChar(),
                ExpandableListView.getPackedPositionChild(0L) + 17),
            TableSchema.Column(
                DelegateState.unpackText(1034 - View.MeasureSpec.getMode(0),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 16),
                columnType, true, 0, null, 1))
        _firstColumns.put(
            DelegateState.unpackText(1050 - signOf(AudioTrack.getMinVolume()),
                View.getDefaultSize(0, 0).toChar(),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16),
            TableSchema.Column(
                DelegateState.unpackText(1050 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    15 - MotionEvent.axisFromString("")),
                columnType, false, 0, null, 1))
        _firstColumns.put(
            DelegateState.unpackText(android.os.Process.getGidForName("") + 1067,
                Color.blue(0).toChar(),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 16),
            TableSchema.Column(
                DelegateState.unpackText(1066 - Color.green(0),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    signOf(ViewConfiguration.getScrollFriction()) + 15),
                columnType, false, 0, null, 1))
        _firstColumns.put(
            DelegateState.unpackText(1081 - TextUtils.indexOf("", '0', 0),
                (28820 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                16 - Color.argb(0, 0, 0, 0)),
            TableSchema.Column(
                DelegateState.unpackText(1082 - Color.red(0),
                    (ExpandableListView.getPackedPositionGroup(0L) + 28820).toChar(),
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 17),
                columnType, false, 0, null, 1))
        // Both sets stay empty, so the expected first table declares no foreign keys and no
        // indices.
        val _firstForeignKeys: HashSet<TableSchema.ForeignKey> = HashSet<TableSchema.ForeignKey>(0)
        val _firstIndices: HashSet<TableSchema.Index> = HashSet<TableSchema.Index>(0)
        val _firstInfo: TableSchema = TableSchema(
            DelegateState.unpackText(1098 - TextUtils.indexOf("", "", 0, 0),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 16),
            _firstColumns, _firstForeignKeys, _firstIndices)
        // Reads the live table using the same name arguments as _firstInfo (start 1098, salt 0,
        // length 16), so the comparison is between the expected and actual layout of one table.
        val _firstExisting: TableSchema = TableSchema.read(db,
            DelegateState.unpackText(1098 - View.MeasureSpec.getMode(0),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                16 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)))
        if (!_firstInfo.equals(_firstExisting)) {
          // The prefix comes from start 1114 with length 104. The separator slice at 1218 with
          // length 9 is the same one the second table's message uses.
          val builder = StringBuilder(
              DelegateState.unpackText(1114 - TextUtils.indexOf("", ""),
                  (49297 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                  signOf(AudioTrack.getMaxVolume()) + 103)).append(_firstInfo)
          val message = builder.append(
              DelegateState.unpackText(1218 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                  (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                  ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 8))
              .append(_firstExisting).toString()
          val outcome = VersionedOpenCallback.ValidationOutcome(false, message)
          val step = DelegateState.seed + 91
          DelegateState.mirror = step % 128
          if (step % 2 == 0) {
            throw NullPointerException()
          }
          return outcome
        }
        // Expected columns of the second table, seven entries. Every entry passes true as its
        // third argument, and only the last passes 1 as its fourth.
        val _secondColumns: HashMap<String, TableSchema.Column> = HashMap<String, TableSchema.Column>(7)
        _secondColumns.put(
            DelegateState.unpackText(ExpandableListView.getPackedPositionChild(0L) + 1228,
                ExpandableListView.getPackedPositionType(0L).toChar(),
                signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 16),
            TableSchema.Column(
                DelegateState.unpackText(1227 - (ViewConfiguration.getScrollBarSize() shr 8),
                    (Color.rgb(0, 0, 0) + 16777216).toChar(),
                    16 - View.MeasureSpec.getMode(0)),
                columnType, true, 0, null, 1))
        _secondColumns.put(
            DelegateState.unpackText((ViewConfiguration.getPressedStateDuration() shr 16) + 1243,
                (-1 - MotionEvent.axisFromString("")).toChar(),
                View.combineMeasuredStates(0, 0) + 16),
            TableSchema.Column(
                DelegateState.unpackText(1242 - TextUtils.lastIndexOf("", '0', 0, 0),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 16),
                columnType, true, 0, null, 1))
        _secondColumns.put(
            DelegateState.unpackText(1258 - TextUtils.lastIndexOf("", '0', 0, 0),
                (10791 - View.resolveSize(0, 0)).toChar(),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 16),
            TableSchema.Column(
                DelegateState.unpackText(1259 - (ViewConfiguration.getTapTimeout() shr 16),
                    (10791 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 16),
                columnType, true, 0, null, 1))
        // This entry and entries 6 and 7 unpack their type from start 959, salt 2028 and length 7,
        // the same arguments as the first table's first column, so they share its type text. Here
        // the start is 960 minus currentThreadTimeMillis().compareTo(-1L), which is 1.
        _secondColumns.put(
            DelegateState.unpackText(TextUtils.lastIndexOf("", '0', 0, 0) + 1276,
                (View.resolveSize(0, 0) + 33354).toChar(),
                17 - android.os.Process.getElapsedCpuTime().compareTo(0L)),
            TableSchema.Column(
                DelegateState.unpackText(1275 - (android.os.Process.myTid() shr 22),
                    (33353 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    View.MeasureSpec.getMode(0) + 16),
                DelegateState.unpackText(960 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2028).toChar(),
                    7 - (ViewConfiguration.getEdgeSlop() shr 16)),
                true, 0, null, 1))
        _secondColumns.put(
            DelegateState.unpackText(ImageFormat.getBitsPerPixel(0) + 1292,
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 16),
            TableSchema.Column(
                DelegateState.unpackText((ViewConfiguration.getTapTimeout() shr 16) + 1291,
                    (1 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                    View.MeasureSpec.getMode(0) + 16),
                columnType, true, 0, null, 1))
        _secondColumns.put(
            DelegateState.unpackText(signOf(TypedValue.complexToFloat(0)) + 1307,
                Color.green(0).toChar(),
                MotionEvent.axisFromString("") + 17),
            TableSchema.Column(
                DelegateState.unpackText(1307 - TextUtils.indexOf("", ""),
                    (48 - AndroidCharacter.getMirror('0').code).toChar(),
                    16 - KeyEvent.normalizeMetaState(0)),
                DelegateState.unpackText(958 - ExpandableListView.getPackedPositionChild(0L),
                    (2028 - TextUtils.indexOf("", "")).toChar(),
                    Color.blue(0) + 7),
                true, 0, null, 1))
        _secondColumns.put(
            DelegateState.unpackText((android.os.Process.myTid() shr 22) + 1323,
                (15703 - ImageFormat.getBitsPerPixel(0)).toChar(),
                16 - TextUtils.getOffsetBefore("", 0)),
            TableSchema.Column(
                DelegateState.unpackText(signOf(AudioTrack.getMinVolume()) + 1323,
                    (15704 - signOf(AudioTrack.getMinVolume())).toChar(),
                    17 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)),
                DelegateState.unpackText((ViewConfiguration.getDoubleTapTimeout() shr 16) + 959,
                    (TextUtils.lastIndexOf("", '0', 0) + 2029).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 7),
                true, 1, null, 1))
        val _secondForeignKeys: HashSet<TableSchema.ForeignKey> = HashSet<TableSchema.ForeignKey>(0)
        val _secondIndices: HashSet<TableSchema.Index> = HashSet<TableSchema.Index>(0)
        val _secondInfo: TableSchema = TableSchema(
            DelegateState.unpackText(1339 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                (45182 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                (ViewConfiguration.getLongPressTimeout() shr 16) + 16),
            _secondColumns, _secondForeignKeys, _secondIndices)
        // Uses the same name arguments as _secondInfo (start 1339, salt 45182, length 16), so the
        // live and expected layouts describe the same table.
        val _secondExisting: TableSchema = TableSchema.read(db,
            DelegateState.unpackText(ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 1338,
                (45182 - signOf(AudioTrack.getMinVolume())).toChar(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 16))
        // The prefix differs from the first table's (start 1355, length 106), but the separator
        // slice is the same.
        if (!_secondInfo.equals(_secondExisting)) {
          val builder = StringBuilder(
              DelegateState.unpackText((ViewConfiguration.getJumpTapTimeout() shr 16) + 1355,
                  TextUtils.indexOf("", "", 0).toChar(),
                  TextUtils.indexOf("", "", 0, 0) + 106)).append(_secondInfo)
          val message = builder.append(
              DelegateState.unpackText(SystemClock.uptimeMillis().compareTo(0L) + 1217,
                  KeyEvent.getDeadChar(0, 0).toChar(),
                  View.MeasureSpec.getMode(0) + 9))
              .append(_secondExisting).toString()
          return VersionedOpenCallback.ValidationOutcome(false, message)
        }
        // Reached only when both tables match; the null message goes with the success flag.
        return VersionedOpenCallback.ValidationOutcome(true, null)
      }

      // DelegateState.dispatch ignores its selector arguments and runs afterMigrate; the null it
      // returns is discarded.
      override fun onPostMigrate(db: SqlDatabase) {
        DelegateState.dispatch(arrayOf<Any?>(this, db), 1683700584, -1683700584, System.identityHashCode(this))
      }
    }, decodeText(1 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f)), charArrayOf()),
        decodeText((ViewConfiguration.getScrollBarSize() shr 8) + 1, charArrayOf()))
    // The builder is given only the context, the database name from config and the callback built
    // above.
    val _sqliteConfig: SqlOpenHelper.Config.Builder = SqlOpenHelper.Config.builder(config.context)
    _sqliteConfig.name = config.name
    _sqliteConfig.callback = _openCallback
    val _db: SqlOpenHelper.Config = _sqliteConfig.build()
    // The helper comes from whatever factory config carries, so this method does not choose the
    // helper type.
    val helper: SqlOpenHelper = config.helperFactory.create(_db)
    val step = branchMirror + 43
    branchSeed = step % 128
    if (step % 2 != 0) {
      throw NullPointerException()
    }
    return helper
  }

  /**
   * The shadow-table map and the view map are both empty, so the tracker maps no table to another
   * and no view to any table; two decoded strings complete its arguments.
   */
  override fun isTerminalPrivacyDisabled(): TableChangeTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    val tracker = TableChangeTracker(this, _shadowTablesMap, _viewTables,
        decodeText(-ImageFormat.getBitsPerPixel(0), charArrayOf()),
        decodeText(1 - (ViewConfiguration.getPressedStateDuration() shr 16), charArrayOf()))
    branchMirror = (branchSeed + 105) % 128
    return tracker
  }

  /**
   * Maps each of the two DAO interfaces to the converter classes its implementation reports.
   */
  override fun isDecoratedIdentitySupported(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(PrimaryDao::class.java, PrimaryDaoImpl.requiredConverters())
    _typeConvertersMap.put(SecondaryDao::class.java, SecondaryDaoImpl.requiredConverters())
    val step = branchMirror + 121
    branchSeed = step % 128
    if (step % 2 != 0) {
      throw NullPointerException()
    }
    return _typeConvertersMap
  }

  /**
   * Returns a new empty set on each call.
   */
  override fun setViewTopMarginAndGravity(): Set<Class<*>> {
    val specs = HashSet<Class<*>>()
    val step = branchSeed + 21
    branchMirror = step % 128
    if (step % 2 == 0) {
      throw NullPointerException()
    }
    return specs
  }

  /**
   * Ignores specs and returns a new empty list, so this method supplies no migration steps.
   */
  override fun setIconSize(specs: Map<Class<*>, Any>): List<SchemaMigration> {
    val migrations = ArrayList<SchemaMigration>()
    branchSeed = (branchMirror + 89) % 128
    return migrations
  }

  /**
   * Double-checked locking: the unlocked read serves calls after the first. The second null check
   * inside synchronized(this) stops two threads that both saw null from creating two
   * SecondaryDaoImpl instances.
   */
  public override fun secondaryDao(): SecondaryDao {
    if (secondaryDaoInstance != null) {
      return secondaryDaoInstance!!
    } else {
      synchronized(this) {
        if(secondaryDaoInstance == null) {
          secondaryDaoInstance = SecondaryDaoImpl(this)
        }
        return secondaryDaoInstance!!
      }
    }
  }

  /**
   * The selectors -1829603335 and 1829603335 add up to 0, not 1, so the companion's dispatch goes
   * to daoFrom. The identity hash only fills the noise argument, which does not change the route.
   */
  public override fun primaryDao(): PrimaryDao {
    return dispatch(arrayOf<Any?>(this), -1829603335, 1829603335, System.identityHashCode(this)) as PrimaryDao
  }

  // Shared state of the open callback delegate: its string table and branch counters.
  private object DelegateState {
    private val nameBytes: ByteArray = byteArrayOf()
    /**
     * seed and mirror are written by the delegate hooks and by afterMigrate; each update takes the
     * other counter plus a constant modulo 128.
     */
    var seed: Int = 0
    var mirror: Int = 1
    private var tableSeed: Int = 0
    private var tableMirror: Int = 1
    private val key: Long = -8201316391697180806L
    /**
     * Source characters for every unpackText call. A call reads table[start] through table[start +
     * length - 1], so each slice has to lie within the 1461 slots.
     */
    private val table: CharArray

    init {
      val chars = CharArray(1461)
      ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 1461)
      table = chars
    }

    /**
     * Always runs afterMigrate, whatever low, high and noise are.
     */
    fun dispatch(args: Array<Any?>, low: Int, high: Int, noise: Int): Any? {
      return afterMigrate(args)
    }

    /**
     * The two casts throw ClassCastException if the arguments are not a delegate and a
     * SqlDatabase; nothing else uses them, and the result is null.
     */
    private fun afterMigrate(args: Array<Any?>): Any? {
      args[0] as VersionedOpenCallback.Delegate
      args[1] as SqlDatabase
      mirror = (seed + 17) % 128
      return null
    }

    /**
     * Interns the result, so repeated calls with the same arguments return the same String
     * instance.
     */
    fun unpackText(start: Int, salt: Char, length: Int): String {
      val out = arrayOfNulls<Any>(1)
      unpack(start, salt, length, out)
      return (out[0] as String).intern()
    }

    /**
     * Works in two passes. The first pass turns the table char at start + i into a Long through
     * two reflectively found static methods, passing the salt, the position and key into the
     * second call. The second pass narrows each Long to a char, so the same slice with another
     * salt gives different text.
     */
    private fun unpack(start: Int, salt: Char, length: Int, out: Array<Any?>) {
      val counter = IndexCounter()
      val values = LongArray(length)
      counter.index = 0
      // The loop body never increments counter.index; the loop ends only because the third
      // reflective call receives the counter and moves its index forward.
      while (counter.index < length) {
        tableSeed = (tableMirror + 69) % 128
        // slot is read before the calls, so the result is stored at the position whose char was
        // read, even though the counter changes later.
        val slot = counter.index
        val encoded = table[start + counter.index]
        val mixed = try {
          val args = arrayOf<Any?>(encoded.code)
          // Each resolved Method is cached under a fixed key, so class resolution and name lookup
          // happen only on the first call for that key, and later calls go straight to invoke.
          var method: Any? = RuntimeLinker.methodCache.get(-1645452728)
          if (method == null) {
            val cls = RuntimeLinker.resolveClass(View.MeasureSpec.getSize(0) + 21,
                10 - ImageFormat.getBitsPerPixel(0),
                (5396 - android.os.Process.getGidForName("")).toChar()) as Class<*>
            val nameOut = arrayOfNulls<Any>(1)
            lookupName(0, 1, 0, nameOut)
            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
            RuntimeLinker.methodCache.put(-1645452728, method)
          }
          (method as Method).invoke(null, *args) as Long
        } catch (e: Throwable) {
          // Method.invoke wraps exceptions thrown by the target method in
          // InvocationTargetException, and rethrowing the cause lets callers see the target's own
          // exception. Failures that have no cause, such as a lookup error, are rethrown as they
          // are.
          throw e.cause ?: e
        }
        val position = counter.index.toLong()
        val keyValue = key
        val result = try {
          val args = arrayOf<Any?>(mixed, position, keyValue, salt.code)
          var method: Any? = RuntimeLinker.methodCache.get(-2117149264)
          if (method == null) {
            val cls = RuntimeLinker.resolveClass(ViewConfiguration.getKeyRepeatDelay() shr 16,
                (android.os.Process.myPid() shr 22) + 21,
                (SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).toChar()) as Class<*>
            val first = (-nameBytes[3]).toByte()
            val nameOut = arrayOfNulls<Any>(1)
            lookupName(0, first, (first - 3).toByte(), nameOut)
            method = cls.getMethod(nameOut[0] as String, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            RuntimeLinker.methodCache.put(-2117149264, method)
          }
          (method as Method).invoke(null, *args) as Long
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        values[slot] = result
        try {
          val args = arrayOf<Any?>(counter, counter)
          var method: Any? = RuntimeLinker.methodCache.get(-1070366670)
          if (method == null) {
            val cls = RuntimeLinker.resolveClass(ViewConfiguration.getEdgeSlop() shr 16,
                22 - android.os.Process.getElapsedCpuTime().compareTo(0L),
                (ViewConfiguration.getScrollBarSize() shr 8).toChar()) as Class<*>
            val nameOut = arrayOfNulls<Any>(1)
            lookupName(0, 0, 0, nameOut)
            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
            RuntimeLinker.methodCache.put(-1070366670, method)
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // The second pass restarts the counter at 0 and keeps the low 16 bits of each Long; for
      // example, 0x10041 becomes the char 0x41.
      val chars = CharArray(length)
      counter.index = 0
      tableMirror = (tableSeed + 95) % 128
      while (counter.index < length) {
        tableMirror = (tableSeed + 93) % 128
        chars[counter.index] = values[counter.index].toInt().toChar()
        try {
          val args = arrayOf<Any?>(counter, counter)
          var method: Any? = RuntimeLinker.methodCache.get(-1070366670)
          if (method == null) {
            val cls = RuntimeLinker.resolveClass(MotionEvent.axisFromString("") + 1,
                (ViewConfiguration.getTouchSlop() shr 8) + 21,
                KeyEvent.getDeadChar(0, 0).toChar()) as Class<*>
            val nameOut = arrayOfNulls<Any>(1)
            lookupName(0, 0, 0, nameOut)
            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
            RuntimeLinker.methodCache.put(-1070366670, method)
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // The output length always equals the length argument. A length of 0 gives an empty string,
      // and neither loop runs.
      out[0] = String(chars)
    }

    /**
     * Builds a name of 1 - 2*count bytes. The first byte is 105 - base, and each later byte adds
     * the next nameBytes entry, starting at index 4 - 4*first. With count 0 the length is 1, so
     * the loop returns right after the first byte and never reads nameBytes.
     */
    private fun lookupName(count: Short, base: Byte, first: Byte, out: Array<Any?>) {
      var index = 4 - first * 4
      var value = 105 - base
      val bytes: ByteArray? = nameBytes
      val length = 1 - count * 2
      val result = ByteArray(length)
      if (bytes == null) {
        value = index + length
        index++
      }
      var position = 0
      while (true) {
        val next = position + 1
        result[position] = value.toByte()
        if (next == length) {
          // each byte becomes one char with a zero high byte
          out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
          return
        }
        value += bytes!![index]
        index++
        position = next
      }
    }
  }

  /**
   * Shared by all instances: the counters, cipherKey and the helpers that the delegate and the DAO
   * getters call.
   */
  companion object {
    private val nameBytes: ByteArray = byteArrayOf()
    private var decodeSeed: Int = 0
    private var decodeMirror: Int = 1
    private var branchSeed: Int = 0
    private var branchMirror: Int = 1
    private val cipherKey: Long = 8158904408094725464L

    // Picks the work to run from the mixed selector arguments.
    @JvmStatic
    fun dispatch(args: Array<Any?>, low: Int, high: Int, noise: Int): Any? {
      // The expression below works out, bit by bit, to low + high with 32-bit wraparound, and
      // noise cancels. A bit set only in high adds 253 - 252 = 1, and a bit set in both low and
      // high adds 506 - 252 - 252 = 2. So callbacksFrom runs exactly when low + high is 1, and
      // daoFrom runs otherwise.
      val notHigh = high.inv()
      val mixed = notHigh or noise.inv()
      val either = high or low
      val neither = (noise or either).inv()
      return if (low * 253 + high * 253 + ((low.inv() or notHigh).inv() or mixed.inv() or neither) * -252 +
          either * -252 + ((low or mixed).inv() or neither) * 252 != 1) daoFrom(args) else callbacksFrom(args)
    }

    /**
     * Returns the base class's setViewTopMarginAndGravity property for the instance in args[0];
     * the cast throws ClassCastException for any other type.
     */
    private fun callbacksFrom(args: Array<Any?>): Any? {
      val database = args[0] as MobileAccessDatabase_Impl
      val step = branchMirror + 11
      branchSeed = step % 128
      if (step % 2 != 0) {
        throw ArithmeticException("/ by zero")
      }
      val callbacks = database.setViewTopMarginAndGravity
      val next = branchMirror + 59
      branchSeed = next % 128
      if (next % 2 != 0) {
        throw NullPointerException()
      }
      return callbacks
    }

    /**
     * Reads the same property as callbacksFrom; onOpen calls it directly rather than through
     * dispatch.
     */
    private fun openCallbacks(impl: MobileAccessDatabase_Impl): List<*>? {
      branchSeed = (branchMirror + 25) % 128
      val callbacks = impl.setViewTopMarginAndGravity
      branchSeed = (branchMirror + 35) % 128
      return callbacks
    }

    /**
     * Reads the same property again, for dropTables.
     */
    private fun dropCallbacks(impl: MobileAccessDatabase_Impl): List<*>? {
      branchSeed = (branchMirror + 19) % 128
      val callbacks = impl.setViewTopMarginAndGravity
      val step = branchMirror + 67
      branchSeed = step % 128
      if (step % 2 != 0) {
        throw NullPointerException()
      }
      return callbacks
    }

    /**
     * Calls the base class's Ed25519KeyFormat overload that takes a SqlDatabase; onOpen runs this
     * right after attachDatabase has stored db.
     */
    private fun initTracker(impl: MobileAccessDatabase_Impl, db: SqlDatabase) {
      branchSeed = (branchMirror + 111) % 128
      impl.Ed25519KeyFormat(db)
      val step = branchMirror + 5
      branchSeed = step % 128
      if (step % 2 != 0) {
        throw NullPointerException()
      }
    }

    /**
     * Assigns db to the base class's isDecoratedIdentitySupported property and returns that same
     * db, which onOpen does not use.
     */
    private fun attachDatabase(impl: MobileAccessDatabase_Impl, db: SqlDatabase): SqlDatabase {
      branchMirror = (branchSeed + 33) % 128
      impl.isDecoratedIdentitySupported = db
      val step = branchMirror + 27
      branchSeed = step % 128
      if (step % 2 != 0) {
        throw ArithmeticException("/ by zero")
      }
      return db
    }

    private fun createCallbacks(impl: MobileAccessDatabase_Impl): List<*>? {
      return dispatch(arrayOf<Any?>(impl), 2054674196, -2054674195, System.currentTimeMillis().toInt()) as List<*>?
    }

    /**
     * Uses the same double-checked locking as secondaryDao and locks the same instance, so both
     * DAO getters share one monitor.
     */
    private fun daoFrom(args: Array<Any?>): Any? {
      val impl = args[0] as MobileAccessDatabase_Impl
      if (impl.primaryDaoInstance != null) {
        return impl.primaryDaoInstance
      }
      return synchronized(impl) {
        if (impl.primaryDaoInstance == null) {
          impl.primaryDaoInstance = PrimaryDaoImpl(impl)
        }
        impl.primaryDaoInstance
      }
    }

    /**
     * Returns 1, 0 or -1. NaN fails both comparisons and gives -1, and -0.0f equals 0.0f, so it
     * gives 0.
     */
    private fun signOf(value: Float): Int {
      return if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1
    }

    private fun signOf(value: Double): Int {
      return if (value > 0.0) 1 else if (value == 0.0) 0 else -1
    }

    /**
     * Interns the decoded text, so equal inputs share one String instance.
     */
    private fun decodeText(count: Int, data: CharArray): String {
      val out = arrayOfNulls<Any>(1)
      decode(count, data, out)
      return (out[0] as String).intern()
    }

    /**
     * CipherState.prepare takes cipherKey xored with a constant and returns the working chars.
     * Their first four chars act as a repeating mask: each char from index 4 on is xored with
     * chars[i % 4], sent with offset i - 4 and the unmodified cipherKey to a reflected method, and
     * replaced by the char it returns. At position 6, for example, the mask char is chars[2] and
     * the offset is 2.
     */
    private fun decode(count: Int, data: CharArray, out: Array<Any?>) {
      val state = CipherState()
      val chars = CipherState.prepare(cipherKey xor 0x3b32830517ec9b9bL, data, count)
      state.position = 4
      decodeSeed = (decodeMirror + 5) % 128
      // The loop body never advances state.position; the second reflective call receives state and
      // has to move it forward for the loop to end.
      while (state.position < chars.size) {
        decodeMirror = (decodeSeed + 13) % 128
        state.offset = state.position - 4
        val slot = state.position
        val mixed = (chars[state.position].code xor chars[state.position % 4].code).toLong()
        val offset = state.offset.toLong()
        val key = cipherKey
        val decoded = try {
          val args = arrayOf<Any?>(mixed, offset, key)
          var method: Any? = RuntimeLinker.methodCache.get(692344195)
          if (method == null) {
            val cls = RuntimeLinker.resolveClass(signOf(TypedValue.complexToFloat(0)),
                View.getDefaultSize(0, 0) + 21,
                (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar()) as Class<*>
            val nameOut = arrayOfNulls<Any>(1)
            methodName(0, 0, 0, nameOut)
            method = cls.getMethod(nameOut[0] as String, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
            RuntimeLinker.methodCache.put(692344195, method)
          }
          (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        chars[slot] = decoded
        try {
          val args = arrayOf<Any?>(state, state)
          var method: Any? = RuntimeLinker.methodCache.get(506099884)
          if (method == null) {
            val cls = RuntimeLinker.resolveClass(21 - TextUtils.getOffsetBefore("", 0),
                11 - signOf(AudioTrack.getMinVolume()),
                (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 5396).toChar()) as Class<*>
            val nameOut = arrayOfNulls<Any>(1)
            methodName(0, 0, 1, nameOut)
            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
            RuntimeLinker.methodCache.put(506099884, method)
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // Drops the four mask chars, so the result is four chars shorter than the prepared array.
      out[0] = String(chars, 4, chars.size - 4)
    }

    /**
     * Uses the lookupName scheme with other constants: the length is 3*count + 1 and the first
     * byte is 120 - base. Index is incremented before it is read, so later bytes add nameBytes
     * entries from 4 - 2*first. With count 0 only one byte is written, so the calls with base 0
     * and base 1 give one-char names whose codes differ by one.
     */
    private fun methodName(first: Int, count: Short, base: Int, out: Array<Any?>) {
      val bytes: ByteArray? = nameBytes
      var index = 3 - first * 2
      val length = count * 3 + 1
      var value = 120 - base
      val result = ByteArray(length)
      if (bytes == null) {
        value = length + value
      }
      var position = 0
      while (true) {
        val next = position + 1
        result[position] = value.toByte()
        index++
        if (next == length) {
          // each byte becomes one char with a zero high byte
          out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
          return
        }
        value += bytes!![index]
        position = next
      }
    }
  }
}
