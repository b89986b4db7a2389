/*
 * Builds a Titanium answers screen from script code run on the Mozilla JavaScript runtime. One
 * NativeFunction subclass serves as the script and as each of its nested functions, and call()
 * picks the body by functionId. The script body (id 1) creates the view, a header, a table, and
 * navigation and send controls, defines create_row and init, and publishes the view as
 * global.answers. init (id 5) refills table_data with one row per entry of global.questions_data,
 * and each row's Yes and No handlers (ids 3 and 4) record row.answer. The send handler (id 6)
 * checks those rows, then emails them, and complete (id 8) records the send time, scrolls the
 * scroller and on Android may add a calendar reminder, with nested functions reading names such as
 * row, yes, no, i and table_data from the activation scope they were created in.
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
 * Compiled form of screens/answers.js. Every nested JS function is an instance of
 * this class, told apart by its functionId.
 */
public class screens_answers extends NativeFunction implements Script
{
    /**
     * Static, so one Integer object is shared by every instance of the class and by every call of
     * finishSend.
     */
    private static Integer WAITING_PAGE = new Integer(4);
    /**
     * Set on each nested function to the instance whose runScript started the script: runScript
     * sets it on the body, and each creator copies its own outer onto the functions it makes, so
     * it stays null only on the script instance itself.
     */
    private screens_answers outer;
    private Object[] regExps;
    /**
     * Chooses which body call() runs and what the metadata getters below report: 0 for the
     * instance made by the no-arg constructor, 1 to 9 for the nested functions.
     */
    private int functionId;

