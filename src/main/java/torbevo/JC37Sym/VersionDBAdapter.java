/*
 * The tables are created by OpenHelper when the file is new or upgraded, and again by open() with
 * IF NOT EXISTS. insert empties a table and stores one JSON row under the current GridHome event,
 * and selectAll reads the value back. insert, deleteAll and selectAll each close the shared
 * connection when they finish. insert and selectAll reopen it by file name if it is closed, so
 * they need no prior open(); deleteAll has no such reopen step.
 */
package torbevo.JC37Sym;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Locale;

/**
 * Keeps JSON snapshots per data kind in torbevo07.db. The connection is static, so every instance
 * shares it, and closing it through one instance closes it for all.
 */
public class VersionDBAdapter {
/**
 * Used by insert and selectAll to reopen the file by name.
 */
private Context context;
	
	OpenHelper openHelper;
	/**
	 * Shared by all instances, so the last opener or closer decides its state for everyone.
	 */
	public static SQLiteDatabase db;
	
    private static final String DATABASE_NAME = "torbevo07.db";
    
    
	/**
	 * V_ATT has a different layout from the others: page_no, event_id, attendee_json.
	 */
	public final static String VERSION_SPEAKER_TABLE_NAME   	 = "V_SPK";
	public final static String VERSION_ATTENDEE_TABLE_NAME   	 = "V_ATT";
	public final static String VERSION_EXHIBITOR_TABLE_NAME 	 = "V_EXB";
	public final static String VERSION_LIVEFEEDS_TABLE_NAME  	 = "V_LIVE";
	public final static String VERSION_LOGISTICS_TABLE_NAME  	 = "V_LOGIS";
	public final static String VERSION_SESSION_TABLE_NAME    	 = "V_SESS";
	public final static String VERSION_SPONSER_TABLE_NAME    	 = "V_SPONSOR";
	public final static String VERSION_SURVEYS_TABLE_NAME    	 = "V_SURVEY";
	public final static String VERSION_MAP_TABLE_NAME    	 	 = "V_MAP";
	public final static String VERSION_ALERTS_TABLE_NAME    	 = "V_ALERT";
	
	
	/**
	 * Raising this runs onUpgrade, which only adds missing tables; existing tables and their rows
	 * stay.
	 */
	private static final int DATABASE_VERSION = 3;
	

	/**
	 * Opening errors are ignored, which leaves db as an earlier instance set it, or null.
	 */
	public   VersionDBAdapter(Context ctx) {
		this.context = ctx;
		openHelper = new OpenHelper(this.context);
		try 
		{
			db = openHelper.getWritableDatabase();
		} 
		catch (Exception e) {}
	}
	
	//===================================================
	//Call this method when you need to get a database connection
	public void open()
	{
		// Reopens through OpenHelper and then makes sure every table exists, even if the file was
		// created elsewhere.
		db = openHelper.getWritableDatabase();
		// create table if its not made yet!
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SPK"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
				
							
				// Autoincrement page_no lets V_ATT hold many rows per event, unlike the single-row
				// event_id tables.
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_ATT"
						+ " (page_no INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendee_json TEXT)");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_EXB"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_LIVE"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_LOGIS"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SESS"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			    								
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SPONSOR"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SURVEY"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_MAP"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ VERSION_ALERTS_TABLE_NAME
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
	}
	//Close the database
	
	public void close() {
		// The null and isOpen checks make repeated calls do nothing.
		if(db != null){
			if(db.isOpen()){
				Log.i("before close ", "1");
				db.close();
			}
		}
	}
	//======================   insert one row into db=====================================
	public long insert(String TableName, String name)
	{
		Log.i("before ","inserting");
		
		if(!db.isOpen())
		{
			db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    }
		long result = -999;
		
		ContentValues event_data = new ContentValues();
		// Runs outside the try, so GridHome.eventList must be filled and GridHome.index in range,
		// or the exception reaches the caller.
		event_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
		event_data.put("json", name);
			
		try 
		{
			// Clearing the table first keeps one row only: storing event 7 after event 5 leaves
			// just event 7's row. UNIQUE ON CONFLICT REPLACE alone would replace only a row with
			// the same event_id.
			db.delete(TableName,null,null);
			result = db.insertOrThrow(TableName, null, event_data);		
		} 
		catch (Exception e) 
		{
			Log.e("error db", e.getMessage().toString());

		}
		finally
		{
			// The caller gets -999 if the delete or insert failed; the connection is closed either
			// way.
			if( db.isOpen() )
			{
				close();	
			}
		}
		return result;
	}
	
	// ================================ delete all rows =============================================
		public void deleteAll(String TableName)
		{
			try 
			{
				db.delete(TableName,null,null);
			}
			catch(Exception e) {}
			finally
			{
				if( db.isOpen() )
				{
					close();	
				}
			}
			
		}
	
	// ================================ select all rows =============================================
	public String selectAll(String TableName)
	{
		String result="";
		try 
		{
			if(!db.isOpen())
			{
				db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
		    }
			// A later open through OpenHelper then sees no version change.
			db.setVersion(DATABASE_VERSION);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
		
			Cursor cur = null;
			// Reads every row; the loop keeps overwriting result, so the last row's second column
			// wins. For the event_id/json tables that column is json, and for V_ATT it is
			// event_id. An empty table or any error gives "".
			cur = db.query(TableName, null, null, null, null, null, null);
			// goto first if you have some element!	
			if (cur.moveToFirst()) 
			{
				do 
				{ 
					 result = cur.getString(1);
				} 
				while (cur.moveToNext());
			}
			cur.close();
		}
		catch (Exception e) {}

		finally
		{
			if( db.isOpen() )
			{
				close();	
		
			}
		}
		
		return result;
	}
	
	//Create version tables to save last update events details
		private class OpenHelper extends SQLiteOpenHelper {
			
			OpenHelper(Context context)
			{
				// Passing DATABASE_VERSION makes SQLiteOpenHelper call onCreate for a new file and
				// onUpgrade when the stored version is lower.
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}
			
			@Override
			public void onCreate(SQLiteDatabase db) 
			{
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SPK"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
				
							
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_ATT"
						+ " (page_no INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendee_json TEXT)");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_EXB"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_LIVE"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_LOGIS"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SESS"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			    								
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SPONSOR"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_SURVEY"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ "V_MAP"
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ VERSION_ALERTS_TABLE_NAME
						+ " (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

			}
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
			{
				Log.w("Example",
						"Upgrading database, this will drop tables and recreate.");
				// Every statement in onCreate uses IF NOT EXISTS, so no tables are dropped,
				// whatever the log message says.
				onCreate(db);
			}
		}

		
	
}
