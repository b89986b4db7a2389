/*
 * Stand-in for the Titanium SDK, which no registry serves: Ti.App, with its app-wide events and
 * Ti.App.Properties, kept in the app's SharedPreferences "titanium". When the stand-in reports
 * iOS it also has Ti.App.iOS: background services and local notifications.
 */
package ti.modules.titanium.app;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProperties;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import ti.modules.titanium.platform.PlatformModule;

public class AppModule extends KrollModule
{
	/** The local notifications scheduled and not yet cancelled (iOS). */
	public final List<Object> notifications = new ArrayList<Object>();

	public AppModule(final TiContext context)
	{
		super(context);
		final TiProperties store = new TiProperties(context.getActivity(), "titanium");
		KrollProxy properties = new KrollProxy(context);
		// Only the key is read here: an unset key gives null, while Titanium's
		// Ti.App.Properties.getString returns the default passed as its second argument.
		properties.method("getString", (cx, scope, args) -> store.getString(ScriptRuntime.toString(args[0]), null));
		properties.action("setString", args -> store.setString(ScriptRuntime.toString(args[0]), ScriptRuntime.toString(args[1])));
		put("Properties", this, properties);
		if (PlatformModule.isIOS()) {
			KrollProxy ios = new KrollProxy(context);
			ios.action("registerBackgroundService", args -> context.addBackgroundService(
				ScriptRuntime.toString(ScriptableObject.getProperty((Scriptable) args[0], "url"))));
			ios.method("scheduleLocalNotification", (cx, scope, args) -> {
				notifications.add(args[0]);
				return args[0];
			});
			ios.action("cancelAllLocalNotifications", args -> notifications.clear());
			put("iOS", this, ios);
		}
	}
}
