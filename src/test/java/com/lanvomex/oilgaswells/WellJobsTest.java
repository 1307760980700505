/*
 * Drives the app through its screens as a user would: the launcher opens the search screen, a
 * search opens the results list, and a tap opens a well's detail page. The helpers pass each
 * captured start intent into the next screen and run the main looper after every action, so that
 * work queued on the main thread has finished before assertions read views. The assertions check
 * values from the shipped database, the keyword and column handling, the detail formatting, the
 * map and store intents, and the free edition's daily limit kept in shared preferences.
 */
package com.lanvomex.oilgaswells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanvomex.oilgaswellfree.OilGasWellFreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app's jobs on the shipped database, screen to screen from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WellJobsTest {

    /**
     * Fails if the last screen started anything other than the expected activity. It then builds
     * that activity from the real intent, so extras such as appType and keyword carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Queued main-thread work from setup, such as list loading, has to run before callers
        // inspect views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static OilGasWellLocatorActivity searchScreen() {
        return next(Robolectric.buildActivity(OilGasWellFreeActivity.class).setup().get(),
                OilGasWellLocatorActivity.class);
    }

    /**
     * If no spinner entry equals the column name, the selection stays at its default, which is the
     * first column, CNTY.
     */
    private static SearchResults search(String column, String keyword) {
        OilGasWellLocatorActivity screen = searchScreen();
        Spinner spinner = (Spinner) screen.findViewById(R.id.colspinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(column)) spinner.setSelection(i);
        }
        // The spinner's selection listener only runs once the looper is idled, and the explanation
        // text changes at that point too, as the next test shows.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.searchbox)).setText(keyword);
        screen.findViewById(R.id.searchbutton).performClick();
        return next(screen, SearchResults.class);
    }

    private static void tap(SearchResults results, int position) {
        ListView list = results.getListView();
        // Passing the adapter's own item id ensures the click handler receives the same id that a
        // real tap would supply. Test 171 relies on this, because it expects that id as the _id
        // extra.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchScreenListsSortedColumnsAndExplainsTheChoice() {
        OilGasWellLocatorActivity screen = searchScreen();
        Spinner spinner = (Spinner) screen.findViewById(R.id.colspinner);
        List<Object> columns = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) columns.add(spinner.getItemAtPosition(i));
        // The order is plain string order, so WELLST comes before WELL_NM because 'S' sorts before
        // '_'.
        assertEquals(Arrays.asList("CNTY", "CONAME", "CONFID", "TOWN", "WELLST", "WELL_NM",
                "WELL_TYP", "WL_STATUS", "XLOC", "YLOC"), columns);
        TextView explanation = (TextView) screen.findViewById(R.id.clicktomap);
        assertTrue(explanation.getText().toString().startsWith("SELECTION: County code\n"));

        spinner.setSelection(columns.indexOf("WELL_NM"));
        ShadowLooper.idleMainLooper();
        assertTrue(explanation.getText().toString().startsWith("SELECTION: Well name\n"));
    }

    @Test
    public void searchListsMatchingWellsAndSendsTheKeywordWithoutQuotes() {
        // The apostrophe is removed before the keyword is sent. Matching ignores case, because
        // "oak" finds "Big Oak 1".
        SearchResults results = search("WELL_NM", "o'ak");
        assertEquals("oak", results.getIntent().getStringExtra("keyword"));
        ListView list = results.getListView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Big Oak 1", text(row, R.id.toptext));
        assertEquals("Ridgeline Energy", text(row, R.id.bottomtext));
        assertEquals("OIL", text(row, R.id.bottomtext2));
        assertEquals("Millbrook", text(row, R.id.bottomtext3));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyText() {
        ListView list = search("TOWN", "Nowhere").getListView();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("No wells found", ((TextView) list.getEmptyView()).getText().toString());
    }

    @Test
    public void detailShowsEachColumnWithItsDescriptionAndMapLink() {
        SearchResults results = search("CONAME", "Harlan");
        tap(results, 0);
        SinglePageResult detail = next(results, SinglePageResult.class);
        // The first Harlan row carries database id 3 into the detail screen.
        assertEquals(3L, detail.getIntent().getLongExtra("_id", 0));

        TableLayout table = (TableLayout) detail.findViewById(R.id.tablelayout);
        Map<String, TextView> rows = new LinkedHashMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.put(((TextView) row.getChildAt(0)).getText().toString(), (TextView) row.getChildAt(1));
        }
        assertEquals(Arrays.asList("WELL_NM: ", "CONAME: ", "WELL_TYP: ", "TOWN: ", "CNTY: ", "CONFID: ",
                "WL_STATUS: ", "WELLST: ", "XLOC: ", "YLOC: "), new ArrayList<>(rows.keySet()));
        assertEquals("Cedar Run 7", rows.get("WELL_NM: ").getText().toString());
        assertEquals("DRY", rows.get("WELL_TYP: ").getText().toString());
        // Coded columns show the raw code followed by its description in parentheses.
        assertEquals("003 (Brandon)", rows.get("CNTY: ").getText().toString());
        assertEquals("Y (Confidential)", rows.get("CONFID: ").getText().toString());
        assertEquals("PA (Plugged and abandoned)", rows.get("WL_STATUS: ").getText().toString());
        assertEquals("IN (Inactive)", rows.get("WELLST: ").getText().toString());

        // Tapping the YLOC value opens a map view at the well's two coordinates with zoom level 8.
        rows.get("YLOC: ").performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?q=41.0127,-79.8842&z=8", map.getDataString());
    }

    @Test
    public void freeEditionOpensFiveDetailsADayThenOffersThePaidEdition() {
        // Three opens of row 0, then a fresh search and two opens of row 1, make five. The count
        // carries across searches, so the sixth tap is refused.
        SearchResults results = search("WELL_NM", "oak");
        for (int i = 0; i < 3; i++) {
            tap(results, 0);
            next(results, SinglePageResult.class);
        }
        results = search("WELL_NM", "oak");
        for (int i = 0; i < 2; i++) {
            tap(results, 1);
            next(results, SinglePageResult.class);
        }
        tap(results, 0);
        // A refused tap starts no activity and shows the upgrade dialog in its place.
        assertNull(shadowOf(results).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention LITE users", shadowOf(dialog).getTitle().toString());

        // The positive button opens the store page of the paid edition.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lanvomex.oilgaswellpaid", store.getDataString());
    }

    @Test
    public void countStoredUnderAnotherDayStartsAgain() {
        // today % 366 + 1 always gives a day other than today: day 366 becomes 1, and any other
        // day d becomes d + 1.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        searchScreen().getSharedPreferences("MyPrefsFile", 0).edit()
                .putInt("mDay", today % 366 + 1).putInt("mUses", 5).commit();
        SearchResults results = search("WELL_NM", "oak");
        tap(results, 0);
        next(results, SinglePageResult.class);
    }
}
