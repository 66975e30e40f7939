package raldalin.so;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device's launcher does, with Robolectric as the host, and writes one frame
 * of its screen to target/fractal-tree.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FractalTreeStart {

	/**
	 * The launcher intent comes from the package manager, so the tests start whatever activity the
	 * manifest declares as the launcher.
	 */
	static Intent launchIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("raldalin.so");
	}

	// The launch intent's activity, built, set up and given window focus; returns its content.
	static FractalTreeView start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible, so the view is
		// laid out with its real size before any frame is drawn.
		Activity activity = Robolectric.buildActivity(type, intent).setup()
				.windowFocusChanged(true).get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The first child of the content frame must be the tree view, or this cast throws.
		return (FractalTreeView) content.getChildAt(0);
	}

	static Bitmap frame(View view) {
		// createBitmap rejects a zero width or height, so this only works on a laid-out view.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void start() throws Exception {
		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/fractal-tree.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			frame(start(launchIntent())).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
