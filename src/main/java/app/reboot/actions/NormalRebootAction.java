/*
 * Coroutine body that sends an svc power reboot command through the activity's shell session and
 * logs it. The call path is the same as in the direct reboot actions; only the command differs.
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

public final class NormalRebootAction extends SuspendLambda
      implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final DialogActivity activity;

   public NormalRebootAction(DialogActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NormalRebootAction(this.activity, completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      return ((NormalRebootAction)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      try {
         ShellSession session = this.activity.shellSession;
         if (session != null) {
            // Skipped when the activity has no session, in which case the device is not asked to
            // reboot.
            session.execute("shell:svc power reboot");
         }

         Log.d("TAG", "State: " + "Normal Reboot!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return Unit.INSTANCE;
   }
}
