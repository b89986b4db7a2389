/*
 * Supplies fixed application metadata to the Titanium runtime through ITiAppInfo; every getter
 * returns a constant and reads no state. Creating an instance has one side effect: the constructor
 * writes the deploy type into the application's shared system properties.
 */
package com.calnevia;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class PureAppInfo
	implements ITiAppInfo
{

	private static final String LCAT = "AppInfo";
	
	public PureAppInfo(TiApplication app) {
		// Runs on construction, so the property is set as soon as the application builds this
		// object in onCreate, before postAppInfo is called.
		app.getSystemProperties().setString("ti.deploytype", "production");
	}

	public String getId()
	{
		return "com.calnevia";
	}
	public String getName()
	{
		return "Pure";
	}
	public String getVersion()
	{
		return "1.3";
	}
	public String getPublisher()
	{
		return "Example Publisher";
	}
	public String getUrl()
	{
		return "http://publisher.example";
	}
	public String getCopyright()
	{
		return "2011 by publisher.example";
	}
	public String getDescription()
	{
		return "Pure enables you to answer your own custom made questions on a reoccurring basis and send the answers to one or more email addresses you specify, all in a fast and convenient way. It also can remind you when answers are due in the future.";
	}
	public String getIcon()
	{
		return "appicon.png";
	}
	/**
	 * Analytics stays on, matching the analytics module the application boots.
	 */
	public boolean isAnalyticsEnabled()
	{
		return true;
	}
	public String getGUID()
	{
		return "00000000-0000-0000-0000-000000000000";
	}
	public boolean isFullscreen()
	{
		return false;
	}
	public boolean isNavBarHidden()
	{
		return false;
	}
}
