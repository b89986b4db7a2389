/*
 * Builds a welcome screen where the user types e-mail addresses, and keeps them between runs as
 * JSON text under the key "emails" through the getString and setString calls. One class serves as
 * several Rhino JavaScript functions at once: each instance carries a functionId, and call runs
 * the static body that matches it. The id-0 script creates the id-1 function. That function lays
 * out the views, binds shared names such as table, email_fields and add in its activation scope,
 * and creates the handler functions (ids 2 to 9) with that scope as their parent. Because of this,
 * every handler reads and writes the same variables when a UI event fires later.
 */
package com.calnevia.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is either the top-level script or one nested JavaScript function. functionId fixes
 * which body call runs and what the metadata getters report. No instance changes its id after
 * construction.
 */
public class screens_welcome extends NativeFunction implements Script 
{


/**
 * Fraction of screen_height where the title label's center sits. With screen_height 800 the center
 * y is 800 × 0.25 = 200.
 */
private static Double QUARTER_HEIGHT 	= OptRuntime.wrapDouble(0.25);
/**
 * Half of screen_height. It sets the header's bottom edge, the table's resting top and the base of
 * both slide handlers. With 800 this gives 400.
 */
private static Double HALF_HEIGHT 		= OptRuntime.wrapDouble(0.5);
private static Double COPYRIGHT_OFFSET 	= OptRuntime.wrapDouble(0.85);
/**
 * cmp_LT(MIN_EMAIL_FIELDS, n) is true only when n is greater than 2. So the checks that use it act
 * once a third field exists.
 */
private static Integer MIN_EMAIL_FIELDS = new Integer(2);
/**
 * Amount subtracted from the half-height line for the header's top while a field has focus.
 */
private static Integer SLIDE_80 = new Integer(80);
/**
 * Amount subtracted from the half-height line for the table's top while a field has focus.
 */
private static Integer SLIDE_20 = new Integer(20);
/**
 * Amount subtracted from the half-height line for the header's top after a field loses focus.
 */
private static Integer SLIDE_40 = new Integer(40);


/*
 * Build Screen For Input
 */
private static Object buildScreen(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    // Activation scope that holds this function's twelve variables. Every handler created below
    // takes it as its parent scope, which is how they later resolve table, email_fields, add and
    // set_emails by name.
    Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
    // Entering the activation is paired with the exit in the finally block. This keeps the
    // context's activation stack balanced even when a UI call throws partway through the layout.
    ScriptRuntime.enterActivationFunction(cx, scope);
    try
{
        // One shared empty argument array. It builds every empty array literal below and is passed
        // to the Date constructor.
        Object[] emptyArgs = ScriptRuntime.emptyArgs;
        // bind finds the scope object that owns set_emails, and setName then writes the new
        // function into that same object.
        Scriptable setEmailsRef = ScriptRuntime.bind(cx, scope, "set_emails");
        // Id 2 makes the instance run saveEmails, and only id 2 compiles the whitespace pattern
        // into regExps. set_emails must be bound before any add_row call, because addRow registers
        // it as every field's blur listener.
        screens_welcome setEmailsFn = new screens_welcome(scope, cx, 2);
        // Nested functions do not point outer at their creator. Each copies the top-level script
        // object that runScript stored.
        setEmailsFn.outer = fn.outer;
        ScriptRuntime.setName(setEmailsRef, setEmailsFn, cx, scope, "set_emails");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "welcome"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), cx, scope, "welcome");
        // Java evaluates arguments left to right, so lastStoredScriptable is read as the this for
        // welcome.add before the nested createLabel lookup replaces it. The title's font weight is
        // an empty string on Android and bold elsewhere.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "welcome"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "textAlign", "color", "height", "center", "shadowColor", "shadowOffset", "font"}, new Object[]{"PURE", "center", "#333", "auto", ScriptRuntime.newObjectLiteral(new Object[]{"y"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(QUARTER_HEIGHT))}, new int[]{0}, cx, scope), "white", ScriptRuntime.newObjectLiteral(new Object[]{"y"}, new Object[]{OptRuntime.oneObj}, new int[]{0}, cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontWeight", "fontSize"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "font"), "typewriter", cx, scope), ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid")) ? "" : "bold", "60dp"}, new int[]{0, 0, 0}, cx, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope);
        // The header is placed by its bottom edge at screen_height × 0.5, directly above the
        // table, whose top uses the same value. The slide handlers later move it by top instead.
        ScriptRuntime.setName((ScriptRuntime.bind(cx, scope, "table_header")), (OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope)), (ScriptRuntime.lastStoredScriptable(cx)), (ScriptRuntime.newObjectLiteral(new Object[]{"text", "textAlign", "color", "height", "bottom", "right", "left", "shadowColor", "shadowOffset", "font"}, (new Object[]{"Send Answers To:", "center", "#333", "40dp", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(HALF_HEIGHT)), "20dp", "20dp", "white", (ScriptRuntime.newObjectLiteral(new Object[]{"y"}, (new Object[]{OptRuntime.oneObj}), new int[]{0}, cx, scope)), (ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "font"), "handwritten", cx, scope), "25dp"}, new int[]{0, 0}, cx, scope))}), new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope)), cx, scope)), cx, scope, "table_header");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "welcome"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "table_header"), cx, scope);
        // The table starts with an empty data array and add_row appends rows one at a time. Its
        // top of screen_height × 0.5 is the value slideOutHeaders returns it to.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "top", "data", "scrollable", "backgroundColor", "separatorStyle", "separatorColor"}, new Object[]{"130dp", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(HALF_HEIGHT)), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), Boolean.FALSE, "transparent", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "iPhone", cx, scope), "TableViewSeparatorStyle", cx, scope), "NONE", cx, scope), "transparent"}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "table");
        // The label is added to the table itself at top 0. On Android its text carries three
        // leading spaces.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "textAlign", "color", "height", "width", "top", "left", "shadowColor", "shadowOffset", "font"}, new Object[]{ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid")) ? "   Email:" : "Email:", "center", "#333", "40dp", "auto", "0dp", "20dp", "white", ScriptRuntime.newObjectLiteral(new Object[]{"y"}, new Object[]{OptRuntime.oneObj}, new int[]{0}, cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "font"), "handwritten", cx, scope), "25dp"}, new int[]{0, 0}, cx, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "email_label");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "email_label"), cx, scope);
        // table_data and email_fields grow in step: each add_row call pushes one row and one
        // field. Until rows are deleted, position n in one matches position n in the other.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "table_data"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), cx, scope, "table_data");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_fields"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), cx, scope, "email_fields");
        // The this for addEventListener is saved in a local right away, before any further
        // property lookup can replace the stored value.
        Callable tableListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"), "addEventListener", cx, scope);
        Scriptable tableThis = ScriptRuntime.lastStoredScriptable(cx);
        screens_welcome clickHandler = new screens_welcome(scope, cx, 3);
        clickHandler.outer = fn.outer;
        // Every click on the table goes to deleteRowHandler (id 3), which acts only on rows marked
        // deletable.
        OptRuntime.call2(tableListener, tableThis, "click", clickHandler, cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "welcome"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "table"), cx, scope);
        // add_row must be bound before the restore loop below calls it by name.
        Scriptable addRowRef = ScriptRuntime.bind(cx, scope, "add_row");
        screens_welcome addRowFn = new screens_welcome(scope, cx, 4);
        addRowFn.outer = fn.outer;
        ScriptRuntime.setName(addRowRef, addRowFn, cx, scope, "add_row");
        // Reads the saved JSON text. A falsy result skips JSON.parse and leaves parsedEmails null.
        Object storedEmails = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "emails", cx, scope);
        Object parsedEmails = ScriptRuntime.toBoolean(storedEmails) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "parse", cx, scope), ScriptRuntime.lastStoredScriptable(cx), storedEmails, cx, scope) : null;
        // When the parse result is falsy, global.emails gets a fresh empty array, so the checks
        // below see an empty list rather than null.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", ScriptRuntime.toBoolean(parsedEmails) ? parsedEmails : OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), cx);
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", cx, scope)))
{
            Object emailCount = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", cx, scope), "length", cx, scope);
            if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, emailCount))
{
                // The counter i lives in the activation scope, not in a Java local, so it is set,
                // compared and stepped by name.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
                // The loop re-reads global.emails.length on each test instead of using the
                // emailCount read above.
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", cx, scope), "length", cx, scope)))
{
                    // Each saved address is passed as add_row's single parameter, value, which
                    // becomes the new field's text.
                    OptRuntime.callName(new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", cx, scope), ScriptRuntime.name(cx, scope, "i"), cx, scope)}, "add_row", cx, scope);
                    ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
                }
            }
 else {
                // With no saved addresses, one blank row is still created, so the screen starts
                // with at least one input field.
                OptRuntime.callName0("add_row", cx, scope);
            }
        }
 else {
            OptRuntime.callName0("add_row", cx, scope);
        }
        Scriptable copyrightRef = ScriptRuntime.bind(cx, scope, "copyright");
        Callable buttonize = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "global"), "buttonize", cx, scope);
        Scriptable buttonizeThis = ScriptRuntime.lastStoredScriptable(cx);
        Scriptable copyrightProps = ScriptRuntime.newObjectLiteral(new Object[]{"text", "width", "height", "color", "shadowColor", "shadowOffset", "font"}, new Object[]{ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add(" ", (Object) (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid")) ? "Copyright" : "\u00a9")), " "), OptRuntime.callProp0(ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, emptyArgs), "getFullYear", cx, scope), cx), " studio.example "), "auto", "auto", "#555", "white", (ScriptRuntime.newObjectLiteral(new Object[]{"y"}, new Object[]{OptRuntime.oneObj}, new int[]{0}, cx, scope)), (ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "font"), "typewriter", cx, scope), "12dp"}, new int[]{0, 0}, cx, scope))}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope);
        screens_welcome openSiteFn = new screens_welcome(scope, cx, 7);
        openSiteFn.outer = fn.outer;
        ScriptRuntime.setName(copyrightRef, OptRuntime.call2(buttonize, buttonizeThis, copyrightProps, openSiteFn, cx, scope), cx, scope, "copyright");
        // center is set after creation rather than in the property object. It uses screen_height ×
        // 0.85.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "copyright"), "center", ScriptRuntime.newObjectLiteral(new Object[]{"y"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(COPYRIGHT_OFFSET))}, new int[]{0}, cx, scope), cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "welcome"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "copyright"), cx, scope);
        // next comes from global.build_next with no arguments and is added to welcome unchanged.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "next"), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "global"), "build_next", cx, scope), cx, scope, "next");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "welcome"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "next"), cx, scope);
        Scriptable addRef = ScriptRuntime.bind(cx, scope, "add");
        Callable buildIcon = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "global"), "build_icon", cx, scope);
        Scriptable buildIconThis = ScriptRuntime.lastStoredScriptable(cx);
        screens_welcome addClickFn = new screens_welcome(scope, cx, 8);
        addClickFn.outer = fn.outer;
        // build_icon gets the image path and the id-8 handler. That handler adds a row and may
        // hide this same button, which it finds by the name add.
        ScriptRuntime.setName(addRef, OptRuntime.call2(buildIcon, buildIconThis, "images/icons/add.png", addClickFn, cx, scope), cx, scope, "add");
        // bottom 0 pins the add icon to the bottom edge of welcome.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "add"), "bottom", OptRuntime.zeroObj, cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "welcome"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "add"), cx, scope);
        // On Android only, when more than two fields exist at this point (for example three
        // restored addresses), focusing welcome runs hideAddButton. The id-8 handler hides the
        // button only after it adds a row itself.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid")))
{
            Object fieldCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope);
            if (ScriptRuntime.cmp_LT(MIN_EMAIL_FIELDS, fieldCount))
{
                Callable welcomeListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "welcome"), "addEventListener", cx, scope);
                Scriptable welcomeThis = ScriptRuntime.lastStoredScriptable(cx);
                screens_welcome hideAddFn = new screens_welcome(scope, cx, 9);
                hideAddFn.outer = fn.outer;
                OptRuntime.call2(welcomeListener, welcomeThis, "focus", hideAddFn, cx, scope);
            }
        }
        // Publishes the finished view as global.welcome. The function itself returns undefined.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "global"), "welcome", ScriptRuntime.name(cx, scope, "welcome"), cx);
        Object result = Undefined.instance;
        return result;
    }
 finally
{
        ScriptRuntime.exitActivationFunction(cx);
    }
}


