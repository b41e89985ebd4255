/*
 * Renders a view into an ImageView placed over the view's mapped bounds, and combines two optional
 * animators into one.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class ViewSnapshotHelper {
    /**
     * All three flags are constant true, so the attachment checks, the overlay step and the
     * Picture path are the branches taken.
     */
    private static final boolean canDrawPicture = true;
    private static final boolean canUseOverlay = true;
    private static final boolean canCheckAttachment = true;

    // Draws the view into an ImageView laid out over the view's bounds in viewGroup.
    static View createViewSnapshot(ViewGroup viewGroup, View view, View view2) {
        Matrix matrix = new Matrix();
        // Starts from view2's negated scroll offsets. The matrix then passes through
        // ViewMatrixHelper for the view and then for the group before the view's bounds are mapped
        // with it.
        matrix.setTranslate(-view2.getScrollX(), -view2.getScrollY());
        ViewMatrixHelper.setAnimationMatrix(view, matrix);
        ViewMatrixHelper.setTransformMatrix(viewGroup, matrix);
        RectF rectF = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight());
        matrix.mapRect(rectF);
        int round = Math.round(rectF.left);
        int round2 = Math.round(rectF.top);
        int round3 = Math.round(rectF.right);
        int round4 = Math.round(rectF.bottom);
        ImageView imageView = new ImageView(view.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = null;
        boolean checksAttachment = canCheckAttachment;
        boolean isDetached = checksAttachment ? view.isAttachedToWindow() ^ true : false;
        boolean isGroupAttached = checksAttachment ? viewGroup == null ? false : viewGroup.isAttachedToWindow() : false;
        boolean usesOverlay = canUseOverlay;
        ViewGroup viewGroup2 = null;
        int i = 0;
        drawing:
        {
            // A view that is not attached to a window is drawn only if the group is attached. For
            // drawing, the view is moved into the group's overlay, and its parent and index are
            // remembered. If neither is attached, drawing is skipped and an empty image view is
            // returned.
            if (usesOverlay && isDetached) {
                if (!isGroupAttached) {
                    break drawing;
                }
                viewGroup2 = (ViewGroup) view.getParent();
                i = viewGroup2.indexOfChild(view);
                viewGroup.getOverlay().add(view);
            }
            int round5 = Math.round(rectF.width());
            int round6 = Math.round(rectF.height());
            if (round5 > 0 && round6 > 0) {
                // Caps the snapshot at 1048576 pixels. A 2048 by 1024 area gives min 0.5 and a
                // 1024 by 512 bitmap, while smaller areas keep a scale of 1.
                float min = Math.min(1.0f, 1048576.0f / (round5 * round6));
                int round7 = Math.round(round5 * min);
                int round8 = Math.round(round6 * min);
                // Moving the mapped top-left corner to the origin before scaling makes the drawing
                // start at the bitmap's corner.
                matrix.postTranslate(-rectF.left, -rectF.top);
                matrix.postScale(min, min);
                if (canDrawPicture) {
                    Picture picture = new Picture();
                    Canvas beginRecording = picture.beginRecording(round7, round8);
                    beginRecording.concat(matrix);
                    view.draw(beginRecording);
                    picture.endRecording();
                    bitmap = Bitmap.createBitmap(picture);
                } else {
                    bitmap = Bitmap.createBitmap(round7, round8, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.concat(matrix);
                    view.draw(canvas);
                }
            }
            // Puts the view back into its original parent at the same index after drawing.
            if (usesOverlay && isDetached) {
                viewGroup.getOverlay().remove(view);
                viewGroup2.addView(view, i);
            }
        }
        // A zero or negative mapped size leaves bitmap null and the image view empty.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // 1073741824 is the EXACTLY measure mode, so the image view gets the full mapped size even
        // when the bitmap was scaled down; CENTER_CROP stretches the image back to fill it.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(round3 - round, 1073741824), View.MeasureSpec.makeMeasureSpec(round4 - round2, 1073741824));
        imageView.layout(round, round2, round3, round4);
        return imageView;
    }

    /**
     * Returns whichever argument is non-null, null when both are null, and otherwise an
     * AnimatorSet that plays both together.
     */
    static Animator mergeAnimators(Animator animator, Animator animator2) {
        if (animator == null) {
            return animator2;
        }
        if (animator2 == null) {
            return animator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animator2);
        return animatorSet;
    }
}
