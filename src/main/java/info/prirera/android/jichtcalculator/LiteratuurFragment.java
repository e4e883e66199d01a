/*
 * Inflates fragment_literatuur and fills its tvLiteratuur view with the tvLiteratuur string
 * resource parsed as HTML; setting LinkMovementMethod makes links in that text respond to taps,
 * which Html.fromHtml alone does not do.
 */
package info.prirera.android.jichtcalculator;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LiteratuurFragment extends Fragment {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(
				R.layout.fragment_literatuur, container, false);

		TextView tvLiteratuur = (TextView) view.findViewById(R.id.tvLiteratuur);
		tvLiteratuur.setText(Html.fromHtml(getString(R.string.tvLiteratuur)));
		tvLiteratuur.setMovementMethod(LinkMovementMethod.getInstance());
		return view;
	}

}
