/*
 * Converts SeosAcknowledgement objects to and from JSON for Gson. write emits acknowledgement,
 * commandStatus and responseApdus in that order, naming each property through JsonNameWriter by
 * integer index; read maps each incoming name to an index with JsonNameReader and fills a new
 * SeosAcknowledgement through Gson's adapters. The Gson instance and the name reader and writer
 * are fixed at construction and shared by both directions.
 */
package app;

import com.assaabloy.mobilekeys.endpointApi.dto.CommandStatus;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosAcknowledgement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

public final class SeosAcknowledgementAdapter extends TypeAdapter
	implements GeneratedAdapter
{

	public SeosAcknowledgementAdapter(com.google.gson.Gson gson1, JsonNameReader fieldindexreader, JsonNameWriter namewriter)
	{
		super();
		gson = gson1;
		fieldIndexReader = fieldindexreader;
		nameWriter = namewriter;
	}

	public final void write(JsonWriter jsonwriter, Object obj)
		throws IOException
	{
		if(obj == null)
		{
			// A null acknowledgement becomes a JSON null, with no object opened.
			jsonwriter.nullValue();
			return;
		}
		SeosAcknowledgement seosacknowledgement = (SeosAcknowledgement)obj;
		com.google.gson.Gson gson1 = gson;
		JsonNameWriter namewriter = nameWriter;
		jsonwriter.beginObject();
		// a field is skipped only when it refers back to the object itself
		if((Object) seosacknowledgement != seosacknowledgement.acknowledgement)
		{
			namewriter.writeName(jsonwriter, 43);
			// JsonWriter.value(String) writes JSON null when acknowledgement is null, so the
			// property is still emitted.
			jsonwriter.value(seosacknowledgement.acknowledgement);
		}
		if((Object) seosacknowledgement != seosacknowledgement.commandStatus)
		{
			namewriter.writeName(jsonwriter, 48);
			Class class1 = CommandStatus.class;
			CommandStatus commandstatus = seosacknowledgement.commandStatus;
			// The declared CommandStatus class and the value both go to
			// TypeAdapterLookup.forClass, whose returned adapter writes it.
			com.google.gson.TypeAdapter typeadapter = TypeAdapterLookup.forClass(gson1, class1, commandstatus);
			typeadapter.write(jsonwriter, commandstatus);
		}
		if((Object) seosacknowledgement != seosacknowledgement.responseApdus)
		{
			namewriter.writeName(jsonwriter, 199);
			// List<String> cannot be written as a Class literal, so a fresh ResponseApdusTypeToken
			// carries the generic type to TypeAdapterLookup.forType.
			ResponseApdusTypeToken stringlisttypetoken = new ResponseApdusTypeToken();
			List<String> obj1 = seosacknowledgement.responseApdus;
			com.google.gson.TypeAdapter typeadapter1 = TypeAdapterLookup.forType(gson1, stringlisttypetoken, obj1);
			typeadapter1.write(jsonwriter, obj1);
		}
		jsonwriter.endObject();
	}

	public final Object read(JsonReader jsonreader)
		throws IOException
	{
		if(jsonreader.peek() == JsonToken.NULL)
		{
			// skipValue consumes the top-level null so the reader ends past it.
			jsonreader.skipValue();
			return null;
		}
		SeosAcknowledgement seosacknowledgement = new SeosAcknowledgement();
		com.google.gson.Gson gson1 = gson;
		JsonNameReader fieldindexreader = fieldIndexReader;
		jsonreader.beginObject();
		do
		{
			if(!jsonreader.hasNext())
				break;
			// nextNameIndex consumes the property name, so the peek below sees the value.
			int i = fieldindexreader.nextNameIndex(jsonreader);
			boolean flag;
			if(jsonreader.peek() != JsonToken.NULL)
				flag = true;
			else
				flag = false;
			switch(i)
			{
			// Indexes with no case, such as unknown properties, have their whole value skipped; a
			// repeated property keeps its last value.
			default:
				jsonreader.skipValue();
				break;

			case 207: // '\317'
				if(flag)
				{
					Class class1 = CommandStatus.class;
					TypeAdapter typeadapter2 = gson1.getAdapter(class1);
					CommandStatus commandstatus = (CommandStatus)typeadapter2.read(jsonreader);
					seosacknowledgement.commandStatus = commandstatus;
				} else
				{
					seosacknowledgement.commandStatus = null;
					// nextNull must consume the null, or the next pass would take this value for a
					// property name.
					jsonreader.nextNull();
				}
				break;

			case 3: // '\003'
				if(flag)
				{
					Object obj1;
					// A boolean token is kept as its text, so true becomes "true"; other tokens go
					// through nextString, which also returns numbers as text.
					if(jsonreader.peek() != JsonToken.BOOLEAN)
						obj1 = jsonreader.nextString();
					else
						obj1 = Boolean.toString(jsonreader.nextBoolean());
					seosacknowledgement.acknowledgement = ((String) (obj1));
				} else
				{
					seosacknowledgement.acknowledgement = null;
					jsonreader.nextNull();
				}
				break;

			case 0: // '\0'
				if(flag)
				{
					ResponseApdusTypeToken stringlisttypetoken = new ResponseApdusTypeToken();
					TypeAdapter typeadapter1 = gson1.getAdapter(stringlisttypetoken);
					List list = (List)typeadapter1.read(jsonreader);
					seosacknowledgement.responseApdus = list;
				} else
				{
					seosacknowledgement.responseApdus = null;
					jsonreader.nextNull();
				}
				break;
			}
		} while(true);
		// Properties never seen keep whatever the SeosAcknowledgement constructor set.
		jsonreader.endObject();
		return seosacknowledgement;
	}

	private com.google.gson.Gson gson;
	private JsonNameReader fieldIndexReader;
	private JsonNameWriter nameWriter;
}
