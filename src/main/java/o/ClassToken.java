/*
 * Wraps a Class as a token compared by identity: equals and hashCode are final and keep Object's
 * identity rules, so two tokens for the same Class are unequal.
 */
package o;

abstract class ClassToken {
    final Class type;

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    ClassToken(Class type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj;
    }
}
