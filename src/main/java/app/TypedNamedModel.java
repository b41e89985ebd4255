/*
 * Base for JSON models identified by a name, with the subclass supplying a type tag that is
 * written out and checked on read.
 */
package app;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public abstract class TypedNamedModel
  implements o.LifecycleEvent
{
  public String name;
  
  public TypedNamedModel() {}
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    // Objects are equal only when they are of the exact same class and their names match, with two
    // null names counting as equal.
    if ((paramObject != null) && (getClass() == paramObject.getClass()))
    {
      TypedNamedModel other = (TypedNamedModel)paramObject;
      String str1 = name;
      String str2 = other.name;
      if (str1 != null) {
        return str1.equals(str2);
      }
      return str2 == null;
    }
    return false;
  }
  
  public abstract String getType();
  
  @Override
  public int hashCode()
  {
    String str = name;
    if (str != null) {
      return str.hashCode();
    }
    return 0;
  }
  
  @Override
  public void readJson(JSONObject paramJSONObject)
    throws JSONException
  {
    // A missing type or name key throws JSONException from getString, and a type that differs from
    // getType() is rejected as well.
    if (paramJSONObject.getString("type").equals(getType()))
    {
      name = paramJSONObject.getString("name");
      return;
    }
    throw new JSONException("Invalid type");
  }
  
  @Override
  public void writeJson(JSONStringer paramJSONStringer)
    throws JSONException
  {
    paramJSONStringer.key("type").value(getType());
    paramJSONStringer.key("name").value(name);
  }
}
