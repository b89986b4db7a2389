/*
 * Stand-in for the Titanium SDK, which no registry serves: a table. The rows given as `data`,
 * or to setData, are kept in one section, read back as data[0].rows; a tap on a row is the
 * table's 'click' with `row` and `index`. scrollToIndex(i) records i as `scrolledToIndex`.
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class TableViewProxy extends ViewProxy
{
	private final List<Object> rows = new ArrayList<Object>();

	public TableViewProxy(TiContext context)
	{
		super(context, "TableView");
		action("setData", args -> put("data", this, args[0]));
		action("appendRow", args -> rows.add(args[0]));
		action("deleteRow", args -> rows.remove(ScriptRuntime.toInt32(args[0])));
		action("updateRow", args -> rows.set(ScriptRuntime.toInt32(args[0]), args[1]));
		action("scrollToIndex", args -> put("scrolledToIndex", this, ScriptRuntime.toInt32(args[0])));
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		if (!name.equals("data")) {
			super.put(name, start, value);
			return;
		}
		rows.clear();
		if (value instanceof NativeArray) {
			for (Object row : ((NativeArray) value).toArray()) {
				rows.add(row);
			}
		} else if (value instanceof Scriptable) {
			rows.add(value);
		}
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		if (!name.equals("data")) {
			return super.get(name, start);
		}
		Context cx = Context.getCurrentContext();
		Scriptable section = cx.newObject(context.getScope());
		ScriptableObject.putProperty(section, "rows", cx.newArray(context.getScope(), rows.toArray()));
		return cx.newArray(context.getScope(), new Object[] { section });
	}
}
