/*
 * Empty subclass of Titanium's root activity that adds no behavior.
 */
package com.calnevia;

import org.appcelerator.titanium.TiRootActivity;

public final class PureActivity extends TiRootActivity
{
}
