// Stand-in for kotlinx.coroutines' dispatchers: a is the default one, running blocks on a shared pool.
package H4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class G_2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static final u_2 a = new u_2() {
        @Override
        public void dispatch(Runnable block) {
            POOL.execute(block);
        }
    };

    private G_2() {
    }
}