/*
 *	saveEmails :
 *	Gather the trimmed, non-empty values from the 
 *	email text fields and store them
 *	
 */
private static Object saveEmails(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    // No activation is created here. Every name resolves through the parent scope, buildScreen's
    // activation, so email_fields is the same array that add_row fills.
    Scriptable scope = fn.getParentScope();
    Object result = Undefined.instance;
    // global.emails is replaced by a new empty array on every save, so cleared or deleted fields
    // drop out of the stored list.
    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx);
    // A Java Double counter walks the fields, re-reading email_fields.length on each pass.
    for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)){
    	// regExps[0] exists only on instances built with id 2, which is the only way saveEmails is
    	// reached. A whitespace-only value becomes "".
    	Object trimmed = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "email_fields"), i, cx, scope), "value", cx, scope), "replace", cx, scope), ScriptRuntime.lastStoredScriptable(cx), fn.regExps[0], "", cx, scope);
        Object trimmedLength = ScriptRuntime.getObjectProp(trimmed, "length", cx, scope);
        if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, trimmedLength))
{
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", cx, scope), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), trimmed, cx, scope);
        } 
    }
    // The list is written back as JSON text under the same "emails" key buildScreen reads, so the
    // next start restores exactly these addresses as rows.
    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "emails", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "stringify", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "global"), "emails", cx, scope), cx, scope), cx, scope);
    return result;
}


