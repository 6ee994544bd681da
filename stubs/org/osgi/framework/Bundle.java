// Stand-in for the plugin framework's Bundle (modelled on OSGi): an installed plugin.
package org.osgi.framework;

public interface Bundle {

    long getBundleId();
}
