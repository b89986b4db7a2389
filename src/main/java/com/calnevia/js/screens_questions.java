/*
 * Builds a questions screen as a set of Rhino JavaScript functions held in one class, where the
 * functionId field picks which body call runs: 0 is the script body, 1 builds the view, 2 makes a
 * table row, and 3, 4 and 5 are event handlers. Running the script (exec, then call with id 0)
 * creates the id 1 function and calls it at once. That call stores its variables (questions,
 * create_row, table_data, i, table, next, previous, add) in an activation object, and the nested
 * functions use it as their parent scope, so later lookups of table, table_data and create_row
 * reach those same values. The click handlers write global.questions.editing and open a details
 * screen. The focus handler reads editing, changes the table to match, rebuilds
 * global.questions_data from table_data and saves it as JSON under the "questions" app property,
 * the same key read at load time.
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
 * One class stands for six JavaScript functions; every instance carries a functionId set in its
 * constructor, and call, getParamCount, getParamOrVarName and the other metadata methods each
 * switch on it, so an id added in one switch must be added in all of them.
 */
public class screens_questions extends NativeFunction implements Script {

    // Outer function of questions.js: builds the questions view, its table and its buttons.
    private static Object createQuestionsView(screens_questions funObj, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Creating an activation object gives this call a scope of its own for its var names;
        // nested functions built below take it as their parent scope, so they see these variables
        // after this call returns. Entering it here must be matched by exitActivationFunction in
        // the finally block, or the context keeps a stale activation when the builder throws.
        Scriptable local = ScriptRuntime.createFunctionActivation(funObj, funObj.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, local);
        try {
            // bind finds the scope that owns "questions" (the activation), and setName stores the
            // new Ti.UI.createView() result there.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "questions"),
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local),
                    "createView", cx, local), cx, local, "questions");
            // Adds the header label. Each getPropFunctionAndThis stores the receiver in the
            // context, and lastStoredScriptable must be read straight after it, before any other
            // lookup replaces it, which is why the receiver argument sits right next to the
            // lookup. In each newObjectLiteral call the third array has one entry per key. The
            // font family comes from font.handwritten, found by name lookup through the scope
            // chain.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "questions"), "add", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "createLabel", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"text", "textAlign", "color", "width", "height", "top", "shadowColor", "shadowOffset", "font"},
                    new Object[] {"Questions:\n(Yes or No)", "center", "#333", "100%", "auto", "25dp", "white",
                    ScriptRuntime.newObjectLiteral(new Object[] {"y"}, new Object[] {OptRuntime.oneObj}, new int[] {0}, cx, local),
                    ScriptRuntime.newObjectLiteral(new Object[] {"fontFamily", "fontSize"},
                    new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "font"), "handwritten", cx, local), "25dp"},
                    new int[] {0, 0}, cx, local)},
                    new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, local), cx, local), cx, local);
            // create_row is bound before any code below calls it by name, so the loop further down
            // and the focus handler can both reach it through the activation.
            Scriptable createRowRef = ScriptRuntime.bind(cx, local, "create_row");
            // Id 2 selects createRow in call; passing local as scope makes the activation its
            // parent scope.
            screens_questions createRowFn = new screens_questions(local, cx, 2);
            // Every nested function here shares the outer function's script object.
            createRowFn.outer = funObj.outer;
            // create_row now names the id 2 function object in the activation.
            ScriptRuntime.setName(createRowRef, createRowFn, cx, local, "create_row");
            // Loads the stored questions, falling back to a default list
            OptRuntime.callSpecial(cx, ScriptRuntime.getNameFunctionAndThis("eval", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx),
                    new Object[] {ScriptRuntime.add((Object) ScriptRuntime.add("global.questions_data = ",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "App", cx, local), "Properties", cx, local), "getString", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx), "questions", cx, local)),
                    " || [\"Have any of your financial dealings lacked integrity?\"];")},
                    local, thisObj, 1, "/Users/developer/Apps/Pure Ti/build/android/bin/assets/Resources/screens/questions.js", 56);
            // By this point the eval has run "global.questions_data = " + stored string + " ||
            // [default]". When no "questions" property is stored, getString gives null, the text
            // becomes "null || [...]", and the list holds the one default question. A stored "[]"
            // is truthy, so an empty list stays empty. table_data starts empty and gets one row
            // per question.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "table_data"),
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, local), cx, local, "table_data");
            // i lives in the activation as a JavaScript variable, not a Java local, so every read
            // and write goes through name lookups.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "i"), OptRuntime.zeroObj, cx, local, "i");
            // Runs while i < global.questions_data.length; the length is read again on each pass.
            // With the one-question default, i takes only 0 and one row is built.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, local, "i"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions_data", cx, local), "length", cx, local))) {
                // Each row comes from create_row(global.questions_data[i]), so
                // table_data[i].question equals questions_data[i] at this point.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "table_data"), "push", cx, local),
                        ScriptRuntime.lastStoredScriptable(cx),
                        OptRuntime.callName(new Object[] {ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions_data", cx, local),
                        ScriptRuntime.name(cx, local, "i"), cx, local)}, "create_row", cx, local), cx, local);
                // Adds one to i in the activation.
                ScriptRuntime.nameIncrDecr(local, "i", cx, 2);
            }
            // The table gets table_data as its data. The separator style is read from
            // Ti.UI.iPhone.TableViewSeparatorStyle.NONE, and the table sits between 100dp from the
            // top and 40dp from the bottom.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "table"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "createTableView", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {"top", "bottom", "data", "backgroundColor", "separatorStyle", "separatorColor"},
                    new Object[] {"100dp", "40dp", ScriptRuntime.name(cx, local, "table_data"), "transparent",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "iPhone", cx, local), "TableViewSeparatorStyle", cx, local), "NONE", cx, local),
                    "transparent"},
                    new int[] {0, 0, 0, 0, 0, 0}, cx, local), cx, local), cx, local, "table");
            // The table has to exist on the view before handlers refer to table through the
            // activation.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "questions"), "add", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, local, "table"), cx, local);
            // The method and its receiver are read first and kept in Java locals, because building
            // the handler next calls into Rhino and the stored receiver must not be lost before
            // call2.
            Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "table"), "addEventListener", cx, local);
            Scriptable tableListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Id 3 is onTableClick; like every nested function it gets local as parent scope, so
            // it finds table and global through the activation.
            screens_questions clickHandler = new screens_questions(local, cx, 3);
            clickHandler.outer = funObj.outer;
            // Registers the handler for "click" on the table.
            OptRuntime.call2(tableAddListener, tableListenerThis, "click", clickHandler, cx, local);
            // Same pattern as the table listener: method and receiver are kept before the id 4
            // function object is created.
            Callable questionsAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "questions"), "addEventListener", cx, local);
            Scriptable questionsListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            screens_questions focusHandler = new screens_questions(local, cx, 4);
            focusHandler.outer = funObj.outer;
            // The "focus" listener on the view is what applies pending edits whenever the view
            // gets focus again.
            OptRuntime.call2(questionsAddListener, questionsListenerThis, "focus", focusHandler, cx, local);
            // next and previous are whatever global.build_next() and global.build_previous()
            // return; both are added to the view below, previous first.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "next"),
                    OptRuntime.callProp0(ScriptRuntime.name(cx, local, "global"), "build_next", cx, local), cx, local, "next");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "previous"),
                    OptRuntime.callProp0(ScriptRuntime.name(cx, local, "global"), "build_previous", cx, local), cx, local, "previous");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "questions"), "add", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, local, "previous"), cx, local);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "questions"), "add", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, local, "next"), cx, local);
            // The add binding is resolved before the icon is built, so setName writes the result
            // into the activation.
            Scriptable addRef = ScriptRuntime.bind(cx, local, "add");
            // global.build_icon is read with its receiver before the id 5 handler is made, for the
            // same reason as the listeners above.
            Callable buildIcon = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "global"), "build_icon", cx, local);
            Scriptable buildIconThis = ScriptRuntime.lastStoredScriptable(cx);
            screens_questions addClickHandler = new screens_questions(local, cx, 5);
            addClickHandler.outer = funObj.outer;
            // build_icon gets the icon path and the id 5 handler, and its return value becomes
            // add.
            ScriptRuntime.setName(addRef,
                    OptRuntime.call2(buildIcon, buildIconThis, "images/icons/add.png", addClickHandler, cx, local), cx, local, "add");
            // bottom is set to 0 on the returned icon after it is built, so it overrides any value
            // build_icon set.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, local, "add"), "bottom", OptRuntime.zeroObj, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "questions"), "add", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, local, "add"), cx, local);
            // Publishes the view as global.questions; the three handlers read and write
            // global.questions.editing and global.questions.details through this object when they
            // fire later.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", ScriptRuntime.name(cx, local, "questions"), cx);
            // The builder returns undefined; its work is the side effects on the activation and on
            // global.
            return Context.getUndefinedValue();
        }
        finally {
            // Runs on normal return and on exceptions, so the context's activation stack stays
            // balanced.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // create_row(text): builds a table row holding the question label and an edit icon.
    private static Object createRow(screens_questions funObj, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // No activation of its own: names resolve from the builder's activation outward, so Ti and
        // font are found there or in enclosing scopes.
        Scriptable local = funObj.getParentScope();
        // Pads to one argument so args[0] reads as undefined instead of failing when create_row is
        // called with no arguments.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object text = args[0];
        // The row object carries two extra properties: question, holding the text the save loop
        // reads back, and label, holding the label object so later code can change its text. Label
        // touches are turned off so taps go to the row, whose click reaches the table listener.
        Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "createTableViewRow", cx, local),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"selectedBackgroundImage", "height", "question", "label"},
                new Object[] {"images/gray50.png", "auto", text,
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "createLabel", cx, local),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"text", "height", "top", "bottom", "color", "left", "right", "shadowColor", "shadowOffset", "font", "touchEnabled"},
                new Object[] {text, "auto", "20dp", "20dp", "#333", "20dp", "50dp", "white",
                ScriptRuntime.newObjectLiteral(new Object[] {"y"}, new Object[] {OptRuntime.oneObj}, new int[] {0}, cx, local),
                ScriptRuntime.newObjectLiteral(new Object[] {"fontFamily", "fontSize"},
                new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "font"), "handwritten", cx, local), "25dp"},
                new int[] {0, 0}, cx, local), Boolean.FALSE},
                new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, local), cx, local)},
                new int[] {0, 0, 0, 0}, cx, local), cx, local);
        // Adds the label taken back from row.label, the same object the Android edit path later
        // updates through rows[index].label.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, local), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.getObjectProp(row, "label", cx, local), cx, local);
        // Adds a 30dp by 30dp edit icon 10dp from the right edge; touches are off, so a tap on it
        // also counts as a row click.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, local), ScriptRuntime.lastStoredScriptable(cx),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "createImageView", cx, local),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"image", "width", "height", "right", "touchEnabled"},
                new Object[] {"images/icons/edit.png", "30dp", "30dp", "10dp", Boolean.FALSE}, new int[] {0, 0, 0, 0, 0}, cx, local),
                cx, local), cx, local);
        // Returns the row so callers can place it in table_data or hand it to appendRow or
        // updateRow.
        return row;
    }

    // Table click: finds the clicked row's index and opens the details screen for editing.
    private static Object onTableClick(screens_questions funObj, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names such as table and global resolve through the builder's activation, which stays
        // alive after the builder returned.
        Scriptable local = funObj.getParentScope();
        // With no event argument, e is undefined and reading e.row below fails.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        // e is expected to carry the clicked row as e.row.
        Object e = args[0];
        // index stays undefined when no row matches; the focus handler then treats the edit as an
        // add, because -1 < undefined is false.
        Object index = Undefined.instance;
        // Walks table.data[0].rows, the rows of the first section; i is a Java Double here, not
        // the activation's i.
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i,
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "table"), "data", cx, local), OptRuntime.zeroObj, cx, local), "rows", cx, local), "length", cx, local));
                i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            // Compares questions with ===. Later matches overwrite earlier ones, so with
            // duplicates the last wins: rows "A", "B", "A" and a click on either "A" give index 2.
            if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "table"), "data", cx, local), OptRuntime.zeroObj, cx, local), "rows", cx, local), i, cx, local), "question", cx, local),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, local), "question", cx, local))) {
                index = i;
            }
        }
        // Records the pending edit as {question, index} on global.questions, where the focus
        // handler reads it when the view regains focus.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing",
                ScriptRuntime.newObjectLiteral(new Object[] {"question", "index"},
                new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, local), "question", cx, local), index},
                new int[] {0, 0}, cx, local), cx);
        // Ti.include runs details.js; the next line calls open on global.questions.details, so
        // that object must exist once the include finishes.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "Ti"), "include", cx, local),
                ScriptRuntime.lastStoredScriptable(cx), "screens/questions/details.js", cx, local);
        // Opens the details screen with the FLIP_FROM_LEFT transition.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "details", cx, local), "open", cx, local),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"transition"},
                new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "iPhone", cx, local), "AnimationStyle", cx, local), "FLIP_FROM_LEFT", cx, local)},
                new int[] {0}, cx, local), cx, local);
        // Returns undefined to the event system.
        return Context.getUndefinedValue();
    }

    // Questions view focus: applies a pending add, delete or edit and saves the questions.
    private static Object onQuestionsFocus(screens_questions funObj, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Runs on every focus of the questions view, including the first, so it has to do nothing
        // when no edit is pending.
        Scriptable local = funObj.getParentScope();
        // The NoWarn read lets editing be missing without a warning; missing, false or any other
        // falsy value skips straight to the return.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx))) {
            // Read once for the branch test; the branches below read editing.index again from
            // global.
            Object editIndex = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "index", cx, local);
            // The append path runs when -1 < index is false: index -1 or lower, undefined or NaN.
            // Index -1 gives false, so it appends. Index 0 gives true, so the delete or update
            // path runs instead.
            if (!ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, editIndex)) {
                // The table and table_data each get a separate row from two create_row calls, so
                // the two lists hold different row objects for the same question.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "table"), "appendRow", cx, local),
                        ScriptRuntime.lastStoredScriptable(cx),
                        OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "question", cx, local)}, "create_row", cx, local),
                        ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, cx, local), cx, local);
                // Keeps table_data the same length as the table, since the save loop below
                // rebuilds the stored list from table_data alone.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "table_data"), "push", cx, local),
                        ScriptRuntime.lastStoredScriptable(cx),
                        OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "question", cx, local)}, "create_row", cx, local),
                        cx, local);
            }
            else if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "question", cx))) {
                // Reached with index >= 0 and a falsy question such as an empty string: the row at
                // index leaves the table, and splice removes one item at the same index from
                // table_data. With index 2, the third row leaves both lists.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "table"), "deleteRow", cx, local),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "index", cx, local),
                        ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, cx, local), cx, local);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "table_data"), "splice", cx, local),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "index", cx, local),
                        OptRuntime.oneObj, cx, local);
            }
            else {
                // isAndroid is found by name lookup; any truthy value picks the in-place path
                // below.
                if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, local, "isAndroid"))) {
                    // Off Android, updateRow swaps in a fresh row built from the new question at
                    // index.
                    OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "table"), "updateRow", cx, local),
                            ScriptRuntime.lastStoredScriptable(cx),
                            new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "index", cx, local),
                            OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "question", cx, local)}, "create_row", cx, local),
                            ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, cx, local)},
                            cx, local);
                }
                else {
                    // On Android the existing row is changed in place
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "table"), "data", cx, local), OptRuntime.zeroObj, cx, local), "rows", cx, local),
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "index", cx, local), cx, local), "label", cx, local),
                            "text",
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "question", cx, local), cx);
                    // Also updates the question property of the row in the first section, so a
                    // later click matches the new text in onTableClick.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "table"), "data", cx, local), OptRuntime.zeroObj, cx, local), "rows", cx, local),
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "index", cx, local), cx, local),
                            "question",
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "question", cx, local), cx);
                }
                // In both update paths table_data[index] is replaced by a fresh row, which is what
                // the save loop reads.
                ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, local, "table_data"),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "index", cx, local),
                        OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", cx, local), "question", cx, local)}, "create_row", cx, local),
                        cx);
            }
            // questions_data is replaced by a new empty array and refilled, so added, deleted and
            // edited entries all show up. table_data rows "A" and "C" give ["A", "C"].
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, local, "global"), "questions_data",
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, local), cx);
            // The loop bound is table_data.length, read on each pass; i is a Java Double.
            for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i,
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "table_data"), "length", cx, local));
                    i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                // Only the question string of each row is kept, in table_data order.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions_data", cx, local), "push", cx, local),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, local, "table_data"), i, cx, local), "question", cx, local),
                        cx, local);
            }
            // Saves under "questions", the key the builder reads. JSON text for an array of
            // strings is also a valid JavaScript array literal, so the builder's eval yields the
            // same list on the next load.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "App", cx, local), "Properties", cx, local), "setString", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx), "questions",
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "JSON"), "stringify", cx, local),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions_data", cx, local), cx, local),
                    cx, local);
            // Clears the pending edit so the next focus does nothing until a click handler sets
            // editing again.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", Boolean.FALSE, cx);
        }
        // Returns undefined whether or not an edit was applied.
        return Context.getUndefinedValue();
    }

    // Add icon click: opens the details screen for a new question.
    private static Object onAddClick(screens_questions funObj, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Uses the builder's activation as its scope, like the other handlers.
        Scriptable local = funObj.getParentScope();
        // Clears any earlier pending edit before the details screen opens for a new question.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "editing", Boolean.FALSE, cx);
        // Same include as the table click; global.questions.details must exist once it finishes.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local, "Ti"), "include", cx, local),
                ScriptRuntime.lastStoredScriptable(cx), "screens/questions/details.js", cx, local);
        // Opens details with the same FLIP_FROM_LEFT transition as a row edit.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "global"), "questions", cx, local), "details", cx, local), "open", cx, local),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] {"transition"},
                new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI", cx, local), "iPhone", cx, local), "AnimationStyle", cx, local), "FLIP_FROM_LEFT", cx, local)},
                new int[] {0}, cx, local), cx, local);
        // Returns undefined to the event system.
        return Context.getUndefinedValue();
    }

    // Script body: creates the outer function and calls it immediately.
    private static Object runScript(screens_questions funObj, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Prepares the top-level scope for the script before any function object is created.
        ScriptRuntime.initScript(funObj, thisObj, cx, scope, false);
        // Id 1 is the view builder, with the top-level scope as its parent, so its activation's
        // parent is that scope.
        screens_questions viewBuilder = new screens_questions(scope, cx, 1);
        // The builder's outer is the script object, and the builder copies this same reference
        // into each nested function.
        viewBuilder.outer = funObj;
        // Calls the builder with no arguments and returns its result, which is undefined.
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(viewBuilder, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
    }

    /**
     * Used by main and by the script path: id 0 makes call run the script body.
     */
    public screens_questions() {
        this.functionId = 0;
    }

    /**
     * fnId picks the init method and is kept for call's dispatch; 1 and any id outside 2 to 5 fall
     * to init1.
     */
    public screens_questions(Scriptable scope, Context cx, int fnId) {
        this.functionId = fnId;
        switch (fnId) {
            case 0x02: {
                this.init2(cx, scope);
                break;
            }
            case 0x03: {
                this.init3(cx, scope);
                break;
            }
            case 0x04: {
                this.init4(cx, scope);
                break;
            }
            case 0x05: {
                this.init5(cx, scope);
                break;
            }
            default: {
                this.init1(cx, scope);
                break;
            }
        }
    }

    /**
     * All five init methods only call initScriptFunction with the given scope, which sets the
     * parent scope nested functions resolve names through.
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

    /**
     * Hands a fresh script instance (id 0) and the command-line arguments to TiScriptRunner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new screens_questions(), args);
    }

    /**
     * If no top-level call is active on this context, doTopCall sets one up and calls back into
     * call, so the dispatch below only runs inside a top call.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Ids 1 to 5 select a function body; 0 and any other id run the script body.
        switch (this.functionId) {
            case 0x02: {
                return createRow(this, cx, scope, thisObj, args);
            }
            case 0x03: {
                return onTableClick(this, cx, scope, thisObj, args);
            }
            case 0x04: {
                return onQuestionsFocus(this, cx, scope, thisObj, args);
            }
            case 0x05: {
                return onAddClick(this, cx, scope, thisObj, args);
            }
            case 0x01: {
                return createQuestionsView(this, cx, scope, thisObj, args);
            }
            default: {
                return runScript(this, cx, scope, thisObj, args);
            }
        }
    }

    /**
     * Script entry point: runs the script body through call, so it also gets the top-call setup.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // The script runs with scope as both scope and this. The args array is null, which only
        // the script body receives, and it never reads args.
        return this.call(cx, scope, scope, null);
    }

    /**
     * Returns an empty name for every id.
     */
    @Override
    public String getFunctionName() {
        switch (this.functionId) {
            default: {
                return "";
            }
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Counts the parameters and variables each body names: 8 for the builder (questions and the
     * seven listed in getParamOrVarName), 2 for create_row (text, row), 3 for the table click (e,
     * index, i), 1 for focus and 0 for the rest.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.functionId) {
            case 0x01: {
                return 8;
            }
            case 0x02: {
                return 2;
            }
            case 0x03: {
                return 3;
            }
            case 0x04: {
                return 1;
            }
            case 0x05: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Ids 2 and 3 each take one parameter (text and e); the others take none.
     */
    @Override
    public int getParamCount() {
        switch (this.functionId) {
            case 0x01: {
                return 0;
            }
            case 0x02: {
                return 1;
            }
            case 0x03: {
                return 1;
            }
            case 0x04: {
                return 0;
            }
            case 0x05: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Returns false for every id and index, so no parameter or variable is marked const.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (this.functionId) {
            case 0x01: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 0x02: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 0x03: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Names by index, parameters first: for id 3, index 0 is the parameter e, then 1 is index and
     * 2 is i. For id 1, index 0 and any index outside 1 to 7 give "questions"; ids 5 and 0 give
     * null.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch (this.functionId) {
            case 0x01: {
                switch (index) {
                    case 0x01: {
                        return "create_row";
                    }
                    case 0x02: {
                        return "table_data";
                    }
                    case 0x03: {
                        return "i";
                    }
                    case 0x04: {
                        return "table";
                    }
                    case 0x05: {
                        return "next";
                    }
                    case 0x06: {
                        return "previous";
                    }
                    case 0x07: {
                        return "add";
                    }
                    default: {
                        return "questions";
                    }
                }
            }
            case 0x02: {
                switch (index) {
                    case 0x01: {
                        return "row";
                    }
                    default: {
                        return "text";
                    }
                }
            }
            case 0x03: {
                switch (index) {
                    case 0x01: {
                        return "index";
                    }
                    case 0x02: {
                        return "i";
                    }
                    default: {
                        return "e";
                    }
                }
            }
            case 0x04: {
                return "i";
            }
            case 0x05: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Set once in a constructor and read by call and every metadata method; 0 is the script body,
     * 1 to 5 the nested functions.
     */
    private int functionId;
    private Object[] regExps;
    /**
     * Set by whoever creates the function object: the script object for id 1, and the outer
     * function's own outer for ids 2–5.
     */
    private screens_questions outer;
}
