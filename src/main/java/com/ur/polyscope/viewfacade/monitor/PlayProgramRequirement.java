package com.ur.polyscope.viewfacade.monitor;

/**
 * A condition that must hold before a program may be played.
 */
public interface PlayProgramRequirement {
    boolean check();
}
