/*
 * Binds gig-claim documents from a Firestore query to rows of a RecyclerView, with one row per
 * document in the query result. FirestoreRecyclerAdapter supplies the model for each position.
 * onCreateViewHolder inflates the row layout, and StatusHolder looks up its views and loads two
 * fonts once per holder. onBindViewHolder then styles those views, fills them from the model and
 * chooses how the verification level is shown. Rows are recycled, so each bind sets fonts and text
 * again instead of relying on what a reused row last showed.
 */
package com.nortabex.gig.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.nortabex.gig.R;
import com.nortabex.gig.models.PostGigClaim;

public class StatusAdapter extends FirestoreRecyclerAdapter<PostGigClaim, StatusAdapter.StatusHolder> {

    private Context mContext;
    /**
     * The options carry the query and the model class; rows only appear once startListening is
     * called, which the Status fragment does in its onStart.
     */
    public StatusAdapter(Context mContext, @NonNull FirestoreRecyclerOptions<PostGigClaim> options) {
        super(options);
        this.mContext = mContext;
    }

    @Override
    protected void onBindViewHolder(@NonNull StatusHolder holder, int position, @NonNull PostGigClaim model) {

        // Fonts are reapplied on every bind: labels, title and status get the bold face, and
        // values and the verification text get the light face.
        holder.gigTitle.setTypeface(holder.nexaBold);
        holder.gigDate.setTypeface(holder.nexaLight);
        holder.gigLocation.setTypeface(holder.nexaLight);
        holder.gigTime.setTypeface(holder.nexaLight);
        holder.performanceNeeded.setTypeface(holder.nexaLight);
        holder.gigSession.setTypeface(holder.nexaLight);
        holder.gigsAmount.setTypeface(holder.nexaLight);
        holder.postedBy.setTypeface(holder.nexaLight);
        holder.status.setTypeface(holder.nexaBold);
        holder.gigDateLabel.setTypeface(holder.nexaBold);
        holder.gigLocationLabel.setTypeface(holder.nexaBold);
        holder.gigTimeLabel.setTypeface(holder.nexaBold);
        holder.performanceNeededLabel.setTypeface(holder.nexaBold);
        holder.gigSessionLabel.setTypeface(holder.nexaBold);
        holder.gigsAmountLabel.setTypeface(holder.nexaBold);
        holder.verificationText.setTypeface(holder.nexaLight);
        holder.postedByLabel.setTypeface(holder.nexaBold);

        // Each value view takes its text straight from the matching model getter; the status line
        // shows the claim's status as stored.
        holder.gigTitle.setText(model.getGigTitle());
        holder.gigDate.setText(model.getDate());
        holder.gigLocation.setText(model.getGigLocation());
        holder.gigTime.setText(model.getTime());
        holder.performanceNeeded.setText(model.getPerformerNeeded());
        holder.gigSession.setText(model.getSessionDuration());
        holder.gigsAmount.setText(model.getGigAmount());
        holder.postedBy.setText(model.getOrganizerName());
        holder.status.setText(model.getStatus());

        // The verification string picks the badge: Silver, Gold and Platinum show the matching
        // drawable and hide the text. Comparisons are exact and case-sensitive, so a value such as
        // "gold" matches no branch and the row keeps the visibility its recycled views last had.
        if(model.getVerification().equals("Silver")){
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verificationImage.setImageResource(R.drawable.silver);
            holder.verificationText.setVisibility(View.GONE);
        }
        else if(model.getVerification().equals("Gold")){
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verificationImage.setImageResource(R.drawable.gold);
            holder.verificationText.setVisibility(View.GONE);
        }
        else if(model.getVerification().equals("Platinum")){
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verificationImage.setImageResource(R.drawable.platinum);
            holder.verificationText.setVisibility(View.GONE);
        }
        else if(model.getVerification().equals("Not Verified")){
            // For "Not Verified" only visibility changes: the badge view is hidden with whatever
            // image it held, and the text is shown in its place.
            holder.verificationImage.setVisibility(View.GONE);
            holder.verificationText.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.portfolio_item, parent, false);
        return new StatusHolder(v);
    }

    /**
     * Caches every view lookup so findViewById runs once per inflated row rather than on each
     * bind.
     */
    class StatusHolder extends RecyclerView.ViewHolder{
        private TextView gigTitle, gigDate, gigLocation, gigTime, performanceNeeded, gigSession, gigsAmount, postedBy;
        private TextView gigDateLabel, gigLocationLabel, gigTimeLabel, performanceNeededLabel, gigSessionLabel, gigsAmountLabel, verificationText;
        private TextView postedByLabel, status;
        private ImageView verificationImage;
        private Typeface nexaLight, nexaBold;

        public StatusHolder(View itemView) {
            super(itemView);
            gigTitle = itemView.findViewById(R.id.portfolioGigsTitle);
            gigDate = itemView.findViewById(R.id.portfolioGigsDate);
            gigLocation = itemView.findViewById(R.id.portfolioGigsLocation);
            gigTime = itemView.findViewById(R.id.portfolioGigsTime);
            performanceNeeded = itemView.findViewById(R.id.portfolioPerformanceNeeded);
            gigSession = itemView.findViewById(R.id.portfolioSessionDuration);
            gigsAmount = itemView.findViewById(R.id.portfolioGigsAmount);
            postedBy = itemView.findViewById(R.id.portfolioPostedBy);

            gigDateLabel = itemView.findViewById(R.id.portfolioGigsDateLabel);
            gigLocationLabel = itemView.findViewById(R.id.portfolioGigsLocationLabel);
            gigTimeLabel = itemView.findViewById(R.id.portfolioGigsTimeLabel);
            performanceNeededLabel = itemView.findViewById(R.id.portfolioPerformanceNeededLabel);
            gigSessionLabel = itemView.findViewById(R.id.portfolioSessionDurationLabel);
            gigsAmountLabel = itemView.findViewById(R.id.portfolioGigsAmountLabel);
            verificationText = itemView.findViewById(R.id.portfolioVerificationText);
            postedByLabel = itemView.findViewById(R.id.portfolioPostedByLabel);
            status = itemView.findViewById(R.id.status);

            verificationImage = itemView.findViewById(R.id.portfolioVerificationImage);
            // Fonts are read from the app's assets once per holder, so each bind of that row
            // reuses the same two Typeface objects.
            nexaLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexalight.otf");
            nexaBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexabold.otf");
        }
    }
}
