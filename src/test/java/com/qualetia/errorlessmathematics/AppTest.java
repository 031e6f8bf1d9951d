/*
 * Robolectric tests drive the real activities: launch the manifest's launcher, open readers and
 * answers by intent with a "selectedId", then check titles, pages, started intents and ad banners.
 * PDFView, the ad views and FirebaseDatabase are the in-memory classes under stubs, so the
 * assertions rest on how those behave. The ad cases write settings into the database before the
 * reader starts, then drain the main looper so posted callbacks run. The static night-mode flag is
 * reset after each test because it outlives every activity.
 */
package com.qualetia.errorlessmathematics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /** Starts the launcher activity that the manifest names, as Android does, and shows it. */
    static MainActivity launch() throws ClassNotFoundException {
        // Resolving the manifest's launcher also checks the wiring: the cast below fails unless
        // the launcher is MainActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qualetia.errorlessmathematics");
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity main = (MainActivity) Robolectric.buildActivity(start, launcher).setup().get();
        System.out.println("Started " + main.getTitle() + ", showing " + ((ListView) main.findViewById(R.id.chapters)).getCount() + " chapters");
        return main;
    }

    /**
     * Passes the index as a boxed Integer, as MainActivity does, and runs create, start and
     * resume; the controller is returned so a test can pause or stop it later.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> activity, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("selectedId", Integer.valueOf(index));
        return Robolectric.buildActivity(activity, intent).setup();
    }

    static PDFView book(Activity reader) {
        return reader.findViewById(R.id.pdfBook);
    }

    /**
     * Each call takes the next started intent from the shadow, so a second call would see a later
     * one.
     */
    static void assertStarted(Activity from, Class<?> activity, int index) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        assertEquals(Integer.valueOf(index), started.getSerializableExtra("selectedId"));
    }

    @After
    public void dayMode() {
        // Needed because isNightMode is static: a test that clicks the switch would otherwise
        // leave later readers dark.
        MainActivity.isNightMode = false;
    }

    @Test
    public void listsChaptersAndOpensTheTappedOne() throws Exception {
        ListView list = launch().findViewById(R.id.chapters);
        assertEquals(34, list.getCount());
        assertEquals("Chapter_34", list.getItemAtPosition(33));
        // Row 1 must start the reader with index 1, the second chapter.
        list.performItemClick(null, 1, 1);
        assertStarted((Activity) list.getContext(), SecondActivity.class, 1);
    }

    @Test
    public void nightModeSwitchOpensTheReaderAtNight() throws Exception {
        // dayMode left the flag false, so one click sets it true, and the PDFView stub then paints
        // its background black.
        launch().findViewById(R.id.nightMode).performClick();
        PDFView book = book(open(SecondActivity.class, 0).get());
        assertEquals(Color.BLACK, ((ColorDrawable) book.getBackground()).getColor());
    }

    @Test
    public void opensTheChaptersPages() {
        SecondActivity reader = open(SecondActivity.class, 1).get();
        // Index 1 is titled Chapter_2, page 1 of 24; the stub returns the page list's entry at the
        // current position, so 22 is the first document page the reader asked for.
        assertEquals("Chapter_2, Page 1/24", reader.getTitle().toString());
        assertEquals(22, book(reader).getDocumentPage());
        assertEquals("To Scroll use Page Number Button", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopensTheChapterWhereItWasLeft() {
        ActivityController<SecondActivity> reader = open(SecondActivity.class, 5);
        // jumpTo is zero-based, so 6 shows as page 7 of 41.
        book(reader.get()).jumpTo(6);
        assertEquals("Chapter_6, Page 7/41", reader.get().getTitle().toString());
        // Pause and stop must store the position: a new reader for index 5 reopens at page 7,
        // while index 6 still opens at page 1.
        reader.pause().stop();
        assertEquals("Chapter_6, Page 7/41", open(SecondActivity.class, 5).get().getTitle().toString());
        assertEquals("Chapter_7, Page 1/44", open(SecondActivity.class, 6).get().getTitle().toString());
    }

    @Test
    public void upClosesTheReader() {
        SecondActivity reader = open(SecondActivity.class, 0).get();
        // android.R.id.home is the action bar's Up item.
        reader.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void hintOpensTheChaptersAnswers() {
        SecondActivity reader = open(SecondActivity.class, 1).get();
        reader.findViewById(R.id.hint).performClick();
        assertStarted(reader, Answers.class, 1);
    }

    @Test
    public void answersShowTheChaptersPage() {
        Answers answers = open(Answers.class, 1).get();
        assertEquals("Chapter_2 Answers", answers.getTitle().toString());
        // Answers passes the chapter index as its one page, so index 1 shows document page 1.
        assertEquals(1, ((PDFView) answers.findViewById(R.id.pdfAnswers)).getDocumentPage());
    }

    /** Opens chapter 1 with one config under "AdNetwork", as the console would have written it. */
    static SecondActivity readerWithAdConfig(Map<String, String> config) {
        // The database stub throws from getInstance until the default app exists.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        DatabaseReference adNetwork = FirebaseDatabase.getInstance().getReference("AdNetwork");
        // The database instance is static, so clearing AdNetwork first drops settings left by an
        // earlier test.
        adNetwork.setValue(null);
        // Written before the reader starts, so any child listener it adds gets this config
        // replayed as an added child.
        adNetwork.child("ads").setValue(config);
        SecondActivity reader = open(SecondActivity.class, 0).get();
        // Runs the posted child-added events and the banner load results.
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    /**
     * VISIBLE also requires a Google AdView as the first child of ad_View, and a count of 1
     * requires a Facebook AdView in fb_banner; bookMargin is the PDF view's bottom margin in
     * pixels.
     */
    static void assertBanners(SecondActivity reader, int googleVisibility, int facebookBanners, int bookMargin) {
        LinearLayout google = reader.findViewById(R.id.ad_View);
        assertEquals(googleVisibility, google.getVisibility());
        assertEquals(googleVisibility == View.VISIBLE, google.getChildAt(0) instanceof AdView);
        LinearLayout facebook = reader.findViewById(R.id.fb_banner);
        assertEquals(facebookBanners, facebook.getChildCount());
        assertEquals(facebookBanners == 1, facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(bookMargin, ((ViewGroup.MarginLayoutParams) book(reader).getLayoutParams()).bottomMargin);
    }

    @Test
    public void googleBannerWhenIsGAdsIsTrue() {
        SecondActivity reader = readerWithAdConfig(Map.of("isGAds", "true", "GsdkID", "sdk", "GbannerID", "banner"));
        // A refresh loads the banner again.
        ((AdView) ((LinearLayout) reader.findViewById(R.id.ad_View)).getChildAt(0)).loadAd(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertBanners(reader, View.VISIBLE, 0, 140);
    }

    @Test
    public void facebookBannerWhenIsGAdsIsMissing() {
        // With isGAds absent the Facebook placement is shown, even though a Google unit id is
        // present.
        assertBanners(readerWithAdConfig(Map.of("FbbannerID", "placement", "GbannerID", "banner")), View.GONE, 1, 140);
    }

    @Test
    public void failedBannerLeavesTheLayout() {
        // An empty FbbannerID makes the Facebook banner fail, and after that error fb_banner must
        // be empty and the margin 0.
        SecondActivity reader = readerWithAdConfig(Map.of("isGAds", "false", "FbbannerID", ""));
        reader.onDestroy();
        // A config added after the reader closed reaches it no more.
        FirebaseDatabase.getInstance().getReference("AdNetwork/more").setValue(Map.of("FbbannerID", "placement"));
        shadowOf(Looper.getMainLooper()).idle();
        assertBanners(reader, View.GONE, 0, 0);
    }
}
