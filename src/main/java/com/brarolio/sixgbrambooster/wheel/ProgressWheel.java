/*
 * A custom view that draws a grey full circle as a rim with a blue arc over it, and text centred
 * inside. In progress mode the arc starts at the top and sweeps clockwise by the set number of
 * degrees, and the text is drawn. In spinning mode a quarter arc moves 8 degrees each frame and no
 * text is drawn. Each setter stores its value and invalidates, so onDraw repaints.
 */
package com.brarolio.sixgbrambooster.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @description [A wheel with a rim, an arc of the given degrees
 * and a centred text; it can also spin an arc endlessly]
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress = 0;
	private int spinStart = 0;
	private boolean spinning = false;
	private String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(12 * density);
		rimPaint.setColor(Color.rgb(224, 224, 224));
		// Copies the rim's stroke style and width and then changes only the colour, so both arcs
		// have the same thickness.
		barPaint.set(rimPaint);
		barPaint.setColor(Color.rgb(21, 101, 192));
		textPaint.setTextSize(32 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.rgb(33, 33, 33));
	}

	/** @description [Sets the arc in degrees] */
	public void setProgress(int degrees) {
		progress = degrees;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting by half the stroke keeps the whole stroke inside the view: a 12 dp stroke at
		// density 2 is 24 px, so the oval starts 12 px in.
		float inset = rimPaint.getStrokeWidth() / 2;
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (spinning) {
			// The start moves 8 degrees each frame and wraps at 360, and each frame asks for the
			// next one, so the spin runs until stopSpinning.
			spinStart = (spinStart + 8) % 360;
			canvas.drawArc(bounds, spinStart, 90, false, barPaint);
			postInvalidateOnAnimation();
		} else {
			canvas.drawArc(bounds, -90, progress, false, barPaint);
			// Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
			// down until the glyphs are centred vertically.
			float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
		}
	}
}
