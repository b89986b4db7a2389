/*
 * Stand-in for the Titanium SDK, which no registry serves: the base of every object the scripts
 * are handed. It keeps the properties it is created with or given, calls its listeners with
 * this object as `this` and `event.source`, and draws nothing.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class KrollProxy extends ScriptableObject
{
	/** A method as the scripts call it, with its arguments padded with undefined. */
	public interface Method
	{
		Object call(Context cx, Scriptable scope, Object[] args);
	}

	/** A method whose value is undefined. */
	public interface Action
	{
		void run(Object[] args);
	}

	protected final TiContext context;
	private final Map<String, List<Function>> listeners = new HashMap<String, List<Function>>();

	public KrollProxy(TiContext context)
	{
		this.context = context;
		setParentScope(context.getScope());
		setPrototype(ScriptableObject.getObjectPrototype(context.getScope()));
		// Only addEventListener and fireEvent are defined on this stub. removeEventListener is
		// missing, unlike Titanium proxies, which let a script remove a listener.
		action("addEventListener", args -> {
			String type = ScriptRuntime.toString(args[0]);
			if (!listeners.containsKey(type)) {
				listeners.put(type, new ArrayList<Function>());
			}
			listeners.get(type).add((Function) args[1]);
		});
		action("fireEvent", args -> fireEvent(ScriptRuntime.toString(args[0]), args[1]));
	}

	/** Copies each property of props onto this object. */
	public void setProperties(Object props)
	{
		if (props instanceof Scriptable) {
			Scriptable from = (Scriptable) props;
			for (Object id : from.getIds()) {
				String name = id.toString();
				put(name, this, ScriptableObject.getProperty(from, name));
			}
		}
	}

	@Override
	public String getClassName()
	{
		return getClass().getSimpleName();
	}

	public static BaseFunction function(final Method method)
	{
		return new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
			{
				Object[] padded = new Object[Math.max(args.length, 3)];
				for (int i = 0; i < padded.length; i++) {
					padded[i] = i < args.length ? args[i] : Undefined.instance;
				}
				return method.call(cx, scope, padded);
			}
		};
	}

	public void method(String name, Method method)
	{
		defineProperty(name, function(method), DONTENUM);
	}

	public void action(String name, final Action action)
	{
		method(name, (cx, scope, args) -> {
			action.run(args);
			return Undefined.instance;
		});
	}

	public boolean hasListeners(String type)
	{
		return listeners.containsKey(type);
	}

	/** Calls each listener of type with the event (a new object when there is none). */
	public void fireEvent(String type, Object event)
	{
		List<Function> called = listeners.get(type);
		if (called == null) {
			return;
		}
		Context cx = TiContext.enter();
		try {
			Scriptable e = event instanceof Scriptable ? (Scriptable) event : cx.newObject(context.getScope());
			ScriptableObject.putProperty(e, "type", type);
			ScriptableObject.putProperty(e, "source", this);
			for (Function listener : new ArrayList<Function>(called)) {
				TiContext.call(listener, this, e);
			}
		} finally {
			Context.exit();
		}
	}

	/** Fires type with an event holding the given names and values. */
	public void fire(String type, Object... namesAndValues)
	{
		Context cx = TiContext.enter();
		try {
			Scriptable e = cx.newObject(context.getScope());
			for (int i = 0; i < namesAndValues.length; i += 2) {
				ScriptableObject.putProperty(e, (String) namesAndValues[i], namesAndValues[i + 1]);
			}
			fireEvent(type, e);
		} finally {
			Context.exit();
		}
	}
}
