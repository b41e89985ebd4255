package internal;

// A backend environment of the Origo layer: an SDK Environment that an OrigoApiConfiguration carries.

import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.mobilekeys.api.tsm.Environment;

public class OrigoEnvironment extends Environment {
    public OrigoEnvironment(String url, String displayName, int code, String publicKey, Region region) {
        super(url, displayName, code, publicKey, region);
    }
}