/*
 * deleteRowHandler :
 * Delete a clicked row and its email field if the row is deletable,
 * then show the add button again and store the emails
 */
private static Object deleteRowHandler(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    // table, add and email_fields are resolved through buildScreen's activation, which is this
    // function's parent scope.
    Scriptable scope = fn.getParentScope();
    // Pads to one argument so the event slot exists even when the listener is invoked with none.
    Object[] padded = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args);
    Object event = padded[0];
    // Only rows add_row marked deletable qualify. The first row is created when one field exists
    // and is never marked, so at least one field always stays. getObjectPropNoWarn reads the flag
    // quietly when it is absent.
    if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(event, "row", cx, scope), "deletable", cx))){
        // The row is removed at the click event's index, animated.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"), "deleteRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(event, "index", cx, scope), (ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, scope)), cx, scope);
        // After any deletion the add button is shown again. Android calls show with no options,
        // and other platforms pass animated: true.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid"))){
        	OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "add"), "show", cx, scope);
        }
        else {
        	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "add"), "show", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, scope)), cx, scope);
        }
        // Removes exactly one field at the clicked row's index from email_fields.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "email_fields"), "splice", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(event, "index", cx, scope), OptRuntime.oneObj, cx, scope);
        // Saves at once through the shared set_emails function, so the deleted address does not
        // come back on the next start.
        OptRuntime.callName0("set_emails", cx, scope);
    }
    Object result = Undefined.instance;
    return result;
}


