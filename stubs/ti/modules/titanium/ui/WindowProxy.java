/*
 * Stand-in for the Titanium SDK, which no registry serves: a window. open() puts it on the
 * activity's stack of open windows, applies its orientationModes and windowSoftInputMode to the
 * activity, and fires 'open'; close() takes it off and fires 'close'.
 */
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;

public class WindowProxy extends ViewProxy
{
	public WindowProxy(final TiContext context)
	{
		super(context, "Window");
		action("open", args -> {
			context.getWindows().add(this);
			Object orientations = get("orientationModes", this);
			// Only the first orientationModes entry is applied here; Titanium lets the window take
			// any mode listed.
			if (orientations instanceof NativeArray && ((NativeArray) orientations).size() > 0) {
				context.getActivity().setRequestedOrientation(ScriptRuntime.toInt32(((NativeArray) orientations).get(0)));
			}
			Object softInput = get("windowSoftInputMode", this);
			if (softInput instanceof Number) {
				context.getActivity().getWindow().setSoftInputMode(((Number) softInput).intValue());
			}
			fireEvent("open", null);
		});
		action("close", args -> {
			context.getWindows().remove(this);
			fireEvent("close", null);
		});
	}
}
