/*
 * Subclass of FitterBase that adds only a public no-argument constructor.
 */
package o;

class DtFitter extends FitterBase {
    public DtFitter() {
    }
}
