/*
 * A subclass of Gson's JsonReader that overrides the navigation and scalar reads used by the
 * adapters so that they no longer declare IOException, rethrowing it wrapped in JsonIOException
 * instead. Adapter read loops can then call peek, hasNext and the value reads without try blocks.
 * Reads that are not overridden, such as nextLong, still declare IOException.
 */
package support;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * A Gson JsonReader whose reading calls used by the generated adapters report I/O failures as
 * the unchecked JsonIOException.
 */
public class JsonInput extends JsonReader {
    public JsonInput(Reader in) {
        super(in);
    }

    /**
     * Malformed input raises MalformedJsonException, which is an IOException, so it also comes out
     * as JsonIOException; an unexpected token raises IllegalStateException, which passes through
     * unwrapped.
     */
    @Override
    public JsonToken peek() {
        try {
            return super.peek();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public boolean hasNext() {
        try {
            return super.hasNext();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void beginObject() {
        try {
            super.beginObject();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void endObject() {
        try {
            super.endObject();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void skipValue() {
        try {
            super.skipValue();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /**
     * A token other than null makes JsonReader throw IllegalStateException, which is not wrapped.
     */
    @Override
    public void nextNull() {
        try {
            super.nextNull();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /**
     * A number token comes back as its text, so 42 gives "42"; a boolean or null token throws
     * IllegalStateException.
     */
    @Override
    public String nextString() {
        try {
            return super.nextString();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public boolean nextBoolean() {
        try {
            return super.nextBoolean();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
