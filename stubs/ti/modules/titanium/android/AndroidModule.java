/*
 * Stand-in for the Titanium SDK, which no registry serves: Ti.Android, which holds the child
 * modules added to it (Ti.Android.Calendar). It is absent when the stand-in reports iOS.
 */
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

import ti.modules.titanium.platform.PlatformModule;

public class AndroidModule extends KrollModule
{
	public AndroidModule(TiContext context)
	{
		super(context);
	}

	@Override
	public void bindTo(Scriptable namespace)
	{
		if (!PlatformModule.isIOS()) {
			super.bindTo(namespace);
		}
	}
}
