/*
 * Handles a pick in the shortcut clock dialog: reads the chosen ShortcutClockBean back from the
 * adapter, saves its position plus its name, package and class name, redraws all placed
 * GlowingClock widgets, closes the dialog and shows the saved name on the settings screen.
 */
package upper.duper.widget.glowing;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.AdapterView;

import upper.duper.widget.sc.lib.clock.ShortcutClockBean;

class ShortcutClockItemClickListener implements AdapterView.OnItemClickListener {

	final GlowConfig glowConfig;
	final AlertDialog alert;

	ShortcutClockItemClickListener(GlowConfig context, AlertDialog dialog) {
		glowConfig = context;
		alert = dialog;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View v, 
                            int pos, long id) {
		// Read before storing, since the bean supplies the three values written to the library's
		// settings.
		ShortcutClockBean _clock = (ShortcutClockBean) parent.getItemAtPosition(pos);
		
		//Store to Shared Pref
		Utility.applyShortcutClock(pos, v.getContext());
		// The position goes to this package's Utility while name, package and class name go to the
		// library Utility, where setUI reads the name.
		upper.duper.widget.sc.lib.Utility.setClockName(_clock.getClockName(), v.getContext());
		upper.duper.widget.sc.lib.Utility.setClockPackage(_clock.getClockPackage(), v.getContext());
		upper.duper.widget.sc.lib.Utility.setClockClassName(_clock.getClockClassName(), v.getContext());
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(v.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(v.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(v.getContext(), appWidgetManager, appWidgetIds);
		}
		
		alert.dismiss();
		// The label is read back from storage rather than from _clock, so it shows what the
		// library Utility holds.
		GlowConfig.tvConfigShortcutClock.setText(upper.duper.widget.sc.lib.Utility.getClockName(v.getContext()));
			
	}


	
}
