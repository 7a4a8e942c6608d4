/*
 * Drives the accessories screen by clicks and checks each group of boxes against a Preferences
 * field read by reflection. Creating a Cat resets the Preferences singleton to a new process's
 * values. The hat field is set before the screen is built, so the first assertion shows the screen
 * reads the stored value when it opens. Each group is then walked box by box, and finally cleared
 * by clicking its last box twice.
 */
package com.brimero.yinthecat;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The accessories screen: each group of boxes is a radio group that can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {

    /**
     * Cat's constructor renews the Preferences singleton, so values written by other tests cannot
     * leak into this one.
     */
    private final Preferences prefs = new Cat().prefs;

    private int value(String field) throws Exception {
        // Reads a public int field of the shared Preferences by its name, so one table can say
        // which field each group writes.
        return Preferences.class.getField(field).getInt(prefs);
    }

    @Test
    public void eachGroupIsAClearableRadioGroup() throws Exception {
        prefs.mCurrentHat = 4;
        Accessories screen = Robolectric.buildActivity(Accessories.class).setup().get();
        assertEquals(true, ((CheckBox) screen.findViewById(R.id.checkBoxHat4)).isChecked());

        // Each row holds the id part of the group's boxes, the item numbers that have a box, the
        // Preferences field written, and the value the field holds once the group is cleared.
        // Others has no item 1, so its ids are checkBoxOthers0, 2 and 3.
        Object[][] groups = {
            {"Hat", new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, "mCurrentHat", -1},
            {"Glasses", new int[] {0, 1, 2, 3}, "mCurrentGlasses", -1},
            {"Neck", new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, "mCurrentNecklace", -1},
            {"Eyes", new int[] {0, 1, 2, 3}, "mCurEyeColour", 0},
            {"Pupils", new int[] {0, 1}, "mCurPupils", 0},
            {"Others", new int[] {0, 2, 3}, "mCurOtherItem", -1},
        };
        for (Object[] group : groups) {
            int[] items = (int[]) group[1];
            CheckBox[] boxes = new CheckBox[items.length];
            for (int i = 0; i < items.length; i++) {
                // Ids are built from the row, e.g. group Neck with item 8 gives checkBoxNeck8.
                boxes[i] = screen.findViewById(screen.getResources()
                        .getIdentifier("checkBox" + group[0] + items[i], "id", screen.getPackageName()));
            }
            // Going from the last box down, every click moves the check off a box that was
            // checked, so each pass proves the new click unchecks the old box.
            for (int i = items.length - 1; i >= 0; i--) {
                boxes[i].performClick();
                assertEquals(group[0] + " " + items[i], items[i], value((String) group[2]));
                for (int j = 0; j < items.length; j++) {
                    assertEquals(group[0] + " box " + items[j], i == j, boxes[j].isChecked());
                }
            }
            // The last box is checked after the walk, so two clicks check it again and then
            // uncheck it. Groups whose cleared value is 0 (Eyes, Pupils) fall back to box 0
            // checked; the others end with every box unchecked and the field at -1.
            CheckBox last = boxes[items.length - 1];
            last.performClick();
            last.performClick();
            int cleared = (int) group[3];
            assertEquals(group[0] + " cleared", cleared, value((String) group[2]));
            for (int j = 0; j < items.length; j++) {
                assertEquals(group[0] + " cleared box " + items[j], cleared == 0 && j == 0, boxes[j].isChecked());
            }
        }
    }
}
