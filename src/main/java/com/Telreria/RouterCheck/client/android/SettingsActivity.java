/*
 * Builds one radio button per supported language under the status page, checks the current
 * language, and on save maps the checked id back to a language. Only a changed choice reaches the
 * main screen's callServerStartup; either way the screen closes.
 */
package com.Telreria.RouterCheck.client.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.i18n.SupportedLanguages;

/**
 * Lists the supported languages with the current one chosen; save hands a new choice to the main
 * screen, which stores it, translates its labels again and tells the server.
 */
public class SettingsActivity extends RouterCheckActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            final Button saveButton = showStatusPage(translate("Settings"), translate("Language"), translate("Save"));
            final LanguageInfo[] languages = SupportedLanguages.getSupportedLanguages();
            // Languages are compared by identifier, so a current language missing from the
            // supported list leaves no button checked.
            final String current = RouterCheckSettings.getLanguage().getLanguageIdentifier();
            final RadioGroup group = new RadioGroup(this);
            for (int i = 0; i < languages.length; i++) {
                final RadioButton button = new RadioButton(this);
                // The id is the index + 1, so the checked id leads back to its language.
                button.setId(i + 1);
                TextSizes.setWidget(button, languages[i].getLanguageName(), TextSizes.getSizeSecondaryTitle());
                group.addView(button);
                if (languages[i].getLanguageIdentifier().equals(current)) {
                    group.check(i + 1);
                }
            }
            ((LinearLayout) findViewById(R.id.LinearLayout2)).addView(group);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The checked id minus 1 is the index; for example, id 3 means languages[2].
                    final String chosen = languages[group.getCheckedRadioButtonId() - 1].getLanguageIdentifier();
                    if (!chosen.equals(current)) {
                        // The main screen, not this one, stores the choice and translates again,
                        // so it must have registered its interface manager before this screen
                        // opens.
                        RouterCheckAndroidGlobals.getMainActivityInterfaceManager().getActivity().callServerStartup(chosen, "Language changed");
                    }
                    finish();
                }
            });
        } catch (final Throwable e) {
            // Failures while building the list go to the error screen; the save handler runs
            // later, outside this catch.
            ErrorActivity.showError(this, 1026, e);
        }
    }
}
