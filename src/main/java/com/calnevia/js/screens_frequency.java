/*
 * Builds a Titanium screen where the user picks how often they answer (Daily, Weekly or Monthly),
 * as a Rhino function object whose functionId selects the script body or one of four nested
 * functions. Running the script (id 0) calls the screen builder (id 1). The builder reads the
 * saved "frequency" property into global.frequency_data, builds three rows through create_row (id
 * 2) and registers a table click listener (id 3) and, on Android only, a focus listener (id 4).
 * The nested functions use the builder's activation as their parent scope, which is how they
 * resolve table_data and global. A click moves the check mark, records the row's value in
 * global.frequency_data and persists it; focus re-syncs every check mark to global.frequency_data.
 */
package com.calnevia.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class screens_frequency extends NativeFunction implements Script {
	/**
	 * Subtracted from screen_height before halving to get center_view's top, and equal to
	 * center_view's own "140dp" height; with screen_height 480 the top is (480 - 140) * 0.5 = 170.
	 */
	private static Integer CENTER_OFFSET = new Integer(140);

	/**
	 * Multiplier applied to the remaining height in the center_view top calculation, as the second
	 * step after subtracting CENTER_OFFSET.
	 */
	private static Double HALF = OptRuntime.wrapDouble(0.5);
	/**
	 * Set on each nested-function instance to the script-level instance that started the run,
	 * copied down from the creating function's own outer.
	 */
	private screens_frequency outer;
	private Object[] regExps;
	/**
	 * Chooses the body that call runs and the metadata the getters report: 0 script body, 1 screen
	 * builder, 2 create_row, 3 click listener, 4 focus listener.
	 */
	private int functionId;

	/**
	 * Focus listener (id 4), registered only on Android, that brings every row's check mark in
	 * line with the currently stored frequency.
	 */
	private static Object onFocus(screens_frequency func, Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		// The parent scope is the builder's activation, so table_data and global resolve to the
		// builder's variables even after the builder has returned.
		Scriptable parentScope = func.getParentScope();
		// Show the check mark only on the row matching the stored frequency
		for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i,
				ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "table_data"), "length",
						context, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
			// Uses loose equality (JavaScript ==), unlike the strict comparison in createRow; a
			// row is shown only when its value equals global.frequency_data, so none shows when it
			// holds false.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context,
					parentScope, "table_data"), i, context, parentScope), "value", context, parentScope),
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "global"), "frequency_data",
							context, parentScope))) {
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(
						context, parentScope, "table_data"), i, context, parentScope), "check", context,
						parentScope), "hide", context, parentScope);
			} else {
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(
						context, parentScope, "table_data"), i, context, parentScope), "check", context,
						parentScope), "show", context, parentScope);
			}
		}
		// Returns undefined, as a JavaScript function with no return statement would.
		return Undefined.instance;
	}

	/**
	 * Table click listener (id 3) that makes the clicked row the only checked one and saves its
	 * value both in memory and in app properties.
	 */
	private static Object onRowClick(screens_frequency func, Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = func.getParentScope();
		// Pads so args[0] exists; without an event, event stays undefined rather than causing an
		// index error.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object event = args[0];
		// Hides the check on every row first, so after the show below exactly one row is checked.
		for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i,
				ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "table_data"), "length",
						context, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context,
					parentScope, "table_data"), i, context, parentScope), "check", context, parentScope), "hide",
					context, parentScope);
		}
		// The event's row is one of the objects built by createRow, so it carries the check image
		// under "check" and the text under "value".
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context,
				parentScope), "check", context, parentScope), "show", context, parentScope);
		// Updates the in-memory choice that createRow and onFocus compare against.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "global"), "frequency_data",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope),
						"value", context, parentScope), context);
		// Persists the choice under the key "frequency", which buildScreen reads back the next
		// time the screen is built; lastStoredScriptable supplies Properties as the call's this.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime
				.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope),
				"Properties", context, parentScope), "setString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "frequency",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope),
						"value", context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Creates the script-level instance (id 0) without a parent scope; main uses it, and runScript
	 * creates the builder from it.
	 */
	public screens_frequency() {
		this.functionId = 0;
	}

	/**
	 * Creates a nested function with the given scope as its parent; id 4 reaches init4 by falling
	 * out of the switch, and any unlisted id is initialised like id 1.
	 */
	public screens_frequency(Scriptable scope, Context context, int id) {
		this.functionId = id;
		switch (id) {
		default:
			init1(context, scope);
			return;
		case 1:
			init1(context, scope);
			return;
		case 2:
			init2(context, scope);
			return;
		case 3:
			init3(context, scope);
			return;
		case 4:
		}
		init4(context, scope);
	}

	/**
	 * Each of the four init methods makes the same initScriptFunction call, which stores the scope
	 * that getParentScope later returns.
	 */
	private final void init1(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void init2(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void init3(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void init4(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * Runs the script as a program by handing a fresh id 0 instance to TiScriptRunner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new screens_frequency(), args);
	}

	/**
	 * Screen builder (id 1); its seven locals live in an activation object so the nested functions
	 * created here can still read them later.
	 */
	private static Object buildScreen(screens_frequency func, Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		// The activation holds frequency, center_view, create_row, table_data, table, next and
		// previous, the names listed for id 1 in getParamOrVarName.
		Scriptable activation = ScriptRuntime.createFunctionActivation(func,
				func.getParentScope(), args);
		// Must be paired with exitActivationFunction in the finally block so the context's
		// activation stack is restored even if a Titanium call throws.
		ScriptRuntime.enterActivationFunction(context, activation);
		try {
			// The root view of the screen; previous, next and center_view are all added to it.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "frequency"),
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
							activation, "Ti"), "UI", context, activation),
							"createView", context, activation), context,
					activation, "frequency");
			// top is (screen_height - CENTER_OFFSET) * HALF, computed once at build time, so a
			// later change to screen_height does not move the view.
			ScriptRuntime.setName(
					ScriptRuntime.bind(context, activation, "center_view"),
					OptRuntime
							.call1(
									ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
											ScriptRuntime.name(context, activation, "Ti"),
											"UI", context, activation), "createView",
											context, activation), ScriptRuntime
											.lastStoredScriptable(context), ScriptRuntime
											.newObjectLiteral(new Object[] { "height", "top" },
													new Object[] {
															"140dp",
															OptRuntime.wrapDouble((ScriptRuntime
																	.toNumber(ScriptRuntime.name(
																			context,
																			activation,
																			"screen_height")) - ScriptRuntime
																	.toNumber(CENTER_OFFSET))
																	* ScriptRuntime.toNumber(HALF)) },
													new int[2], context, activation),
									context, activation), context,
					activation, "center_view");
			OptRuntime
					.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context,
									activation, "frequency"), "add", context,
									activation), ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.name(context, activation, "center_view"),
							context, activation);
			// Heading label at the top of center_view, using the shared font.handwritten family.
			OptRuntime
					.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context,
									activation, "center_view"), "add", context,
									activation), ScriptRuntime.lastStoredScriptable(context),
							OptRuntime
									.call1(
											ScriptRuntime.getPropFunctionAndThis(
													ScriptRuntime.getObjectProp(ScriptRuntime.name(
															context, activation, "Ti"),
															"UI", context, activation),
													"createLabel", context, activation),
											ScriptRuntime.lastStoredScriptable(context),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] { "text", "textAlign",
																	"color", "height", "top",
																	"shadowColor", "shadowOffset",
																	"font" },
															new Object[] {
																	"How often will you answer?",
																	"center",
																	"#333",
																	"30dp",
																	OptRuntime.zeroObj,
																	"white",
																	ScriptRuntime
																			.newObjectLiteral(
																					new Object[] { "y" },
																					new Object[] { OptRuntime.oneObj },
																					new int[1],
																					context,
																					activation),
																	ScriptRuntime
																			.newObjectLiteral(
																					new Object[] {
																							"fontFamily",
																							"fontSize" },
																					new Object[] {
																							ScriptRuntime
																									.getObjectProp(
																											ScriptRuntime
																													.name(
																															context,
																															activation,
																															"font"),
																											"handwritten",
																											context,
																											activation),
																							"25dp" },
																					new int[2],
																					context,
																					activation) },
															new int[8],
															context,
															activation), context,
											activation), context, activation);
			// Stores the saved "frequency" string when it is truthy, otherwise false; an absent or
			// empty property both give false, and getString is called a second time to fetch the
			// value it stores.
			ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, activation, "global"),
					"frequency_data",
					ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime
							.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime
									.getObjectProp(ScriptRuntime.name(context, activation,
											"Ti"), "App", context, activation),
									"Properties", context, activation), "getString",
									context, activation), ScriptRuntime
							.lastStoredScriptable(context), "frequency", context,
							activation)) ? OptRuntime.call1(ScriptRuntime
							.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime
									.getObjectProp(ScriptRuntime.name(context, activation,
											"Ti"), "App", context, activation),
									"Properties", context, activation), "getString",
									context, activation), ScriptRuntime
							.lastStoredScriptable(context), "frequency", context,
							activation) : Boolean.FALSE, context);
			// create_row must be bound before table_data is built, because the rows are made by
			// calling it by name from this activation.
			Scriptable createRowBinding = ScriptRuntime.bind(context, activation,
					"create_row");
			// Given the activation as parent scope, so createRow sees global, Ti and font through
			// it.
			screens_frequency createRowFunc = new screens_frequency(
					activation, context, 2);
			createRowFunc.outer = func.outer;
			ScriptRuntime.setName(createRowBinding, createRowFunc, context, activation,
					"create_row");
			// Rows are built in the order Daily, Weekly, Monthly, and each checks itself against
			// global.frequency_data, which was set just above.
			ScriptRuntime.setName(
					ScriptRuntime.bind(context, activation, "table_data"),
					OptRuntime.newArrayLiteral(
							new Object[] {
									OptRuntime.callName(new Object[] { "Daily" }, "create_row",
											context, activation),
									OptRuntime.callName(new Object[] { "Weekly" }, "create_row",
											context, activation),
									OptRuntime.callName(new Object[] { "Monthly" }, "create_row",
											context, activation) }, null, 0, context,
							activation), context, activation, "table_data");
			// Fixed 150x100dp, non-scrollable table over the three rows, with separators turned
			// off through Ti.UI.iPhone.TableViewSeparatorStyle.NONE.
			ScriptRuntime
					.setName(
							ScriptRuntime.bind(context, activation, "table"),
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime.getObjectProp(
																	ScriptRuntime.name(context,
																			activation, "Ti"),
																	"UI", context,
																	activation),
															"createTableView", context,
															activation), ScriptRuntime
													.lastStoredScriptable(context),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] { "bottom", "width",
																	"height", "scrollable", "data",
																	"backgroundColor",
																	"separatorStyle",
																	"separatorColor" },
															new Object[] {
																	OptRuntime.zeroObj,
																	"150dp",
																	"100dp",
																	Boolean.FALSE,
																	ScriptRuntime.name(context,
																			activation,
																			"table_data"),
																	"transparent",
																	ScriptRuntime
																			.getObjectProp(
																					ScriptRuntime.getObjectProp(
																					ScriptRuntime
																							.getObjectProp(
																									ScriptRuntime
																											.getObjectProp(
																													ScriptRuntime
																															.name(
																																	context,
																																	activation,
																																	"Ti"),
																													"UI",
																													context,
																													activation),
																											"iPhone",
																											context,
																											activation),
																									"TableViewSeparatorStyle",
																									context,
																									activation),
																					"NONE",
																					context,
																					activation),
																	"transparent" },
															new int[8],
															context,
															activation), context,
											activation), context, activation,
							"table");
			OptRuntime
					.call1(
							ScriptRuntime.getPropFunctionAndThis(
									ScriptRuntime.name(context, activation,
											"center_view"), "add", context,
									activation), ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.name(context, activation, "table"),
							context, activation);
			// The method and its this are captured together because lastStoredScriptable only
			// holds the this of the most recent getPropFunctionAndThis lookup.
			Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(
					context, activation, "table"), "addEventListener", context,
					activation);
			Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
			// The click listener is created with this activation as parent scope so it can find
			// table_data after buildScreen returns.
			screens_frequency listener = new screens_frequency(activation,
					context, 3);
			listener.outer = func.outer;
			OptRuntime.call2(addListener, listenerThis, "click", listener, context,
					activation);
			// next and previous come from global.build_next and global.build_previous; their
			// layout is whatever those functions return.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "next"),
					OptRuntime.callProp0(ScriptRuntime.name(context, activation,
							"global"), "build_next", context, activation),
					context, activation, "next");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "previous"),
					OptRuntime.callProp0(ScriptRuntime.name(context, activation,
							"global"), "build_previous", context, activation),
					context, activation, "previous");
			// previous is added to the root view before next.
			OptRuntime
					.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(
									context, activation, "frequency"), "add",
									context, activation), ScriptRuntime
									.lastStoredScriptable(context), ScriptRuntime.name(
									context, activation, "previous"), context,
							activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context,
					activation, "frequency"), "add", context, activation),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(
							context, activation, "next"), context,
					activation);
			// Only Android gets the focus listener; on other platforms check marks are set only at
			// row creation and on click.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation,
					"isAndroid"))) {
				// The variables are reused here; the lookup replaces lastStoredScriptable, so
				// listenerThis is read again right after it.
				addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(
						context, activation, "frequency"), "addEventListener",
						context, activation);
				listenerThis = ScriptRuntime.lastStoredScriptable(context);
				listener = new screens_frequency(activation,
						context, 4);
				listener.outer = func.outer;
				OptRuntime.call2(addListener, listenerThis, "focus", listener,
						context, activation);
			}
			// Publishes the root view on global so other code can reach this screen.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation,
					"global"), "frequency",
					ScriptRuntime.name(context, activation, "frequency"),
					context);
			return Undefined.instance;
		} finally {
			// Runs on every exit path, including exceptions from the Titanium calls above.
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * create_row (id 2): returns a 30dp row whose value is the given text, holding a check image
	 * and a label with that text.
	 */
	private static Object createRow(screens_frequency func, Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = func.getParentScope();
		// Pads so a call without arguments sees text as undefined.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object text = args[0];

		Callable createRowFunction = ScriptRuntime
				.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(
						context, parentScope, "Ti"), "UI", context, parentScope),
						"createTableViewRow", context, parentScope);
		Scriptable rowThis = ScriptRuntime.lastStoredScriptable(context);
		// rowValues is filled by position and must stay aligned with these keys: index 1 is the
		// check image and index 3 the value.
		Object[] rowKeys = { "selectedBackgroundImage", "check", "height", "value" };
		Object[] rowValues = new Object[4];
		rowValues[0] = "images/gray50.png";
		Callable createImageFunction = ScriptRuntime
				.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(
						context, parentScope, "Ti"), "UI", context, parentScope),
						"createImageView", context, parentScope);
		Scriptable imageThis = ScriptRuntime.lastStoredScriptable(context);
		Object[] imageKeys = { "image", "height", "width", "right", "visible", "touchEnabled" };
		Object[] imageValues = new Object[6];
		imageValues[0] = "images/icons/check.png";
		imageValues[1] = "30dp";
		imageValues[2] = "30dp";
		imageValues[3] = "10dp";
		// The check mark starts visible only on the row of the stored frequency
		Object selected = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope,
				"global"), "frequency_data", context, parentScope);
		// A falsy frequency_data (false when nothing is saved) skips the comparison, so the check
		// stays hidden; with "Weekly" saved, the Daily row gets false and the Weekly row true
		// through strict equality.
		if (ScriptRuntime.toBoolean(selected)) {
			if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
					parentScope, "global"), "frequency_data", context, parentScope), text)) {
				selected = Boolean.FALSE;
			} else {
				selected = Boolean.TRUE;
			}
		}
		// Normalises selected to a real Boolean for the image's visible property.
		imageValues[4] = ScriptRuntime.toBoolean(selected) ? Boolean.TRUE : Boolean.FALSE;
		imageValues[5] = Boolean.FALSE;
		// The image is stored as the row's "check" property so the listeners can call check.show()
		// and check.hide() on it.
		rowValues[1] = OptRuntime.call1(createImageFunction, imageThis,
				ScriptRuntime.newObjectLiteral(imageKeys, imageValues, new int[6], context, parentScope),
				context, parentScope);
		rowValues[2] = "30dp";
		rowValues[3] = text;
		Object row = OptRuntime.call1(createRowFunction, rowThis,
				ScriptRuntime.newObjectLiteral(rowKeys, rowValues, new int[4], context, parentScope),
				context, parentScope);
		// Adds the same image object as a visible child of the row; the check property alone would
		// only keep a reference to it.
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(row, "add", context,
						parentScope), ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.getObjectProp(row, "check", context, parentScope),
				context, parentScope);
		// Adds the row's text label on the left, with the same handwritten font as the screen
		// heading.
		OptRuntime
				.call1(
						ScriptRuntime.getPropFunctionAndThis(row, "add", context,
								parentScope), ScriptRuntime.lastStoredScriptable(context),
						OptRuntime
								.call1(
										ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
												ScriptRuntime.name(context, parentScope,
														"Ti"), "UI", context, parentScope),
												"createLabel", context, parentScope),
										ScriptRuntime.lastStoredScriptable(context),
										ScriptRuntime
												.newObjectLiteral(
														new Object[] { "text", "color", "left",
																"shadowColor", "shadowOffset", "font",
																"touchEnabled" },
														new Object[] {
																text,
																"#333",
																"10dp",
																"white",
																ScriptRuntime
																		.newObjectLiteral(
																				new Object[] { "y" },
																				new Object[] { OptRuntime.oneObj },
																				new int[1],
																				context,
																				parentScope),
																ScriptRuntime
																		.newObjectLiteral(
																				new Object[] { "fontFamily",
																						"fontSize" },
																				new Object[] {
																						ScriptRuntime
																								.getObjectProp(ScriptRuntime
																										.name(
																												context,
																												parentScope,
																												"font"),
																										"handwritten",
																										context,
																										parentScope),
																						"25dp" },
																				new int[2],
																				context,
																				parentScope),
																Boolean.FALSE }, new int[7],
														context, parentScope), context,
										parentScope), context, parentScope);
		return row;
	}

	/**
	 * Script body (id 0): sets up the top-level script, then creates the screen builder and calls
	 * it once with no arguments.
	 */
	private static Object runScript(screens_frequency func, Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(func, thisObj, context, scope, false);
		screens_frequency screenFunc = new screens_frequency(scope,
				context, 1);
		// Gives the builder a reference to this script instance, which the builder then copies to
		// every nested function it creates.
		screenFunc.outer = func;
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(screenFunc, context),
				ScriptRuntime.lastStoredScriptable(context), context, scope);
	}

	// Dispatches to the script body or one of its nested functions by id
	@Override
	public final Object call(Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		// Without an active top-level call, doTopCall sets one up and re-enters call, so the
		// dispatch below always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(context))
			return ScriptRuntime.doTopCall(this, context, scope,
					thisObj, args);
		// Ids 1 to 3 pick their own body, 4 falls out of the switch to onFocus, and 0 or any other
		// id runs the script body.
		switch (this.functionId) {
		default:
			return runScript(this, context, scope, thisObj,
					args);
		case 1:
			return buildScreen(this, context, scope, thisObj,
					args);
		case 2:
			return createRow(this, context, scope, thisObj,
					args);
		case 3:
			return onRowClick(this, context, scope, thisObj,
					args);
		case 4:
		}
		return onFocus(this, context, scope, thisObj,
				args);
	}

	@Override
	public final Object exec(Context context, Scriptable scope) {
		// Runs as a script with the scope also used as this and null arguments; the default switch
		// branch sends id 0 to runScript.
		return call(context, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		// Every id reports an empty function name.
		switch (this.functionId) {
		default:
			return "";
		}
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		// Counts match the names in getParamOrVarName: seven for the builder, two for create_row
		// and for the click listener, one for the focus listener.
		switch (this.functionId) {
		default:
			return 0;
		case 1:
			return 7;
		case 2:
			return 2;
		case 3:
			return 2;
		case 4:
		}
		return 1;
	}

	@Override
	public int getParamCount() {
		// Only create_row (text) and the click listener (e) take a declared parameter.
		switch (this.functionId) {
		default:
			return 0;
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 1;
		case 4:
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		// Every id and index reports a non-const variable.
		switch (this.functionId) {
		default:
			return false;
		case 1:
			switch (index) {
			default:
				return false;
			}
		case 2:
			switch (index) {
			default:
				return false;
			}
		case 3:
			switch (index) {
			default:
				return false;
			}
		}
	}

	@Override
	public String getParamOrVarName(int index) {
		// Index 0 of each function maps to the default branch; an index past a function's count
		// falls through to its last name.
		switch (this.functionId) {
		default:
			return null;
		case 1:
			switch (index) {
			default:
				return "frequency";
			case 1:
				return "center_view";
			case 2:
				return "create_row";
			case 3:
				return "table_data";
			case 4:
				return "table";
			case 5:
				return "next";
			case 6:
			}
			return "previous";
		case 2:
			switch (index) {
			default:
				return "text";
			case 1:
			}
			return "row";
		case 3:
			switch (index) {
			default:
				return "e";
			case 1:
			}
			return "i";
		// The focus listener's single variable is its loop index.
		case 4:
			return "i";
		}
	}
}
