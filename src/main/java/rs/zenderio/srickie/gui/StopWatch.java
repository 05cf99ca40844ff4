/*
 * Draws a round stopwatch dial: a filled pie wedge whose sweep follows a percentage, ringed by an
 * outline circle. One shared instance is created on the first getInstance call, using that call's
 * context for its colours. SetPosition sets the square bounds that Draw then uses.
 */
package rs.zenderio.srickie.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import rs.zenderio.srickie.R;

/**
 * 
 *         StopWatch class handles the drawing of the sophisticated stopwatch
 *         clock
 * 
 */
public class StopWatch {

	private static StopWatch m_instance = null;
	private static Context m_context = null;

	private RectF m_rectangle;
	private Paint m_clockTimePaint;
	private Paint m_clockEdgePaint;
	/**
	 * Android measures arc angles clockwise from three o'clock, so -90 starts the wedge at twelve
	 * o'clock.
	 */
	private final int START_ANGLE = -90;

	/**
	 * First caller gets the instance and passes the context
	 */
	public static StopWatch getInstance(Context c) {
		m_context = c;

		// Check if there already is a singelton
		if (m_instance == null) {
			m_instance = new StopWatch();
		}
		return m_instance;
	}

	private StopWatch() {
		m_clockTimePaint = new Paint();
		m_clockTimePaint.setAntiAlias(true);
		m_clockTimePaint.setStyle(Style.FILL);
		m_clockTimePaint.setColor(m_context.getResources().getColor(
				R.color.stop_watch_clock));

		m_clockEdgePaint = new Paint();
		m_clockEdgePaint.setAntiAlias(true);
		m_clockEdgePaint.setStyle(Style.STROKE);
		m_clockEdgePaint.setColor(m_context.getResources().getColor(
				R.color.stop_watch_edge));

		m_rectangle = new RectF();
	}

	public void Draw(Canvas canvas, float percentage) {
		// Sweep is 3.6 degrees per percent, so 25 gives 90 and fills to three o'clock; passing
		// true makes the arc a pie slice through the centre.
		canvas.drawArc(m_rectangle, START_ANGLE, 360 * percentage / 100, true,
				m_clockTimePaint);

		// Both centre coordinates use the height, which works because SetPosition always makes the
		// bounds square.
		canvas.drawCircle(m_rectangle.left + m_rectangle.height() / 2,
				m_rectangle.top + m_rectangle.height() / 2,
				m_rectangle.height() / 2, m_clockEdgePaint);
	}

	public void SetPosition(int leftCoordinate, int topCoordinate, int size) {
		m_rectangle.set(leftCoordinate, topCoordinate, leftCoordinate + size,
				topCoordinate + size);
	}
}
