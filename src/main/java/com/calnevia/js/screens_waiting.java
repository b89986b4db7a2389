package com.calnevia.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * A Rhino NativeFunction that is also a runnable Script; exec and call are its entry points, and
 * functionId decides which private static body they reach.
 */
public class screens_waiting extends NativeFunction implements Script
{
	private static Double QUARTER = OptRuntime.wrapDouble(0.25);
	private static Double HALF = OptRuntime.wrapDouble(0.5);
	private static Double NINE_TENTHS = OptRuntime.wrapDouble(0.9);
	private static Double THREE_QUARTERS = OptRuntime.wrapDouble(0.75);
	/**
	 * 3,600,000 milliseconds; used both for the one-hour cutoff and to turn a millisecond
	 * difference into whole hours.
	 */
	private static Integer HOUR_MS = new Integer (60 * 60 * 1000);
	/**
	 * 86,400,000 milliseconds, derived from HOUR_MS by unboxing, so HOUR_MS must be initialized
	 * first, which its earlier declaration ensures.
	 */
	private static Integer DAY_MS = new Integer (24 * HOUR_MS);
	/**
	 * Used to remove the whole days already counted from a total hour count.
	 */
	private static Integer HOURS_PER_DAY = new Integer(24);
	/**
	 * Delay in milliseconds passed to setTimeout before the alarm view is shown on Android.
	 */
	private static Integer TIMEOUT_MS = new Integer(500);

	// Selects which function body this instance runs (0 is the top-level script)
	private int functionId;


	private static Object createWaitingScreen
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		// A fresh activation holds the five locals, so the nested functions created below can
		// resolve them later through this scope.
		Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		// This call must be matched by exitActivationFunction in the finally block, even when a
		// Titanium call throws.
		ScriptRuntime.enterActivationFunction(context, scope);
		try {
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			{
				// Binds the local waiting to an empty view; every add call below depends on it
				// existing.
				ScriptRuntime.setName(
					ScriptRuntime.bind(context, scope, "waiting"),
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope),
					context, scope, "waiting"
				);
			}

