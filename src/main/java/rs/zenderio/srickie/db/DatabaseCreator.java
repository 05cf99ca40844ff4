package rs.zenderio.srickie.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DatabaseCreator extends SQLiteOpenHelper
{
    private static final String LOG_TAG = "DatabaseCreator";
    
    private static final String XML_PLACE_TAG = "place";
    private static final String XML_NAME_ATTRIBUTE = "name";
    private static final String XML_TYPE_ATTRIBUTE = "type";
    private static final String XML_DIFFICULTY_ATTRIBUTE = "difficulty";
    private static final String XML_LATITUDE_ATTRIBUTE = "latitude";
    private static final String XML_LONGITUDE_ATTRIBUTE = "longitude";

    /**
     * Raising this number makes onUpgrade drop the table and reload it from places.xml. This is
     * the only way asset changes reach an existing install.
     */
    public static final int DATABASE_VERSION = 15;

    /**
     * Kept so that onCreate can reach the assets.
     */
    private Context m_context;
        
    /**
     * Constructor.
     * 
     * @param context The context used to open the database and read the assets.
     */
    DatabaseCreator(Context context)
    {
        super(context, SrickieDatabase.DATABASE_NAME, null, DATABASE_VERSION);
        m_context = context;
    }

    /**
     * {@inheritDoc}
     * 
     * Create database tables and populate with  data.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Create tables
        db.execSQL("CREATE TABLE places (" + 
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "type TEXT," +
                "difficulty INTEGER," +
                "latitude REAL," +
                "longitude REAL" +
                               ");");
        
        // Retrieve a reference to the AssetManager that we can use to read the
        //  various datafiles which need to be loaded into the database.
        final AssetManager assets = m_context.getAssets();
        
        //  Populate places
        // Any failure opening or parsing the asset is only logged, so creation still succeeds
        // and the places table may be empty. The stream is closed either way.
        try (final InputStream is = assets.open("places.xml"))
        {
            parsePlaces(db, is);
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "Problem parsing schedules", e);
        }
        
        // Create indexes
        createIndexes(db);
    }

    /**
     * Function to read places from the given InputStream and store them
     * in the database.
     * 
     * @param db                    The database to insert the places into
     * @param placesInputStream     The InputStream containing the places data 
     */
    private void parsePlaces(SQLiteDatabase db, InputStream placesInputStream)
    {
        String placeName;
        String placeType, placeDifficulty, placeLatitude, placeLongitude;

        final XmlPullParserFactory factory;
        try
        {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(placesInputStream, null);
            // The event type is checked before next() is called, so a place tag at the current
            // position is not skipped.
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT)
            {
                // Only place start tags are read. Any other element or text is passed over.
                if (xpp.getEventType() == XmlPullParser.START_TAG && XML_PLACE_TAG.equals(xpp.getName()))
                {
                   //  Retrieve the place attributes
                    placeName = xpp.getAttributeValue(null, XML_NAME_ATTRIBUTE);
                                        
                    // An attribute that is absent comes back as null and is stored as NULL.
                    placeDifficulty = xpp.getAttributeValue(null, XML_DIFFICULTY_ATTRIBUTE);
                    placeType = xpp.getAttributeValue(null, XML_TYPE_ATTRIBUTE);
                    placeLongitude = xpp.getAttributeValue(null, XML_LONGITUDE_ATTRIBUTE);
                    placeLatitude = xpp.getAttributeValue(null, XML_LATITUDE_ATTRIBUTE);
                    
                    Log.i(LOG_TAG, "Parsed place '" + placeName + "' D:" + placeDifficulty + "' T:" + placeType +
                    			"' LA:" + placeLatitude + " LO: " +placeLongitude);
                    
                    //  Insert the place into the database.
                    insertPlace(db, placeName, placeType, placeDifficulty, placeLatitude, placeLongitude);
                }
                xpp.next();
            }
        }
        catch (XmlPullParserException xppe)
        {
            // Parsing stops at the first bad tag. Places inserted before it stay in the table.
            Log.e(LOG_TAG, "Ill-formatted places file");
        }
        catch (IOException ioe)
        {
            Log.e(LOG_TAG, "Unable to read places file");
        }
    }

    /**
     * Function to insert the specified place into the database.
     * 
     * @param db            The database to insert the place into.
     * @param name 			The name of the place to insert.
     * @param type 			The type of the place.
     * @param difficulty 	The rate of difficulty of the place.
     * @param latitude 		The latitude of the place
     * @param longitude 	The longitude of the place.
     */
    private void insertPlace(SQLiteDatabase db, String name, String type, String difficulty, String latitude, String longitude)
    {
        // Values arrive as strings. The INTEGER and REAL column affinities convert numeric text,
        // so "3" is stored as 3 and "44.8" as 44.8.
        final ContentValues initialValues = new ContentValues();
        initialValues.put("name", name);
        initialValues.put("type", type);
        initialValues.put("difficulty", difficulty);
        initialValues.put("latitude", latitude);
        initialValues.put("longitude", longitude);
        db.insert(SrickieDatabase.PLACES_TABLE_NAME, null, initialValues);
    }

   /**
     * {@inheritDoc}
     * 
     * Drops the existing tables and recreates them. All existing data is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.i(LOG_TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        // Dropping the table also drops places_idx1, so onCreate can create the index again
        // without a name clash.
        db.execSQL("DROP TABLE IF EXISTS places");
        onCreate(db);
    }
    
    /**
     * Create all the indices for the database.
     */
    private void createIndexes(SQLiteDatabase db)
    {
        // Serves the difficulty filter in GetRandomPlace. It is built after the rows are inserted.
        db.execSQL("create index places_idx1 on places (difficulty);");
    }
}
