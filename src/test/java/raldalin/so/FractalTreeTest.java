/*
 * Each test launches the app through FractalTreeStart, drives the view with key and touch events,
 * and checks the view's public fields against frames drawn into bitmaps. Counting red pixels in a
 * frame measures how much tree was drawn, and some tests draw a frame before reading the tip
 * coordinates.
 */
package raldalin.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's jobs, each through the activity that the launch intent names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FractalTreeTest {
	Intent intent;
	FractalTreeView view;

	@Before
	public void start() throws Exception {
		// The intent is kept so that startShowsTree can check which activity class it names.
		intent = FractalTreeStart.launchIntent();
		view = FractalTreeStart.start(intent);
	}

	/**
	 * Only pixels exactly equal to Color.RED are counted, so edge pixels in other shades add
	 * nothing.
	 */
	static int redPixels(Bitmap frame) {
		int count = 0;
		for (int x = 0; x < frame.getWidth(); x++)
			for (int y = 0; y < frame.getHeight(); y++)
				if (frame.getPixel(x, y) == Color.RED)
					count++;
		return count;
	}

	static void move(FractalTreeView view, float x, float y) {
		// A lone ACTION_MOVE with no ACTION_DOWN before it, with zero down and event times and no
		// meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
	}

	@Test
	public void startShowsTree() {
		assertEquals(FractalTree.class.getName(), intent.getComponent().getClassName());
		assertTrue(view.getWidth() > 0);
		assertEquals(view.getWidth(), view.W, 0);
		assertEquals(view.getHeight(), view.H, 0);
		Bitmap frame = FractalTreeStart.frame(view);
		assertEquals(Color.WHITE, frame.getPixel(view.getWidth() - 1, 0));
		assertEquals(Color.RED, frame.getPixel(view.getWidth() / 2, view.getHeight() - 50));
		assertTrue(view.isDirty()); // onDraw asked for the next frame
	}

	@Test
	public void digitKeysSetDepth() {
		Activity activity = (Activity) view.getContext();
		int red = redPixels(FractalTreeStart.frame(view));
		// Presses digit 3, then 0, then stops at -3; each press must set level and leave fewer red
		// pixels than the frame before.
		for (int digit = 3; digit >= 0; digit -= 3) {
			assertTrue(activity.dispatchKeyEvent(
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit)));
			assertEquals(digit, view.level);
			int fewer = redPixels(FractalTreeStart.frame(view));
			assertTrue(fewer < red);
			red = fewer;
		}
		// A key that is not a digit leaves level at 0.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals(0, view.level);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing()); // Back leaves the app
	}

	@Test
	public void dragTrunkTipSetsLength() {
		Bitmap before = FractalTreeStart.frame(view);
		// The touch point is 15 pixels above the trunk tip, and the pixel 2 below it starts out
		// not red.
		float x = view.RX1, y = view.RY1 - 15;
		assertNotEquals(Color.RED, before.getPixel((int) x, (int) y + 2));
		move(view, x, y);
		// Length is measured up from the bottom edge, so it is H minus the touch y.
		assertEquals(view.H - y, view.length, 0);
		assertEquals(Color.RED, FractalTreeStart.frame(view).getPixel((int) x, (int) y + 2));

		move(view, view.W - 1, view.H - 1); // outside both squares
		assertEquals(view.H - y, view.length, 0);
		assertEquals(30, view.angle);
		assertEquals(0.7, view.scale, 0);
	}

	@Test
	public void dragBranchTipSetsAngleAndScale() {
		FractalTreeStart.frame(view);
		float x = view.RX2 + 10, y = view.RY2 + 10;
		move(view, x, y);
		// Screen y grows downward, hence the flipped dy; atan2(dx, dy) gives the angle from
		// vertical, so dx equal to dy gives 45.
		double dx = x - view.RX1, dy = view.RY1 - y;
		assertEquals(Math.hypot(dx, dy) / view.length, view.scale, 1e-6);
		assertEquals((int) Math.toDegrees(Math.atan2(dx, dy)), view.angle);
		FractalTreeStart.frame(view);
		// The redrawn tip may land up to 2 pixels away from the touch.
		assertEquals(x, view.RX2, 2);
		assertEquals(y, view.RY2, 2);
	}
}
