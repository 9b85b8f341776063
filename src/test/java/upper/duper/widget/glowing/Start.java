/*
 * Runs the app in one pass and reports what it shows. A sticky battery state is posted first, then
 * the settings activity is started from the package's launch intent. The stored choices are
 * printed from its pages. Next one widget is placed, and its visible face, battery text and date
 * are printed. Each screen is drawn into a PNG.
 */
package upper.duper.widget.glowing;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The app's start, with Robolectric as its Android host: opens the launcher screen (GlowConfig),
 * places one GlowingClock widget as a home screen does, prints what each shows and saves
 * target/glow-config.png and target/glowing-clock.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Level 80 of scale 100 makes the widget print 80%.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));

		// This is the intent a launcher would send; the activity is still built as GlowConfig.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		GlowConfig config = Robolectric.buildActivity(GlowConfig.class, launch).setup().get();
		// The battery and calendar fields printed below exist only once their pages are built, and
		// page 1 in view brings up both neighbours.
		config.pager.setCurrentItem(1, false);
		System.out.println("Settings (GlowConfig):");
		System.out.println("  Theme color:    " + GlowConfig.tvConfigColor.getText());
		System.out.println("  Random color:   " + GlowConfig.tvConfigRandomColor.getText());
		System.out.println("  Shortcut clock: " + GlowConfig.tvConfigShortcutClock.getText());
		System.out.println("  Border:         " + GlowConfig.tvConfigBorder.getText());
		System.out.println("  Battery shown:  " + Utility.getBattVisibility(app) + ", align "
				+ GlowConfig.tvConfigBattAlign.getText() + ", display " + GlowConfig.tvConfigBattDisplay.getText());
		System.out.println("  Calendar shown: " + Utility.getCalVisibility(app) + ", align " + GlowConfig.tvConfigCalAlign.getText());
		// The pager goes back to the general page and the looper is drained, so the image shows
		// that page settled.
		config.pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		save(config.getWindow().getDecorView(), "target/glow-config.png");

		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		int widget = home.createWidget(GlowingClock.class, R.layout.layout_widget);
		View face = home.getViewFor(widget);
		System.out.println("Widget (GlowingClock):");
		// onUpdate makes only the stored colour's face visible, so one face line is printed.
		for (int color = 0; color < 10; color++) {
			View f = face.findViewById(app.getResources().getIdentifier("glowing_clock_f" + color, "id", app.getPackageName()));
			if (f.getVisibility() == View.VISIBLE) {
				System.out.println("  Face:    glowing_clock_f" + color + " (" + GlowConfig.setColorText(color) + ")");
			}
		}
		System.out.println("  Battery: " + ((TextView) face.findViewById(R.id.glowing_clock_batt_text)).getText());
		System.out.println("  Date:    " + ((TextView) face.findViewById(R.id.glowing_clock_cal)).getText());
		// The widget view has no parent to lay it out. It is measured and laid out as a 220dp
		// square, converted to pixels by screen density, before it is drawn.
		int size = (int) (220 * app.getResources().getDisplayMetrics().density);
		face.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
		face.layout(0, 0, size, size);
		save(face, "target/glowing-clock.png");
	}

	private static void save(View view, String path) throws Exception {
		// The view must already be laid out: its width and height size the bitmap, and a zero size
		// makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A dark grey fill behind the view keeps the widget's transparent parts visible in the
		// image.
		canvas.drawColor(0xFF202020);
		view.draw(canvas);
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + path);
	}
}
