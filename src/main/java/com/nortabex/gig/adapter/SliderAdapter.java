/*
 * Feeds a ViewPager2 with rounded slide images that Picasso loads from each SlideItem URL. When
 * the second-to-last slide is bound, a posted runnable appends the list to itself and redraws
 * every item. The adapter works on the caller's list object, so that list grows in place.
 */
package com.nortabex.gig.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nortabex.gig.R;
import com.nortabex.gig.models.SlideItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder>{

    private List<SlideItem> slideItems;
    private ViewPager2 viewPager2;

    public SliderAdapter(List<SlideItem> slideItems, ViewPager2 viewPager2) {
        this.slideItems = slideItems;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliderViewHolder(
                LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slide_item_container, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        holder.setImage(slideItems.get(position));
        // With 4 items, binding position 2 posts the runnable; with a single item, size minus 2 is
        // -1 and the condition never holds. Posting defers the list change until RecyclerView has
        // finished the current bind.
        if(position == slideItems.size() - 2){
            viewPager2.post(runnable);
        }
    }

    @Override
    public int getItemCount() {
        return slideItems.size();
    }

    class SliderViewHolder extends RecyclerView.ViewHolder{
        private RoundedImageView imageView;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageSlide);
        }

        void setImage(SlideItem slideItem){
            Picasso.get().load(slideItem.getImageUrl()).into(imageView);
        }
    }

    // doubles the list near its end so the slider keeps scrolling
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Changes the list passed to the constructor; notifyDataSetChanged then makes
            // ViewPager2 rebind all items against the new size.
            slideItems.addAll(slideItems);
            notifyDataSetChanged();
        }
    };



}
