/*
 * Loads one background bitmap once, keeps a single shared instance, and draws a copy of the bitmap
 * scaled to the area given to SetPosition, placed at that area's top-left corner. getInstance must
 * be called with a valid context first, because the constructor decodes the image through the
 * stored context. Later calls replace the stored context but reuse the image that is already
 * loaded.
 */
package rs.zenderio.srickie.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import rs.zenderio.srickie.R;

public class Background
{
	private static Context m_context = null;
	
	// singleton instance
	private static Background m_instance = null;
	
	private int m_backgroundTopCoordinate;
	private int m_backgroundLeftCoordinate;
	private int m_backgroundHeight;
	private int m_backgroundWidth;

	private Bitmap m_backgroundImage;
	private Bitmap m_fullsizeBackgroundImage;

	/**
	 * Until SetPosition runs, Draw shows the unscaled image at (0, 0), because the scaled image
	 * starts out as the full-size one.
	 */
	private Background()
	{
		m_backgroundTopCoordinate = 0;
		m_backgroundLeftCoordinate = 0;
		m_backgroundHeight = 1;
		m_backgroundWidth = 1;
		
		// load image
		m_fullsizeBackgroundImage = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_background );
		m_backgroundImage = m_fullsizeBackgroundImage;
	}
	
	// method to get instance
	public static Background getInstance(Context context)
	{
		m_context = context;
        if(m_instance == null)
        {
        	m_instance = new Background();
        }
        return m_instance;
	}

	public void SetPosition( int backgroundTopCoordinate, int backgroundLeftCoordinate, int backgroundWidth, int backgroundHeight )
	{
		m_backgroundWidth = backgroundWidth;
		m_backgroundHeight = backgroundHeight;
		m_backgroundTopCoordinate = backgroundTopCoordinate;
		m_backgroundLeftCoordinate = backgroundLeftCoordinate;
    	
    	// init background
    	m_backgroundImage = Bitmap.createScaledBitmap( m_fullsizeBackgroundImage, m_backgroundWidth, m_backgroundHeight, true );
	}

	public void Draw( Canvas canvas )
	{
	    canvas.drawBitmap( m_backgroundImage, m_backgroundLeftCoordinate, m_backgroundTopCoordinate, null );		
	}
}
