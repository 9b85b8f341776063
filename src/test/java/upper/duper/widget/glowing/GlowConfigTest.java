/*
 * Drives the settings activity under Robolectric the way a user would. It finds rows by their
 * visible label and clicks them, then picks an entry in the list dialog that opens. It checks the
 * stored preference, the label shown on the page and, where a widget is placed, the redrawn
 * widget. Each test starts from a freshly set up activity with the pager on page 1. The main
 * looper is drained after every click and pick, so posted work and dialogs have settled before the
 * assertions run.
 */
package upper.duper.widget.glowing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import upper.duper.widget.sc.lib.MessageError;
import upper.duper.widget.sc.lib.ShortcutLibTest;

@RunWith(RobolectricTestRunner.class)
public class GlowConfigTest {

	/**
	 * Recreated by open before each test; the about test also calls open again per action, because
	 * each action finishes the activity before it.
	 */
	GlowConfig config;

	@Before
	public void open() {
		config = Robolectric.setupActivity(GlowConfig.class);
		// Page 1 in view builds all three pages.
		config.pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the row titled label, as a tap on the screen does. */
	View click(String label) {
		ArrayList<View> found = new ArrayList<View>();
		config.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// The first view whose text matches is taken, so the label must find the intended row
		// before any other.
		View row = found.get(0);
		// The match is usually a text view inside the row, so the loop climbs parents until it
		// reaches the clickable view whose listener handles the tap.
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	/** The list of the dialog that the last click opened, with the ticked row checked. */
	ListView dialogList(int count, int ticked) {
		// Relies on the last click having opened an AlertDialog, the most recent one shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.alert_dialog_listview);
		// Most pickers use the generic alert list, but the shortcut clock picker has its own
		// layout, so the lookup falls back to that id.
		if (list == null) {
			list = (ListView) dialog.findViewById(R.id.config_item_clock_listview);
		}
		ListAdapter adapter = list.getAdapter();
		assertEquals(count, adapter.getCount());
		// Only the stored choice shows the ivSelected tick; for example dialogList(4, 1) on the
		// border dialog expects row 1 visible and rows 0, 2 and 3 gone.
		for (int i = 0; i < count; i++) {
			assertEquals(i == ticked ? View.VISIBLE : View.GONE,
					adapter.getView(i, null, list).findViewById(R.id.ivSelected).getVisibility());
		}
		return list;
	}

	void pick(ListView list, int position) {
		// The position is scrolled into view first, because getChildAt covers only rendered rows.
		// The child index is the position minus the first visible one: position 9 with row 3 first
		// visible gives child 6.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pagesShowTheStoredChoices() {
		// These are the texts on a fresh start with nothing stored: colour 0, border 1, battery
		// right and icon plus text, calendar left.
		assertEquals("Scarlet Red", GlowConfig.tvConfigColor.getText().toString());
		assertEquals("Never", GlowConfig.tvConfigRandomColor.getText().toString());
		assertEquals("N/A", GlowConfig.tvConfigShortcutClock.getText().toString());
		assertEquals("Rounded", GlowConfig.tvConfigBorder.getText().toString());
		assertTrue(((CheckBox) config.findViewById(R.id.config_cb_batt_visibility)).isChecked());
		assertEquals("Right", GlowConfig.tvConfigBattAlign.getText().toString());
		assertEquals("Icon+Text", GlowConfig.tvConfigBattDisplay.getText().toString());
		assertTrue(((CheckBox) config.findViewById(R.id.config_cb_cal_visibility)).isChecked());
		assertEquals("Left", GlowConfig.tvConfigCalAlign.getText().toString());
	}

	@Test
	public void colorPickStoresRedrawsClosesAndShowsTheName() {
		// A widget is placed first so the colour pick has something to redraw; afterwards face 3
		// must be visible and face 0, the default, gone.
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(config));
		int widget = home.createWidget(GlowingClock.class, R.layout.layout_widget);
		click("Theme color");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		pick(dialogList(10, 0), 3);
		assertEquals(3, Utility.getColor(config));
		assertEquals(View.VISIBLE, home.getViewFor(widget).findViewById(R.id.glowing_clock_f3).getVisibility());
		assertEquals(View.GONE, home.getViewFor(widget).findViewById(R.id.glowing_clock_f0).getVisibility());
		// The colour dialog closes itself after a pick, unlike Shape and Transparency below.
		assertFalse(dialog.isShowing());
		assertEquals("Droid Green", GlowConfig.tvConfigColor.getText().toString());
	}

	@Test
	public void otherPickersStoreTheirValuesAndShowThem() {
		click("Random color");
		// Index 9 is the last random interval, the 1440-minute entry of
		// GlowingClock.RANDOM_MINUTES, shown as 24 Hours.
		pick(dialogList(10, 0), 9);
		assertEquals(9, Utility.getRandomDuration(config));
		assertEquals("24 Hours", GlowConfig.tvConfigRandomColor.getText().toString());

		click("Border");
		pick(dialogList(4, 1), 3);
		assertEquals(3, Utility.getClockBorder(config));
		assertEquals("Double Lines", GlowConfig.tvConfigBorder.getText().toString());

		click("Battery alignment");
		pick(dialogList(3, 2), 1);
		assertEquals(1, Utility.getBattAlign(config));
		assertEquals("Center", GlowConfig.tvConfigBattAlign.getText().toString());

		click("Battery display");
		pick(dialogList(3, 0), 2);
		assertEquals(2, Utility.getBattDisplay(config));
		assertEquals("Text", GlowConfig.tvConfigBattDisplay.getText().toString());

		click("Calendar alignment");
		pick(dialogList(3, 0), 2);
		assertEquals(2, Utility.getCalAlign(config));
		assertEquals("Right", GlowConfig.tvConfigCalAlign.getText().toString());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void shortcutClockPickStoresTheApp() {
		ShortcutLibTest.installLauncherApp("com.example.deskclock", "com.example.deskclock.Main", "Desk Clock");
		// Storing the None entry's package makes row 0 the ticked one in a two-row list: None and
		// the one installed clock app.
		upper.duper.widget.sc.lib.Utility.setClockPackage(" - ", config);
		click("Shortcut clock");
		pick(dialogList(2, 0), 1);
		assertEquals("Desk Clock", upper.duper.widget.sc.lib.Utility.getClockName(config));
		assertEquals("com.example.deskclock", upper.duper.widget.sc.lib.Utility.getClockPackage(config));
		assertEquals("com.example.deskclock.Main", upper.duper.widget.sc.lib.Utility.getClockClassName(config));
		assertEquals("Desk Clock", GlowConfig.tvConfigShortcutClock.getText().toString());
	}

	@Test
	public void visibilityBoxesStoreAndShowOrHideTheirRows() {
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(config));
		int widget = home.createWidget(GlowingClock.class, R.layout.layout_widget);
		click("Show battery");
		// The box starts ticked, so one click stores 0 and hides both battery option rows and the
		// widget's battery block; a second click stores 1 again.
		assertEquals(0, Utility.getBattVisibility(config));
		assertEquals(View.GONE, config.findViewById(R.id.config_ll_batt_align).getVisibility());
		assertEquals(View.GONE, config.findViewById(R.id.config_ll_batt_display).getVisibility());
		assertEquals(View.GONE, home.getViewFor(widget).findViewById(R.id.glowing_clock_batt).getVisibility());
		click("Show battery");
		assertEquals(1, Utility.getBattVisibility(config));
		assertEquals(View.VISIBLE, config.findViewById(R.id.config_ll_batt_display).getVisibility());

		click("Show calendar");
		assertEquals(0, Utility.getCalVisibility(config));
		assertEquals(View.GONE, config.findViewById(R.id.config_ll_cal_align).getVisibility());
		assertEquals(View.GONE, home.getViewFor(widget).findViewById(R.id.glowing_clock_cal).getVisibility());
	}

	@Test
	public void shapeAndTransparencyPicksChangeNothing() {
		// Both dialogs accept a pick, stay open and write nothing; the USER_PREF store remains
		// empty.
		for (String label : new String[] { "Shape", "Transparency" }) {
			click(label);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			pick(dialogList(label.equals("Shape") ? 2 : 3, 0), 1);
			assertTrue(dialog.isShowing());
			assertTrue(config.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).getAll().isEmpty());
		}
	}

	@Test
	public void aboutActionsOpenTheirAddressesAndClose() {
		click("Email us");
		// The mail action goes through a chooser, so the SENDTO intent is read back from the
		// chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(config).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("contact@developer.example", email.getData().getSchemeSpecificPart());
		assertEquals(config.getString(R.string.EmailSubjectLine), email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(config.isFinishing());

		String[][] views = { { "More apps", "market://search?q=pub:Example+Publisher" },
				{ "Rate", "market://details?id=upper.duper.widget.glowing" },
				{ "Buy full version", "market://details?id=upper.duper.widget.glowing.full" } };
		for (String[] view : views) {
			open();
			click(view[0]);
			Intent market = shadowOf(config).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals(view[1], market.getData().toString());
			assertTrue(config.isFinishing());
		}
	}

	@Test
	public void storeActionsWithNoStoreAppSayItIsMissingAndStay() {
		// With activity checking on, starting an intent that no installed app resolves fails, and
		// each store action then opens MessageError and leaves the settings screen running.
		shadowOf(config.getApplication()).checkActivities(true);
		for (String label : new String[] { "More apps", "Rate", "Buy full version" }) {
			click(label);
			assertEquals(MessageError.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
			assertFalse(config.isFinishing());
		}
	}
}
