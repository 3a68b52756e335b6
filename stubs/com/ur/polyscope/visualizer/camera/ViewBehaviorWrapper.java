package com.ur.polyscope.visualizer.camera;

import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;

/**
 * Plain stand-in for the 3D renderer's camera behaviour: it only keeps its lookup.
 */
public class ViewBehaviorWrapper {
    private final FeaturesLookup featuresLookup;

    public ViewBehaviorWrapper(FeaturesLookup featuresLookup) {
        this.featuresLookup = featuresLookup;
    }
}
