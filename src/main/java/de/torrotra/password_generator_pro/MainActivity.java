/*
 * Runs the single screen: six checkboxes and a length seek bar feed Generator, and the screen
 * shows the password, its option count and its rating, with a copy button. Every control change,
 * the reload button and each onResume call regenerate, which reads the current state of the views,
 * so init_views must look up every view before any listener can fire. onCreate loads the layout,
 * starts the ad view and then wires up the controls. The about menu item opens a dialog.
 */
package de.torrotra.password_generator_pro;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private CheckBox cb_lower, cb_upper, cb_numbers, cb_symbols, cb_ex_similar, cb_ex_ambiguous;
    private EditText out_pwd;
    private Button btn_copy, btn_reload;
    private SeekBar seekBar;
    private TextView txt_infos, txt_seek_title, txt_rating;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        init_adview();

        init_views();
    }

    /**
     * Regenerates each time the activity comes back to the foreground, so a new password is shown
     * on every resume, and the length label is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        regenerate();

        set_seek_txt_pos();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuitem_about) {
            open_about();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends the version line to the about_txt resource and shows the result in a dialog built
     * from the about layout.
     */
    private void open_about() {
        String txt = getText(R.string.about_txt) + "";
        txt += "\n\n\n";

        txt += "Version: 1.4.1 (6)";

        final View viewInflated = getLayoutInflater().inflate(R.layout.about, null, false); //this is null cuz it's on alertdialog's view
        TextView dialogTxt = viewInflated.findViewById(R.id.about_txt);

        dialogTxt.setText(txt);

        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
        aboutDialog.setTitle(getText(R.string.about));
        aboutDialog.setView(viewInflated);
        aboutDialog.create();
        aboutDialog.show();
    }


    /**
     * Initializes the ads SDK with an app id, then requests a banner into the adView taken from
     * the layout.
     */
    private void init_adview() {

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void init_views() {

        cb_lower = findViewById(R.id.cb_lower_case);
        cb_upper = findViewById(R.id.cb_upper_case);
        cb_numbers = findViewById(R.id.cb_number);
        cb_symbols = findViewById(R.id.cb_symbols);
        cb_ex_similar = findViewById(R.id.cb_similar_chars);
        cb_ex_ambiguous = findViewById(R.id.cb_ambigous_chars);

        out_pwd = findViewById(R.id.input_pwd);

        btn_copy = findViewById(R.id.btn_copy_clipboard);
        btn_reload = findViewById(R.id.btn_reload);
        seekBar = findViewById(R.id.seek_pwd_len);
        txt_infos = findViewById(R.id.txt_infos);
        txt_seek_title = findViewById(R.id.txt_length);
        txt_rating = findViewById(R.id.txt_rating);


        // One listener is shared by all six checkboxes, so toggling any of them rebuilds the
        // password with the new settings.
        final CompoundButton.OnCheckedChangeListener ocL = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                regenerate();

            }
        };


        // Fires on every progress step, including the setProgress call in init_views, updating the
        // label and regenerating each time.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                set_seek_txt_pos();
                regenerate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.regenerate();
            }
        });

        // Listeners are attached before the defaults are set, so each setChecked call that changes
        // a box's state, and the final setProgress, already produce a password during onCreate.
        cb_lower.setOnCheckedChangeListener(ocL);
        cb_upper.setOnCheckedChangeListener(ocL);
        cb_numbers.setOnCheckedChangeListener(ocL);
        cb_symbols.setOnCheckedChangeListener(ocL);
        cb_ex_similar.setOnCheckedChangeListener(ocL);
        cb_ex_ambiguous.setOnCheckedChangeListener(ocL);

        cb_lower.setChecked(true);
        cb_upper.setChecked(true);
        cb_numbers.setChecked(true);
        cb_symbols.setChecked(true);
        cb_ex_similar.setChecked(true);
        cb_ex_ambiguous.setChecked(false);


        out_pwd.setFocusable(true);
        out_pwd.setFocusableInTouchMode(true);
        // TYPE_NULL keeps the soft keyboard from opening for the output field, while the two calls
        // above keep the field focusable.
        out_pwd.setInputType(InputType.TYPE_NULL);

        // Sets the default length last. With the checkbox defaults (84 characters) this gives an
        // option count of 10^28.
        seekBar.setProgress(15);
    }

    private void set_seek_txt_pos() {

        int pos = seekBar.getProgress();

        // Replaces each ':' in the pwd_len text with the current length, so at progress 15 a label
        // ending in ':' ends in ' (15):'.
        String new_txt = getString(R.string.pwd_len).replace(":", " (" + pos + "):");

        txt_seek_title.setText(new_txt);

    }

    private void regenerate() {

        final boolean cs_lower = cb_lower.isChecked();
        final boolean cs_upper = cb_upper.isChecked();
        final boolean numbers = cb_numbers.isChecked();
        final boolean symbols = cb_symbols.isChecked();
        final boolean exclude_lookalike = cb_ex_similar.isChecked();
        final boolean exclude_ambiguous = cb_ex_ambiguous.isChecked();
        final int length;


        // The progress value is used directly as the length. Values below 2 or above 50 make
        // Generator return "" and 0.
        length = seekBar.getProgress();


        String gen_pwd = null;
        int options = 0;

        // If either call throws, options is reset to 0, so the info line shows '-'.
        try {
            gen_pwd = Generator.generate(length,
                    symbols,
                    numbers,
                    cs_lower,
                    cs_upper,
                    exclude_lookalike,
                    exclude_ambiguous);

            options = Generator.calc_options(length,
                    symbols,
                    numbers,
                    cs_lower,
                    cs_upper,
                    exclude_lookalike,
                    exclude_ambiguous);

        } catch (Exception err) {
            options = 0;
        }

        String new_infos;
        // An option count of 0 means the setting was invalid and is shown as '-'. Otherwise each
        // '%' in the pwd_rating text becomes, for example, '10^28'.
        if (options != 0)
            new_infos = getString(R.string.pwd_rating).replace("%", "10^" + options);
        else
            new_infos = "-";


        txt_infos.setText(new_infos);


        // generate_rating returns WEAK for null, and an empty password scores 0, so an invalid
        // setting also shows WEAK in the weak color.
        Generator.RATING rating = Generator.generate_rating(gen_pwd);

        // Black and '?' remain only if the rating matches none of the four branches below.
        int c = Color.BLACK;
        String rating_txt = "?";

        if (rating == Generator.RATING.WEAK) {

            c = getResources().getColor(R.color.weak);
            rating_txt = "WEAK";

        } else if (rating == Generator.RATING.MEDIUM) {

            c = getResources().getColor(R.color.medium);
            rating_txt = "MEDIUM";

        } else if (rating == Generator.RATING.STRONG) {

            c = getResources().getColor(R.color.strong);
            rating_txt = "STRONG";

        } else if (rating == Generator.RATING.VERY_STRONG) {

            c = getResources().getColor(R.color.very_strong);
            rating_txt = "VERY STRONG";

        }


        txt_rating.setText(rating_txt);
        txt_rating.setTextColor(c);

        out_pwd.setText(gen_pwd == null ? "" : gen_pwd);


        // The button is enabled for any non-null result, including an empty one.
        btn_copy.setEnabled(gen_pwd != null);

        if (gen_pwd != null) {

            final String pwd = gen_pwd;

            // The listener is replaced on each regeneration and captures that run's password, so
            // Copy places the most recently generated password on the clipboard.
            btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("Source Text", pwd));

                    Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.toast_copied), Toast.LENGTH_LONG).show();

                }
            });
        }
    }
}