/*
 * addRow :
 * Appends a table row holding a new email text field;
 * every row after the first gets a delete icon
 */
private static Object addRow(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    // Each add_row call gets its own activation, so its parameter value and local subtract are
    // fresh per call. The shared arrays are still found in buildScreen's scope above it.
    Scriptable scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, scope);
    try
{
        // Each new row is 40dp high with a clear selected-background image, and is pushed onto
        // table_data before the field is created.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table_data"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"selectedBackgroundImage", "height"}, new Object[]{"images/clear.png", "40dp"}, new int[]{0, 0}, cx, scope), cx, scope), cx, scope);
        // The field's value is the argument when truthy and null otherwise. So add_row() with no
        // argument gives an empty field showing the hint text, and autocorrect is off.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "email_fields"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "global"), "build_textfield", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"value", "hintText", "backgroundColor", "color", "right", "left", "shadowColor", "shadowOffset", "font", "autocorrect"}, new Object[]{(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "value")) ? ScriptRuntime.name(cx, scope, "value") : null), "me@example.com", "transparent", "#333", "40dp", "70dp", "white", (ScriptRuntime.newObjectLiteral(new Object[]{"y"}, (new Object[]{OptRuntime.oneObj}), new int[]{0}, cx, scope)), (ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "font"), "handwritten", cx, scope), "25dp"}, new int[]{0, 0}, cx, scope)), Boolean.FALSE}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope)), cx, scope), cx, scope);
        // On platforms other than Android, the new field also drives the header slide: focus runs
        // slideInHeaders (id 5) and blur runs slideOutHeaders (id 6).
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid"))){
            // Index length − 1 addresses the field pushed just above. The same expression recurs
            // below for both arrays.
            Callable focusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "email_fields"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), "addEventListener", cx, scope);
            Scriptable focusThis = ScriptRuntime.lastStoredScriptable(cx);
            screens_welcome focusHandler = new screens_welcome(scope, cx, 5);
            focusHandler.outer = fn.outer;
            OptRuntime.call2(focusListener, focusThis, "focus", focusHandler, cx, scope);
            Callable blurListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "email_fields"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), "addEventListener", cx, scope);
            Scriptable blurThis = ScriptRuntime.lastStoredScriptable(cx);
            screens_welcome blurHandler = new screens_welcome(scope, cx, 6);
            blurHandler.outer = fn.outer;
            OptRuntime.call2(blurListener, blurThis, "blur", blurHandler, cx, scope);
        }
        // On every platform, set_emails is added as a blur listener. Leaving any field therefore
        // saves the values of all fields.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "email_fields"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "blur", ScriptRuntime.name(cx, scope, "set_emails"), cx, scope);
        // The newest field is placed inside the newest row.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "table_data"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "table_data"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "email_fields"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), cx, scope);
        Object fieldCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope);
        // Example: the first call leaves one field, so 1 < 1 is false and the row gets no icon.
        // The second call leaves two, so 1 < 2 gives the row a subtract icon and deletable = true.
        if (ScriptRuntime.cmp_LT(OptRuntime.oneObj, fieldCount)){
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "subtract"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "global"), "build_icon", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "images/icons/subtract.png", cx, scope), cx, scope, "subtract");
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "subtract"), "right", "10dp", cx);
            // deletable is the flag deleteRowHandler checks before removing a row and its field.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "table_data"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "table_data"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), "deletable", Boolean.TRUE, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "table_data"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "table_data"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "subtract"), cx, scope);
        }
        // The row is appended to the table, animated, only after its field and any icon are in
        // place.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"), "appendRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "table_data"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "table_data"), "length", cx, scope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, scope), (ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, scope)), cx, scope);
        Object result = Undefined.instance;
        return result;
    }
    finally {
        ScriptRuntime.exitActivationFunction(cx);
    }
}


