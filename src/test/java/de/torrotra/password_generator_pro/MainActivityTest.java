/*
 * Runs MainActivity under Robolectric and checks the visible widgets after each user action. The
 * actions are the check boxes, the length slider, the reload and copy buttons, the about menu
 * item, and a pause and resume. start() builds a fresh activity before each test, so no test sees
 * another's state. The helpers read texts and toggle boxes by view id.
 */
package de.torrotra.password_generator_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the screen does, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller is kept so a test can drive later lifecycle steps, as the pause and resume
     * test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start, postCreate, resume and visible, so the screen is filled as
        // on a real launch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * toggle() flips the box and fires its change listener, which is what regenerates the
     * password.
     */
    private void toggle(int id) {
        ((CheckBox) activity.findViewById(id)).toggle();
    }

    @Test
    public void startShowsDefaultPasswordLengthAndRating() {
        String pwd = text(R.id.input_pwd);
        System.out.println("Screen: " + pwd + " | " + text(R.id.txt_length) + " | "
                + text(R.id.txt_infos) + " | " + text(R.id.txt_rating));
        // The default password is 15 characters with none of the lookalikes 0 i j l o L O, so
        // lookalikes start excluded.
        assertTrue(pwd, pwd.matches("[^0ijloLO]{15}"));
        assertEquals("Length (15):", text(R.id.txt_length));
        // 10^28 matches the count in GeneratorTest for the same defaults: four groups, lookalikes
        // excluded and ambiguous characters allowed.
        assertTrue(text(R.id.txt_infos).contains("10^28"));
        // At length 15 the rating sum is at most 15 + 15 = 30, so STRONG is the highest rating
        // possible here.
        assertEquals("STRONG", text(R.id.txt_rating));
        assertEquals(activity.getResources().getColor(R.color.strong),
                ((TextView) activity.findViewById(R.id.txt_rating)).getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void optionsChooseTheGroups() {
        // Each box regenerates; numbers stay, lookalikes are let in.
        for (int id : new int[]{R.id.cb_ambigous_chars, R.id.cb_similar_chars, R.id.cb_symbols,
                R.id.cb_upper_case, R.id.cb_lower_case}) {
            // A repeat of the same random 15-character password is practically impossible, so an
            // unchanged text means no regeneration.
            String before = text(R.id.input_pwd);
            toggle(id);
            assertNotEquals(before, text(R.id.input_pwd));
        }
        // With symbols and both letter cases off, only digits remain, and letting lookalikes in
        // puts 0 back.
        assertTrue(text(R.id.input_pwd).matches("[0-9]{15}"));

        // Unchecking the last group empties the pool. The generator then returns "" and a count of
        // 0, shown as "-", and "" rates WEAK.
        toggle(R.id.cb_number);
        assertEquals("", text(R.id.input_pwd));
        assertEquals("-", text(R.id.txt_infos));
        assertEquals("WEAK", text(R.id.txt_rating));
        assertEquals(activity.getResources().getColor(R.color.weak),
                ((TextView) activity.findViewById(R.id.txt_rating)).getCurrentTextColor());
    }

    @Test
    public void sliderSetsTheLength() {
        SeekBar seekBar = activity.findViewById(R.id.seek_pwd_len);
        // The progress value is used directly as the length.
        seekBar.setProgress(20);
        assertEquals("Length (20):", text(R.id.txt_length));
        assertEquals(20, text(R.id.input_pwd).length());

        // Progress 1 asks for a length the generator refuses, so the screen falls back to the
        // empty password.
        seekBar.setProgress(1);
        assertEquals("", text(R.id.input_pwd));
        assertEquals("-", text(R.id.txt_infos));
    }

    @Test
    public void reloadShowsANewPassword() {
        String before = text(R.id.input_pwd);
        activity.findViewById(R.id.btn_reload).performClick();
        assertNotEquals(before, text(R.id.input_pwd));
    }

    @Test
    public void copyPutsThePasswordOnTheClipboard() {
        activity.findViewById(R.id.btn_copy_clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(R.id.input_pwd), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.toast_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensADialogWithTheVersion() {
        // The activity's own menu is not reachable here, so a RoboMenu is filled through
        // onCreateOptionsMenu and the item is taken from it.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // A true return means the activity handled the item itself.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menuitem_about)));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String about = ((TextView) dialog.findViewById(R.id.about_txt)).getText().toString();
        assertTrue(about.contains(activity.getString(R.string.about_txt)));
        assertTrue(about.contains("Version: 1.4.1 (6)"));
    }

    @Test
    public void returningToTheScreenShowsANewPassword() {
        String before = text(R.id.input_pwd);
        // Only resume is driven after pause, so the new password comes from returning to the
        // screen.
        controller.pause().resume();
        assertNotEquals(before, text(R.id.input_pwd));
    }
}
