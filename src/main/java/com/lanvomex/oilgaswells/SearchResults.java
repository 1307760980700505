/*
 * Lists the wells whose chosen column contains the keyword and opens the detail screen for a
 * tapped row. When appType contains "free", it keeps a per-day count of opened results in shared
 * preferences under mDay and mUses. onCreate loads or resets that count before fillData runs, and
 * onListItemClick raises and saves it. Once the count reaches five, tapping a row shows the
 * upgrade dialog instead.
 */
package com.lanvomex.oilgaswells;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import java.util.Calendar;

public class SearchResults extends ListActivity  {
	private String TAG = "SearchResults";
	private String keyword;
	private String selection;
	private String appType;
	private DatabaseHelper db;
	private Cursor c;
	private int mDay;
	/**
	 * Holds the day's opened-result count in memory; it stays 0 for other app types because
	 * nothing loads it.
	 */
	private int mUses = 0;
	private SharedPreferences settings;
	SharedPreferences.Editor editor;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresults);
		db = new DatabaseHelper(this);
		keyword = this.getIntent().getExtras().getString("keyword");
    	selection = this.getIntent().getExtras().getString("selection");
    	appType = this.getIntent().getExtras().getString("appType");
    	
  		if (appType.contains("free"))//if free version, track # search uses per day 
    	{ 	
    		settings = getSharedPreferences("MyPrefsFile", 0);//open private shared preferences file for this application
			// Day of year, from 1 to 366, is compared with the stored day to decide whether the
			// count carries over.
			int cDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

    		if (settings.contains("mDay")){
    			mDay = settings.getInt("mDay", 0);
    			// On the same day the saved count is resumed. Otherwise, for example stored day 40
    			// and today 41, the stored count is reset to 0 and mUses keeps its initial 0.
    			if (mDay==cDay){
    				mUses = settings.getInt("mUses", 0);
    			} else { 
    				editor = settings.edit();
	    			editor.putInt("mDay", cDay);
	    			editor.putInt("mUses", 0);
	    			editor.commit();    				
    			}
    		} else {
    			
    			// A free build's first run has no stored day, so both keys are written fresh.
    			editor = settings.edit();
    			editor.putInt("mDay", cDay);
    			editor.putInt("mUses", 0);
    			editor.commit();
    		}					 
    	}
    	
		fillData();
		
	}
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
          super.onListItemClick(l, v, position, id);
          // The count is not raised when the dialog shows, so it stays at 5. A count of 4 becomes
          // 5 on the next tap and that result still opens.
          if (mUses == 5){
        	  
        	  payNow();

          
          } else { 
        	  
          if (appType.contains("free")) //if free version, track # search uses per day 
          {
        	  mUses = mUses + 1;
        	  editor = settings.edit();
        	  editor.putInt("mUses", mUses);
        	  editor.commit();
          }
    	  
          Intent j = new Intent(this, SinglePageResult.class);
          // id is the row's _id supplied by the cursor adapter; SinglePageResult reads it back
          // with getLong.
          j.putExtra("_id", id);
          
          startActivity(j);
          }
    }  
	
    
    private void fillData() {
		
		// searchDB wraps the keyword in % wildcards, so it matches anywhere in the chosen column.
		// SELECT * keeps the _id column the adapter needs.
		c = db.searchDB(keyword, selection);
		startManagingCursor(c);
			
        // Create an array to specify the fields we want to display in the list
        String[] from = new String[] {"WELL_NM", "CONAME", "WELL_TYP","TOWN"};

        // and an array of the views we want to bind those fields to; must match or error 
        int[] to = new int[] {R.id.toptext,R.id.bottomtext,R.id.bottomtext2,R.id.bottomtext3};

        // Now create a simple cursor adapter and set it to display
        SimpleCursorAdapter notes = 
            new SimpleCursorAdapter(this, R.layout.row, c, from, to);
        // Each list row binds the four columns above, in order, to the four text views of
        // R.layout.row.
        setListAdapter(notes);        
        
    }  
    
    private void payNow(){
        new AlertDialog.Builder(this)
        .setTitle("Attention LITE users")
        .setMessage("Our LITE (free) version allows 5 searches per day.\n\nPlease consider supporting development of this application by purchasing our PRO version which allows UNLIMITED searches and constantly updated well data:")
        .setPositiveButton("BUY PRO", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) { 
        	
        // Opens the paid app's store listing with an ACTION_VIEW intent; the cancel button only
        // dismisses the dialog.
        Intent zz = new Intent(Intent.ACTION_VIEW);
        zz.setData(Uri.parse("market://details?id=com.lanvomex.oilgaswellpaid"));
        startActivity(zz);

        }})
         .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {
         }})
         .show();
        }
	
	public class Order {
		private String wellName;
		private String wellOwner;
		private String wellCode;
		private String town;
		
		public String getWellName() {return wellName;}
		public void setWellName(String wellName) {this.wellName = wellName;}

		public String getWellOwner() {return wellOwner;}
		public void setWellOwner(String wellOwner) {this.wellOwner = wellOwner;}

		public String getWellTypeCode() {return wellCode;}
		public void setWellTypeCode(String wellCode) {this.wellCode = wellCode;}

		public String getTown() {return town;}
		public void setTown(String town) {this.town = town;}		
		
	}
	
	
}