/*
 * slideInHeaders :
 * Called on the 'focus' of an email field,
 * the header and table slide up to give more room
 */
private static Object slideInHeaders(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    // Resolves table_header, table and screen_height through buildScreen's activation.
    Scriptable scope = fn.getParentScope();
    // With screen_height 800, the header animates to top 800 × 0.5 − 80 = 320 and the table to 400
    // − 20 = 380.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table_header"), "animate", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"top"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(HALF_HEIGHT) - ScriptRuntime.toNumber(SLIDE_80))}, new int[]{0}, cx, scope)), cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"), "animate", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"top"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(HALF_HEIGHT) - ScriptRuntime.toNumber(SLIDE_20))}, new int[]{0}, cx, scope)), cx, scope);
    Object result = Undefined.instance;
    return result;
}


/*
 * slideOutHeaders :
 * Called on the 'blur' of an email field,
 * the header and table slide back down
 */
private static Object slideOutHeaders(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    Scriptable scope = fn.getParentScope();
    // With screen_height 800, the header animates to top 360 and the table back to 400, the
    // table's starting top.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table_header"), "animate", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"top"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(HALF_HEIGHT) - ScriptRuntime.toNumber(SLIDE_40))}, new int[]{0}, cx, scope)), cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"), "animate", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"top"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "screen_height")) * ScriptRuntime.toNumber(HALF_HEIGHT))}, new int[]{0}, cx, scope)), cx, scope);
    Object result = Undefined.instance;
    return result;
}


