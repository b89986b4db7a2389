/*
 * Stand-in for the Titanium SDK, which no registry serves: an alert. show() puts up an
 * android.app.AlertDialog with its title, message and buttonNames (at most three: positive,
 * negative, neutral); button i fires 'click' with index i.
 */
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogProxy extends KrollProxy
{
	private static final int[] BUTTONS = {
		DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL
	};

	public AlertDialogProxy(TiContext context)
	{
		super(context);
		action("show", args -> show());
	}

	public void show()
	{
		AlertDialog dialog = new AlertDialog.Builder(context.getActivity()).create();
		if (has("title", this)) {
			dialog.setTitle(ScriptRuntime.toString(get("title", this)));
		}
		dialog.setMessage(ScriptRuntime.toString(get("message", this)));
		Object names = get("buttonNames", this);
		if (names instanceof NativeArray) {
			Object[] buttons = ((NativeArray) names).toArray();
			for (int i = 0; i < buttons.length && i < BUTTONS.length; i++) {
				final int index = i;
				dialog.setButton(BUTTONS[i], ScriptRuntime.toString(buttons[i]), (d, which) -> fire("click", "index", index));
			}
		}
		dialog.show();
	}
}
