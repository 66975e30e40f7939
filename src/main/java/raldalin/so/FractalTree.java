/*
 * Shows one FractalTreeView as the whole screen, passes it the view's measured size whenever
 * window focus changes, and maps the digit keys 0 to 9 to the tree's depth. The view is created in
 * onCreate, before either callback can use it.
 */
package raldalin.so;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class FractalTree extends Activity {
	FractalTreeView fractalTreeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//画面のView設定
		fractalTreeView = new FractalTreeView(this);
		setContentView(fractalTreeView);
	}

	//---------------------------------------------------
	// Viewのサイズ取得処理
	//  ・ createが終わった時点ではViewのサイズがまだ決まっていない
	//  ・ このタイミングでViewのサイズを取得してやらなければならない
	//  ・ Activityの一部にViewが張り付いた状態で呼び出される
	//---------------------------------------------------
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The view has no size yet when onCreate returns, so its width and height are read here
		// instead; without this call the view's W and H stay zero.
		super.onWindowFocusChanged(hasFocus);
		//キャンバスサイズ取得
		fractalTreeView.setWH(fractalTreeView.getWidth(), fractalTreeView.getHeight());

	}

	//---------------------------------------------------
	// キー処理
	//---------------------------------------------------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Each digit sets the depth to its own value; for example, pressing 3 draws the trunk plus
		// three levels of branches, 1+2+4+8 = 15 lines.
		switch (keyCode) {
		case KeyEvent.KEYCODE_0: // 0
			fractalTreeView.setLevel(0);
			break;
		case KeyEvent.KEYCODE_1: // 1
			fractalTreeView.setLevel(1);
			break;
		case KeyEvent.KEYCODE_2: // 2
			fractalTreeView.setLevel(2);
			break;
		case KeyEvent.KEYCODE_3: // 3
			fractalTreeView.setLevel(3);
			break;
		case KeyEvent.KEYCODE_4: // 4
			fractalTreeView.setLevel(4);
			break;
		case KeyEvent.KEYCODE_5: // 5
			fractalTreeView.setLevel(5);
			break;
		case KeyEvent.KEYCODE_6: // 6
			fractalTreeView.setLevel(6);
			break;
		case KeyEvent.KEYCODE_7: // 7
			fractalTreeView.setLevel(7);
			break;
		case KeyEvent.KEYCODE_8: // 8
			fractalTreeView.setLevel(8);
			break;
		case KeyEvent.KEYCODE_9: // 9
			fractalTreeView.setLevel(9);
			break;
		default: // other keys, such as Back, get the default handling
			return super.onKeyDown(keyCode, event);
		}

		// Digit keys are reported as handled.
		return true;
	}
}
