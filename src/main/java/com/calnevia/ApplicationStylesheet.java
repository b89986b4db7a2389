/*
 * Empty subclass of Titanium's stylesheet, installed by the application at startup.
 */
package com.calnevia;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
