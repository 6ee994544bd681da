// Stand-in for the plugin framework's BundleContext (modelled on OSGi, with the Android Context added).
package org.osgi.framework;

import android.content.Context;

public interface BundleContext {

    Bundle getBundle();

    /** The Android Context the plugin runs in. */
    Context getBundleContext();
}
