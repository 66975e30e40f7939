/*
 * Draws a branching tree and lets finger drags on two translucent squares reshape it. onDraw
 * paints the background, both squares and the tree, then invalidates itself so frames keep
 * repeating. onDraw stores the trunk top in RX1/RY1, drawTree stores a first-level branch tip in
 * RX2/RY2, and onTouchEvent reads both to decide which square a finger is in.
 */
package raldalin.so;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class FractalTreeView extends View {

	float W, H; //Canvasサイズ
	int angle = 30; // 角度
	double length = 168; // 長さ
	double scale = 0.7; // 縮小比率
	int level = 8; // レベル（深さ）
	/**
	 * Half the side of each square; a touch counts when it is within R of a square's centre on
	 * both axes.
	 */
	float R = 20; // --- 回転操作マーク
	float RX1, RY1; // 回転ゾーンの中心座標
	float RX2, RY2; // 回転ゾーンの中心座標
	float TX, TY; // 回転マークのタッチ位置
	double degree = Math.PI / 180; // 0.01745329デグリー

	// ペンの設定
	Paint paint = new Paint(); // 木の幹のペン
	Paint paintBG = new Paint(); // 背景のペン
	Paint paintTouch = new Paint(); // 回転操作マークのペン

	// コンストラクタ
	public FractalTreeView(Context context) {
		super(context);
		// ペンの設定
		paint.setStrokeWidth(3);
		paintBG.setStrokeWidth(1);
		paintTouch.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		paintBG.setStyle(Paint.Style.FILL);
		paintTouch.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(255, 255, 0, 0));
		paintBG.setColor(Color.argb(255, 255, 255, 255));
		paintTouch.setColor(Color.argb(32, 255, 0, 0));

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:
			TX = event.getX();
			TY = event.getY();
			// The square at the trunk top sets length from the finger's distance to the bottom
			// edge; for example, TY = H - 200 gives a length of 200.
			if ((TX > RX1 - R) && (TX < RX1 + R) && (TY > RY1 - R)
					&& (TY < RY1 + R)) {
				// 長さ操作のタッチエリア内の場合
				length = H - TY; // 長さ
			} else if ((TX > RX2 - R) && (TX < RX2 + R) && (TY > RY2 - R)
					&& (TY < RY2 + R)) {
				// 角度と縮小率
				float x = TX - RX1, y = RY1 - TY;
				// The offset is measured from the trunk top; 60 right and 80 up gives 100/168 ≈
				// 0.595, and atan2(60, 80) ≈ 36.9°, stored as 36.
				scale = Math.sqrt(x * x + y * y) / length; // 枝の縮小率
				angle = (int) Math.toDegrees(Math.atan2(x, y)); // 枝の開く角度
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, W, H, paintBG); // 背景を描く
		// 回転ゾーンを描く
		RX1 = (float) (W * 0.5);
		RY1 = (float) (H - length);
		canvas.drawRect(RX1 - R, RY1 + R, RX1 + R, RY1 - R, paintTouch);

		// Uses the tip saved by the previous frame's drawTree call.
		canvas.drawRect(RX2 - R, RY2 + R, RX2 + R, RY2 - R, paintTouch);

		drawTree(canvas, level, W / 2, H, length, 0); // 木を描く
		invalidate(); // グラフィックを再描画の指示を送る
	}

	//　再起関数(木描画)
	//   n   --- 描画しない階層（これより内側は描画されない）
	//  x1,y1 --- 枝の始点の座標
	// len  --- 枝の長さ
	// stand --- 回転角度
	public void drawTree(Canvas c, int n, double x1, double y1, double len,
			double stand) {
		// stand is in degrees from vertical, with positive values leaning right; y shrinks upward
		// on the canvas.
		double x2 = x1 + Math.sin(Math.toRadians(stand)) * len;
		double y2 = y1 - Math.cos(Math.toRadians(stand)) * len;

		// n階層目の枝の先端座標を得る
		if (n == level - 1) {
			// Both first-level branches match, so the later right-hand call wins; at level 0
			// nothing matches and the old tip stays.
			RX2 = (float) x2; // --- 回転操作マークの座標
			RY2 = (float) y2; // --- 回転操作マークの座標
		}

		// 木の枝を描く
		c.drawLine((int) x1, (int) y1, (int) x2, (int) y2, paint); // 1本の幹線を描く

		if (n >= 1) {
			// 枝が２つに分岐する
			drawTree(c, n - 1, x2, y2, len * scale, stand - angle); // 木を描く
			drawTree(c, n - 1, x2, y2, len * scale, stand + angle); // 木を描く
		}
	}

	// 木の深さを設定（レベル)
	public void setLevel(int lev) {
		level = lev;
	}

	// 画面のサイズを設定
	public void setWH(float w, float h) {
		W = w;
		H = h;
	}

}
