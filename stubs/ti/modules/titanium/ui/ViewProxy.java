/*
 * Stand-in for the Titanium SDK, which no registry serves: a view (View, Label, ImageView,
 * TableViewRow, TextField, TextArea). It keeps its children in `children`; show() and hide()
 * set `visible`; animate(props) applies props at once. A text field or area fires 'focus' and
 * 'blur' from focus() and blur(), and its value is always text ('' when it is given none).
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class ViewProxy extends KrollProxy
{
	private final String type;
	private final List<Object> children = new ArrayList<Object>();

	public ViewProxy(TiContext context, String type)
	{
		super(context);
		this.type = type;
		method("add", (cx, scope, args) -> {
			children.add(args[0]);
			put("children", this, cx.newArray(context.getScope(), children.toArray()));
			return args[0];
		});
		action("show", args -> put("visible", this, Boolean.TRUE));
		action("hide", args -> put("visible", this, Boolean.FALSE));
		// Only the first argument is used: Titanium's animate also takes a completion callback,
		// which this stub never calls.
		action("animate", args -> setProperties(args[0]));
		if (type.equals("TextField") || type.equals("TextArea")) {
			action("focus", args -> fireEvent("focus", null));
			action("blur", args -> fireEvent("blur", null));
		}
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		boolean text = "TextField".equals(type) || "TextArea".equals(type);
		if (text && name.equals("value") && (value == null || value == Undefined.instance)) {
			value = "";
		}
		super.put(name, start, value);
	}

	@Override
	public String getClassName()
	{
		return "Ti.UI." + type;
	}
}