/*
 * openWebsite :
 * Opens the website in 
 * the default web-browser
 */
private static Object openWebsite(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    Scriptable scope = fn.getParentScope();
    // Hands a fixed site address to openURL. The function ignores its arguments and returns
    // undefined.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "openURL", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "http://studio.example", cx, scope);
    Object result = Undefined.instance;
    return result;
}


/*
 * hideAddOnFocus :
 * Click handler of the add button: adds a row and
 * hides the button once there are more than
 * two fields (in this case 2).
 */
private static Object hideAddOnFocus(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    Scriptable scope = fn.getParentScope();
    // The row is added first, so the count read next already includes it. Example: with two fields
    // a tap makes three, and 2 < 3 hides the button. With one field a tap makes two, and the
    // button stays.
    OptRuntime.callName0("add_row", cx, scope);
    Object fieldCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "email_fields"), "length", cx, scope);
    if (ScriptRuntime.cmp_LT(MIN_EMAIL_FIELDS, fieldCount))
{
        // Android hides the button with no options, while other platforms pass animated: true,
        // mirroring the show call in deleteRowHandler.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "isAndroid"))){
        	OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "add"), "hide", cx, scope);
        }else{
        	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "add"), "hide", cx, scope), ScriptRuntime.lastStoredScriptable(cx), (ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, scope)), cx, scope);
        }
    }
    Object result = Undefined.instance;
    return result;
}


/*
 * hideAddButton :
 * hides the add button, dont allow
 * a user to add more fields 
 */
private static Object hideAddButton(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    Scriptable scope = fn.getParentScope();
    // Hides the button without options. It is registered only on Android, as welcome's focus
    // listener, when more than two fields exist after start-up.
    OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "add"), "hide", cx, scope);
    Object result = Undefined.instance;
    return result;
}


/**
 * Runs for ids 0 and any other id not listed. It creates the id 1 function, links it to this
 * script as outer, and calls it once to build the screen.
 */
private static Object runScript(screens_welcome fn, Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    // initScript declares the script's top-level names in parent before the screen function runs.
    ScriptRuntime.initScript(fn, thisObj, cx, parent, false);
    // The screen function gets parent, the top-level scope, as its parent scope, so its activation
    // sits directly under it.
    screens_welcome mainFn = new screens_welcome(parent, cx, 1);
    mainFn.outer = fn;
    // The this comes from getValueFunctionAndThis on mainFn. The result is whatever buildScreen
    // returns, which is undefined.
    Object result = OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(mainFn, cx), ScriptRuntime.lastStoredScriptable(cx), cx, parent);
    return result;
}


/**
 * Top-level script instance. runScript sets it to itself on the id-1 function, and each nested
 * function copies it from its creator.
 */
