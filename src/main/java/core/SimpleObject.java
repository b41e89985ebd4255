/*
 * Concrete BaseObject subclass that adds only a public no-argument constructor.
 */
package core;

class SimpleObject extends BaseObject {
    public SimpleObject() {
    }
}
