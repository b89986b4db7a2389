/*
 * Stand-in for the Titanium SDK, which no registry serves: the app stylesheet. The app's own
 * (ApplicationStylesheet) adds nothing, and the stand-in draws nothing, so it holds no styles.
 */
package org.appcelerator.titanium;

public class TiStylesheet
{
}
