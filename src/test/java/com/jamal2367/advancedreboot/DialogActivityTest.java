package com.jamal2367.advancedreboot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import app.reboot.actions.HardRebootAction;
import kotlin.ResultKt;
import shell.AdbDaemonStandIn;

/**
 * Robolectric supplies the files dir, shadow dialogs and captured logs.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
   /** Each item of the dialog, in its order, with the services that choosing it sends. */
   private static final String[][] JOBS = {
      {"Normal Reboot", "shell:svc power reboot"},
      {"Hard Reboot", "shell:reboot"},
      {"Hard Shutdown", "shell:input keyevent 26", "shell:reboot -p"},
      {"Recovery", "shell:reboot recovery"},
      {"Fastboot", "shell:reboot bootloader"},
      {"Screenshot", "shell:input keyevent 120"},
      {"Screensaver", "shell:am start -n com.android.systemui/.Somnambulator"},
      {"Recents", "shell:am start -n com.nes.recents/.RecentsActivity"},
      {"Extended Sound Activity", "shell:am start -n com.droidlogic.tv.settings/.SoundActivity"},
      {"More Extended Sound Activity",
         "shell:am start -n com.droidlogic.tv.settings/.soundeffect.SoundModeActivity"},
      {"HDMI CEC Settings Activity",
         "shell:am start -n com.droidlogic.tv.settings/.customdt.HdmiCecForDTActivity"},
      {"EDID Activity", "shell:am start -n com.nes.tvbugtracker/.EdidActivity"},
      {"Easter Egg Marshmallow Land Activity",
         "shell:am start -n com.android.systemui/.egg.MLandActivity"},
   };

   @Test
   public void eachItemSendsExactlyItsServices() throws Exception {
      // The daemon must be listening before the activity starts, or the connect fails. Closing it
      // frees port 5555 for the next test.
      try (AdbDaemonStandIn device = new AdbDaemonStandIn()) {
         for (String[] job : JOBS) {
            // One daemon serves every item, so it is cleared to compare each item alone.
            device.received.clear();
            Start.choose(job[0]);
            // For example, Hard Shutdown must send exactly keyevent 26, then reboot -p. The label
            // doubles as the failure message.
            assertEquals(job[0], Arrays.asList(job).subList(1, job.length), device.received);
         }
      }
      // This dialog is the one from the last start. Matching its labels to JOBS in order ties each
      // index in action() to its label.
      CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
      assertArrayEquals(Arrays.stream(JOBS).map(job -> job[0]).toArray(), items);
   }

   @Test
   public void unreachableDeviceSendsNothingButStillLogsTheState() throws Exception {
      // With no daemon open here, the connect in onCreate fails.
      DialogActivity activity = Start.choose("Recovery");
      assertNull(activity.shellSession);
      assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("State: Recovery!")));
   }

   @Test
   public void failureCarriedInIsRethrownBeforeAnyCommand() throws Exception {
      try (AdbDaemonStandIn device = new AdbDaemonStandIn()) {
         DialogActivity activity = Start.started();
         assertNotNull(activity.shellSession);
         IOException failure = new IOException("cancelled");
         // The failure passed in must be rethrown as the same object.
         assertSame(failure, assertThrows(IOException.class, () -> new HardRebootAction(activity, null).invokeSuspend(ResultKt.createFailure(failure))));
         // The daemon saw no OPEN, so nothing was sent before the rethrow.
         assertEquals(List.of(), device.received);
      }
   }

   @Test
   public void secondStartLoadsTheSavedKeyPair() throws Exception {
      try (AdbDaemonStandIn device = new AdbDaemonStandIn()) {
         // Both starts share the files dir, so the second takes the load path. Identical key bytes
         // show that no new pair was made.
         File key = new File(Start.started().getFilesDir(), "adbkey");
         byte[] saved = Files.readAllBytes(key.toPath());
         assertNotNull(Start.started().shellSession);
         assertArrayEquals(saved, Files.readAllBytes(key.toPath()));
      }
   }
}
