/*
 * Coroutine body that waits one second, then sends key event 120 through the activity's shell
 * session and logs. The wait comes before the session lookup, so the session used is whatever the
 * activity holds after the pause.
 */
package app.reboot.actions;

import android.util.Log;

import com.jamal2367.advancedreboot.DialogActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import shell.ShellSession;

public final class ScreenshotAction extends SuspendLambda
      implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final DialogActivity activity;

   public ScreenshotAction(DialogActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ScreenshotAction(this.activity, completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      return ((ScreenshotAction)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      try {
         // Blocks the calling thread for 1000 ms rather than suspending. An interrupt goes to the
         // catch, and then the key event is not sent.
         Thread.sleep(1000L);
         ShellSession session = this.activity.shellSession;
         if (session != null) {
            session.execute("shell:input keyevent 120");
         }

         Log.d("TAG", "State: " + "Screenshot!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return Unit.INSTANCE;
   }
}
