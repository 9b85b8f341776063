/*
 * Handles a pick in the battery display dialog: the tapped position is saved as the display mode,
 * placed GlowingClock widgets are redrawn, the dialog closes and the label is rewritten via
 * GlowConfig.setBattDisplayText, whose 0, 1 and 2 cases must follow the list's row order.
 */
package upper.duper.widget.glowing;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.AdapterView;

class BattDisplayItemClickListener implements AdapterView.OnItemClickListener{

	final GlowConfig glowConfig;
	final AlertDialog alert;
	
	BattDisplayItemClickListener(GlowConfig context, AlertDialog dialog) {
		glowConfig = context;
		alert = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int item,
			long id) {
		//Store to Shared Pref
		Utility.setBattDisplay(item, view.getContext());
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(view.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(view.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		// With no placed widget the redraw is skipped.
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(view.getContext(), appWidgetManager, appWidgetIds);
		}
		
		alert.dismiss();
		GlowConfig.tvConfigBattDisplay.setText(GlowConfig.setBattDisplayText(item));
		
	}


	
}
