/*
 * Starts the Titanium application and chooses which script modules the app can use. onCreate runs
 * the superclass setup first, then assigns the app info and stylesheet, each before the hook that
 * follows it. bootModules receives the runtime context, adds each module to the inherited modules
 * list, and then attaches the calendar module under the Android module.
 */
package com.calnevia;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.android.calendar.CalendarModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;

public final class PureApplication extends TiApplication
{
	private static final String TAG = "PureApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be assigned before postAppInfo runs so that hook sees this instance; building it
		// also sets the deploy type property.
		appInfo = new PureAppInfo(this);
		postAppInfo();
		
		stylesheet = new ApplicationStylesheet();
		
		// Called last, once both appInfo and stylesheet are in place.
		postOnCreate();
	}
	
	@Override
	protected void bootModules(TiContext context) {
		modules.add(new PlatformModule(context));
		modules.add(new LocaleModule(context));
		modules.add(new MediaModule(context));
		modules.add(new AppModule(context));
		modules.add(new AnalyticsModule(context));
		modules.add(new JSONModule(context));
		modules.add(new APIModule(context));
		modules.add(new UIModule(context));
		modules.add(new FilesystemModule(context));
		modules.add(new AndroidModule(context));
		
		// Calendar is registered as a child of the Android module instead of being added to the
		// modules list.
		KrollModule.addExternalChildModule(AndroidModule.class, CalendarModule.class);
	}
}
