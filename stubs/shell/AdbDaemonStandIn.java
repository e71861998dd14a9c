/*
 * Stand-in for the device's ADB daemon, which these machines lack; the tests and the start command
 * use it. It listens on 127.0.0.1:5555, where the app connects, and speaks the ADB wire protocol:
 * each message is a 24-byte little-endian header (command, arg0, arg1, payload length, sum of the
 * payload's bytes, command ^ 0xffffffff), then the payload. It answers CNXN with CNXN (no AUTH),
 * answers each OPEN with OKAY then CLSE, and records each service that it is asked to open, in
 * order. It runs nothing.
 */
package shell;

import static com.tananaev.adblib.AdbProtocol.*;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdbDaemonStandIn implements Closeable {
   private final ServerSocket server = new ServerSocket(5555, 50, InetAddress.getLoopbackAddress());
   /** The services that the device was asked to open, in order. */
   public final List<String> received = new CopyOnWriteArrayList<>();

   public AdbDaemonStandIn() throws IOException {
      daemon(() -> {
         try {
            while (true) {
               Socket socket = this.server.accept();
               daemon(() -> this.serve(socket));
            }
         } catch (IOException closed) {
            // close() was called
         }
      });
   }

   private static void daemon(Runnable work) {
      Thread thread = new Thread(work);
      thread.setDaemon(true);
      thread.start();
   }

   private void serve(Socket socket) {
      try (socket) {
         DataInputStream in = new DataInputStream(socket.getInputStream());
         OutputStream out = socket.getOutputStream();
         byte[] header = new byte[ADB_HEADER_LENGTH];
         for (int nextId = 1; ; nextId++) {
            in.readFully(header);
            ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            // Only the command, arg0 and length fields are read. The checksum and magic go
            // unchecked, whereas a device's adbd drops a message whose magic is not command ^
            // 0xffffffff.
            int command = fields.getInt();
            int arg0 = fields.getInt();
            fields.getInt();
            byte[] payload = new byte[fields.getInt()];
            in.readFully(payload);
            if (command == CMD_CNXN) {
               out.write(generateMessage(CMD_CNXN, CONNECT_VERSION, CONNECT_MAXDATA, "device::\0".getBytes()));
            } else if (command == CMD_OPEN) {
               String service = new String(payload, StandardCharsets.UTF_8).trim();
               System.out.println("device received: " + service);
               this.received.add(service);
               out.write(generateMessage(CMD_OKAY, nextId, arg0, null));
               out.flush();
               // A shell that runs nothing still takes a moment; closing at once could reach the
               // app before it has seen the stream open.
               Thread.sleep(100);
               out.write(generateMessage(CMD_CLSE, nextId, arg0, null));
            }
            out.flush();
         }
      } catch (IOException | InterruptedException closed) {
         // the app hung up
      }
   }

   @Override
   public void close() throws IOException {
      this.server.close();
   }
}
