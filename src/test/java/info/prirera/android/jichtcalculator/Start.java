/*
 * Runs the app headless from a comma-separated list of steps and dumps the final screen as text
 * and as a PNG. A deque of activity controllers stands for the task's activity stack. A started
 * intent pushes a newly built activity, and a finishing one is popped unless it is the last, so
 * each step acts on the top activity. After the steps, the shown view tree is printed depth first
 * and the decor view is drawn into a bitmap.
 */
package info.prirera.android.jichtcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command: runs the app as its host would, in Robolectric. Launches MainActivity, performs
 * the steps in -Dtaps (view or menu ids, home, rotate, back), then prints the screen and writes
 * target/screen.png. Run: mvn -q test -Dtest=Start -Dtaps=cbGeslacht,cbUrinezuur
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The top of the deque is the activity on screen; the bottom is MainActivity, which is never
     * popped.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        // With no -Dtaps the split gives one empty step, which the isEmpty check skips, so only
        // the start screen is shown.
        for (String step : System.getProperty("taps", "").split(",")) {
            Activity a = stack.peek().get();
            if (step.equals("rotate")) {
                boolean land = a.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;
                // The plus prefix changes only the orientation and keeps the other qualifiers; the
                // current orientation decides which way to turn.
                RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
                stack.peek().recreate();
            } else if (step.equals("back")) {
                // As Activity.onBackPressed(): pop a fragment, else close the activity.
                if (!a.getFragmentManager().popBackStackImmediate()) a.finish();
            } else if (step.equals("home")) {
                // The system carries out the up navigation: back to the parent below.
                if (shadowOf(a).clickMenuItem(android.R.id.home) && a.getParentActivityIntent() != null) {
                    a.finish();
                }
            } else if (!step.isEmpty()) {
                // A step is looked up as an id resource name in the app's package, and an unknown
                // name gives 0. Views are tried first, then the options menu, for ids such as
                // literatuur that exist only as menu items.
                int id = a.getResources().getIdentifier(step, "id", a.getPackageName());
                View v = a.findViewById(id);
                if (v != null) v.performClick(); else shadowOf(a).clickMenuItem(id);
            }
            // Idling runs posted fragment transactions before the started intent and the next step
            // are examined.
            shadowOf(Looper.getMainLooper()).idle();
            // Reading the next started intent consumes it, so it is pushed only once. It is
            // resolved by class name, so it must name an explicit component.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(c, next).setup());
            } else if (a.isFinishing() && stack.size() > 1) {
                stack.pop();
            }
        }
        Activity a = stack.peek().get();
        View decor = a.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // Ends running state animations, so checkbox drawables show their final state in the
        // picture.
        decor.jumpDrawablesToCurrentState();
        System.out.println("== " + a.getTitle());
        print(decor);
        // The decor's laid-out size from setup sets the PNG's dimensions.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View v) {
        // Hidden views and their whole subtrees are left out.
        if (!v.isShown()) return;
        if (v instanceof CheckBox) {
            System.out.println((((CheckBox) v).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) v).getText());
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            System.out.println(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
