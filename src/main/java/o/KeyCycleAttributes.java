/*
 * Holds one cycle keyframe for a motion transition: wave settings (shape, period, offset, phase)
 * and per-property amplitudes for alpha, rotation, scale, translation and elevation. The nested
 * index map fills these fields from XML attributes. getAttributeNames then reports which
 * properties are set, so the caller can build one spline per name. addValues writes this key's
 * values into those splines at framePosition. A float property left at NaN counts as unset, and
 * copy moves every field declared here after the base class copies its own state.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.HashSet;

public class KeyCycleAttributes extends MotionKey {
  /**
   * Easing name kept as the raw XML string.
   */
  private String transitionEasing = null;
  
  private int curveFit = 0;
  
  /**
   * Stays -1 until XML sets a shape; a string-valued shape sets 7 and keeps the text in
   * waveShapeString.
   */
  int waveShape = -1;
  
  String waveShapeString = null;
  
  float wavePeriod = Float.NaN;
  
  float waveOffset = 0.0F;
  
  /**
   * Stored as a fraction of a full turn, since XML degrees are divided by 360 on read.
   */
  float wavePhase = 0.0F;
  
  /**
   * Written into the spline named "progress", the one spline name that differs from its field
   * name.
   */
  float motionProgress = Float.NaN;
  
  int waveVariesBy = -1;
  
  /**
   * NaN marks an unset property, and getAttributeNames reports a property only when its value is a
   * number.
   */
  float alpha = Float.NaN;
  
  float elevation = Float.NaN;
  
  float rotation = Float.NaN;
  
  float rotationX = Float.NaN;
  
  float rotationY = Float.NaN;
  
  float scaleX = Float.NaN;
  
  float scaleY = Float.NaN;
  
  float transitionPathRotate = Float.NaN;
  
  float translationX = Float.NaN;
  
  float translationY = Float.NaN;
  
  float translationZ = Float.NaN;
  
  public KeyCycleAttributes() {
    // The custom map starts empty, so no CUSTOM names are reported until entries are put into it.
    this.keyType = 4;
    this.customAttributes = new HashMap<>();
  }
  
  @Override
  public final void parseAttributes(Context paramContext, AttributeSet paramAttributSet) {
    // The styled array resolves the KeyCycle attributes in the XML set, and the index map
    // overwrites only the fields whose attributes are present.
    AttributeIndexMap.read(this, paramContext.obtainStyledAttributes(paramAttributSet, MotionResources.Styleable.KeyCycle));
  }
  
  @Override
  public final void getAttributeNames(HashSet<String> paramHashSet) {
    // Only the eleven view properties are checked here; wave settings and progress are never
    // reported as names.
    if (!Float.isNaN(this.alpha))
      paramHashSet.add("alpha"); 
    if (!Float.isNaN(this.elevation))
      paramHashSet.add("elevation"); 
    if (!Float.isNaN(this.rotation))
      paramHashSet.add("rotation"); 
    if (!Float.isNaN(this.rotationX))
      paramHashSet.add("rotationX"); 
    if (!Float.isNaN(this.rotationY))
      paramHashSet.add("rotationY"); 
    if (!Float.isNaN(this.scaleX))
      paramHashSet.add("scaleX"); 
    if (!Float.isNaN(this.scaleY))
      paramHashSet.add("scaleY"); 
    if (!Float.isNaN(this.transitionPathRotate))
      paramHashSet.add("transitionPathRotate"); 
    if (!Float.isNaN(this.translationX))
      paramHashSet.add("translationX"); 
    if (!Float.isNaN(this.translationY))
      paramHashSet.add("translationY"); 
    if (!Float.isNaN(this.translationZ))
      paramHashSet.add("translationZ"); 
    // Custom keys get a "CUSTOM," prefix, so a key glow becomes "CUSTOM,glow"; addValues lets such
    // names through without a warning.
    if (this.customAttributes.size() > 0)
      for (String str : this.customAttributes.keySet())
        paramHashSet.add("CUSTOM," + str);  
  }
  
  @Override
  public final void addValues(HashMap<String, ViewCycleSpline> paramHashMap) {
    String header = "add " + paramHashMap.size() + " values";
    StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
    // Frame 0 is addValues itself, so logging starts at frame 1 and covers at most two callers;
    // Math.min keeps a short stack in bounds, e.g. a 2-frame stack gives depth 1.
    int depth = Math.min(2, stackTrace.length - 1);
    String indent = " ";
    for (int i = 1; i <= depth; i++) {
      StackTraceElement stackTraceElement = stackTrace[i];
      String location = ".(" + stackTrace[i].getFileName() + ":" + stackTrace[i].getLineNumber() + ") " + stackTrace[i].getMethodName();
      // The indent grows by one space per frame, so deeper callers print further right.
      indent = indent + " ";
      Log.v("KeyCycle", header + indent + location + indent);
    } 
    for (String str : paramHashMap.keySet()) {
      CycleSpline spline = paramHashMap.get(str);
      // A name mapped to null is skipped; otherwise the name picks which field becomes this
      // spline's point at framePosition.
      if (spline != null)
        switch (str) {
          case "waveOffset":
            // waveOffset and wavePhase are written as plain points, even though getAttributeNames
            // never reports them.
            spline.setPoint(this.framePosition, this.waveOffset);
            continue;
          case "wavePhase":
            spline.setPoint(this.framePosition, this.wavePhase);
            continue;
          case "progress":
            spline.setPoint(this.framePosition, this.motionProgress);
            continue;
          case "rotationX":
            spline.setPoint(this.framePosition, this.rotationX);
            continue;
          case "rotationY":
            spline.setPoint(this.framePosition, this.rotationY);
            continue;
          case "transitionPathRotate":
            spline.setPoint(this.framePosition, this.transitionPathRotate);
            continue;
          case "translationX":
            spline.setPoint(this.framePosition, this.translationX);
            continue;
          case "translationY":
            spline.setPoint(this.framePosition, this.translationY);
            continue;
          case "translationZ":
            spline.setPoint(this.framePosition, this.translationZ);
            continue;
          case "scaleX":
            spline.setPoint(this.framePosition, this.scaleX);
            continue;
          case "rotation":
            spline.setPoint(this.framePosition, this.rotation);
            continue;
          case "scaleY":
            spline.setPoint(this.framePosition, this.scaleY);
            continue;
          case "elevation":
            spline.setPoint(this.framePosition, this.elevation);
            continue;
          case "alpha":
            spline.setPoint(this.framePosition, this.alpha);
            continue;
          // Names starting with CUSTOM pass silently but get no point here; any other unmatched
          // name only logs a warning.
          default:
            if (!str.startsWith("CUSTOM"))
              Log.v("WARNING KeyCycle", "  UNKNOWN  " + str);
            continue;
        }  
    } 
  }
  
  @Override
  public final MotionKey copy(MotionKey paramKey) {
    // Base-class state is copied first, then each field declared in this class.
    super.copy(paramKey);
    // A source of another MotionKey type fails here with ClassCastException.
    KeyCycleAttributes keyCycleAttributes = (KeyCycleAttributes)paramKey;
    this.transitionEasing = keyCycleAttributes.transitionEasing;
    this.curveFit = keyCycleAttributes.curveFit;
    this.waveShape = keyCycleAttributes.waveShape;
    this.waveShapeString = keyCycleAttributes.waveShapeString;
    this.wavePeriod = keyCycleAttributes.wavePeriod;
    this.waveOffset = keyCycleAttributes.waveOffset;
    this.wavePhase = keyCycleAttributes.wavePhase;
    this.motionProgress = keyCycleAttributes.motionProgress;
    this.waveVariesBy = keyCycleAttributes.waveVariesBy;
    this.alpha = keyCycleAttributes.alpha;
    this.elevation = keyCycleAttributes.elevation;
    this.transitionPathRotate = keyCycleAttributes.transitionPathRotate;
    this.rotation = keyCycleAttributes.rotation;
    this.rotationX = keyCycleAttributes.rotationX;
    this.rotationY = keyCycleAttributes.rotationY;
    this.scaleX = keyCycleAttributes.scaleX;
    this.scaleY = keyCycleAttributes.scaleY;
    this.translationX = keyCycleAttributes.translationX;
    this.translationY = keyCycleAttributes.translationY;
    this.translationZ = keyCycleAttributes.translationZ;
    return this;
  }
  
  @Override
  public final MotionKey duplicate() {
    // The fresh instance already has type 4 and an empty custom map before copy overwrites its
    // fields from this key.
    return (new KeyCycleAttributes()).copy(this);
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    // The copy is built through copy rather than Object.clone, so this path does not throw
    // CloneNotSupportedException.
    return (new KeyCycleAttributes()).copy(this);
  }
  
  static final class AttributeIndexMap {
    /**
     * Maps each styleable index to a local case number from 1 to 21; an index missing from the map
     * reads as 0 and falls to the default case.
     */
    private static SparseIntArray attrMap = new SparseIntArray();
    
    static {
      attrMap.append(MotionResources.Styleable.KeyCycle_motionTarget, 1);
      attrMap.append(MotionResources.Styleable.KeyCycle_framePosition, 2);
      attrMap.append(MotionResources.Styleable.KeyCycle_transitionEasing, 3);
      attrMap.append(MotionResources.Styleable.KeyCycle_curveFit, 4);
      attrMap.append(MotionResources.Styleable.KeyCycle_waveShape, 5);
      attrMap.append(MotionResources.Styleable.KeyCycle_wavePeriod, 6);
      attrMap.append(MotionResources.Styleable.KeyCycle_waveOffset, 7);
      attrMap.append(MotionResources.Styleable.KeyCycle_waveVariesBy, 8);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_alpha, 9);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_elevation, 10);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_rotation, 11);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_rotationX, 12);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_rotationY, 13);
      attrMap.append(MotionResources.Styleable.KeyCycle_transitionPathRotate, 14);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_scaleX, 15);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_scaleY, 16);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_translationX, 17);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_translationY, 18);
      attrMap.append(MotionResources.Styleable.KeyCycle_android_translationZ, 19);
      attrMap.append(MotionResources.Styleable.KeyCycle_motionProgress, 20);
      attrMap.append(MotionResources.Styleable.KeyCycle_wavePhase, 21);
    }
    
    static void read(KeyCycleAttributes keyCycle, TypedArray typedArray) {
      // Only attributes present in the XML are visited, and each getter receives the field's
      // current value as its fallback, so absent attributes keep their defaults.
      int count = typedArray.getIndexCount();
      for (int k = 0; k < count; k++) {
        int attr = typedArray.getIndex(k);
        switch (attrMap.get(attr)) {
          case 1:
            // In edit mode a resource id is tried first, and the name string is read only when no
            // id resolves and target stays -1.
            if (MotionLayoutFlags.inEditMode) {
              keyCycle.target = typedArray.getResourceId(attr, keyCycle.target);
              if (keyCycle.target == -1)
                keyCycle.targetName = typedArray.getString(attr); 
              break;
            } 
            // type 3 is a string value
            if ((typedArray.peekValue(attr)).type == 3) {
              keyCycle.targetName = typedArray.getString(attr);
              break;
            } 
            keyCycle.target = typedArray.getResourceId(attr, keyCycle.target);
            break;
          case 2:
            keyCycle.framePosition = typedArray.getInt(attr, keyCycle.framePosition);
            break;
          case 3:
            keyCycle.transitionEasing = typedArray.getString(attr);
            break;
          case 4:
            keyCycle.curveFit = typedArray.getInteger(attr, keyCycle.curveFit);
            break;
          case 5:
            // a string value names a custom wave shape
            if ((typedArray.peekValue(attr)).type == 3) {
              keyCycle.waveShapeString = typedArray.getString(attr);
              keyCycle.waveShape = 7;
              break;
            } 
            keyCycle.waveShape = typedArray.getInt(attr, keyCycle.waveShape);
            break;
          case 6:
            keyCycle.wavePeriod = typedArray.getFloat(attr, keyCycle.wavePeriod);
            break;
          case 7:
            // type 5 is a dimension value
            if ((typedArray.peekValue(attr)).type == 5) {
              keyCycle.waveOffset = typedArray.getDimension(attr, keyCycle.waveOffset);
              break;
            } 
            keyCycle.waveOffset = typedArray.getFloat(attr, keyCycle.waveOffset);
            break;
          case 8:
            keyCycle.waveVariesBy = typedArray.getInt(attr, keyCycle.waveVariesBy);
            break;
          case 9:
            keyCycle.alpha = typedArray.getFloat(attr, keyCycle.alpha);
            break;
          case 10:
            // Elevation and the three translations are read with getDimension, so their units
            // become pixels, while rotations, scales and alpha are read as raw floats.
            keyCycle.elevation = typedArray.getDimension(attr, keyCycle.elevation);
            break;
          case 11:
            keyCycle.rotation = typedArray.getFloat(attr, keyCycle.rotation);
            break;
          case 12:
            keyCycle.rotationX = typedArray.getFloat(attr, keyCycle.rotationX);
            break;
          case 13:
            keyCycle.rotationY = typedArray.getFloat(attr, keyCycle.rotationY);
            break;
          case 14:
            keyCycle.transitionPathRotate = typedArray.getFloat(attr, keyCycle.transitionPathRotate);
            break;
          case 15:
            keyCycle.scaleX = typedArray.getFloat(attr, keyCycle.scaleX);
            break;
          case 16:
            keyCycle.scaleY = typedArray.getFloat(attr, keyCycle.scaleY);
            break;
          case 17:
            keyCycle.translationX = typedArray.getDimension(attr, keyCycle.translationX);
            break;
          case 18:
            keyCycle.translationY = typedArray.getDimension(attr, keyCycle.translationY);
            break;
          case 19:
            keyCycle.translationZ = typedArray.getDimension(attr, keyCycle.translationZ);
            break;
          case 20:
            keyCycle.motionProgress = typedArray.getFloat(attr, keyCycle.motionProgress);
            break;
          case 21:
            // Degrees become fractions of a turn, e.g. 90 gives 0.25 and 180 gives 0.5.
            keyCycle.wavePhase = typedArray.getFloat(attr, keyCycle.wavePhase) / 360.0F;
            break;
          default:
            // Logs the attribute index in hex, together with its map value of 0.
            Log.e("KeyCycle", "unused attribute 0x" + Integer.toHexString(attr) + "   " + attrMap.get(attr));
            break;
        } 
      } 
    }
  }
}
