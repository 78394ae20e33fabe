/*
 * Builds Handlers that post asynchronous messages where the platform allows it, and eagerly makes
 * one for the main looper; if that fails, mainContext holds null.
 */
package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    private val mainContext: MainHandlerContext? =
        runCatching { MainHandlerContext(createHandler(Looper.getMainLooper()), false) }.getOrNull()

    /** Creates an asynchronous [Handler] for [looper] where the platform allows it. */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Below API 28, the (Looper, Callback, boolean) constructor is used with async set to
        // true; if it does not exist, a plain synchronous Handler is returned.
        val asyncConstructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return asyncConstructor.newInstance(looper, null, java.lang.Boolean.TRUE)
    }
}
