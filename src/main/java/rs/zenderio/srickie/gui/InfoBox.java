/*
 * Single shared instance that draws one line of dark-gray info text. SetPosition sizes the text
 * from the available height and places its baseline, and DrawInfo writes the given string at that
 * baseline.
 */
package rs.zenderio.srickie.gui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

// singleton class
public class InfoBox
{
	// singleton instance
	private static InfoBox m_instance = null;
	
	private int m_textTopCoordinate;
	private int m_textLeftCoordinate;
	
	private Paint placeInfoBoxPaint;
	private Paint placeInfoTextPaint;
	
	private InfoBox()
	{
		// Before SetPosition runs, the text is drawn at x 1 with its baseline at 0, so the glyphs
		// sit above the top of the canvas.
		m_textLeftCoordinate = 1;
		m_textTopCoordinate = 0;
		
		placeInfoBoxPaint = new Paint();
		placeInfoBoxPaint.setColor( Color.WHITE );
		
		placeInfoTextPaint = new Paint();
		placeInfoTextPaint.setColor( Color.DKGRAY );
		placeInfoTextPaint.setTextSize( 20 );
        placeInfoTextPaint.setAntiAlias( true );
	}
	
	// method to get instance
	public static InfoBox getInstance()
	{
        if(m_instance == null)
        {
        	m_instance = new InfoBox();
        }
        return m_instance;
	}
	
	public void DrawInfo( Canvas canvas, String infoText )
	{
		canvas.drawText( infoText, m_textLeftCoordinate, m_textTopCoordinate, placeInfoTextPaint );
	}

	public void SetPosition( int infoWidth, int infoHeight )
	{
		// The text size is three quarters of the height and the baseline sits at 13/16 of it. A
		// height of 32 gives size 24 and baseline 26. Integer division truncates the baseline, so
		// a height of 20 gives 16.
		placeInfoTextPaint.setTextSize( infoHeight * 0.75f );

		m_textTopCoordinate = infoHeight * 13 / 16;
	}
}
