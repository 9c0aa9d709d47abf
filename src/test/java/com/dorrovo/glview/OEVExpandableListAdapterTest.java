/*
 * Checks that the adapter passes each pair's isSelectable flag on as row enablement, and that a
 * title absent from the map gets zero children.
 */
package com.dorrovo.glview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OEVExpandableListAdapterTest {

    @Test
    public void onlySelectableRowsAreClickableAndAMissingTitleHasNoRows() {
        // A null value with isSelectable set mirrors an extension row.
        OEVPair extension = new OEVPair("GL_OES_texture_3D", null);
        extension.isSelectable = true;
        HashMap<String, List<OEVPair>> details = new HashMap<>();
        details.put("Rows", Arrays.asList(new OEVPair("Renderer", "R"), extension));
        ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
        OEVExpandableListAdapter adapter = new OEVExpandableListAdapter(
                RuntimeEnvironment.getApplication(), Arrays.asList("Rows", "Missing"), details);
        list.setAdapter(adapter);
        list.expandGroup(0);

        // With group 0 expanded, flat position 0 is its header, 1 is the Renderer row and 2 is the
        // extension row.
        assertFalse(list.getAdapter().isEnabled(1));
        assertTrue(list.getAdapter().isEnabled(2));
        assertEquals(0, adapter.getChildrenCount(1));
    }
}
