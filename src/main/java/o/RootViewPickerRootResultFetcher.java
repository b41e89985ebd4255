/*
 * Wraps a list object, returns it as its primitive form, and converts its elements into a
 * SingleDateSelector array.
 */
package o;

public final class RootViewPickerRootResultFetcher extends getRequestBody {

    public UnmodifiableLazyStringList list;

    RootViewPickerRootResultFetcher(UnmodifiableLazyStringList list) {
        this.list = list;
    }

    @Override
    public final getHeader toASN1Primitive() {
        return this.list;
    }

    /**
     * Converts each element by index through the static factory; a list of size 0 gives an empty
     * array.
     */
    public final SingleDateSelector[] getList() {
        int size = this.list.Ed25519KeyFormat();
        SingleDateSelector[] items = new SingleDateSelector[size];

        for(int i = 0; i != size; ++i) {
            items[i] = SingleDateSelector.createTranslationAppearAnimator(this.list.createTranslationAppearAnimator(i));
        }

        return items;
    }
}
