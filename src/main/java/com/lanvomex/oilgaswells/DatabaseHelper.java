package com.lanvomex.oilgaswells;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt SQLite file shipped in the app assets as oilgasDB.jet, copied once into the
 * app's databases folder. The query methods read TBL_AllWells and its lookup tables, and each
 * returns an open cursor that the caller must close.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
 
    private static final int DATABASE_VERSION = 1;
    private static final String DB_NAME = "oilgasDB.jet";
    private static final String TABLE_NAME ="TBL_AllWells";

    private SQLiteDatabase myDataBase; 
    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseHelper(Context context) {
 
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }	
 
  /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException{
 
    	boolean dbExist = checkDataBase();
        //If the database does not exist, copy it from the assets.
        
        if(!dbExist){
            // Opening through the helper first creates the databases folder and a file at the
            // target path, so the FileOutputStream below has a directory to write into. The copy
            // then overwrites that file with the asset's bytes.
            this.getReadableDatabase();
            try {
    			//Copy the database from assests
    			copyDataBase();
    		} catch (IOException e) { 
    		}
        }
 
    }
 
    /**
     * Only tests that the file exists. A file left by an earlier copy is reused as is, so a
     * changed asset is not copied while that file remains.
     */
    private boolean checkDataBase() {
  
    	//Check if the database exists for avoiding re-copy the data
    	String DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
    	String myPath = DB_PATH + DB_NAME;
    	File checkDB = new File(myPath);
        return checkDB.exists();
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException{
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);
    	String DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
    	String outFileName = DB_PATH + DB_NAME;
  
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
 
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at end of stream, so the loop copies in chunks of up to 1024 bytes until
    	// then.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
   
    }
 
    @SuppressWarnings("unused")
	public void openDataBase() throws SQLException{
 
    	//Open the database
    	String DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
    	String myPath = DB_PATH + DB_NAME;
    	// Read-only handle kept in myDataBase. The query methods below get their own handle from
    	// getWritableDatabase instead.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
    }
 
    @Override
	public synchronized void close() {
 
    	    // myDataBase is only set by openDataBase, so it is null unless that was called.
    	    if(myDataBase != null)
    		    myDataBase.close();
 
    	    super.close();
 
	}
    
    /**
     * Left empty because the schema and data come from the copied asset file, not from SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
 
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
    }
	
	public Cursor getColumns(){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	// Returns one row per column of TBL_AllWells, in table order, with the column's name
	    	// in the "name" field. Screens use this list for field labels and positions.
	    	String query = "PRAGMA table_info(" + TABLE_NAME + ")";
	    	Cursor c = db.rawQuery(query, null);
			return c; 
			
	    }
		    
	public Cursor searchDB(String kw, String spinchoice){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	// spinchoice is placed into the SQL as a column name, so it must be one of the names
	    	// from getColumns. Only kw is bound, wrapped in % for a substring match, e.g. "oak"
	    	// matches "Big Oak 2".
	    	String query = "SELECT * FROM "+TABLE_NAME + " WHERE " + spinchoice + " LIKE ?";  
	    	Cursor c = db.rawQuery(query, new String[] {"%" + kw + "%"});
			return c;	 
	}
	
	public Cursor searchIndividual(long _id){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = "SELECT * FROM "+ TABLE_NAME + " WHERE _id=" +_id;
	    	Cursor c = db.rawQuery(query, null);
			return c;	 
	 }
 
	 public Cursor fieldDesc(String fieldname){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = "SELECT EXPLANATION FROM TBL_Fielddescriptions WHERE FIELDNAME LIKE ?";
	    	// Prefix match: the field name followed by anything.
	    	Cursor c = db.rawQuery(query, new String[] {fieldname + "%"});
			return c;	 
	 }
	   
	 public Cursor getCnty(String cc){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = "SELECT COUNTY_NAME FROM TBL_COUNTYNAMES WHERE COUNTY_CODE LIKE ?";	    	
	    	// Substring match on the code, so "1" also matches "10" and "21". Callers read only
	    	// the first row returned.
	    	Cursor c = db.rawQuery(query, new String[] {"%" + cc + "%"});
			return c;	 
	 }
	 
	 public Cursor getWellType (String cc){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = "SELECT DESCRIPTION FROM TBL_WELLTYPES WHERE CODE LIKE ?";
	    	Cursor c = db.rawQuery(query, new String[] {"%" + cc + "%"});
			return c;	 
		 }
	 
	 public Cursor getConfidID (String cc){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = "SELECT DESCRIPTION FROM TBL_CONFIDCODES WHERE ONE_LETTER LIKE ?";
	    	Cursor c = db.rawQuery(query, new String[] {"%" + cc + "%"});
			return c;	 
		 }
	 
	 public Cursor getWellStatus (String cc){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = "SELECT STATUS FROM TBL_WELLSTATUSCODES WHERE CODE LIKE ?";
	    	Cursor c = db.rawQuery(query, new String[] {"%" + cc + "%"});
	    	return c;	 
	      }
	 
	 public Cursor getWellST (String cc){
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String query = "SELECT STATUS FROM TBL_WELLST WHERE CODE LIKE ?";
	    	Cursor c = db.rawQuery(query, new String[] {"%" + cc + "%"});
			return c;	 
		 }
		 
	 

	}
