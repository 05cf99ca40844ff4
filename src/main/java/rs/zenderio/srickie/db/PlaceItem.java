/*
 * Holds one row of the places table as unchangeable values filled in by the constructor and
 * exposed through getters. SrickieDatabase builds one from each cursor row it reads. The TYPE_
 * strings are the text values stored in the type column, and a type filter in SrickieDatabase must
 * match them exactly, since it is an equality test. The DIFFICULTY_ constants name the integer
 * levels 0 to 5 kept in the difficulty column, which a difficulty filter compares with equality.
 */
package rs.zenderio.srickie.db;

public class PlaceItem {
	
	public static final String TYPE_CITY = "Grad";
	public static final String TYPE_PLACE = "Mesto";
	public static final String TYPE_MONASTERY = "Manastir";
	public static final String TYPE_VILLAGE = "Selo";
	public static final String TYPE_MONUMENT = "Znamenitost";

	public static final int DIFFICULTY_ZERO = 0;
	public static final int DIFFICULTY_ONE = 1;
	public static final int DIFFICULTY_TWO = 2;
	public static final int DIFFICULTY_THREE = 3;
	public static final int DIFFICULTY_FOUR = 4;
	public static final int DIFFICULTY_FIVE = 5;
	
    //  Attributes
    private final long m_id;
	private final String m_name;
    private final String m_type;   
    private final int m_difficulty; 
    /**
     * Coordinates are kept as float, which holds about seven significant digits.
     */
    private final float m_latitude;
    private final float m_longitude;

        
    public PlaceItem(long id, String name, String type, int difficulty, float latitude, float longitude)
    {
        m_id = id;
        m_name = name;
        m_type = type;
        m_difficulty = difficulty;
        m_latitude = latitude;
        m_longitude = longitude;
    }
    
    /**
     * {@inheritDoc} 
     */
    @Override
    public String toString()
    {
        // The id is left out of this text, so two rows with equal fields print the same.
        return "Place["
                + "Name'" + m_name + "' "
                + "Type'" + m_type + "' "
                + "Difficulty'" + m_difficulty + "' "
                + "Lat'" + m_latitude + "' "
                + "Lon'" + m_longitude + "']";
    }
	
    public long getId()
    {
        return m_id;
    }    
    
	public String getName()
    {
        return m_name;
    }    
	
	public String getType()
    {
        return m_type;
    }    

	public int getDifficulty()
    {
        return m_difficulty;
    }    
	
	public float getLatitude()
	{
		return m_latitude;
	}
	
	public float getLongitude()
	{
		return m_longitude;
	}
}
