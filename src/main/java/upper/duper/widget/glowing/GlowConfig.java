/*
 * Runs the widget settings screen: a ViewPager of pages whose views are bound by the static setUI,
 * setUIBatt and setUICal methods into static fields, which the item-click listeners later write
 * labels into. Most option methods open an AlertDialog list and hand a listener the dialog; that
 * listener saves the tapped position, redraws placed GlowingClock widgets, dismisses the dialog
 * and relabels the row. The visibility handlers save 1 or 0 and show or hide dependent rows, and
 * the store and email handlers leave the screen once their activity starts.
 */
package upper.duper.widget.glowing;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import upper.duper.widget.glowing.adapter.BattAlignAdapter;
import upper.duper.widget.glowing.adapter.BattDisplayAdapter;
import upper.duper.widget.glowing.adapter.BorderAdapter;
import upper.duper.widget.glowing.adapter.CalAlignAdapter;
import upper.duper.widget.glowing.adapter.ColorAdapter;
import upper.duper.widget.glowing.adapter.RandomAdapter;
import upper.duper.widget.glowing.adapter.ShapeAdapter;
import upper.duper.widget.glowing.adapter.TransparentAdapter;
import upper.duper.widget.sc.lib.clock.ShortcutClockAdapter;
import upper.duper.widget.sc.lib.clock.ShortcutClockBean;

public class GlowConfig extends FragmentActivity {

