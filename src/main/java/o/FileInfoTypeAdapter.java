/*
 * Converts FileInfo to and from JSON for Gson. write emits a JSON null for a null value and
 * otherwise hands the writer and write context to FileInfo.setMaxEms. read turns a JSON null into
 * null, and otherwise creates an empty FileInfo that registerServiceInfoCallback fills from the
 * reader using the read context.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import no.nordicsemi.android.dfu.internal.manifest.FileInfo;

public final class FileInfoTypeAdapter extends TypeAdapter
		implements JsonAdapterMarker {
	private com.google.gson.Gson gson;
	private ReadContext readContext;
	private WriteContext writeContext;

	public FileInfoTypeAdapter(com.google.gson.Gson gson, ReadContext readContext, WriteContext writeContext) {
		this.gson = gson;
		this.readContext = readContext;
		this.writeContext = writeContext;
	}

	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		if (value == null) {
			writer.nullValue();
			return;
		}

		((FileInfo) value).setMaxEms(writer, writeContext);
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			// The null token is consumed so the reader moves past it before returning.
			reader.skipValue();
			return null;
		}

		FileInfo instance = new FileInfo();

		instance.registerServiceInfoCallback(reader, readContext);
		return instance;
	}
}
