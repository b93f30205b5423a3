/*
 * Checks the emoji database through DatabaseHelper, one category at a time: each has at least its
 * required row count, no text belongs to two categories, the animal rows start and end with known
 * texts, and an unknown category gives an empty list. textsOf sets the static
 * CategorySelection.current before it builds a helper, then calls createDatabase, openDatabase and
 * getEmojiList in that order.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import database.DatabaseHelper;
import selection.CategorySelection;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static List<?> textsOf(String category) throws IOException {
        CategorySelection.current = category;
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        helper.openDatabase();
        return helper.getEmojiList();
    }

    @Test
    public void eachCategoryGetsItsOwnRowsInOrder() throws IOException {
        DatabaseHelper.DB_NAME = "EmojiArtDB.db";
        // Pairs of category and the least row count it must have; more rows still pass.
        Object[][] needed = {{"animal", 23}, {"birthday", 11}, {"days", 20}, {"flowers", 25}, {"food", 18},
                {"fun", 24}, {"girl", 18}, {"good_morning", 16}, {"good_night", 15}, {"heart", 20},
                {"love", 30}, {"missyou", 13}, {"sms", 18}, {"sports", 26}, {"otheremoji", 29}};
        Set<Object> seen = new HashSet<>();
        for (Object[] category : needed) {
            List<?> texts = textsOf((String) category[0]);
            assertTrue(category[0] + " has too few rows", texts.size() >= (Integer) category[1]);
            for (Object text : texts) {
                // HashSet.add returns false for a text already seen, so a repeat inside one
                // category fails here as well.
                assertTrue("shared by two categories: " + text, seen.add(text));
            }
        }
        List<?> animals = textsOf("animal");
        assertEquals("🐶 Woof woof!\n(•ᴥ•)\nWho's a good pup?", animals.get(0));
        assertEquals("🦉 Hoot hoot\n🌙🦉\nNight owl mode on", animals.get(22));
        assertEquals(new ArrayList<>(), textsOf("no such category"));
    }
}
