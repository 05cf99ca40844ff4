/*
 * Keeps one shared map object. It loads a full-size map bitmap plus six guess-marker frames and
 * three target-flag frames, and scales the map to the screen area given by SetPosition. It
 * converts between screen pixels and latitude/longitude by linear interpolation between two fixed
 * corner coordinates. The conversions and draw calls use the stored position, so SetPosition must
 * run with a nonzero width and height before them. Each DrawGuessXY or DrawTargetLL call advances
 * that marker's animation counter, and GetDistance returns kilometres between two geocoordinates.
 */
package rs.zenderio.srickie.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import rs.zenderio.srickie.R;

// singleton class
public class Map
{
	private static final String LOG_TAG = "Gui.Map";
	private static Context m_context = null;
	
	// geocoordinates of corner points of map image (including northernmost and westernmost point)
	private final float MAP_LATITUDE_1    = 46.23724f;
	private final float MAP_LONGITUDE_1   = 18.79048f;
	private final float MAP_LATITUDE_2    = 41.88308f;
	private final float MAP_LONGITUDE_2   = 23.08762f;
	
	/**
	 * These offsets shift each marker bitmap up and to the left of the given point, so the
	 * bitmap's top-left corner is not drawn at the point itself.
	 */
	private final int GUESS_IMAGE_OFFSET_X  = -10;
	private final int GUESS_IMAGE_OFFSET_Y  = -10;
	
	private final int TARGET_IMAGE_OFFSET_X = -16;
	private final int TARGET_IMAGE_OFFSET_Y = -18;
	
	/**
	 * This is not final. SetPosition raises it to 30 for a map exactly 240 pixels wide, and it
	 * stays 30 after that.
	 */
	private int SCORE_TEXT_SIZE = 20;

	// singleton instance
	private static Map m_instance = null;

	private Bitmap m_mapImage;
	private Bitmap m_fullsizeMapImage;
	private Bitmap[] m_guessImageFrames;
	private Bitmap[] m_targetImageFrames;
	/**
	 * These are draw counters, not frame numbers. The guess frame is counter/2, so counters 0 to
	 * 11 give frames 0 to 5. The target frame is counter/4, so counters 0 to 11 give frames 0 to
	 * 2.
	 */
	private int m_guessIndex;
	private int m_targetIndex;

	private int m_mapWidth;
	private int m_mapHeight;
	
	private int m_mapTopCoordinate;
	private int m_mapLeftCoordinate;
	
	private int m_scoreTopCoordinate;
	private int m_scoreLeftCoordinate;

	private Paint m_scorePaint;
	
	private Map()
	{
		m_fullsizeMapImage = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_map );
		m_mapImage = m_fullsizeMapImage;
		
