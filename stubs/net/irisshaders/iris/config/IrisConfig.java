// Stand-in for Iris's IrisConfig (net.irisshaders.iris.config); not the real class.
package net.irisshaders.iris.config;

public final class IrisConfig {
    public boolean shadersEnabled;

    public boolean areShadersEnabled() {
        return this.shadersEnabled;
    }
}
