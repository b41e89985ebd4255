/*
 * A contract for keys that are comparable, hashable and able to write themselves into a
 * MessageDigest.
 */
package o;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Digestible
{

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    boolean equals(Object object);

    @Override
    int hashCode();

    void update(MessageDigest messageDigest);
}
