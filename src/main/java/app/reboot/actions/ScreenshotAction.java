package app.reboot.actions;

import android.util.Log;

import com.jamal2367.advancedreboot.DialogActivity;

import shell.ShellSession;

/**
 * Waits one second, then sends a key event through the shell to take a screenshot.
 */
public final class ScreenshotAction extends N0.e_2 implements S0.p_2 {
   public final DialogActivity activity;

   public ScreenshotAction(DialogActivity activity, L0.d_2 completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final L0.d_2 a(Object value, L0.d_2 completion) {
      return (L0.d_2)(new ScreenshotAction(this.activity, completion));
   }

   @Override
   public final Object d(Object scope, Object completion) {
      return ((ScreenshotAction)this.a((a1.n_2)scope, (L0.d_2)completion)).j(J0.f.c);
   }

   @Override
   public final Object j(Object $result) {
      // Rethrows a failure carried in by the resume value before doing any work.
      A.g.o0($result);

      try {
         // Blocks the running thread for one second before the key event is sent.
         Thread.sleep(1000L);
         ShellSession session = this.activity.shellSession;
         // A null session skips the key event, but the state is still logged.
         if (session != null) {
            session.execute("shell:input keyevent 120");
         }

         Log.d("TAG", "State: " + "Screenshot!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return J0.f.c;
   }
}
