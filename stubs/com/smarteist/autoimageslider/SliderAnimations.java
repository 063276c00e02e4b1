package com.smarteist.autoimageslider;

/** Stand-in for the image slider's page transforms (see SliderView): slides change in place. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
