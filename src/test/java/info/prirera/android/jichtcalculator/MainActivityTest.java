/*
 * Drives MainActivity in Robolectric through real view clicks and menu items, and checks what the
 * calculator shows. Each test gets an activity that setup() has already created, started and
 * resumed. The helpers fetch the activity through controller.get(), so they still find the views
 * after recreate(). Every screen check compares the score text and then the band, given as a
 * triple of colour, chance and advice resource ids.
 */
package info.prirera.android.jichtcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for each test, so every test starts from its own fresh activity.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();

    /**
     * Always fetched anew, since recreate() replaces the activity object.
     */
    private Activity activity() {
        return controller.get();
    }

    /**
     * Clicks toggle checkboxes, so tapping an id a second time unticks it; the same helper also
     * presses the reset button.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            activity().findViewById(id).performClick();
        }
    }

    /** Score, then the band: its colour, chance and advice. */
    private void assertScreen(String score, int[] band) {
        Activity a = activity();
        assertEquals(score, text(a, R.id.tvPunt));
        TextView perc = a.findViewById(R.id.tvPercentage);
        // The band colour is read from the percentage view's background, which must be a
        // ColorDrawable or the cast fails.
        assertEquals(a.getColor(band[0]), ((ColorDrawable) perc.getBackground()).getColor());
        assertEquals(a.getString(band[1]), perc.getText().toString());
        assertEquals(a.getString(band[2]), text(a, R.id.tvToelicht));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertTappableLink(TextView tv) {
        // A link counts as tappable only when the text holds a URLSpan and the view uses
        // LinkMovementMethod; without the latter the span is drawn but clicks do nothing.
        assertTrue(((Spanned) tv.getText()).getSpans(0, tv.length(), URLSpan.class).length > 0);
        assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);
    }

    /**
     * Each triple is in the order assertScreen reads it: colour, then chance text, then advice
     * text.
     */
    private static final int[] GREEN = {android.R.color.holo_green_light, R.string.pt4, R.string.pt4a};
    private static final int[] ORANGE = {android.R.color.holo_orange_light, R.string.pt48, R.string.pt48a};
    private static final int[] RED = {android.R.color.holo_red_light, R.string.pt8, R.string.pt8a};

    @Test
    public void startShowsEmptyCalculator() {
        assertScreen("0.0", GREEN);
    }

    @Test
    public void tickingBoxesScores() {
        // Geslacht plus Urinezuur gives 5.5. The later untick of Urinezuur drops 13.0 to 9.5, so
        // Urinezuur is worth 3.5 and Geslacht 2.0.
        tap(R.id.cbGeslacht, R.id.cbUrinezuur);
        assertScreen("5.5", ORANGE);
        tap(R.id.cbAanval, R.id.cbOntstaan, R.id.cbRoodheid, R.id.cbMTP, R.id.cbHTCVD);
        assertScreen("13.0", RED);
        tap(R.id.cbUrinezuur);
        assertScreen("9.5", RED);
    }

    @Test
    public void bandEdges() {
        // 4.0 is still green and 8.0 is already red. The second tap unticks Aanval (2.0) and adds
        // MTP (2.5) and Urinezuur (3.5): 2.0 + 2.5 + 3.5 = 8.0.
        tap(R.id.cbGeslacht, R.id.cbAanval);
        assertScreen("4.0", GREEN);
        tap(R.id.cbAanval, R.id.cbMTP, R.id.cbUrinezuur);
        assertScreen("8.0", RED);
    }

    @Test
    public void resetClearsEverything() {
        // R.id.button is tapped last, after the boxes are ticked, and must clear the score and
        // every box.
        tap(R.id.cbGeslacht, R.id.cbMTP, R.id.cbUrinezuur, R.id.button);
        assertScreen("0.0", GREEN);
        for (int id : new int[] {R.id.cbGeslacht, R.id.cbMTP, R.id.cbUrinezuur}) {
            assertFalse(((CheckBox) activity().findViewById(id)).isChecked());
        }
    }

    @Test
    public void rotationKeepsState() {
        tap(R.id.cbGeslacht, R.id.cbUrinezuur);
        // recreate() runs a full configuration-change cycle, so the ticks and the score must come
        // back from saved state, not from the old objects.
        controller.recreate();
        assertTrue(((CheckBox) activity().findViewById(R.id.cbUrinezuur)).isChecked());
        assertScreen("5.5", ORANGE);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsExplanation() {
        // Fragment transactions are posted to the main looper; idling it runs them before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity().findViewById(R.id.tvUitleg));
        tap(R.id.cbMTP);
        assertScreen("2.5", GREEN);
        // Coming back to the screen or turning it keeps the one explanation.
        controller.pause().stop().restart().start().resume();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one back-stack entry in the calculator's child fragment manager shows that the
        // explanation was not added again on restart or recreate.
        assertEquals(1, activity().getFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().getBackStackEntryCount());
        // In portrait the explanation frame is gone, while the score survives the change.
        RuntimeEnvironment.setQualifiers("port");
        controller.recreate();
        assertNull(activity().findViewById(R.id.uitleg_frame));
        assertScreen("2.5", GREEN);
    }

    @Test
    public void literatureFromMenu() {
        tap(R.id.cbUrinezuur);
        // clickMenuItem is true only when the activity consumed the item.
        assertTrue(shadowOf(activity()).clickMenuItem(R.id.literatuur));
        shadowOf(Looper.getMainLooper()).idle();
        assertTappableLink(activity().findViewById(R.id.tvLiteratuur));
        // Back as Activity.onBackPressed() does it; Robolectric's shadow of it only finishes.
        assertTrue(activity().getFragmentManager().popBackStackImmediate());
        // After the pop the calculator is back, still holding Urinezuur's 3.5.
        assertScreen("3.5", GREEN);
    }

    @Test
    public void infoFromMenu() {
        assertTrue(shadowOf(activity()).clickMenuItem(R.id.info));
        // Robolectric records the intent instead of starting the activity, so InfoActivity is
        // built from it here.
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        assertTappableLink(info.findViewById(R.id.tvInfo));
        assertTrue((info.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The up arrow is handled through the parent from the manifest; the navigation itself is
        // the system's, which Robolectric does not carry out.
        assertTrue(shadowOf(info).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), info.getParentActivityIntent().getComponent().getClassName());
    }
}
