/*
 * Shows sponsored image slides. onCreate sets up an auto-cycling slider with an empty adapter, and
 * each onStart reads the whole ImageAd collection, maps every document to a SlideItem and swaps
 * the adapter's contents for that list. imageList is shared by the query callback and LoadImages
 * and is cleared before each refill. An empty or failed read leaves the slides that were already
 * shown.
 */
package com.nortabex.gig;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.nortabex.gig.adapter.SliderAdapterExample;
import com.nortabex.gig.models.SlideItem;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class SponsoredAds extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private SliderAdapterExample adapter;
    private TextView toolbarTextSponsoredToolbar;

    /**
     * Holds the slides from the latest non-empty query; it is cleared before each refill, so two
     * reads are never mixed.
     */
    List<SlideItem> imageList = null;

    SliderView sliderView;

    private static final String TAG = "SponsoredAds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsored_ads);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
        // Created here so the first onStart has a list to fill.
        imageList = new ArrayList<>();

        sliderView = findViewById(R.id.imageSlider);

        Typeface.createFromAsset(getAssets(), "font/nexalight.otf");
        Typeface nexabold = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");
        toolbarTextSponsoredToolbar = findViewById(R.id.toolbarTextSponsoredToolbar);
        toolbarTextSponsoredToolbar.setTypeface(nexabold);

        // The adapter starts empty, and slides appear only after the query started in onStart
        // completes.
        adapter = new SliderAdapterExample(this);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        // Cycling starts at once with a 3-second delay between slides, even before any slide has
        // loaded.
        sliderView.startAutoCycle();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on each start, including a return from another screen, so the slides follow the
        // collection's current contents.
        getImages();

    }

    private void getImages(){
        db.collection("ImageAd").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if(task.isSuccessful()){
                            QuerySnapshot documentSnapshot = task.getResult();
                            // An empty collection returns before the clear, so the slides already
                            // loaded stay on screen.
                            if(!documentSnapshot.isEmpty()){
                                imageList.clear();
                                Log.i(TAG, "documentSize: 1" + documentSnapshot.size());
                                for(DocumentSnapshot snapshot : documentSnapshot){
                                    SlideItem item = snapshot.toObject(SlideItem.class);
                                    imageList.add(item);
                                }
                                // The list goes to LoadImages only after every document has been
                                // mapped.
                                LoadImages(imageList);
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * The adapter is emptied, so a return to this screen does not repeat the slides, then the
     * items are added to it in the order the query returned them.
     */
    private void LoadImages(List<SlideItem> slideItems) {
        adapter.renewItems(new ArrayList<SlideItem>());
        for (int i = 0; i < slideItems.size(); i++) {
            adapter.addItem(slideItems.get(i));
        }
    }

    /**
     * Closes this screen; the view argument is not used.
     */
    public void backToMain(View view) {
        finish();
    }

}
