/*
 * Converts a Manifest to and from a JSON object of its seven file entries through Gson. Field
 * names are not spelled out here. write emits each name through nameWriter by a numeric id, and
 * read turns each incoming name into a numeric id through fieldBinder and then switches on it.
 * Each entry's value goes through a Gson adapter for FileInfo or SoftDeviceBootloaderFileInfo,
 * which handles the nested content.
 */
package app;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import no.nordicsemi.android.dfu.internal.manifest.FileInfo;
import no.nordicsemi.android.dfu.internal.manifest.Manifest;
import no.nordicsemi.android.dfu.internal.manifest.SoftDeviceBootloaderFileInfo;

public final class ManifestJsonAdapter extends TypeAdapter implements GeneratedAdapter {
    private com.google.gson.Gson gson;
    private FieldNameReader fieldBinder;
    private FieldNameWriter nameWriter;

    public ManifestJsonAdapter(com.google.gson.Gson gson, FieldNameReader fieldBinder, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldBinder = fieldBinder;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null manifest becomes a JSON null rather than an empty object.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        Manifest manifest = (Manifest) obj;
        // Takes gson and nameWriter into locals once, then writes the entries in a fixed order:
        // application, bootloader, bootloaderApplication, softdevice, softdeviceApplication,
        // softdeviceBootloader, softdeviceBootloaderApplication.
        com.google.gson.Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // A field never refers to its own manifest, so every field is written, null or not.
        if ((Object) manifest != manifest.application) {
            nameWriter.writeName(jsonWriter, 66);
            // adapterFor chooses the adapter from gson, the declared FileInfo class and the
            // field's current value.
            TypeAdapter applicationAdapter = RuntimeAdapters.adapterFor(gson, FileInfo.class, manifest.application);
            FileInfo application = manifest.application;
            applicationAdapter.write(jsonWriter, application);
        }
        if ((Object) manifest != manifest.bootloader) {
            nameWriter.writeName(jsonWriter, 29);
            TypeAdapter bootloaderAdapter = RuntimeAdapters.adapterFor(gson, FileInfo.class, manifest.bootloader);
            FileInfo bootloader = manifest.bootloader;
            bootloaderAdapter.write(jsonWriter, bootloader);
        }
        if ((Object) manifest != manifest.bootloaderApplication) {
            nameWriter.writeName(jsonWriter, 208);
            TypeAdapter bootloaderApplicationAdapter = RuntimeAdapters.adapterFor(gson, FileInfo.class, manifest.bootloaderApplication);
            FileInfo bootloaderApplication = manifest.bootloaderApplication;
            bootloaderApplicationAdapter.write(jsonWriter, bootloaderApplication);
        }
        if ((Object) manifest != manifest.softdevice) {
            nameWriter.writeName(jsonWriter, 71);
            TypeAdapter softdeviceAdapter = RuntimeAdapters.adapterFor(gson, FileInfo.class, manifest.softdevice);
            FileInfo softdevice = manifest.softdevice;
            softdeviceAdapter.write(jsonWriter, softdevice);
        }
        if ((Object) manifest != manifest.softdeviceApplication) {
            nameWriter.writeName(jsonWriter, 138);
            TypeAdapter softdeviceApplicationAdapter = RuntimeAdapters.adapterFor(gson, FileInfo.class, manifest.softdeviceApplication);
            FileInfo softdeviceApplication = manifest.softdeviceApplication;
            softdeviceApplicationAdapter.write(jsonWriter, softdeviceApplication);
        }
        if ((Object) manifest != manifest.softdeviceBootloader) {
            nameWriter.writeName(jsonWriter, 168);
            // Only this entry is resolved against SoftDeviceBootloaderFileInfo rather than
            // FileInfo.
            TypeAdapter softdeviceBootloaderAdapter = RuntimeAdapters.adapterFor(gson, SoftDeviceBootloaderFileInfo.class, manifest.softdeviceBootloader);
            SoftDeviceBootloaderFileInfo softdeviceBootloader = manifest.softdeviceBootloader;
            softdeviceBootloaderAdapter.write(jsonWriter, softdeviceBootloader);
        }
        if ((Object) manifest != manifest.softdeviceBootloaderApplication) {
            nameWriter.writeName(jsonWriter, 169);
            TypeAdapter softdeviceBootloaderApplicationAdapter = RuntimeAdapters.adapterFor(gson, FileInfo.class, manifest.softdeviceBootloaderApplication);
            FileInfo softdeviceBootloaderApplication = manifest.softdeviceBootloaderApplication;
            softdeviceBootloaderApplicationAdapter.write(jsonWriter, softdeviceBootloaderApplication);
        }
        // Closes the object only after all seven entries are written, so if an adapter throws, the
        // object is left open.
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and yields null, which leaves the reader positioned after it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Starts from a new Manifest, so entries missing from the JSON keep whatever values the
        // Manifest constructor sets.
        Manifest manifest = new Manifest();
        com.google.gson.Gson gson = this.gson;
        FieldNameReader fieldBinder = this.fieldBinder;
        jsonReader.beginObject();
        // A name that appears twice is read twice, and the later value overwrites the earlier one.
        while (jsonReader.hasNext()) {
            // The name is consumed first so that peek then sees the value. hasValue must be taken
            // before any branch reads that value.
            int fieldId = fieldBinder.readNameId(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // Each known id sets one field. A null value sets the field to null and breaks out of
            // the switch to consume the null. A non-null value is read by Gson's adapter and then
            // continues, because the adapter has already consumed it.
            switch (fieldId) {
                case 76:
                    if (!hasValue) {
                        manifest.softdevice = null;
                        break;
                    }
                    manifest.softdevice = (FileInfo) gson.getAdapter(FileInfo.class).read(jsonReader);
                    continue;
                case 88:
                    if (!hasValue) {
                        manifest.bootloaderApplication = null;
                        break;
                    }
                    manifest.bootloaderApplication = (FileInfo) gson.getAdapter(FileInfo.class).read(jsonReader);
                    continue;
                case 130:
                    if (!hasValue) {
                        manifest.application = null;
                        break;
                    }
                    manifest.application = (FileInfo) gson.getAdapter(FileInfo.class).read(jsonReader);
                    continue;
                case 152:
                    if (!hasValue) {
                        manifest.bootloader = null;
                        break;
                    }
                    manifest.bootloader = (FileInfo) gson.getAdapter(FileInfo.class).read(jsonReader);
                    continue;
                case 189:
                    if (!hasValue) {
                        manifest.softdeviceBootloader = null;
                        break;
                    }
                    // Only this field is read as SoftDeviceBootloaderFileInfo; all the others use
                    // the FileInfo adapter.
                    manifest.softdeviceBootloader = (SoftDeviceBootloaderFileInfo) gson.getAdapter(SoftDeviceBootloaderFileInfo.class).read(jsonReader);
                    continue;
                case 192:
                    if (!hasValue) {
                        manifest.softdeviceApplication = null;
                        break;
                    }
                    manifest.softdeviceApplication = (FileInfo) gson.getAdapter(FileInfo.class).read(jsonReader);
                    continue;
                case 202:
                    if (!hasValue) {
                        manifest.softdeviceBootloaderApplication = null;
                        break;
                    }
                    manifest.softdeviceBootloaderApplication = (FileInfo) gson.getAdapter(FileInfo.class).read(jsonReader);
                    continue;
                default:
                    // Unknown names have their whole value skipped, nested objects included, so
                    // extra JSON keys are ignored.
                    jsonReader.skipValue();
                    continue;
            }
            // Consume the JSON null of a field that was set to null.
            jsonReader.nextNull();
        }
        // Needs every value to have been consumed, which both the continue path and the nextNull
        // path ensure.
        jsonReader.endObject();
        return manifest;
    }
}
