/*
 * A Gson TypeAdapter that converts ServiceSpecificExtraArgsGamesExtraArgs to and from a JSON
 * object holding a list of ExtraArgItem and a text string. Field names are handled as numeric ids:
 * the writer emits them through FieldNameWriter, and the reader maps each incoming name to an id
 * through FieldNameReader. A null object reads and writes as JSON null.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class ServiceSpecificExtraArgsGamesExtraArgsAdapter extends TypeAdapter implements GeneratedAdapter {
	private com.google.gson.Gson gson;

	private FieldNameReader nameReader;

	private FieldNameWriter tagWriter;

	public ServiceSpecificExtraArgsGamesExtraArgsAdapter(com.google.gson.Gson gson, FieldNameReader nameReader, FieldNameWriter tagWriter) {
		this.gson = gson;
		this.nameReader = nameReader;
		this.tagWriter = tagWriter;
	}
	public final void write(JsonWriter writer, Object arg) throws IOException {
		if (arg == null) {
			writer.nullValue();
			return;
		}
		ServiceSpecificExtraArgsGamesExtraArgs args = (ServiceSpecificExtraArgsGamesExtraArgs) arg;
		com.google.gson.Gson gson = this.gson;
		FieldNameWriter tagWriter = this.tagWriter;
		writer.beginObject();
		if (args != args.items) {
			tagWriter.writeFieldName(writer, 37);
			List<ExtraArgItem> list = args.items;
			// The list adapter comes from AdapterLookup, given the Gson instance, a list type
			// token and the list itself.
			AdapterLookup.adapterFor(gson, new ItemListTypeToken(), list).write(writer, list);
		}
		String text = args.text;
		tagWriter.writeFieldName(writer, 82);
		writer.value(args.text);
		writer.endObject();
	}
	public final Object read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		}
		ServiceSpecificExtraArgsGamesExtraArgs args = new ServiceSpecificExtraArgsGamesExtraArgs();
		com.google.gson.Gson gson = this.gson;
		FieldNameReader nameReader = this.nameReader;
		reader.beginObject();
		while (reader.hasNext()) {
			int fieldId = nameReader.readFieldId(reader);
			boolean notNull;
			notNull = reader.peek() != JsonToken.NULL;
			// Any unrecognized id has its value skipped, so extra fields in the input do not break
			// parsing.
			if (fieldId != 22) {
				if (fieldId != 133) {
					reader.skipValue();
				}
				else if (notNull) {
					// A boolean token is accepted as text by converting it, so true becomes the
					// string "true"; other tokens go through nextString.
					args.text = reader.peek() != JsonToken.BOOLEAN? reader.nextString() : Boolean.toString(reader.nextBoolean());
				}
				else {
					args.text = null;
					// An explicit null clears the field and consumes the null token so the loop
					// can move on.
					reader.nextNull();
				}
			}
			else if (notNull) {
				args.items = (List) gson.getAdapter(new ItemListTypeToken()).read(reader);
			}
			else {
				args.items = null;
				reader.nextNull();
			}
		}
		reader.endObject();
		return args;
	}}
