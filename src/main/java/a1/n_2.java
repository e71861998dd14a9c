package a1;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A coroutine scope: runs its blocks one after another on its own background thread, off the
 * main thread.
 */
public final class n_2 {
   private final ExecutorService executor = Executors.newSingleThreadExecutor();

   public final Future<?> launch(S0.p_2 block) {
      return this.executor.submit(() -> block.d(this, null));
   }
}
