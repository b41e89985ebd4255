package support;

/**
 * Adapter lookup for the fields the generated adapters write.
 */
public final class JsonAdapters {
    private JsonAdapters() {
    }

    /**
     * @return the adapter of the field's declared type; the value itself does not change the choice
     */
    public static JsonTypeAdapter adapterFor(JsonContext context, TypeReference<?> typeReference, Object value) {
        return context.getAdapter(typeReference);
    }
}
