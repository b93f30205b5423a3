package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import selection.CategorySelection;

/**
 * The database shipped in assets under DB_NAME, copied to the app's database folder on first
 * use. Its one table is emojis(id, category, text); each category screen shows the texts of
 * CategorySelection.current.
 */
public class DatabaseHelper {
    /**
     * WelcomeScreen sets this before it opens Categories.
     */
    public static String DB_NAME;

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * The texts of the current category, in id order.
     */
    public ArrayList getEmojiList() {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(
                "SELECT text FROM emojis WHERE category = ? ORDER BY id",
                new String[]{CategorySelection.current})) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }
}
