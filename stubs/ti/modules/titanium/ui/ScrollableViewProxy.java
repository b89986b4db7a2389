/*
 * Stand-in for the Titanium SDK, which no registry serves: a pager over `views`. Setting
 * currentPage fires nothing; scrollToView(i) moves to page i and fires 'scroll' with
 * currentPage.
 */
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.ScriptRuntime;

public class ScrollableViewProxy extends ViewProxy
{
	public ScrollableViewProxy(TiContext context)
	{
		super(context, "ScrollableView");
		action("scrollToView", args -> {
			Integer page = ScriptRuntime.toInt32(args[0]);
			put("currentPage", this, page);
			fire("scroll", "currentPage", page);
		});
	}
}
