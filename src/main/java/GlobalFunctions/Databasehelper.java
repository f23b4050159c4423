package GlobalFunctions;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a bundled asset into the app's databases folder as a SQLite file and opens it from there.
 * The helper's own database (DB_NAME) and the copied file (DB_NAME_MY) have different names.
 */
public class Databasehelper extends SQLiteOpenHelper{

	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "table.txt";	
	private static String DB_NAME_MY = "datafile.sqlite";
	private SQLiteDatabase myDataBase; 

	private final Context myContext;

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public Databasehelper(Context context) {

		// Version 1. onUpgrade runs only when this number is raised above the version stored in
		// the helper's own database.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}	

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException{
		
		// Checks for the copied file, not the helper's own database, so deleting the copy triggers
		// a fresh copy.
		boolean dbExist = checkDataBase(DB_NAME_MY);

		if(dbExist){
			//do nothing - database already exist
		}else{

			//By calling this method and empty database will be created into the default system path
			this.getReadableDatabase();
			// The getReadableDatabase call above creates the helper's own database, and with it
			// the databases folder that the copy writes into.
			try {
				
				copyDataBase(DB_NAME,DB_NAME_MY);

			} catch (Exception e) {

				// Any exception from the copy is rethrown as an Error, so callers catching
				// IOException will not intercept it.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(String dbNme){

		SQLiteDatabase checkDB = null;

		try{
            String myPath = DB_PATH + dbNme;	    
            // The open is the existence test. A missing or unreadable file throws SQLiteException
            // and leaves checkDB null.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            
    		File dbdir = new File(DB_PATH);
    		if(!dbdir.exists()){
    			dbdir.mkdir();
    		}
		}catch(SQLiteException e){
			e.printStackTrace();
		}
		
		if(checkDB != null){
			checkDB.close();
		}

		// True only when the open succeeded. The handle is closed before returning, so nothing
		// stays open.
		return checkDB != null ? true : false;
	}

	// Copies an asset file into the application's databases folder
	public void copyDataBase(String name, String namenew)
	{
		InputStream myInput = null;
		OutputStream myOutput = null;
		try
		{
			// name is an asset path and namenew is a file name inside the databases folder. Data
			// moves in 1024-byte chunks.
			myInput = myContext.getAssets().open(name);
			String outFileName = DB_PATH + namenew;
			myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer))>0)
			{
				myOutput.write(buffer, 0, length);
			}
			System.out.println("***************************************");
			System.out.println("####### Data base copied ##############");
			System.out.println("***************************************");
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			throw new RuntimeException("Error copying database", e);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw new RuntimeException("Error copying database", e);
		}
		finally
		{
			try
			{
				if(myOutput != null)
				{
					myOutput.flush();
					myOutput.close();
				}
				if(myInput != null)
					myInput.close();
				// Also closes the handle from openDataBase, if one is open.
				if(myDataBase != null)
					myDataBase.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void openDataBase() {
		try
		{
			//Open the database
			String myPath = DB_PATH + DB_NAME_MY;
			// Opens the copied file, not the helper's own database. On failure the error is only
			// printed and myDataBase keeps its previous value.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void close() 
	{
		// The copied-file handle is closed before the helper's own database.
		if(myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only shows the two version numbers. No schema change is applied.
		Toast.makeText(myContext, oldVersion + ": :"+newVersion, Toast.LENGTH_SHORT).show();
	}
	public Cursor getData() {
		return null;
	}
	/**
	 * Returns the first column of the first row as text, or "0" when there are no rows or that
	 * value is NULL. For example, an aggregate like MAX over an empty table gives NULL, so this
	 * returns "0".
	 */
	public String getSingleStr(String sqlQuery, String... args)
	{
		 // args bind the query's ? placeholders, in order.
		 SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
		 Cursor cur = db.rawQuery(sqlQuery, args);
		 int numrows	= cur.getCount();
		 String ReturnValue;
		 cur.moveToFirst();
		 if (numrows < 1)	
		 { 
	 	 	ReturnValue = "0"; 
		 } else if(cur.isNull(0))
		 {
			ReturnValue = "0"; 
		 } else
	 	 {
	 		ReturnValue = cur.getString(0);
	 	 }
		 cur.close();
		 db.close();
		 return ReturnValue;
	} 
}
