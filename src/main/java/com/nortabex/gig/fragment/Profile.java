/*
 * Shows the signed-in performer's profile from the PerformerDetails document keyed by their auth
 * uid, and lets them replace the profile picture. onCreateView wires the views, fonts and two
 * click handlers, then starts the one-time read in getAndSetDataFromDB. That read fills the text
 * views, loads the image with Picasso and maps the rating text to a badge. A picked image returns
 * through onActivityResult, which stores it in selectedImage, previews it and calls
 * updatePerformerProfile. That call uploads the file to Storage, fetches its download URL, writes
 * it into the same document and restarts the host activity.
 */
package com.nortabex.gig.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.nortabex.gig.PerformerVerification;
import com.nortabex.gig.R;
import com.nortabex.gig.models.PostPerformer;
import com.squareup.picasso.Picasso;

public class Profile extends Fragment {

    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private TextView username, email, skill, rating, description, descriptionHeader;
    /**
     * Last image URL read from the document; it is stored here and not read back anywhere in this
     * class.
     */
    private String imageUrl;
    private static final String TAG = "Profile";
    private TextView pLabel, ratingLabel;
    private Button verify;
    private ImageView profile, imageRating;
    private ImageButton profileChanger;
    /**
     * Ties the picker's result back to this fragment in onActivityResult.
     */
    private static final int GALLERY_REQUEST_CODE = 1;
    private StorageReference mStorageRef;
    /**
     * Uri of the most recent successful pick; null until then, and read by both the upload and the
     * extension lookup.
     */
    Uri selectedImage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
        // All uploaded profile images go under the PerformerProfile folder; file names are chosen
        // in updatePerformerProfile.
        mStorageRef = FirebaseStorage.getInstance().getReference().child("PerformerProfile");

        // Fonts need the host activity's assets, which are available here because the fragment is
        // attached during onCreateView.
        Typeface nexaLight = Typeface.createFromAsset(getActivity().getAssets(), "font/nexalight.otf");
        Typeface nexaBold = Typeface.createFromAsset(getActivity().getAssets(), "font/nexabold.otf");

        username = v.findViewById(R.id.pUsername);
        email = v.findViewById(R.id.pEmail);
        skill = v.findViewById(R.id.skill);
        rating = v.findViewById(R.id.rating);
        description = v.findViewById(R.id.pDescription);
        verify = v.findViewById(R.id.verifyButton);
        descriptionHeader = v.findViewById(R.id.descriptionHeader);
        pLabel = v.findViewById(R.id.pLabel);
        ratingLabel = v.findViewById(R.id.ratingLabel);

        profile = v.findViewById(R.id.profile_image);
        imageRating = v.findViewById(R.id.pRating);
        profileChanger = v.findViewById(R.id.changePerformerProfile);

