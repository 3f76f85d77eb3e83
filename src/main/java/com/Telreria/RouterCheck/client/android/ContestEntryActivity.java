/*
 * Shows a contest entry form on the shared status page layout and sends the entry to the server
 * when the bottom button is pressed. onCreate creates the two text fields and hands them to
 * getPersonalInfo, which builds the blurb, the rules button and one labelled row per field via
 * getPersonalQuestion. The click listener later reads the same field objects, builds a
 * ContestEntryRecord and passes it to ContestEntrySubmitter, then replaces this screen with the
 * thank-you screen. Setup failures are reported through ErrorActivity with code 1026, "Creating a
 * screen"; the try block does not cover the listener body, which runs after onCreate has returned.
 */
package com.Telreria.RouterCheck.client.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.network.ContestEntrySubmitter;
import com.Telreria.RouterCheck.fetcher.ServerInformationFetcherInterface;
import com.Telreria.RouterCheck.status.ContestEntryRecord;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;
import com.Telreria.util.debug.Debug;

public class ContestEntryActivity extends RouterCheckActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.status_page_activity);
			// Keeps the keyboard hidden until a field is tapped, and pans the window so that the
			// focused field stays visible instead of resizing the layout.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 

			TextView titleView = this.findViewById(R.id.textTitle);
			TextSizes.setWidget(titleView, translate("Enter Our Contest"), TextSizes.getSizeTitle());
			
			// The layout's explanation text is left empty because the contest description is
			// placed in the view built by getPersonalInfo.
			String blurb = "";
			
			TextView explanationView = this.findViewById(R.id.textExplanation);
			// On a 1080-pixel-wide screen, for example, this gives 810 pixels.
			explanationView.setWidth((int) (RouterCheckAndroidGlobals.getScreenWidth() * 0.75));
			TextSizes.setWidget(explanationView, blurb, TextSizes.getSizeSecondaryTitle());
						
			TextView learnMore = this.findViewById(R.id.textLearnMore);
			learnMore.setText("");
	
			LinearLayout linear = this.findViewById(R.id.LinearLayout2);
			linear.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			// Declared final so the anonymous click listener can read what the user typed at the
			// time of the click.
			final EditText nameEdit = new EditText(this);
			final EditText entryEdit = new EditText(this);
			// Multi-line text input, with the text anchored at the top of the box, so a longer
			// answer wraps downward.
			entryEdit.setSingleLine(false);
			entryEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
			entryEdit.setGravity(Gravity.TOP);
			
			linear.addView(getPersonalInfo(nameEdit, entryEdit));

			// The layout's "go back" button is relabelled and reused as the submit button.
			Button saveSettingsButton = this.findViewById(R.id.buttonGoBack);
			resizeButtonText(saveSettingsButton, translate("Submit Contest Entry"), 1);
				   
			saveSettingsButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					logEvent(3000, 2, "Submit Contest Entry");
					
					// The record takes the current language identifier and the device serial
					// number alongside the user's trimmed name and answer.
					ContestEntryRecord contestEntryRecord = new ContestEntryRecord(RouterCheckSettings.getLanguage().getLanguageIdentifier());
					contestEntryRecord.setSerialNumber(RouterCheckAndroidGlobals.getSerialNumber());
					
					contestEntryRecord.setName(nameEdit.getText().toString().trim());
					contestEntryRecord.setEntryText(entryEdit.getText().toString().trim());
					
					// The debug-mode setting is passed in when the server information fetcher is
					// looked up.
					ServerInformationFetcherInterface sif =	RouterCheckGlobalData.getServerInformationFetcher(RouterCheckSettings.isDebugMode());
					
					ContestEntrySubmitter submitter = new ContestEntrySubmitter(sif, contestEntryRecord);
					// The thank-you screen is started as soon as submit() returns; the listener
					// does not inspect any result.
					submitter.submit();

					Intent intent = new Intent(ContestEntryActivity.this, ContestEntryThankYouActivity.class);
	                startActivity(intent);
	                // Finishing removes the form from the back stack, so Back from the thank-you
	                // screen does not return to it.
	                finish();
				}
			});
		}
		catch (Throwable e) { ErrorActivity.showError(this, 1026, e); }
	}	
	
	/**
	 * Builds a vertical panel with the contest blurb, a button that opens the rules page, and the
	 * name and answer rows; the fields come from the caller so that onCreate keeps the references
	 * it needs.
	 */
	private LinearLayout getPersonalInfo(EditText nameEdit, EditText entryText)
	{
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(10, 10, 10, 10);
		
		TextView blurbView = new TextView(this);
		blurbView.setWidth((int) (RouterCheckAndroidGlobals.getScreenWidth() * 0.75));
		
		String blurb = "";
		blurb += translate("In recognition of Data Privacy Day on January 28, 2016, RouterCheck is sponsoring a contest to increase awareness about the importance of privacy and protecting personal information.");
		blurb += "\n\n";
		blurb += translate("To enter the contest, tell us in 100 words or less what you're doing to keep your home network secure.");
		blurb += " ";
		blurb += translate("Winners of the contest will be announced on Data Privacy Day.");
		blurb += "\n";
		TextSizes.setWidget(blurbView, blurb, TextSizes.getSizeSecondaryTitle());
		
		mainLayout.addView(blurbView);
		
		Button rulesButton = new Button(this);
		// The width is only 15% of the screen, so the long button caption wraps onto several
		// lines.
		rulesButton.setWidth((int)(RouterCheckAndroidGlobals.getScreenWidth() * 0.15));
		resizeButtonText(rulesButton, translate("To read more about Data Privacy Day and see the full contest rules and a list of prizes, click here."), 1);
		rulesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The rules page is shown inside the app's BlogActivity, which receives the
				// address under the "Page" extra.
				Intent i=new Intent(ContestEntryActivity.this, BlogActivity.class);
				i.putExtra("Page", "http://www.product-site.example/2015/12/03/enter-our-contest-2/");
				startActivity(i);
			}
		});
		mainLayout.addView(rulesButton);
		
    	mainLayout.addView(getPersonalQuestion(nameEdit, translate("Name"), 1));
    	mainLayout.addView(getPersonalQuestion(entryText, translate("What are you doing to keep your home network secure?"), 4));

    	return mainLayout;
	}
	
	/**
	 * Lays out one row: a label at 35% of the screen width next to the field at 50%, about 85% in
	 * total.
	 */
	private LinearLayout getPersonalQuestion(EditText edit, String title, int lines)
	{
		LinearLayout questionLayout = new LinearLayout(this);
		questionLayout.setOrientation(LinearLayout.HORIZONTAL);
		
   		TextView titleView = new TextView(this);
   		titleView.setWidth((int) (RouterCheckAndroidGlobals.getScreenWidth() * 0.35));
   		TextSizes.setWidget(titleView, title, TextSizes.getSizeCheckboxText());
   		
   		questionLayout.addView(titleView);
   		
   		// Setting minimum, current and maximum lines to the same value fixes the field's height,
   		// e.g. four lines for the answer box and one for the name.
   		edit.setMinLines(lines);
   		edit.setLines(lines);
   		edit.setMaxLines(lines);
   		edit.setWidth((int) (RouterCheckAndroidGlobals.getScreenWidth() * 0.5));
   		questionLayout.addView(edit);
   		
		return questionLayout;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Debug check that the framework supplied a bundle before the state is saved.
		Debug.assertThis(outState != null);
        super.onSaveInstanceState(outState); 
	}
}
