/*
 * Coroutine body that sends two shell commands in order, first key event 26 and then a power-off,
 * with a five-second wait between them. Both go through the activity's shell session, which is
 * looked up again before each step.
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

public final class HardShutdownAction extends SuspendLambda
      implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final DialogActivity activity;

   public HardShutdownAction(DialogActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new HardShutdownAction(this.activity, completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      return ((HardShutdownAction)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      try {
         // Put the device into standby first, then power it off
         ShellSession session = this.activity.shellSession;
         if (session != null) {
            session.execute("shell:input keyevent 26");
         }

         Log.d("TAG", "State: " + "Normal Standby!");
         // Thread.sleep blocks the running thread for 5000 ms instead of suspending, so that
         // thread is held for the whole wait. An interrupt lands in the catch and skips the
         // power-off.
         Thread.sleep(5000L);
         // Read again so the power-off uses the session held after the wait. If it is null by
         // then, only the first step took effect.
         session = this.activity.shellSession;
         if (session != null) {
            session.execute("shell:reboot -p");
         }

         Log.d("TAG", "State: " + "Hard Shutdown!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return Unit.INSTANCE;
   }
}
