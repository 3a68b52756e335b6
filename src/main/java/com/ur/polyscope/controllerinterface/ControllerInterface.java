/*
 * Connects to the controller, sends script lines to it and turns the lines it sends back into
 * program state. connect opens the socket, keeps a writer for runScript and starts a daemon thread
 * that reads lines until the stream ends. Each line is parsed by handle, which updates the shared
 * RobotState, publishes the safety mode through the masterboard recipe, forwards safety messages,
 * or notifies the safety change listeners on confirmation. When reading stops, the writer is
 * cleared so that later runScript calls do nothing, and the robot state becomes DISCONNECTED.
 */
package com.ur.polyscope.controllerinterface;

import com.ur.lang.react.Recipe;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.monitor.RobotMode;
import com.ur.monitor.RobotState;
import com.ur.monitor.Source;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.safety.SafetyChangeListener;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetup;
import com.ur.safety.monitor.InformOnSafetyMessageSent;
import com.ur.safety.monitor.model.SafetyMasterboard;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.SafetyMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The program's link to the robot controller: plain text over TCP, one message a line.
 */
@Singleton
public class ControllerInterface {
    private final EventManager eventManager;
    private final SafetySettingsLookupService lookupService;
    private final Recipe<SafetyMasterboard> masterboardRecipe;
    /**
     * Fetched at each safety message rather than once at construction.
     */
    private final Provider<InformOnSafetyMessageSent> informProvider;

    /**
     * Null while not connected.
     */
    private volatile PrintWriter out;

    @Inject
    public ControllerInterface(EventManager eventManager, SafetySettingsLookupService lookupService,
            @Source(SafetyMasterboard.class) Recipe<SafetyMasterboard> masterboardRecipe,
            Provider<InformOnSafetyMessageSent> informProvider) {
        this.eventManager = eventManager;
        this.lookupService = lookupService;
        this.masterboardRecipe = masterboardRecipe;
        this.informProvider = informProvider;
    }

    /**
     * Opens a connection to the controller named by the system properties controller.host
     * (default localhost) and controller.port (default 30001), read at each call.
     */
    public static Socket openSocket() throws IOException {
        // Integer.getInteger falls back to 30001 when the property is missing or is not a valid
        // integer.
        return new Socket(System.getProperty("controller.host", "localhost"), Integer.getInteger("controller.port", 30001));
    }

    public void connect() {
        try {
            final Socket socket = openSocket();
            // Autoflush is on, so each println in runScript goes out at once.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            final Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read(in);
                }
            }, "Controller-Reader");
            // A daemon thread, so an open connection does not keep the JVM running at exit.
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            // out is left as it was, so if there was never a connection, runScript keeps doing
            // nothing.
            Log.error("Could not connect to the controller", e);
        }
    }

    /**
     * Sends one line to the controller; does nothing while not connected.
     */
    public void runScript(String script) {
        // The volatile field is read once into a local, so the reader thread clearing it between
        // the check and the call cannot cause a NullPointerException.
        final PrintWriter writer = out;
        if (writer != null) {
            writer.println(script);
        }
    }

    private void read(BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // A malformed line, such as an unknown enum name or a non-numeric code, throws
                // here and is only logged, so one bad line does not stop the reader.
                try {
                    handle(line.trim());
                } catch (RuntimeException e) {
                    Log.error("Could not handle the controller line: " + line, e);
                }
            }
        } catch (IOException e) {
            Log.error("Lost the connection to the controller", e);
        }
        // Reached both when the controller closes the stream and after a read error.
        out = null;
        RobotState.setLatestRobotState(new RobotState(RobotMode.DISCONNECTED));
    }

    private void handle(String line) {
        // Splits on runs of whitespace; the line is already trimmed, so there is no leading empty
        // part.
        final String[] parts = line.split("\\s+");
        if (parts.length == 2 && parts[0].equals("robotmode")) {
            // Example: robotmode X sets the state to RobotMode.X; an unknown name throws
            // IllegalArgumentException, which read catches and logs.
            RobotState.setLatestRobotState(new RobotState(RobotMode.valueOf(parts[1])));
        } else if ((parts.length == 2 || parts.length == 4) && parts[0].equals("safetymode")) {
            // Example: safetymode M 211 7 publishes mode M and then reports COLLISION_DETECTED
            // with argument 7; safetymode M only publishes the mode; a safetymode line of any
            // other length falls through to the unknown-line log.
            final SafetyMode mode = SafetyMode.valueOf(parts[1]);
            // The mode is published before the message is passed on, so a reader of the recipe
            // already sees the new mode while the message is handled.
            masterboardRecipe.publish(new SafetyMasterboard(mode));
            if (parts.length == 4) {
                final ErrorCode code = ErrorCode.fromId(Integer.parseInt(parts[2]));
                if (code == null) {
                    Log.info("Unknown error code from the controller: " + parts[2]);
                } else {
                    informProvider.get().safetyMessageSent(new RobotMessage(code, Integer.parseInt(parts[3]), mode));
                }
            }
        } else if (line.equals("safety confirmed")) {
            // Uses the setup currently held by the lookup service; the confirmation line itself
            // carries no settings.
            final SafetySetup setup = lookupService.getSafetySetup();
            eventManager.notify(SafetyChangeListener.class, new NotificationStrategy<SafetyChangeListener>() {
                @Override
                public void notify(SafetyChangeListener listener) {
                    listener.safetyOnControllerConfirmed(setup);
                }
            });
        } else {
            Log.info("Unknown line from the controller: " + line);
        }
    }
}
