/*
 * Binds gig documents from a FirestoreRecyclerAdapter into gigs_item rows for the Home fragment.
 * Each GigsHolder finds its views and loads two asset typefaces once, when it is created. On each
 * bind, onBindViewHolder applies those fonts, copies the PostGig text fields, picks the
 * verification badge and wires the view-more button. A tap on view-more passes every field of that
 * row's gig to Home.checkGigExpiry, so the Home given to the constructor must be non-null whenever
 * a row is tapped.
 */
package com.nortabex.gig.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.nortabex.gig.R;
import com.nortabex.gig.fragment.Home;
import com.nortabex.gig.models.PostGig;

import java.text.ParseException;

/**
 * Row data and change notifications come from the FirestoreRecyclerOptions; this class only turns
 * each PostGig snapshot into a row.
 */
public class GigsAdapter extends FirestoreRecyclerAdapter<PostGig, GigsAdapter.GigsHolder> {
    private Context context;
    /**
     * Read only when a click happens, not at bind time, so assigning another fragment here
     * redirects clicks on rows that are already bound.
     */
    public Home home;

    public GigsAdapter(Context context, @NonNull FirestoreRecyclerOptions<PostGig> options, Home home) {
        super(options);
        this.context = context;
        this.home = home;
    }

    /**
     * Runs for every row that scrolls into view, including recycled holders, so any view whose
     * state can differ between gigs must be set again here.
     */
    @Override
    protected void onBindViewHolder(@NonNull GigsHolder holder, int position, @NonNull final PostGig model) {
        //update text font
        holder.gigTitle.setTypeface(holder.nexaBold);
        holder.gigDate.setTypeface(holder.nexaLight);
        holder.gigLocation.setTypeface(holder.nexaLight);
        holder.gigTime.setTypeface(holder.nexaLight);
        holder.performanceNeeded.setTypeface(holder.nexaLight);
        holder.gigSession.setTypeface(holder.nexaLight);
        holder.gigsAmount.setTypeface(holder.nexaLight);
        // Labels use the bold face and values the light one; the title is the one value shown in
        // bold.
        holder.gigDateLabel.setTypeface(holder.nexaBold);
        holder.gigLocationLabel.setTypeface(holder.nexaBold);
        holder.gigTimeLabel.setTypeface(holder.nexaBold);
        holder.performanceNeededLabel.setTypeface(holder.nexaBold);
        holder.gigSessionLabel.setTypeface(holder.nexaBold);
        holder.gigsAmountLabel.setTypeface(holder.nexaBold);
        holder.verificationText.setTypeface(holder.nexaLight);

        // Text is copied straight from the model getters with no formatting, so stored strings
        // appear exactly as written.
        holder.gigTitle.setText(model.getGigTitle());
        holder.gigDate.setText(model.getDate());
        holder.gigLocation.setText(model.getGigLocation());
        holder.gigTime.setText(model.getTime());
        holder.performanceNeeded.setText(model.getPerformerNeeded());
        holder.gigSession.setText(model.getSessionDuration());
        holder.gigsAmount.setText(model.getGigAmount());

        //implement verification icon
        if (model.getVerification().equals("Silver")){
            // Silver, Gold and Platinum each replace the text with their badge drawable. Each test
            // calls equals on the stored value, so a null verification throws
            // NullPointerException. A value outside the four names changes neither view, so both
            // keep whatever visibility this recycled holder last had.
            holder.verificationImage.setImageResource(R.drawable.silver);
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verificationText.setVisibility(View.GONE);
        }else if (model.getVerification().equals("Gold")){
            holder.verificationImage.setImageResource(R.drawable.gold);
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verificationText.setVisibility(View.GONE);
        }else if (model.getVerification().equals("Platinum")){
            holder.verificationImage.setImageResource(R.drawable.platinum);
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verificationText.setVisibility(View.GONE);
        }else if (model.getVerification().equals("Not Verified")){
            // Only this value shows the text and hides the icon.
            holder.verificationImage.setVisibility(View.GONE);
            holder.verificationText.setVisibility(View.VISIBLE);
        }

        //view more
        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if a gig has expired before proceeding
                try {
                    // model is final and captured here, so a tap reports the gig this holder
                    // showed when the listener was set; a later bind replaces the listener with
                    // one for the new gig.
                    home.checkGigExpiry(model.getGigID(), model.getGigTitle(),model.getDescription(),model.getGigCity(),
                            model.getGigLocation(),model.getDate(),model.getTime(),model.getGigAmount(),model.getSessionDuration(),
                            model.getPerformerNeeded(),model.getOrganizerID(),model.getOrganizerEmail(),model.getOrganizerName(),
                            model.getVerification());
                } catch (ParseException e) {
                    // A ParseException from the expiry check is only printed, so the tap then ends
                    // with nothing shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }

    @NonNull
    @Override
    public GigsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the layout parameters in gigs_item apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gigs_item, parent,false);
        return new GigsHolder(v);
    }


    /**
     * Holds view references found once per inflated row, so binding does no findViewById lookups.
     */
    class GigsHolder extends RecyclerView.ViewHolder{
        private TextView gigTitle, gigDate, gigLocation, gigTime, performanceNeeded, gigSession, gigsAmount;
        private ImageView verificationImage;
        private TextView gigDateLabel,gigLocationLabel,gigTimeLabel,performanceNeededLabel,gigSessionLabel,gigsAmountLabel,verificationText;
        private Button viewMore;
        private Typeface nexaLight,nexaBold;

        public GigsHolder(@NonNull View itemView) {
            super(itemView);
            gigTitle = itemView.findViewById(R.id.gigsTitle);
            gigDate = itemView.findViewById(R.id.gigsDate);
            gigLocation = itemView.findViewById(R.id.gigsLocation);
            gigTime = itemView.findViewById(R.id.gigsTime);
            performanceNeeded = itemView.findViewById(R.id.performanceNeeded);
            gigSession = itemView.findViewById(R.id.sessionDuration);
            gigsAmount = itemView.findViewById(R.id.gigsAmount);
            gigDateLabel = itemView.findViewById(R.id.gigsDateLabel);
            gigLocationLabel = itemView.findViewById(R.id.gigsLocationLabel);
            gigTimeLabel = itemView.findViewById(R.id.gigsTimeLabel);
            performanceNeededLabel = itemView.findViewById(R.id.performanceNeededLabel);
            gigSessionLabel = itemView.findViewById(R.id.sessionDurationLabel);
            gigsAmountLabel = itemView.findViewById(R.id.gigsAmountLabel);
            verificationText = itemView.findViewById(R.id.verificationText);
            viewMore = itemView.findViewById(R.id.viewMore);
            verificationImage = itemView.findViewById(R.id.verificationImage);
            // Both fonts are read from the app's assets each time a holder is created, not once
            // for the whole adapter.
            nexaLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexalight.otf");
            nexaBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexabold.otf");
        }
    }
}
