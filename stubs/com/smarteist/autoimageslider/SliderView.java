package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for the auto image slider library, which is not served here. It shows the adapter's
 * current slide, shows it again after the adapter's notifyDataSetChanged(), and while
 * auto-cycling moves to the next slide every scroll-time seconds. It draws no indicator.
 */
public class SliderView extends FrameLayout {

    private SliderViewAdapter adapter;
    private int currentPosition;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                currentPosition = (currentPosition + 1) % adapter.getCount();
                showCurrentSlide();
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                showCurrentSlide();
            }
        });
        currentPosition = 0;
        showCurrentSlide();
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void showCurrentSlide() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentPosition = Math.min(currentPosition, adapter.getCount() - 1);
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, currentPosition);
        addView(holder.itemView);
    }

    /**
     * This stub ignores the indicator animation and colors, the transform animation and the cycle
     * direction, all of which the library applies.
     */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(nextSlide);
        if (autoCycle) {
            postDelayed(nextSlide, scrollTimeInSec * 1000L);
        }
    }
}
