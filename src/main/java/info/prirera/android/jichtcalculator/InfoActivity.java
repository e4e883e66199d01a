/*
 * Shows the tvInfo string resource as HTML in a TextView, with LinkMovementMethod so that links in
 * the text respond to taps, and enables the action bar's up affordance.
 */
package info.prirera.android.jichtcalculator;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class InfoActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_info);

            TextView tvInfo = (TextView) findViewById(R.id.tvInfo);
            tvInfo.setText(Html.fromHtml(getString(R.string.tvInfo)));
            tvInfo.setMovementMethod(LinkMovementMethod.getInstance());

            this.getActionBar().setDisplayHomeAsUpEnabled(true);
        }

}
