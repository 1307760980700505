/*
 * Checks under Robolectric that the free launcher hands off to the search screen and closes
 * itself. The captured launch intent is then used to build the search screen, to confirm that its
 * search box, column spinner and search button inflate when the free appType extra is present.
 */
package com.lanvomex.oilgaswellfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvomex.oilgaswells.OilGasWellLocatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OilGasWellFreeActivityTest {

    @Test
    public void launcherOpensTheFreeSearchScreen() {
        Activity launcher = Robolectric.buildActivity(OilGasWellFreeActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(OilGasWellLocatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("free", next.getStringExtra("appType"));
        assertTrue(launcher.isFinishing());

        // Building from the captured intent starts the search screen with the launcher's extras,
        // instead of with a bare intent.
        Activity search = Robolectric.buildActivity(OilGasWellLocatorActivity.class, next).setup().get();
        assertNotNull(search.findViewById(R.id.searchbox));
        assertNotNull(search.findViewById(R.id.colspinner));
        assertNotNull(search.findViewById(R.id.searchbutton));
    }
}
