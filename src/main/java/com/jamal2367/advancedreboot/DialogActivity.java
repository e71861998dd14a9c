/*
 * Opens an ADB shell session to the device's own daemon and shows a dialog of actions whose chosen
 * item runs against that session. onCreate queues the connection on scope, then shows the dialog
 * built from R.array.actions, and each tap queues the action that action() maps from the tapped
 * index onto the same scope. The scope's executor has one thread, so a chosen action runs only
 * after the connection attempt has ended. Each action is given the activity, and so can reach
 * shellSession, which stays null if connecting failed.
 */
package com.jamal2367.advancedreboot;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import app.reboot.actions.EdidActivityAction;
import app.reboot.actions.ExtendedSoundAction;
import app.reboot.actions.FastbootAction;
import app.reboot.actions.HardRebootAction;
import app.reboot.actions.HardShutdownAction;
import app.reboot.actions.HdmiCecSettingsAction;
import app.reboot.actions.MarshmallowLandActivityAction;
import app.reboot.actions.MoreExtendedSoundAction;
import app.reboot.actions.NormalRebootAction;
import app.reboot.actions.RecentsAction;
import app.reboot.actions.RecoveryAction;
import app.reboot.actions.ScreensaverAction;
import app.reboot.actions.ScreenshotAction;

import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;

import shell.ShellSession;

/**
 * Lists the actions in a dialog and runs the chosen one on the device through its shell session.
 */
public final class DialogActivity extends Activity {
   /** The device's own ADB daemon. */
   private static final String HOST = "127.0.0.1";
   /**
    * 5555 is the TCP port adbd listens on when network debugging is on.
    */
   private static final int PORT = 5555;

   /** Null until connected, and when the device can't be reached. */
   public volatile ShellSession shellSession;
   /** Runs the connection and then each chosen action, one after another, off the main thread. */
   public final CoroutineScope scope =
         CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(Executors.newSingleThreadExecutor()));

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The connect runs on scope rather than the main thread, because Android rejects network I/O
      // on the main thread.
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> {
         try {
            this.shellSession = new ShellSession(this.getFilesDir(), HOST, PORT);
         } catch (Exception e) {
            // The failure is only logged, so shellSession stays null and the dialog still opens.
            Log.e("TAG", "No shell session: " + e);
         }

         // The Java lambda is the coroutine body and returns its result directly.
         return Unit.INSTANCE;
      });
      // A list dialog dismisses itself on a tap, so the activity finishes right after a choice.
      // Nothing here cancels scope, so the queued action still runs.
      new AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setItems(R.array.actions, (dialog, which) -> BuildersKt.launch(
                  this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, this.action(which)))
            .setOnDismissListener(dialog -> this.finish())
            .show();
   }

   /** The action at the given place in R.array.actions. */
   private Function2<CoroutineScope, Continuation<? super Unit>, Object> action(int which) {
      // Indices follow the order of R.array.actions: for example, which 3 gives RecoveryAction.
      // Any index above 11 falls to the default.
      switch (which) {
         case 0: return new NormalRebootAction(this, null);
         case 1: return new HardRebootAction(this, null);
         case 2: return new HardShutdownAction(this, null);
         case 3: return new RecoveryAction(this, null);
         case 4: return new FastbootAction(this, null);
         case 5: return new ScreenshotAction(this, null);
         case 6: return new ScreensaverAction(this, null);
         case 7: return new RecentsAction(this, null);
         case 8: return new ExtendedSoundAction(this, null);
         case 9: return new MoreExtendedSoundAction(this, null);
         case 10: return new HdmiCecSettingsAction(this, null);
         case 11: return new EdidActivityAction(this, null);
         default: return new MarshmallowLandActivityAction(this, null);
      }
   }
}
