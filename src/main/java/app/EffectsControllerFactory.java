/*
 * Factory that builds a SpecialEffectsController for a given container ViewGroup.
 */
package app;

import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

public interface EffectsControllerFactory
{
    SpecialEffectsController createEffectsController(final ViewGroup p0);
}
