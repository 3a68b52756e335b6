package com.ur.polyscope.visualizer;

import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.swing.ViewContext;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Plain stand-in for the 3D renderer's robot view: it shows the blank canvas and ignores the rest
 * of what it is given.
 */
public class RobotView3DPanel extends JPanel {
    private final RobotCanvas3D canvas;

    public RobotView3DPanel(RobotCanvas3DFactory factory, ControllerInterface controllerInterface, ViewContext viewContext, String name) {
        super(new BorderLayout());
        setName(name);
        canvas = factory.createCanvas();
        add(canvas.getComponent(), BorderLayout.CENTER);
    }

    public void setActive(boolean active) {
    }

    public void setElementVisualizers(ElementsVisualizer elementsVisualizer) {
    }

    public RobotCanvas3D getRobotCanvas3D() {
        return canvas;
    }
}
