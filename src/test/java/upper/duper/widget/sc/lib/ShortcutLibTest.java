/*
 * Tests the shared shortcut library against apps installed into Robolectric's package manager.
 * installLauncherApp, which the glowing tests also call, registers a package, its application
 * label and one activity that answers MAIN with LAUNCHER. The list test checks which installed
 * apps the clock and calendar pickers offer, that each list starts with a None entry, and that the
 * adapters tick the stored package.
 */
package upper.duper.widget.sc.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import upper.duper.widget.sc.lib.clock.ShortcutCalAdapter;
import upper.duper.widget.sc.lib.clock.ShortcutCalBean;
import upper.duper.widget.sc.lib.clock.ShortcutClockAdapter;
import upper.duper.widget.sc.lib.clock.ShortcutClockBean;

@RunWith(RobolectricTestRunner.class)
public class ShortcutLibTest {

	/** Installs an app whose launcher activity is activity, labelled by its application. */
	public static void installLauncherApp(String pkg, String activity, String label) {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// The lists show this application label rather than any activity name.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName component = new ComponentName(pkg, activity);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN and LAUNCHER filter is what makes the activity resolve as a launcher entry.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	@Test
	public void messageErrorHasNoTitleAndTellsThePackageIsMissing() {
		// MessageError must show no title bar and its fixed missing-package text.
		MessageError screen = Robolectric.setupActivity(MessageError.class);
		assertTrue(screen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("Package not found / already uninstalled.",
				((TextView) screen.findViewById(R.id.tvMessage)).getText().toString());
	}

	@Test
	public void listsMatchLauncherAppsByPackageOrClassAndTickTheStoredOne() {
		// The clock list expects three rows, None plus two of these apps, one of them Tools; the
		// calendar list expects None plus Planner.
		installLauncherApp("com.example.deskclock", "com.example.deskclock.Main", "Desk Clock");
		installLauncherApp("org.example.tools", "org.example.tools.AlarmScreen", "Tools");
		installLauncherApp("org.example.planner", "org.example.planner.CalendarView", "Planner");
		installLauncherApp("org.example.notes", "org.example.notes.Main", "Notes");
		Activity activity = Robolectric.setupActivity(Activity.class);

		List<ShortcutClockBean> clocks = Utility.getClockList(activity);
		assertEquals(3, clocks.size());
		assertEquals("None", clocks.get(0).getClockName());
		assertEquals(" - ", clocks.get(0).getClockPackage());
		// The test does not fix the order of the two matched clock apps, so Tools is looked for at
		// index 1 or 2.
		ShortcutClockBean tools = clocks.get(1).getClockName().equals("Tools") ? clocks.get(1) : clocks.get(2);
		assertEquals("org.example.tools", tools.getClockPackage());
		assertEquals("org.example.tools.AlarmScreen", tools.getClockClassName());

		List<ShortcutCalBean> cals = Utility.getCalendarList(activity);
		assertEquals(2, cals.size());
		assertEquals("None", cals.get(0).getCalName());
		assertEquals("Planner", cals.get(1).getCalName());
		assertEquals("org.example.planner.CalendarView", cals.get(1).getCalClassName());

		// The tick follows the stored package: with the Tools package stored, only the Tools row
		// shows ivSelected.
		Utility.setClockPackage("org.example.tools", activity);
		assertTicks(new ShortcutClockAdapter(activity, upper.duper.widget.glowing.R.layout.layout_config_item, clocks), clocks.indexOf(tools));
		Utility.setCalPackage("org.example.planner", activity);
		ArrayAdapter calAdapter = new ShortcutCalAdapter(activity, upper.duper.widget.glowing.R.layout.layout_config_item, cals);
		assertTicks(calAdapter, 1);
		// A calendar row also shows its package name in tvPackage.
		assertEquals("org.example.planner", ((TextView) calAdapter.getView(1, null, null).findViewById(R.id.tvPackage)).getText().toString());
	}

	/**
	 * Builds each row with no recycled view and no parent, then checks that the tick image is
	 * visible only at the expected index.
	 */
	private static void assertTicks(ArrayAdapter adapter, int ticked) {
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			assertEquals(i == ticked ? View.VISIBLE : View.GONE, row.findViewById(R.id.ivSelected).getVisibility());
		}
	}
}
