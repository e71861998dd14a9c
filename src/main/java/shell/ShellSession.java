package shell;

import android.util.Base64;

import com.tananaev.adblib.AdbBase64;
import com.tananaev.adblib.AdbConnection;
import com.tananaev.adblib.AdbCrypto;
import com.tananaev.adblib.AdbStream;

import java.io.File;
import java.net.Socket;

/**
 * The app's session with the device's own ADB daemon.
 */
public final class ShellSession {
   private final AdbConnection connection;

   /**
    * Connects to the daemon at host:port with the key pair kept in keyFolder, made and saved there
    * on first use so that the device's "allow debugging" answer sticks.
    */
   public ShellSession(File keyFolder, String host, int port) throws Exception {
      AdbBase64 base64 = data -> Base64.encodeToString(data, Base64.NO_WRAP);
      File privateKey = new File(keyFolder, "adbkey");
      File publicKey = new File(keyFolder, "adbkey.pub");
      AdbCrypto crypto;
      // Both files must exist. If only one does, a new pair overwrites them, and the device has to
      // approve debugging again.
      if (privateKey.exists() && publicKey.exists()) {
         crypto = AdbCrypto.loadAdbKeyPair(base64, privateKey, publicKey);
      } else {
         crypto = AdbCrypto.generateAdbKeyPair(base64);
         crypto.saveAdbKeyPair(privateKey, publicKey);
      }

      this.connection = AdbConnection.create(new Socket(host, port), crypto);
      this.connection.connect();
   }

   /** Opens one ADB stream for the service, such as "shell:reboot". */
   public final AdbStream execute(String service) throws Exception {
      // Each call opens a new stream on the one shared connection.
      return this.connection.open(service);
   }
}
