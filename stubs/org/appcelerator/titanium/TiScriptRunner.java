/*
 * Stand-in for the Titanium SDK, which no registry serves: runs a script by its path under
 * Resources, as Ti.include does. A script the build compiled is the class
 * <app id>.js.<path less .js, with / made _>; any other is read as source from
 * Resources/<path> on the class path.
 */
package org.appcelerator.titanium;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

public final class TiScriptRunner
{
	private TiScriptRunner()
	{
	}

	/** Runs the script at path into scope. */
	public static Object run(TiContext context, String path, Context cx, Scriptable scope)
	{
		ITiAppInfo appInfo = ((TiApplication) context.getActivity().getApplication()).getAppInfo();
		String name = appInfo.getId() + ".js." + path.replaceFirst("\\.js$", "").replace('/', '_');
		ClassLoader loader = TiScriptRunner.class.getClassLoader();
		try {
			Script compiled = (Script) Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
			return compiled.exec(cx, scope);
		} catch (ClassNotFoundException e) {
			InputStream source = loader.getResourceAsStream("Resources/" + path);
			if (source == null) {
				throw Context.reportRuntimeError("Script not found: " + path);
			}
			try (InputStreamReader reader = new InputStreamReader(source, StandardCharsets.UTF_8)) {
				return cx.evaluateReader(scope, reader, path, 1, null);
			} catch (IOException io) {
				throw new IllegalStateException(io);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs one compiled script in a fresh top-level scope. */
	public static void main(Script script, String[] args)
	{
		Context cx = TiContext.enter();
		try {
			script.exec(cx, cx.initStandardObjects());
		} finally {
			Context.exit();
		}
	}
}
