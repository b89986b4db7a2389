/*
 * Stand-in for the Titanium SDK, which no registry serves: the application base. Its subclass
 * assigns appInfo and stylesheet, posts them, and lists the modules that the root activity
 * boots into each new TiContext.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;

import android.app.Application;

public class TiApplication extends Application
{
	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<KrollModule> modules = new ArrayList<KrollModule>();

	private ITiAppInfo postedAppInfo;
	private TiProperties systemProperties;

	/** The system properties (ti.deploytype among them), in SharedPreferences "titanium.system". */
	public TiProperties getSystemProperties()
	{
		if (systemProperties == null) {
			systemProperties = new TiProperties(this, "titanium.system");
		}
		return systemProperties;
	}

	/** Makes the assigned appInfo the one the runtime uses. */
	public void postAppInfo()
	{
		postedAppInfo = appInfo;
	}

	public ITiAppInfo getAppInfo()
	{
		return postedAppInfo;
	}

	/** Nothing is left to do once the app is created: the modules boot when the activity starts. */
	public void postOnCreate()
	{
	}

	/** Adds to modules those the scripts reach under Ti; the root activity calls it. */
	protected void bootModules(TiContext context)
	{
	}
}
