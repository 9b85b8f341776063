/*
 * Handles a pick in the calendar alignment dialog: the position is saved, placed GlowingClock
 * widgets are redrawn, the dialog closes and GlowConfig.setAlignText relabels the row, e.g.
 * position 1 is stored and shown as "Center".
 */
package upper.duper.widget.glowing;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.AdapterView;

class CalAlignItemClickListener implements AdapterView.OnItemClickListener{

	final GlowConfig glowConfig;
	final AlertDialog alert;
	
	CalAlignItemClickListener(GlowConfig context, AlertDialog dialog) {
		glowConfig = context;
		alert = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int item,
			long id) {
		//Store to Shared Pref
		Utility.setCalAlign(item, view.getContext());
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(view.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(view.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		// Skips the redraw when no widget is placed.
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(view.getContext(), appWidgetManager, appWidgetIds);
		}
		
		alert.dismiss();
		// Needs GlowConfig.setUICal to have bound this static field first.
		GlowConfig.tvConfigCalAlign.setText(GlowConfig.setAlignText(item));
		
	}


	
}
