/*
 * Handles a pick in the battery alignment dialog: the tapped position is saved as the alignment
 * value, placed GlowingClock widgets are redrawn, the dialog closes and the label is rewritten via
 * GlowConfig.setAlignText, so row order must match its 0 Left, 1 Center, 2 Right mapping.
 */
package upper.duper.widget.glowing;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.AdapterView;

class BattAlignItemClickListener implements AdapterView.OnItemClickListener{

	final GlowConfig glowConfig;
	final AlertDialog alert;
	
	BattAlignItemClickListener(GlowConfig context, AlertDialog dialog) {
		glowConfig = context;
		alert = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int item,
			long id) {
		//Store to Shared Pref
		Utility.setBattAlign(item, view.getContext());
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(view.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(view.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(view.getContext(), appWidgetManager, appWidgetIds);
		}
		
		alert.dismiss();
		// Needs GlowConfig.setUIBatt to have bound this static field first.
		GlowConfig.tvConfigBattAlign.setText(GlowConfig.setAlignText(item));
		
	}


	
}
