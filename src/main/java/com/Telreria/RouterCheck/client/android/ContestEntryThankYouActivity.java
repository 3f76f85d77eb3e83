/*
 * Shows the page after a contest entry is submitted, reusing the status page layout with an empty
 * explanation and the messages added as new text views inside LinearLayout2. The bottom button is
 * relabelled OK; pressing it opens the language-specific share URL from BasicInformation in an
 * external viewer and closes this screen. Setup failures go to ErrorActivity with code 1026, the
 * same code the entry form uses.
 */
package com.Telreria.RouterCheck.client.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Telreria.RouterCheck.BasicInformation;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;

public class ContestEntryThankYouActivity extends RouterCheckActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.status_page_activity);
			
			TextView titleView = this.findViewById(R.id.textTitle);
			TextSizes.setWidget(titleView, translate("Thank you for entering our contest"), TextSizes.getSizeTitle());
			
			TextView explanationView = this.findViewById(R.id.textExplanation);
			explanationView.setWidth((int) (RouterCheckAndroidGlobals.getScreenWidth() * 0.75));
			TextSizes.setWidget(explanationView, "" , TextSizes.getSizeSecondaryTitle());
										
			TextView learnMore = this.findViewById(R.id.textLearnMore);
			learnMore.setText("");
	
			LinearLayout linear = this.findViewById(R.id.LinearLayout2);
			linear.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			// The width is changed on the container's existing layout params before the first
			// layout pass, narrowing the message area to 85% of the screen, e.g. 918 pixels on a
			// 1080-pixel screen.
			ViewGroup.LayoutParams params = linear.getLayoutParams();
			params.width = (int) (RouterCheckAndroidGlobals.getScreenWidth() * 0.85);
			
			// Each sentence is translated separately and the pieces are joined with spaces and
			// blank lines, so the translator never sees the separators.
			String message = "";
			
			message += translate("Winners will be notified on Data Privacy Day, January 28, 2016 by a notification within the RouterCheck application.");
			message += " ";
			message += translate("A list of winners will also be posted to the RouterCheck website at www.RouterCheck.com.");
			message += "\n\n";
			message += translate("Please share this contest with your friends to make them aware of Data Privacy Day. Help increase awareness of data privacy, and help keep your friends safe!");
			
			TextView message1View = new TextView(this);
			TextSizes.setWidget(message1View, message, TextSizes.getSizeSecondaryTitle());
			linear.addView(message1View);

			// The variable is reused for a second, centred view; the leading blank lines put space
			// between it and the text above.
			message = "\n\n" + translate("Press OK to continue.");

			TextView message3View = new TextView(this);
			message3View.setGravity(Gravity.CENTER_HORIZONTAL);
			TextSizes.setWidget(message3View, message, TextSizes.getSizeSecondaryTitle());
			linear.addView(message3View);
			
			Button okButton = this.findViewById(R.id.buttonGoBack);
			resizeButtonText(okButton, translate("OK"), 1);
				
			okButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
				    // ACTION_VIEW with the parsed share URL lets the system choose an app to open
				    // it, normally a browser.
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BasicInformation.getShareURL(RouterCheckSettings.getLanguage())));
					startActivity(intent);
				
					// The activity finishes right after the viewer is launched, so Back from the
					// shared page does not come back here.
					finish();
				}
			});
		}
		catch (Throwable e) { ErrorActivity.showError(this, 1026, e); }
	}	
}
