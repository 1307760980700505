/*
 * Shows every field of one well as a two-column table, using the row id passed in as _id. It walks
 * the column list from getColumns alongside the single record from searchIndividual and adds one
 * table row per column except _id. Coded values get a description from a lookup table appended in
 * parentheses. The YLOC cell is made green and clickable and, together with the XLOC value, feeds
 * the map link set up after the loop.
 */
package com.lanvomex.oilgaswells;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class SinglePageResult extends Activity {
 
	String TAG = "SinglePageResult";
    long id_2;
    Cursor c;
    Cursor c2;
    Cursor c3;
    TableLayout tlayout;
    DatabaseHelper db;
    TableRow trow;
	TextView tview, tview2,myTextView;
	Float lon,lat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.singlepageresult);
	  	   
	  id_2 = this.getIntent().getExtras().getLong("_id");
	  
      db = new DatabaseHelper(this);
	  c = db.getColumns();
	  c2 = db.searchIndividual(id_2);
 	  tlayout = (TableLayout) findViewById(R.id.tablelayout);
 	 
	 if(c!=null && c2!=null && c.moveToFirst() && c2.moveToFirst())
	  {
	  	  // Index into the record cursor. It advances for every column, _id included, so with _id
	  	  // first the first shown label reads index 1.
	  	  int rowCnt = 0; 
		  do 
		  {
			  String label = c.getString(c.getColumnIndex("name"));
			  if(!label.equals(new String("_id"))){
				  String value = c2.getString(rowCnt);
			      trow = new TableRow(this);
				  trow.setBackgroundColor(Color.BLACK);
				  TableLayout.LayoutParams tableRowParams = 
				      new TableLayout.LayoutParams
				     (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				  
				  int leftMargin=1;
				  int topMargin=1;
				  int rightMargin=1;
				  int bottomMargin=1;
				 
				  tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
				  trow.setLayoutParams(tableRowParams);  	          
		          tview = new TextView(this);
		          tview2 = new TextView(this);
		          // XLOC is kept as the longitude and YLOC as the latitude; trim drops surrounding
		          // spaces before parsing.
		          if(label.equals(new String("XLOC"))){lon = Float.valueOf(value.trim()).floatValue();};
		          if(label.equals(new String("YLOC"))){lat = Float.valueOf(value.trim()).floatValue();
		          value = value + " (view on map)";
		          tview2.setClickable(true);
		          tview2.setTextColor(Color.GREEN);
		          myTextView = tview2;
		          }
		          if(label.equals(new String("CNTY"))){
		        	  // Each lookup wraps the code in % wildcards and appends the first matching
		        	  // row's text in parentheses after the raw code.
		        	  c3 = db.getCnty(value);
		        	  c3.moveToFirst();
		        	  value = value + " ("+ c3.getString(c3.getColumnIndex("COUNTY_NAME"))+")";
		          	  };
		          if(label.equals(new String("WELL_TYP"))){
		        	  c3 = db.getWellType(value);
		        	  // Without a match the raw code is shown unchanged.
		        	  if(c3.moveToFirst()){
		                value = value + " ("+ c3.getString(c3.getColumnIndex("DESCRIPTION"))+")";
		        	  }};
		          if(label.equals(new String("CONFID"))){
		        	  c3 = db.getConfidID(value);
		        	  if(c3.moveToFirst()){
		                value = value + " ("+ c3.getString(c3.getColumnIndex("DESCRIPTION"))+")";
		        	  }};
		          if(label.equals(new String("WL_STATUS"))){
		        	  c3 = db.getWellStatus(value);
		        	  if(c3.moveToFirst()){
		        	    value = value + " ("+ c3.getString(c3.getColumnIndex("STATUS"))+")";
		        	  }};
		          if(label.equals(new String("WELLST"))){
		        	  c3 = db.getWellST(value);
		        	  if(c3.moveToFirst()){
		        	  value = value + " ("+ c3.getString(c3.getColumnIndex("STATUS"))+")";
		        	  }};
		          tview.setText(label + ": ");
		          tview.setTextColor(Color.rgb(0, 204, 255));
		          tview.setTextSize(10);
		          tview.setGravity(5);// align right
		          tview2.setText(value);
		          trow.addView(tview);
		          trow.addView(tview2);
		          tlayout.addView(trow); 
			  } //close if !
              rowCnt += 1;
		  } while (c.moveToNext());
	  }
	     
	  	 c.close();
	  	 c2.close();
	  	 c3.close();

	     // The click sends a view intent for a map query at lat,lon with zoom level 8, using the
	     // coordinates captured in the loop.
	     myTextView.setOnClickListener(new View.OnClickListener() {	 
			    public void onClick(View v) {
			        Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q="+lat+","+lon+"&z=8"));
			        startActivity(intent);
			    }
			  });
	  }//close on create
	}//close class
