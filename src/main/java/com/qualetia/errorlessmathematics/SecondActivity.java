/*
 * Shows one chapter of a bundled PDF as a run of consecutive pages picked by the chapter index in
 * the intent, and opens it at the page last saved for that chapter. onCreate first registers a
 * database child listener; each child that arrives fills the ad ID fields and builds either a G or
 * an Fb banner. When a banner loads, it is added to its container and the PDF gets a bottom
 * margin. onStop saves the current page to private preferences for the next onCreate, and
 * onDestroy removes the listener and destroys both banner views.
 */
package com.qualetia.errorlessmathematics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.Serializable;

public class SecondActivity extends AppCompatActivity implements OnPageChangeListener {
    PDFView book;
    /**
     * Expected to be an Integer chapter index from 0 to 33; a non-Integer extra fails the cast
     * below, and a missing extra throws NullPointerException at the first equals check.
     */
    Serializable selectedBook;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    ChildEventListener adConfigListener;
    private AdView adView;
    private com.facebook.ads.AdView fbAdView;
    /**
     * Written by AdConfigListener each time a child arrives; prepareGBanner and prepareFbBanner
     * read them, so those methods must run only after the copy.
     */
    public String SdkId,BannerId,FullscreenId,FbBannerId,FbFullscreenId,isGAds;
    /**
     * Zero-based chapter, used both as the suffix of the preferences key and, plus one, in the
     * title.
     */
    Integer chapter = 0;
    /**
     * Page positions within the loaded slice, not absolute PDF page numbers, because the same
     * value goes back in as defaultPage.
     */
    private int pageNumber = 0,savedPage;
    private final String TAG = SecondActivity.class.getSimpleName();
    AdRequest adRequest;
    Button btn_hint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        FirebaseApp.initializeApp(this);
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference("AdNetwork");
        // The returned listener is kept so onDestroy can remove it; ad setup happens later and
        // asynchronously, once for every child under the node.
        adConfigListener = databaseReference.addChildEventListener(new AdConfigListener());

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        Intent i = getIntent();
        selectedBook = i.getSerializableExtra("selectedId");
        int[] pageSelected;
        chapter = (Integer) selectedBook;
        // Each chapter has its own key, so chapter 3 reads "retrievedPage3"; a chapter never saved
        // starts at 0.
        savedPage = prefs.getInt("retrievedPage"+chapter,0);
        pageNumber = savedPage;
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int firstpage = 0;
        int lastpage = 0;
        Toast.makeText(SecondActivity.this, "To Scroll use Page Number Button", Toast.LENGTH_LONG).show();
        // Each index selects a half-open range [firstpage, lastpage) of zero-based PDF pages, and
        // each range starts where the previous one ends; for example, index 1 gives 22 to 45,
        // which is 24 pages. Any other index leaves both at 0.
        if(selectedBook.equals(0)){
            firstpage = 0;
            lastpage = 22;
        }
        else if(selectedBook.equals(1)){
            firstpage = 22;
            lastpage = 46;
        }
        else if(selectedBook.equals(2)){
            firstpage = 46;
            lastpage = 100;
        }
        else if(selectedBook.equals(3)){
            firstpage = 100;
            lastpage = 153;
        }
        else if(selectedBook.equals(4)){
            firstpage = 153;
            lastpage = 205;
        }
        else if(selectedBook.equals(5)){
            firstpage = 205;
            lastpage = 246;
        }
        else if(selectedBook.equals(6)){
            firstpage = 246;
            lastpage = 290;
        }
        else if(selectedBook.equals(7)){
            firstpage = 290;
            lastpage = 312;
        }
        else if(selectedBook.equals(8)){
            firstpage = 312;
            lastpage = 336;
        }
        else if(selectedBook.equals(9)){
            firstpage = 336;
            lastpage = 392;
        }
        else if(selectedBook.equals(10)){
            firstpage = 392;
            lastpage = 466;
        }
        else if(selectedBook.equals(11)){
            firstpage = 466;
            lastpage = 494;
        }
        else if(selectedBook.equals(12)){
            firstpage = 494;
            lastpage = 509;
        }
        else if(selectedBook.equals(13)){
            firstpage = 509;
            lastpage = 540;
        }
        else if(selectedBook.equals(14)){
            firstpage = 540;
            lastpage = 592;
        }
        else if(selectedBook.equals(15)){
            firstpage = 592;
            lastpage = 622;
        }
        else if(selectedBook.equals(16)){
            firstpage = 622;
            lastpage = 702;
        }
        else if(selectedBook.equals(17)){
            firstpage = 702;
            lastpage = 774;
        }
        else if(selectedBook.equals(18)){
            firstpage = 774;
            lastpage = 850;
        }
        else if(selectedBook.equals(19)){
            firstpage = 850;
            lastpage = 904;
        }
        else if(selectedBook.equals(20)){
            firstpage = 904;
            lastpage = 988;
        }
        else if(selectedBook.equals(21)){
            firstpage = 988;
            lastpage = 1095;
        }
        else if(selectedBook.equals(22)){
            firstpage = 1095;
            lastpage = 1161;
        }
        else if(selectedBook.equals(23)){
            firstpage = 1161;
            lastpage = 1240;
        }
        else if(selectedBook.equals(24)){
            firstpage = 1240;
            lastpage = 1283;
        }
        else if(selectedBook.equals(25)){
            firstpage = 1283;
            lastpage = 1331;
        }
        else if(selectedBook.equals(26)){
            firstpage = 1331;
            lastpage = 1383;
        }
        else if(selectedBook.equals(27)){
            firstpage = 1383;
            lastpage = 1454;
        }
        else if(selectedBook.equals(28)){
            firstpage = 1454;
            lastpage = 1476;
        }
        else if(selectedBook.equals(29)){
            firstpage = 1476;
            lastpage = 1492;
        }
        else if(selectedBook.equals(30)){
            firstpage = 1492;
            lastpage = 1509;
        }
        else if(selectedBook.equals(31)){
            firstpage = 1509;
            lastpage = 1527;
        }
        else if(selectedBook.equals(32)){
            firstpage = 1527;
            lastpage = 1541;
        }
        else if(selectedBook.equals(33)){
            firstpage = 1541;
            lastpage = 1556;
        }
        // Length is lastpage minus firstpage, so an unmatched index gives an empty array.
        pageSelected = new int[lastpage-firstpage];
        for(int i1=firstpage;i1<lastpage;i1++){
            // Stores absolute page numbers starting at slot 0; for index 33, slots 0 to 14 hold
            // pages 1541 to 1555.
            pageSelected[i1-firstpage] = i1;
        }
        book = findViewById(R.id.pdfBook);
        // pages() limits the view to the chapter slice, onPageChange(this) routes page changes to
        // onPageChanged, the password opens the encrypted asset, and night mode follows
        // MainActivity's static flag.
        book.fromAsset("errm.pdf")
                .defaultPage(pageNumber)
                .onPageChange(this)
                .password("errmtechrk")
                .pages(pageSelected)
                .nightMode(MainActivity.isNightMode)
                .scrollHandle(new DefaultScrollHandle(this))
                .enableAnnotationRendering(true)
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int pageNbs) {
                        // After the first render, the current page is fitted to the view width.
                        book.fitToWidth(book.getCurrentPage());
                    }
                })
                .load();
        btn_hint=findViewById(R.id.hint);
        btn_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondActivity.this, Answers.class);
                // Passes the same Serializable id on, so Answers receives the chapter index
                // unchanged.
                intent.putExtra("selectedId", selectedBook);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // For chapter 0 at slice page 4 of 22, the title reads "Chapter_1, Page 5/22".
        setTitle(String.format("%s, Page %s/%s", "Chapter_"+ (chapter+1), page + 1, pageCount));
    }
    /**
     * Called only from AdConfigListener, after SdkId and BannerId have been copied from the
     * database.
     */
    private void prepareGBanner() {
        // Throws NullPointerException if the record had no G SDK ID.
        MobileAds.initialize(this, SdkId.toString());
        final AdView mAdView = new AdView(this);
        // Kept in a field so onPause, onResume and onDestroy can reach the banner.
        adView = mAdView;
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(BannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            mAdView.loadAd(adRequest);
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.ad_View).setVisibility(View.VISIBLE);
                // The parent check stops the same view from being added twice if onAdLoaded fires
                // again, since a view that already has a parent cannot be added to another
                // container.
                if (mAdView.getParent() == null) {
                    ((LinearLayout)findViewById(R.id.ad_View)).addView(mAdView);
                }
                PDFView pdfview = findViewById(R.id.pdfBook);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) pdfview.getLayoutParams();
                // Reserves 140 pixels below the PDF view, and requestLayout applies the new
                // margin.
                layoutParams.setMargins(0, 0, 0, 140);
                pdfview.requestLayout();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
            }
        });
    }
    private void prepareFbBanner(){
        final LinearLayout adContainer = findViewById(R.id.fb_banner);
        fbAdView = new com.facebook.ads.AdView(this, FbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same guard as in the G banner: the view is added only on the first load.
                if (fbAdView.getParent() == null) {
                    adContainer.addView(fbAdView);
                }
                PDFView pdfview = findViewById(R.id.pdfBook);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) pdfview.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 140);
                pdfview.requestLayout();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        fbAdView.setAdListener(adListener);
        fbAdView.loadAd();

    }
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Reads the page from the view rather than pageNumber, then stores it under this chapter's
        // key; apply writes to disk in the background.
        savedPage = book.getCurrentPage();
        editor.putInt("retrievedPage" + chapter, savedPage);
        editor.apply();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the activity; super still runs for every item.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adView stays null until a G banner is prepared; the Fb view is not paused here.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Removing the listener first means no late child can build a banner for a destroyed
        // activity; each banner view is destroyed only if it was created.
        databaseReference.removeEventListener(adConfigListener);
        if (adView != null) {
            adView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
    }
    private class AdConfigListener implements ChildEventListener {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChild) {
            // Runs once for each existing child when the listener is registered, and again for
            // each child added later; each run overwrites the ID fields and builds a new banner.
            Model config = snapshot.getValue(Model.class);
            SdkId = config.getGsdkID();
            BannerId = config.getGbannerID();
            FullscreenId = config.getGfsID();
            FbBannerId = config.getFbbannerID();
            FbFullscreenId = config.getFbfsID();
            String isGAds = config.getIsGAds();
            // Only the exact string "true" picks the G banner.
            if(isGAds != null && isGAds.equals("true")){
                prepareGBanner();
            }else{
                prepareFbBanner();
            }
        }
        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        }
        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
        }
        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        }
        @Override
        public void onCancelled(DatabaseError error) {
        }
    }
}
