/*
 * Gson TypeAdapter that converts Record objects to and from JSON objects with an integer id and a
 * string name. Member names are not written literally. FieldWriter.writeName emits the name for a
 * numeric key, and FieldReader.nextFieldId maps an incoming name back to a numeric id that selects
 * the field. Java null and JSON null map to each other.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class RecordTypeAdapter extends TypeAdapter implements JsonAdapter {

	private Gson gson;
	private FieldReader fieldReader;
	private FieldWriter fieldWriter;


	public RecordTypeAdapter(Gson gson, FieldReader fieldReader, FieldWriter fieldWriter) {

		this.gson = gson;
		this.fieldReader = fieldReader;
		this.fieldWriter = fieldWriter;
	}


	@Override
	public final void write(JsonWriter jsonWriter, Object obj) throws IOException {

		// A non-null record is written as one object with id first and then name. A null name is
		// written as JSON null by value(String).
		if (obj != null) {

			Record record = (Record) obj;
			FieldWriter jsonAdapterFactory = this.fieldWriter;
			jsonWriter.beginObject();
			jsonAdapterFactory.writeName(jsonWriter, 75);

			// The id is boxed, so the value(Number) overload writes it as a JSON number.
			jsonWriter.value(Integer.valueOf(record.id));

			String str = record.name;
			jsonAdapterFactory.writeName(jsonWriter, 149);
			jsonWriter.value(record.name);
			jsonWriter.endObject();

		} else {
			jsonWriter.nullValue();
		}
	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {

		// A top-level JSON null is consumed with skipValue, and read returns null.
		if (jsonReader.peek() != JsonToken.NULL) {

			Record record = new Record();
			FieldReader jsonAdapterFactory = this.fieldReader;
			jsonReader.beginObject();

			while (jsonReader.hasNext()) {

				// Ids 34 and 74 pick name and id. Any other id skips the member's value, so
				// unknown members are ignored instead of failing the parse.
				int nextFieldId = jsonAdapterFactory.nextFieldId(jsonReader);

				boolean z = jsonReader.peek() != JsonToken.NULL;

				switch (nextFieldId) {

				case 34:
					if (z) {
						String str;
						// A boolean token becomes the string "true" or "false". Other tokens go
						// through nextString, which also accepts numbers.
						if (jsonReader.peek() != JsonToken.BOOLEAN) {
							str = jsonReader.nextString();
						} else {
							str = Boolean.toString(jsonReader.nextBoolean());
						}

						record.name = str;
						break;
					} else {
						record.name = null;
						jsonReader.nextNull();
						break;
					}

				case 74:
					if (z) {
						try {
							record.id = jsonReader.nextInt();
							break;
						} catch (NumberFormatException e) {
							throw new JsonSyntaxException(e);
						}
					}
					// A null id only consumes the token and leaves the record's id as it was
					// constructed.
					jsonReader.nextNull();
					break;
				default:
					jsonReader.skipValue();
					break;
				}
			}
			jsonReader.endObject();
			return record;
		}
		jsonReader.skipValue();
		return null;
	}
}
