/*
 * Stand-in for the Titanium SDK, which no registry serves: the app boots this module, but no
 * script uses it, so it has its constructor and nothing more.
 */
package ti.modules.titanium.analytics;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AnalyticsModule extends KrollModule
{
	public AnalyticsModule(TiContext context)
	{
		super(context);
	}
}
