/*
 * Holds mutable camera options and turns them into a CameraConfig. Mode 1 pins the target class to
 * CameraShutdown and gives the target a unique name unless one is already set, while any other
 * mode starts with empty options. create fills a mode-0 configurator by passing it, together with
 * the source, to findOptions, and build should be called once all options are in.
 */
package app.camera.internal;

import camera.CameraShutdown;
import core.ConfigBuilder;

import impl.ConfigSource;
import impl.MutableConfig;
import impl.MutableOptions;
import impl.Option;
import impl.Options;

import options.TargetOptions;

import java.util.UUID;

public final class CameraConfigurator implements ConfigBuilder {
    public final MutableOptions options;

    public CameraConfigurator(int mode) {
        switch (mode) {
            case 1: {
                MutableOptions mutableOptions = MutableOptions.create();
                options = mutableOptions;
                Option targetClassOption = TargetOptions.OPTION_TARGET_CLASS;
                Class targetClass = (Class) mutableOptions.retrieveOption(targetClassOption, null);
                // A different target class already present is rejected; a missing one is allowed.
                if (targetClass != null && !targetClass.equals(CameraShutdown.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
                }
                mutableOptions.insertOption(targetClassOption, CameraShutdown.class);
                Option targetNameOption = TargetOptions.OPTION_TARGET_NAME;
                if (mutableOptions.retrieveOption(targetNameOption, null) == null) {
                    // The default name is the canonical class name, a hyphen and a random UUID,
                    // added only when no name is set.
                    mutableOptions.insertOption(targetNameOption, CameraShutdown.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                return;
            }
            default:
                options = MutableOptions.create();
                return;
        }
    }

    public static CameraConfigurator create(ConfigSource configSource) {
        CameraConfigurator configurator = new CameraConfigurator(0);
        configSource.findOptions(new ActionDispatcher(0, configurator, configSource));
        return configurator;
    }

    @Override
    public MutableConfig getMutableConfig() {
        throw null;
    }

    public CameraConfig build() {
        return new CameraConfig(Options.from(options));
    }
}
