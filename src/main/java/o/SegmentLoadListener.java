/*
 * Single-method callback that receives a loadSegment.
 */
package o;

public interface SegmentLoadListener {
    void onSegmentLoaded(loadSegment segment);
}
