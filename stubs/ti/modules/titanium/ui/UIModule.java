/*
 * Stand-in for the Titanium SDK, which no registry serves: Ti.UI. Each create function makes a
 * proxy that keeps the properties it is given; nothing is drawn. The iPhone constants are
 * plain values the scripts hand back, and Ti.UI.iPhone.appBadge a plain property.
 */
package ti.modules.titanium.ui;

import java.util.function.Supplier;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class UIModule extends KrollModule
{
	public UIModule(TiContext context)
	{
		super(context);
		put("PORTRAIT", this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Scriptable android = namespace();
		ScriptableObject.putProperty(android, "SOFT_INPUT_ADJUST_PAN", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		put("Android", this, android);
		Scriptable separatorStyle = namespace();
		ScriptableObject.putProperty(separatorStyle, "NONE", 0);
		Scriptable animationStyle = namespace();
		ScriptableObject.putProperty(animationStyle, "FLIP_FROM_LEFT", 1);
		ScriptableObject.putProperty(animationStyle, "FLIP_FROM_RIGHT", 2);
		Scriptable iPhone = namespace();
		ScriptableObject.putProperty(iPhone, "TableViewSeparatorStyle", separatorStyle);
		ScriptableObject.putProperty(iPhone, "AnimationStyle", animationStyle);
		ScriptableObject.putProperty(iPhone, "appBadge", null);
		put("iPhone", this, iPhone);

		create("createWindow", () -> new WindowProxy(context));
		create("createView", () -> new ViewProxy(context, "View"));
		create("createLabel", () -> new ViewProxy(context, "Label"));
		create("createImageView", () -> new ViewProxy(context, "ImageView"));
		create("createTableView", () -> new TableViewProxy(context));
		create("createTableViewRow", () -> new ViewProxy(context, "TableViewRow"));
		create("createTextField", () -> new ViewProxy(context, "TextField"));
		create("createTextArea", () -> new ViewProxy(context, "TextArea"));
		create("createScrollableView", () -> new ScrollableViewProxy(context));
		create("createAlertDialog", () -> new AlertDialogProxy(context));
		create("createEmailDialog", () -> new EmailDialogProxy(context));
	}

	private Scriptable namespace()
	{
		return Context.getCurrentContext().newObject(context.getScope());
	}

	/** Defines name as a function that makes a proxy and gives it the properties passed. */
	private void create(String name, final Supplier<KrollProxy> factory)
	{
		method(name, (cx, scope, args) -> {
			KrollProxy proxy = factory.get();
			proxy.setProperties(args[0]);
			return proxy;
		});
	}
}
