/*
 * Play-program requirement that reads the latest safety masterboard state and the safety I/O
 * configuration on each check. It passes when safety is in normal or reduced mode. It also passes
 * when the robot is safeguard stopped and a safeguard stop reset input is assigned, or when the
 * safety mode is the three-position enabling stop.
 */
package com.ur.safety.monitor;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.viewfacade.monitor.PlayProgramRequirement;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.io.SafetyIOConfiguration;
import com.ur.safety.monitor.model.SafetyMasterboard;
import com.ur.view.constants.dev.SafetyMode;

import javax.inject.Inject;
import javax.inject.Provider;

public class SafeGuardStopRequirement implements PlayProgramRequirement {

    private final Provider<SafetyMasterboard> masterBoardProvider;
    private SafetySettingsLookupService lookupService;

    @Inject
    SafeGuardStopRequirement(SafetySettingsLookupService lookupService, @Source(SafetyMasterboard.class) Recipe<SafetyMasterboard> masterBoardRecipe) {
        this.lookupService = lookupService;
        // The provider is taken once here; each check then calls get for the current state.
        masterBoardProvider = masterBoardRecipe.lastProvider();
    }

    @Override
    public boolean check() {
        final SafetyMasterboard state = masterBoardProvider.get();
        final SafetyIOConfiguration safetyIO = lookupService.getSafetyComponent(SafetyIOConfiguration.class);

        final boolean normalOrReducedSafety = state.isNormalOrReducedMode();
        final boolean safeguardStopped = state.isSafeguardStopped();
        final boolean resetConfigured = safetyIO.getSafeguardStopResetInputs().isAssigned();

        return normalOrReducedSafety || ((safeguardStopped && resetConfigured) || state.getSafetyMode() == SafetyMode.TP_THREE_POSITION_ENABLING_STOP);
    }
}
