/*
 * Shows a title-less screen with a fixed message saying that a package was not found or is already
 * uninstalled.
 */
package upper.duper.widget.sc.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class MessageError extends Activity {

	private TextView tvMessage;
	
	private void initUI() {
		
		tvMessage = (TextView) findViewById(R.id.tvMessage);

	}	
	
	private void setUI() {
		
		tvMessage.setText("Package not found / already uninstalled.");
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView; calling this afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.message);
	
		initUI();
		setUI();
	}	
	
}
