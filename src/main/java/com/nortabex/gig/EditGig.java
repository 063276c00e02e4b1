/*
 * Lets an organizer change one gig stored at Gigs/{gigID}. onCreate reads gigID and organizerID
 * from the intent, puts the title extra straight into its field and calls loadGig. loadGig fills
 * the other eight fields once the fetch completes and keeps three values the form does not show.
 * saveGig checks all nine fields, builds a full PostGig from the form plus the kept values, and
 * replaces the document, closing the screen only after the write succeeds. saveGig therefore
 * depends on loadGig's callback having run first, since that callback is what sets organizerEmail,
 * organizerName and verification.
 */
package com.nortabex.gig;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.nortabex.gig.models.PostGig;

/**
 * Edits one gig. The title comes from the extra, the other fields from Gigs/{gigID}; saving
 * rewrites that document with the same gigID and organizer.
 */
public class EditGig extends AppCompatActivity {

    private static final String TAG = "EditGig";
    private FirebaseFirestore db;
    private TextView toolbar;
    private EditText title, description, city, location, date, time, amount, session, performers;
    private Button save;
    /**
     * gigID and organizerID come from the launching intent; the other three are filled by loadGig
     * and carried unchanged into the saved PostGig.
     */
    private String gigID, organizerID, organizerEmail, organizerName, verification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gig);

        db = FirebaseFirestore.getInstance();
        // gigID names both the document read by loadGig and the one overwritten by saveGig, so the
        // same gig is replaced in place.
        gigID = getIntent().getStringExtra("gigID");
        organizerID = getIntent().getStringExtra("organizerID");

        toolbar = findViewById(R.id.toolbarTextEditGig);
        title = findViewById(R.id.editGigTitle);
        description = findViewById(R.id.editGigDescription);
        city = findViewById(R.id.editGigCity);
        location = findViewById(R.id.editGigLocation);
        date = findViewById(R.id.editGigDate);
        time = findViewById(R.id.editGigTime);
        amount = findViewById(R.id.editGigAmount);
        session = findViewById(R.id.editGigSession);
        performers = findViewById(R.id.editGigPerformers);
        save = findViewById(R.id.editGigSaveButton);

        // Both faces are created once from the app's assets and shared by all ten views.
        Typeface nexaLight = Typeface.createFromAsset(getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getAssets(), "font/nexabold.otf");
        toolbar.setTypeface(nexaBold);
        title.setTypeface(nexaLight);
        description.setTypeface(nexaLight);
        city.setTypeface(nexaLight);
        location.setTypeface(nexaLight);
        date.setTypeface(nexaLight);
        time.setTypeface(nexaLight);
        amount.setTypeface(nexaLight);
        session.setTypeface(nexaLight);
        performers.setTypeface(nexaLight);
        save.setTypeface(nexaBold);

        // The title shown is the one passed in the intent, not the stored one; loadGig never
        // touches this field, so the form starts with whatever the caller sent.
        title.setText(getIntent().getStringExtra("gigTitle"));
        loadGig();
    }

    private void loadGig() {
        db.collection("Gigs").document(gigID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // toObject maps the document's fields onto PostGig by name; each value is shown
                // exactly as stored, with no formatting.
                PostGig gig = task.getResult().toObject(PostGig.class);
                description.setText(gig.getDescription());
                city.setText(gig.getGigCity());
                location.setText(gig.getGigLocation());
                date.setText(gig.getDate());
                time.setText(gig.getTime());
                amount.setText(gig.getGigAmount());
                session.setText(gig.getSessionDuration());
                performers.setText(gig.getPerformerNeeded());
                // Not editable here, but set() replaces the whole document, so they are kept.
                organizerEmail = gig.getOrganizerEmail();
                organizerName = gig.getOrganizerName();
                verification = gig.getVerification();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });
    }

    /**
     * Has the one-View signature a layout onClick attribute needs. Validation stops at the first
     * field whose text is empty and shows a single toast; a field holding only spaces is not empty
     * and passes.
     */
    public void saveGig(View view) {
        EditText[] fields = {title, description, city, location, date, time, amount, session, performers};
        for (EditText field : fields) {
            if (field.getText().toString().isEmpty()) {
                Toast.makeText(this, "Empty field!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Argument order must match PostGig's constructor. gigID and organizerID keep the
        // document's identity and owner, and the loaded values fill the fields not on the form.
        PostGig gig = new PostGig(gigID, title.getText().toString(), description.getText().toString(),
                city.getText().toString(), location.getText().toString(), date.getText().toString(),
                time.getText().toString(), amount.getText().toString(), session.getText().toString(),
                performers.getText().toString(), organizerID, organizerEmail, organizerName, verification);

        // set() without merge writes the whole object, replacing every stored field. finish()
        // waits for the write to succeed; on failure the form stays open with only a log entry.
        db.collection("Gigs").document(gigID).set(gig).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getMessage());
            }
        });
    }

    /**
     * Closes the screen without saving, so any edits in the form are dropped.
     */
    public void backToMain(View view) {
        finish();
    }
}
