package com.smarteist.autoimageslider.IndicatorView.animation.type;

/** Stand-in for the image slider's indicator animations (see SliderView), which it does not draw. */
public enum IndicatorAnimationType {
    WORM
}
