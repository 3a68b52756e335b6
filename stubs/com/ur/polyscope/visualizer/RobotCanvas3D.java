package com.ur.polyscope.visualizer;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Plain stand-in for the 3D renderer's canvas: a blank area that ignores what it is given.
 */
public class RobotCanvas3D {
    private final JPanel component = new JPanel();

    public void addJ3DComponent(Object j3dComponent) {
    }

    public Component getComponent() {
        return component;
    }

    public void addNodeToScene(Object node) {
    }

    /**
     * The renderer runs these each frame; the stand-in has no frames.
     */
    public void alwaysRun(Runnable runnable) {
    }
}
