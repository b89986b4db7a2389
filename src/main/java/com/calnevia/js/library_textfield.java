/*
 * Implements a small Rhino script as a single NativeFunction class. Each instance is either the
 * top-level script or one of seven nested JavaScript functions, selected by functionId. Running
 * the script with id 0 stores three functions on the global object. Two of them wrap
 * Ti.UI.createTextField and Ti.UI.createTextArea, and the third blurs whichever field or area last
 * took focus. Each builder keeps its control in a per-call activation scope and attaches focus and
 * return listeners whose parent scope is that activation. The focus listeners record the control
 * on global.focussed_textfield or global.focussed_textarea, and blur_field reads those properties
 * back.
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
 * Compiled script that defines global.build_textfield, global.build_textarea and global.blur_field.
 * Each nested function is an instance of this class, selected by its function id.
 */
public class library_textfield extends NativeFunction implements Script {

    /**
     * The top-level script instance. runScript sets it on each global function, and every listener
     * copies it from the function that created it, so all instances built from one script run
     * share the same value.
     */
    private library_textfield outer;
    private Object[] regExps;
    // 0 is the top-level script, 1..7 are the nested functions
    private int functionId;
    /**
     * Runs global.build_textfield(options). It creates a text field, registers a focus handler (id
     * 2) and a return handler (id 3) on it, and returns the field.
     */
    private static Object buildTextField(library_textfield fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Builds a fresh activation for each call. Because getParamAndVarCount is 1 and
        // getParamOrVarName gives "textfield" for id 1, textfield is a local variable here, so
        // bind resolves it in this activation rather than on the global scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // textfield = Ti.UI.createTextField(arguments[0])
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "textfield"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "arguments"), OptRuntime.zeroObj, cx, activation), cx, activation), cx, activation, "textfield");
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "textfield"), "addEventListener", cx, activation);
            // lastStoredScriptable returns the this-object saved by the preceding
            // getPropFunctionAndThis. It must be read before any other lookup overwrites it;
            // otherwise addEventListener would run against the wrong object.
            Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
            // The listener's parent scope is this call's activation. If build_textfield is called
            // twice, creating fields A and B, A's focus handler still resolves textfield to A and
            // B's handler resolves it to B.
            library_textfield focusListener = new library_textfield(activation, cx, 2);
            focusListener.outer = fn.outer;
            OptRuntime.call2(addListener, listenerTarget, "focus", focusListener, cx, activation);
            Callable addReturnListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "textfield"), "addEventListener", cx, activation);
            Scriptable returnListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
            library_textfield returnListener = new library_textfield(activation, cx, 3);
            returnListener.outer = fn.outer;
            OptRuntime.call2(addReturnListener, returnListenerTarget, "return", returnListener, cx, activation);
            // Re-reads the local binding instead of keeping the createTextField result. The two
            // always agree here, since nothing between the assignment and this line reassigns
            // textfield.
            return ScriptRuntime.name(cx, activation, "textfield");
        } finally {
            // Runs on both normal return and exception, so the context's activation stack stays
            // balanced with the enter call above.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Focus handler for a text field. It finds textfield through its parent activation and records
     * it as global.focussed_textfield, overwriting any field recorded before.
     */
    private static Object onTextFieldFocus(library_textfield fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = fn.getParentScope();
        Object theObj = ScriptRuntime.name(cx, parent, "global");
        ScriptRuntime.setObjectProp(theObj, "focussed_textfield", ScriptRuntime.name(cx, parent, "textfield"), cx);
        return Undefined.instance;
    }

    /**
     * Return handler for a text field. It calls global.blur_field, which blurs both the recorded
     * text field and the recorded text area, not only the field that raised the event.
     */
    private static Object blurTextField(library_textfield fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = fn.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "global"), "blur_field", cx, parent);
        return Undefined.instance;
    }

    /**
     * Runs global.build_textarea(options), mirroring buildTextField. It uses ids 5 and 6 for the
     * listeners and stores its local under the name textarea.
     */
    private static Object buildTextArea(library_textfield fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // textarea = Ti.UI.createTextArea(arguments[0])
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "textarea"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTextArea", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "arguments"), OptRuntime.zeroObj, cx, activation), cx, activation), cx, activation, "textarea");
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "textarea"), "addEventListener", cx, activation);
            Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
            library_textfield focusListener = new library_textfield(activation, cx, 5);
            focusListener.outer = fn.outer;
            OptRuntime.call2(addListener, listenerTarget, "focus", focusListener, cx, activation);
            Callable addReturnListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "textarea"), "addEventListener", cx, activation);
            Scriptable returnListenerTarget = ScriptRuntime.lastStoredScriptable(cx);
            library_textfield returnListener = new library_textfield(activation, cx, 6);
            returnListener.outer = fn.outer;
            OptRuntime.call2(addReturnListener, returnListenerTarget, "return", returnListener, cx, activation);
            return ScriptRuntime.name(cx, activation, "textarea");
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * This installs the three global functions. All share the given scope, and their outer is this
     * script instance.
     */
    private static Object runScript(library_textfield script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in scope before the body runs. Each later name(cx,
        // scope, "global") lookup throws a ReferenceError if no global binding exists.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        Object target = ScriptRuntime.name(cx, scope, "global");
        // Uses the script's own scope as the parent scope. The three global functions therefore
        // resolve names such as Ti and global from that scope, while their listeners resolve them
        // through the activations.
        library_textfield functionObj = new library_textfield(scope, cx, 1);
        functionObj.outer = script;
        ScriptRuntime.setObjectProp(target, "build_textfield", functionObj, cx);
        target = ScriptRuntime.name(cx, scope, "global");
        functionObj = new library_textfield(scope, cx, 4);
        functionObj.outer = script;
        ScriptRuntime.setObjectProp(target, "build_textarea", functionObj, cx);
        target = ScriptRuntime.name(cx, scope, "global");
        functionObj = new library_textfield(scope, cx, 7);
        functionObj.outer = script;
        // setObjectProp returns the assigned value, so the script's result is the blur_field
        // function object.
        Object result = ScriptRuntime.setObjectProp(target, "blur_field", functionObj, cx);
        return result;
    }

    /**
     * Focus handler for a text area. It stores the text area of its own build_textarea call as
     * global.focussed_textarea.
     */
    private static Object onTextAreaFocus(library_textfield fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = fn.getParentScope();
        Object theObj = ScriptRuntime.name(cx, parent, "global");
        ScriptRuntime.setObjectProp(theObj, "focussed_textarea", ScriptRuntime.name(cx, parent, "textarea"), cx);
        return Undefined.instance;
    }

    /**
     * Return handler for a text area. Unlike the text field version, it blurs only its own text
     * area and leaves global.focussed_textfield untouched.
     */
    private static Object blurTextArea(library_textfield fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = fn.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "textarea"), "blur", cx, parent);
        return Undefined.instance;
    }

    /**
     * Implements global.blur_field. It checks each recorded control with JavaScript truthiness, so
     * a property that is missing, undefined or null is skipped. The properties are not cleared
     * afterwards, so later calls blur the same controls again.
     */
    private static Object blurFocussedFields(library_textfield fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = fn.getParentScope();
        // getObjectPropNoWarn reads a property that may never have been set, which happens before
        // any field has taken focus, without raising a strict-mode warning.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parent, "global"), "focussed_textfield", cx))) {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "focussed_textfield", cx, parent), "blur", cx, parent);
        }
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parent, "global"), "focussed_textarea", cx))) {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "focussed_textarea", cx, parent), "blur", cx, parent);
        }
        return Undefined.instance;
    }

    /**
     * Top-level script instance with id 0. It skips initScriptFunction, and call dispatches it to
     * runScript through the default branch.
     */
    public library_textfield() {
        this.functionId = 0;
    }

    /**
     * Creates a nested function with the given id and parent scope. Any id other than 1 to 6 falls
     * to init7, so it initializes in the same way.
     */
    public library_textfield(Scriptable scope, Context cx, int id) {
        this.functionId = id;
        switch (id) {
            case 1: {
                this.init1(cx, scope);
                break;
            }
            case 4: {
                this.init4(cx, scope);
                break;
            }
            case 2: {
                this.init2(cx, scope);
                break;
            }
            case 5: {
                this.init5(cx, scope);
                break;
            }
            case 3: {
                this.init3(cx, scope);
                break;
            }
            case 6: {
                this.init6(cx, scope);
                break;
            }
            default: {
                this.init7(cx, scope);
            }
        }
    }

    /**
     * Each init method sets this function's parent scope (and its prototype). The handlers later
     * read that scope through getParentScope.
     */
    private final void init1(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init3(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init4(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init5(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init6(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init7(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Executing the script passes scope as both scope and this, with no arguments. Since
        // functionId is 0, call routes to runScript.
        return this.call(cx, scope, scope, null);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        // On the first entry into script code no top call is active yet. doTopCall sets one up and
        // calls back into this method, which then takes the dispatch branch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (this.functionId) {
                case 1: {
                    result = library_textfield.buildTextField(this, cx, scope, thisObj, args);
                    break;
                }
                case 4: {
                    result = library_textfield.buildTextArea(this, cx, scope, thisObj, args);
                    break;
                }
                case 2: {
                    result = library_textfield.onTextFieldFocus(this, cx, scope, thisObj, args);
                    break;
                }
                case 5: {
                    result = library_textfield.onTextAreaFocus(this, cx, scope, thisObj, args);
                    break;
                }
                case 3: {
                    result = library_textfield.blurTextField(this, cx, scope, thisObj, args);
                    break;
                }
                case 6: {
                    result = library_textfield.blurTextArea(this, cx, scope, thisObj, args);
                    break;
                }
                case 7: {
                    result = library_textfield.blurFocussedFields(this, cx, scope, thisObj, args);
                    break;
                }
                // Id 0, the top-level script, lands here. Ids 1 to 7 each have a case above.
                default: {
                    result = library_textfield.runScript(this, cx, scope, thisObj, args);
                }
            }
        }
        return result;
    }

    @Override
    public String getFunctionName() {
        // The switch has no cases, so the same name is returned whatever the functionId is.
        switch (this.functionId) {
        }
        return "";
    }

    @Override
    public int getParamCount() {
        switch (this.functionId) {
            default: {
                return 0;
            }
        }
    }

    @Override
    public int getParamAndVarCount() {
        // Only the two builders (ids 1 and 4) declare a variable. Every other id, including 0,
        // reports 0 parameters and variables.
        int result = 0;
        switch (this.functionId) {
            case 1: {
                result = 1;
                break;
            }
            case 2: {
                result = 0;
                break;
            }
            case 3: {
                result = 0;
                break;
            }
            case 4: {
                result = 1;
                break;
            }
            case 5: {
                result = 0;
                break;
            }
            case 6: {
                result = 0;
                break;
            }
            case 7: {
                result = 0;
                break;
            }
        }
        return result;
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // The index is ignored. This works only because each id declares at most one variable, so
        // index 0 is the only one ever asked for.
        String result = null;
        switch (this.functionId) {
            case 1: {
                result = "textfield";
                break;
            }
            case 2: {
                result = null;
                break;
            }
            case 3: {
                result = null;
                break;
            }
            case 4: {
                result = "textarea";
                break;
            }
            case 5: {
                result = null;
                break;
            }
            case 6: {
                result = null;
                break;
            }
            case 7: {
                result = null;
                break;
            }
        }
        return result;
    }

    public static void main(String[] args) {
        // Creates the top-level script instance with id 0 and hands it, together with the
        // command-line arguments, to TiScriptRunner.main.
        library_textfield script = new library_textfield();
        TiScriptRunner.main(script, args);
    }
}
