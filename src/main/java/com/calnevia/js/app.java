/*
 * Runs the app's startup script on Rhino and supplies the functions that script defines, all in
 * one NativeFunction class whose functionId picks the body: 0 is the script itself, and 1 to 7 are
 * update_next_date, dp_to_px, and the back, scroll, answer, pause and resume handlers. The script
 * body fills top-level names (platform flags, screen size, a shared global object holding
 * last_sent, next_date and calendars), builds the window and a five-view scrollable pager, and
 * registers each handler as a new instance sharing the same top-level scope. Handlers look those
 * names up at call time, so they work only after the script body has run. The starting and resumed
 * page both come from comparing global.next_date with the current time.
 */
package com.calnevia.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class app extends NativeFunction implements Script
{
	/**
	 * A distance in dp, turned into pixels through dp_to_px before it is subtracted from the
	 * Android screen height.
	 */
	private static Integer androidOffset = new Integer(25);
	/**
	 * Subtracted from the iOS screen height as a raw number, with no dp conversion.
	 */
	private static Integer iosOffset = new Integer(20);
	/**
	 * Index of the answers view, which is fourth in the scroller's views array (welcome,
	 * questions, frequency, answers, waiting).
	 */
	private static Integer answersPage = new Integer(3);
	/**
	 * Index of the waiting view, the fifth and last entry in the scroller's views array.
	 */
	private static Integer waitingPage = new Integer(4);
	/**
	 * Reference density that dp_to_px divides by, so a screen whose dpi equals this value maps 1
	 * dp to 1 px.
	 */
	private static Integer dpiBase = new Integer(160);
	/**
	 * Set on each function instance to the script-body instance that created it.
	 */
	private app outer;
	private Object[] regExps;
	/**
	 * Chooses which body call runs and which metadata the overrides report; 0 for the script, 1 to
	 * 7 for the functions it creates.
	 */
	private int functionId;

	/**
	 * Sets global.next_date to false, then, only when both global.last_sent and
	 * global.frequency_data are truthy, replaces it with the next send date. It runs in its own
	 * activation scope, entered here and always left in the finally block, even if a lookup
	 * throws.
	 */
	private static Object updateNextDate(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "global"), "next_date", Boolean.FALSE, cx);
			if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "last_sent", cx, activation)) && 
			ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "frequency_data", cx, activation)))
			{
			// Builds all three candidates, each as new Date(last_sent).add(1) followed by .days(),
			// .weeks() or .months(), under the keys Daily, Weekly and Monthly, even though only
			// one is kept. The Date.add chain is not part of standard JavaScript, so this runs
			// correctly only after something has added it.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "global"), "next_date", ScriptRuntime.newObjectLiteral(new Object[]
					{
					"Daily",
					"Weekly",
					"Monthly"
					}, new Object[] {
					OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "Date"), cx, activation, new Object[] {
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "last_sent", cx, activation)
					}), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.oneObj, cx, activation), "days", cx, activation), 
					OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "Date"), cx, activation, new Object[] {
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "last_sent", cx, activation)
					}), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.oneObj, cx, activation), "weeks", cx, activation), 
					OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "Date"), cx, activation, new Object[] {
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "last_sent", cx, activation)
					}), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.oneObj, cx, activation), "months", cx, activation)
					}, new int[] 
					{
					0, 0, 0
					}, cx, activation), cx);
					// Picks one candidate by name through eval: with frequency_data "Weekly" the
					// evaluated text is global.next_date = global.next_date.Weekly; so next_date
					// becomes the one-week date. A frequency_data that matches none of the three
					// keys leaves next_date undefined.
					OptRuntime.callSpecial(cx, ScriptRuntime.getNameFunctionAndThis("eval", cx, activation), ScriptRuntime.lastStoredScriptable(cx), new Object[] 
					{
					ScriptRuntime.add((Object) ScriptRuntime.add("global.next_date = global.next_date.", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "frequency_data", cx, activation)), ";")
					}, activation, thisObj, 1, "/Users/developer/Apps/Pure Ti/build/android/bin/assets/Resources/app.js", 9);
			}
					return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Runs the startup script top to bottom. The order matters: screen globals come before
	 * dp_to_px is used, the global object exists before any property is set on it, and
	 * update_next_date runs between the screen includes so the later steps can read next_date.
	 */
	private static Object runScript(app fn, Context cx, Scriptable global, Scriptable thisObj, Object[] args)
	{
		// Sets up the script's top-level scope before any names are bound in it.
		ScriptRuntime.initScript(fn, thisObj, cx, global, false);
		Scriptable bound = ScriptRuntime.bind(cx, global, "update_next_date");
		app nextDateFunction = new app(global, cx, 1);
		nextDateFunction.outer = fn;
		ScriptRuntime.setName(bound, nextDateFunction, cx, global, "update_next_date");
		// Both platform flags start false, so on a platform that is neither Android nor an iPad
		// they both stay false.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "isAndroid"), Boolean.FALSE, cx, global, "isAndroid");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "is_iPad"), Boolean.FALSE, cx, global, "is_iPad");
		// Only a non-Android platform is tested for an iPad, so is_iPad can be true only while
		// isAndroid is false.
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "Platform", cx, global), "name", cx, global), "android"))
		{
			if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "Platform", cx, global), "osname", cx, global), "ipad"))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "is_iPad"), Boolean.TRUE, cx, global, "is_iPad");
			}
		}
		else
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "isAndroid"), Boolean.TRUE, cx, global, "isAndroid");
		}
		// The raw display size and dpi are copied into globals here and then corrected below.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "screen_height"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "Platform", cx, global), "displayCaps", cx, global), "platformHeight", cx, global), cx, global, "screen_height");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "screen_width"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "Platform", cx, global), "displayCaps", cx, global), "platformWidth", cx, global), cx, global, "screen_width");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "screen_dpi"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "Platform", cx, global), "displayCaps", cx, global), "dpi", cx, global), cx, global, "screen_dpi");
		bound = ScriptRuntime.bind(cx, global, "dp_to_px");
		app dpToPxFunction = new app(global, cx, 2);
		dpToPxFunction.outer = fn;
		ScriptRuntime.setName(bound, dpToPxFunction, cx, global, "dp_to_px");
		// the usable height leaves out the status bar
		Object width = ScriptRuntime.name(cx, global, "screen_width");
		// A height equal to the width takes this first branch, the same as a taller screen.
		if(!ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, global, "screen_height"), width))
		{
			// Worked example on Android with height 800, width 480 and dpi 240: dp_to_px(25) gives
			// 37.5, so screen_height becomes 762.5. On iOS with height 480 it becomes 460.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "screen_height"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, global, "screen_height")) - ScriptRuntime.toNumber(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, global, "isAndroid"))?OptRuntime.callName(new Object[] 
			{
					androidOffset
			}, "dp_to_px", cx, global):iosOffset)), cx, global, "screen_height");
		} else
		{
			// When width exceeds height, the two are swapped: the height is taken from the width
			// minus the same offset, and the width from the original height.
			Object height = ScriptRuntime.name(cx, global, "screen_height");
			// Example with width 800, height 480 on Android at dpi 240: screen_height becomes 800
			// - 37.5 = 762.5.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "screen_height"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, global, "screen_width")) - ScriptRuntime.toNumber(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, global, "isAndroid"))?OptRuntime.callName(new Object[] 
			{
					androidOffset
			}, "dp_to_px", cx, global):iosOffset)), cx, global, "screen_height");
			// Uses the height captured before the line above changed screen_height; reading
			// screen_height here instead would give the new value, not the old height.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "screen_width"), height, cx, global, "screen_width");
		}
		// Shared state object read and written by the handlers; it must exist before last_sent,
		// calendars or any screen view is stored on it.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "global"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, global), cx, global, "global");
		// Stores the saved last_sent string, or false when the property is missing or empty, so
		// later checks treat that case as never sent. getString is called twice, once for the test
		// and once for the value.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "global"), "last_sent", 
		ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "App", cx, global), "Properties", cx, global), "getString", cx, global), ScriptRuntime.lastStoredScriptable(cx), "last_sent", cx, global))?
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "App", cx, global), "Properties", cx, global), "getString", cx, global), ScriptRuntime.lastStoredScriptable(cx), "last_sent", cx, global):Boolean.FALSE, cx);
		if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, global, "isAndroid")))
		{
			try
			{
				// On Android only, the selectable calendars are read. Any EcmaError,
				// EvaluatorException or JavaScriptException raised by this read is caught below.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "global"), "calendars", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "Android", cx, global), "Calendar", cx, global), "selectableCalendars", cx, global), cx);
			}
			catch(EcmaError ecmaError)
			{
				// Each catch block enters a scope that binds the error as e, stores an empty array
				// so global.calendars is always an array-like value after this step, and then
				// leaves that scope so later lookups use the top-level scope again.
				global = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ecmaError, null, "e", cx, global), cx, global);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "global"), "calendars", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, global), cx);
				global = ScriptRuntime.leaveWith(global);
			}
			catch(EvaluatorException evaluatorException)
			{
				global = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(evaluatorException, null, "e", cx, global), cx, global);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "global"), "calendars", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, global), cx);
				global = ScriptRuntime.leaveWith(global);
			}
			catch(JavaScriptException javaScriptException)
			{
				global = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(javaScriptException, null, "e", cx, global), cx, global);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "global"), "calendars", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, global), cx);
				global = ScriptRuntime.leaveWith(global);
			}
		}
		// Maps font roles to the font family names used for each.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "font"), ScriptRuntime.newObjectLiteral(new Object[] 
				{
				"typewriter",
				"handwritten"
				}, new Object[] 
				{
				"Another Typewriter",
				"Light up the World"
				}, new int[] 
				{
				0, 0
				}, cx, global), cx, global, "font");
		// Example: on an iPad the background image is images/bg-ipad.jpg, elsewhere images/bg.jpg.
		// The soft-input mode is set only on Android and is null on other platforms.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, global, "app"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "UI", cx, global), "createWindow", cx, global), ScriptRuntime.lastStoredScriptable(cx), 
				ScriptRuntime.newObjectLiteral(new Object[] 
				{
				"navBarHidden",
				"backgroundImage",
				"windowSoftInputMode",
				"exitOnClose"
				}, new Object[] 
				{
				Boolean.TRUE,
				ScriptRuntime.add((Object) ScriptRuntime.add("images/bg", (Object) (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, global, "is_iPad"))?"-ipad":"")), ".jpg"),
				ScriptRuntime.toBoolean(ScriptRuntime.name(cx, global, "isAndroid"))?
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "UI", cx, global), "Android", cx, global), "SOFT_INPUT_ADJUST_PAN", cx, global):
				null,
				Boolean.FALSE
				}, new int[] 
				{
				0, 0, 0, 0
				}, cx, global), cx, global), cx, global, "app");
		// Locks the window to portrait.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "app"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] 
				{
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "UI", cx, global), "PORTRAIT", cx, global)
				}, null, 0, cx, global), cx);
		Callable function = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "app"), "addEventListener", cx, global);
		Scriptable thisobj = ScriptRuntime.lastStoredScriptable(cx);
		// Back-button handler, functionId 3, bound to the same top-level scope as the script.
		app backHandler = new app(global, cx, 3);
		backHandler.outer = fn;
		OptRuntime.call2(function, thisobj, "android:back", backHandler, cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "library/textfield.js", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "library/navigation.js", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "library/date.js", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "library/json.js", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "screens/welcome.js", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "screens/questions.js", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "screens/frequency.js", cx, global);
		// Runs after the includes above and before answers.js and waiting.js, so next_date is
		// already set when those screens load and when the start page is chosen.
		OptRuntime.callName0("update_next_date", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "screens/answers.js", cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "Ti"), "include", cx, global), ScriptRuntime.lastStoredScriptable(cx), "screens/waiting.js", cx, global);
		bound = ScriptRuntime.bind(cx, global, "scroller");
		function = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "UI", cx, global), "createScrollableView", cx, global);
		thisobj = ScriptRuntime.lastStoredScriptable(cx);
		// Keys for the scroller's options; each index here matches the same index in objects
		// below.
		Object[] keys = new Object[] 
				{
				"top",
				"height",
				"width",
				"views",
				"showPagingControl",
				"currentPage"
				};
		Object[] objects = new Object[6];
		objects[0] = OptRuntime.zeroObj;
		objects[1] = ScriptRuntime.name(cx, global, "screen_height");
		objects[2] = ScriptRuntime.name(cx, global, "screen_width");
		// Views are read from the global object only after the screen files are included; their
		// order fixes the page indexes 0 to 4 used elsewhere.
		objects[3] = OptRuntime.newArrayLiteral(new Object[] 
				{
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "welcome", cx, global), 
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "questions", cx, global), 
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "frequency", cx, global), 
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "answers", cx, global), 
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "waiting", cx, global)
				}, null, 0, cx, global);
		// Hides the paging control.
		objects[4] = Boolean.FALSE;
		// start on the answers page once the next date has passed, else on the waiting page
		Number number;
			// Examples: with last_sent false the pager starts on page 0 (welcome); with last_sent
			// set and next_date yesterday, page 3; with last_sent set but next_date false, page 4.
			if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "last_sent", cx, global)))
			{
				Object nextDatePassed = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "next_date", cx, global);
				if(ScriptRuntime.toBoolean(nextDatePassed))
				{
					// A next_date equal to or later than now counts as not passed.
					if(!ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "next_date", cx, global), ScriptRuntime.newObject(ScriptRuntime.name(cx, global, "Date"), cx, global, ScriptRuntime.emptyArgs)))
						nextDatePassed = Boolean.FALSE;
					else
						nextDatePassed = Boolean.TRUE;
				}
				if(ScriptRuntime.toBoolean(nextDatePassed))
				{
					number = answersPage;
				}
				else
				{
					number = waitingPage;
				}
			}
			else
			{
				number = OptRuntime.zeroObj;
			}
		objects[5] = number;
		ScriptRuntime.setName(bound, OptRuntime.call1(function, thisobj, ScriptRuntime.newObjectLiteral(keys, objects, new int[] 
		{
		0, 0, 0, 0, 0, 0
		}, cx, global), cx, global), cx, global, "scroller");
		bound = ScriptRuntime.bind(cx, global, "focus_scroller_view");
		// Scroll handler, functionId 4, also called once directly below.
		app scrollHandler = new app(global, cx, 4);
		scrollHandler.outer = fn;
		ScriptRuntime.setName(bound, scrollHandler, cx, global, "focus_scroller_view");
		// Passes a hand-built event carrying the starting page so the first view gets the same
		// focus event a scroll would give; with start page 0 no event fires, because the handler
		// tests currentPage for truthiness.
		OptRuntime.callName(new Object[] 
		{
			ScriptRuntime.newObjectLiteral(new Object[] 
			{
				"currentPage"
			}, new Object[] 
			{
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "scroller"), "currentPage", cx, global)
			}, new int[] 
			{
				0
			}, cx, global)
		}, "focus_scroller_view", cx, global);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "scroller"), "addEventListener", cx, global), ScriptRuntime.lastStoredScriptable(cx), "scroll", ScriptRuntime.name(cx, global, "focus_scroller_view"), cx, global);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "app"), "add", cx, global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, global, "scroller"), cx, global);
		// The window opens only after the scroller has been added to it.
		OptRuntime.callProp0(ScriptRuntime.name(cx, global, "app"), "open", cx, global);
		function = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "App", cx, global), "addEventListener", cx, global);
		thisobj = ScriptRuntime.lastStoredScriptable(cx);
		// Handler for the app-level answer event, functionId 5.
		app answerHandler = new app(global, cx, 5);
		answerHandler.outer = fn;
		OptRuntime.call2(function, thisobj, "answer", answerHandler, cx, global);
		// The background service is registered only on non-Android platforms.
		if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, global, "isAndroid")))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "App", cx, global), "iOS", cx, global), "registerBackgroundService", cx, global), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] 
			{
					"url"
			}, new Object[] 
			{
					"background_service.js"
			}, new int[] 
			{
					0
			}, cx, global), cx, global);
		}
		function = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "App", cx, global), "addEventListener", cx, global);
		thisobj = ScriptRuntime.lastStoredScriptable(cx);
		app pauseHandler = new app(global, cx, 6);
		pauseHandler.outer = fn;
		OptRuntime.call2(function, thisobj, "pause", pauseHandler, cx, global);
		function = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "Ti"), "App", cx, global), "addEventListener", cx, global);
		thisobj = ScriptRuntime.lastStoredScriptable(cx);
		app resumeHandler = new app(global, cx, 7);
		resumeHandler.outer = fn;
		// The script's result is whatever this last addEventListener call returns.
		return OptRuntime.call2(function, thisobj, "resume", resumeHandler, cx, global);
	}

	/**
	 * Converts a dp value to pixels as dp * screen_dpi / 160; for example 25 dp at dpi 240 gives
	 * 37.5. With no argument, dp is undefined and the result is NaN.
	 */
	private static Object dpToPx(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable global = fn.getParentScope();
		// Pads a missing argument with undefined so index 0 always exists.
		Object dp = ((args.length<1) ? ScriptRuntime.padArguments(args, 1): args)[0];
		double dpi = ScriptRuntime.toNumber(ScriptRuntime.name(cx, global, "screen_dpi"));
		return OptRuntime.wrapDouble(ScriptRuntime.toNumber(dp) * dpi / ScriptRuntime.toNumber(dpiBase));
	}

	/**
	 * Back button: if the questions screen's details panel is open, it is cancelled; otherwise the
	 * pager moves back one page. It returns undefined either way.
	 */
	private static Object androidBack(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable global = fn.getParentScope();
		// The typeof test uses the no-warning lookup so a missing details property only fails the
		// test instead of producing a warning.
		if(ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "questions", cx, global), "details", cx)), "object") && 
		ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "questions", cx, global), "details", cx, global), "is_open", cx, global)))
		{
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "questions", cx, global), "details", cx, global), "cancel_handler", cx, global);
		} else
		{
			Double result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "scroller"), "currentPage", cx, global)) - ScriptRuntime.toNumber(OptRuntime.oneObj));
			// True only when currentPage - 1 is above -1. Example: page 3 scrolls to 2, while page
			// 0 gives -1 and nothing happens.
			if(ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, result))
			{
				Callable function = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, global, "scroller"), "scrollToView", cx, global);
				Scriptable thisobj = ScriptRuntime.lastStoredScriptable(cx);
				// Recomputes currentPage - 1 from the scroller rather than reusing result; both
				// give the same value here.
				Object property = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "scroller"), "currentPage", cx, global))-ScriptRuntime.toNumber(OptRuntime.oneObj));
				OptRuntime.call1(function, thisobj, property, cx, global);
			}
		}
		return Undefined.instance;
	}

	/**
	 * Sends a focus event to the view at the event's currentPage. A currentPage of 0 is falsy, so
	 * the first view never receives focus from here.
	 */
	private static Object onScroll(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable global = fn.getParentScope();
		Object e = ((args.length<1) ? ScriptRuntime.padArguments(args, 1): args)[0];
		if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(e, "currentPage", cx)))
		{
			// Looks up scroller.views[e.currentPage] and takes its fireEvent method with the view
			// as this.
			Callable function = 
					ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectElem(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "scroller"), "views", cx, global), 
					ScriptRuntime.getObjectProp(e, "currentPage", cx, global), cx, global), 
					"fireEvent", cx, global);
			Scriptable thisobj = ScriptRuntime.lastStoredScriptable(cx);
			Object property = "focus";
			OptRuntime.call1(function, thisobj, property, cx, global);
		}
		return Undefined.instance;
	}

	/**
	 * Ignores its event argument, jumps the pager to the answers page and fires focus on
	 * global.answers directly.
	 */
	private static Object answerEvent(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable global = fn.getParentScope();
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "scroller"), "currentPage", answersPage, cx);
		Callable function = 
				ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "answers", cx, global), 
				"fireEvent", cx, global);
		Scriptable thisobj = ScriptRuntime.lastStoredScriptable(cx);
		Object property = "focus";
		OptRuntime.call1(function, thisobj, property, cx, global);
		return Undefined.instance;
	}

	/**
	 * Pause handler; it does nothing and returns undefined.
	 */
	private static Object pauseEvent(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		return Undefined.instance;
	}

	/**
	 * On resume, re-chooses the page with the same rule as startup, but only when last_sent is
	 * truthy; otherwise the current page is kept. It then fires focus on whichever view is
	 * current.
	 */
	private static Object resumeEvent(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable global = fn.getParentScope();
		if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, global, "global"), "last_sent", cx)))
		{
			// Example: next_date an hour ago gives page 3; next_date in the future, or false,
			// gives page 4.
			if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "next_date", cx, global)) && 
			ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "global"), "next_date", cx, global), ScriptRuntime.newObject(ScriptRuntime.name(cx, global, "Date"), cx, global, ScriptRuntime.emptyArgs)))
			{
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "scroller"), "currentPage", answersPage, cx);
			} else
			{
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, global, "scroller"), "currentPage", waitingPage, cx);
			}
		}
		// Reads currentPage back from the scroller, so the focus goes to the page just set, or to
		// the unchanged page when last_sent is false.
		Callable function = 
				ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectElem(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "scroller"), "views", cx, global), 
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, global, "scroller"), "currentPage", cx, global), cx, global), 
				"fireEvent", cx, global);
		Scriptable thisobj = ScriptRuntime.lastStoredScriptable(cx);
		Object property = "focus";
		OptRuntime.call1(function, thisobj, property, cx, global);
		return Undefined.instance;
	}

	/**
	 * Instance for the script body itself (functionId 0), as created by main.
	 */
	public app()
	{
		functionId = 0;
	}

	/**
	 * Every branch, including the default that functionId 1 also reaches, calls initScriptFunction
	 * with the given scope, so every instance has the same parent scope and the switch only
	 * records the id.
	 */
	public app(Scriptable scope, Context cx, int funcId)
	{
		functionId = funcId;
		switch(funcId)
		{
		default:
			initRunScript(cx, scope);
			break;
		case 2:
			initDpToPx(cx, scope);
			break;
		case 3:
			initAndroidBack(cx, scope);
			break;
		case 4:
			initOnScroll(cx, scope);
			break;
		case 5:
			initAnswer(cx, scope);
			break;
		case 6:
			initPause(cx, scope);
			break;
		case 7:
			initResume(cx, scope);
			break;
		}
	}

	private final void initRunScript(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initDpToPx(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initAndroidBack(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initOnScroll(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initAnswer(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initPause(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initResume(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		// Hands a script-body instance to the Titanium runner together with the command-line
		// arguments.
		TiScriptRunner.main(new app(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// Without an active top-level call, doTopCall sets one up and calls back into this method,
		// which then reaches the switch below.
		boolean flag = ScriptRuntime.hasTopCall(cx);
		if(!flag)
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// each instance runs either the script body or one of its nested functions
		switch(functionId)
		{
		default:
			return runScript(this, cx, scope, thisObj, args);
		case 1:
			return updateNextDate(this, cx, scope, thisObj, args);
		case 2:
			return dpToPx(this, cx, scope, thisObj, args);
		case 3:
			return androidBack(this, cx, scope, thisObj, args);
		case 4:
			return onScroll(this, cx, scope, thisObj, args);
		case 5:
			return answerEvent(this, cx, scope, thisObj, args);
		case 6:
			return pauseEvent(this, cx, scope, thisObj, args);
		case 7:
			return resumeEvent(this, cx, scope, thisObj, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Running as a script uses the scope as this and passes null arguments; the script body
		// never reads its arguments.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Every function reports an empty name.
		switch(functionId)
		{
		default:
			return "";
		}
	}

	@Override
	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// The script body declares 12 top-level names, matching indexes 0 to 11 in
		// getParamOrVarName; ids 2 and 4 to 7 each have one parameter, and ids 1 and 3 have none.
		switch(functionId)
		{
		default:
			return 12;
		case 2:
			return 1;
		case 4:
			return 1;
		case 5:
			return 1;
		case 6:
			return 1;
		case 7:
			return 1;
			case 1:
				break;
			case 3:
				break;
		}
		return 0;
	}

	@Override
	public int getParamCount()
	{
		// Only ids 2 and 4 to 7 take a parameter; the pause handler (6) declares one even though
		// it never reads it.
		switch(functionId)
		{
		default:
			return 0;
		case 2:
			return 1;
		case 4:
			return 1;
		case 5:
			return 1;
		case 6:
			return 1;
		case 7:
			return 1;
			case 1:
				break;
			case 3:
				break;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable is const, for any function or index.
		switch(functionId)
		{
		default:
			switch(index)
			{
			default:
				return false;
			}
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			return false;
		}
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// For the script body, index 0 and any index above 11 fall to the default and return
		// update_next_date. Ids 1 and 3 declare no names and return null.
		switch(functionId)
		{
		default:
			switch(index)
			{
			default:
				return "update_next_date";
			case 1:
				return "isAndroid";
			case 2:
				return "is_iPad";
			case 3:
				return "screen_height";
			case 4:
				return "screen_width";
			case 5:
				return "screen_dpi";
			case 6:
				return "dp_to_px";
			case 7:
				return "global";
			case 8:
				return "font";
			case 9:
				return "app";
			case 10:
				return "scroller";
			case 11:
				return "focus_scroller_view";
			}
		case 2:
			return "dp";
		case 4:
			return "e";
		case 5:
			return "e";
		case 6:
			return "e";
		case 7:
			return "e";
		case 1:
		case 3:
			return null;
		}
	}
}