        username.setTypeface(nexaBold);
        email.setTypeface(nexaLight);
        skill.setTypeface(nexaLight);
        rating.setTypeface(nexaLight);
        description.setTypeface(nexaLight);
        verify.setTypeface(nexaLight);
        descriptionHeader.setTypeface(nexaBold);
        pLabel.setTypeface(nexaBold);
        ratingLabel.setTypeface(nexaBold);

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String performerName = getActivity().getIntent().getStringExtra("performerName");
                // The incoming intent's "verification" extra is forwarded as "performerEmail"; any
                // extra the incoming intent lacks is passed on as null.
                String performerEmail = getActivity().getIntent().getStringExtra("verification");
                String performerPhone = getActivity().getIntent().getStringExtra("performerPhone");
                Intent intent = new Intent(getActivity(), PerformerVerification.class);
                intent.putExtra("performerName", performerName);
                intent.putExtra("performerEmail",performerEmail);
                intent.putExtra("performerPhone",performerPhone);
                startActivity(intent);
            }
        });

        profileChanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API 19 a chooser over ACTION_GET_CONTENT is shown; on 19 and below
                // ACTION_PICK is used directly. Both filter to image types and report under
                // GALLERY_REQUEST_CODE.
                if (Build.VERSION.SDK_INT > 19){
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent,"Complete action using"),GALLERY_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent,GALLERY_REQUEST_CODE);
                }
            }
        });

        // The read is asynchronous, so the view is returned before its fields are filled; until
        // then the layout's defaults show.
        getAndSetDataFromDB();

        return v;
    }

    /**
     * Maps the picked content's MIME type to an extension, e.g. "image/png" gives "png"; a type
     * MimeTypeMap cannot map gives null, which then appears as "null" in the uploaded file name.
     */
    private String getFileExtension(Uri imageUri) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(selectedImage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick returns RESULT_CANCELED, and other request
        // codes belong to other launches.
        if(resultCode == Activity.RESULT_OK && requestCode == GALLERY_REQUEST_CODE){
            // selectedImage must be set before updatePerformerProfile runs, since the upload and
            // the extension lookup both read it.
            selectedImage = data.getData();
            // The local image is previewed at once, before the upload has finished.
            profile.setImageURI(selectedImage);

            updatePerformerProfile();
        }
    }

    private void updatePerformerProfile(){
        // Named by the current time in milliseconds plus the extension, e.g. 1234567 ms and
        // image/png give "1234567.png"; names stay distinct unless two uploads start in the same
        // millisecond.
        final StorageReference fileReference = mStorageRef.child(System.currentTimeMillis()
                + "." + getFileExtension(selectedImage));

        // Three async steps run in order, each started from the previous success: upload, fetch
        // the download URL, update the document. A failure at any step is only logged and the
        // document keeps its old URL; a file already uploaded stays in Storage.
        fileReference.putFile(selectedImage)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        fileReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {

                                // update changes only performerImageUrl and fails if the document
                                // does not exist, which lands in the failure listener below.
                                db.collection("PerformerDetails").document(mAuth.getUid()).update("performerImageUrl", uri.toString()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The URL is saved; a fragment the user has left shows
                                        // nothing more.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Toast.makeText(getActivity(), "Profile Updated", Toast.LENGTH_SHORT).show();
                                        // The activity is captured once and then finished and
                                        // restarted with its own intent, so the fragment is
                                        // rebuilt and reads the new URL; the two
                                        // overridePendingTransition(0,0) calls suppress the close
                                        // and open animations.
                                        final Activity activityObj = getActivity();
                                        activityObj.finish();
                                        activityObj.overridePendingTransition(0,0);
                                        startActivity(activityObj.getIntent());
                                        activityObj.overridePendingTransition(0,0);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.d(TAG, "onFailure: " + e.getMessage());
                                    }
                                });
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d(TAG, "onFailure: " + e.getMessage());
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                    }
                });
    }

    private void checkAndSetRatingImage(){
        // The badge is chosen from the rating view's text by exact match; text matching none of
        // the four values leaves the layout's image as it is.
        if(rating.getText().toString().equals("Silver")){
            imageRating.setImageResource(R.drawable.silver);
        }
        else if(rating.getText().toString().equals("Gold")){
            imageRating.setImageResource(R.drawable.gold);
        }
        else if(rating.getText().toString().equals("Platinum")){
            imageRating.setImageResource(R.drawable.platinum);
        }
        else if(rating.getText().toString().equals("Not Verified")){

        }
    }

    private void getAndSetDataFromDB(){
        // Needs a signed-in user, because the document id is the auth uid.
        DocumentReference docRef = db.collection("PerformerDetails").document(mAuth.getUid());
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // A failed read or a missing document leaves the layout's defaults.
                if (!task.isSuccessful() || !task.getResult().exists()) {
                    return;
                }
                // Maps the document's fields onto PostPerformer through its bean properties.
                PostPerformer postPerformer = task.getResult().toObject(PostPerformer.class);

                username.setText(postPerformer.getPerformerName());
                email.setText(postPerformer.getPerformerEmail());
                skill.setText(postPerformer.getPerformerSkill());
                rating.setText(postPerformer.getVerificationStatus());
                description.setText(postPerformer.getPerformerDescription());
                imageUrl = postPerformer.getPerformerImageUrl();
                // Picasso loads the image asynchronously, so the profile view updates some time
                // after the text does.
                Picasso.get().load(postPerformer.getPerformerImageUrl()).into(profile);

                // Must run after rating.setText, because the badge is chosen from the rating
                // view's current text.
                checkAndSetRatingImage();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
            }
        });
    }
}
