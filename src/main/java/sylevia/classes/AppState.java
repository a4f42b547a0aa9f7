/*
 * Static fields through which the activities pass the picture being edited, its unedited baseline,
 * the picked Uri and the text settings; before any pick the picture is a blank 400x400.
 */
package sylevia.classes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class AppState {
    public static Bitmap currentBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
    public static Bitmap originalBitmap = currentBitmap, frameBitmap;
    public static File outputFile = new File(Environment.getExternalStorageDirectory(), "temp.png");
    public static Uri pickedUri;
    public static String pickType, frameBgPath, text, fontPath;
    public static int textColor = Color.WHITE;
}
