package com.ur.polyscope.visualizer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Plain stand-in for the 3D renderer's canvas: a blank area that keeps what it is given.
 */
public class RobotCanvas3D {
    private final JPanel component = new JPanel();
    private final List<Object> j3dComponents = new ArrayList<Object>();
    private final List<Object> sceneNodes = new ArrayList<Object>();
    private final List<Runnable> alwaysRun = new ArrayList<Runnable>();

    public void addJ3DComponent(Object j3dComponent) {
        j3dComponents.add(j3dComponent);
    }

    public Component getComponent() {
        return component;
    }

    public void addNodeToScene(Object node) {
        sceneNodes.add(node);
    }

    /**
     * The renderer runs these each frame; the stand-in has no frames and only keeps them.
     */
    public void alwaysRun(Runnable runnable) {
        alwaysRun.add(runnable);
    }
}
