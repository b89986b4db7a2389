/*
 * Stand-in for the Titanium SDK, which no registry serves: Ti.Platform. It reports Android
 * unless the Java system property ti.platform is iphone or ipad; the display figures are the
 * activity's, in pixels.
 */
package ti.modules.titanium.platform;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

public class PlatformModule extends KrollModule
{
	public PlatformModule(TiContext context)
	{
		super(context);
		put("name", this, isIOS() ? "iPhone OS" : "android");
		put("osname", this, System.getProperty("ti.platform", "android"));
		DisplayMetrics metrics = context.getActivity().getResources().getDisplayMetrics();
		Scriptable caps = Context.getCurrentContext().newObject(context.getScope());
		ScriptableObject.putProperty(caps, "platformWidth", metrics.widthPixels);
		ScriptableObject.putProperty(caps, "platformHeight", metrics.heightPixels);
		ScriptableObject.putProperty(caps, "dpi", metrics.densityDpi);
		put("displayCaps", this, caps);
		action("openURL", args -> context.getActivity().startActivity(
			new Intent(Intent.ACTION_VIEW, Uri.parse(ScriptRuntime.toString(args[0])))));
	}

	public static boolean isIOS()
	{
		String osname = System.getProperty("ti.platform", "android");
		return osname.equals("iphone") || osname.equals("ipad");
	}
}
