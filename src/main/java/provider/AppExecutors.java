package provider;

import androidx.lifecycle.K_2;
import androidx.lifecycle.N_2;
import androidx.lifecycle.O_2;

import java.util.HashMap;

/**
 * Hands out the view models of one owner: get returns the model of the given class that the
 * owner's store holds, and has the factory create and store it first when there is none.
 */
public final class AppExecutors {
    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    private final HashMap<String, K_2> store;
    private final N_2 factory;

    public AppExecutors(O_2 owner, N_2 factory) {
        this.store = owner.getViewModelStore();
        this.factory = factory;
    }

    public K_2 get(Class cls) {
        String name = cls.getCanonicalName();
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = DEFAULT_KEY + ":" + name;
        K_2 model = store.get(key);
        if (cls.isInstance(model)) {
            return model;
        }
        model = factory.d(cls);
        K_2 old = store.put(key, model);
        if (old != null) {
            old.b();
        }
        return model;
    }
}
