/*
 * Drives the secondary screens through Robolectric. Each test builds or opens an activity, fills
 * views picked by their position in the layout, clicks the go-back button, and then checks the
 * next started intent or what reached RouterCheckServerStandIn. Because views are reached by child
 * index under LinearLayout2, these tests depend on the order of views in those layouts. The
 * helpers app, join, open, nextStarted, webView and text come from AppTestSupport.
 */
package com.Telreria.RouterCheck.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Telreria.RouterCheck.BasicInformation;
import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;
import com.Telreria.RouterCheck.server.RouterCheckServerStandIn;
import com.Telreria.RouterCheck.status.ContestEntryRecord;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The screens besides the main one: the contest, the blog page, feedback and the error screen.
 */
public class ScreensTest extends AppTestSupport {

    /**
     * The form is the first child of LinearLayout2. Child 1 opens the blog, and children 2 and 3
     * are rows whose second child (index 1) is the EditText for the name and for the entry.
     * Reordering the layout makes these casts and indexes point at other views.
     */
    private static ViewGroup contestForm(final ContestEntryActivity entry) {
        return (ViewGroup) ((ViewGroup) entry.findViewById(R.id.LinearLayout2)).getChildAt(0);
    }

    @Test
    public void contestEntryIsSentAndTheThankYouScreenLeadsToTheSharePage() throws Exception {
        // The store is set up before the click so the submitted entry carries this serial number,
        // which the joined-string assertion checks.
        SerialNumberAndroidStore.initialize(app);
        SerialNumberAndroidStore.getStore().setSerialNumber("SN-CONTEST");
        final ContestEntryActivity entry = Robolectric.buildActivity(ContestEntryActivity.class).setup().get();
        ((EditText) ((ViewGroup) contestForm(entry).getChildAt(2)).getChildAt(1)).setText("Ann");
        ((EditText) ((ViewGroup) contestForm(entry).getChildAt(3)).getChildAt(1)).setText("A long WiFi password");
        // The click hands the entry to ContestEntryAsyncSubmitter. Joining it first keeps the read
        // of the server's list from racing the send.
        entry.findViewById(R.id.buttonGoBack).performClick();
        join("ContestEntryAsyncSubmitter");

        final ContestEntryRecord received = RouterCheckServerStandIn.getContestEntries().get(0);
        // Joining the three fields with spaces checks serial number, name and entry text in one
        // assertion, for example "SN-CONTEST", "Ann" and the password text.
        assertEquals("SN-CONTEST Ann A long WiFi password", received.getSerialNumber() + " " + received.getName() + " " + received.getEntryText());
        // Sending the entry also starts the thank-you screen. Its go-back button then starts an
        // intent whose data is the share URL for the current language.
        final ContestEntryThankYouActivity thanks = open(nextStarted());
        thanks.findViewById(R.id.buttonGoBack).performClick();
        assertEquals(BasicInformation.getShareURL(RouterCheckSettings.getLanguage()), nextStarted().getDataString());
    }

    @Test
    public void blogShowsAnAbsolutePageAsGiven() throws Exception {
        final ContestEntryActivity entry = Robolectric.buildActivity(ContestEntryActivity.class).setup().get();
        // Clicking child 1 of the form opens the blog screen. The expected URL shows that an
        // absolute page address is loaded as given.
        contestForm(entry).getChildAt(1).performClick();

        assertEquals("http://www.product-site.example/2015/12/03/enter-our-contest-2/",
                shadowOf(webView(open(nextStarted()))).getLastLoadedUrl());
    }

    @Test
    public void feedbackGoesToTheMailAppWithTheExtrasThatAreNotEmpty() throws Exception {
        // PostCheckFeedback is put as an empty string so the test can show that empty extras are
        // left out of the mail body, while RouterModel is kept.
        final FeedbackActivity feedback = open(new Intent(app, FeedbackActivity.class).putExtra("RouterModel", "Model-1")
                .putExtra("PostCheckFeedback", ""));
        ((EditText) ((ViewGroup) feedback.findViewById(R.id.LinearLayout2)).getChildAt(0)).setText("Clear screens");
        feedback.findViewById(R.id.buttonGoBack).performClick();

        final Intent mail = nextStarted();
        assertEquals("mailto:feedback@product-site.example", mail.getDataString());
        // The body is the typed text, a blank line, then one "name: value" line for each extra
        // that is not empty.
        assertEquals("Clear screens\n\nRouterModel: Model-1", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failureWhileCreatingAScreenOpensTheErrorScreen() throws Exception {
        // A blog screen without its "Page" extra fails in onCreate.
        Robolectric.buildActivity(BlogActivity.class).setup();

        // The failure does not escape setup; instead an ErrorActivity is started, and its
        // explanation pairs the failing step with 1026.
        final ErrorActivity error = open(nextStarted());
        assertEquals("Creating a screen (1026)", text(error, R.id.textExplanation));
        // The go-back button of the error screen only finishes that screen.
        error.findViewById(R.id.buttonGoBack).performClick();
        assertTrue(error.isFinishing());
    }
}
