/*
 * Stand-in for the Titanium SDK, which no registry serves: string properties kept in the app's
 * SharedPreferences of the given name, so that they outlive a restart.
 */
package org.appcelerator.titanium;

import android.content.Context;
import android.content.SharedPreferences;

public class TiProperties
{
	private final SharedPreferences preferences;

	public TiProperties(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The stored value, or def when key is unset. */
	public String getString(String key, String def)
	{
		return preferences.getString(key, def);
	}

	public void setString(String key, String value)
	{
		preferences.edit().putString(key, value).commit();
	}
}
