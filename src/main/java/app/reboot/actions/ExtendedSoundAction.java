/*
 * Coroutine body that starts a sound settings activity through the activity's shell session and
 * logs a state line. The launch string goes to the session as one command. invoke clones the
 * lambda through create and runs it straight away with Unit.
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

public final class ExtendedSoundAction extends SuspendLambda
      implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final DialogActivity activity;

   public ExtendedSoundAction(DialogActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   /**
    * Copies only the activity reference; the value argument is ignored because this body takes no
    * input.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ExtendedSoundAction(this.activity, completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      return ((ExtendedSoundAction)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);

      try {
         ShellSession session = this.activity.shellSession;
         if (session != null) {
            session.execute("shell:am start -n com.droidlogic.tv.settings/.SoundActivity");
         }

         Log.d("TAG", "State: " + "Extended Sound Activity!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return Unit.INSTANCE;
   }
}