    /**
     * Script body (functionId 1), run once by runScript. It creates an activation from this
     * function's parent scope and args, so every var it declares (answers, header and the rest
     * listed under case 1 of getParamOrVarName) lives there, and functions made with that
     * activation as their scope can read those vars later. The steps must run top to bottom:
     * create_row and init are bound before init is registered and called, and table must exist
     * before init calls table.setData on it.
     */
    private static Object buildAnswers(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        // The activation is the scope object for this call's locals. Later name lookups pass it
        // in, so they find these vars first and then fall back to the parent scope for names such
        // as Ti, font and global.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, parent, args);
        // Must be paired with exitActivationFunction, which the finally block calls even when a
        // step throws, so the Context is not left pointing at this activation.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            String tmp4 = "createView";
            // Ti.UI is read first, and callProp0 then calls its createView with no arguments,
            // giving the container that every later control is added to.
            Object tmp3 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation);
            String tmp5 = "answers";
            // bind finds the scope that declares answers, here this activation since answers is
            // one of its vars, and setName stores the new view there. Later ScriptRuntime.name
            // calls read it back by name instead of through a Java local.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp5), OptRuntime.callProp0(tmp3,tmp4, cx, activation), cx, activation, tmp5);
            String tmp7 = "header";
            Callable tmp8 = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation),"createLabel", cx, activation);
            Scriptable tmp9 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp12 = "text";
            Object tmp13 = "Answers:";
            Object tmp14 = "textAlign";
            Object tmp15 = "center";
            Object tmp16 = "color";
            Object tmp17 = "#333";
            Object tmp18 = "width";
            Object tmp19 = "100%";
            Object tmp20 = "height";
            Object tmp21 = "auto";
            Object tmp22 = "top";
            Object tmp23 = "25dp";
            Object tmp24 = "shadowColor";
            Object tmp25 = "white";
            Object tmp26 = "shadowOffset";
            Object tmp27 = "y";
            Object tmp29 = "font";
            Object tmp30 = "fontFamily";
            Object tmp31 = "fontSize";
            // fontSize reuses tmp23, so the header's font size is the same "25dp" string as its
            // top offset.
            Scriptable tmp28 = ScriptRuntime.newObjectLiteral(new Object[] { tmp30, tmp31 }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),"handwritten", cx, activation), tmp23 },new int[] { 0, 0 },cx, activation);
            // The key and value arrays are matched by position, so text gets "Answers:",
            // shadowOffset gets a nested object with y set to 1, and font gets tmp28. The zeros
            // mark every entry as a plain value.
            Scriptable tmp10 = ScriptRuntime.newObjectLiteral(new Object[] { tmp12, tmp14, tmp16, tmp18, tmp20, tmp22, tmp24, tmp26, tmp29 }, new Object[] { tmp13, tmp15, tmp17, tmp19, tmp21, tmp23, tmp25, ScriptRuntime.newObjectLiteral(new Object[] { tmp27 }, new Object[] { OptRuntime.oneObj },new int[] { 0 },cx, activation), tmp28 },new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 },cx, activation);
            // The label from Ti.UI.createLabel is stored as header. loadTableData later reaches it
            // by that name to change its text.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp7), OptRuntime.call1(tmp8, tmp9, tmp10, cx, activation), cx, activation, tmp7);
            Object tmp32 = ScriptRuntime.name(cx, activation, "answers");
            Callable tmp33 = ScriptRuntime.getPropFunctionAndThis(tmp32,"add", cx, activation);
            Scriptable tmp34 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp35 = ScriptRuntime.name(cx, activation, "header");
            // header is added to answers before the table and buttons, so it is the view's first
            // child.
            OptRuntime.call1(tmp33,
                    tmp34,tmp35, cx, activation
            );
            String tmp36 = "frequency_str";
            Object tmp37 = "Daily";
            Object tmp38 = "Weekly";
            Object tmp39 = "Monthly";
            Object tmp41 = "day";
            Object tmp42 = "week";
            Object tmp43 = "month";
            // frequency_str maps a frequency label to the noun used in the header. For example,
            // loadTableData's eval reads frequency_str.Monthly and gets "month".
            Scriptable tmp40 = ScriptRuntime.newObjectLiteral(new Object[] { tmp37, tmp38, tmp39 }, new Object[] { tmp41, tmp42, tmp43 },new int[] { 0, 0, 0 },cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp36), tmp40, cx, activation, tmp36);
            String tmp44 = "create_row";
            // Id 2 makes call() run buildQuestionRow. Passing this activation as scope makes it
            // the new function's parent scope, so the row builder resolves Ti, font and global
            // through it.
            screens_answers createRowFn = new screens_answers(activation, cx, 2);
            // Each nested function inherits the same outer, the script instance, rather than
            // the function that created it.
            createRowFn.outer = fn.outer;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp44), createRowFn, cx, activation, tmp44);
            String tmp46 = "init";
            // Id 5 makes call() run loadTableData. Because its scope is this activation, init can
            // read and rebind header, frequency_str, table_data, table and create_row.
            screens_answers initFn = new screens_answers(activation, cx, 5);
            initFn.outer = fn.outer;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp46), initFn, cx, activation, tmp46);
            Object tmp48 = ScriptRuntime.name(cx, activation, "answers");
            Callable tmp49 = ScriptRuntime.getPropFunctionAndThis(tmp48,"addEventListener", cx, activation);
            Scriptable tmp50 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp51 = "focus";
            Object tmp52 = ScriptRuntime.name(cx, activation, "init");
            // Every focus event on answers runs init again, so the rows are rebuilt from
            // global.questions_data each time the view gains focus, not only once here.
            OptRuntime.call2(tmp49,
                    tmp50,tmp51,tmp52, cx, activation
            );
            String tmp53 = "table_data";
            // table_data starts as an empty array, so the table created next gets an array as its
            // data option. init later binds a new array to the same name.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp53), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, tmp53);
            String tmp54 = "table";
            Object tmp56 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation);
            Callable tmp55 = ScriptRuntime.getPropFunctionAndThis(tmp56,"createTableView", cx, activation);
            Scriptable tmp57 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp59 = "top";
            Object tmp60 = "100dp";
            Object tmp61 = "bottom";
            Object tmp62 = "40dp";
            Object tmp63 = "data";
            // This reads the array bound just above. init later replaces table_data with a new
            // array and passes that array to table.setData, so the table shows later rows through
            // setData rather than through this reference.
            Object tmp64 = ScriptRuntime.name(cx, activation, "table_data");
            Object tmp65 = "backgroundColor";
            Object tmp66 = "transparent";
            Object tmp67 = "separatorStyle";
            Object tmp68 = "separatorColor";
            Object tmp70 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation);
            // Reads Ti.UI.iPhone.TableViewSeparatorStyle.NONE, one property step at a time, for
            // the separatorStyle option.
            Object tmp69 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(tmp70, "iPhone", cx, activation),"TableViewSeparatorStyle", cx, activation), "NONE", cx, activation);
            // separatorColor reuses tmp66, so both backgroundColor and separatorColor are
            // "transparent". The table sits 100dp from the top and 40dp from the bottom.
            Scriptable tmp58 = ScriptRuntime.newObjectLiteral(new Object[] { tmp59, tmp61, tmp63, tmp65, tmp67, tmp68 }, new Object[] { tmp60, tmp62, tmp64, tmp66, tmp69, tmp66 },new int[] { 0, 0, 0, 0, 0, 0 },cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp54), OptRuntime.call1(tmp55, tmp57, tmp58, cx, activation), cx, activation, tmp54);
            Object tmp71 = ScriptRuntime.name(cx, activation, "answers");
            Callable tmp72 = ScriptRuntime.getPropFunctionAndThis(tmp71,"add", cx, activation);
            Scriptable tmp73 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp74 = ScriptRuntime.name(cx, activation, "table");
            OptRuntime.call1(tmp72,
                    tmp73,tmp74, cx, activation
            );
            String tmp75 = "next";
            String tmp77 = "build_next";
            Object tmp78 = ScriptRuntime.name(cx, activation, "global");
            // next is whatever global.build_next returns when called with global as this and no
            // arguments. It is added to answers just below.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp75), OptRuntime.callProp0(tmp78,tmp77, cx, activation), cx, activation, tmp75);
            Object tmp79 = ScriptRuntime.name(cx, activation, "answers");
            Callable tmp80 = ScriptRuntime.getPropFunctionAndThis(tmp79,"add", cx, activation);
            Scriptable tmp81 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp82 = ScriptRuntime.name(cx, activation, "next");
            OptRuntime.call1(tmp80,
                    tmp81,tmp82, cx, activation
            );
            String tmp83 = "previous";
            String tmp85 = "build_previous";
            Object tmp86 = ScriptRuntime.name(cx, activation, "global");
            // previous comes from global.build_previous in the same way as next, and is added to
            // answers next.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp83), OptRuntime.callProp0(tmp86,tmp85, cx, activation), cx, activation, tmp83);
            Object tmp87 = ScriptRuntime.name(cx, activation, "answers");
            Callable tmp88 = ScriptRuntime.getPropFunctionAndThis(tmp87,"add", cx, activation);
            Scriptable tmp89 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp90 = ScriptRuntime.name(cx, activation, "previous");
            OptRuntime.call1(tmp88,
                    tmp89,tmp90, cx, activation
            );
            String tmp91 = "send";
            String tmp93 = "build_icon";
            Object tmp94 = ScriptRuntime.name(cx, activation, "global");
            Object iconPath = "images/icons/send.png";
            // Id 6 makes call() run sendAnswers. It takes this activation as its scope, so it can
            // read table_data by name when it runs.
            screens_answers sendAnswersFn = new screens_answers(activation, cx, 6);
            sendAnswersFn.outer = fn.outer;
            // Java evaluates arguments left to right, so getPropFunctionAndThis runs before
            // lastStoredScriptable, and build_icon is called with global as this, the icon path
            // and sendAnswersFn. The result is bound as send.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp91), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(tmp94,tmp93, cx, activation), ScriptRuntime.lastStoredScriptable(cx),iconPath,sendAnswersFn, cx, activation), cx, activation, tmp91);
            String tmp97 = "bottom";
            // send.bottom is set to 0 after build_icon returns, which places it at the view's
            // bottom edge.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "send"),tmp97,OptRuntime.zeroObj, cx);
            Object tmp98 = ScriptRuntime.name(cx, activation, "answers");
            Callable tmp99 = ScriptRuntime.getPropFunctionAndThis(tmp98,"add", cx, activation);
            Scriptable tmp100 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp101 = ScriptRuntime.name(cx, activation, "send");
            OptRuntime.call1(tmp99,
                    tmp100,tmp101, cx, activation
            );
            String tmp102 = "init";
            // init runs once here, after table exists, so the first rows are in place before any
            // focus event fires.
            OptRuntime.callName0(tmp102, cx, activation);
            String tmp103 = "answers";
            Object tmp104 = ScriptRuntime.name(cx, activation, "global");
            Object tmp106 = ScriptRuntime.name(cx, activation, "answers");
            // global.answers is pointed at the view, so code outside this function can reach the
            // screen through global.
            ScriptRuntime.setObjectProp(tmp104,tmp103,tmp106, cx);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Row builder, create_row (functionId 2), with one parameter, text. Each call gets a fresh
     * activation, so the row, question, yes and no it binds belong to that call alone. The Yes and
     * No handlers made here take that activation as their scope and therefore always act on their
     * own row. It returns the row with row.question set to text, which sendAnswers later reads
     * back.
     */
    private static Object buildQuestionRow(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, parent, args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            String tmp0 = "row";
            String tmp1 = "createTableViewRow";
            Object tmp2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation);
            Callable tmp2Fn = ScriptRuntime.getPropFunctionAndThis(tmp2,tmp1, cx, activation);
            Scriptable tmp3 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp6 = "selectedBackgroundImage";
            Object tmp7 = "images/clear.png";
            Object tmp8 = "height";
            Object tmp9 = "auto";
            Object tmp10 = "question";
            Object tmp11 = ScriptRuntime.name(cx, activation, "text");
            // The row keeps the question text as its own property, question, so the email body can
            // be built from table_data without reading labels.
            Scriptable tmp4 = ScriptRuntime.newObjectLiteral(new Object[] { tmp6, tmp8, tmp10 }, new Object[] { tmp7, tmp9, tmp11 },new int[] { 0, 0, 0 },cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp0), OptRuntime.call1(tmp2Fn, tmp3, tmp4, cx, activation), cx, activation, tmp0);
            String tmp12 = "question";
            String tmp13 = "createLabel";
            Object tmp14 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation);
            Callable tmp14Fn = ScriptRuntime.getPropFunctionAndThis(tmp14,tmp13, cx, activation);
            Scriptable tmp15 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp18 = "text";
            Object tmp19 = ScriptRuntime.name(cx, activation, "text");
            Object tmp20 = "height";
            Object tmp21 = "auto";
            Object tmp22 = "top";
            Object tmp23 = "20dp";
            Object tmp24 = "bottom";
            Object tmp25 = "60dp";
            Object tmp26 = "color";
            Object tmp27 = "#333";
            Object tmp28 = "right";
            Object tmp29 = "20dp";
            Object tmp30 = "left";
            Object tmp31 = "shadowColor";
            Object tmp32 = "white";
            Object tmp33 = "shadowOffset";
            Object tmp34 = "y";
            Object tmp36 = "font";
            Object tmp37 = "fontFamily";
            Object tmp38 = "fontSize";
            // The font object is built fresh for this label, with the same handwritten family and
            // 25dp size as the header.
            Scriptable tmp35 = ScriptRuntime.newObjectLiteral(new Object[] { tmp37, tmp38 }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),"handwritten", cx, activation), "25dp" },new int[] { 0, 0 },cx, activation);
            // left reuses tmp29, so right and left are both 20dp. The 60dp bottom margin leaves
            // room for the 40dp-high buttons placed 20dp from the row's bottom (20 + 40 = 60).
            Scriptable tmp16 = ScriptRuntime.newObjectLiteral(new Object[] { tmp18, tmp20, tmp22, tmp24, tmp26, tmp28, tmp30, tmp31, tmp33, tmp36 }, new Object[] { tmp19, tmp21, tmp23, tmp25, tmp27, tmp29, tmp29, tmp32, ScriptRuntime.newObjectLiteral(new Object[] { tmp34 }, new Object[] { OptRuntime.oneObj },new int[] { 0 },cx, activation), tmp35 },new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },cx, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp12), OptRuntime.call1(tmp14Fn, tmp15, tmp16, cx, activation), cx, activation, tmp12);
            Object tmp39 = ScriptRuntime.name(cx, activation, "row");
            Callable tmp40 = ScriptRuntime.getPropFunctionAndThis(tmp39,"add", cx, activation);
            Scriptable tmp41 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp42 = ScriptRuntime.name(cx, activation, "question");
            OptRuntime.call1(tmp40,
                    tmp41,tmp42, cx, activation
            );
            String tmp43 = "yes";
            String tmp45 = "buttonize";
            Object tmp46 = ScriptRuntime.name(cx, activation, "global");
            Object tmp48 = "text";
            Object tmp49 = " Yes ";
            Object tmp50 = "width";
            Object tmp51 = "auto";
            Object tmp52 = "height";
            Object tmp53 = "40dp";
            Object tmp54 = "color";
            Object tmp55 = "lightgray";
            Object tmp56 = "shadowColor";
            Object tmp57 = "white";
            Object tmp58 = "shadowOffset";
            Object tmp59 = "y";
            Object tmp61 = "font";
            Object tmp62 = "fontFamily";
            Object tmp63 = "fontSize";
            Scriptable tmp60 = ScriptRuntime.newObjectLiteral(new Object[] { tmp62, tmp63 }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),"handwritten", cx, activation), "25dp" },new int[] { 0, 0 },cx, activation);
            // The Yes button starts lightgray, and its text is padded with spaces. selectYes
            // darkens its label to #333 when chosen.
            Scriptable yesProps = ScriptRuntime.newObjectLiteral(new Object[] { tmp48, tmp50, tmp52, tmp54, tmp56, tmp58, tmp61 }, new Object[] { tmp49, tmp51, tmp53, tmp55, tmp57, ScriptRuntime.newObjectLiteral(new Object[] { tmp59 }, new Object[] { OptRuntime.oneObj },new int[] { 0 },cx, activation), tmp60 },new int[] { 0, 0, 0, 0, 0, 0, 0 },cx, activation);
            // Id 3 makes call() run selectYes. Its scope is this row's activation, so its lookups
            // of yes, no and row find this row's objects.
            screens_answers selectYesFn = new screens_answers(activation, cx, 3);
            selectYesFn.outer = fn.outer;
            // global.buttonize is called with global as this, the Yes properties and the handler,
            // and its result is bound as yes. The handlers later read a label property from this
            // result.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp43), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(tmp46,tmp45, cx, activation), ScriptRuntime.lastStoredScriptable(cx),yesProps,selectYesFn, cx, activation), cx, activation, tmp43);
            String tmp66 = "bottom";
            Object tmp67 = "20dp";
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "yes"),tmp66,tmp67, cx);
            String tmp68 = "center";
            Object tmp69 = "x";
            Object tmp70 = "33%";
            // center.x of 33% puts Yes at one third of the row's width, and No is set to 66%
            // below, so the two buttons sit side by side.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "yes"),tmp68,ScriptRuntime.newObjectLiteral(new Object[] { tmp69 }, new Object[] { tmp70 },new int[] { 0 },cx, activation), cx);
            Object tmp71 = ScriptRuntime.name(cx, activation, "row");
            Callable tmp72 = ScriptRuntime.getPropFunctionAndThis(tmp71,"add", cx, activation);
            Scriptable tmp73 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp74 = ScriptRuntime.name(cx, activation, "yes");
            OptRuntime.call1(tmp72,
                    tmp73,tmp74, cx, activation
            );
            String tmp75 = "no";
            String tmp77 = "buttonize";
            Object tmp78 = ScriptRuntime.name(cx, activation, "global");
            Object tmp80 = "text";
            Object tmp81 = " No ";
            Object tmp82 = "width";
            Object tmp83 = "auto";
            Object tmp84 = "height";
            Object tmp85 = "40dp";
            Object tmp86 = "color";
            Object tmp87 = "lightgray";
            Object tmp88 = "shadowColor";
            Object tmp89 = "white";
            Object tmp90 = "shadowOffset";
            Object tmp91 = "y";
            Object tmp93 = "font";
            Object tmp94 = "fontFamily";
            Object tmp95 = "fontSize";
            Scriptable tmp92 = ScriptRuntime.newObjectLiteral(new Object[] { tmp94, tmp95 }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "font"),"handwritten", cx, activation), "25dp" },new int[] { 0, 0 },cx, activation);
            Scriptable noProps = ScriptRuntime.newObjectLiteral(new Object[] { tmp80, tmp82, tmp84, tmp86, tmp88, tmp90, tmp93 }, new Object[] { tmp81, tmp83, tmp85, tmp87, tmp89, ScriptRuntime.newObjectLiteral(new Object[] { tmp91 }, new Object[] { OptRuntime.oneObj },new int[] { 0 },cx, activation), tmp92 },new int[] { 0, 0, 0, 0, 0, 0, 0 },cx, activation);
            screens_answers selectNoFn = new screens_answers(activation, cx, 4);
            selectNoFn.outer = fn.outer;
            // Built like yes, with the No properties and selectNoFn (id 4), and bound as no in
            // this row's activation.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp75), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(tmp78,tmp77, cx, activation), ScriptRuntime.lastStoredScriptable(cx),noProps,selectNoFn, cx, activation), cx, activation, tmp75);
            String tmp98 = "bottom";
            Object tmp99 = "20dp";
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "no"),tmp98,tmp99, cx);
            String tmp100 = "center";
            Object tmp101 = "x";
            Object tmp102 = "66%";
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "no"),tmp100,ScriptRuntime.newObjectLiteral(new Object[] { tmp101 }, new Object[] { tmp102 },new int[] { 0 },cx, activation), cx);
            Object tmp103 = ScriptRuntime.name(cx, activation, "row");
            Callable tmp104 = ScriptRuntime.getPropFunctionAndThis(tmp103,"add", cx, activation);
            Scriptable tmp105 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp106 = ScriptRuntime.name(cx, activation, "no");
            OptRuntime.call1(tmp104,
                    tmp105,tmp106, cx, activation
            );
            // The row is read back by name and returned. loadTableData pushes it into table_data,
            // and sendAnswers later reads its question and answer from there.
            return ScriptRuntime.name(cx, activation, "row");
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Yes handler (functionId 3). It creates no activation and has no locals (getParamAndVarCount
     * gives 0), so yes, no and row are looked up in its parent scope, the activation of the
     * buildQuestionRow call that made it. It darkens yes.label, greys no.label and sets row.answer
     * to "Yes". Tapping again just writes the same values.
     */
    private static Object selectYes(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        String tmp0 = "color";
        Object tmp1 = "#333";
        String tmp2 = "label";
        Object tmp3 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parent,"yes"),tmp2,cx, parent);
        ScriptRuntime.setObjectProp(tmp3,tmp0,tmp1, cx);
        String tmp4 = "color";
        Object tmp5 = "lightgray";
        String tmp6 = "label";
        Object tmp7 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parent,"no"),tmp6,cx, parent);
        ScriptRuntime.setObjectProp(tmp7,tmp4,tmp5, cx);
        String tmp8 = "answer";
        Object tmp9 = "Yes";
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parent, "row"),tmp8,tmp9, cx);
        return Undefined.instance;
    }

    /**
     * No handler (functionId 4), the mirror of selectYes: it darkens no.label, greys yes.label and
     * sets row.answer to "No". Whichever button was tapped last decides the row's answer.
     */
    private static Object selectNo(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        String tmp0 = "color";
        Object tmp1 = "#333";
        String tmp2 = "label";
        Object tmp3 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parent,"no"),tmp2,cx, parent);
        ScriptRuntime.setObjectProp(tmp3,tmp0,tmp1, cx);
        String tmp4 = "color";
        Object tmp5 = "lightgray";
        String tmp6 = "label";
        Object tmp7 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parent,"yes"),tmp6,cx, parent);
        ScriptRuntime.setObjectProp(tmp7,tmp4,tmp5, cx);
        String tmp8 = "answer";
        Object tmp9 = "No";
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parent, "row"),tmp8,tmp9, cx);
        return Undefined.instance;
    }

    /**
     * init (functionId 5). Its one local, i, lives in a fresh activation whose parent is the
     * buildAnswers activation, so header, frequency_str, table_data, table and create_row resolve
     * there. table_data is rebound to a new array rather than emptied, and sendAnswers reads it by
     * name, so it always sees the rows from the latest init, with no answers carried over.
     */
    private static Object loadTableData(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, parent, args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            Object globalObj = ScriptRuntime.name(cx, activation, "global");
            String tmp2 = "frequency_data";
            // When global has no frequency_data the read gives undefined, which is falsy, so the
            // eval is skipped and the header keeps its previous text.
            Object tmp1 = ScriptRuntime.getObjectPropNoWarn(globalObj,tmp2,cx);
            if (ScriptRuntime.toBoolean(tmp1)) {
                // The header text is set by evaluating a script built from the chosen frequency
                String funName = "eval";
                Callable evalFn = ScriptRuntime.getNameFunctionAndThis(funName,cx, activation);
                Scriptable functionThis = ScriptRuntime.lastStoredScriptable(cx);
                String tmp4 = "header.text = \"Answers:\\nIn the past \" + frequency_str.";
                Object tmp5 = ScriptRuntime.name(cx, activation, "global");
                String tmp6 = "frequency_data";
                Object tmp7 = ScriptRuntime.getObjectProp(tmp5,tmp6,cx, activation);
                // With frequency_data "Weekly", the evaluated code is header.text = "Answers:\nIn
                // the past " + frequency_str.Weekly + "...";, which sets the header to "Answers:",
                // a newline and "In the past week...".
                Object tmp9 = ScriptRuntime.add(tmp4, tmp7);
                String tmp14 = " + \"...\";";
                Object tmp15 = ScriptRuntime.add(tmp9,tmp14);
                Object[] callArgs = new Object[] { tmp15 };
                // Calling eval through callSpecial runs the code against this activation, so
                // header and frequency_str resolve through this function's scope chain to the
                // buildAnswers vars.
                OptRuntime.callSpecial(cx,evalFn,functionThis,callArgs,activation,thisObj,1,"/Users/builder/Apps/Pure Ti/build/android/bin/assets/Resources/screens/answers.js",103);
            }
            String tmp16 = "table_data";
            Scriptable tmp17 = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation);
            // A new empty array is bound to table_data in the buildAnswers activation, where
            // table_data is declared, and this replaces the previous rows.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp16), tmp17, cx, activation, tmp16);
            String tmp19 = "questions_data";
            Object tmp18 = ScriptRuntime.name(cx, activation, "global");
            Object tmp20 = ScriptRuntime.getObjectPropNoWarn(tmp18,tmp19,cx);
            if (ScriptRuntime.toBoolean(tmp20)) {
                String tmp21 = "i";
                // i is this activation's own var, so the loop does not disturb the i that
                // sendAnswers keeps in its own activation.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp21), OptRuntime.zeroObj, cx, activation, tmp21);
                while (true) {
                    String tmp23 = "i";
                    Object tmp24 = ScriptRuntime.name(cx, activation, tmp23);
                    Object tmp25 = ScriptRuntime.name(cx, activation, "global");
                    String tmp26 = "questions_data";
                    Object tmp27 = ScriptRuntime.getObjectProp(tmp25,tmp26,cx, activation);
                    String tmp28 = "length";
                    Object tmp29 = ScriptRuntime.getObjectProp(tmp27,tmp28,cx, activation);
                    // The bound is re-read from global.questions_data.length on each pass. For
                    // example, a list of three entries gives i = 0, 1, 2 and three rows.
                    boolean tmp22 = ScriptRuntime.cmp_LT(tmp24,tmp29);
                    if (!tmp22) {
                        break;
                    }
                    String tmp31 = "table_data";
                    Object tmp30 = ScriptRuntime.name(cx, activation, tmp31);
                    String tmp32 = "push";
                    Callable tmp32Fn = ScriptRuntime.getPropFunctionAndThis(tmp30,tmp32, cx, activation);
                    Scriptable tmp33 = ScriptRuntime.lastStoredScriptable(cx);
                    Object tmp35 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "global"), "questions_data", cx, activation);
                    Object[] tmp36Args = new Object[] { ScriptRuntime.getObjectElem(tmp35, ScriptRuntime.name(cx, activation, "i"), cx, activation) };
                    // create_row is called by name with global.questions_data[i] as its text, and
                    // the row it returns is pushed onto table_data.
                    Object tmp34 = OptRuntime.callName(tmp36Args,"create_row",cx, activation);
                    OptRuntime.call1(tmp32Fn,
                            tmp33,tmp34, cx, activation
                    );
                    // Advances i by one, like i++, before the next bound check.
                    ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
                }
            }
            Object tmp38Obj = ScriptRuntime.name(cx, activation, "table_data");
            if (!ScriptRuntime.toBoolean(tmp38Obj)) {
                String tmp39 = "table";
                String tmp40 = "setData";
                Callable tmp40Fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, tmp39),tmp40, cx, activation);
                Scriptable tmp41 = ScriptRuntime.lastStoredScriptable(cx);
                String tmp44 = "createTableViewRow";
                Object tmp43 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation);
                OptRuntime.call1(tmp40Fn,
                        tmp41,OptRuntime.callProp0(tmp43,tmp44, cx, activation), cx, activation
                );
            }
            else {
                // Gives the built rows to the table through setData, replacing whatever rows it
                // showed before.
                String tmp39 = "table";
                String tmp40 = "setData";
                Callable tmp40Fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, tmp39),tmp40, cx, activation);
                Scriptable tmp41 = ScriptRuntime.lastStoredScriptable(cx);
                Object tmp42 = ScriptRuntime.name(cx, activation, "table_data");
                OptRuntime.call1(tmp40Fn,
                        tmp41,tmp42, cx, activation
                );
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Send handler (functionId 6), given to global.build_icon. Its locals body, i, alertDialog,
     * email_dialog and complete live in a fresh activation, and the functions it creates take that
     * activation as scope. This is how scrollToMissed reads the i where the loop stopped, and how
     * finishSend finds names through it. It checks and formats each row of table_data, then opens
     * the email dialog.
     */
    private static Object sendAnswers(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, parent, args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            String tmp1 = "body";
            Object tmp2 = "";
            // body starts as an empty string, so each += below joins strings.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp1), tmp2, cx, activation, tmp1);
            String tmp3 = "i";
            Object tmp4 = OptRuntime.zeroObj;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp3), tmp4, cx, activation, tmp3);
            while (true) {
                String tmp5 = "i";
                Object tmp6 = ScriptRuntime.name(cx, activation, tmp5);
                String tmp7 = "table_data";
                Object tmp8 = ScriptRuntime.name(cx, activation, tmp7);
                String tmp9 = "length";
                Object tmp10 = ScriptRuntime.getObjectProp(tmp8,tmp9,cx, activation);
                // The bound is read from table_data.length on each pass. An empty table_data skips
                // the loop, and body then holds only the footer.
                if (!ScriptRuntime.cmp_LT(tmp6,tmp10)) {
                    break;
                }
                String tmp13 = "answer";
                String tmp11 = "table_data";
                Object tmp12 = ScriptRuntime.name(cx, activation, tmp11);
                String tmp14 = "i";
                Object tmp15 = ScriptRuntime.name(cx, activation, tmp14);
                Object tmp16 = ScriptRuntime.getObjectElem(tmp12,tmp15,cx,activation);
                // answer is unset until a Yes or No tap, so a row that was never tapped is falsy
                // here and stops the send.
                Object tmp17 = ScriptRuntime.getObjectPropNoWarn(tmp16,tmp13,cx);
                if (!ScriptRuntime.toBoolean(tmp17)) {
                    // An unanswered question: warn and scroll to it once the alert is dismissed
                    String alertName = "alertDialog";
                    // The alert is made through the Titanium name rather than Ti, and it is bound
                    // as alertDialog in this activation.
                    Object alertUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"),"UI", cx, activation);
                    Callable createAlert = ScriptRuntime.getPropFunctionAndThis(alertUi,"createAlertDialog", cx, activation);
                    Scriptable alertThis = ScriptRuntime.lastStoredScriptable(cx);
                    // The alert has the title "Oops", the missed-question message and a single OK
                    // button.
                    Scriptable alertProps = ScriptRuntime.newObjectLiteral(new Object[] { "title", "message", "buttonNames" }, new Object[] { "Oops", "Looks like you missed a question.", OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, cx, activation) },new int[] { 0, 0, 0 },cx, activation);
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, alertName), OptRuntime.call1(createAlert, alertThis, alertProps, cx, activation), cx, activation, alertName);
                    OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "alertDialog"),"show", cx, activation);
                    Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "alertDialog"),"addEventListener", cx, activation);
                    Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
                    // Id 7 makes call() run scrollToMissed. Its scope is this activation, so when
                    // clicked it reads the current i, the index of the unanswered row.
                    screens_answers scrollFn = new screens_answers(activation, cx, 7);
                    scrollFn.outer = fn.outer;
                    OptRuntime.call2(addListener, listenerThis, "click", scrollFn, cx, activation);
                    // The handler returns here, so no email is built while any row lacks an
                    // answer. The user answers the row and taps send again.
                    return Undefined.instance;
                }
                String tmp18 = "body";
                Object tmp19 = ScriptRuntime.name(cx, activation, tmp18);
                String tmp20 = "Q: ";
                String tmp23 = "question";
                String tmp21 = "table_data";
                Object tmp22 = ScriptRuntime.name(cx, activation, tmp21);
                String tmp24 = "i";
                Object tmp25 = ScriptRuntime.name(cx, activation, tmp24);
                Object tmp26 = ScriptRuntime.getObjectElem(tmp22,tmp25,cx,activation);
                Object tmp27 = ScriptRuntime.getObjectProp(tmp26,tmp23,cx, activation);
                Object tmp28 = ScriptRuntime.add(tmp20, tmp27);
                // body gains "Q: " plus the row's question. For a row with question "Slept well?"
                // answered Yes, this pass adds "Q: Slept well?\nA: Yes\n\n".
                Object tmp29 = ScriptRuntime.add(tmp19, tmp28, cx);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp18), tmp29, cx, activation, tmp18);
                String tmp30 = "body";
                Object tmp31 = ScriptRuntime.name(cx, activation, tmp30);
                String tmp32 = "\n";
                Object tmp33 = ScriptRuntime.add(tmp31, tmp32);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp30), tmp33, cx, activation, tmp30);
                String tmp34 = "body";
                Object tmp35 = ScriptRuntime.name(cx, activation, tmp34);
                String tmp36 = "A: ";
                String tmp39 = "answer";
                String tmp37 = "table_data";
                Object tmp38 = ScriptRuntime.name(cx, activation, tmp37);
                String tmp40 = "i";
                Object tmp41 = ScriptRuntime.name(cx, activation, tmp40);
                Object tmp42 = ScriptRuntime.getObjectElem(tmp38,tmp41,cx,activation);
                Object tmp43 = ScriptRuntime.getObjectProp(tmp42,tmp39,cx, activation);
                Object tmp44 = ScriptRuntime.add(tmp36, tmp43);
                Object tmp45 = ScriptRuntime.add(tmp35, tmp44, cx);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp34), tmp45, cx, activation, tmp34);
                String tmp46 = "body";
                Object tmp47 = ScriptRuntime.name(cx, activation, tmp46);
                String tmp48 = "\n\n";
                Object tmp49 = ScriptRuntime.add(tmp47, tmp48);
                // The blank line after each answer separates one question-and-answer pair from the
                // next in the email body.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp46), tmp49, cx, activation, tmp46);
                ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
            }
            String tmp51 = "body";
            Object tmp52 = ScriptRuntime.name(cx, activation, tmp51);
            String tmp53 = "This email was generated by Pure, available for iOS\u00ae and Android\u00ae. Pure is an http://studio.example project.";
            Object tmp54 = ScriptRuntime.add(tmp52, tmp53);
            // The fixed footer is appended once, after all rows.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp51), tmp54, cx, activation, tmp51);
            String tmp55 = "email_dialog";
            String tmp56 = "createEmailDialog";
            Object tmp57 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"),"UI", cx, activation);
            Callable tmp56Fn = ScriptRuntime.getPropFunctionAndThis(tmp57,tmp56, cx, activation);
            Scriptable tmp58 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp60 = "subject";
            String tmp63 = "frequency_data";
            Object tmp62 = ScriptRuntime.name(cx, activation, "global");
            Object tmp64 = ScriptRuntime.getObjectProp(tmp62,tmp63,cx, activation);
            // When global.frequency_data is set, the subject is that value, a space and the fixed
            // text. For example, "Daily" gives "Daily Answers from" followed by the app name.
            // Otherwise the fixed text is used alone.
            Object tmp61 = ScriptRuntime.toBoolean(tmp64) ? ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"global"),"frequency_data",cx,activation), " Answers from Pure") : "Answers from Pure";
            Object tmp65 = "toRecipients";
            String tmp66 = "emails";
            Object tmp67 = ScriptRuntime.name(cx, activation, "global");
            // Recipients are taken as-is from global.emails.
            Object tmp68 = ScriptRuntime.getObjectProp(tmp67,tmp66,cx, activation);
            Object tmp69 = "messageBody";
            Object tmp70 = ScriptRuntime.name(cx, activation, "body");
            Scriptable tmp59 = ScriptRuntime.newObjectLiteral(new Object[] { tmp60, tmp65, tmp69 }, new Object[] { tmp61, tmp68, tmp70 },new int[] { 0, 0, 0 },cx, activation);
            Object tmp71 = OptRuntime.call1(tmp56Fn,
                    tmp58,tmp59, cx, activation
            );
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp55), tmp71, cx, activation, tmp55);
            String tmp72 = "complete";
            // Id 8 makes call() run finishSend. It is bound as complete in this activation, so
            // both the Android call below and onEmailResult reach it by name.
            screens_answers completeFn = new screens_answers(activation, cx, 8);
            completeFn.outer = fn.outer;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, tmp72), completeFn, cx, activation, tmp72);
            String tmp74 = "isAndroid";
            Object tmp75 = ScriptRuntime.name(cx, activation, tmp74);
            if (!ScriptRuntime.toBoolean(tmp75)) {
                // Outside Android the dialog reports its result through a "complete" event
                String tmp76 = "email_dialog";
                Object tmp78 = ScriptRuntime.name(cx, activation, tmp76);
                String tmp79 = "addEventListener";
                Callable tmp79Fn = ScriptRuntime.getPropFunctionAndThis(tmp78,tmp79, cx, activation);
                Scriptable tmp80 = ScriptRuntime.lastStoredScriptable(cx);
                Object tmp81 = "complete";
                // Id 9 makes call() run onEmailResult. It is registered before open is called, so
                // the dialog's result is not missed.
                screens_answers emailResultFn = new screens_answers(activation, cx, 9);
                emailResultFn.outer = fn.outer;
                OptRuntime.call2(tmp79Fn,
                        tmp80,tmp81,emailResultFn, cx, activation
                );
            }
            String tmp84 = "email_dialog";
            String tmp85 = "open";
            Object tmp86 = ScriptRuntime.name(cx, activation, tmp84);
            OptRuntime.callProp0(tmp86,tmp85, cx, activation);
            String tmp88 = "isAndroid";
            Object tmp89 = ScriptRuntime.name(cx, activation, tmp88);
            // On Android, complete runs right after open returns, without waiting for a result, so
            // finishSend's steps run whether or not the email is actually sent.
            if (ScriptRuntime.toBoolean(tmp89)) {
                String tmp90 = "complete";
                OptRuntime.callName0(tmp90, cx, activation);
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Alert click handler (functionId 7). It has no activation of its own, so i is read from the
     * sendAnswers activation it was created in, which holds the index where the loop stopped. For
     * example, with rows 0 and 1 answered and row 2 not, a click calls table.scrollToIndex(2).
     */
    private static Object scrollToMissed(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        String tmp0 = "table";
        String tmp1 = "scrollToIndex";
        Object tmp2 = ScriptRuntime.name(cx, parent, tmp0);
        Callable tmp1Fn = ScriptRuntime.getPropFunctionAndThis(tmp2,tmp1, cx, parent);
        Scriptable tmp3 = ScriptRuntime.lastStoredScriptable(cx);
        String tmp4 = "i";
        Object tmp5 = ScriptRuntime.name(cx, parent, tmp4);
        OptRuntime.call1(tmp1Fn,
                tmp3,tmp5, cx, parent
        );
        return Undefined.instance;
    }

    /**
     * complete (functionId 8). It runs right after the email dialog opens on Android, or from
     * onEmailResult when the result reports success. Names are read from the sendAnswers
     * activation and the scopes above it. It records the send time in global.last_sent and in the
     * app property last_sent, calls update_next_date, clears the badge, scrolls scroller to the
     * waiting page, and on Android may add a calendar reminder.
     */
    private static Object finishSend(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        String tmp0 = "last_sent";
        String tmp1 = "toString";
        Scriptable tmp2 = ScriptRuntime.newObject(ScriptRuntime.name(cx, parent, "Date"), cx, parent, ScriptRuntime.emptyArgs);
        Object tmp3 = OptRuntime.callProp0(tmp2,tmp1, cx, parent);
        // global.last_sent gets the string form of a new Date, meaning now.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,parent,"global"),tmp0,tmp3, cx);
        String tmp4 = "Properties";
        String tmp5 = "Ti";
        Object tmp8 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, tmp5),"App", cx, parent);
        Object tmp9 = ScriptRuntime.getObjectProp(tmp8,tmp4,cx, parent);
        String tmp10 = "setString";
        Callable tmp10Fn = ScriptRuntime.getPropFunctionAndThis(tmp9,tmp10, cx, parent);
        Scriptable tmp11 = ScriptRuntime.lastStoredScriptable(cx);
        Object tmp13 = "last_sent";
        String tmp15 = "toString";
        Scriptable tmp16 = ScriptRuntime.newObject(ScriptRuntime.name(cx, parent, "Date"), cx, parent, ScriptRuntime.emptyArgs);
        Object tmp17 = OptRuntime.callProp0(tmp16,tmp15, cx, parent);
        // The same kind of string is stored under last_sent with Ti.App.Properties.setString. It
        // comes from a second new Date call, made separately from the one above.
        OptRuntime.call2(tmp10Fn,
                tmp11,tmp13,tmp17, cx, parent
        );
        String tmp18 = "update_next_date";
        // update_next_date is looked up by name through the scope chain. It is called before the
        // reminder code below reads global.next_date.
        OptRuntime.callName0(tmp18, cx, parent);
        String tmp20 = "appBadge";
        Object tmp21 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"UI", cx, parent);
        Object tmp23 = ScriptRuntime.getObjectProp(tmp21,"iPhone",cx,parent);
        // Setting Ti.UI.iPhone.appBadge to null clears the badge number.
        ScriptRuntime.setObjectProp(tmp23,tmp20,null, cx);
        String tmp24 = "scrollToView";
        String tmp25 = "scroller";
        Object tmp26 = ScriptRuntime.name(cx, parent, tmp25);
        Callable tmp24Fn = ScriptRuntime.getPropFunctionAndThis(tmp26,tmp24, cx, parent);
        Scriptable tmp27 = ScriptRuntime.lastStoredScriptable(cx);
        // WAITING_PAGE is the boxed 4 passed to scrollToView, the index of the waiting view in the
        // scroller.
        OptRuntime.call1(tmp24Fn,
                tmp27,WAITING_PAGE, cx, parent
        );
        Object tmp35 = "notify";
        String tmp38 = "Properties";
        String tmp39 = "Ti";
        Object tmp42 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, tmp39),"App", cx, parent);
        Object tmp43 = ScriptRuntime.getObjectProp(tmp42,tmp38,cx, parent);
        String tmp44 = "getString";
        Callable tmp44Fn = ScriptRuntime.getPropFunctionAndThis(tmp43,tmp44, cx, parent);
        Scriptable tmp45 = ScriptRuntime.lastStoredScriptable(cx);
        Object tmp41 = OptRuntime.call1(tmp44Fn,
                tmp45,tmp35, cx, parent
        );
        // Reminders are on unless the "notify" property is the string "false"
        Boolean notify = ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(tmp41, "false") ? Boolean.FALSE : Boolean.TRUE) ? Boolean.FALSE : Boolean.TRUE;
        // Traced through: getString returning "false" gives an inner TRUE and therefore notify
        // FALSE. Any other result, null included, gives an inner FALSE and therefore notify TRUE.
        String tmp30 = "isAndroid";
        Object tmp31 = ScriptRuntime.name(cx, parent, tmp30);
        // All three conditions must hold: Android, notify, and a truthy global.calendars[0]. The
        // Java && stops early, so global.calendars is not read off Android.
        if (ScriptRuntime.toBoolean(tmp31) && ScriptRuntime.toBoolean(notify)
                && ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "calendars", cx, parent),
                OptRuntime.zeroObj, cx, parent))
        ){
            Object calendar = ScriptRuntime.getObjectElem(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "calendars", cx, parent),
                    OptRuntime.zeroObj, cx, parent);
            Callable createEvent = ScriptRuntime.getPropFunctionAndThis(calendar, "createEvent", cx, parent);
            Scriptable eventThis = ScriptRuntime.lastStoredScriptable(cx);
            // The title is "Answer ", then frequency_data and a space when it is set, then a fixed
            // suffix. For example, "Weekly" gives "Answer Weekly " plus the suffix. begin and end
            // both come from new Date(global.next_date).getTime(), so the event starts and ends at
            // the same millisecond.
            Scriptable eventProps = ScriptRuntime.newObjectLiteral(new Object[] { "title", "description", "begin", "end", "visibility" }, new Object[] { ScriptRuntime.add((Object) ScriptRuntime.add("Answer ", ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "frequency_data", cx, parent))  ?  (Object) ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "frequency_data", cx, parent), " ")  : ""), "Questions in Pure"), "Time to answer...",  OptRuntime.callProp0(  ScriptRuntime.newObject(ScriptRuntime.name(cx, parent, "Date"), cx, parent,  new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "next_date", cx, parent)})  , "getTime", cx, parent),  OptRuntime.callProp0(  ScriptRuntime.newObject(ScriptRuntime.name(cx, parent, "Date"), cx, parent,  new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "global"), "next_date", cx, parent)})  , "getTime", cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"Android", cx, parent),"Calendar", cx, parent),"VISIBILITY_DEFAULT", cx, parent) },
                    new int[] { 0, 0, 0, 0, 0 }, cx, parent);
            Object event = OptRuntime.call1(createEvent, eventThis, eventProps, cx, parent);
            String tmp33 = "createReminder";
            Callable tmp34 = ScriptRuntime.getPropFunctionAndThis(event, tmp33, cx, parent);
            Scriptable tmp37 = ScriptRuntime.lastStoredScriptable(cx);
            Object tmp56 = "method";
            Object tmp57 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"Android", cx, parent),"Calendar", cx, parent),"METHOD_ALERT", cx, parent);
            Object tmp54 = "minutes";
            // The reminder uses METHOD_ALERT with minutes 0, so the alert fires at the event time
            // itself.
            Scriptable tmp55 = ScriptRuntime.newObjectLiteral(new Object[] { tmp54, tmp56 }, new Object[] { OptRuntime.zeroObj, tmp57 }, new int[] { 0, 0 }, cx, parent);
            OptRuntime.call1(tmp34,tmp37, tmp55, cx, parent);
        }
        return Undefined.instance;
    }

    /**
     * complete-event handler (functionId 9) with one parameter, e. padArguments pads args to
     * length one when the event passes none, so args[0] can still be indexed. complete
     * (finishSend) runs only when e.success is truthy, so a cancelled or failed send leaves
     * last_sent and the scroller as they were.
     */
    private static Object onEmailResult(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parent = fn.getParentScope();
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(
            (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0],
                "success", cx))) {
            String tmp0 = "complete";
            OptRuntime.callName0(tmp0, cx, parent);
        }
        return Undefined.instance;
    }

    /**
     * Entry for the script itself, reached from call() when functionId is 0. initScript prepares
     * the scope for the script's declarations. The body function, id 1, is then made with scope as
     * its parent and called with no arguments, and its result is returned.
     */
    private static Object runScript(screens_answers fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        screens_answers bodyFn;
        Object value;
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);

        // The top-level body is wrapped in function id 1 and called at once. outer points every
        // nested function back at this script instance.
        bodyFn = new screens_answers(scope, cx, 1);
        // The body gets this instance as its outer, and buildAnswers passes that same value to
        // each function it creates.
        bodyFn.outer = fn;
        Callable tmp0 = ScriptRuntime.getValueFunctionAndThis(
            bodyFn, cx);
        value = OptRuntime.call0(tmp0, ScriptRuntime.lastStoredScriptable(cx), cx, scope);

        return value;
    }

    /**
     * Instance that stands for the script: functionId 0 has no case in call(), so calling it runs
     * runScript.
     */
    public screens_answers() {
        functionId = 0;
    }
    
    /**
     * Makes a nested function. id selects its body in call(), and every branch calls
     * initScriptFunction with the given scope, which getParentScope later returns. The default
     * branch covers id 1 and any id without a case.
     */
    public screens_answers(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch(id) {
            default:
                this.initId1(cx, scope); return;
            case 2:
                this.initId2(cx, scope); return;
            case 3:
                this.initId3(cx, scope); return;
            case 4:
                this.initId4(cx, scope); return;
            case 5:
                this.initId5(cx, scope); return;
            case 6:
                this.initId6(cx, scope); return;
            case 7:
                this.initId7(cx, scope); return;
            case 8:
                this.initId8(cx, scope); return;
            case 9:
                this.initId9(cx, scope); return;
        }
    }
    
    private final void initId1(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId2(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId3(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId4(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId5(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId6(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId7(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId8(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    private final void initId9(Context cx, Scriptable scope) {
    this.initScriptFunction(cx, scope);
}

    public static void main(String[] args) {
        // Runs the script on its own through TiScriptRunner, using a script-level instance
        // (functionId 0).
        TiScriptRunner.main(new screens_answers(), args);
    }
    
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // When no script call is active on this Context, doTopCall sets one up and then invokes
        // this method again, which reaches the switch below.
        if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch (this.functionId) {
            case 1 : return buildAnswers(this, cx, scope, thisObj, args);
            case 2 : return buildQuestionRow(this, cx, scope, thisObj, args);
            case 3 : return selectYes(this, cx, scope, thisObj, args);
            case 4 : return selectNo(this, cx, scope, thisObj, args);
            case 5 : return loadTableData(this, cx, scope, thisObj, args);
            case 6 : return sendAnswers(this, cx, scope, thisObj, args);
            case 7 : return scrollToMissed(this, cx, scope, thisObj, args);
            case 8 : return finishSend(this, cx, scope, thisObj, args);
            case 9 : return onEmailResult(this, cx, scope, thisObj, args);
        }
        // functionId 0, and any id not listed above, runs the script body through runScript.
        return runScript(this, cx, scope, thisObj, args);
    }
    
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // The scope doubles as this, and args is null. For the script instance this leads to
        // runScript, which does not read args.
        return this.call(cx, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
        // Every id gets an empty name, so all these functions report as anonymous.
        String n;
        switch (this.functionId) {
            default : n = ""; break ;    
        }
        return n;
    }
    
    @Override
    public int getLanguageVersion() {
        // 0 is Context.VERSION_DEFAULT, so no specific language version is requested.
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // The counts match the names in getParamOrVarName. For example, id 1 has answers at index
        // 0 and nine more names at indices 1 to 9, giving 10. Ids 3, 4 and 7 report 0 because they
        // declare nothing and read their parent scope.
        int n;
        switch (this.functionId) {
            case 1 : n = 10; break ;
            case 2 : n = 5; break ;
            case 5 : n = 1; break ;
            case           6 : n = 5;
        break;
            case           8 : n = 2;
        break;
            case           9 : n = 1;
        break;
            default : n = 0; break ;
        }
        return n;
    }
    
    @Override
    public int getParamCount() {
        // Only ids 2 (text) and 9 (e) take a parameter, and it sits at index 0, ahead of any vars.
        int n;
        switch (this.functionId) {
            case 2 : n = 1; break ;
            case           9 : n = 1;
        break;
            default : n = 0; break ;
        }
        return n;
    }
    
    @Override
    public boolean getParamOrVarConst(int i) {
        // Every case gives false, so no parameter or var of any function is treated as const.
        boolean result;
        switch (this.functionId) {
            case 1 : switch(i){ default : result = false;} break ;
            case 2 : switch(i){ default : result = false;} break ;
            case 6 : switch(i){ default : result = false;} break ;
            case           8 : switch(i){ default : result = false;} break;
            default : result = false; break ;
        }
        return result;
    }

    @Override
    public String getParamOrVarName(int i) {
        // Index 0 is the parameter when there is one (text for id 2, e for id 9), otherwise the
        // first var. Other indices map through the inner switch, and ids with no locals return
        // null.
        String n;
        switch (this.functionId) {
            case 1 : switch(i){ case 1 : n = "header"; break; case 2 : n = "frequency_str"; break; case 3 : n = "create_row"; break; case 4 : n = "init"; break; case 5 : n = "table_data"; break; case 6 : n = "table"; break; case 7 : n = "next"; break; case 8 : n = "previous"; break; case 9 : n = "send"; break; default : n = "answers";} break ;
            case 2 : switch(i){ case 1 : n = "row"; break; case 2 : n = "question"; break; case 3 : n = "yes"; break; case 4 : n = "no"; break; default : n = "text";} break ;
            case 5 : n = "i"; break ;
            case           6 : switch(i){ case 1 : n = "i"; break; case 2 : n = "alertDialog"; break; case 3 : n = "email_dialog"; break; case 4 : n = "complete"; break; default : n = "body";}
        break;
            case           8 : switch(i){ case 1 : n = "event"; break; default : n = "notify";}
        break;
            case           9 : n = "e";
        break;
            default : n = null; break ;
        }
        return n;
    }
}
