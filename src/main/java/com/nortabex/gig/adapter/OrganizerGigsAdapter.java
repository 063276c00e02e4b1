/*
 * Shows PostGig documents in organizergigs_item rows, each with three actions. Binding sets fonts
 * and copies the text fields as plain strings. View-claims starts ViewOffer and edit starts
 * EditGig, each given the gig id as an Intent extra. Delete calls back into the OrganizerGigs
 * screen with that id. Fonts are loaded once per holder and applied again on every bind.
 */
package com.nortabex.gig.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.nortabex.gig.EditGig;
import com.nortabex.gig.OrganizerGigs;
import com.nortabex.gig.R;
import com.nortabex.gig.ViewOffer;
import com.nortabex.gig.models.PostGig;

public class OrganizerGigsAdapter extends FirestoreRecyclerAdapter<PostGig, OrganizerGigsAdapter.OrganizerGigsHolder> {
    private Context context;
    /**
     * The target for delete taps; it must be non-null before any delete button is pressed.
     */
    private OrganizerGigs organizerGigs;

    public OrganizerGigsAdapter(Context context, @NonNull FirestoreRecyclerOptions<PostGig> options, OrganizerGigs organizerGigs) {
        super(options);
        this.context = context;
        this.organizerGigs = organizerGigs;
    }

    /**
     * Listeners are set again on every bind, so each button acts on the gig this recycled holder
     * currently shows.
     */
    @Override
    protected void onBindViewHolder(@NonNull OrganizerGigsHolder holder, int position, @NonNull final PostGig model) {
        //update text font
        holder.gigTitle.setTypeface(holder.nexaBold);
        holder.gigDate.setTypeface(holder.nexaLight);
        holder.gigLocation.setTypeface(holder.nexaLight);
        holder.gigTime.setTypeface(holder.nexaLight);
        holder.performanceNeeded.setTypeface(holder.nexaLight);
        holder.gigSession.setTypeface(holder.nexaLight);
        holder.gigsAmount.setTypeface(holder.nexaLight);
        holder.gigDateLabel.setTypeface(holder.nexaBold);
        holder.gigLocationLabel.setTypeface(holder.nexaBold);
        holder.gigTimeLabel.setTypeface(holder.nexaBold);
        holder.performanceNeededLabel.setTypeface(holder.nexaBold);
        holder.gigSessionLabel.setTypeface(holder.nexaBold);
        holder.gigsAmountLabel.setTypeface(holder.nexaBold);

        // Values are copied unformatted from the model, so they appear exactly as stored.
        holder.gigTitle.setText(model.getGigTitle());
        holder.gigDate.setText(model.getDate());
        holder.gigLocation.setText(model.getGigLocation());
        holder.gigTime.setText(model.getTime());
        holder.performanceNeeded.setText(model.getPerformerNeeded());
        holder.gigSession.setText(model.getSessionDuration());
        holder.gigsAmount.setText(model.getGigAmount());

        //View claims
        holder.viewClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent's component is built from the application context, which only
                // supplies the package; it is started from the view's context, so the new screen
                // opens on top of the current one.
                Context context = v.getContext();
                Intent intent = new Intent(context.getApplicationContext(), ViewOffer.class);
                // The "gigID" key must match the key ViewOffer reads, or it receives no gig id.
                intent.putExtra("gigID",model.getGigID());
                context.startActivity(intent);
            }
        });

        //edit gig
        holder.editGigs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context.getApplicationContext(), EditGig.class);
                // EditGig receives only the id, organizer id and title; any other field it shows
                // must come from elsewhere.
                intent.putExtra("gigID",model.getGigID());
                intent.putExtra("organizerID",model.getOrganizerID());
                intent.putExtra("gigTitle",model.getGigTitle());
                context.startActivity(intent);
            }
        });

        //delete gig
        holder.deleteGig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the gig id is passed; the dialog and the removal itself are left to
                // OrganizerGigs.
                organizerGigs.openDeleteDialog(model.getGigID());
            }
        });
    }

    @NonNull
    @Override
    public OrganizerGigsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.organizergigs_item, parent,false);
        return new OrganizerGigsHolder(v);
    }


    class OrganizerGigsHolder extends RecyclerView.ViewHolder{
        private TextView gigTitle, gigDate, gigLocation, gigTime, performanceNeeded, gigSession, gigsAmount;
        private TextView gigDateLabel,gigLocationLabel,gigTimeLabel,performanceNeededLabel,gigSessionLabel,gigsAmountLabel;
        private ImageButton editGigs,deleteGig;
        private Button viewClaim;
        private Typeface nexaLight,nexaBold;

        public OrganizerGigsHolder(@NonNull View itemView) {
            super(itemView);
            gigTitle = itemView.findViewById(R.id.ogigsTitle);
            gigDate = itemView.findViewById(R.id.ogigsDate);
            gigLocation = itemView.findViewById(R.id.ogigsLocation);
            gigTime = itemView.findViewById(R.id.ogigsTime);
            performanceNeeded = itemView.findViewById(R.id.operformanceNeeded);
            gigSession = itemView.findViewById(R.id.osessionDuration);
            gigsAmount = itemView.findViewById(R.id.ogigsAmount);
            gigDateLabel = itemView.findViewById(R.id.ogigsDateLabel);
            gigLocationLabel = itemView.findViewById(R.id.ogigsLocationLabel);
            gigTimeLabel = itemView.findViewById(R.id.ogigsTimeLabel);
            performanceNeededLabel = itemView.findViewById(R.id.operformanceNeededLabel);
            gigSessionLabel = itemView.findViewById(R.id.osessionDurationLabel);
            gigsAmountLabel = itemView.findViewById(R.id.ogigsAmountLabel);
            editGigs = itemView.findViewById(R.id.editGigsButton);
            deleteGig = itemView.findViewById(R.id.deleteGigsButton);
            viewClaim = itemView.findViewById(R.id.oviewMore);
            // Fonts are read from assets once per created holder and reused across every bind of
            // that holder.
            nexaLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexalight.otf");
            nexaBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexabold.otf");
        }
    }
}
