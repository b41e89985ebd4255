package internal;

import android.app.Activity;

import com.telmeno.naosdk.api.IUIHelper;

/**
 * The UI helper a beacon configuration client hands to the native core: it keys the client to the
 * activity that registered it (NAOBeaconConfService.resgisterNativeClient).
 */
public class ActivityUIHelper extends IUIHelper {

    final Activity activity;

    public ActivityUIHelper(Activity activity) {
        this.activity = activity;
    }
}