private screens_welcome outer;
/**
 * Wrapped regular expressions for this instance. Only id 2 fills it, with a single entry; other
 * ids leave it null.
 */
private Object[] regExps;
/**
 * Selects the body in call and the answers of the metadata getters. It is set only in the
 * constructors.
 */
private int functionId;

/**
 * Compiled pattern shared by all instances. Each id-2 instance wraps it separately for its own
 * scope.
 */
private static Object trimPattern;
/**
 * Becomes true after the first compile, so later id-2 constructions reuse trimPattern.
 */
private static boolean regexInitDone;

/**
 * The no-argument form is id 0, the top-level script that main runs.
 */
public screens_welcome(){
    functionId = 0;
}

public screens_welcome(Scriptable scope, Context cx, int id)
{
    // Ids 3 to 9 and the default only run initScriptFunction. Id 2 also prepares the trim regex.
    // Ids 0 and 1 take the default branch.
    functionId = id;
    switch(id) {

        case 2:
            initTrimRegex(cx, scope);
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

        case 9:
            initCase9(cx, scope);
            break;


        default:
            initDefault(cx, scope);
            break;
    }
}

private final void initDefault(Context cx, Scriptable scope) 
{
    // Links this function object to scope, so its body can later resolve names there through
    // getParentScope.
    initScriptFunction(cx, scope);
}

/**
 * Only saveEmails needs a regex, so only this initialiser fills regExps.
 */
