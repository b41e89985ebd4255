/*
 * Package-private concrete subclass of BaseImplementation that adds only a no-argument
 * constructor.
 */
package internal;

class DefaultImplementation extends BaseImplementation {
    public DefaultImplementation() {
    }
}
