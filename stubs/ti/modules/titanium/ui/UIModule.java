/*
 * Stand-in for the Titanium SDK, which no registry serves: Ti.UI. Each create function makes a
 * proxy that keeps the properties it is given; nothing is drawn. The iPhone constants are
 * plain values the scripts hand back, and Ti.UI.iPhone.appBadge a plain property.
 */
package ti.modules.titanium.ui;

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

		create("createWindow", "Window");
		create("createView", "View");
		create("createLabel", "Label");
		create("createImageView", "ImageView");
		create("createTableView", "TableView");
		create("createTableViewRow", "TableViewRow");
		create("createTextField", "TextField");
		create("createTextArea", "TextArea");
		create("createScrollableView", "ScrollableView");
		create("createAlertDialog", "AlertDialog");
		create("createEmailDialog", "EmailDialog");
	}

	private Scriptable namespace()
	{
		return Context.getCurrentContext().newObject(context.getScope());
	}

	private void create(String name, final String type)
	{
		method(name, (cx, scope, args) -> {
			KrollProxy proxy;
			if (type.equals("Window")) {
				proxy = new WindowProxy(context);
			} else if (type.equals("TableView")) {
				proxy = new TableViewProxy(context);
			} else if (type.equals("ScrollableView")) {
				proxy = new ScrollableViewProxy(context);
			} else if (type.equals("AlertDialog")) {
				proxy = new AlertDialogProxy(context);
			} else if (type.equals("EmailDialog")) {
				proxy = new EmailDialogProxy(context);
			} else {
				proxy = new ViewProxy(context, type);
			}
			proxy.setProperties(args[0]);
			return proxy;
		});
	}
}
