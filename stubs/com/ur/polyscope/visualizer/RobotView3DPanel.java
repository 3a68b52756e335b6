package com.ur.polyscope.visualizer;

import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.swing.ViewContext;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Plain stand-in for the 3D renderer's robot view: it shows the blank canvas and keeps what it is
 * given.
 */
public class RobotView3DPanel extends JPanel {
    private final RobotCanvas3D canvas;
    private final ControllerInterface controllerInterface;
    private final ViewContext viewContext;
    private ElementsVisualizer elementsVisualizer;
    private boolean active;

    public RobotView3DPanel(RobotCanvas3DFactory factory, ControllerInterface controllerInterface, ViewContext viewContext, String name) {
        super(new BorderLayout());
        this.controllerInterface = controllerInterface;
        this.viewContext = viewContext;
        setName(name);
        canvas = factory.createCanvas();
        add(canvas.getComponent(), BorderLayout.CENTER);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setElementVisualizers(ElementsVisualizer elementsVisualizer) {
        this.elementsVisualizer = elementsVisualizer;
    }

    public RobotCanvas3D getRobotCanvas3D() {
        return canvas;
    }
}
