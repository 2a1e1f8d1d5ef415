/*
 * Writes usage-tracking rows into TRACK_REPORT through the inner ReportDataHelper. Because that
 * class is not static, it can only be built from a ReportDataProcessor instance. Each insert opens
 * the database through OpenHelper, makes sure the table exists, adds one row, and closes the
 * database again.
 */
package torbevo.JC37Sym.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Usage tracking: every launch, screen view and banner tap is kept as a row of TRACK_REPORT in
 * the app's database.
 */
public class ReportDataProcessor {

	Context context;

	public ReportDataProcessor(Context context)
	{
		this.context = context;
	}

	public class ReportDataHelper
	{
		private static final String DATABASE_NAME = "torbevo07.db";
		// the version the other helpers of torbevo07.db open it with
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "TRACK_REPORT";
		/**
		 * IF NOT EXISTS lets this one statement run in onCreate, in onUpgrade and before every
		 * insert without error.
		 */
		private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, attendee_id TEXT, item_id TEXT, type TEXT,"
				+ " event_id TEXT, device_id TEXT, time TEXT);";

		private Context context;
		private OpenHelper openHelper;

		public ReportDataHelper(Context context)
		{
			this.context = context;
			// SQLiteOpenHelper opens nothing until getWritableDatabase is called.
			openHelper = new OpenHelper(this.context);
		}

		/**
		 * Stores one tracking row (null values as NULL). Returns the new row id, or -999 when
		 * the database cannot be opened or the insert fails.
		 */
		public long insertTrackReportIntoDB(String attendeeId, String itemId, String type, String eventId, String deviceId, String time)
		{
			SQLiteDatabase db = null;
			ContentValues report = new ContentValues();
			report.put("attendee_id", attendeeId);
			report.put("item_id", itemId);
			report.put("type", type);
			report.put("event_id", eventId);
			report.put("device_id", deviceId);
			report.put("time", time);
			try
			{
				db = openHelper.getWritableDatabase();
				// the db may already exist at this version without the table
				db.execSQL(CREATE_TABLE);
				// insertOrThrow turns a failed insert into an exception, so the result is -999
				// rather than -1.
				return db.insertOrThrow(TABLE_NAME, null, report);
			}
			catch (Exception e)
			{
				Log.e("error track db", e.toString());
				return -999;
			}
			finally
			{
				// Closed after every call, whether or not it succeeded, so each insert opens the
				// database again.
				if (db != null && db.isOpen())
					db.close();
			}
		}

		private class OpenHelper extends SQLiteOpenHelper
		{
			OpenHelper(Context context)
			{
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL(CREATE_TABLE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
				Log.w("Example", "Upgrading database, creating the track table if missing.");
				// An upgrade keeps the existing tables and only adds TRACK_REPORT when it is
				// missing; no data is dropped.
				onCreate(db);
			}
		}
	}
}
