/*
 * Stand-in for the Titanium SDK, which no registry serves: the mail composer. open() starts an
 * ACTION_SEND intent for a result, with EXTRA_EMAIL from toRecipients and EXTRA_SUBJECT and
 * EXTRA_TEXT from subject and messageBody; the result fires 'complete' with success when it is
 * RESULT_OK.
 */
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;

import android.app.Activity;
import android.content.Intent;

public class EmailDialogProxy extends KrollProxy
{
	public EmailDialogProxy(final TiContext context)
	{
		super(context);
		action("open", args -> {
			Object[] to = ((NativeArray) get("toRecipients", this)).toArray();
			String[] recipients = new String[to.length];
			for (int i = 0; i < to.length; i++) {
				recipients[i] = ScriptRuntime.toString(to[i]);
			}
			Intent intent = new Intent(Intent.ACTION_SEND)
				.setType("message/rfc822")
				.putExtra(Intent.EXTRA_EMAIL, recipients)
				.putExtra(Intent.EXTRA_SUBJECT, ScriptRuntime.toString(get("subject", this)))
				.putExtra(Intent.EXTRA_TEXT, ScriptRuntime.toString(get("messageBody", this)));
			context.startActivityForResult(intent, resultCode -> fire("complete", "success", resultCode == Activity.RESULT_OK));
		});
	}
}
