package com.ur.polyscope.initializerobot;

/**
 * The robot initialization service that the safety dialog is handed; nothing here calls it yet.
 */
public class RobotInitializationService {
}
