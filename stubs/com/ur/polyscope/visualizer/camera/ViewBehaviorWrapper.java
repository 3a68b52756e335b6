package com.ur.polyscope.visualizer.camera;

import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;

/**
 * Plain stand-in for the 3D renderer's camera behaviour: there is no camera to move.
 */
public class ViewBehaviorWrapper {
    public ViewBehaviorWrapper(FeaturesLookup featuresLookup) {
    }
}
