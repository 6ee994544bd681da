// Stand-in for the plugin framework's BundleActivator (modelled on OSGi): started and stopped by the host.
package org.osgi.framework;

public interface BundleActivator {

    void start(BundleContext context) throws Exception;

    void stop(BundleContext context) throws Exception;
}
