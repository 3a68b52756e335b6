package com.ur.polyscope.viewfacade.monitor.veto;

/**
 * Told when a part of the program holds back a kind of message, and when it lets it through again.
 */
public interface VetoListener {
    enum VetoType {
        ROBOTMODE_CHANGE_MESSAGES
    }

    void veto(Class<?> source, VetoType type);

    void cancelVeto(Class<?> source, VetoType type);
}
