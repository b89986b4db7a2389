/*
 * Builds and runs a Titanium screen for entering or editing a question. One Rhino NativeFunction
 * class serves for every function of the script, and functionId picks the body that call() runs: 0
 * is the top-level script, 1 builds the details window, and 2 to 8 are the event and click
 * handlers that the builder creates. runScript creates function 1 and calls it at once; it builds
 * a window with a textarea and a toolbar of Cancel, Done and Delete buttons, keeps these as locals
 * in its activation, and publishes the window as global.questions.details. Each handler is created
 * with that activation as its parent scope, so it finds details and textarea by name lookup. Done
 * and Delete write global.questions.editing, show app, register a close listener that fires a
 * focus event on global.questions, then close the window.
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

/**
 * Acts both as the runnable script (Script.exec) and as each nested function (call); the
 * instance's functionId decides which role it plays.
 */
public class screens_questions_details extends NativeFunction
    implements Script
{
    /**
     * Boxed 0.5, used three times: half of screen_height for the textarea and toolbar bottoms, and
     * half of screen_width for the Done button's x centre.
     */
    private static Double HALF_FACTOR = OptRuntime.wrapDouble(0.5D);

    /**
     * Added to half the screen height to give the textarea's bottom; with screen_height 960 that
     * is 480 + 55 = 535.
     */
    private static Integer TOP_OFFSET = new Integer(55);

    /**
     * Boxed 0.2 for the Cancel button's x centre; with screen_width 320 it gives 64.
     */
    private static Double FIFTH_FACTOR = OptRuntime.wrapDouble(0.2D);

    /**
     * Boxed 0.8 for the Delete button's x centre; with screen_width 320 it gives 256.
     */
    private static Double FOUR_FIFTHS_FACTOR = OptRuntime.wrapDouble(0.8D);

    /**
     * Every nested function gets the top-level script instance here: runScript sets it on function
     * 1, and each handler copies the value from the function that creates it.
     */
    private screens_questions_details outer;

    private Object[] regExps;

    /**
     * Selects the body call() dispatches to and the metadata the getters below report; 0 is the
     * top-level script.
     */
    private int functionId;

    /**
     * Body of function 1. Its six locals (details, textarea, toolbar, cancel, done, delete_) live
     * in a fresh activation object, which is why getParamAndVarCount reports 6 for this id. Every
     * nested handler is created with this activation as its parent scope, so the handlers read the
     * same objects by name long after this method returns.
     */
    private static Object createDetailsWindow(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation's parent is the scope the function was created in (the top-level scope
        // given by runScript), so names such as Ti, global, font and screen_width resolve through
        // it.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // This must be paired with exitActivationFunction in the finally block, so the context's
        // activation stack stays balanced even if a Titanium call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // getPropFunctionAndThis stores the receiver (Ti.UI) in the context, and
            // lastStoredScriptable reads it back as the next argument; Java evaluates arguments
            // left to right, so no other lookup can overwrite it in between. The background path
            // is "images/bg" plus "-ipad" when is_iPad is truthy, plus ".jpg", giving
            // "images/bg-ipad.jpg" or "images/bg.jpg". In every newObjectLiteral here, an all-zero
            // int array marks each property as a plain value rather than a getter or setter.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "details"), 
            		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation),
                            "createWindow", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.newObjectLiteral(new Object[] {
                            "backgroundImage"
                    }, new Object[] { 
                    		ScriptRuntime.add((Object) ScriptRuntime.add("images/bg",
                            (Object) (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "is_iPad")) ? "-ipad" : "")),
                            ".jpg")
                    }, new int[] { 0 }, cx, activation),
                    cx, 
                    activation),
                    cx, activation, "details");
            // The function and its receiver are held in locals before the handler object is built,
            // so the receiver stored in the context is read before any other lookup could replace
            // it.
            Callable addOpenListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "details"),
                    "addEventListener", cx, activation);
            Scriptable addOpenListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Function 2 runs when the window opens; it focuses the textarea and sets is_open.
            screens_questions_details openFn = new screens_questions_details(activation, cx, 2);
            openFn.outer = self.outer;
            OptRuntime.call2(addOpenListener, addOpenListenerThis, "open", openFn, cx, activation);
            Callable addCloseListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "details"),
                    "addEventListener", cx, activation);
            Scriptable addCloseListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Function 3 runs on every close, including the closes started by Cancel, Done and
            // Delete, and clears is_open.
            screens_questions_details closeFn = new screens_questions_details(activation, cx, 3);
            closeFn.outer = self.outer;
            OptRuntime.call2(addCloseListener, addCloseListenerThis, "close", closeFn, cx, activation);
            // Builds the text field through global.build_textarea. Its value is editing.question
            // when global.questions.editing is truthy, and null otherwise, so a new question
            // starts empty. Its bottom is screen_height * 0.5 + 55; ScriptRuntime.add sees two
            // numbers and adds them numerically (960 gives 535). That places the textarea's bottom
            // 55 units above the toolbar's bottom, which is screen_height * 0.5.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "textarea"), 
            		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, activation, "global"), "build_textarea", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.newObjectLiteral(new Object[] {
                            "value", 
                            "backgroundColor", 
                            "top", 
                            "right", 
                            "left", 
                            "bottom", 
                            "hintText", 
                            "color", 
                            "shadowColor", 
                            "shadowOffset",
                            "font"
                    }, new Object[] { 
                    		ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "questions", cx, activation), "editing", cx, activation)) 
                                    ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "questions", cx, activation), "editing", cx, activation), "question", cx, activation) 
                                    : null, 
                            "transparent", 
                            "15dp", 
                            "15dp", 
                            "15dp", 
                            ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber( 
                            		ScriptRuntime.name(cx, activation, "screen_height")) * ScriptRuntime.toNumber(HALF_FACTOR)),
                                    TOP_OFFSET, cx), 
                            "...", 
                            "#333", 
                            "white", 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "y"
                                    }, 
                                    new Object[] {OptRuntime.oneObj }, 
                                    new int[] { 0 }, cx, activation), 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "fontFamily",
                                    "fontSize"
                                    }, 
                                    new Object[] { 
                            			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),
                                    "handwritten", cx, activation), 
                            			"25dp"
                                    }, 
                                    new int[] { 0, 0 }, cx, activation)
                    }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation),
                    cx, activation),
                    cx, activation, "textarea");
            // The textarea is added before the toolbar, so the toolbar comes second among the
            // window's children.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
            	    ScriptRuntime.name(cx, activation, "details"), "add", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.name(cx, activation, "textarea"),
                    cx, 
                    activation);
            // The toolbar spans screen_width and is 40dp tall. Its bottom is half the screen
            // height, computed from the same factor as the textarea's bottom.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "toolbar"), 
            		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation),
                            "createView", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.newObjectLiteral(new Object[] {
                            "width", 
                            "height", 
                            "bottom"
                    }, new Object[] { 
                    		ScriptRuntime.name(cx, activation, "screen_width"), 
                            "40dp",
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "screen_height")) * ScriptRuntime.toNumber(HALF_FACTOR))
                    }, new int[] { 0, 0, 0 }, cx, activation),
                    cx, 
                    activation),
                    cx, 
                    activation, 
                    "toolbar");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
            	    ScriptRuntime.name(cx, activation, "details"), "add", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.name(cx, activation, "toolbar"),
                    cx, 
                    activation);
            
            // The Cancel handler (function 4) is stored as details.cancel_handler and read back
            // from there when it is passed to buttonize, so the same function object serves as
            // both the property and the button's click callback.
            Object cancelHandlerTarget = ScriptRuntime.name(cx, activation, "details");
            screens_questions_details cancelHandlerFn = new screens_questions_details(activation, cx, 4);
            cancelHandlerFn.outer = self.outer;
            ScriptRuntime.setObjectProp(cancelHandlerTarget, "cancel_handler", cancelHandlerFn, cx);
            
            // global.buttonize takes the style object and a click callback and returns the button,
            // which is bound to the local cancel.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "cancel"), 
            		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, activation, "global"), "buttonize", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.newObjectLiteral(new Object[] {
                            "text",
                            "textAlign",
                            "color",
                            "width",
                            "height",
                            "shadowColor",
                            "shadowOffset",
                            "font"
                    }, new Object[] {
                            "Cancel",
                            "center",
                            "#333",
                            "80dp",
                            "40dp",
                            "white", 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "y"
                                    }, 
                                    new Object[] {OptRuntime.oneObj }, 
                                    new int[] { 0 }, cx, activation), 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "fontFamily",
                                    "fontSize"
                                    }, 
                                    new Object[] { 
                            			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),
                                    "handwritten", cx, activation), 
                                    "25dp"
                                    }, 
                                    new int[] { 0, 0 }, cx, activation)
                    }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation),
                            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,
                            "details"), "cancel_handler", cx, activation),
                            cx, activation),
                    cx, activation, "cancel");
            // Centres Cancel horizontally at a fifth of the screen width. The button is already
            // built, so this is set on the returned object and not in the options.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "cancel"), 
            		"center", 
            		ScriptRuntime.newObjectLiteral(new Object[] {"x" }, 
            				new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber( ScriptRuntime.name(
            				cx, activation, "screen_width")) * ScriptRuntime.toNumber(FIFTH_FACTOR)) }, 
	            				new int[] { 0 }, cx, activation), 
	            		cx);
            // Cancel is always added to the toolbar, whatever the editing state.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
            	    ScriptRuntime.name(cx, activation, "toolbar"), "add", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.name(cx, activation, "cancel"),
                    cx, 
                    activation);
            
            // The binding, function, receiver and options are each computed into a local first,
            // keeping the stored receiver read right after its lookup and before the nested font
            // lookup runs.
            Scriptable doneBinding = ScriptRuntime.bind(cx, activation, "done");
            Callable doneButtonize = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, activation, "global"), "buttonize", cx, activation);
            Scriptable doneButtonizeThis = ScriptRuntime.lastStoredScriptable(cx);
            Scriptable doneOptions = ScriptRuntime.newObjectLiteral(new Object[] {
                            "text",
                            "textAlign",
                            "color",
                            "width",
                            "height",
                            "shadowColor",
                            "shadowOffset",
                            "font"
                    }, new Object[] {
                            "Done",
                            "center",
                            "#333",
                            "80dp",
                            "40dp",
                            "white", 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "y"
                                    }, 
                                    new Object[] {OptRuntime.oneObj }, 
                                    new int[] { 0 }, cx, activation), 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "fontFamily",
                                    "fontSize"
                                    }, 
                                    new Object[] { 
                            			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),
                                    "handwritten", cx, activation), 
                                    "25dp"
                                    }, 
                                    new int[] { 0, 0 }, cx, activation)
                    }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation);
            // Function 5 is the Done click handler. It saves the text into
            // global.questions.editing and closes the window.
            screens_questions_details doneClickFn = new screens_questions_details(activation, cx, 5);
            doneClickFn.outer = self.outer;
            ScriptRuntime.setName(doneBinding, 
            		OptRuntime.call2(doneButtonize, doneButtonizeThis, doneOptions, doneClickFn,
                            cx, activation),
                    cx, activation, "done");
            // Centres Done at half the screen width, between Cancel at 0.2 and Delete at 0.8.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "done"), 
            		"center", 
            		ScriptRuntime.newObjectLiteral(new Object[] {"x" }, 
            				new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber( ScriptRuntime.name(
            				cx, activation, "screen_width")) * ScriptRuntime.toNumber(HALF_FACTOR)) }, 
	            				new int[] { 0 }, cx, activation), 
	            		cx);
            // Done is always added to the toolbar.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
            	    ScriptRuntime.name(cx, activation, "toolbar"), "add", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), 
                    ScriptRuntime.name(cx, activation, "done"),
                    cx, 
                    activation);
            
            // The local is named delete_ because delete is a reserved word in JavaScript.
            Scriptable deleteBinding = ScriptRuntime.bind(cx, activation, "delete_");
            Callable deleteButtonize = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, activation, "global"), "buttonize", cx, activation);
            Scriptable deleteButtonizeThis = ScriptRuntime.lastStoredScriptable(cx);
            Scriptable deleteOptions = ScriptRuntime.newObjectLiteral(new Object[] {
                            "text",
                            "textAlign",
                            "color",
                            "width",
                            "height",
                            "shadowColor",
                            "shadowOffset",
                            "font"
                    }, new Object[] {
                            "Delete",
                            "center",
                            "#333",
                            "80dp",
                            "40dp",
                            "white", 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "y"
                                    }, 
                                    new Object[] {OptRuntime.oneObj }, 
                                    new int[] { 0 }, cx, activation), 
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                    "fontFamily",
                                    "fontSize"
                                    }, 
                                    new Object[] { 
                            			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),
                                    "handwritten", cx, activation), 
                                    "25dp"
                                    }, 
                                    new int[] { 0, 0 }, cx, activation)
                    }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation);
            // Function 7 is the Delete click handler. It clears the question text in
            // global.questions.editing and closes the window.
            screens_questions_details deleteClickFn = new screens_questions_details(activation, cx, 7);
            deleteClickFn.outer = self.outer;
            ScriptRuntime.setName(deleteBinding, 
            		OptRuntime.call2(deleteButtonize, deleteButtonizeThis, deleteOptions, deleteClickFn,
	                        cx, activation),
                    cx, activation, "delete_");
            
            // Delete's centre is set even when the button is never added to the toolbar.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "delete_"), 
            		"center", 
            		ScriptRuntime.newObjectLiteral(new Object[] {"x" }, 
            				new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber( ScriptRuntime.name(
            				cx, activation, "screen_width")) * ScriptRuntime.toNumber(FOUR_FIFTHS_FACTOR)) }, 
	            				new int[] { 0 }, cx, activation), 
	            		cx);
            
            // The delete button is only shown when an existing question is being edited
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, 
            		"global"), "questions", cx, activation), "editing", cx)))
            {
                // When editing is falsy, the delete_ button is built but left out of the toolbar.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                		ScriptRuntime.name(cx, activation, "toolbar"), "add", cx, activation),
                        ScriptRuntime.lastStoredScriptable(cx), 
                        ScriptRuntime.name(cx, activation, "delete_"),
	                    cx, activation);
            }
            
            // Publishes the window so code outside this function can reach it as
            // global.questions.details.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, 
            		"global"), "questions", cx, activation), "details", ScriptRuntime.name(cx, activation, "details"), cx);
            
            // Function 1 returns undefined; callers use the window through
            // global.questions.details.
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Function 2, the window's open listener. It creates no activation of its own and looks up
     * textarea in the builder's activation, which is its parent scope.
     */
    private static Object onOpen(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // Focuses the textarea as soon as the window opens.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "textarea"), "focus", cx, parentScope);
        // Sets is_open on the object the listener is invoked with, and the close listener resets
        // it.
        ScriptRuntime.setObjectProp((Object) thisObj, "is_open", Boolean.TRUE, cx);
        return Undefined.instance;
    }

    /**
     * Function 3, the window's close listener. It sets is_open to false on the object it is
     * invoked with.
     */
    private static Object onClose(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        self.getParentScope();
        ScriptRuntime.setObjectProp((Object) thisObj, "is_open", Boolean.FALSE, cx);
        return Undefined.instance;
    }

    /**
     * Function 4, the Cancel click handler. It blurs the field, shows app and closes details with
     * a flip transition, and it leaves global.questions.editing as it was.
     */
    private static Object onCancel(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "global"), "blur_field", cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "app"), "show", cx, parentScope);
        // The transition constant is read from Ti.UI.iPhone.AnimationStyle.FLIP_FROM_RIGHT. The
        // close listeners registered on details (function 3 and any added earlier) run when this
        // close happens.
        OptRuntime.call1(
        		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "details"), "close", cx,
        		        parentScope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "transition"
                    }, 
                    new Object[] { 
        				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
        				ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "iPhone", cx, parentScope), 
        				"AnimationStyle", cx, parentScope), "FLIP_FROM_RIGHT", cx, parentScope)
                    }, 
                    new int[] { 0 }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Function 5, the Done click handler. It creates its own activation because it builds function
     * 6, whose parent scope must be an activation chained to the builder's, so names like global
     * and details still resolve.
     */
    private static Object onDoneClick(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "global"), "blur_field", cx, activation);
            // The new editing object is built before the assignment, so the index is read from the
            // old value. Editing {question:"a", index:3} becomes {question:<textarea text>,
            // index:3}, and a falsy editing gives index -1, marking a new question.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "questions", cx,
            		activation), "editing", ScriptRuntime.newObjectLiteral(new Object[] {
                "question",
                "index"
                }, 
                new Object[] { 
        			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "textarea"), "value", cx, activation), 
                    ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "questions", cx, 
                    		activation), "editing", cx, activation)) 
                    ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                    		ScriptRuntime.name(cx, activation, "global"), "questions", cx, activation), 
                    		"editing", cx, activation), "index", cx, activation) : OptRuntime.minusOneObj
                }, new int[] { 0, 0 }, cx, activation), cx);
            // Shows app before the details window closes.
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "app"), "show", cx, activation);
            
            // The close listener has to be registered before close() is called, or it would not
            // see this close.
            Callable addCloseListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "details"),
                    "addEventListener", cx, activation);
            Scriptable addCloseListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Function 6 fires a focus event on global.questions once the window has closed.
            screens_questions_details doneClosedFn = new screens_questions_details(activation, cx, 6);
            doneClosedFn.outer = self.outer;
            OptRuntime.call2(addCloseListener, addCloseListenerThis, "close", doneClosedFn, cx, activation);
            
            OptRuntime.call1(
            		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "details"), "close", cx,
            		        activation),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                        "transition"
                        }, 
                        new Object[] { 
            				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
            				ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), 
            				"AnimationStyle", cx, activation), "FLIP_FROM_RIGHT", cx, activation)
                        }, 
                        new int[] { 0 }, cx, activation), cx, activation);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Function 6, the close listener added by Done. It fires "focus" on global.questions, so
     * listeners there run after editing has been updated.
     */
    private static Object onDoneClosed(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "global"), "questions", cx, 
        		parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "focus", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Function 7, the Delete click handler. It follows the same sequence as Done, but it writes a
     * null question.
     */
    private static Object onDeleteClick(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "global"), "blur_field", cx, activation);
            // Editing {question:"a", index:3} becomes {question:null, index:3}. A falsy editing
            // gives index null here, not the -1 that Done uses. The button is only added to the
            // toolbar when editing is truthy.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "questions", cx,
            		activation), "editing", ScriptRuntime.newObjectLiteral(new Object[] {
                "question",
                "index"
                }, 
                new Object[] { 
            		null,
                    ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "questions", cx, 
                    		activation), "editing", cx, activation)) 
                    ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                    		ScriptRuntime.name(cx, activation, "global"), "questions", cx, activation), 
                    		"editing", cx, activation), "index", cx, activation) : null
                }, new int[] { 0, 0 }, cx, activation), cx);
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "app"), "show", cx, activation);
            
            Callable addCloseListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "details"),
                    "addEventListener", cx, activation);
            Scriptable addCloseListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Function 8 fires a focus event on global.questions once the window has closed after
            // a delete.
            screens_questions_details deleteClosedFn = new screens_questions_details(activation, cx, 8);
            deleteClosedFn.outer = self.outer;
            OptRuntime.call2(addCloseListener, addCloseListenerThis, "close", deleteClosedFn, cx, activation);
            
            OptRuntime.call1(
            		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "details"), "close", cx,
            		        activation),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                        "transition"
                        }, 
                        new Object[] { 
            				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
            				ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), 
            				"AnimationStyle", cx, activation), "FLIP_FROM_RIGHT", cx, activation)
                        }, 
                        new int[] { 0 }, cx, activation), cx, activation);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Function 8, the close listener added by Delete. Like function 6, it fires "focus" on
     * global.questions.
     */
    private static Object onDeleteClosed(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "global"), "questions", cx, 
        		parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "focus", cx, parentScope);
        return Undefined.instance;
    }
    
    /**
     * Body of function 0, the top-level script. It sets up the script's top-level bindings in
     * scope and then runs the window builder once.
     */
    private static Object runScript(screens_questions_details self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
    	// The false argument means this is not an eval script.
    	ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        
        // createDetailsWindow()
        screens_questions_details windowBuilder = new screens_questions_details(scope, cx, 1);
        // The builder's parent scope is the top-level scope, and outer points back to this script
        // instance.
        windowBuilder.outer = self;
        // getValueFunctionAndThis stores the this-object for the call in the context, and
        // lastStoredScriptable reads it back. The builder's undefined result becomes the script's
        // result.
        return OptRuntime.call0(
        		ScriptRuntime.getValueFunctionAndThis(windowBuilder, cx), 
                ScriptRuntime.lastStoredScriptable(cx), 
                cx, scope);
    }

    /**
     * No-argument form used for the top-level script (id 0). It skips initScriptFunction, since it
     * is run through exec or main and not created inside a scope.
     */
    public screens_questions_details()
    {
        functionId = 0;
    }

    /**
     * Builds one of the script's nested functions. id selects which body call() runs and must
     * match a case there: 1 window builder, 2 open, 3 close, 4 cancel, 5 done click, 6 after-done
     * close, 7 delete click, 8 after-delete close. An unknown id initialises like 1 here but runs
     * runScript in call(), because call() falls back to case 0.
     */
    public screens_questions_details(Scriptable scope, Context cx, int id)
    {
        // The id is stored before initialisation; call() and the metadata getters read it later.
        functionId = id;
        switch (id)
        {
            case 2:
                initCase2(cx, scope);
                break;

            case 3:
                initCase3(cx, scope);
                break;

            case 4:
                initCase4(cx, scope);
                break;

            case 5:
                initCase5(cx, scope);
                break;

            case 6:
                initCase6(cx, scope);
                break;

            case 7:
                initCase7(cx, scope);
                break;

            case 8:
                initCase8(cx, scope);
                break;

            case 1:
            default:
                initCase1(cx, scope);
                break;
        }
    }

    /**
     * initScriptFunction gives the new function its parent scope (which handlers read back through
     * getParentScope) and its prototype from scope.
     */
    private final void initCase1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * This and the other initCase methods all do the same thing; only the id stored by the
     * constructor tells them apart.
     */
    private final void initCase2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCase3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCase4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCase5(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCase6(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCase7(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCase8(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh id-0 instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new screens_questions_details(), args);
    }

    /**
     * Single entry point for every function this class represents.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        // When no top-level call is in progress, doTopCall sets one up and calls this method
        // again, which then takes the dispatch branch below.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else
        {
            // An id with no case of its own falls to case 0 and runs the whole top-level script.
            switch (functionId)
            {
                case 0:
                default:
                    result = runScript(this, cx, scope, thisObj, args);
                    break;

                case 1:
                	result = createDetailsWindow(this, cx, scope, thisObj, args);
                    break;

                case 2:
                    result = onOpen(this, cx, scope, thisObj, args);
                    break;
                    
                case 3:
                    result = onClose(this, cx, scope, thisObj, args);
                    break;
                    
                case 4:
                    result = onCancel(this, cx, scope, thisObj, args);
                    break;
                    
                case 5:
                    result = onDoneClick(this, cx, scope, thisObj, args);
                    break;
                    
                case 6:
                    result = onDoneClosed(this, cx, scope, thisObj, args);
                    break;
                    
                case 7:
                    result = onDeleteClick(this, cx, scope, thisObj, args);
                    break;
                    
                case 8:
                    result = onDeleteClosed(this, cx, scope, thisObj, args);
                    break;
            }
        }
        return result;
    }

    /**
     * Runs the script with scope as both the scope and this, and null arguments, which runScript
     * does not read.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

	/**
	 * Returns "" for every id, so all nine functions are anonymous.
	 */
	@Override
	public String getFunctionName() {
		switch (functionId)
        {
            case 8:
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
			case 0:
            default:
                return "";
        }
	}

	/**
	 * Returns 0 for every function, which Rhino treats as the default language version.
	 */
	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Only function 1 has locals: the six names listed by getParamOrVarName. The handlers and the
	 * top-level script report none.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId)
	    {
	        case 8:
	        case 7:
	        case 6:
	        case 5:
	        case 4:
	        case 3:
	        case 2:
				return 0;
	        case 1:
	            return 6;
	            
	        case 0:
	        default: 
	        	return 0;
	    }
	}

	/**
	 * Returns 0 for every id, since none of the functions declares parameters.
	 */
	@Override
	public int getParamCount() {
		switch (functionId)
        {
            case 8:
            case 7:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            case 0:
            default:
                return 0;
        }
	}

	/**
	 * Returns false for every id and index, so no local is declared const.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId)
	    {
	        case 8:
	        case 7:
	        case 6:
	        case 5:
	        case 4:
	        case 3:
	        case 2:
				break;
	        case 1:
	            switch (index)
	            {
	                case 0:
	                default:
	                    return false;
	            }
	            
	        case 0:
	        default: 
	        	break;
	    }
		return false;
	}

	/**
	 * For function 1, indexes 0 to 5 map to its six locals in the order they are bound. Any other
	 * index falls to the default branch and returns "details". All other ids return null.
	 */
	@Override
	public String getParamOrVarName(int index) {
		switch (functionId)
	    {
	        case 8:
				return null;
	            
	        case 7:
				return null;
	            
	        case 6:
				return null;
	            
	        case 5:
				return null;
	            
	        case 4:
				return null;
	            
	        case 3:
				return null;
	            
	        case 2:
				return null;
	            
	        case 1:
	            switch (index)
	            {
	                case 0:
	                default:
	                    return "details";

	                case 1:
	                    return "textarea";

	                case 2:
	                    return "toolbar";

	                case 3:
	                    return "cancel";

	                case 4:
	                    return "done";

	                case 5:
	                    return "delete_";
	            }
	    }
		return null;
	}

}
