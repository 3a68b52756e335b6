/*
 * Configures the injector. The safety facade and the power-off listener are built eagerly with the
 * injector, a safeguard-stop check joins the play-program requirements, and the masterboard source
 * starts in NORMAL mode. Text resources come from the bundle proxy that ViewContext makes.
 */
package gui.main;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.ur.i18n.TextResource;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.viewfacade.monitor.PlayProgramRequirement;
import com.ur.safety.monitor.InformOnSafetyMessageSent;
import com.ur.safety.monitor.PowerOffOnEditSafetyLockListener;
import com.ur.safety.monitor.SafeGuardStopRequirement;
import com.ur.safety.monitor.SafetyStopMessageListenerFacadeImplementation;
import com.ur.safety.monitor.model.SafetyMasterboard;
import com.ur.swing.ViewContext;
import com.ur.view.constants.dev.SafetyMode;

import javax.inject.Singleton;

/**
 * The program's bindings. Building the injector opens no window.
 */
public class MainModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(InformOnSafetyMessageSent.SafetyStopMessageListenerFacade.class)
                .to(SafetyStopMessageListenerFacadeImplementation.class).asEagerSingleton();
        // Eager, so it is built with the injector even if nothing injects it.
        bind(PowerOffOnEditSafetyLockListener.class).asEagerSingleton();
        // Multibinder adds to a Set, so other modules may add more requirements to the same set.
        Multibinder.newSetBinder(binder(), PlayProgramRequirement.class).addBinding().to(SafeGuardStopRequirement.class);
        bind(new TypeLiteral<Recipe<SafetyMasterboard>>() {}).annotatedWith(Source.class)
                .toInstance(new Recipe<SafetyMasterboard>(new SafetyMasterboard(SafetyMode.NORMAL)));
    }

    @Provides
    @Singleton
    TextResource provideTextResource(ViewContext viewContext) {
        // Singleton, so one proxy serves every injection and its bundle is looked up once.
        return viewContext.getTextResource(TextResource.class);
    }
}
