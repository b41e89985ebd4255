/*
 * A java.security.Permission identified by one name; implies, equals and hashCode all compare its
 * name set.
 */
package o;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

public final class ScopedPermission extends Permission {
    private final Set<String> names;

    public ScopedPermission(String str) {
        super(str);
        this.names = new HashSet<>();
        // The set starts with only this name, and nothing in the class adds more, so it always
        // holds exactly one entry.
        this.names.add(str);
    }

    @Override // java.security.Permission
    public final boolean implies(Permission permission) {
        if (!(permission instanceof ScopedPermission)) {
            return false;
        }
        ScopedPermission scopedPermission = (ScopedPermission) permission;
        // Other Permission types are never implied; with one name per set, both checks come down
        // to the two names being equal.
        if (getName().equals(scopedPermission.getName())) {
            return true;
        }
        return this.names.containsAll(scopedPermission.names);
    }

    @Override // java.security.Permission
    public final boolean equals(Object obj) {
        if (!(obj instanceof ScopedPermission)) {
            return false;
        }
        return this.names.equals(((ScopedPermission) obj).names);
    }

    @Override // java.security.Permission
    public final int hashCode() {
        return this.names.hashCode();
    }

    @Override // java.security.Permission
    public final String getActions() {
        // Reports the name set as text, for example "[read]" for a permission named read.
        return this.names.toString();
    }
}
