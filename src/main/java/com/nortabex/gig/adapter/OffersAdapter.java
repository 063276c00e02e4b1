/*
 * Lists performer claims on a gig, one offeritem row each, for the ViewOffer activity. Binding
 * fills the performer's name, skill and verification text and badge, and loads the profile photo
 * with Picasso. The respond button fills the holder's Dialog with response_dialog and wires three
 * buttons. Call goes through ViewOffer's permission flag and then the CALL_PHONE runtime
 * permission. Accept passes the performer email and gig id to ViewOffer.checkEmails, and close
 * only dismisses the dialog. The Dialog and ProgressDialog are created once per holder and reused
 * for every claim that holder later shows.
 */
package com.nortabex.gig.adapter;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.nortabex.gig.R;
import com.nortabex.gig.ViewOffer;
import com.nortabex.gig.models.PostGigClaim;
import com.squareup.picasso.Picasso;

public class OffersAdapter extends FirestoreRecyclerAdapter<PostGigClaim,OffersAdapter.OffersHolder> {
    private Context mContext;
    /**
     * Serves both as the Activity passed to requestPermissions and as the handler for the call and
     * accept actions, so it must be set before any respond tap.
     */
    public ViewOffer viewOffer;

    public OffersAdapter(Context mContext,@NonNull FirestoreRecyclerOptions<PostGigClaim> options, ViewOffer viewOffer) {
        super(options);
        this.mContext = mContext;
        this.viewOffer = viewOffer;
    }

    /**
     * Runs for each visible or recycled row; listeners are replaced on every bind, so each one
     * acts on the claim currently shown by this holder.
     */
    @Override
    protected void onBindViewHolder(@NonNull final OffersHolder holder, int position, @NonNull final PostGigClaim model) {
        holder.nameLabel.setTypeface(holder.nexaBold);
        holder.verificationLabel.setTypeface(holder.nexaBold);
        holder.skillLabel.setTypeface(holder.nexaBold);
        holder.name.setTypeface(holder.nexaLight);
        holder.verification.setTypeface(holder.nexaLight);
        holder.skill.setTypeface(holder.nexaLight);
        holder.respond.setTypeface(holder.nexaBold);

        holder.name.setText(model.getPerformerName());
        holder.skill.setText(model.getPerformerSkill());
        holder.verification.setText(model.getVerificationStatus());
        // Picasso loads the photo off the main thread and sets it on performerImage when it
        // arrives; a new into() call on the same view replaces any earlier request for that
        // holder.
        Picasso.get().load(model.getPerformerImageUrl()).into(holder.performerImage);

        //open respond dialog
        holder.respond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // setContentView on every tap replaces the dialog's content, so the buttons below
                // are fresh views looked up each time. Because the dialog is not cancelable, back
                // presses and outside touches do not close it; only close or accept do.
                holder.response.setCancelable(false);
                holder.response.setContentView(R.layout.response_dialog);

                TextView responseHeader,responseCallText,responseAcceptText;
                final Button callPerformer, acceptPerformer,closeResponse;
                responseHeader = holder.response.findViewById(R.id.responseTextHeader);
                responseCallText = holder.response.findViewById(R.id.responseCallText);
                callPerformer = holder.response.findViewById(R.id.callPerformerButton);
                responseAcceptText = holder.response.findViewById(R.id.responseAcceptText);
                acceptPerformer = holder.response.findViewById(R.id.acceptPerformerButton);
                closeResponse = holder.response.findViewById(R.id.responseCloseButton);
                Typeface nexaLight,nexaBold;
                // These fonts are loaded from assets again on each tap and are separate from the
                // holder's copies.
                nexaLight = Typeface.createFromAsset(v.getContext().getAssets(), "font/nexalight.otf");
                nexaBold = Typeface.createFromAsset(v.getContext().getAssets(), "font/nexabold.otf");
                responseHeader.setTypeface(nexaBold);
                responseCallText.setTypeface(nexaLight);
                callPerformer.setTypeface(nexaLight);
                responseAcceptText.setTypeface(nexaLight);
                acceptPerformer.setTypeface(nexaLight);
                closeResponse.setTypeface(nexaLight);

                //directly call performer
                callPerformer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens unless ViewOffer reports the permission as granted; the
                        // system check below then decides between placing the call and asking
                        // again.
                        if (viewOffer.isPermissionGranted()){
                            Context context = v.getContext();
                            // ACTION_CALL places the call directly, without a dialer confirmation,
                            // and needs CALL_PHONE; the stored phone string is appended to "tel:"
                            // unchanged.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+model.getPerformerPhone()));
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                                Toast.makeText(mContext,"permission not granted",Toast.LENGTH_SHORT).show();
                                // 143 is the request code that ViewOffer receives with the
                                // permission result; the call is not retried here, so the user
                                // taps call again after granting.
                                ActivityCompat.requestPermissions(viewOffer, new String[]{Manifest.permission.CALL_PHONE},143);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                });

