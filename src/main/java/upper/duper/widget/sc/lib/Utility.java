/*
 * Static helpers that save and read the chosen clock app and calendar app as three strings each
 * (label, package, activity class) in the private "USER_PREF" preferences. They also build lists
 * of launcher activities that look like clock or calendar apps, check whether a package is
 * installed, and create the intent for the error screen. Each getter returns "N/A" until its
 * matching setter has run, because no defaults are written anywhere here.
 */
package upper.duper.widget.sc.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import upper.duper.widget.sc.lib.clock.ShortcutCalBean;
import upper.duper.widget.sc.lib.clock.ShortcutClockBean;

public class Utility {

	/**
	 * Returns true only when the package manager knows the given name; the returned info is thrown
	 * away and NameNotFoundException means false. The uri argument is used as a package name.
	 */
	public static boolean appInstalledOrNot(Context context, String uri) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * All the getters read the same "USER_PREF" file that the setters write, so a key name changed
	 * on one side must change on the other.
	 */
	public static String getCalClassName(Context c) {
		SharedPreferences pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE);
		return pref.getString("cal_class_name", "N/A");
	}

	public static String getCalName(Context c) {
		SharedPreferences pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE);
		return pref.getString("cal_name", "N/A");
	}

	public static String getCalPackage(Context c) {
		SharedPreferences pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE);
		return pref.getString("cal_package", "N/A");
	}

	/**
	 * Index 0 always holds a "None" entry whose package and class are " - ". After it comes one
	 * ShortcutCalBean per launcher activity whose lowercased package or activity name contains one
	 * of four fixed substrings. The List is raw, so callers cast each entry.
	 */
	public static List getCalendarList(Context context) {
		List<ShortcutCalBean> arrlist = new ArrayList<ShortcutCalBean>();
		ShortcutCalBean cal_b = new ShortcutCalBean();

		cal_b.setCalName("None");
		cal_b.setCalPackage(" - ");
		cal_b.setCalClassName(" - ");
		arrlist.add(cal_b);		
		

		
		// ACTION_MAIN with CATEGORY_LAUNCHER matches activities shown in the launcher; an app with
		// two such activities can yield two entries.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> activityList = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (!activityList.isEmpty()) {

			for (ResolveInfo rInfo : activityList) {

				// This is a plain, case-insensitive substring test: a package named
				// com.example.MyCalendar qualifies through "calendar" even if it is not a calendar
				// app.
				if (rInfo.activityInfo.packageName.toLowerCase().contains(
						"calendar")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"calendar")
						|| rInfo.activityInfo.packageName.toLowerCase()
								.contains("bizcal")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"bizcal")
						|| rInfo.activityInfo.packageName.toLowerCase()
								.contains("webis")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"webis")

						|| rInfo.activityInfo.packageName.toLowerCase()
								.contains("jorte")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"jorte")) {
					PackageManager packageManager = context.getPackageManager();
					ApplicationInfo applicationInfo = null;
					try {
						applicationInfo = packageManager.getApplicationInfo(
								rInfo.activityInfo.packageName, 0);
					} catch (final PackageManager.NameNotFoundException e) {
					}

					// A new bean is made for each match. Its name is the application's label
					// rather than the activity's, so two activities from one app get the same name
					// but different class names.
					cal_b = new ShortcutCalBean();
					cal_b.setCalName(packageManager.getApplicationLabel(
							applicationInfo).toString());
					cal_b.setCalClassName(rInfo.activityInfo.name.toString());
					cal_b.setCalPackage(rInfo.activityInfo.packageName
							.toString());
					arrlist.add(cal_b);

				}

			}

		}
		return arrlist;
	}

	public static String getClockClassName(Context c) {
		SharedPreferences pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE);
		return pref.getString("clock_class_name", "N/A");
	}

	/**
	 * Same construction as getCalendarList, but for clock apps: the "None" entry first, then
	 * matching launcher activities in the order the package manager returns them.
	 */
	public static List getClockList(Context context) {
		List<ShortcutClockBean> arrlist = new ArrayList<ShortcutClockBean>();

		ShortcutClockBean clock_b = new ShortcutClockBean();
		clock_b.setClockName("None");
		clock_b.setClockPackage(" - ");
		clock_b.setClockClassName(" - ");
		arrlist.add(clock_b);
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> activityList = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (!activityList.isEmpty()) {

			for (ResolveInfo rInfo : activityList) {

				// "clock" and "alarm" match anywhere in the lowercased names, while the two dotted
				// names match only packages or classes containing that exact text.
				if (rInfo.activityInfo.packageName.toLowerCase().contains(
						"clock")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"clock")
						|| rInfo.activityInfo.packageName.toLowerCase()
								.contains("alarm")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"alarm")
						|| rInfo.activityInfo.packageName.toLowerCase()
								.contains("com.sonyericsson.organizer")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"com.sonyericsson.organizer")

						|| rInfo.activityInfo.packageName.toLowerCase()
								.contains("ch.bitspin.timely")
						|| rInfo.activityInfo.name.toLowerCase().contains(
								"ch.bitspin.timely")) {

					PackageManager packageManager = context.getPackageManager();
					ApplicationInfo applicationInfo = null;
					try {
						applicationInfo = packageManager.getApplicationInfo(
								rInfo.activityInfo.packageName, 0);
					} catch (final PackageManager.NameNotFoundException e) {
					}

					clock_b = new ShortcutClockBean();
					clock_b.setClockName(packageManager.getApplicationLabel(
							applicationInfo).toString());
					clock_b.setClockClassName(rInfo.activityInfo.name
							.toString());
					clock_b.setClockPackage(rInfo.activityInfo.packageName
							.toString());

					arrlist.add(clock_b);

				}

			}

		}

		return arrlist;
	}

	public static String getClockName(Context c) {
		SharedPreferences pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE);
		return pref.getString("clock_name", "N/A");
	}

	public static String getClockPackage(Context c) {
		SharedPreferences pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE);
		return pref.getString("clock_package", "N/A");
	}

	/**
	 * Inflating with a null root means the root element's layout parameters from the XML are not
	 * applied until the view is added to a parent.
	 */
	public static View getInflatedViewList(Context context, int layout) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layout, null);
	}

	/**
	 * Explicit intent for MessageError; the caller must start it.
	 */
	public static Intent getIntentMsgError(Context c) {
		return new Intent(c, MessageError.class);
	}

	/**
	 * Each setter opens its own editor and commits synchronously, so saving a label, package and
	 * class takes three separate disk writes.
	 */
	public static void setCalClassName(String cal_class_name, Context c) {
		SharedPreferences.Editor pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE).edit();
		pref.putString("cal_class_name", cal_class_name);
		pref.commit();
	}

	public static void setCalName(String cal_name, Context c) {
		SharedPreferences.Editor pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE).edit();
		pref.putString("cal_name", cal_name);
		pref.commit();
	}

	public static void setCalPackage(String cal_package, Context c) {
		SharedPreferences.Editor pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE).edit();
		pref.putString("cal_package", cal_package);
		pref.commit();
	}

	public static void setClockClassName(String clock_class_name, Context c) {
		SharedPreferences.Editor pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE).edit();
		pref.putString("clock_class_name", clock_class_name);
		pref.commit();
	}

	public static void setClockName(String clock_name, Context c) {
		SharedPreferences.Editor pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE).edit();
		pref.putString("clock_name", clock_name);
		pref.commit();
	}

	public static void setClockPackage(String clock_package, Context c) {
		SharedPreferences.Editor pref = c.getSharedPreferences("USER_PREF",
				Context.MODE_PRIVATE).edit();
		pref.putString("clock_package", clock_package);
		pref.commit();
	}
}
