/*
 * Picks a hand-written Gson TypeAdapter for each supported model class, so Gson uses these
 * adapters instead of its reflective one. Gson passes a type token to create, which tests the
 * token's raw type against a fixed sequence of classes and returns a new adapter for the first
 * match, or null when nothing matches. Most tests compare the class exactly; eight use
 * isAssignableFrom so any subtype also matches, and those catch NoClassDefFoundError so an
 * unloadable class simply fails the test. Every adapter built here gets the calling Gson plus the
 * same two static helper instances.
 */
package serialization;

import com.assaabloy.mobilekeys.api.analytics.AuthorizationResponse;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.assaabloy.lorvotor.api.internal.readback.Apdus;
import com.assaabloy.lorvotor.api.internal.readback.ApdusAdapter;
import com.assaabloy.lorvotor.api.internal.readback.Open;
import com.assaabloy.mobilekeys.api.internal.statistics.ThunderhoofStatistics;
import com.assaabloy.mobilekeys.api.internal.statistics.ThunderhoofStatisticsTypeAdapter;
import com.assaabloy.lorvotor.api.internal.statistics.ValidEventFilter;
import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilterTypeAdapter;
import com.assaabloy.mobilekeys.endpointApi.dto.CommandStatus;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosAcknowledgement;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;
import com.assaabloy.mobilekeys.endpointApi.dto.SkmsActionUpdate;
import com.assaabloy.mobilekeys.endpointApi.dto.UpdateProperties;
import com.assaabloy.mobilekeys.endpointApi.dto.v2.RedeemInvitationRequest;
import com.assaabloy.mobilekeys.endpointApi.dto.v2.SetupAcknowledge;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.request.Capabilities;
import com.selbevia.origo.provisioning.data.request.CapabilitiesTypeAdapter;
import com.selbevia.origo.provisioning.data.request.DevicePropertiesTypeAdapter;
import com.selbevia.origo.provisioning.data.request.GoogleWalletTypeAdapter;
import com.selbevia.origo.provisioning.data.request.IdentityPositioning;
import com.selbevia.origo.provisioning.data.request.IdentityPositioningTypeAdapter;
import com.selbevia.origo.provisioning.data.request.OrigoSdkProperties;
import com.selbevia.origo.provisioning.data.request.OrigoSdkPropertiesTypeAdapter;
import com.selbevia.origo.provisioning.data.request.PositioningDataRequest;
import com.selbevia.origo.provisioning.data.request.PositioningDataRequestTypeAdapter;
import com.selbevia.origo.provisioning.data.request.ProvisonDataRequest;
import com.selbevia.origo.provisioning.data.request.ProvisonDataRequestTypeAdapter;
import com.selbevia.origo.provisioning.data.request.SeosTsm;
import com.selbevia.origo.provisioning.data.request.SeosTsmTypeAdapter;
import com.selbevia.origo.provisioning.data.response.GoogleWallet;
import com.selbevia.origo.provisioning.data.response.Name;
import com.selbevia.origo.provisioning.data.response.OrigoPositioningResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisioningSynchronization;
import com.selbevia.origo.provisioning.data.response.PassMetadata;
import com.selbevia.origo.provisioning.data.response.ProvisioningData;
import com.selbevia.origo.provisioning.data.response.SeosTsmResponse;
import com.selbevia.origo.provisioning.data.response.User;
import com.selbevia.origo.sso.response.CreatePassErrorResponse;
import com.selbevia.origo.sso.response.Credential;
import com.selbevia.origo.sso.response.CredentialIdentifiers;
import com.selbevia.origo.sso.response.IssuanceToken;
import com.selbevia.origo.sso.response.SSOPassResponse;
import com.selbevia.origo.sso.response.Validity;

import no.nordicsemi.android.dfu.internal.manifest.FileInfo;
import no.nordicsemi.android.dfu.internal.manifest.Manifest;
import no.nordicsemi.android.dfu.internal.manifest.ManifestFile;
import no.nordicsemi.android.dfu.internal.manifest.SoftDeviceBootloaderFileInfo;

