/*
 * Sets up the search screen. On creation it copies the bundled database into place if it is
 * absent, fills a spinner with the sorted column names of the wells table, and shows the chosen
 * column's explanation below the spinner. The item listener stores the chosen column in selected,
 * and the search button handler reads it. The button then passes the typed keyword, that column
 * and the appType extra from the launching intent on to SearchResults.
 */
package com.lanvomex.oilgaswells;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class OilGasWellLocatorActivity extends Activity {
    
  	DatabaseHelper db; 
   	String TAG = "OILGASWELL";
    String selected;
	Cursor c;
	String appType;
	Spinner spinnerCol;
	EditText txtToFind;
	TextView mapLink;
  
 	
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    db = new DatabaseHelper(this);
    try{
        // createDataBase only copies when the database file is missing, so later launches keep the
        // existing file.
        db.createDataBase();
    } 
    catch (IOException e) {}
    // Closing here releases the connection opened during the copy; getColumns below reopens one
    // through getWritableDatabase.
    db.close();
    

	appType = this.getIntent().getExtras().getString("appType");
	
	mapLink = new TextView(this);
	mapLink = (TextView) findViewById(R.id.clicktomap);
	
	Resources res0 = getResources();	// app resources
	Drawable pic1 = res0.getDrawable(R.drawable.oilrig);
	pic1.setAlpha(80);  //set drawable alpha to 80 (of 255)
    
	spinnerCol = (Spinner) findViewById(R.id.colspinner);
	txtToFind = (EditText) findViewById(R.id.searchbox);
	Button sButton = (Button)findViewById(R.id.searchbutton);
	
	//add column names (i.e. search fields) to spinner object:
        c = db.getColumns();
		ArrayList<String> temp = new ArrayList<String>();
 	
		if(c!=null && c.moveToFirst())
		{
		    do 
		    {
		       temp.add(c.getString(c.getColumnIndex("name")));
		    } while (c.moveToNext());
			// Removal runs before sorting, so it drops the first column in table order, not the
			// alphabetically first one.
			temp.remove(0);//don't need ID column show up
			Collections.sort(temp);
		}
    	
    	ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
    	(this, android.R.layout.simple_dropdown_item_1line, temp);
    	spinnerCol.setAdapter(spinnerArrayAdapter);
        db.close();
        spinnerCol.setOnItemSelectedListener(new YourItemSelectedListener());
    
    	
		sButton.setOnClickListener(new View.OnClickListener(){
    	   	@Override
    		public void onClick(View v)
    		{
    		// Apostrophes are stripped before the keyword is sent, so O'Neil is searched as ONeil.
    		String kw = txtToFind.getText().toString().replaceAll("'", "");
    		Intent j = new Intent(OilGasWellLocatorActivity.this, SearchResults.class);
    		j.putExtra("keyword", kw);
    		j.putExtra("selection", selected);
    		j.putExtra("appType", appType);
    		startActivity(j);
    		}		
		});
    }
  
    public class YourItemSelectedListener implements AdapterView.OnItemSelectedListener {
    	
    	public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
            // The chosen name later becomes the column in the WHERE clause of searchDB.
            selected = parent.getItemAtPosition(pos).toString();
            final String defaultxt = "SELECTION: ";
            final String defaultxt2 = "(Enter partial keywords for wider search)";
            mapLink.setTextSize(15);
            // fieldDesc matches FIELDNAME as a prefix, for example TOWN%, and only the first
            // matching row's explanation is displayed.
            c = db.fieldDesc(selected);
            c.moveToFirst();
            mapLink.setText(defaultxt + c.getString(c.getColumnIndex("EXPLANATION")) + "\n\n" + defaultxt2);
	    }

	    public void onNothingSelected(AdapterView parent) {
	      // Do nothing.
	    }

    }

}
