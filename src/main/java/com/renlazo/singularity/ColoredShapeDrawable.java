/*
 * Paints an anti-aliased filled shape in one colour over the drawable's bounds. The shape is a
 * circle when the flag is set, or otherwise a rectangle with rounded corners.
 */
package com.renlazo.singularity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ColoredShapeDrawable extends Drawable {
	private Context context;
	private Paint paint;
	private RectF rect;
	private boolean circle;

	public ColoredShapeDrawable(Context context, int color, boolean isCircle) {
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		rect = new RectF();
		this.context = context;
		this.circle = isCircle;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// The bounds are copied into the reused RectF because drawRoundRect takes float
		// coordinates.
		rect.set(bounds);

		if (circle) {
			// The radius is half the width, so the circle fits square bounds. For wider or taller
			// bounds the circle stays centred but is sized by the width alone.
			canvas.drawCircle(bounds.left + bounds.width() / 2, bounds.top
					+ bounds.height() / 2, bounds.width() / 2, paint);
		} else {
			// The corner radius is 10 dp, converted to pixels on every draw.
			canvas.drawRoundRect(rect, GameUtils.dpToPx(context, 10),
					GameUtils.dpToPx(context, 10), paint);

		}

	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
}
