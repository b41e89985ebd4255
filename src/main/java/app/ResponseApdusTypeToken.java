/*
 * Gson TypeToken subclass that captures the generic List<String> type at runtime.
 */
package app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ResponseApdusTypeToken extends TypeToken<List<String>>
{

	public ResponseApdusTypeToken()
	{
		super();
	}
}
