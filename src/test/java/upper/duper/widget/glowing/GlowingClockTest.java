/*
 * Checks the widget's drawing under Robolectric with native graphics, so the face bitmap holds
 * real pixels. Placing a widget through the shadow AppWidgetManager runs GlowingClock.onUpdate,
 * and the tests read back the inflated RemoteViews. Preferences are written through Utility before
 * a widget is created, because onUpdate reads them while it draws. To see a later change, a test
 * calls onUpdate again and fetches the view anew.
 */
package upper.duper.widget.glowing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.BatteryManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import upper.duper.widget.sc.lib.MessageError;
import upper.duper.widget.sc.lib.ShortcutLibTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlowingClockTest {

	/**
	 * The shared application and widget host; createWidget on this shadow runs the provider's
	 * onUpdate for the new id.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

	/**
	 * Resolves face ids by name, as onUpdate does, so colours 0 to 9 map to glowing_clock_f0 to
	 * glowing_clock_f9.
	 */
	View face(View widget, int color) {
		return widget.findViewById(app.getResources().getIdentifier("glowing_clock_f" + color, "id", app.getPackageName()));
	}

	@Test
	public void showsOnlyTheStoredFaceWithTheCurrentTime() {
		Utility.setColor(4, app);
		int minute;
		View widget;
		// The widget is drawn again if the minute rolled over during drawing, so the minute used
		// for the pixel check matches the drawn hand.
		do {
			minute = Calendar.getInstance().get(Calendar.MINUTE);
			widget = home.getViewFor(home.createWidget(GlowingClock.class, R.layout.layout_widget));
		} while (minute != Calendar.getInstance().get(Calendar.MINUTE));
		for (int color = 0; color < 10; color++) {
			assertEquals(color == 4 ? View.VISIBLE : View.GONE, face(widget, color).getVisibility());
		}
		Bitmap clock = ((BitmapDrawable) ((ImageView) face(widget, 4)).getDrawable()).getBitmap();
		// The aqua minute hand reaches 70px from the centre; the other side of the dial stays dark.
		double angle = Math.toRadians(minute * 6);
		int hand = clock.getPixel(100 + (int) Math.round(70 * Math.sin(angle)), 100 - (int) Math.round(70 * Math.cos(angle)));
		int across = clock.getPixel(100 - (int) Math.round(70 * Math.sin(angle)), 100 + (int) Math.round(70 * Math.cos(angle)));
		assertTrue(Color.blue(hand) > 200);
		assertTrue(Color.blue(across) < 100);
	}

	@Test
	public void showsBorderBatteryAndCalendarAsStored() {
		// onUpdate reads this sticky broadcast back through registerReceiver with a null receiver;
		// level 21 of scale 50 gives 21 * 100 / 50 = 42, shown as 42%.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
		Utility.setClockBorder(3, app);
		Utility.setBattAlign(0, app);
		Utility.setBattDisplay(2, app);
		Utility.setCalAlign(1, app);
		int id = home.createWidget(GlowingClock.class, R.layout.layout_widget);
		View widget = home.getViewFor(id);
		// Border 3 is a layered drawable. Border 0 later sets resource 0, which removes the
		// background.
		assertTrue(widget.findViewById(R.id.glowing_clock_root).getBackground() instanceof LayerDrawable);
		LinearLayout batt = (LinearLayout) widget.findViewById(R.id.glowing_clock_batt);
		assertEquals(View.VISIBLE, batt.getVisibility());
		// The mask keeps only the horizontal part of the gravity for comparison with the ALIGN
		// entries.
		assertEquals(Gravity.LEFT, batt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(View.GONE, widget.findViewById(R.id.glowing_clock_batt_icon).getVisibility());
		assertEquals("42%", ((TextView) widget.findViewById(R.id.glowing_clock_batt_text)).getText().toString());
		TextView cal = (TextView) widget.findViewById(R.id.glowing_clock_cal);
		assertEquals(View.VISIBLE, cal.getVisibility());
		assertEquals(Gravity.CENTER_HORIZONTAL, cal.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(DateFormat.getDateInstance().format(new Date()), cal.getText().toString());

		Utility.setClockBorder(0, app);
		Utility.setBattVisibility(0, app);
		Utility.setCalVisibility(0, app);
		// Calling onUpdate directly redraws with the new settings; the view has to be fetched
		// again to see them.
		new GlowingClock().onUpdate(app, AppWidgetManager.getInstance(app), new int[] { id });
		widget = home.getViewFor(id);
		assertNull(widget.findViewById(R.id.glowing_clock_root).getBackground());
		assertEquals(View.GONE, widget.findViewById(R.id.glowing_clock_batt).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.glowing_clock_cal).getVisibility());
	}

	@Test
	public void randomColorChangesOnlyOnceItsIntervalHasPassed() {
		// Interval index 1 means 15 minutes in RANDOM_MINUTES.
		Utility.setRandomDuration(1, app);
		Utility.setColor(1, app);
		// With no date stored yet, the first call only stores the current date and leaves colour 1
		// in place.
		GlowingClock.changeRandomColor(app);
		assertEquals(1, Utility.getMinutesDiff(Utility.getLastUpdateDate(app), Utility.getCurrentDate()));
		assertEquals(1, Utility.getColor(app));

		// Timestamp text cut to its first 19 characters keeps the date and time to the second.
		String tenMinutesAgo = new java.sql.Timestamp(System.currentTimeMillis() - 10 * 60000).toString().substring(0, 19);
		Utility.setLastUpdateDate(tenMinutesAgo, app);
		GlowingClock.changeRandomColor(app);
		// Ten minutes is under the 15-minute interval, so neither the colour nor the date changes.
		// Sixteen minutes, below, is past it, so both change.
		assertEquals(1, Utility.getColor(app));
		assertEquals(tenMinutesAgo, Utility.getLastUpdateDate(app));

		String sixteenMinutesAgo = new java.sql.Timestamp(System.currentTimeMillis() - 16 * 60000).toString().substring(0, 19);
		Utility.setLastUpdateDate(sixteenMinutesAgo, app);
		GlowingClock.changeRandomColor(app);
		assertNotEquals(1, Utility.getColor(app));
		assertNotEquals(sixteenMinutesAgo, Utility.getLastUpdateDate(app));
	}

	@Test
	public void randomNumberNeverRepeatsTheCurrentColor() {
		// Each of the ten colours is avoided in turn, with 200 draws apiece.
		for (int avoid = 0; avoid < 10; avoid++) {
			for (int i = 0; i < 200; i++) {
				int color = Utility.getRandomNumberBetween(0, 10, avoid);
				assertNotEquals(avoid, color);
				assertTrue(color >= 0 && color < 10);
			}
		}
	}

	@Test
	public void tapOpensTheChosenClockOrTheErrorScreen() {
		// With no clock app stored, the tap starts the error screen.
		View widget = home.getViewFor(home.createWidget(GlowingClock.class, R.layout.layout_widget));
		widget.findViewById(R.id.glowing_clock_root).performClick();
		assertEquals(MessageError.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		ShortcutLibTest.installLauncherApp("com.example.deskclock", "com.example.deskclock.Main", "Desk Clock");
		upper.duper.widget.sc.lib.Utility.setClockPackage("com.example.deskclock", app);
		upper.duper.widget.sc.lib.Utility.setClockClassName("com.example.deskclock.Main", app);
		// A new widget is created after the app is stored, because the tap intent is built during
		// onUpdate.
		widget = home.getViewFor(home.createWidget(GlowingClock.class, R.layout.layout_widget));
		widget.findViewById(R.id.glowing_clock_root).performClick();
		assertEquals("com.example.deskclock.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void redrawIsScheduledEveryMinuteWhileAWidgetIsPlaced() {
		int id = home.createWidget(GlowingClock.class, R.layout.layout_widget);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000, alarm.getIntervalMs());
		Intent update = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
		assertEquals(GlowingClock.class.getName(), update.getComponent().getClassName());
		assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);

		// onDisabled builds its PendingIntent with the same request code, action and component;
		// extras play no part in matching, so the scheduled alarm is found and cancelled.
		new GlowingClock().onDisabled(app);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
