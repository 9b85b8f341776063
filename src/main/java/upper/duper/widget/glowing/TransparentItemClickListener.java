/*
 * Receives taps on the transparency options list that GlowConfig.onClickTransparent opens, holding
 * only the activity it was built with.
 */
package upper.duper.widget.glowing;

import android.view.View;
import android.widget.AdapterView;

class TransparentItemClickListener implements AdapterView.OnItemClickListener{

	final GlowConfig glowConfig;
	
	TransparentItemClickListener(GlowConfig context) {
		glowConfig = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
	}


	
}
