/*
 * Receives taps on the shape options list that GlowConfig.onClickShape opens, holding only the
 * activity it was built with.
 */
package upper.duper.widget.glowing;

import android.view.View;
import android.widget.AdapterView;

class ShapeItemClickListener implements AdapterView.OnItemClickListener{

	final GlowConfig glowConfig;
	
	ShapeItemClickListener(GlowConfig context) {
		glowConfig = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
	}


	
}
