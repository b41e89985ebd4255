/*
 * Abstract constraint helper view that passes its own visibility and elevation on to the views it
 * references. loadAttributes records whether the XML set either attribute; onAttachedToWindow then
 * copies visibility and adds elevation to each referenced view of a ConstraintContainer parent.
 * Later visibility or elevation changes call updateReferences, and the pre-layout pass runs
 * updateLayout.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public abstract class ReferenceHelperView extends BaseHelperView
{

    /**
     * Set only from XML attributes; both stay false for a view built in code or with null
     * attributes, which turns off the attach-time propagation.
     */
    private boolean hasElevation;
    private boolean hasVisibility;

    public ReferenceHelperView(Context context)
    {
        super(context);
    }

    public ReferenceHelperView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public ReferenceHelperView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    @Override
    public void loadAttributes(AttributeSet attributeset)
    {
        super.loadAttributes(attributeset);
        if(attributeset != null)
        {
            TypedArray typedarray = getContext().obtainStyledAttributes(attributeset, R.styleable.ConstraintLayout_Layout);
            int i = typedarray.getIndexCount();
            for(int j = 0; j < i; j++)
            {
                int k = typedarray.getIndex(j);
                // Only attributes written in the XML appear among these indexes, so a flag is set
                // only when that attribute was given explicitly.
                if(k == R.styleable.ConstraintLayout_Layout_android_visibility)
                    hasVisibility = true;
                else if(k == R.styleable.ConstraintLayout_Layout_android_elevation)
                    hasElevation = true;
            }

            typedarray.recycle();
        }
    }

    @Override
    protected final void updatePreLayout(ConstraintContainer container)
    {
        updateLayout(container);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if(!hasVisibility && !hasElevation)
            return;
        // pass this helper's visibility and elevation on to the referenced views
        ViewParent viewparent = getParent();
        if(viewparent instanceof ConstraintContainer)
        {
            ConstraintContainer constraintcontainer = (ConstraintContainer)viewparent;
            int i = getVisibility();
            float f = getElevation();
            // Only the first referencedIdCount inherited ids are used, and ids matching no view in
            // the container are skipped.
            for(int j = 0; j < referencedIdCount; j++)
            {
                View view = constraintcontainer.getViewById(referencedIds[j]);
                if(view != null)
                {
                    if(hasVisibility)
                        view.setVisibility(i);
                    // Elevation is added to the view's current translationZ, so helper elevation 4
                    // moves a view at translationZ 2 to 6; zero or negative elevation changes
                    // nothing.
                    if(hasElevation && f > 0.0F)
                        view.setTranslationZ(view.getTranslationZ() + f);
                }
            }

        }
    }

    @Override
    public void setVisibility(int i)
    {
        super.setVisibility(i);
        updateReferences();
    }

    @Override
    public void setElevation(float f)
    {
        super.setElevation(f);
        updateReferences();
    }

    /**
     * Empty body; dispatch calls on this helper have no effect.
     */
    public void onDispatch(LayoutWidget layoutwidget, int i, int j)
    {
    }
}
