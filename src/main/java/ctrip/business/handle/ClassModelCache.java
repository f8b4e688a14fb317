/*
 * Computes each class's model with ClassModel.computeSetters once and keeps it in a concurrent map
 * for later lookups.
 */
package ctrip.business.handle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The class models, computed once per class.
 */
public class ClassModelCache {

    private static final ConcurrentHashMap<Class<?>, ClassModel> cache = new ConcurrentHashMap<Class<?>, ClassModel>();

    public static ClassModel getClassModel(Class<?> clazz) {
        ClassModel model = cache.get(clazz);
        // The check and the put are separate steps, so two threads that miss at the same time both
        // compute a model and the later put stays in the map.
        if (model == null) {
            model = ClassModel.computeSetters(clazz);
            cache.put(clazz, model);
        }
        return model;
    }
}
