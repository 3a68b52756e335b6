/*
 * Loads the safety settings once, at construction, into one SafetySetup shared by every caller of
 * this singleton. The properties supply reducedModeDefined, two comma-separated lists of six joint
 * speeds for normal and reduced mode, and safeguardStopResetInputAssigned. These become a
 * SafetyLimitsComponent and a SafetyIOConfiguration, which callers look up by class.
 */
package com.ur.safety;

import com.ur.safety.generallimits.core.SafetyLimits;
import com.ur.safety.generallimits.core.SafetyLimitsComponent;
import com.ur.safety.io.SafetyIOConfiguration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The safety settings, read once from the properties file named by the system property
 * safety.settings, or else from the bundled safety-settings.properties.
 */
@Singleton
public class SafetySettingsLookupService {
    private final SafetySetup safetySetup;
    private final SafetyComplianceTolerances tolerances = new SafetyComplianceTolerances();

    @Inject
    public SafetySettingsLookupService() {
        String file = System.getProperty("safety.settings");
        Properties settings = new Properties();
        try (InputStream in = file == null
                ? SafetySettingsLookupService.class.getResourceAsStream("safety-settings.properties")
                : new FileInputStream(file)) {
            settings.load(in);
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so constructing this service, and any
            // injection that asks for it, fails instead of running without settings.
            throw new UncheckedIOException("Cannot read the safety settings " + file, e);
        }
        // Boolean.parseBoolean gives false for a missing value or any value other than true, so an
        // absent key means reduced mode is off and no reset input is assigned.
        safetySetup = new SafetySetup(Boolean.parseBoolean(settings.getProperty("reducedModeDefined")),
                new SafetyLimitsComponent(new SafetyLimits(jointSpeeds(settings, "normalMaxJointSpeeds")),
                        new SafetyLimits(jointSpeeds(settings, "reducedMaxJointSpeeds"))),
                new SafetyIOConfiguration(Boolean.parseBoolean(settings.getProperty("safeguardStopResetInputAssigned"))));
    }

    private static double[] jointSpeeds(Properties settings, String key) {
        // A missing key becomes the empty string, which splits into one part and so fails the
        // count check; a list of six comma-separated values passes.
        String[] values = settings.getProperty(key, "").split(",");
        if (values.length != 6) {
            throw new IllegalArgumentException("Six values needed: " + key);
        }
        double[] speeds = new double[6];
        for (int i = 0; i < 6; i++) {
            // trim allows spaces after the commas; a value that is not a number throws
            // NumberFormatException.
            speeds[i] = Double.parseDouble(values[i].trim());
        }
        return speeds;
    }

    public SafetySetup getSafetySetup() {
        return safetySetup;
    }

    public <T> T getSafetyComponent(Class<T> type) {
        return safetySetup.getComponent(type);
    }

    public SafetyComplianceTolerances getSafetyComplianceTolerances() {
        return tolerances;
    }

    /**
     * How far the controller lets a joint exceed its speed limit: 10 degrees/s each, in rad/s.
     */
    public static class SafetyComplianceTolerances {
        public double[] getJointSpeedTolerance() {
            double[] tolerances = new double[6];
            // Math.toRadians(10) is about 0.1745 rad/s, the same for every joint; the array is new
            // at each call, so a caller may change it.
            Arrays.fill(tolerances, Math.toRadians(10));
            return tolerances;
        }
    }
}
