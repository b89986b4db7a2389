/*
 * Stand-in for the Titanium SDK, which no registry serves: Ti.Android.Calendar. The device here
 * has the calendars in the static list `calendars`: one, which keeps the events created in it.
 * A test may empty the list to stand for a device without a calendar.
 */
package ti.modules.titanium.android.calendar;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

import android.provider.CalendarContract;

public class CalendarModule extends KrollModule
{
	/** The device's calendars, each a list of the events created in it. */
	public static final List<List<KrollProxy>> calendars = new ArrayList<List<KrollProxy>>();
	static {
		calendars.add(new ArrayList<KrollProxy>());
	}

	public CalendarModule(TiContext context)
	{
		super(context);
		put("METHOD_ALERT", this, CalendarContract.Reminders.METHOD_ALERT);
		put("VISIBILITY_DEFAULT", this, CalendarContract.Events.ACCESS_DEFAULT);
		List<Object> selectable = new ArrayList<Object>();
		for (List<KrollProxy> events : calendars) {
			selectable.add(calendar(events));
		}
		put("selectableCalendars", this, Context.getCurrentContext().newArray(context.getScope(), selectable.toArray()));
	}

	private KrollProxy calendar(final List<KrollProxy> events)
	{
		KrollProxy calendar = new KrollProxy(context);
		calendar.method("createEvent", (cx, scope, args) -> {
			final KrollProxy event = new KrollProxy(context);
			event.setProperties(args[0]);
			final List<Object> reminders = new ArrayList<Object>();
			event.method("createReminder", (c, s, a) -> {
				reminders.add(a[0]);
				ScriptableObject.putProperty(event, "reminders", c.newArray(context.getScope(), reminders.toArray()));
				return a[0];
			});
			events.add(event);
			return event;
		});
		return calendar;
	}
}
