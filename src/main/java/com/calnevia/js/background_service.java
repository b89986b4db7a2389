/*
 * Runs a reminder script on the Rhino engine, where one class stands for four functions chosen by
 * functionId and call dispatches to the matching static body. Running the top-level script (id 0)
 * builds the scheduler (id 1) and calls it once. The scheduler reads the notify, last_sent and
 * frequency app properties and cancels pending notifications; when all three are set, it schedules
 * one for the next due date. It then registers a notification listener (id 2) that fires an app
 * "answer" event and starts a repeating badge check (id 3). Ids 2 and 3 resolve next_date through
 * the scheduler's activation scope, so all three share those variables.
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

public class background_service extends NativeFunction
                                implements Script
{

    // Clears pending notifications and, when reminders are enabled, schedules the next one
    // based on the last sent date and the chosen frequency.
    private static Object checkAndScheduleNotification(background_service funObj, Context topCallCx, Scriptable topCallScope, Scriptable _thisObj, Object args[])
    {
        // The activation object holds the five locals named by getParamOrVarName for id 1;
        // entering it here is paired with the exit in the finally block, so the scope is popped
        // even if a script call throws.
        Scriptable state = ScriptRuntime.createFunctionActivation(funObj, funObj.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(topCallCx, state);
        try
        {
            Object emptyArgs[] = ScriptRuntime.emptyArgs;
            // Cancelling first means each run starts with no scheduled reminder, including when it
            // later decides not to schedule one.
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "iOS", topCallCx, state), "cancelAllLocalNotifications", topCallCx, state);
            // Setting the badge to null clears it; it is set again below only if the due date has
            // already passed.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "UI", topCallCx, state), "iPhone", topCallCx, state), "appBadge", null, topCallCx);
            // notify is true unless the stored property is the string "false"
            ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, state, "notify"), ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "Properties", topCallCx, state), "getString", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), "notify", topCallCx, state), "false") ? Boolean.FALSE : Boolean.TRUE) ? Boolean.FALSE : Boolean.TRUE, topCallCx, state, "notify");
            // getString is called twice and the second result is stored; a missing or empty value
            // becomes false.
            ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, state, "last_sent"), ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "Properties", topCallCx, state), "getString", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), "last_sent", topCallCx, state))
                ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "Properties", topCallCx, state), "getString", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), "last_sent", topCallCx, state) : Boolean.FALSE, topCallCx, state, "last_sent");
            // Same pattern as last_sent: the stored string if truthy, otherwise false.
            ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, state, "frequency"), ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "Properties", topCallCx, state), "getString", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), "frequency", topCallCx, state))
                ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "Properties", topCallCx, state), "getString", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), "frequency", topCallCx, state) : Boolean.FALSE, topCallCx, state, "frequency");
            // All three must be truthy; if any fails, the function returns undefined with
            // notifications cancelled and the badge cleared.
            if(ScriptRuntime.toBoolean(ScriptRuntime.name(topCallCx, state, "notify")) && ScriptRuntime.toBoolean(ScriptRuntime.name(topCallCx, state, "last_sent")) && ScriptRuntime.toBoolean(ScriptRuntime.name(topCallCx, state, "frequency")))
            {
                // The standard Date has no add method, so this include must run before next_date
                // is built.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, state, "Ti"), "include", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), "library/date.js", topCallCx, state);
                // Candidate next dates, keyed by frequency name
                ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, state, "next_date"), ScriptRuntime.newObjectLiteral(new Object[] {
                    "Daily", "Weekly", "Monthly"
                }, new Object[] {
                    OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.newObject(ScriptRuntime.name(topCallCx, state, "Date"), topCallCx, state, new Object[] {
                        ScriptRuntime.name(topCallCx, state, "last_sent")
                    }), "add", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), OptRuntime.oneObj, topCallCx, state), "days", topCallCx, state), OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.newObject(ScriptRuntime.name(topCallCx, state, "Date"), topCallCx, state, new Object[] {
                        ScriptRuntime.name(topCallCx, state, "last_sent")
                    }), "add", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), OptRuntime.oneObj, topCallCx, state), "weeks", topCallCx, state), OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.newObject(ScriptRuntime.name(topCallCx, state, "Date"), topCallCx, state, new Object[] {
                        ScriptRuntime.name(topCallCx, state, "last_sent")
                    }), "add", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), OptRuntime.oneObj, topCallCx, state), "months", topCallCx, state)
                }, new int[] {
                    0, 0, 0
                }, topCallCx, state), topCallCx, state, "next_date");
                // Picks the entry matching the stored frequency
                OptRuntime.callSpecial(topCallCx, ScriptRuntime.getNameFunctionAndThis("eval", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), new Object[] {
                    ScriptRuntime.add((Object) ScriptRuntime.add("next_date = next_date.", ScriptRuntime.name(topCallCx, state, "frequency")), ";")
                }, state, _thisObj, 1, "/Users/developer/Apps/Pure Ti/build/android/bin/assets/Resources/background_service.js", 17);
                // The scheduled notification fires at next_date, and the value returned by the
                // scheduling call is kept in the notification variable.
                ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, state, "notification"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "iOS", topCallCx, state), "scheduleLocalNotification", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "alertBody", "alertAction", "sound", "userInfo", "date"
                }, new Object[] {
                    "Time to answer...", "Answer Now", "pop.caf", ScriptRuntime.newObjectLiteral(new Object[] {
                        "something"
                    }, new Object[] {
                        Boolean.FALSE
                    }, new int[] {
                        0
                    }, topCallCx, state), ScriptRuntime.name(topCallCx, state, "next_date")
                }, new int[] {
                    0, 0, 0, 0, 0
                }, topCallCx, state), topCallCx, state), topCallCx, state, "notification");
                // getPropFunctionAndThis stores the receiver, which lastStoredScriptable reads on
                // the next line, so these two lines must stay adjacent and in this order.
                Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "iOS", topCallCx, state), "addEventListener", topCallCx, state);
                Scriptable iosModule = ScriptRuntime.lastStoredScriptable(topCallCx);
                // Created with the scheduler's activation as parent scope, so the listener
                // resolves names through it.
                background_service notificationListener = new background_service(state, topCallCx, 2);
                notificationListener.outer = funObj.outer;
                OptRuntime.call2(addEventListener, iosModule, "notification", notificationListener, topCallCx, state);
                // cmp_LT compares the two Dates by their numeric time, so an overdue reminder sets
                // the badge at once instead of waiting for the first interval tick.
                if(ScriptRuntime.cmp_LT(ScriptRuntime.name(topCallCx, state, "next_date"), ScriptRuntime.newObject(ScriptRuntime.name(topCallCx, state, "Date"), topCallCx, state, emptyArgs)))
                {
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "UI", topCallCx, state), "iPhone", topCallCx, state), "appBadge", OptRuntime.oneObj, topCallCx);
                }
                Object intervalArgs[] = new Object[2];
                // The badge checker reads next_date from the scheduler's scope each time it runs,
                // through that shared scope.
                background_service badgeUpdater = new background_service(state, topCallCx, 3);
                badgeUpdater.outer = funObj.outer;
                intervalArgs[0] = badgeUpdater;
                // Passed as the setInterval delay in milliseconds: 40000 gives a check every 40
                // seconds.
                intervalArgs[1] = INTERVAL;
                OptRuntime.callName(intervalArgs, "setInterval", topCallCx, state);
            }
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(topCallCx);
        }
    }

    /**
     * Set by runScript to the top-level script object; each nested function copies the creator's
     * value.
     */
    private background_service outer;
    private Object regExps[];

    /**
     * Uses the parent scope directly with no activation of its own; any event arguments are
     * ignored and only the app-level "answer" event is fired.
     */
    private static Object fireAnswerEvent(background_service funObj, Context topCallCx, Scriptable topCallScope, Scriptable _thisObj, Object args[])
    {
        Scriptable state = funObj.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "App", topCallCx, state), "fireEvent", topCallCx, state), ScriptRuntime.lastStoredScriptable(topCallCx), "answer", topCallCx, state);
        return Undefined.instance;
    }

    /**
     * Sets the badge to 1 once next_date is earlier than the current time; it never clears the
     * badge, which happens only when the scheduler runs again.
     */
    private static Object updateAppBadge(background_service funObj, Context topCallCx, Scriptable topCallScope, Scriptable _thisObj, Object args[])
    {
        Scriptable state = funObj.getParentScope();
        if(ScriptRuntime.cmp_LT(ScriptRuntime.name(topCallCx, state, "next_date"), ScriptRuntime.newObject(ScriptRuntime.name(topCallCx, state, "Date"), topCallCx, state, ScriptRuntime.emptyArgs)))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, state, "Ti"), "UI", topCallCx, state), "iPhone", topCallCx, state), "appBadge", OptRuntime.oneObj, topCallCx);
        }
        return Undefined.instance;
    }

    /**
     * After the top-level setup, builds the scheduler in the same scope and calls it with no
     * arguments, returning whatever it returns.
     */
    private static Object runScript(background_service funObj, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(funObj, thisObj, cx, scope, false);
        background_service reminderScheduler = new background_service(scope, cx, 1);
        reminderScheduler.outer = funObj;
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(reminderScheduler, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
    }

    /**
     * Makes the top-level script function (id 0), as used by main and by exec.
     */
    public background_service()
    {
        functionId = 0;
    }

    /**
     * Ids 2 and 3 take their own init paths, while every other id, including the scheduler's 1,
     * goes through initRoot; all three paths make the same initScriptFunction call.
     */
    public background_service(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(functionId)
        {
        default:
            initRoot(cx, scope);
            break;

        case 2:
            initFunction2(cx, scope);
            break;

        case 3:
            initFunction3(cx, scope);
            break;
        }
    }

    private final void initRoot(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable parentScope)
    {
        initScriptFunction(cx, parentScope);
    }

    private final void initFunction3(Context cx, Scriptable parentScope)
    {
        initScriptFunction(cx, parentScope);
    }

    /**
     * Zero is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The switch has no cases, so every function reports an empty name.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        }
        return "";
    }

    /**
     * No id declares parameters, so incoming arguments are never bound to names.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        }
        return 0;
    }

    /**
     * Only the scheduler has locals; its five match the names returned by getParamOrVarName.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 0:
        case 2:
        default:
            return 0;

        case 3:
            return 0;

        case 1:
            return 5;
        }
    }

    /**
     * For id 1, index 0 and any index outside 1 to 4 fall to the default and return "notify"; the
     * activation scope uses these names for the scheduler's variables.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        case 0:
        case 2:
        default:
            return null;

        case 3:
            return null;

        case 1:
            switch(index)
            {
            default:
                return "notify";

            case 1:
                return "last_sent";

            case 2:
                return "frequency";

            case 3:
                return "next_date";

            case 4:
                return "notification";
            }
        }
    }

    /**
     * No variable of any function is declared constant.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 0:
        case 2:
        default:
            return false;

        case 1:
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Runs the script standalone by handing a fresh id-0 instance to TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new background_service(), args);
    }

    /**
     * Script entry point: the scope doubles as the this object, and no arguments are passed.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Without an active top call, doTopCall sets one up and calls back into this method, so the
     * dispatch below always runs inside a top call.
     */
    public final Object call(Context topCallCx, Scriptable topCallScope, Scriptable _thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(topCallCx))
            return ScriptRuntime.doTopCall(this, topCallCx, topCallScope, _thisObj, args);
        switch(functionId)
        {
        case 0:
        default:
            // Unknown ids fall through to the top-level script body.
            return runScript(this, topCallCx, topCallScope, _thisObj, args);

        case 1:
            return checkAndScheduleNotification(this, topCallCx, topCallScope, _thisObj, args);

        case 2:
            return fireAnswerEvent(this, topCallCx, topCallScope, _thisObj, args);

        case 3:
            return updateAppBadge(this, topCallCx, topCallScope, _thisObj, args);
        }
    }

    /**
     * Delay for the repeating badge check, in milliseconds.
     */
    private static Integer INTERVAL = Integer.valueOf(40000);
    /**
     * Set once in a constructor; it chooses the function body, the init path and the variable
     * metadata.
     */
    private int functionId;


}
