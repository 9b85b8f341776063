/*
 * Handles a pick in the random color interval dialog: the position is stored as the interval
 * index, placed GlowingClock widgets are redrawn, the dialog closes and GlowConfig.setRandomText
 * relabels the row, e.g. position 0 shows "Never" and 3 shows "1 Hour".
 */
package upper.duper.widget.glowing;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.AdapterView;

class RandomItemClickListener implements AdapterView.OnItemClickListener{

	final GlowConfig glowConfig;
	final AlertDialog alert;
	
	RandomItemClickListener(GlowConfig context, AlertDialog dialog) {
		glowConfig = context;
		alert = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int item,
			long id) {
		//Store to Shared Pref
		Utility.setRandomDuration(item, view.getContext());
		
		//Update Widget
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(view.getContext().getApplicationContext());
		ComponentName thisWidget = new ComponentName(view.getContext(), GlowingClock.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		if (appWidgetIds.length > 0) {
			new GlowingClock().onUpdate(view.getContext(), appWidgetManager, appWidgetIds);
		}
		
		alert.dismiss();
		// Field bound by GlowConfig.setUI, which must run before any pick.
		GlowConfig.tvConfigRandomColor.setText(GlowConfig.setRandomText(item));
		
	}


	
}
