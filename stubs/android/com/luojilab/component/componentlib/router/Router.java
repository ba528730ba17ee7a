/*
 * Stand-in for the DDComponent component library (com.luojilab.component.componentlib.router);
 * it is not the library. Only the members this app calls are here.
 */
package com.luojilab.component.componentlib.router;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of component services, keyed by name (the app uses the service
 * interface's simple name, e.g. "CartService").
 */
public class Router {

    private static final Router INSTANCE = new Router();

    private final Map<String, Object> services = new HashMap<>();

    public static Router getInstance() {
        return INSTANCE;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        if (serviceName != null && serviceImpl != null) {
            services.put(serviceName, serviceImpl);
        }
    }

    /** The registered service, or null when none is registered under that name. */
    public synchronized Object getService(String serviceName) {
        return services.get(serviceName);
    }
}