import app.SeosAcknowledgementAdapter;
import o.BoundingBox;
import o.OpeningTypeAdapter;
import o.PropertiesAdapter;
import support.JsonContext;

/**
 * Stateless apart from the two shared static helpers, so one instance can be registered with any
 * number of Gson builders, and Gson decides when create is called for each type it meets.
 */
public final class ApiTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Built once per class load and handed to every adapter constructor below, including the
     * ApdusAdapter path, so all adapters from this factory share this single instance.
     */
    private static final AdapterExcluder excluder = new AdapterExcluder();
    /**
     * Shared the same way as excluder: each adapter receives this one instance alongside it, in
     * the third constructor slot.
     */
    private static final AdapterNamingPolicy namingPolicy = new AdapterNamingPolicy();

    /**
     * The unchecked suppression covers the casts from each concrete adapter to TypeAdapter<T>; a
     * cast is only reached after the raw-type test has tied T to that adapter's class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Exact tests use == on the raw type, so a subclass of DeviceProperties fails here and
        // falls through the later tests, ending at null unless an isAssignableFrom test catches
        // it.
        if (rawTypeOrNull(typeToken) == com.selbevia.origo.provisioning.data.request.DeviceProperties.class) {
            return (TypeAdapter<T>) new DevicePropertiesTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == PassMetadata.class) {
            return (TypeAdapter<T>) new PassMetadataTypeAdapter(gson, excluder, namingPolicy);
        }
        // GoogleWallet here is the response class; the request class of the same simple name is
        // tested near the end with its own adapter, so keep both branches if either is renamed.
        if (rawTypeOrNull(typeToken) == GoogleWallet.class) {
            return (TypeAdapter<T>) new o.GoogleWalletTypeAdapter(gson, excluder, namingPolicy);
        }
        // Reused by every subtype test below; each try assigns it before the following if reads
        // it, so a true result from an earlier block cannot carry over.
        boolean assignable;
        try {
            // isAssignableFrom accepts the class itself and any subclass or implementation, so,
            // for example, a constant body of an enum that extends it still gets this adapter.
            assignable = com.selbevia.origo.api.ble.OrigoRssiSensitivity.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new com.selbevia.origo.api.ble.RssiSensitivityTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == AuthorizationResponse.class) {
            return (TypeAdapter<T>) new AuthorizationResponseTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == ValidEventFilter.class) {
            return (TypeAdapter<T>) new ValidEventFilterTypeAdapter(gson, excluder, namingPolicy);
        }
        // Same guarded subtype pattern as above, here for EndpointApiProperty and its subtypes.
        try {
            assignable = EndpointApiProperty.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new EndpointApiPropertyTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == OrigoSdkProperties.class) {
            return (TypeAdapter<T>) new OrigoSdkPropertiesTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == CredentialIdentifiers.class) {
            return (TypeAdapter<T>) new CredentialIdentifiersTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == SkmsActionUpdate.class) {
            return (TypeAdapter<T>) new SkmsActionUpdateTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == Open.class) {
            return (TypeAdapter<T>) new OpenTypeAdapter(gson, excluder, namingPolicy);
        }
        // Unlike the other branches, Gson is wrapped in a JsonContext and the adapter comes from
        // toTypeAdapter, so no cast to TypeAdapter<T> is written here.
        if (rawTypeOrNull(typeToken) == Apdus.class) {
            return new ApdusAdapter(new JsonContext(gson), excluder, namingPolicy).toTypeAdapter();
        }
        if (rawTypeOrNull(typeToken) == ProvisonDataRequest.class) {
            return (TypeAdapter<T>) new ProvisonDataRequestTypeAdapter(gson, excluder, namingPolicy);
        }
        // SeosCommand gets the unqualified SeosCommandTypeAdapter, while SeosCommandType further
        // down gets the one from package o; the two names differ only by package.
        if (rawTypeOrNull(typeToken) == SeosCommand.class) {
            return (TypeAdapter<T>) new SeosCommandTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == SSOPassResponse.class) {
            return (TypeAdapter<T>) new o.SSOPassResponseAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == SoftDeviceBootloaderFileInfo.class) {
            return (TypeAdapter<T>) new SoftDeviceBootloaderFileInfoTypeAdapter(gson, excluder, namingPolicy);
        }
        // Example: for List<Credential> the raw type is List, no branch matches and null is
        // returned; Gson's collection support then asks for Credential itself, which matches here.
        if (rawTypeOrNull(typeToken) == Credential.class) {
            return (TypeAdapter<T>) new CredentialTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == ProvisioningData.class) {
            return (TypeAdapter<T>) new ProvisioningDataTypeAdapter(gson, excluder, namingPolicy);
        }
        // JsonRecord and the other Json-prefixed classes have no import, so they resolve to
        // classes in this same serialization package.
        if (rawTypeOrNull(typeToken) == JsonRecord.class) {
            return (TypeAdapter<T>) new JsonRecordTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonEntry.class) {
            return (TypeAdapter<T>) new JsonEntryTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonPayload.class) {
            return (TypeAdapter<T>) new JsonPayloadTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonEnvelope.class) {
            return (TypeAdapter<T>) new JsonEnvelopeTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == OrigoProvisionResponse.class) {
            return (TypeAdapter<T>) new OrigoProvisionResponseTypeAdapter(gson, excluder, namingPolicy);
        }
        // Subtype test for the OpeningType imported from the lorvotor BLE package;
        // OrigoOpeningType is tested separately later with a different adapter.
        try {
            assignable = OpeningType.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new OpeningTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == User.class) {
            return (TypeAdapter<T>) new o.UserTypeAdapter(gson, excluder, namingPolicy);
        }
        // Subtype test placed after the exact SeosCommand check; neither test can capture the
        // other's class unless one class extends the other.
        try {
            assignable = SeosCommandType.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new o.SeosCommandTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == CreatePassErrorResponse.class) {
            return (TypeAdapter<T>) new o.CreatePassErrorResponseAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == RedeemInvitationRequest.class) {
            return (TypeAdapter<T>) new RedeemInvitationRequestTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == ManifestFile.class) {
            return (TypeAdapter<T>) new ManifestFileTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == PositioningDataRequest.class) {
            return (TypeAdapter<T>) new PositioningDataRequestTypeAdapter(gson, excluder, namingPolicy);
        }
        // Fully qualified because the SSO package also has a ResponseHeader, which is matched
        // later with core.ResponseHeaderAdapter; the two are distinct classes and never share an
        // adapter.
        if (rawTypeOrNull(typeToken) == com.selbevia.origo.provisioning.data.response.ResponseHeader.class) {
            return (TypeAdapter<T>) new ProvisioningResponseHeaderTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonDocument.class) {
            return (TypeAdapter<T>) new JsonDocumentTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonFragment.class) {
            return (TypeAdapter<T>) new JsonFragmentTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonSection.class) {
            return (TypeAdapter<T>) new JsonSectionTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonBlock.class) {
            return (TypeAdapter<T>) new JsonBlockTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonItem.class) {
            return (TypeAdapter<T>) new JsonItemTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == Capabilities.class) {
            return (TypeAdapter<T>) new CapabilitiesTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == com.selbevia.origo.provisioning.data.response.Organization.class) {
            return (TypeAdapter<T>) new OrganizationTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == Validity.class) {
            // The adapter class name is used exactly as written; only its constructor arguments
            // and its place in this chain matter to the factory.
            return (TypeAdapter<T>) new o.DefaultIoScheduler(gson, excluder, namingPolicy);
        }
        try {
            assignable = OrigoOpeningType.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new com.selbevia.origo.api.ble.OpeningTypeSerializer(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == SeosTsm.class) {
            return (TypeAdapter<T>) new SeosTsmTypeAdapter(gson, excluder, namingPolicy);
        }
        // Second RssiSensitivity test: this one is the lorvotor type, while the Origo variant was
        // checked near the top, and each gets its own adapter.
        try {
            assignable = RssiSensitivity.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new BoundingBox(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == UpdateProperties.class) {
            return (TypeAdapter<T>) new PropertiesAdapter(gson, excluder, namingPolicy);
        }
        // SSO ResponseHeader, distinct from the provisioning ResponseHeader above, so an exact
        // match on one never selects the other's adapter.
        if (rawTypeOrNull(typeToken) == com.selbevia.origo.sso.response.ResponseHeader.class) {
            return (TypeAdapter<T>) new core.ResponseHeaderAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonEntity.class) {
            return (TypeAdapter<T>) new JsonEntityTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == SetupAcknowledge.class) {
            return (TypeAdapter<T>) new SetupAcknowledgeTypeAdapter(gson, excluder, namingPolicy);
        }
        // Subtype test for CommandStatus, guarded the same way, so any class extending or
        // implementing it is written with CommandStatusTypeAdapter.
        try {
            assignable = CommandStatus.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new CommandStatusTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == IssuanceToken.class) {
            return (TypeAdapter<T>) new o.RGBLuminanceSource(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == IdentityPositioning.class) {
            return (TypeAdapter<T>) new IdentityPositioningTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == ThunderhoofStatistics.class) {
            return (TypeAdapter<T>) new ThunderhoofStatisticsTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == com.selbevia.origo.provisioning.data.response.OrigoProvisionErrorResponse.class) {
            return (TypeAdapter<T>) new OrigoProvisionErrorResponseTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == SeosTsmResponse.class) {
            return (TypeAdapter<T>) new SeosTsmResponseTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == Name.class) {
            return (TypeAdapter<T>) new NameTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == OrigoProvisioningSynchronization.class) {
            return (TypeAdapter<T>) new OrigoProvisioningSynchronizationTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == Manifest.class) {
            return (TypeAdapter<T>) new ManifestTypeAdapter(gson, excluder, namingPolicy);
        }
        try {
            // CardStatus is a nested member of OrigoProvisioning; the subtype test covers it and
            // any subtype, guarded the same way as the others.
            assignable = OrigoProvisioning.CardStatus.class.isAssignableFrom(typeToken.getRawType());
        } catch (NoClassDefFoundError ignored) {
            assignable = false;
        }
        if (assignable) {
            return (TypeAdapter<T>) new o.CardStatusTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == FileInfo.class) {
            return (TypeAdapter<T>) new FileInfoTypeAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == SeosAcknowledgement.class) {
            return (TypeAdapter<T>) new SeosAcknowledgementAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == OrigoPositioningResponse.class) {
            return (TypeAdapter<T>) new o.PositioningResponseAdapter(gson, excluder, namingPolicy);
        }
        if (rawTypeOrNull(typeToken) == JsonMessage.class) {
            return (TypeAdapter<T>) new JsonMessageTypeAdapter(gson, excluder, namingPolicy);
        }
        // The request-side GoogleWallet, whose adapter is the imported GoogleWalletTypeAdapter
        // from the request package rather than the o-package one used for the response class.
        if (rawTypeOrNull(typeToken) == com.selbevia.origo.provisioning.data.request.GoogleWallet.class) {
            return (TypeAdapter<T>) new GoogleWalletTypeAdapter(gson, excluder, namingPolicy);
        }
        // Null tells Gson this factory does not handle the type, so Gson asks its next factory,
        // which for plain classes is its reflective adapter.
        return null;
    }

    // A raw type that cannot be resolved at runtime yields null, so no adapter matches it.
    private static Class<?> rawTypeOrNull(TypeToken<?> typeToken) {
        try {
            // Each exact-match test calls this helper again instead of reusing a stored result, so
            // a type that reaches the final return has its raw type fetched once per exact test.
            return typeToken.getRawType();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