private final void initTrimRegex(Context cx, Scriptable scope) 
{
    initScriptFunction(cx, scope);
    Object[] wrapped = new Object[1];
    RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
    // reInit compiles the pattern at most once. wrapRegExp then builds a regex object for this
    // scope, which becomes regExps[0] for saveEmails.
    reInit(proxy, cx);
    wrapped[0] = proxy.wrapRegExp(cx, scope, trimPattern);
    regExps = wrapped;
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

private final void initCase9(Context cx, Scriptable scope) 
{
    initScriptFunction(cx, scope);
}

/**
 * synchronized together with the flag, so concurrent first constructions compile the pattern only
 * once.
 */
private static synchronized void reInit(RegExpProxy proxy, Context cx)
{
    if (!regexInitDone){
        // Matches leading and trailing whitespace; the 'g' flag has replace remove both.
        trimPattern = proxy.compileRegExp(cx, "^\\s+|\\s+$", "g");
        regexInitDone = true;
    }
}

public static void main(String[] args)
{
    // Passes a fresh id-0 instance, the top-level script, and the command-line arguments to
    // TiScriptRunner.main.
    TiScriptRunner.main(new screens_welcome(), args);
}

public final Object call(Context cx, Scriptable parent, Scriptable thisObj, Object[] args)
{
    Object result;
    // Without an active top-level call, doTopCall sets one up and calls back into call, which then
    // reaches the switch.
    if (!ScriptRuntime.hasTopCall(cx))
{
        result = ScriptRuntime.doTopCall(this, cx, parent, thisObj, args);
    }
 else
{
        // Each id maps to one body. 0 and any unlisted id run the top-level script.
        switch (functionId) {

            case 1:
                result = buildScreen(this, cx, parent, thisObj, args);
                break;

            case 2:
                result = saveEmails(this, cx, parent, thisObj, args);
                break;

            case 3:
                result = deleteRowHandler(this, cx, parent, thisObj, args);
                break;

            case 4:
                result = addRow(this, cx, parent, thisObj, args);
                break;

            case 5:
                result = slideInHeaders(this, cx, parent, thisObj, args);
                break;

            case 6:
                result = slideOutHeaders(this, cx, parent, thisObj, args);
                break;

            case 7:
                result = openWebsite(this, cx, parent, thisObj, args);
                break;

            case 8:
                result = hideAddOnFocus(this, cx, parent, thisObj, args);
                break;

            case 9:
                result = hideAddButton(this, cx, parent, thisObj, args);
                break;


            default:
                result = runScript(this, cx, parent, thisObj, args);
                break;
        }
    }
    return result;
}

public final Object exec(Context cx, Scriptable parent)
{
    // Entry point for the Script interface: the scope also serves as this, and no argument array
    // is passed.
    return call(cx, parent, parent, null);
}

public String getFunctionName()
{
    // The switch has only a default branch, so every id reports an empty name.
    String name;
    switch (functionId) {


        default:
            name = "";
            break;
    }
    return name;
}

public int getLanguageVersion()
{
    // 0 is Rhino's default language version.
    return 0;
}

/**
 * The counts match the slots getParamOrVarName names: 12 for the screen function, 2 for the save
 * function, 1 for the delete handler and 2 for add_row. All other ids report 0.
 */
public int getParamAndVarCount()
{
    int count;
    switch (functionId) {

        case 1:
            count = 12;
            break;

        case 2:
            count = 2;
            break;

        case 3:
            count = 1;
            break;

        case 4:
            count = 2;
            break;

        case 5:
            count = 0;
            break;

        case 6:
            count = 0;
            break;

        case 7:
            count = 0;
            break;

        case 8:
            count = 0;
            break;

        case 9:
            count = 0;
            break;


        default:
            count = 0;
            break;
    }
    return count;
}

/**
 * Only the delete handler and add_row declare a parameter, and it is slot 0 in getParamOrVarName.
 */
public int getParamCount()
{
    int count;
    switch (functionId) {

        case 1:
            count = 0;
            break;

        case 2:
            count = 0;
            break;

        case 3:
            count = 1;
            break;

        case 4:
            count = 1;
            break;

        case 5:
            count = 0;
            break;

        case 6:
            count = 0;
            break;

        case 7:
            count = 0;
            break;

        case 8:
            count = 0;
            break;

        case 9:
            count = 0;
            break;


        default:
            count = 0;
            break;
    }
    return count;
}

/**
 * Index 0 falls to the default branch of each inner switch, so default holds slot 0's name. Any
 * index past the end also returns that name.
 */
public String getParamOrVarName(int index)
{
    String name;
    switch (functionId) {

        case 1:
            switch (index) {
                default:
                    name = "set_emails";
                    break;

                case 1:
                    name = "welcome";
                    break;

                case 2:
                    name = "table_header";
                    break;

                case 3:
                    name = "table";
                    break;

                case 4:
                    name = "email_label";
                    break;

                case 5:
                    name = "table_data";
                    break;

                case 6:
                    name = "email_fields";
                    break;

                case 7:
                    name = "add_row";
                    break;

                case 8:
                    name = "i";
                    break;

                case 9:
                    name = "copyright";
                    break;

                case 10:
                    name = "next";
                    break;

                case 11:
                    name = "add";
                    break;
            }
            break;

        case 2:
            switch (index) {
                default:
                    name = "i";
                    break;

                case 1:
                    name = "email";
                    break;
            }
            break;

        case 3:
            // Id 3 reports e for every index.
            name = "e";
            break;

        case 4:
            switch (index) {
                default:
                    name = "value";
                    break;

                case 1:
                    name = "subtract";
                    break;
            }
            break;

        // Ids 5 to 9 and the default have no slots, so they return null.
        case 5:
            name = null;
            break;

        case 6:
            name = null;
            break;

        case 7:
            name = null;
            break;

        case 8:
            name = null;
            break;

        case 9:
            name = null;
            break;


        default:
            name = null;
            break;
    }
    return name;
}

/**
 * Every slot of every id is reported as not constant.
 */
public boolean getParamOrVarConst(int index)
{
    boolean result;
    switch (functionId) {

        case 1:
            switch (index) {
                default:
                    result = false;
                    break;
            }
            break;

        case 2:
            switch (index) {
                default:
                    result = false;
                    break;
            }
            break;

        case 4:
            switch (index) {
                default:
                    result = false;
                    break;
            }
            break;


        default:
            result = false;
            break;
    }
    return result;
}

}
