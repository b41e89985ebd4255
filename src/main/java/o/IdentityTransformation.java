/*
 * A converter that returns the given resource unchanged and ignores the options. get hands out one
 * shared instance cast to the caller's type, which is possible because the instance holds no
 * type-specific state.
 */
package o;

public final class IdentityTransformation<Z> implements ResourceConverter<Z, Z> {
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    public static <Z> ResourceConverter<Z, Z> get() {
        return (ResourceConverter<Z, Z>) INSTANCE;
    }

    @Override // o.ResourceConverter
    public final ResourceHolder<Z> convert(ResourceHolder<Z> resource, OptionsMap optionsMap) {
        return resource;
    }
}
