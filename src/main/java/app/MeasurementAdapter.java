/*
 * Converts Measurement objects to and from JSON objects for Gson. write emits properties in a
 * fixed order, taking each name from the shared NameWriter by integer index and each nested
 * value's adapter from AdapterLookup. read maps each incoming name to an index through
 * FieldIndexReader and fills a new Measurement field by field through Gson's own adapters. The
 * Gson instance, reader and writer are fixed at construction and shared by both directions, and a
 * JSON null for the whole value maps to a null object both ways.
 */
package app;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public final class MeasurementAdapter extends TypeAdapter
	implements AdapterFactory
{

	/**
	 * Only stores the three collaborators; nothing is checked here.
	 */
	public MeasurementAdapter(com.google.gson.Gson gson1, FieldIndexReader fieldindexreader, NameWriter namewriter)
	{
		super();
		gson = gson1;
		fieldIndexReader = fieldindexreader;
		nameWriter = namewriter;
	}

	/**
	 * Output order is speed, timestamp, altitude, accuracy, heading, count, quality, source,
	 * samples, label, whatever order read accepts.
	 */
	public final void write(JsonWriter jsonwriter, Object obj)
		throws IOException
	{
		if(obj == null)
		{
			// A null value becomes a JSON null and no object is opened.
			jsonwriter.nullValue();
			return;
		}
		Measurement measurement = (Measurement)obj;
		com.google.gson.Gson gson1 = gson;
		NameWriter namewriter = nameWriter;
		jsonwriter.beginObject();
		Double double1 = measurement.speed;
		// Names come from NameWriter by integer index, so no property name is written as a literal
		// in this class.
		namewriter.writeName(jsonwriter, 196);
		Class class1 = Double.class;
		Double double2 = measurement.speed;
		// The declared class and the actual value both go to AdapterLookup.adapterFor, and the
		// returned adapter writes the value, so a null speed reaches that adapter instead of being
		// handled here.
		com.google.gson.TypeAdapter typeadapter = AdapterLookup.adapterFor(gson1, class1, double2);
		typeadapter.write(jsonwriter, double2);
		namewriter.writeName(jsonwriter, 73);
		// Long.TYPE, the primitive long class, is the declared type here, while the value is boxed
		// into a Long for the adapter call.
		Class class2 = Long.TYPE;
		Long long1 = measurement.timestamp;
		com.google.gson.TypeAdapter typeadapter1 = AdapterLookup.adapterFor(gson1, class2, long1);
		typeadapter1.write(jsonwriter, long1);
		Double double3 = measurement.altitude;
		namewriter.writeName(jsonwriter, 132);
		Class class3 = Double.class;
		Double double4 = measurement.altitude;
		com.google.gson.TypeAdapter typeadapter2 = AdapterLookup.adapterFor(gson1, class3, double4);
		typeadapter2.write(jsonwriter, double4);
		Float float1 = measurement.accuracy;
		namewriter.writeName(jsonwriter, 125);
		Class class4 = Float.class;
		Float float2 = measurement.accuracy;
		com.google.gson.TypeAdapter typeadapter3 = AdapterLookup.adapterFor(gson1, class4, float2);
		typeadapter3.write(jsonwriter, float2);
		Double double5 = measurement.heading;
		namewriter.writeName(jsonwriter, 195);
		Class class5 = Double.class;
		Double double6 = measurement.heading;
		com.google.gson.TypeAdapter typeadapter4 = AdapterLookup.adapterFor(gson1, class5, double6);
		typeadapter4.write(jsonwriter, double6);
		// a field is skipped only when it refers back to the object itself
		if((Object) measurement != measurement.count)
		{
			namewriter.writeName(jsonwriter, 19);
			Class class6 = Integer.class;
			Integer obj1 = measurement.count;
			com.google.gson.TypeAdapter typeadapter5 = AdapterLookup.adapterFor(gson1, class6, obj1);
			typeadapter5.write(jsonwriter, obj1);
		}
		Object obj2 = measurement.quality;
		namewriter.writeName(jsonwriter, 95);
		Class class7 = Integer.class;
		Integer obj3 = measurement.quality;
		com.google.gson.TypeAdapter typeadapter6 = AdapterLookup.adapterFor(gson1, class7, obj3);
		typeadapter6.write(jsonwriter, obj3);
		Object obj4 = measurement.source;
		namewriter.writeName(jsonwriter, 39);
		// JsonWriter.value(String) writes JSON null for a null string, so source and label are
		// emitted on every call.
		jsonwriter.value(((String) (obj4)));
		if((Object) measurement != measurement.samples)
		{
			namewriter.writeName(jsonwriter, 198);
			// The list type is generic, so a fresh IntegerListTypeToken is passed to adapterFor
			// where the other fields pass a Class.
			IntegerListTypeToken integerlisttypetoken = new IntegerListTypeToken();
			ArrayList<Integer> obj5 = measurement.samples;
			com.google.gson.TypeAdapter typeadapter7 = AdapterLookup.adapterFor(gson1, integerlisttypetoken, obj5);
			typeadapter7.write(jsonwriter, obj5);
		}
		Object obj6 = measurement.label;
		namewriter.writeName(jsonwriter, 38);
		jsonwriter.value(((String) (obj6)));
		jsonwriter.endObject();
	}

	public final Object read(JsonReader jsonreader)
		throws IOException
	{
		// A top-level JSON null is consumed with skipValue and yields null, leaving the reader
		// past it.
		if(jsonreader.peek() == JsonToken.NULL)
		{
			jsonreader.skipValue();
			return null;
		}
		Measurement measurement = new Measurement();
		com.google.gson.Gson gson1 = gson;
		FieldIndexReader fieldindexreader = fieldIndexReader;
		jsonreader.beginObject();
		do
		{
			if(!jsonreader.hasNext())
				break;
			// readIndex has to consume the property name, since the peek just below inspects the
			// value after it.
			int i = fieldindexreader.readIndex(jsonreader);
			boolean flag;
			if(jsonreader.peek() != JsonToken.NULL)
				flag = true;
			else
				flag = false;
			// Indexes with no case, such as unknown properties, fall to default and their whole
			// value is skipped; a property seen twice ends with its last value.
			switch(i)
			{
			default:
				jsonreader.skipValue();
				break;

			case 122: // 'z'
				if(flag)
				{
					Class class1 = Double.class;
					TypeAdapter typeadapter = gson1.getAdapter(class1);
					Double double2 = (Double)typeadapter.read(jsonreader);
					measurement.speed = double2;
				} else
				{
					measurement.speed = null;
					// nextNull consumes the null token; without it the next hasNext and readIndex
					// would land on this value instead of the next name.
					jsonreader.nextNull();
				}
				break;

			case 128: // '\200'
				if(flag)
				{
					Class class2 = Double.class;
					TypeAdapter typeadapter1 = gson1.getAdapter(class2);
					Double double4 = (Double)typeadapter1.read(jsonreader);
					measurement.altitude = double4;
				} else
				{
					measurement.altitude = null;
					jsonreader.nextNull();
				}
				break;

			case 56: // '8'
				if(flag)
				{
					IntegerListTypeToken integerlisttypetoken = new IntegerListTypeToken();
					TypeAdapter typeadapter5 = gson1.getAdapter(integerlisttypetoken);
					ArrayList arraylist = (ArrayList)typeadapter5.read(jsonreader);
					measurement.samples = arraylist;
				} else
				{
					measurement.samples = null;
					jsonreader.nextNull();
				}
				break;

			case 92: // '\\'
				if(flag)
				{
					Class class6 = Integer.class;
					Object obj3 = gson1.getAdapter(class6);
					Integer integer2 = (Integer)((TypeAdapter) (obj3)).read(jsonreader);
					measurement.count = integer2;
				} else
				{
					measurement.count = null;
					jsonreader.nextNull();
				}
				break;

			case 123: // '{'
				if(flag)
				{
					Class class5 = Integer.class;
					Object obj2 = gson1.getAdapter(class5);
					Integer integer1 = (Integer)((TypeAdapter) (obj2)).read(jsonreader);
					measurement.quality = integer1;
				} else
				{
					measurement.quality = null;
					jsonreader.nextNull();
				}
				break;

			case 62: // '>'
				if(flag)
				{
					Class class3 = Long.class;
					TypeAdapter typeadapter2 = gson1.getAdapter(class3);
					Long long1 = (Long)typeadapter2.read(jsonreader);
					measurement.timestamp = long1.longValue();
				} else
				{
					// On null, timestamp is not assigned: the token is only consumed and the field
					// keeps what the new Measurement started with.
					jsonreader.nextNull();
				}
				break;

			case 95: // '_'
				if(flag)
				{
					Class class4 = Float.class;
					TypeAdapter typeadapter3 = gson1.getAdapter(class4);
					Float float1 = (Float)typeadapter3.read(jsonreader);
					measurement.accuracy = float1;
				} else
				{
					measurement.accuracy = null;
					jsonreader.nextNull();
				}
				break;

			case 69: // 'E'
				if(flag)
				{
					Class class7 = Double.class;
					TypeAdapter typeadapter6 = gson1.getAdapter(class7);
					Double double1 = (Double)typeadapter6.read(jsonreader);
					measurement.heading = double1;
				} else
				{
					measurement.heading = null;
					jsonreader.nextNull();
				}
				break;

			case 103: // 'g'
				if(flag)
				{
					Object obj1;
					// Strings are read with nextString and a boolean token is turned into its
					// text, so JSON true becomes "true" and a number such as 12 becomes "12".
					if(jsonreader.peek() != JsonToken.BOOLEAN)
						obj1 = jsonreader.nextString();
					else
						obj1 = Boolean.toString(jsonreader.nextBoolean());
					measurement.label = ((String) (obj1));
				} else
				{
					measurement.label = null;
					jsonreader.nextNull();
				}
				break;

			case 82: // 'R'
				if(flag)
				{
					Object obj;
					if(jsonreader.peek() != JsonToken.BOOLEAN)
						obj = jsonreader.nextString();
					else
						obj = Boolean.toString(jsonreader.nextBoolean());
					measurement.source = ((String) (obj));
				} else
				{
					measurement.source = null;
					jsonreader.nextNull();
				}
				break;
			}
		} while(true);
		// Reached once hasNext is false; properties never seen keep the values the Measurement
		// constructor set.
		jsonreader.endObject();
		return measurement;
	}

	/**
	 * Assigned only in the constructor; write reads gson and nameWriter, read reads gson and
	 * fieldIndexReader.
	 */
	private com.google.gson.Gson gson;
	private FieldIndexReader fieldIndexReader;
	private NameWriter nameWriter;
}
