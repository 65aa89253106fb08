/*
 * Every method has an empty body. Calls with any arguments, null included, return at once and
 * produce nothing, so callers can leave their logging calls in place.
 */
package com.apps.timeclock.util;

import android.content.Context;

/** Logging helpers; all output is disabled. */
public class Logcat
{
	private static final boolean Log_Flag = false;

	public static void v(String className, String log)
	{
	}

	public static void d(String className, String log)
	{
	}

	public static void i(String className, String log)
	{
	}

	public static void w(String className, String log)
	{
	}

	public static void e(String className, String log)
	{
	}

	public static void makeToast(Context context, String toast)
	{
	}
}
