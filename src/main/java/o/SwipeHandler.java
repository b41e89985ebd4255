/*
 * Holds the swipe settings for a SwipeLayout, read once from an OnSwipe XML element. It turns the
 * anchor side and drag direction codes into an anchor point and a drag vector. The constructor
 * fills the fields from styled attributes, looking those up in the static TOUCH_SIDES and
 * TOUCH_DIRECTIONS tables. setRtl later rewrites the start and end rows of those shared tables and
 * recomputes this instance's values. The remaining methods resolve stored view ids against a view
 * tree, treating -1 as unset.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

final class SwipeHandler {
    // Anchor point (x, y) per touch side; entries 5 and 6 are start/end and follow the layout direction.
    private static final float[][] TOUCH_SIDES = {new float[]{0.5f, 0.0f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}, new float[]{0.5f, 1.0f}, new float[]{0.5f, 0.5f}, new float[]{0.0f, 0.5f}, new float[]{1.0f, 0.5f}};
    // Drag direction vector (x, y); entries 4 and 5 are start/end and follow the layout direction.
    private static final float[][] TOUCH_DIRECTIONS = {new float[]{0.0f, -1.0f}, new float[]{0.0f, 1.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}, new float[]{-1.0f, 0.0f}, new float[]{1.0f, 0.0f}};
    float touchX;
    float touchY;
    /**
     * Index into TOUCH_SIDES. It is kept so setRtl can look the anchor point up again after the
     * table changes.
     */
    private int touchAnchorSide = 0;
    /**
     * Index into TOUCH_DIRECTIONS. A value of 6 or more means rotation and has no row in the
     * table.
     */
    private int dragDirection = 0;
    int onTouchUp = 0;
    /**
     * The resource ids here use -1 for unset, and each is looked up with findViewById only when it
     * is needed.
     */
    int touchAnchorId = -1;
    int touchRegionId = -1;
    private int limitBoundsTo = -1;
    /**
     * Anchor point as fractions across and down. For example, side 0 gives (0.5, 0.0), the middle
     * of the top edge.
     */
    float touchAnchorY = 0.5f;
    float touchAnchorX = 0.5f;
    float pivotX = 0.5f;
    float pivotY = 0.5f;
    int rotationCenterId = -1;
    boolean rotationMode = false;
    /**
     * Unit drag vector. In rotation mode both parts become NaN, and toString checks for that
     * through touchDirectionX.
     */
    float touchDirectionX = 0.0f;
    float touchDirectionY = 1.0f;
    boolean dragging = false;
    float[] tempPosition = new float[2];
    int[] tempLocation = new int[2];
    float maxVelocity = 4.0f;
    float maxAcceleration = 1.2f;
    boolean moveWhenScrollAtTop = true;
    float dragScale = 1.0f;
    int nestedScrollFlags = 0;
    float dragThreshold = 10.0f;
    float springDamping = 10.0f;
    float springMass = 1.0f;
    /**
     * NaN here means the attribute was not given, whereas the spring fields above start with
     * numeric defaults.
     */
    float springStiffness = Float.NaN;
    float springStopThreshold = Float.NaN;
    int springBoundary = 0;
    int autoCompleteMode = 0;
    /**
     * The owning layout, used to find the anchor view and to supply a Context for the error log.
     */
    final SwipeLayout layout;

    SwipeHandler(Context context, SwipeLayout swipeLayout, XmlPullParser xmlPullParser) {
        this.layout = swipeLayout;
        // Only attributes present in the XML appear in this indexed loop, so each field keeps its
        // default unless its attribute is given.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.OnSwipe);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.OnSwipe_touchAnchorId) {
                this.touchAnchorId = obtainStyledAttributes.getResourceId(index, this.touchAnchorId);
            } else if (index == R.styleable.OnSwipe_touchAnchorSide) {
                // The side value indexes TOUCH_SIDES with no range check, so it must be 0 to 6.
                // For example, 3 gives (0.5, 1.0), the bottom middle.
                int side = obtainStyledAttributes.getInt(index, this.touchAnchorSide);
                this.touchAnchorSide = side;
                float[] point = TOUCH_SIDES[side];
                this.touchAnchorX = point[0];
                this.touchAnchorY = point[1];
            } else if (index == R.styleable.OnSwipe_dragDirection) {
                int direction = obtainStyledAttributes.getInt(index, this.dragDirection);
                this.dragDirection = direction;
                float[][] directions = TOUCH_DIRECTIONS;
                // Values 0 to 5 read a vector; for example, 2 gives (-1, 0). Any higher value has
                // no row, so the vector is set to NaN and rotationMode is turned on.
                if (direction < directions.length) {
                    float[] vector = directions[direction];
                    this.touchDirectionX = vector[0];
                    this.touchDirectionY = vector[1];
                } else {
                    this.touchDirectionY = Float.NaN;
                    this.touchDirectionX = Float.NaN;
                    this.rotationMode = true;
                }
            } else if (index == R.styleable.OnSwipe_maxVelocity) {
                this.maxVelocity = obtainStyledAttributes.getFloat(index, this.maxVelocity);
            } else if (index == R.styleable.OnSwipe_maxAcceleration) {
                this.maxAcceleration = obtainStyledAttributes.getFloat(index, this.maxAcceleration);
            } else if (index == R.styleable.OnSwipe_moveWhenScrollAtTop) {
                this.moveWhenScrollAtTop = obtainStyledAttributes.getBoolean(index, this.moveWhenScrollAtTop);
            } else if (index == R.styleable.OnSwipe_dragScale) {
                this.dragScale = obtainStyledAttributes.getFloat(index, this.dragScale);
            } else if (index == R.styleable.OnSwipe_dragThreshold) {
                this.dragThreshold = obtainStyledAttributes.getFloat(index, this.dragThreshold);
            } else if (index == R.styleable.OnSwipe_touchRegionId) {
                this.touchRegionId = obtainStyledAttributes.getResourceId(index, this.touchRegionId);
            } else if (index == R.styleable.OnSwipe_onTouchUp) {
                this.onTouchUp = obtainStyledAttributes.getInt(index, this.onTouchUp);
            } else if (index == R.styleable.OnSwipe_nestedScrollFlags) {
                this.nestedScrollFlags = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == R.styleable.OnSwipe_limitBoundsTo) {
                this.limitBoundsTo = obtainStyledAttributes.getResourceId(index, 0);
            } else if (index == R.styleable.OnSwipe_rotationCenterId) {
                this.rotationCenterId = obtainStyledAttributes.getResourceId(index, this.rotationCenterId);
            } else if (index == R.styleable.OnSwipe_springDamping) {
                this.springDamping = obtainStyledAttributes.getFloat(index, this.springDamping);
            } else if (index == R.styleable.OnSwipe_springMass) {
                this.springMass = obtainStyledAttributes.getFloat(index, this.springMass);
            } else if (index == R.styleable.OnSwipe_springStiffness) {
                this.springStiffness = obtainStyledAttributes.getFloat(index, this.springStiffness);
            } else if (index == R.styleable.OnSwipe_springStopThreshold) {
                this.springStopThreshold = obtainStyledAttributes.getFloat(index, this.springStopThreshold);
            } else if (index == R.styleable.OnSwipe_springBoundary) {
                this.springBoundary = obtainStyledAttributes.getInt(index, this.springBoundary);
            } else if (index == R.styleable.OnSwipe_autoCompleteMode) {
                this.autoCompleteMode = obtainStyledAttributes.getInt(index, this.autoCompleteMode);
            }
        }
        // The TypedArray is recycled only after every index has been read, and nothing reads from
        // it after this point.
        obtainStyledAttributes.recycle();
    }

    // Maps the start/end entries to right/left for RTL and to left/right otherwise.
    public final void setRtl(boolean rtl) {
        // The start and end rows are made to point at existing row arrays. Because the tables are
        // static, the latest setRtl call sets the mapping for every SwipeHandler.
        if (rtl) {
            float[][] directions = TOUCH_DIRECTIONS;
            float[] right = directions[3];
            directions[4] = right;
            float[] left = directions[2];
            directions[5] = left;
            float[][] sides = TOUCH_SIDES;
            // In RTL, side 5 now reads (1.0, 0.5), the right edge, and side 6 reads (0.0, 0.5),
            // the left edge.
            sides[5] = sides[2];
            sides[6] = sides[1];
        } else {
            float[][] directions = TOUCH_DIRECTIONS;
            float[] left = directions[2];
            directions[4] = left;
            float[] right = directions[3];
            directions[5] = right;
            float[][] sides = TOUCH_SIDES;
            sides[5] = sides[1];
            sides[6] = sides[2];
        }
        // This instance's anchor and vector are recomputed from the updated rows. Other instances
        // keep their old values until their own setRtl runs.
        float[] point = TOUCH_SIDES[this.touchAnchorSide];
        this.touchAnchorX = point[0];
        this.touchAnchorY = point[1];
        int direction = this.dragDirection;
        float[][] directions = TOUCH_DIRECTIONS;
        // A rotation direction has no row, so the NaN vector is left as it is.
        if (direction >= directions.length) {
            return;
        }
        float[] vector = directions[direction];
        this.touchDirectionX = vector[0];
        this.touchDirectionY = vector[1];
    }

    final void attachAnchorListeners() {
        int anchorId = this.touchAnchorId;
        // An id of -1 skips the lookup, so with no anchor there is no log entry and no listeners
        // are added.
        View anchorView = anchorId != -1 ? this.layout.findViewById(anchorId) : null;
        if (this.touchAnchorId != -1 && anchorView == null) {
            Log.e("TouchResponse", "cannot find TouchAnchorId @id/" + ResourceNames.getName(this.layout.getContext(), this.touchAnchorId));
        }
        // Only a ScrollContainer anchor gets listeners: a touch listener that never consumes
        // events, and a ScrollChangeListener as its scroll callback.
        if (anchorView instanceof ScrollContainer) {
            ScrollContainer container = (ScrollContainer) anchorView;
            container.setOnTouchListener(new NoOpTouchListener());
            container.setOnScrollChangeListener(new ScrollChangeListener());
        }
    }

    final RectF getTouchRegionRect(ViewGroup viewGroup, RectF rectF) {
        // Returns null both when no region is set and when the id matches no view, so a caller
        // cannot tell the two cases apart.
        if (this.touchRegionId == -1) {
            return null;
        }
        View regionView = viewGroup.findViewById(this.touchRegionId);
        if (regionView == null) {
            return null;
        }
        // Fills the caller's RectF with the view's bounds relative to its parent and returns that
        // same object. For example, left 10, top 20, right 110 and bottom 70 gives a 100 by 50
        // rectangle.
        rectF.set(regionView.getLeft(), regionView.getTop(), regionView.getRight(), regionView.getBottom());
        return rectF;
    }

    final RectF getLimitBoundsRect(ViewGroup viewGroup, RectF rectF) {
        // Works the same way as getTouchRegionRect, but for the limitBoundsTo view. The RectF
        // passed in is filled and returned, not copied.
        if (this.limitBoundsTo == -1) {
            return null;
        }
        View boundsView = viewGroup.findViewById(this.limitBoundsTo);
        if (boundsView == null) {
            return null;
        }
        rectF.set(boundsView.getLeft(), boundsView.getTop(), boundsView.getRight(), boundsView.getBottom());
        return rectF;
    }

    @Override
    public final String toString() {
        // A NaN X marks rotation mode. Otherwise dragDirection 1, for example, prints "0.0 , 1.0".
        if (Float.isNaN(this.touchDirectionX)) {
            return "rotation";
        }
        return this.touchDirectionX + " , " + this.touchDirectionY;
    }
}
