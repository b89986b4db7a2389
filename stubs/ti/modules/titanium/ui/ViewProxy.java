/*
 * Stand-in for the Titanium SDK, which no registry serves: a view (View, Label, ImageView,
 * TableViewRow, TextField, TextArea). It keeps its children in `children`; show() and hide()
 * set `visible`; animate(props) applies props at once; a text field or area fires 'focus' and
 * 'blur' from focus() and blur().
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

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
		action("animate", args -> setProperties(args[0]));
		if (type.equals("TextField") || type.equals("TextArea")) {
			action("focus", args -> fireEvent("focus", null));
			action("blur", args -> fireEvent("blur", null));
		}
	}

	@Override
	public String getClassName()
	{
		return "Ti.UI." + type;
	}
}
