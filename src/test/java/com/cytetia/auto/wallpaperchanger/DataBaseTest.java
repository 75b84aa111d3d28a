/*
 * Runs DataBase on Robolectric's storage. Rows come back as the path, "@@" and the second value,
 * in insertion order, and each single delete removes a row by its path.
 */
package com.cytetia.auto.wallpaperchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytetia.auto.wallpaperchanger.DataBase.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    @Test
    public void storesListsAndDeletesPaths() {
        DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());
        assertTrue(dataBase.getDatabaseValues().isEmpty());
        dataBase.insertValues("/a.png", "0");
        dataBase.insertValues("/b.png", "1");
        dataBase.insertValues("/c.png", "2");
        // A second instance finds the same table and rows.
        assertEquals(Arrays.asList("/a.png@@0", "/b.png@@1", "/c.png@@2"),
                new DataBase(RuntimeEnvironment.getApplication()).getDatabaseValues());

        // Both single-row deletes match on the path alone, which leaves only /b.png.
        dataBase.DeleteValues("/a.png");
        dataBase.deleteimage("/c.png");
        assertEquals(Collections.singletonList("/b.png@@1"), dataBase.getDatabaseValues());

        // Clearing the remaining rows gives an empty list rather than null.
        dataBase.deleteallimages();
        assertTrue(dataBase.getDatabaseValues().isEmpty());
    }
}
