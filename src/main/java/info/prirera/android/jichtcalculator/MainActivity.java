/*
 * Hosts the calculator fragment in the window's content area and routes the two menu entries. The
 * literature screen is a fragment that replaces the calculator on the back stack, while info opens
 * a separate activity.
 */
package info.prirera.android.jichtcalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher activity: shows the calculator, and from its menu the literature and info screens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation the fragment manager restores the calculator itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CalculatorFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.literatuur:
                // addToBackStack lets Back pop the literature screen, so the calculator returns
                // with its ticks and score.
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, new LiteratuurFragment())
                        .addToBackStack(null)
                        .commit();
                return true;
            case R.id.info:
                startActivity(new Intent(this, InfoActivity.class));
                return true;
        }
        // Ids not handled here go to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }
}
