/*
 * Handles a pick in the color dialog: the position is stored as the color index, placed
 * GlowingClock widgets are redrawn, the dialog closes and GlowConfig.setColorText relabels the
 * row, e.g. position 3 shows "Droid Green".
 */
package upper.duper.widget.glowing;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener{

	final GlowConfig glowConfig;
	final AlertDialog alert;
	
	ColorItemClickListener(GlowConfig context, AlertDialog dialog) {
		glowConfig = context;
		alert = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int item,
			long id) {
		//Store to Shared Pref
		Utility.setColor(item, view.getContext());
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(view.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(view.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(view.getContext(), appWidgetManager, appWidgetIds);
		}
		
		alert.dismiss();
		// Bound by GlowConfig.setUI; a position past 9 would leave the label empty.
		GlowConfig.tvConfigColor.setText(GlowConfig.setColorText(item));
		
	}


	
}
