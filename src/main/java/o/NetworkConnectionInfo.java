/*
 * Declares accessors for a UUID-identified record carrying a token, a scope set, an expiry date
 * and a key; setData takes a String while getData returns Object.
 */
package o;

import java.util.Date;
import java.util.Set;
import java.util.UUID;

public interface NetworkConnectionInfo extends LifecycleEvent {
    Object getData();

    Date getExpiry();

    setTextCursorDrawable getKey();

    String getLabel();

    String getName();

    Set<String> getScopes();

    String getToken();

    UUID getId();

    void setData(String str);

    void setExpiry(Date date);

    void setKey(setTextCursorDrawable settextcursordrawable);

    void setKeyId(UUID uuid);

    void setLabel(String str);
}
