/*
 * Passes each accepted value, cast to Integer, to the activity's static setResultCode, together
 * with the activity supplied at construction.
 */
package app;

import com.selbevia.origo.sso.customtabs.CustomTabsAuthActivity;

public final class ResultConsumer implements Consumer
{

    private final CustomTabsAuthActivity activity;

    @Override
    public final void accept(Object value)
    {
        CustomTabsAuthActivity.setResultCode(activity, (Integer) value);
    }

    public ResultConsumer(CustomTabsAuthActivity activity)
    {
        this.activity = activity;
    }
}
