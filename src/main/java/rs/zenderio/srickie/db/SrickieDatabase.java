/*
 * Gives read access to the places table, which DatabaseCreator creates and fills on first open.
 * GetRandomPlace builds an optional difficulty and type filter, lets SQLite pick one matching row
 * at random, and turns it into a PlaceItem, or null if nothing matches. The cursor is closed per
 * call, while the database connection stays open until close() is called.
 */
package rs.zenderio.srickie.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

/**
 * This class provides access to the database of the Srickie application.
 */
public class SrickieDatabase
{
    private static final String LOG_TAG = "SrickieDatabase";

    public static final String DATABASE_NAME = "srickie.db";
    public static final String PLACES_TABLE_NAME = "places";
    
    /**
     * The database is opened only on the first getReadableDatabase call, so table creation and
     * loading of the places asset happen then, not here.
     */
    private DatabaseCreator mDbCreator;
    
    public SrickieDatabase(Context context)
    {
        mDbCreator = new DatabaseCreator(context);
    }
    

    /**
     * Either argument may be null, meaning no filter on that column. With difficulty 2 and type
     * "Grad" the condition becomes difficulty=2 AND type='Grad'; with both null any row may be
     * returned.
     */
    public PlaceItem GetRandomPlace(Integer placeDifficulty, String placeType) 
    { 
    	PlaceItem place = null;
        Log.d(LOG_TAG, "Requested random place. Diff: "+placeDifficulty+"  Type: "+placeType);

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(PLACES_TABLE_NAME);

        if (placeDifficulty != null)
            qb.appendWhere("difficulty="+ placeDifficulty);
        // The AND joins the two conditions only when both are present, so a single filter never
        // leaves a dangling AND.
        if ((placeDifficulty != null) && (placeType != null))
            qb.appendWhere(" AND ");
        if (placeType != null)
        {
            qb.appendWhere("type=");
            qb.appendWhereEscapeString(placeType);
        }

        
        Cursor cursor = null;
        try
        {
        	// Query the database
        	SQLiteDatabase db = mDbCreator.getReadableDatabase();
        	// The LIMIT is carried in the orderBy argument, producing ORDER BY RANDOM() LIMIT 1,
        	// so the database returns at most one row.
        	cursor = qb.query(db, null, null, null, null, null, "RANDOM() LIMIT 1");

            // No matching row leaves place null, which the caller receives as the result.
            if (cursor.moveToFirst())
            {
                // Retrieve the values for this row from the cursor
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                int difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
                float latitude = cursor.getFloat(cursor.getColumnIndex("latitude"));
                float longitude = cursor.getFloat(cursor.getColumnIndex("longitude"));
                Log.d(LOG_TAG, "Received place (id: "+id+", name: "+name+", type: "+type+", diff: " + difficulty+ ", lat: " + latitude + ", lon: " + longitude+")");
                
                // Build the place from the received row.
                place = new PlaceItem(id, name, type, difficulty, latitude, longitude);
            }
        }
        finally
        {
        	// Clean up after ourselves
            if (cursor != null)
            {
            	// Runs even if reading a column throws, so the cursor is never left open; the
            	// database itself is not closed here.
            	cursor.close();
            }
        }    	
    	
    	return place;
    }

    /**
     * Closes the connection the helper opened; a later query would open it again.
     */
    public void close(){
    // close database
        this.mDbCreator.close();
    }
}
