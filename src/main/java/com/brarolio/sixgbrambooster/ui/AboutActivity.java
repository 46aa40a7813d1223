/*
 * Shows the about screen, hides the ad bar when the stored ad-removal flag is set, and turns the
 * license label into a tappable link.
 */
package com.brarolio.sixgbrambooster.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolio.sixgbrambooster.R;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.menu.ActionBarAppActivity;

public class AboutActivity extends ActionBarAppActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

        //Open database to check whether ads are removed
        SharDatabase.openDataBase(this);
        // The database must be open before hideAds reads the flag; onResume repeats the check so a
        // change made while this screen was paused takes effect.
        hideAds();

		TextView textView = (TextView) findViewById(R.id.license);

		textView.setClickable(true);
		// LinkMovementMethod lets the anchor parsed by Html.fromHtml open its URL on tap; without
		// it the text would show but do nothing.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "<a href='https://github.com/DanielMartinus/Konfetti/blob/master/LICENSE'>License</a>";
		textView.setText(Html.fromHtml(text));
	}

    @Override
    protected void onResume() {
        super.onResume();
        hideAds();
    }
	
	private void hideAds() {
        //Check whether ads are removed
        if (SharDatabase.isAdRemoved()) {
            LinearLayout liOut = (LinearLayout) findViewById(R.id.linear_topactionbar_ads);
            liOut.setVisibility(View.GONE);
        }
    }

}
