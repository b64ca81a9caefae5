package com.jalritix.findthedifference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Marker drawn over a difference; Gameplay adds one per picture to its FrameLayout.
 */
public class PushPin extends View {

	private Bitmap marker;
	private int left,top;

	public PushPin(Context context) {
		super(context);
	}

	/**
	 * Places the marker image's centre on the centre of the difference, moved down by yoffset
	 * for the lower picture.
	 */
	public void setIdentifier(Rect difference, int yoffset, Bitmap image, int centerx, int centery)
	{
		marker = image;
		// Example: a difference centred at (45, 37) with a marker centred at (10, 10) and yoffset
		// 0 gives left 35 and top 27.
		left = difference.centerX()-centerx;
		top = difference.centerY()+yoffset-centery;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// setIdentifier must run before the first draw, or marker is still null.
		canvas.drawBitmap(marker, left, top, null);
	}
}
