package com.ur.polyscope.visualizer.viewfacade;

/**
 * Plain stand-in for the 3D renderer's lookup of the scene's features: it knows none.
 */
public class FeaturesLookup {
}
