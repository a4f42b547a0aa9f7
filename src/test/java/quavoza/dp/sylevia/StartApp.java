/*
 * Finds the launcher activity's class by name from the package's launch intent, runs it through
 * setup so it is created, started and resumed, then draws its decor view into a same-size bitmap.
 */
package quavoza.dp.sylevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// Opens the launcher activity and writes its screen to target/screen.png (see README).
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("quavoza.dp.sylevia");
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent()
                .getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this needs the decor view to have been
        // laid out.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        System.out.println("Started " + activity.getClass().getName());
    }
}
