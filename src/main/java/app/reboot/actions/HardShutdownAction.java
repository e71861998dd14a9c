package app.reboot.actions;

import android.util.Log;

import com.jamal2367.advancedreboot.DialogActivity;

import shell.ShellSession;

/**
 * Sends the power key, waits, then powers the device off with two shell commands.
 */
public final class HardShutdownAction extends N0.e_2 implements S0.p_2 {
   public final DialogActivity activity;

   public HardShutdownAction(DialogActivity activity, L0.d_2 completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final L0.d_2 a(Object value, L0.d_2 completion) {
      return (L0.d_2)(new HardShutdownAction(this.activity, completion));
   }

   @Override
   public final Object d(Object scope, Object completion) {
      return ((HardShutdownAction)this.a((a1.n_2)scope, (L0.d_2)completion)).j(J0.f.c);
   }

   @Override
   public final Object j(Object $result) {
      A.g.o0($result);

      try {
         // Put the device into standby first, then power it off
         ShellSession session = this.activity.shellSession;
         if (session != null) {
            session.execute("shell:input keyevent 26");
         }

         Log.d("TAG", "State: " + "Normal Standby!");
         // Gives standby five seconds to take effect before power-off. An interrupt here skips the
         // power-off.
         Thread.sleep(5000L);
         // The session is read again because it may have changed during the wait.
         session = this.activity.shellSession;
         if (session != null) {
            session.execute("shell:reboot -p");
         }

         Log.d("TAG", "State: " + "Hard Shutdown!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return J0.f.c;
   }
}
