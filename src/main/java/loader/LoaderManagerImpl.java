/*
 * Provides a loader manager tied to a host owner: the constructor keeps the host and requests a
 * LoaderViewModel from the given store owner, and toString prints an identity summary of both.
 */
package loader;

import androidx.lifecycle.O_2;
import androidx.lifecycle.t_2;

import provider.AppExecutors;

public final class LoaderManagerImpl extends LoaderManager {


    public final t_2 host;

    public LoaderManagerImpl(t_2 lifecycleOwner, O_2 viewModelStoreOwner) {



        this.host = lifecycleOwner;

        // The factory passed is LoaderViewModel.pool, and the returned model is not kept in a
        // field.
        new AppExecutors(viewModelStoreOwner, LoaderViewModel.pool).get(LoaderViewModel.class);


    }

    @Override
    public final String toString() {

        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        t_2 host = this.host;

        if (host == null) {
            sb.append("null");
        } else {
            String simpleName;
            // Anonymous classes have an empty simple name, so the text after the last dot of the
            // full name is used: a.b.Foo$1 gives Foo$1, and the output reads like
            // LoaderManager{1f2e in Foo$1{3c4d}}.
            String name = host.getClass().getSimpleName();
            if (name.length() > 0) {
                simpleName = name;
            } else {
                String fullName = host.getClass().getName();
                int lastIndexOf = fullName.lastIndexOf('.');
                simpleName = lastIndexOf > 0 ? fullName.substring(lastIndexOf + 1) : fullName;
            }
            sb.append(simpleName);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(host)));
        }


        sb.append("}}");

        return sb.toString();
    }
}
