package app.reboot.actions;

import android.util.Log;

import com.jamal2367.advancedreboot.DialogActivity;

import shell.ShellSession;

/**
 * Runs one shell command that reboots the device into recovery.
 */
public final class RecoveryAction extends N0.e_2 implements S0.p_2 {
   public final DialogActivity activity;

   public RecoveryAction(DialogActivity activity, L0.d_2 completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final L0.d_2 a(Object value, L0.d_2 completion) {
      return (L0.d_2)(new RecoveryAction(this.activity, completion));
   }

   @Override
   public final Object d(Object scope, Object completion) {
      return ((RecoveryAction)this.a((a1.n_2)scope, (L0.d_2)completion)).j(J0.f.c);
   }

   @Override
   public final Object j(Object $result) {
      // Rethrows a failure carried in by the resume value before doing any work.
      A.g.o0($result);

      try {
         ShellSession session = this.activity.shellSession;
         // A null session skips the reboot, but the state is still logged.
         if (session != null) {
            session.execute("shell:reboot recovery");
         }

         Log.d("TAG", "State: " + "Recovery!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return J0.f.c;
   }
}
