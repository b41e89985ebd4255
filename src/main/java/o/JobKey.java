/*
 * Decorates a TransformationMethod in two stages. Text goes through the optional delegate first.
 * Then, when setChipIcon.setIconSize().registerServiceInfoCallback() returns 1, it goes through
 * that object's createTranslationAppearAnimator.
 */
package o;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

final class JobKey implements TransformationMethod {
    final TransformationMethod delegate;

    JobKey(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode the text is returned untouched, skipping both stages.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        // With no delegate, the original text goes on to the second stage. A null result skips
        // that stage and is returned as null.
        CharSequence transformation = transformationMethod != null ? transformationMethod.getTransformation(charSequence, view) : charSequence;
        if (transformation != null && setChipIcon.setIconSize().registerServiceInfoCallback() == 1) {
            transformation = setChipIcon.setIconSize().createTranslationAppearAnimator(transformation);
        }
        return transformation;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
