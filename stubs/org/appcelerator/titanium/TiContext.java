/*
 * Stand-in for the Titanium SDK, which no registry serves: one run of the scripts, that is the
 * activity they run in and their top-level Rhino scope, with the Ti object and the globals
 * (setTimeout, setInterval, alert) the scripts call.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import ti.modules.titanium.ui.AlertDialogProxy;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class TiContext
{
	/** Called with the result code of an activity started for a result. */
	public interface ResultHandler
	{
		void onResult(int resultCode);
	}

	private final Activity activity;
	private final Scriptable scope;
	private final Map<String, KrollModule> modules = new HashMap<String, KrollModule>();
	private final List<KrollProxy> windows = new ArrayList<KrollProxy>();
	private final Map<Integer, ResultHandler> results = new HashMap<Integer, ResultHandler>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<String> backgroundServices = new ArrayList<String>();
	private Scriptable ti;
	private int lastRequestCode;

	public TiContext(Activity activity, Scriptable scope)
	{
		this.activity = activity;
		this.scope = scope;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public Scriptable getScope()
	{
		return scope;
	}

	/** Enters a Rhino context that interprets scripts given as source, as on a device. */
	public static Context enter()
	{
		Context cx = Context.enter();
		cx.setOptimizationLevel(-1);
		return cx;
	}

	/** Calls a script function from Java, as a listener or a timer. */
	public static Object call(Function function, Scriptable thisObj, Object... args)
	{
		Context cx = enter();
		try {
			return function.call(cx, ScriptableObject.getTopLevelScope(function), thisObj, args);
		} finally {
			Context.exit();
		}
	}

	/** Exposes the booted modules as Ti and Titanium in the scope, with the globals. */
	public void bind(List<KrollModule> booted)
	{
		Context cx = enter();
		try {
			ti = cx.newObject(scope);
			for (KrollModule module : booted) {
				modules.put(module.getName(), module);
				module.bindTo(ti);
			}
			ScriptableObject.putProperty(ti, "include", KrollProxy.function((c, calling, args) ->
				TiScriptRunner.run(this, ScriptRuntime.toString(args[0]), c, calling)));
			bindGlobals(scope);
		} finally {
			Context.exit();
		}
	}

	/** A new top-level scope that shares Ti with the app's own. */
	private Scriptable newScope(Context cx)
	{
		Scriptable fresh = cx.initStandardObjects();
		bindGlobals(fresh);
		return fresh;
	}

	private void bindGlobals(Scriptable target)
	{
		ScriptableObject.putProperty(target, "Ti", ti);
		ScriptableObject.putProperty(target, "Titanium", ti);
		ScriptableObject.putProperty(target, "setTimeout", KrollProxy.function((cx, s, args) -> schedule(args, false)));
		ScriptableObject.putProperty(target, "setInterval", KrollProxy.function((cx, s, args) -> schedule(args, true)));
		ScriptableObject.putProperty(target, "alert", KrollProxy.function((cx, s, args) -> {
			AlertDialogProxy dialog = new AlertDialogProxy(this);
			dialog.put("message", dialog, args[0]);
			dialog.put("buttonNames", dialog, cx.newArray(scope, new Object[] { "OK" }));
			dialog.show();
			return Undefined.instance;
		}));
	}

	private Object schedule(Object[] args, final boolean repeat)
	{
		final Function function = (Function) args[0];
		final long delay = (long) ScriptRuntime.toNumber(args[1]);
		handler.postDelayed(new Runnable() {
			public void run()
			{
				if (repeat) {
					handler.postDelayed(this, delay);
				}
				call(function, function.getParentScope());
			}
		}, delay);
		// This stub returns undefined, where Titanium's setTimeout and setInterval return a timer
		// id. No clearTimeout or clearInterval is bound either, so a scheduled function cannot be
		// cancelled here.
		return Undefined.instance;
	}

	public KrollModule getModule(String name)
	{
		return modules.get(name);
	}

	/** The open windows, the last opened last. */
	public List<KrollProxy> getWindows()
	{
		return windows;
	}

	/** Has the script at url run, in a scope of its own, each time the app goes to the background. */
	public void addBackgroundService(String url)
	{
		backgroundServices.add(url);
	}

	public void runBackgroundServices()
	{
		Context cx = enter();
		try {
			for (String url : backgroundServices) {
				TiScriptRunner.run(this, url, cx, newScope(cx));
			}
		} finally {
			Context.exit();
		}
	}

	public void startActivityForResult(Intent intent, ResultHandler handler)
	{
		int requestCode = ++lastRequestCode;
		results.put(requestCode, handler);
		activity.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode)
	{
		ResultHandler handler = results.remove(requestCode);
		if (handler != null) {
			handler.onResult(resultCode);
		}
	}
}
