package com.jamal2367.advancedreboot;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;

import shell.AdbDaemonStandIn;

/**
 * Starts the app as its launcher does, against the stand-in device, and chooses the item named by
 * -Daction: mvn -q test -Dtest=Start -Daction="Recovery"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
   @Test
   public void start() throws Exception {
      // This sends the activity's Log output to the console when the test is run from the command
      // line.
      ShadowLog.stream = System.out;
      try (AdbDaemonStandIn device = new AdbDaemonStandIn()) {
         choose(System.getProperty("action", "Normal Reboot"));
         System.out.println("The device received: " + device.received);
      }
   }

   /** Starts DialogActivity once its connection has been tried. */
   static DialogActivity started() throws Exception {
      // resume() is needed for the dialog in onCreate to be shown and become the latest dialog.
      DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).create().resume().get();
      settle(activity);
      return activity;
   }

   /** Waits for the work that is on the activity's scope. */
   static void settle(DialogActivity activity) throws Exception {
      // The scope has one thread, so this empty block runs only after all work queued before it,
      // including the connection or the chosen action, has finished.
      BuildersKt.runBlocking(activity.scope.getCoroutineContext(), (scope, completion) -> Unit.INSTANCE);
   }

   /** Starts DialogActivity, chooses the item and waits for its action. */
   static DialogActivity choose(String item) throws Exception {
      DialogActivity activity = started();
      ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
      List<CharSequence> items = Arrays.asList(dialog.getItems());
      System.out.println("The dialog shows: " + items);
      // The name must match a label exactly; otherwise indexOf gives -1.
      dialog.clickOnItem(items.indexOf(item));
      settle(activity);
      return activity;
   }
}
