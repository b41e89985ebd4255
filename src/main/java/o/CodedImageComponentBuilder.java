/*
 * Subclass of ImageComponentBuilder that adds only an empty constructor.
 */
package o;

class CodedImageComponentBuilder extends ImageComponentBuilder
{
    public CodedImageComponentBuilder() {
    }
}
