/*
 * Robolectric test that runs one activity until it settles and then dumps it. The activity comes
 * from the package's launch intent or from a matching manifest entry, and extras come from a comma
 * list. The main looper is idled repeatedly; then the visible texts are printed depth-first and
 * the decor view is drawn into a PNG. Backend.ensureStarted runs before anything else.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the backend stand-in, then the launcher activity (or the one named by
 * -Dactivity=...) under Robolectric. Prints the texts on screen and writes target/screen.png.
 * Run with: mvn -q -B test -Dtest=Start [-Dactivity=LoginActivity] [-Dextras=type=other,id=3]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        com.lorrevel.apisflorea.Backend.ensureStarted();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // An empty value means the launcher activity.
        String name = System.getProperty("activity", "");
        Intent intent = null;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // This needs the manifest to declare a launcher activity; otherwise the intent is null
            // and this line throws.
            name = intent.getComponent().getClassName();
        } else {
            for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
                // A short name matches a full name ending in a dot plus that name, so
                // LoginActivity matches ui.LoginActivity. With several matches the last one wins,
                // and with none the name stays as given.
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    name = info.name;
                }
            }
        }
        // Throws ClassNotFoundException for a name that matched nothing, and ClassCastException
        // when the class isn't an Activity.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        if (intent == null) {
            // Only a named activity gets a new intent; the launcher case reuses the launch intent.
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        // For example, type=other,id=3 puts the string "other" and the int 3. The limit of 2 lets
        // a value contain '='. A pair without '=', the empty default included, is skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                // An optional minus sign followed by digits becomes an int; a value too large for
                // int throws NumberFormatException.
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // setup runs create, start, postCreate, resume and visible, so the decor view is attached
        // and laid out.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Lets the HTTP calls and the image loads come back, and the frames run.
        for (int i = 0; i < 40; i++) {
            // The real sleep lets background threads finish. idleFor then runs the main-looper
            // tasks due within 50 ms of simulated time. Forty rounds take about four seconds of
            // wall time.
            Thread.sleep(100);
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(decor);
        // Needs a laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view and its whole subtree are skipped; isShown also checks the ancestors.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. Buttons and edit fields are TextViews, so their text is
        // printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
