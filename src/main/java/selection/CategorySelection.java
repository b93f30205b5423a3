package selection;

/**
 * The category picked on the Categories screen. Categories sets it before it starts a category
 * screen, and DatabaseHelper.getEmojiList() reads it.
 */
public class CategorySelection {
    public static String current;
}
