package serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.request.Capabilities;
import com.selbevia.origo.provisioning.data.request.CapabilitiesTypeAdapter;
import com.selbevia.origo.provisioning.data.request.ProvisonDataRequest;
import com.selbevia.origo.provisioning.data.request.ProvisonDataRequestTypeAdapter;
import com.selbevia.origo.provisioning.data.response.OrigoPositioningResponse;
import com.selbevia.origo.provisioning.data.response.User;
import com.selbevia.origo.sso.response.CreatePassErrorResponse;
import com.selbevia.origo.sso.response.IssuanceToken;
import com.selbevia.origo.sso.response.SSOPassResponse;
import com.selbevia.origo.sso.response.Validity;

import org.junit.Test;

import internal.GeneratedAdapter;

/**
 * The factory hands each SDK API type in the build to its generated adapter, with the SDK's name
 * table; types it has no adapter for go to Gson's own adapters. (Reading or writing a JSON name
 * goes through that table, whose names are hidden strings, so no JSON is read or written here.)
 */
public class ApiTypeAdapterFactoryTest {

    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new ApiTypeAdapterFactory()).create();

    @Test
    public void eachApiTypeGoesToItsGeneratedAdapter() {
        assertEquals(ProvisonDataRequestTypeAdapter.class, GSON.getAdapter(ProvisonDataRequest.class).getClass());
        assertEquals(CapabilitiesTypeAdapter.class, GSON.getAdapter(Capabilities.class).getClass());
        assertEquals(o.SSOPassResponseAdapter.class, GSON.getAdapter(SSOPassResponse.class).getClass());
        assertEquals(o.RGBLuminanceSource.class, GSON.getAdapter(IssuanceToken.class).getClass());
        assertEquals(o.DefaultIoScheduler.class, GSON.getAdapter(Validity.class).getClass());
        assertEquals(o.CreatePassErrorResponseAdapter.class, GSON.getAdapter(CreatePassErrorResponse.class).getClass());
        assertEquals(o.UserTypeAdapter.class, GSON.getAdapter(User.class).getClass());
        assertEquals(o.PositioningResponseAdapter.class, GSON.getAdapter(OrigoPositioningResponse.class).getClass());
        assertEquals(o.CardStatusTypeAdapter.class, GSON.getAdapter(OrigoProvisioning.CardStatus.class).getClass());
        assertEquals(core.ResponseHeaderAdapter.class,
                GSON.getAdapter(com.selbevia.origo.sso.response.ResponseHeader.class).getClass());
    }

    /** The two ResponseHeader and GoogleWallet classes share simple names, and only the listed one is matched. */
    @Test
    public void typesWithoutAnAdapterInTheBuildFallBackToGson() {
        TypeAdapter<?> provisioningHeader = GSON.getAdapter(com.selbevia.origo.provisioning.data.response.ResponseHeader.class);
        assertFalse(provisioningHeader instanceof GeneratedAdapter || provisioningHeader instanceof core.GeneratedAdapter
                || provisioningHeader instanceof o.GeneratedAdapter);
        assertEquals(o.GoogleWalletTypeAdapter.class,
                GSON.getAdapter(com.selbevia.origo.provisioning.data.response.GoogleWallet.class).getClass());
        assertFalse(GSON.getAdapter(com.selbevia.origo.provisioning.data.request.GoogleWallet.class)
                instanceof o.GoogleWalletTypeAdapter);
        assertTrue(GSON.toJson(null, SSOPassResponse.class).equals("null"));
    }
}