		m_guessImageFrames = new Bitmap[6];
		m_guessImageFrames[0] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_x_frame1);
		m_guessImageFrames[1] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_x_frame2);
		m_guessImageFrames[2] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_x_frame3);
		m_guessImageFrames[3] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_x_frame4);
		m_guessImageFrames[4] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_x_frame5);
		m_guessImageFrames[5] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_x_frame6);
		
		m_targetImageFrames = new Bitmap[3];
		m_targetImageFrames[0] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_flag_frame1);
		m_targetImageFrames[1] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_flag_frame2);
		m_targetImageFrames[2] = BitmapFactory.decodeResource( m_context.getResources(), R.drawable.game_flag_frame3);
		
		m_guessIndex = 0;
		m_targetIndex = 0;

		m_mapWidth = 0;
		m_mapHeight = 0;
		
		m_mapTopCoordinate = 0;
		m_mapLeftCoordinate = 0;
		
		m_scorePaint = new Paint();
		m_scorePaint.setColor( Color.DKGRAY );
		m_scorePaint.setTextSize( SCORE_TEXT_SIZE );
        m_scorePaint.setAntiAlias( true );
	}
	
	// method to get instance
	public static Map getInstance(Context context)
	{
		// Only the first call's context matters, because only the constructor reads m_context, to
		// decode the bitmaps.
		m_context = context;
        if(m_instance == null)
        {
        	m_instance = new Map();
        }
        return m_instance;
	}
	
	public void SetPosition( int mapWidth, int mapHeight, int mapTopCoordinate, int mapLeftCoordinate )
	{
		// The map is rescaled only when one of the four values changes, so calling this every
		// frame with the same area does not create a new bitmap.
		if( m_mapWidth != mapWidth || m_mapHeight != mapHeight ||
			m_mapTopCoordinate != mapTopCoordinate || m_mapLeftCoordinate != mapLeftCoordinate )
		{
			m_mapWidth = mapWidth;
			m_mapHeight = mapHeight;
			
			m_mapTopCoordinate = mapTopCoordinate;
			m_mapLeftCoordinate = mapLeftCoordinate;

			//score initialization
			if( mapWidth == 240 ) //small screen size
			{
				m_scoreTopCoordinate = mapTopCoordinate + 15;
				m_scoreLeftCoordinate = mapWidth / 2 + mapLeftCoordinate;
				Log.i( LOG_TAG, "Initializing Map for small-sized screen" );
			}
			else
			{
				m_scoreTopCoordinate = mapTopCoordinate + 25;
				m_scoreLeftCoordinate = mapWidth * 3 / 5 + mapLeftCoordinate;
				Log.i( LOG_TAG, "Initializing Map for normal-sized screen" );
			}
	    	
			// init map
			m_mapImage = Bitmap.createScaledBitmap( m_fullsizeMapImage, m_mapWidth, m_mapHeight, true );
			
			// update text size
			if( mapWidth == 240 ) //small screen size
			{
				SCORE_TEXT_SIZE = 30;
				m_scorePaint.setTextSize( SCORE_TEXT_SIZE );
			}
		}
	}

	public void DrawMap( Canvas canvas )
	{
	    canvas.drawBitmap( m_mapImage, m_mapLeftCoordinate, m_mapTopCoordinate, null );		
	}

	public void DrawGuessXY( Canvas canvas, float coordx, float coordy )
	{
	    // The point is passed in screen pixels as given, unlike DrawTargetLL, which converts
	    // latitude and longitude first.
	    canvas.drawBitmap( m_guessImageFrames[m_guessIndex / 2], coordx + GUESS_IMAGE_OFFSET_X, coordy + GUESS_IMAGE_OFFSET_Y, null );		
	    StepGuessImageFrame();
	}
	
	public void DrawTargetLL( Canvas canvas, float latitutde, float longitude )
	{
	    canvas.drawBitmap( m_targetImageFrames[m_targetIndex / 4], 
	    		Longitude2ScreenX(longitude) + TARGET_IMAGE_OFFSET_X, 
	    		Latitude2ScreenY(latitutde) + TARGET_IMAGE_OFFSET_Y, null );		
	    StepTargetImageFrame();
	}
	
	public void DrawScore( Canvas canvas, String scoreText )
	{
		canvas.drawText( scoreText, m_scoreLeftCoordinate, m_scoreTopCoordinate, m_scorePaint );
	}
	
	// Method to convert map x coordinate in pixels to longitude
	public float ScreenX2Longitude( float coordx )
	{
		float longitude;
		
		// Example: with the map at left 0 and width 480, x 240 is halfway across and gives
		// 18.79048 + 0.5 × 4.29714 = 20.93905.
		longitude = MAP_LONGITUDE_1 + (coordx - m_mapLeftCoordinate) / m_mapWidth * (MAP_LONGITUDE_2 - MAP_LONGITUDE_1);
			
		return longitude;
	}

	// Method to convert map y coordinate in pixels to latitude
	public float ScreenY2Latitude( float coordy )
	{
		float latitude;
		
		// Same interpolation over the height. Because latitude 2 is below latitude 1, larger y
		// values give smaller latitudes.
		latitude = MAP_LATITUDE_1 + (coordy - m_mapTopCoordinate) / m_mapHeight * (MAP_LATITUDE_2 - MAP_LATITUDE_1);
			
		return latitude;
	}
	
	// Method to convert longitude to map x coordinate in pixels
	public float Longitude2ScreenX( float longitude )
	{
		float coordx;
		
		// Inverse of ScreenX2Longitude: for that same 480-wide map, 20.93905 maps back to x 240.
		coordx = m_mapLeftCoordinate + (longitude - MAP_LONGITUDE_1) / (MAP_LONGITUDE_2 - MAP_LONGITUDE_1) * m_mapWidth;
			
		return coordx;
	}

	// Method to convert latitude to map y coordinate in pixels
	public float Latitude2ScreenY( float latitude )
	{
		float coordy;
		
		coordy = m_mapTopCoordinate + (latitude - MAP_LATITUDE_1) / (MAP_LATITUDE_2 - MAP_LATITUDE_1) * m_mapHeight;
			
		return coordy;
	}
	
	// great-circle distance between two geocoordinates
	public float GetDistance( float lat1, float lon1, float lat2, float lon2 ) {
		
	  double theta = lon1 - lon2;
	  // Spherical law of cosines: dist holds the cosine of the central angle, which acos turns
	  // into radians and rad2deg then turns into degrees.
	  double dist = Math.sin( deg2rad( lat1 ) ) * Math.sin( deg2rad( lat2 ) ) + Math.cos( deg2rad( lat1 ) ) * Math.cos( deg2rad( lat2 ) ) * Math.cos( deg2rad( theta ) );
	  dist = Math.acos( dist );
	  dist = rad2deg( dist );
	  // One degree of arc becomes 60 × 1.1515 × 1.609344 ≈ 111.19 km.
	  dist = 60.0 * dist * 1.1515 * 1.609344; // convert to kilometers
	  
	  return (float)dist;
	}

	private double deg2rad(double deg) {
	  return (Math.PI * deg / 180.0);
	}


	private double rad2deg(double rad) {
	  return (180.0 * rad / Math.PI);
	}
	
	public void ResetGuessImageFrame()
	{
		m_guessIndex = 0;
	}
	
	private void StepGuessImageFrame()
	{
		// The counter stops at 11, so after twelve draws the guess marker stays on its last frame
		// until ResetGuessImageFrame is called.
		if( m_guessIndex < 11 )
		{
			m_guessIndex += 1;
		}
	}
	
	private void StepTargetImageFrame()
	{
		// The counter wraps from 11 back to 0, so the flag loops through its three frames, each
		// held for four draws.
		m_targetIndex += 1;
		m_targetIndex %= 12;
	}
}
