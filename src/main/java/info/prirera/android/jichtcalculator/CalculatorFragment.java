/*
 * Turns seven checkboxes into a weighted score with a colored band label and advice text. Clicking
 * a box copies its weight into its points field, or zero when unchecked, then update() sums the
 * points fields and picks one of three text and color pairs. The points fields go into the
 * instance state bundle and are read back in onCreateView, so the update() that ends onStart shows
 * the same total after recreation. onStart binds views and listeners, which needs the layout
 * inflated by onCreateView, and puts an UitlegFragment into uitleg_frame when the layout has one.
 */
package info.prirera.android.jichtcalculator;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

    public class CalculatorFragment extends Fragment implements View.OnClickListener {

        TextView         punt, perc, advies;
        Button          reset;
        CheckBox         geslacht, ontstaan, eersteAanval, roodheid, eersteMtp, htcvd, uzGroter;
        private long    calcId;
        /**
         * Each checkbox has a fixed weight (man, aanval, dag, rood, mtp, cvd, urinezuur) and a
         * points field ending in Pl that holds either 0 or that weight; score is the sum of the
         * seven points fields. The weights are multiples of 0.5 adding up to at most 13, so every
         * sum is exact in a double and prints as, for example, 5.5 rather than a rounded
         * approximation.
         */
        double          score = 0,
                        man = 2, manPl = 0,
                        aanval = 2, aanvalPl = 0,
                        dag = 0.5, dagPl = 0,
                        rood = 1, roodPl = 0,
                        mtp = 2.5, mtpPl = 0,
                        cvd = 1.5, cvdPl = 0,
                        urinezuur = 3.5, urinePl = 0;

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // get restored values from savedinstancestate (to maintain state on orientation change)
            if(savedInstanceState!=null) {
                // Only calcId, score and the points fields are read back; the weights keep their
                // initializer values. Restoring before inflation is enough because nothing reads
                // these fields until onStart() calls update().
                calcId = savedInstanceState.getLong("calcId");
                score = savedInstanceState.getDouble("score");
                manPl = savedInstanceState.getDouble("manPl");
                aanvalPl = savedInstanceState.getDouble("aanvalPl");
                dagPl = savedInstanceState.getDouble("dagPl");
                roodPl = savedInstanceState.getDouble("roodPl");
                mtpPl = savedInstanceState.getDouble("mtpPl");
                cvdPl = savedInstanceState.getDouble("cvdPl");
                urinePl = savedInstanceState.getDouble("urinePl");
            }

            // Inflate the layout for this fragment
            return inflater.inflate(
                    R.layout.fragment_calculator, container, false);
        }

        @Override
        public void onStart() {
            super.onStart();

            // List de Fragment van een uitleg
            UitlegFragment uitlegFrag = new UitlegFragment();

            // Fragment toevoegen aan de FrameLayout uitleg_frame
            View v = getView();

            // Only layouts that contain uitleg_frame get the explanation, and only once: on a
            // later onStart(), or after rotation, the frame already holds its UitlegFragment.
            if (v.findViewById(R.id.uitleg_frame) != null
                    && getChildFragmentManager().findFragmentById(R.id.uitleg_frame) == null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();

                ft.replace(R.id.uitleg_frame, uitlegFrag);
                ft.addToBackStack(null);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.commit();
            }


            // Listeners are attached here rather than in onCreateView, and update() runs last so
            // the labels show the total restored from the bundle, or 0.0 on a first start.
            View tmpView = getView();
            if(tmpView != null) {
                geslacht = (CheckBox) tmpView.findViewById(R.id.cbGeslacht);
                geslacht.setOnClickListener(this);
                ontstaan = (CheckBox) tmpView.findViewById(R.id.cbOntstaan);
                ontstaan.setOnClickListener(this);
                eersteAanval = (CheckBox) tmpView.findViewById(R.id.cbAanval);
                eersteAanval.setOnClickListener(this);
                roodheid = (CheckBox) tmpView.findViewById(R.id.cbRoodheid);
                roodheid.setOnClickListener(this);
                eersteMtp = (CheckBox) tmpView.findViewById(R.id.cbMTP);
                eersteMtp.setOnClickListener(this);
                htcvd = (CheckBox) tmpView.findViewById(R.id.cbHTCVD);
                htcvd.setOnClickListener(this);
                uzGroter = (CheckBox) tmpView.findViewById(R.id.cbUrinezuur);
                uzGroter.setOnClickListener(this);
                // The reset button shares this fragment as its click listener; onClick tells it
                // apart from the checkboxes by the id R.id.button.
                reset = (Button) tmpView.findViewById(R.id.button);
                reset.setOnClickListener(this);

                punt = (TextView) tmpView.findViewById(R.id.tvPunt);
                perc = (TextView) tmpView.findViewById(R.id.tvPercentage);
                advies = (TextView) tmpView.findViewById(R.id.tvToelicht);

                update(tmpView);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
            // Keys must match the names read in onCreateView; it is the points fields, not the
            // checkbox states, that update() sums.
            savedInstanceState.putLong("calcId", calcId);
            savedInstanceState.putDouble("score", score);
            savedInstanceState.putDouble("manPl", manPl);
            savedInstanceState.putDouble("aanvalPl", aanvalPl);
            savedInstanceState.putDouble("dagPl", dagPl);
            savedInstanceState.putDouble("roodPl", roodPl);
            savedInstanceState.putDouble("mtpPl", mtpPl);
            savedInstanceState.putDouble("cvdPl", cvdPl);
            savedInstanceState.putDouble("urinePl", urinePl);
        }

        /**
         * The view argument is not read; every lookup goes through getView(). Unchecking the boxes
         * with setChecked does not call onClick, so the points fields must be zeroed here as well,
         * or the next update() would still count them.
         */
        public void reset(View view) {
            View tmpView = getView();

            geslacht = (CheckBox) tmpView.findViewById(R.id.cbGeslacht);
            ontstaan = (CheckBox) tmpView.findViewById(R.id.cbOntstaan);
            eersteAanval = (CheckBox) tmpView.findViewById(R.id.cbAanval);
            roodheid = (CheckBox) tmpView.findViewById(R.id.cbRoodheid);
            eersteMtp = (CheckBox) tmpView.findViewById(R.id.cbMTP);
            htcvd = (CheckBox) tmpView.findViewById(R.id.cbHTCVD);
            uzGroter = (CheckBox) tmpView.findViewById(R.id.cbUrinezuur);

            punt = (TextView) tmpView.findViewById(R.id.tvPunt);
            perc = (TextView) tmpView.findViewById(R.id.tvPercentage);
            advies = (TextView) tmpView.findViewById(R.id.tvToelicht);

            geslacht.setChecked(false);
            ontstaan.setChecked(false);
            eersteAanval.setChecked(false);
            roodheid.setChecked(false);
            eersteMtp.setChecked(false);
            htcvd.setChecked(false);
            uzGroter.setChecked(false);
            manPl = 0;
            aanvalPl = 0;
            dagPl = 0;
            roodPl = 0;
            mtpPl = 0;
            cvdPl = 0;
            urinePl = 0;

            update(tmpView);
        }

        /**
         * Recomputes score from scratch out of the seven points fields rather than adjusting it,
         * so toggling a box twice returns to the earlier total; the parameter is not read.
         */
        public void update(View view) {
            View tmpView = getView();

            punt = (TextView) tmpView.findViewById(R.id.tvPunt);
            perc = (TextView) tmpView.findViewById(R.id.tvPercentage);
            advies = (TextView) tmpView.findViewById(R.id.tvToelicht);

            score = manPl + dagPl + aanvalPl + roodPl + mtpPl + cvdPl + urinePl;
            Log.i("Info", Double.toString(score));

            punt.setText(Double.toString(score));

            // Bands: 0 up to and including 4, above 4 and below 8, and 8 or more. For example,
            // cbGeslacht (2) plus cbUrinezuur (3.5) gives 5.5 and the orange band; exactly 4.0
            // still gets green and exactly 8.0 gets red.
            if (score <= 4) {
                perc.setText(R.string.pt4);
                perc.setBackgroundColor(getResources()
                    .getColor(
                        android.R.color.holo_green_light));
                advies.setText(R.string.pt4a);
            } else if (score < 8) {
                perc.setText(R.string.pt48);
                perc.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_light));
                advies.setText(R.string.pt48a);
            } else {
                perc.setText(R.string.pt8);
                perc.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
                advies.setText(R.string.pt8a);
            }
        }

        /**
         * Handles clicks for all seven checkboxes and the reset button. A CheckBox toggles itself
         * before its click listener runs, so isChecked() below already reports the new state.
         */
        public void onClick(View view) {
            View tmpView = getView();

            geslacht = (CheckBox) tmpView.findViewById(R.id.cbGeslacht);
            ontstaan = (CheckBox) tmpView.findViewById(R.id.cbOntstaan);
            eersteAanval = (CheckBox) tmpView.findViewById(R.id.cbAanval);
            roodheid = (CheckBox) tmpView.findViewById(R.id.cbRoodheid);
            eersteMtp = (CheckBox) tmpView.findViewById(R.id.cbMTP);
            htcvd = (CheckBox) tmpView.findViewById(R.id.cbHTCVD);
            uzGroter = (CheckBox) tmpView.findViewById(R.id.cbUrinezuur);

            switch(view.getId()) {
                case R.id.button:
                    // reset() already calls update(); the update after the switch then redraws the
                    // same zero total.
                    reset(view);
                    break;
                case R.id.cbAanval:
                    if(eersteAanval.isChecked()) {
                        // Checked copies the weight and unchecked stores 0, so ticking cbAanval
                        // sets aanvalPl to 2 and unticking it sets it back to 0 however often it
                        // was clicked.
                        aanvalPl = aanval;
                    } else {
                        aanvalPl = 0;
                    }
                    break;
                case R.id.cbGeslacht:
                    if(geslacht.isChecked()) {
                        manPl = man;
                    } else {
                        manPl = 0;
                    }
                    break;
                case R.id.cbHTCVD:
                    if(htcvd.isChecked()) {
                        cvdPl = cvd;
                    } else {
                        cvdPl = 0;
                    }
                    break;
                case R.id.cbMTP:
                    if(eersteMtp.isChecked()) {
                        mtpPl = mtp;
                    } else {
                        mtpPl = 0;
                    }
                    break;
                case R.id.cbOntstaan:
                    if(ontstaan.isChecked()) {
                        dagPl = dag;
                    } else {
                        dagPl = 0;
                    }
                    break;
                case R.id.cbRoodheid:
                    if(roodheid.isChecked()) {
                        roodPl = rood;
                    } else {
                        roodPl = 0;
                    }
                    break;
                case R.id.cbUrinezuur:
                    if(uzGroter.isChecked()) {
                        urinePl = urinezuur;
                    } else {
                        urinePl = 0;
                    }
                    break;
            }
            // Runs for every id, including ones no case matches, so the labels always follow the
            // current points fields.
            update(view);
        }
    }
