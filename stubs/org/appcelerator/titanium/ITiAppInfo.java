/*
 * Stand-in for the Titanium SDK, which no registry serves: the app's fixed metadata, as
 * PureAppInfo gives it. getId() names the package of the compiled scripts.
 */
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getId();
	String getName();
	String getVersion();
	String getPublisher();
	String getUrl();
	String getCopyright();
	String getDescription();
	String getIcon();
	boolean isAnalyticsEnabled();
	String getGUID();
	boolean isFullscreen();
	boolean isNavBarHidden();
}
