/*
 * Carries a SlideView reference; transient keeps it out of Java serialization in serializable
 * subclasses.
 */
package com.garteno.ypxy.network.model;

import com.garteno.ypxy.view.SlideView;

public class BasicSlideItem {
    private transient SlideView slideView;

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
