/* Stand-in for the Windows tray icon library (com.jeans.trayicon), which no registry serves: the
   tray icon over java.awt.SystemTray. Where there is no system tray it stays quiet and counts as
   visible. The message between instances goes over a loopback socket whose port the running
   instance writes to <tmpdir>/<app>.trayicon. */
package com.jeans.trayicon;

import java.awt.AWTException;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WindowsTrayIcon {
  private static TrayIconCallback callback;
  private static ServerSocket server;
  private static File portFile;

  private final TrayIcon icon;
  private boolean visible;

  public WindowsTrayIcon(Image image, int width, int height) {
    icon = SystemTray.isSupported() ? new TrayIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH)) : null;
  }

  public static void setWindowsMessageCallback(TrayIconCallback callback) {
    WindowsTrayIcon.callback = callback;
  }

  /** The running instance's answer to the message, or -1 when no instance runs under this name. */
  public static long sendWindowsMessage(String appName, int message) {
    try (Socket socket = new Socket(InetAddress.getLoopbackAddress(),
        Integer.parseInt(new String(Files.readAllBytes(portFile(appName).toPath()), StandardCharsets.US_ASCII).trim()))) {
      socket.setSoTimeout(5000);
      new DataOutputStream(socket.getOutputStream()).writeInt(message);
      return new DataInputStream(socket.getInputStream()).readInt();
    } catch (IOException | RuntimeException e) {
      return -1;
    }
  }

  /** Starts answering messages from other instances under this name. */
  public static void initTrayIcon(String appName) {
    try {
      server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
      portFile = portFile(appName);
      Files.write(portFile.toPath(), String.valueOf(server.getLocalPort()).getBytes(StandardCharsets.US_ASCII));
    } catch (IOException e) {
      return;
    }
    Thread answering = new Thread(new Runnable() {
      public void run() {
        ServerSocket s = server;
        while (s != null && !s.isClosed()) {
          try (Socket socket = s.accept()) {
            int message = new DataInputStream(socket.getInputStream()).readInt();
            TrayIconCallback c = callback;
            new DataOutputStream(socket.getOutputStream()).writeInt(c == null ? -1 : c.callback(message));
          } catch (IOException e) {
          }
        }
      }
    }, "tray icon messages");
    answering.setDaemon(true);
    answering.start();
  }

  /** Removes every tray icon and stops answering messages. */
  public static void cleanUp() {
    if (SystemTray.isSupported())
      for (TrayIcon icon : SystemTray.getSystemTray().getTrayIcons())
        SystemTray.getSystemTray().remove(icon);
    try {
      if (server != null)
        server.close();
    } catch (IOException e) {
    }
    if (portFile != null)
      portFile.delete();
    server = null;
  }

  public void setImage(final Image image, final int width, final int height)
      throws TrayIconException, InterruptedException {
    if (image == null)
      throw new TrayIconException("No image");
    if (icon == null)
      return;
    Runnable change = new Runnable() {
      public void run() {
        icon.setImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
      }
    };
    try {
      if (EventQueue.isDispatchThread())
        change.run();
      else
        EventQueue.invokeAndWait(change);
    } catch (InvocationTargetException e) {
      throw new TrayIconException(String.valueOf(e.getCause()));
    }
  }

  public void setToolTipText(String text) {
    if (icon != null)
      icon.setToolTip(text);
  }

  public void setPopup(TrayIconPopup popup) {
    if (icon != null)
      icon.setPopupMenu(popup.menu);
  }

  /** Without a system tray the icon only counts as shown. */
  public void setVisible(boolean visible) {
    try {
      if (icon != null && visible && !this.visible)
        SystemTray.getSystemTray().add(icon);
      else if (icon != null && !visible)
        SystemTray.getSystemTray().remove(icon);
      this.visible = visible;
    } catch (AWTException e) {
      this.visible = false;
    }
  }

  public boolean isVisible() {
    return visible;
  }

  /** Clicks on the icon, passed on on a thread of their own as the menu's are. */
  public void addActionListener(ActionListener listener) {
    if (icon != null)
      icon.addActionListener(TrayIconPopupSimpleItem.ownThread(listener));
  }

  private static File portFile(String appName) {
    return new File(System.getProperty("java.io.tmpdir"), appName + ".trayicon");
  }
}
