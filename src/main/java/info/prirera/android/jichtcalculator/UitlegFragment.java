/*
 * Inflates the explanation layout and fills its one text view from a string resource read as HTML,
 * so the markup shows as styled text rather than raw tags.
 */
package info.prirera.android.jichtcalculator;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Explanation of the factors and bands, shown beside the calculator where the layout has room.
 */
public class UitlegFragment extends Fragment {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(
				R.layout.fragment_uitleg, container, false);

		// The explanation is stored as HTML in a string resource.
		TextView tvUitleg = (TextView) view.findViewById(R.id.tvUitleg);
		// Html.fromHtml turns the markup into spans that the TextView draws; the view is returned
		// unattached because inflate was given false.
		tvUitleg.setText(Html.fromHtml(getString(R.string.tvUitleg)));
		return view;
	}

}