                //accept performer
                acceptPerformer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.acceptProgress.setMessage("Processing...Please Wait");
                        holder.acceptProgress.show();

                        // The performer email and gig id identify the claim for
                        // ViewOffer.checkEmails; the progress and response dialogs are both
                        // dismissed as soon as that call returns.
                        viewOffer.checkEmails(model.getPerformerEmail(), model.getGigID());
                        //dismiss progress and dialog
                        holder.acceptProgress.dismiss();
                        holder.response.dismiss();
                    }
                });

                //close dialog
                closeResponse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only closes the dialog; the holder keeps it so the next respond tap can
                        // fill and show it again.
                        holder.response.dismiss();
                    }
                });

                // A transparent window background lets the shape defined in response_dialog show
                // instead of the default dialog frame.
                holder.response.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                holder.response.show();
            }
        });

        //verify performer
        if (model.getVerificationStatus().equals("Silver")){
            // Each branch sets the same status text again and shows the matching badge. A null
            // status throws NullPointerException at the first equals, and an unknown value leaves
            // the badge as this recycled holder last had it.
            holder.verificationImage.setImageResource(R.drawable.silver);
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verification.setText(model.getVerificationStatus());
        }else if (model.getVerificationStatus().equals("Gold")){
            holder.verificationImage.setImageResource(R.drawable.gold);
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verification.setText(model.getVerificationStatus());
        }else if (model.getVerificationStatus().equals("Platinum")){
            holder.verificationImage.setImageResource(R.drawable.platinum);
            holder.verificationImage.setVisibility(View.VISIBLE);
            holder.verification.setText(model.getVerificationStatus());
        }else if (model.getVerificationStatus().equals("Not Verified")){
            // Unverified performers show no badge; only the status text remains.
            holder.verificationImage.setVisibility(View.GONE);
            holder.verification.setText(model.getVerificationStatus());
        }
    }

    @NonNull
    @Override
    public OffersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offeritem, parent, false);
        return new OffersHolder(v);
    }

    class OffersHolder extends RecyclerView.ViewHolder{
        private TextView name,skill,verification;
        private TextView nameLabel,skillLabel,verificationLabel;
        private ImageView performerImage, verificationImage;
        private Button respond;
        private Dialog response;
        private Typeface nexaLight,nexaBold;
        private ProgressDialog acceptProgress;

        public OffersHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.offerPerformerName);
            nameLabel = itemView.findViewById(R.id.offerPerformerNameLabel);
            skill = itemView.findViewById(R.id.offerPerformerSkill);
            skillLabel = itemView.findViewById(R.id.offerPerformerSkillLabel);
            verification = itemView.findViewById(R.id.offersVerificationText);
            verificationLabel = itemView.findViewById(R.id.offerVerificationLabel);
            performerImage = itemView.findViewById(R.id.offer_profileImage);
            verificationImage = itemView.findViewById(R.id.verificationImage);
            respond = itemView.findViewById(R.id.respond);
            // One Dialog and one ProgressDialog per holder, built from the row's context, which is
            // the context the RecyclerView's parent was inflated with.
            response = new Dialog(itemView.getContext());
            acceptProgress = new ProgressDialog(itemView.getContext());
            nexaLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexalight.otf");
            nexaBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/nexabold.otf");
        }
    }
}