			// Title label centered at a quarter of the screen height. Its font weight is an empty
			// string on Android and bold elsewhere.
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "waiting"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(
						new Object[] {"text", "textAlign", "color", "height", "center", "shadowColor", "shadowOffset", "font"},
						new Object[] {
							"PURE",
							"center",
							"#333",
							"auto",
							ScriptRuntime.newObjectLiteral(
								new Object[] {"y"},
								new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "screen_height")) * ScriptRuntime.toNumber(QUARTER))},
								new int[] {0}, context, scope
							),
							"white",
							ScriptRuntime.newObjectLiteral(
								new Object[] {"y"},
								new Object[] {OptRuntime.oneObj},
								new int[] {0}, context, scope
							),
							ScriptRuntime.newObjectLiteral(
								new Object[] {"fontFamily", "fontWeight", "fontSize"},
								new Object[] {
									ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "font"), "typewriter", context, scope),
									ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isAndroid")) ? "" : "bold",
									"60dp"
								},
								new int[] {0, 0, 0}, context, scope
							)
						}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, context, scope
					),
					context, scope
				),
				context, scope
			);

			{
				// Status label at mid-screen. It starts without text; updateAlarm fills it in on
				// each focus, and its 20dp left and right margins let long messages wrap.
				ScriptRuntime.setName(
					ScriptRuntime.bind(context, scope, "center_label"),
					OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(
							new Object[] {"textAlign", "color", "height", "center", "right", "left", "shadowColor", "shadowOffset", "font"},
							new Object[] {
								"center",
								"#333",
								"auto",
								ScriptRuntime.newObjectLiteral(
									new Object[] {"y"},
									new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "screen_height")) * ScriptRuntime.toNumber(HALF))},
									new int[] {0}, context, scope
								),
								"20dp",
								"20dp",
								"white",
								ScriptRuntime.newObjectLiteral(
									new Object[] {"y"},
									new Object[] {OptRuntime.oneObj},
									new int[] {0}, context, scope
								),
								ScriptRuntime.newObjectLiteral(
									new Object[] {"fontFamily", "fontSize"},
									new Object[] {
										ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "font"), "handwritten", context, scope),
										"25dp"
									},
									new int[] {0, 0}, context, scope
								)
							}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, context, scope
						),
						context, scope
					),
					context, scope, "center_label"
				);
			}

			// Children are added in this order, and each one is placed by its own center or edge
			// settings, so the order only affects how they stack.
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "waiting"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.name(context, scope, "center_label"),
				context, scope
			);

			{
				// Creates body 2 in this activation and calls it at once with no arguments; its
				// return value, a view, becomes alarm.
				ScriptRuntime.setName(
					ScriptRuntime.bind(context, scope, "alarm"),
					OptRuntime.call0(
						ScriptRuntime.getValueFunctionAndThis(new screens_waiting(scope, context, 2), context),
						ScriptRuntime.lastStoredScriptable(context),
						context, scope
					),
					context, scope, "alarm"
				);
			}

			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "waiting"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.name(context, scope, "alarm"),
				context, scope
			);

			{
				ScriptRuntime.setName(
					ScriptRuntime.bind(context, scope, "copyright"),
					OptRuntime.call2(
						ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "global"), "buttonize", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(
							new Object[] {"text", "width", "height", "color", "shadowColor", "shadowOffset", "font"},
							new Object[] {
								ScriptRuntime.add(
									ScriptRuntime.add(
										ScriptRuntime.add(
											(Object) ScriptRuntime.add(
												" ",
												(Object) (ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isAndroid")) ? "Copyright" : "©")
											),
											" "
										),
										OptRuntime.callProp0(ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "Date"),
										context, scope, emptyArgs), "getFullYear", context, scope), context
									),
									" maker.example "
								),
								"auto",
								"auto",
								"#555",
								"white",
								ScriptRuntime.newObjectLiteral(
									new Object[] {"y"},
									new Object[] {OptRuntime.oneObj},
									new int[] {0}, context, scope
								),
								ScriptRuntime.newObjectLiteral(
									new Object[] {"fontFamily", "fontSize"},
									new Object[] {
										ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "font"), "typewriter", context, scope),
										"12dp"
									},
									new int[] {0, 0}, context, scope
								)
							}, new int[] {0, 0, 0, 0, 0, 0, 0}, context, scope
						),
						new screens_waiting(scope, context, 5),
						context, scope
					),
					context, scope, "copyright"
				);
			}

			// The vertical center is set on the returned button after buttonize runs, at 0.9 of
			// screen_height.
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(context, scope, "copyright"),
				"center",
				ScriptRuntime.newObjectLiteral(
					new Object[] {"y"},
					new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "screen_height")) * ScriptRuntime.toNumber(NINE_TENTHS))},
					new int[] {0}, context, scope
				),
				context
			);

			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "waiting"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.name(context, scope, "copyright"),
				context, scope
			);

			{
				// Whatever global.build_previous returns is added to the view as is.
				ScriptRuntime.setName(
					ScriptRuntime.bind(context, scope, "previous"),
					OptRuntime.callProp0(ScriptRuntime.name(context, scope, "global"), "build_previous", context, scope),
					context, scope, "previous"
				);
			}

			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "waiting"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.name(context, scope, "previous"),
				context, scope
			);

			// Body 6 runs on every focus event, so the status text and alarm visibility are
			// recomputed each time the screen is shown again.
			OptRuntime.call2(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "waiting"), "addEventListener", context, scope),
				ScriptRuntime.lastStoredScriptable(context),
				"focus",
				new screens_waiting(scope, context, 6),
				context, scope
			);

			// Exposes the view to the rest of the program; until this line runs, global.waiting is
			// not set by this code.
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(context, scope, "global"),
				"waiting",
				ScriptRuntime.name(context, scope, "waiting"),
				context
			);
		} finally { ScriptRuntime.exitActivationFunction(context); }
		return Undefined.instance;
	}

	/**
	 * Body 2. It returns a view for the reminder setting, either a pair of On and Off buttons or a
	 * message that no calendar could be reached. Its locals are view, notify, label, on and off.
	 */
	private static Object createAlarmView
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, scope);
		try {
			// Off Android the toggle is always built. On Android it is built only if
			// global.calendars has a truthy first element; an empty array gives undefined at index
			// 0 and falls to the message branch.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isAndroid"))
				|| ScriptRuntime.toBoolean(
					ScriptRuntime.getObjectElem(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "global"), "calendars", context, scope),
						OptRuntime.zeroObj,
						context, scope
					)
				)
			) {
				{
					// The toggle view starts hidden (visible false); updateAlarm shows it only
					// when a due time at least an hour away is known.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "view"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(
								new Object[] {"center", "height", "visible"},
								new Object[] {
									ScriptRuntime.newObjectLiteral(
										new Object[] {"y"},
										new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "screen_height")) * ScriptRuntime.toNumber(THREE_QUARTERS))},
										new int[] {0}, context, scope
									),
									"70dp",
									Boolean.FALSE
								}, new int[] {0, 0, 0}, context, scope
							),
							context, scope
						),
						context, scope, "view"
					);
				}

				{
					// notify is true unless the stored property is the string "false"
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "notify"),
						ScriptRuntime.toBoolean(
							!ScriptRuntime.shallowEq(
								OptRuntime.call1(
									ScriptRuntime.getPropFunctionAndThis(
										ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope),
											"Properties",
											context, scope
										),
										"getString",
										context, scope
									),
									ScriptRuntime.lastStoredScriptable(context),
									"notify",
									context, scope
								),
								"false"
							) ? Boolean.FALSE : Boolean.TRUE
						) ? Boolean.FALSE : Boolean.TRUE,
						context, scope, "notify"
					);
				}

				{
					// A 40dp "Reminder:" caption pinned to the top of the 70dp view, which leaves
					// the bottom 40dp row to the buttons.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "label"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(
								new Object[] {"text", "width", "top", "height", "color", "shadowColor", "shadowOffset", "font"},
								new Object[] {
									"Reminder:",
									"auto",
									OptRuntime.zeroObj,
									"40dp",
									"#333",
									"white",
									ScriptRuntime.newObjectLiteral(
										new Object[] {"y"},
										new Object[] {OptRuntime.oneObj},
										new int[] {0}, context, scope
									),
									ScriptRuntime.newObjectLiteral(
										new Object[] {"fontFamily", "fontSize"},
										new Object[] {
											ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "font"), "handwritten", context, scope),
											"25dp"
										},
										new int[] {0, 0}, context, scope
									)
								}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, context, scope
							),
							context, scope
						),
						context, scope, "label"
					);
				}

				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "view"), "add", context, scope),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.name(context, scope, "label"),
					context, scope
				);

				{
					// The active choice is drawn in #333 and the inactive one in lightgray. With
					// notify true, On starts dark; body 3 repeats this coloring on tap.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "on"),
						OptRuntime.call2(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "global"), "buttonize", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(
								new Object[] {"text", "textAlign", "width", "bottom", "height", "color", "shadowColor", "shadowOffset", "font"},
								new Object[] {
									" On ",
									"center",
									"60dp",
									OptRuntime.zeroObj,
									"40dp",
									ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "notify")) ? "#333" : "lightgray",
									"white",
									ScriptRuntime.newObjectLiteral(
										new Object[] {"y"},
										new Object[] {OptRuntime.oneObj},
										new int[] {0}, context, scope
									),
									ScriptRuntime.newObjectLiteral(
										new Object[] {"fontFamily", "fontSize"},
										new Object[] {
											ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "font"), "handwritten", context, scope),
											"25dp"
										},
										new int[] {0, 0}, context, scope
									)
								}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, context, scope
							),
							new screens_waiting(scope, context, 3),
							context, scope
						),
						context, scope, "on"
					);
				}

				// bottom and center are set again on the returned button, so the placement holds
				// whatever buttonize did with the literal's values. The 40% and 60% x centers put
				// On left of Off.
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "on"),
					"bottom",
					OptRuntime.zeroObj,
					context
				);
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "on"),
					"center",
					ScriptRuntime.newObjectLiteral(
						new Object[] {"x"},
						new Object[] {"40%"},
						new int[] {0}, context, scope
					),
					context
				);
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "view"), "add", context, scope),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.name(context, scope, "on"),
					context, scope
				);

				{
					// Mirror of the On button: it is dark when notify is false and uses body 4 as
					// its handler.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "off"),
						OptRuntime.call2(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "global"), "buttonize", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(
								new Object[] {"text", "textAlign", "width", "bottom", "height", "color", "shadowColor", "shadowOffset", "font"},
								new Object[] {
									" Off ",
									"center",
									"60dp",
									OptRuntime.zeroObj,
									"40dp",
									ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "notify")) ? "lightgray" : "#333",
									"white",
									ScriptRuntime.newObjectLiteral(
										new Object[] {"y"},
										new Object[] {OptRuntime.oneObj},
										new int[] {0}, context, scope
									),
									ScriptRuntime.newObjectLiteral(
										new Object[] {"fontFamily", "fontSize"},
										new Object[] {
											ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "font"), "handwritten", context, scope),
											"25dp"
										},
										new int[] {0, 0}, context, scope
									)
								}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, context, scope
							),
							new screens_waiting(scope, context, 4),
							context, scope
						),
						context, scope, "off"
					);
				}

				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "off"),
					"bottom",
					OptRuntime.zeroObj,
					context
				);
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "off"),
					"center",
					ScriptRuntime.newObjectLiteral(
						new Object[] {"x"},
						new Object[] {"60%"},
						new int[] {0}, context, scope
					),
					context
				);
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "view"), "add", context, scope),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.name(context, scope, "off"),
					context, scope
				);
			}
			else {
				{
					// The message view has no visible:false, so it shows as soon as it is added;
					// updateAlarm's hide and show calls still apply to it.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "view"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(
								new Object[] {"center", "height"},
								new Object[] {
									ScriptRuntime.newObjectLiteral(
										new Object[] {"y"},
										new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "screen_height")) * ScriptRuntime.toNumber(THREE_QUARTERS))},
										new int[] {0}, context, scope
									),
									"auto"
								}, new int[] {0, 0}, context, scope
							),
							context, scope
						),
						context, scope, "view"
					);
				}

				{
					// Two-line message with 30dp side margins and auto height, so the view's
					// height follows the text.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "label"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(
								new Object[] {"text", "textAlign", "width", "height", "left", "right", "color", "shadowColor", "shadowOffset", "font"},
								new Object[] {
									"Could not access calendar\nto create reminder.",
									"center",
									"auto",
									"auto",
									"30dp",
									"30dp",
									"#333",
									"white",
									ScriptRuntime.newObjectLiteral(
										new Object[] {"y"},
										new Object[] {OptRuntime.oneObj},
										new int[] {0}, context, scope
									),
									ScriptRuntime.newObjectLiteral(
										new Object[] {"fontFamily", "fontSize"},
										new Object[] {
											ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "font"), "handwritten", context, scope),
											"25dp"
										},
										new int[] {0, 0}, context, scope
									)
								}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, scope
							),
							context, scope
						),
						context, scope, "label"
					);
				}

				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "view"), "add", context, scope),
					ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.name(context, scope, "label"),
					context, scope
				);
			}
			// view is bound in both branches, so a view is always returned.
			return ScriptRuntime.name(context, scope, "view");
		} finally { ScriptRuntime.exitActivationFunction(context); }
	}

	/**
	 * Body 3, the On handler. It has no locals and reads on and off from body 2's activation, its
	 * parent scope. It recolors both buttons' label property and stores "true" under "notify", the
	 * key body 2 reads at build time.
	 */
	private static Object setNotifyTrue
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		Scriptable scope = fn.getParentScope();

		ScriptRuntime.setObjectProp(
			ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "on"), "label", context, scope),
			"color",
			"#333",
			context
		);
		ScriptRuntime.setObjectProp(
			ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "off"), "label", context, scope),
			"color",
			"lightgray",
			context
		);
		OptRuntime.call2(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope),
					"Properties",
					context, scope
				),
				"setString",
				context, scope
			),
			ScriptRuntime.lastStoredScriptable(context),
			"notify",
			"true",
			context, scope
		);
		return Undefined.instance;
	}

	/**
	 * Body 4, the Off handler, the mirror of body 3. It also warns Android users that the switch
	 * does not remove an event that already exists.
	 */
	private static Object setNotifyFalse
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		Scriptable scope = fn.getParentScope();

		ScriptRuntime.setObjectProp(
			ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "off"), "label", context, scope),
			"color",
			"#333",
			context
		);
		ScriptRuntime.setObjectProp(
			ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "on"), "label", context, scope),
			"color",
			"lightgray",
			context
		);
		// The string "false" is the one value that makes body 2 start with notify false on the
		// next build.
		OptRuntime.call2(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope),
					"Properties",
					context, scope
				),
				"setString",
				context, scope
			),
			ScriptRuntime.lastStoredScriptable(context),
			"notify",
			"false",
			context, scope
		);
		// The alert is shown only on Android; elsewhere the change is silent.
		if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isAndroid"))) {
			OptRuntime.callName(
				new Object[] { "In the future, a calendar event will NOT be created after sending answers. Pre-existing event must be deleted manually." },
				"alert",
				context, scope
			);
		}
		return Undefined.instance;
	}

	private static Object openSite
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		Scriptable scope = fn.getParentScope();

		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "openURL", context, scope),
			ScriptRuntime.lastStoredScriptable(context),
			"http://maker.example",
			context, scope
		);
		return Undefined.instance;
	}

	/**
	 * Body 6, the focus handler. It chooses one of three status messages and hides or shows alarm
	 * to match. Its locals are now, next_time, days and hours, and it reads center_label and alarm
	 * from body 1's activation.
	 */
	private static Object updateAlarm
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, scope);
		try {
			// Holds the shared empty argument array passed to the Date constructor below.
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// Missing frequency data: the user is told to pick a frequency, alarm is hidden, and
			// the rest is skipped.
			if (!ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "global"), "frequency_data", context)
			)) {
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "center_label"),
					"text",
					"You have not selected how often you will answer.",
					context
				);
				OptRuntime.callProp0(ScriptRuntime.name(context, scope, "alarm"), "hide", context, scope);
				return Undefined.instance;
			}

			// Frequency data is truthy by this point, so this branch depends only on
			// global.last_sent being falsy; it reports answers as due now.
			if (!ScriptRuntime.toBoolean(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "global"), "last_sent", context, scope))
					&& ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "global"), "frequency_data", context, scope)
			)) {
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "center_label"),
					"text",
					"Answers are due now.",
					context
				);
				OptRuntime.callProp0(ScriptRuntime.name(context, scope, "alarm"), "hide", context, scope);
				return Undefined.instance;
			}

			// Called by name before next_date is read; global.next_date must then hold an object
			// with getTime, or the callProp0 below throws.
			OptRuntime.callName0("update_next_date", context, scope);
			{
				ScriptRuntime.setName(
					ScriptRuntime.bind(context, scope, "now"),
					OptRuntime.callProp0(ScriptRuntime.newObject(ScriptRuntime.name(context, scope, "Date"), context, scope, emptyArgs), "getTime", context, scope),
					context, scope, "now"
				);
			}

			{
				ScriptRuntime.setName(
					ScriptRuntime.bind(context, scope, "next_time"),
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "global"), "next_date", context, scope), "getTime", context, scope),
					context, scope, "next_time"
				);
			}

			// More than an hour left: show the remaining days and hours
			if (!ScriptRuntime.cmp_LT(
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "next_time")) - ScriptRuntime.toNumber(HOUR_MS)),
				ScriptRuntime.name(context, scope, "now")
			)) {
				{
					// Worked example: a difference of 192,600,000 ms divided by DAY_MS gives
					// 2.229, which floors to 2 days. The same difference divided by HOUR_MS gives
					// 53.5, which floors to 53 hours, and 53 - 2 * 24 leaves 5.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "days"),
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "next_time")) - ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "now"))),
						context, scope, "days"
					);
				}

				{
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "days"),
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "days")) / ScriptRuntime.toNumber(DAY_MS)),
						context, scope, "days"
					);
				}

				{
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "days"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "floor", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.name(context, scope, "days"),
							context, scope
						),
						context, scope, "days"
					);
				}

				{
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "hours"),
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "next_time")) - ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "now"))),
						context, scope, "hours"
					);
				}

				{
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "hours"),
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "hours")) / ScriptRuntime.toNumber(HOUR_MS)),
						context, scope, "hours"
					);
				}

				{
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "hours"),
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "floor", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.name(context, scope, "hours"),
							context, scope
						),
						context, scope, "hours"
					);
				}

				{
					// Takes the whole days out of the total hours so the text reads days plus
					// leftover hours rather than two totals.
					ScriptRuntime.setName(
						ScriptRuntime.bind(context, scope, "hours"),
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "hours")) - ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "days")) * ScriptRuntime.toNumber(HOURS_PER_DAY)),
						context, scope, "hours"
					);
				}

				// A days value of 0 is falsy, so the days prefix is dropped. With exactly one hour
				// left, the text is "1 hours\nuntil answers are due."; with 2 days and 5 hours, it
				// is "2 days, 5 hours\nuntil answers are due."
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "center_label"),
					"text",
					ScriptRuntime.add(
						ScriptRuntime.add(
							ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "days")) ? ScriptRuntime.add(ScriptRuntime.name(context, scope, "days"), " days, ") : "",
							ScriptRuntime.name(context, scope, "hours"),
							context
						),
						" hours\nuntil answers are due."
					),
					context
				);
				// Off Android alarm is shown at once. On Android, body 7 is created in this
				// activation and run by setTimeout after TIMEOUT_MS, 500 ms.
				if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "isAndroid"))) {
					OptRuntime.callProp0(ScriptRuntime.name(context, scope, "alarm"), "show", context, scope);
				}
				else {
					OptRuntime.callName(
						new Object[] {
							new screens_waiting(scope, context, 7),
							TIMEOUT_MS
						}, "setTimeout", context, scope
					);
				}
			}
			else {
				// Reached when next_time minus one hour is below now, including times already
				// past.
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "center_label"),
					"text",
					"Answers are due now.",
					context
				);
				OptRuntime.callProp0(ScriptRuntime.name(context, scope, "alarm"), "hide", context, scope);
			}
			return Undefined.instance;
		} finally { ScriptRuntime.exitActivationFunction(context); }
	}

	/**
	 * Body 7. It has no locals, and its parent is body 6's activation, so alarm is resolved one
	 * scope further out, in body 1's activation.
	 */
	private static Object showAlarm
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		Scriptable scope = fn.getParentScope();

		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "alarm"), "show", context, scope);
		return Undefined.instance;
	}

	/**
	 * Body 0, the top-level script. It initializes the script in the caller's scope, then creates
	 * body 1 there and calls it with no arguments.
	 */
	private static Object runScript
	(screens_waiting fn, Context context, Scriptable callerScope
	, Scriptable thisObj, Object[] args)
	{
		Scriptable scope = callerScope;
		// The false flag is passed straight to Rhino's initScript; this top-level body declares no
		// variables of its own.
		ScriptRuntime.initScript(fn, thisObj, context, scope, false);

		// The result of body 1, which is undefined, becomes the script's result.
		return OptRuntime.call0(
			ScriptRuntime.getValueFunctionAndThis(new screens_waiting(scope, context, 1), context),
			ScriptRuntime.lastStoredScriptable(context),
			context, scope
		);
	}

	/**
	 * Top-level instance, used by main and by the runtime when the script is run as a whole.
	 */
	public screens_waiting() { functionId = 0; }

	/**
	 * Every nested body is created through this constructor with the activation scope it will use
	 * as its parent. Ids 2 to 7 take their own init method, and every other id takes init1.
	 */
	public screens_waiting
		(Scriptable scope, Context context, int id)
	{
		this.functionId = id;
		switch (id) {
			case 2: init2(context, scope); break;
			case 3: init3(context, scope); break;
			case 4: init4(context, scope); break;
			case 5: init5(context, scope); break;
			case 6: init6(context, scope); break;
			case 7: init7(context, scope); break;
			default: init1(context, scope); break;
		}
	}

	/**
	 * All seven init methods make the same initScriptFunction call, which sets this function's
	 * parent scope and prototype from the given scope.
	 */
	private final void init1
	(Context context, Scriptable scope) { initScriptFunction(context, scope); }
	private final void init2
	(Context context, Scriptable scope) { initScriptFunction(context, scope); }
	private final void init3
	(Context context, Scriptable scope) { initScriptFunction(context, scope); }
	private final void init4
	(Context context, Scriptable scope) { initScriptFunction(context, scope); }
	private final void init5
	(Context context, Scriptable scope) { initScriptFunction(context, scope); }
	private final void init6
	(Context context, Scriptable scope) { initScriptFunction(context, scope); }
	private final void init7
	(Context context, Scriptable scope) { initScriptFunction(context, scope); }

	/**
	 * Hands the top-level script to the Titanium runner together with the command-line arguments.
	 */
	public static void main(String [] args) {
		TiScriptRunner.main(new screens_waiting(), args);
	}

	/**
	 * A call made with no top-level call in progress is rerouted once through doTopCall, so every
	 * body runs inside one.
	 */
	public final Object call
		(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Outside a top-level call, doTopCall sets one up and then calls back into this method.
		// Inside one, functionId picks the body. Id 0, and any id above 7, falls through to runScript.
		return (!ScriptRuntime.hasTopCall(context))
			? ScriptRuntime.doTopCall(this, context, scope, thisObj, args)
			: (functionId == 1 ? createWaitingScreen(this, context, scope, thisObj, args)
				: functionId == 2 ? createAlarmView(this, context, scope, thisObj, args)
				: functionId == 3 ? setNotifyTrue(this, context, scope, thisObj, args)
				: functionId == 4 ? setNotifyFalse(this, context, scope, thisObj, args)
				: functionId == 5 ? openSite(this, context, scope, thisObj, args)
				: functionId == 6 ? updateAlarm(this, context, scope, thisObj, args)
				: functionId == 7 ? showAlarm(this, context, scope, thisObj, args)
				: runScript(this, context, scope, thisObj, args));
	}

	/**
	 * Runs the script with the scope as both scope and this, and with null arguments, which body 0
	 * never reads.
	 */
	public final Object exec(Context context, Scriptable scope) {
		return call(context, scope, scope, null);
	}

	/**
	 * Every body is anonymous, so the name is always an empty string.
	 */
	public String getFunctionName() {
		switch(functionId) {
			default: return "";
		}
	}

	public int getLanguageVersion() { return 0; }
	/**
	 * Local counts per body: 5 for bodies 1 and 2, 4 for body 6, and 0 for the others. The name
	 * table below must list this many names for each body.
	 */
	public int getParamAndVarCount() { return functionId == 1 ? 5 : functionId == 2 ? 5 : functionId == 3 ? 0 : functionId == 4 ? 0 : functionId == 5 ? 0 : functionId == 6 ? 4 : functionId == 7 ? 0 : 0; }
	/**
	 * No body declares parameters; each count above is made up of local variables only.
	 */
	public int getParamCount() { switch(functionId) { default: return 0; } }
	/**
	 * No local is declared const in any body.
	 */
	public boolean getParamOrVarConst(int index) {
		switch(functionId) {
			case 1:
			switch(index) {
				default: return false;
			}
			case 2:
			switch(index) {
				default: return false;
			}
			case 6:
			switch(index) {
				default: return false;
			}
		}
		return false;
	}

	public String getParamOrVarName(int index) {
		switch(index) {
			case 1: return (functionId == 1 ? "center_label" : functionId == 2 ? "notify" : functionId == 3 ? null : functionId == 4 ? null : functionId == 5 ? null : functionId == 6 ? "next_time" : functionId == 7 ? null : null);
			case 2: return (functionId == 1 ? "alarm" : functionId == 2 ? "label" : functionId == 3 ? null : functionId == 4 ? null : functionId == 5 ? null : functionId == 6 ? "days" : functionId == 7 ? null : null);
			case 3: return (functionId == 1 ? "copyright" : functionId == 2 ? "on" : functionId == 3 ? null : functionId == 4 ? null : functionId == 5 ? null : functionId == 6 ? "hours" : functionId == 7 ? null : null);
			case 4: return (functionId == 1 ? "previous" : functionId == 2 ? "off" : functionId == 3 ? null : functionId == 4 ? null : functionId == 5 ? null : functionId == 6 ? "now" : functionId == 7 ? null : null);
			default: return (functionId == 1 ? "waiting" : functionId == 2 ? "view" : functionId == 3 ? null : functionId == 4 ? null : functionId == 5 ? null : functionId == 6 ? "now" : functionId == 7 ? null : null);
		}
	}
}
