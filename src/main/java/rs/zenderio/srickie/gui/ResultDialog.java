/*
 * Draws a shot's result panel: a dialog bitmap from resources, scaled to a set size and place,
 * with four text lines over it. One shared instance is built on the first getInstance call.
 * SetPosition fixes size and place, and DrawResult paints onto a given canvas.
 */
package rs.zenderio.srickie.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import rs.zenderio.srickie.R;

/*
 * 
 * Class responsible for drawing the result from current shoot
 * 
 */

public class ResultDialog {
	private static ResultDialog m_instance = null;
	private static Context m_context = null;
	private int m_resultDialogTopCoordinate = 0;
	private int m_resultDialogLeftCoordinate = 0;
	private int m_resultDialogHeight = 1;
	private int m_resultDialogWidth = 1;
	private Bitmap m_fullsizeResultDialogImage;
	private Bitmap m_resultDialogImage;
	private Paint m_placeResultTextPaint;

	private ResultDialog() {
		m_fullsizeResultDialogImage = BitmapFactory.decodeResource(
				m_context.getResources(), R.drawable.dialog);

		// Until SetPosition runs, the unscaled image is drawn at the origin.
		m_resultDialogImage = m_fullsizeResultDialogImage;

		m_placeResultTextPaint = new Paint();
		m_placeResultTextPaint.setColor(Color.LTGRAY);
		m_placeResultTextPaint.setTextSize(15);
	}

	/**
	 * First caller gets the instance and passes the context which will be
	 * used for getting the images from resources
	 */
	public static ResultDialog getInstance(Context c) {
		// The context is stored before construction because the constructor reads it; later calls
		// overwrite it, but the bitmap stays the one decoded on the first call.
		m_context = c;

		// Check if there already is a singelton
		if (m_instance == null) {
			m_instance = new ResultDialog();
		}
		return m_instance;
	}

	public void SetPosition(int resultDialogWidth, int resultDialogHeight,
			int topCoordinate, int leftCoordinate) {
		m_resultDialogWidth = resultDialogWidth;
		m_resultDialogHeight = resultDialogHeight;
		m_resultDialogTopCoordinate = topCoordinate;
		m_resultDialogLeftCoordinate = leftCoordinate;

		// Scaling always starts from the full-size bitmap, so repeated calls do not compound
		// scaling loss.
		m_resultDialogImage = Bitmap.createScaledBitmap(
				m_fullsizeResultDialogImage, m_resultDialogWidth,
				m_resultDialogHeight, true);
	}

	public void DrawResult(Canvas canvas, String guessDistance,
			String guessTime, String guessScore, String levelScore) {
		canvas.drawBitmap(m_resultDialogImage, m_resultDialogLeftCoordinate,
				m_resultDialogTopCoordinate, null);

		// Text offsets are fixed pixels and do not scale with the dialog: lines sit 18 px apart at
		// 68, 86, 104 and 122 below the top, 8 px in from the left.
		canvas.drawText(guessDistance, m_resultDialogLeftCoordinate + 8,
				m_resultDialogTopCoordinate + 68, m_placeResultTextPaint);
		canvas.drawText(guessTime, m_resultDialogLeftCoordinate + 8,
				m_resultDialogTopCoordinate + 86, m_placeResultTextPaint);
		canvas.drawText(guessScore, m_resultDialogLeftCoordinate + 8,
				m_resultDialogTopCoordinate + 104, m_placeResultTextPaint);
		canvas.drawText(levelScore, m_resultDialogLeftCoordinate + 8,
				m_resultDialogTopCoordinate + 122, m_placeResultTextPaint);
	}
}
