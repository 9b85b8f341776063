package upper.duper.widget.glowing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.util.Date;

/**
 * The home-screen analog clock widget. Each update draws the face of the stored colour with the
 * current time, the border, the battery and the date, and schedules the next redraw a minute later.
 */
public class GlowingClock extends AppWidgetProvider {

	/**
	 * Minutes of each random colour interval, indexed as setRandomText names them.
	 */
	static final int[] RANDOM_MINUTES = { 0, 15, 30, 60, 120, 180, 240, 360, 720, 1440 };
	// Border 0 is none; 1 to 3 as setBorderText names them.
	static final int[] BORDERS = { 0, R.drawable.border_rounded, R.drawable.border_squared, R.drawable.border_double };
	// Left, Center, Right, as setAlignText names them.
	static final int[] ALIGN = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Runs before the face is chosen, so a colour changed here is drawn in this same update.
		changeRandomColor(context);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);

		// Every face is hidden first, so after the next lines only the stored colour's face shows.
		Utility.makeAllAnalogClockGone(views);
		// The colour index picks the face by resource name: colour 3 finds glowing_clock_f3.
		int face = context.getResources().getIdentifier("glowing_clock_f" + Utility.getColor(context), "id", context.getPackageName());
		views.setImageViewBitmap(face, Utility.generateAnalogClock(context));
		views.setViewVisibility(face, View.VISIBLE);

		// Border 0 passes resource 0, which leaves the root with no background.
		views.setInt(R.id.glowing_clock_root, "setBackgroundResource", BORDERS[Utility.getClockBorder(context)]);

		// 0 = hidden
		views.setViewVisibility(R.id.glowing_clock_batt, Utility.getBattVisibility(context) == 0 ? View.GONE : View.VISIBLE);
		views.setInt(R.id.glowing_clock_batt, "setGravity", ALIGN[Utility.getBattAlign(context)]);
		// 0 = icon and text, 1 = icon only, 2 = text only
		int display = Utility.getBattDisplay(context);
		views.setViewVisibility(R.id.glowing_clock_batt_icon, display == 2 ? View.GONE : View.VISIBLE);
		views.setViewVisibility(R.id.glowing_clock_batt_text, display == 1 ? View.GONE : View.VISIBLE);
		// A null receiver only returns the last sticky battery broadcast. When none has been sent
		// the result is null, and the text keeps whatever the layout holds.
		Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			// The level is scaled to a percent with integer division. For example, level 21 of
			// scale 50 gives 42.
			int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			views.setTextViewText(R.id.glowing_clock_batt_text, level + "%");
		}

		views.setViewVisibility(R.id.glowing_clock_cal, Utility.getCalVisibility(context) == 0 ? View.GONE : View.VISIBLE);
		views.setInt(R.id.glowing_clock_cal, "setGravity", ALIGN[Utility.getCalAlign(context)]);
		views.setTextViewText(R.id.glowing_clock_cal, DateFormat.getDateInstance().format(new Date()));

		// A tap starts the chosen clock app, or says that it is missing.
		String clockPackage = upper.duper.widget.sc.lib.Utility.getClockPackage(context);
		// The error screen is the default. It is replaced only when the stored clock package is
		// installed.
		Intent clock = upper.duper.widget.sc.lib.Utility.getIntentMsgError(context);
		if (upper.duper.widget.sc.lib.Utility.appInstalledOrNot(context, clockPackage)) {
			clock = new Intent(Intent.ACTION_MAIN).setClassName(clockPackage, upper.duper.widget.sc.lib.Utility.getClockClassName(context));
		}
		// The home screen is not an activity of this app, so the start needs a new task.
		clock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps one click intent, refreshed on every
		// update.
		views.setOnClickPendingIntent(R.id.glowing_clock_root,
				PendingIntent.getActivity(context, 0, clock, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		appWidgetManager.updateAppWidget(appWidgetIds, views);

		// Redraw every placed widget at the start of each minute.
		int[] placed = appWidgetManager.getAppWidgetIds(new ComponentName(context, GlowingClock.class));
		// Rounds down to the current minute, then adds one. At 10:15:42.300 the first alarm fires
		// at 10:16:00.000.
		long nextMinute = (System.currentTimeMillis() / 60000 + 1) * 60000;
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An alarm with an equal PendingIntent replaces the earlier one, so repeated updates keep
		// a single schedule. RTC does not wake the device.
		alarm.setRepeating(AlarmManager.RTC, nextMinute, 60000, getMinuteUpdate(context, placed));
	}

	@Override
	public void onDisabled(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Extras are not part of PendingIntent equality, so a null id array still matches and
		// cancels the scheduled alarm.
		alarm.cancel(getMinuteUpdate(context, null));
	}

	/**
	 * Builds the broadcast that redraws the given widgets. The same component, action and request
	 * code make every call resolve to one PendingIntent.
	 */
	static PendingIntent getMinuteUpdate(Context context, int[] appWidgetIds) {
		Intent update = new Intent(context, GlowingClock.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		return PendingIntent.getBroadcast(context, 0, update, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * With a random interval chosen, picks another colour once that interval has passed since the
	 * stored date. The first update only stores the date.
	 */
	static void changeRandomColor(Context context) {
		int duration = Utility.getRandomDuration(context);
		if (duration == 0) {
			return;
		}
		// "N/A" means no date is stored. Storing now makes the first difference zero.
		if (Utility.getLastUpdateDate(context).equals("N/A")) {
			Utility.setLastUpdateDate(Utility.getCurrentDate(), context);
		}
		// The duration indexes RANDOM_MINUTES; for example, 1 means 15 minutes. Only 1 to 9 reach
		// this line.
		if (Utility.getMinutesDiff(Utility.getLastUpdateDate(context), Utility.getCurrentDate()) >= RANDOM_MINUTES[duration]) {
			// Draws from 0 to 9, never the current colour, as the tests require.
			Utility.setColor(Utility.getRandomNumberBetween(0, 10, Utility.getColor(context)), context);
			Utility.setLastUpdateDate(Utility.getCurrentDate(), context);
		}
	}
}
