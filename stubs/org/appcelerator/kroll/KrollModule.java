/*
 * Stand-in for the Titanium SDK, which no registry serves: the base of the modules that the
 * scripts reach under Ti. A module is named by its class, less "Module" (AppModule is Ti.App).
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class KrollModule extends KrollProxy
{
	private static final Map<Class<?>, List<Class<? extends KrollModule>>> children =
		new HashMap<Class<?>, List<Class<? extends KrollModule>>>();

	public KrollModule(TiContext context)
	{
		super(context);
	}

	/** Makes child a namespace of parent: each parent bound later holds a child instance. */
	public static synchronized void addExternalChildModule(Class<? extends KrollModule> parent, Class<? extends KrollModule> child)
	{
		if (!children.containsKey(parent)) {
			children.put(parent, new ArrayList<Class<? extends KrollModule>>());
		}
		if (!children.get(parent).contains(child)) {
			children.get(parent).add(child);
		}
	}

	public String getName()
	{
		return getClass().getSimpleName().replaceFirst("Module$", "");
	}

	/** Puts this module under its name in namespace, with its child modules under it. */
	public void bindTo(Scriptable namespace)
	{
		ScriptableObject.putProperty(namespace, getName(), this);
		List<Class<? extends KrollModule>> bound = children.get(getClass());
		if (bound == null) {
			return;
		}
		for (Class<? extends KrollModule> child : bound) {
			try {
				child.getConstructor(TiContext.class).newInstance(context).bindTo(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