	MainViewPagerAdapter adapter;
	ViewPager pager;
	/**
	 * Static so the listener classes can set labels without an activity reference; they stay null
	 * until setUI, setUIBatt or setUICal binds them, and then point at the most recently bound
	 * page views.
	 */
	static TextView tvConfigColor, tvConfigRandomColor, tvConfigShortcutClock, tvConfigBorder, tvConfigBattAlign, tvConfigBattDisplay, tvConfigCalAlign;
	/**
	 * Rows and checkboxes used by the visibility handlers, which need setUIBatt or setUICal to
	 * have run for their page.
	 */
	private static LinearLayout llBattAlign, llBattDisplay, llCalAlign;
	private static CheckBox cb_batt_vis, cb_cal_vis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this comes before
		// instantiateObject calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instantiateObject();
	}
	
	private void instantiateObject() {
		this.setContentView(R.layout.layout_main);
		adapter = new MainViewPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.extra_horizontalview_main_pager);
		pager.setAdapter(adapter);
		
		// Converts 5 dp to pixels for the gap between pages, e.g. 10 px at density 2.0; the int
		// cast truncates, so density 1.5 gives 7 px, not 7.5.
		int HorizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, this.getResources().getDisplayMetrics());
		
		pager.setPageMargin(HorizontalMargin);
	}
	
	/**
	 * Maps a stored alignment index to its label, shared by battery and calendar rows; values
	 * outside 0 to 2 fall to the default and return an empty string.
	 */
	public static String setAlignText(int Align){
		String Text = "";
		switch (Align) {
		case 0:
			Text = "Left";
			break;
		case 1:
			Text = "Center";
			break;
		case 2:
			Text = "Right";
			break;
		default:
			break;
		}
		
		return Text;
	}
	/**
	 * Label for the battery display mode index 0 to 2; any other value yields an empty string.
	 */
	public static String setBattDisplayText(int Display){
		String Text = "";
		switch (Display) {
		case 0:
			Text = "Icon+Text";
			break;
		case 1:
			Text = "Icon";
			break;
		case 2:
			Text = "Text";
			break;
		default:
			break;
		}
		
		return Text;
	}
	/**
	 * Label for the border index 0 to 3, e.g. 3 gives "Double Lines"; other values yield an empty
	 * string.
	 */
	public static String setBorderText(int Border){
		String Text = "";
		switch (Border) {
		case 0:
			Text = "None";
			break;
		case 1:
			Text = "Rounded";
			break;
		case 2:
			Text = "Squared";
			break;
		case 3:
			Text = "Double Lines";
			break;
		default:
			break;
		}
		
		return Text;
	}
	/**
	 * Label for color index 0 to 9; with no default branch, an out-of-range index such as 10 still
	 * returns the initial empty string.
	 */
	public static String setColorText(int Color){
		String Text = "";
		switch (Color) {
		case 0:
			Text = "Scarlet Red";
			break;
		case 1:
			Text = "Tangerine Orange";
			break;
		case 2:
			Text = "Flavescent Yellow";
			break;
		case 3:
			Text = "Droid Green";
			break;
		case 4:
			Text = "Aqua Cyan";
			break;
		case 5:
			Text = "Indigo Blue";
			break;
		case 6:
			Text = "Fuchsia Magenta";
			break;
		case 7:
			Text = "Tosca Teal";
			break;
		case 8:
			Text = "Rainbow Spectrum";
			break;
		case 9:
			Text = "Pastel Spectrum";
			break;
		}
		
		return Text;
	}
	
	/**
	 * Label for the random color interval index; 0 is shown as "Never", 1 to 9 run from 15 minutes
	 * to 24 hours, anything else is empty.
	 */
	public static String setRandomText(int Random){
		String Text = "";
		switch (Random) {
		case 0:
			Text = "Never";
			break;
		case 1:
			Text = "15 Minutes";
			break;
		case 2:
			Text = "30 Minutes";
			break;
		case 3:
			Text = "1 Hour";
			break;
		case 4:
			Text = "2 Hours";
			break;
		case 5:
			Text = "3 Hours";
			break;
		case 6:
			Text = "4 Hours";
			break;
		case 7:
			Text = "6 Hours";
			break;
		case 8:
			Text = "12 Hours";
			break;
		case 9:
			Text = "24 Hours";
			break;
		default:
			break;
		}
		
		return Text;
	}
	
	/**
	 * Binds the four main page labels to the static fields and fills them from stored settings;
	 * the color, random, shortcut and border listeners write to these fields later, so this must
	 * run first.
	 */
	static void setUI (View view){
		
		tvConfigColor = (TextView) view.findViewById(R.id.config_tv_theme_color);
		tvConfigRandomColor = (TextView) view.findViewById(R.id.config_tv_random_theme_color);
		tvConfigShortcutClock = (TextView) view.findViewById(R.id.config_tv_shortcut_clock);
		tvConfigBorder = (TextView) view.findViewById(R.id.config_tv_border); 
		
		int Color = Utility.getColor(view.getContext());
		tvConfigColor.setText(setColorText(Color));
		
		int RandomDuration = Utility.getRandomDuration(view.getContext());
		tvConfigRandomColor.setText(setRandomText(RandomDuration));
		
		// The clock name comes from the shared library's Utility, where
		// ShortcutClockItemClickListener stores it, not from this package's Utility.
		String ClockName = upper.duper.widget.sc.lib.Utility.getClockName(view.getContext());
		tvConfigShortcutClock.setText(ClockName);
		
		int Border = Utility.getClockBorder(view.getContext());
		tvConfigBorder.setText(setBorderText(Border));
		
	}

	/**
	 * Binds the battery page: its checkbox, two labels and two option rows, then sets them from
	 * stored settings.
	 */
	static void setUIBatt (View view){
		cb_batt_vis = (CheckBox) view.findViewById(R.id.config_cb_batt_visibility);
		tvConfigBattAlign = (TextView) view.findViewById(R.id.config_tv_batt_align);
		
		llBattAlign = (LinearLayout) view.findViewById(R.id.config_ll_batt_align);
		
		tvConfigBattDisplay = (TextView) view.findViewById(R.id.config_tv_batt_display);
		
		llBattDisplay = (LinearLayout) view.findViewById(R.id.config_ll_batt_display);
		
		// 0 = hidden
		int Visibility = Utility.getBattVisibility(view.getContext());
		// Only 0 hides; any other stored value counts as visible, so the checkbox and the two rows
		// start out agreeing with the saved state.
		if (Visibility == 0){
			cb_batt_vis.setChecked(false);
			llBattAlign.setVisibility(View.GONE);
			llBattDisplay.setVisibility(View.GONE);
			
		}else{
			cb_batt_vis.setChecked(true);
			llBattAlign.setVisibility(View.VISIBLE);
			llBattDisplay.setVisibility(View.VISIBLE);
		}
		
		
		// Labels are filled even while the rows are hidden, so they read correctly when the
		// checkbox later shows them.
		int Align = Utility.getBattAlign(view.getContext());
		tvConfigBattAlign.setText(setAlignText(Align));
		

		int Display = Utility.getBattDisplay(view.getContext());
		tvConfigBattDisplay.setText(setBattDisplayText(Display));
		
	}

	/**
	 * Same pattern as setUIBatt for the calendar page, which has one option row instead of two.
	 */
	static void setUICal (View view){
		cb_cal_vis = (CheckBox) view.findViewById(R.id.config_cb_cal_visibility);
		tvConfigCalAlign = (TextView) view.findViewById(R.id.config_tv_cal_align);
		
		llCalAlign = (LinearLayout) view.findViewById(R.id.config_ll_cal_align);
		
		// 0 = hidden
		int Visibility = Utility.getCalVisibility(view.getContext());
		if (Visibility == 0){
			cb_cal_vis.setChecked(false);
			llCalAlign.setVisibility(View.GONE);
			
		}else{
			cb_cal_vis.setChecked(true);
			llCalAlign.setVisibility(View.VISIBLE);
		}
		
		int Align = Utility.getCalAlign(view.getContext());
		tvConfigCalAlign.setText(setAlignText(Align));
		

	}

	/**
	 * Lists the alignment array in a dialog; the dialog is created and shown before the adapter
	 * and listener are attached, and the listener gets the dialog so a pick can close it.
	 */
	public void onClickBattAlign (View view){

		BattAlignAdapter adapter = new BattAlignAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_align));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the builder's setView attaches it to the dialog.
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new BattAlignItemClickListener(this, alert));

	}
	
	public void onClickBattDisplay (View view){

		// Same dialog pattern with the battery display array; its order must match
		// setBattDisplayText.
		BattDisplayAdapter adapter = new BattDisplayAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_batt_display));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new BattDisplayItemClickListener(this, alert));

	}
	
	/**
	 * Reads the checkbox after the click has already toggled it, stores 1 or 0, shows or hides
	 * both battery rows, then redraws the widgets; cb_batt_vis must have been bound by setUIBatt.
	 */
	public void onClickBattVisibility(View view){
		boolean isChecked = cb_batt_vis.isChecked();
		if (isChecked){
			//Store to Shared Pref
			Utility.setBattVisibility(1, view.getContext());
			llBattAlign.setVisibility(View.VISIBLE);
			llBattDisplay.setVisibility(View.VISIBLE);
			
		}else{
			//Store hidden state to Shared Pref
			Utility.setBattVisibility(0, view.getContext());
			llBattAlign.setVisibility(View.GONE);
			llBattDisplay.setVisibility(View.GONE);
		}
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(view.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(view.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		// A new GlowingClock instance redraws every placed widget directly; with none placed the
		// call is skipped.
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(view.getContext(), appWidgetManager, appWidgetIds);
		}
		
	}
	
	public void onClickCalAlign (View view){
		// Uses the same alignment array as the battery dialog, so both share setAlignText's
		// mapping.
		CalAlignAdapter adapter = new CalAlignAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_align));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new CalAlignItemClickListener(this, alert));
	}
	
	/**
	 * Calendar counterpart of onClickBattVisibility with one dependent row; needs setUICal to have
	 * bound cb_cal_vis.
	 */
	public void onClickCalVisibility(View view){
		boolean isChecked = cb_cal_vis.isChecked();
		if (isChecked){
			//Store to Shared Pref
			Utility.setCalVisibility(1, view.getContext());
			llCalAlign.setVisibility(View.VISIBLE);
			
		}else{
			//Store hidden state to Shared Pref
			Utility.setCalVisibility(0, view.getContext());
			llCalAlign.setVisibility(View.GONE);
		}
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(view.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(view.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(view.getContext(), appWidgetManager, appWidgetIds);
		}
		
	}
	
	public void onClickBorder (View view){
		
		// Border options; the position picked here is what setBorderText later labels.
		BorderAdapter adapter = new BorderAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_config_item_border));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new BorderItemClickListener(this, alert));
	}
	
	public void onClickColor (View view){

		// Color options; the row order must line up with setColorText's ten cases.
		ColorAdapter adapter = new ColorAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_config_item_color));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new ColorItemClickListener(this, alert));
	}
	
	/**
	 * Starts a chooser for a mailto intent with the subject from resources, then finish closes the
	 * settings screen right away while the chooser runs as its own activity.
	 */
	public void onClickEmailUs (View view){
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "contact@developer.example", null));
        String emailSubjectText = getResources().getString(R.string.EmailSubjectLine);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubjectText);
        startActivity(Intent.createChooser(emailIntent, "Email Us"));
        finish();
	}
	
	public void onClickMoreApps (View view) {
		// The market scheme needs a store app that can handle it. If no activity matches, the
		// missing package message is shown and this screen stays open.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Example+Publisher"));
		try {
			startActivity(intent);
			finish();
		} catch (ActivityNotFoundException e) {
			startActivity(upper.duper.widget.sc.lib.Utility.getIntentMsgError(this));
		}
	}
	
	/**
	 * Opens this app's own store page by package name; finish only runs if startActivity returns,
	 * otherwise the error intent from the library is started and the screen stays.
	 */
	public void onClickRating (View view) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + getPackageName()));
		try {
			startActivity(i);
			finish();
		} catch (ActivityNotFoundException e) {
			startActivity(upper.duper.widget.sc.lib.Utility.getIntentMsgError(this));
		}
	}
	
	public void onBuyFullVersion (View view) {
		// Same store pattern as onClickRating, pointing at the full package instead of this one.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "upper.duper.widget.glowing.full"));
		try {
			startActivity(intent);
			finish();
		} catch (ActivityNotFoundException e) {
			startActivity(upper.duper.widget.sc.lib.Utility.getIntentMsgError(this));
		}
	}
	
	public void onClickShape (View view){
		ShapeAdapter adapter = new ShapeAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_config_item_shape));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		// This listener is given only the activity, unlike the listeners that receive the dialog.
		lv.setOnItemClickListener(new ShapeItemClickListener(this));
	}
	
	public void onClickShortcutClock (View view){

		// Rows come from the library's clock list as ShortcutClockBean objects;
		// ShortcutClockItemClickListener reads the tapped bean back by position, so this list
		// fixes what each position means.
		List<ShortcutClockBean> _clocks = upper.duper.widget.sc.lib.Utility.getClockList(view.getContext());
		ShortcutClockAdapter adapter = new ShortcutClockAdapter(view.getContext(), R.layout.layout_config_item, _clocks);
		// Uses its own clock layout and list id rather than the shared alert list layout.
		View layout = upper.duper.widget.sc.lib.Utility.getInflatedViewList(view.getContext(), R.layout.layout_config_item_clock);
		ListView lv = (ListView) layout.findViewById(R.id.config_item_clock_listview);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new ShortcutClockItemClickListener(this, alert));
	}
	
	public void onClickTransparent (View view){

		TransparentAdapter adapter = new TransparentAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_config_item_transparent));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		// Like onClickShape, the listener gets only the activity.
		lv.setOnItemClickListener(new TransparentItemClickListener(this));
	}
	
	/**
	 * Random color interval options; the picked position is stored and labelled through
	 * setRandomText.
	 */
	public void onRandomColor (View view){

		RandomAdapter adapter = new RandomAdapter(view.getContext(), R.layout.layout_option_item, 
				getResources().getStringArray(R.array.array_config_item_random));
		LayoutInflater inflate = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflate.inflate(R.layout.layout_alert_dialog_listview, null);
		ListView lv = (ListView) layout.findViewById(R.id.alert_dialog_listview); 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new RandomItemClickListener(this, alert));
	}
}
