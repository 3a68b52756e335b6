package com.ur.polyscope.visualizer;

import javax.inject.Inject;

/**
 * Plain stand-in for the 3D renderer's scene elements: it holds no scene.
 */
public class ElementsVisualizer {
    private final Object elementNode = new Object();

    public void initialize() {
    }

    public Object getElementNode() {
        return elementNode;
    }

    public static class ElementsVisualizerAggregator extends ElementsVisualizer {
        @Inject
        public ElementsVisualizerAggregator() {
        }
    }
}
