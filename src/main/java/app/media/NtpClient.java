/*
 * Keeps video playback in step across devices with an NTP-style exchange over UDP port 5001. run()
 * listens on that port: it answers mode 1 packets as a time server, and converts the playback
 * timing in mode 2, 3 and 4 packets to the local clock before handing it to the DisplayActivity.
 * queryOffset measures a peer's clock once and reuses that result. The static send methods build
 * the mode 2, 3 and 4 packets. All timestamps use the 64-bit NTP format, read and written in
 * milliseconds.
 */
package app.media;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Timer;

import se.meltafen.vrtv.DisplayActivity;

public final class NtpClient implements Runnable {
    public DisplayActivity activity;
    /**
     * offset is the estimated remote clock in milliseconds at lastElapsed, an elapsedRealtime
     * reading; together they let the remote time be extrapolated later.
     */
    public long offset;
    public long lastElapsed;
    /**
     * Set by the first successful queryOffset; after that, no new query is made, whatever address
     * is passed.
     */
    public boolean synced = false;

    @Override
    public final void run() {
        DatagramSocket socket = null;
        try {
            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // Bound to the fixed port 5001, which every send method targets.
            socket = new DatagramSocket(5001);
            // The one-second timeout lets the loop check for interruption at least once a second
            // while idle.
            socket.setSoTimeout(1000);
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                byte[] data = packet.getData();
                // Byte 1 holds the message mode; modes other than 1 to 4 are ignored.
                byte mode = data[1];
                long serverTx = readTimestamp(40, data);

                // A packet that fails (a reply that can't be sent, a delay out of range) is
                // dropped; the loop goes on with the next one.
                try {
                    switch (mode) {
                        // Time server reply: the sender's transmit time from offset 40 is echoed
                        // at 24, and this device's clock fills 32 and 40, which is what
                        // queryOffset reads back.
                        case 1:
                            writeTimestamp(24, serverTx, data);
                            writeTimestamp(32, System.currentTimeMillis(), data);
                            writeTimestamp(40, System.currentTimeMillis(), data);
                            DatagramPacket pkt = new DatagramPacket(data, data.length,
                                    packet.getAddress(), packet.getPort());
                            socket.send(pkt);
                            continue;

                        case 2:
                            long originTime = readTimestamp(16, data);
                            long remoteOffset = readTimestamp(24, data);
                            long localOffset = queryOffset(packet.getAddress());
                            // Converts the sender's originTime to the local clock, since now minus
                            // the estimated remote now is the clock difference. Example: local now
                            // 1000, remote estimate 5020 and originTime 5000 give 1000 - 5020 +
                            // 5000 = 980.
                            long elapsedOffset = System.currentTimeMillis() - localOffset + originTime;
                            long delta = 0L;
                            if (activity != null) {
                                delta = activity.syncPlayback(elapsedOffset, remoteOffset);
                            }
                            // Only a negative delta from syncPlayback is answered, sent back as a
                            // positive delay in a mode 4 packet.
                            if (delta < 0L) {
                                sendTimeUpdate(packet.getAddress(), Math.abs(delta));
                            }
                            continue;

                        case 3:
                            long originTime2 = readTimestamp(16, data);
                            long localOffset2 = queryOffset(packet.getAddress());
                            // Same clock conversion as mode 2; the result goes to scheduleResume.
                            final long elapsedOffset2 = System.currentTimeMillis() - localOffset2 + originTime2;
                            if (activity != null) {
                                activity.scheduleResume(elapsedOffset2);
                            }
                            continue;

                        case 4:
                            // Mode 4 carries a delay in milliseconds at offset 16, as written by
                            // sendTimeUpdate.
                            long delayMs = readTimestamp(16, data);
                            if (activity != null) {
                                activity.elapsedTime = SystemClock.elapsedRealtime();
                                if (activity.videoScreen.player != null) {
                                    activity.videoScreen.player.pause();
                                }
                                // The pause time is kept in elapsedTime, the player is paused now,
                                // and a DisplayTimerTask runs after delayMs.
                                new Timer().schedule(new DisplayTimerTask(activity, delayMs), delayMs);
                            }
                            continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Returns the estimated current time of the peer at address. The first successful call
     * measures it with a mode 1 round trip; later calls extrapolate from that measurement using
     * elapsedRealtime. While no measurement has succeeded, the local wall clock is returned and
     * the next call tries again.
     */
    public final long queryOffset(InetAddress address) {
        if (!synced) {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                // A reply must arrive within 200 ms, or the exchange counts as failed.
                socket.setSoTimeout(200);
                byte[] buffer = new byte[48];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 5001);
                buffer[0] = 0x1b;
                buffer[1] = 1;
                long sendTime = System.currentTimeMillis();
                long elapsed1 = SystemClock.elapsedRealtime();
                writeTimestamp(40, sendTime, buffer);
                socket.send(packet);
                DatagramPacket recv = new DatagramPacket(buffer, buffer.length);
                socket.receive(recv);
                long elapsed2 = SystemClock.elapsedRealtime();
                // Receive time is the wall-clock send time plus elapsedRealtime progress, so a
                // wall-clock change during the round trip does not skew it.
                long receiveTime = (elapsed2 - elapsed1) + sendTime;
                long rxTime = readTimestamp(24, buffer);
                long txTime = readTimestamp(32, buffer);
                long requestOffset = readTimestamp(40, buffer);
                // rxTime is the echoed send time; txTime and requestOffset are the peer's clock.
                // Example: sent at 1000 with a 20 ms round trip gives receiveTime 1020; peer time
                // 5010 in both fields gives networkDelay 4010 + 3990 = 8000, so offset = 1020 +
                // 4000 = 5020, the peer's time at receipt.
                long networkDelay = (txTime - rxTime) + (requestOffset - receiveTime);
                offset = receiveTime + (networkDelay / 2);
                lastElapsed = elapsed2;
                synced = true;
            } catch (Exception e) {
                synced = false;
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }
        // Example: offset 5020 at lastElapsed 300, with elapsedRealtime now 800, returns 5520.
        return synced ? (offset + SystemClock.elapsedRealtime()) - lastElapsed : System.currentTimeMillis();
    }

    /**
     * Mode 2 packet. The receiver's run() converts clientTime at offset 16 to its own clock and
     * passes receiveTime at 24 to syncPlayback unchanged. Send errors are ignored.
     */
    public static void sendServerTime(InetAddress address, long clientTime, final long receiveTime) {
        DatagramSocket socket = null;
        try {
            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 5001);
            buffer[1] = 2;
            writeTimestamp(16, clientTime, buffer);
            writeTimestamp(24, receiveTime, buffer);
            writeTimestamp(40, System.currentTimeMillis(), buffer);
            socket = new DatagramSocket();
            socket.setSoTimeout(1000);
            socket.send(packet);
        } catch (Exception e) {
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Mode 3 packet. The receiver converts clientTime at offset 16 to its own clock and passes it
     * to scheduleResume.
     */
    public static void sendClientTime(InetAddress address, long clientTime) {
        DatagramSocket socket = null;
        try {
            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 5001);
            buffer[1] = 3;
            writeTimestamp(16, clientTime, buffer);
            writeTimestamp(40, System.currentTimeMillis(), buffer);
            socket = new DatagramSocket();
            socket.setSoTimeout(1000);
            socket.send(packet);
        } catch (Exception e) {
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Mode 4 packet carrying the delay at offset 16. The receiver pauses, then runs a
     * DisplayTimerTask after that many milliseconds.
     */
    public static void sendTimeUpdate(InetAddress address, long delay) {
        DatagramSocket socket = null;
        try {
            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 5001);
            buffer[1] = 4;
            writeTimestamp(16, delay, buffer);
            writeTimestamp(40, System.currentTimeMillis(), buffer);
            socket = new DatagramSocket();
            socket.setSoTimeout(200);
            socket.send(packet);
        } catch (Exception e) {
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value; for example, bytes 00 00 01 FF give
     * 256 + 255 = 511.
     */
    public static long readUnsignedInt(int offset, byte[] buffer) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int byteValue = buffer[offset + i];
            // A byte with the high bit set arrives sign-extended; masking to 7 bits and adding
            // 0x80 restores 128 to 255, so 0xFF (-1) becomes 255.
            if ((byteValue & 0x80) == 0x80) {
                byteValue = (byteValue & 0x7F) + 0x80;
            }
            value += (long) byteValue << (8 * (3 - i));
        }
        return value;
    }

    public static long readTimestamp(int offset, byte[] buffer) {
        long seconds = readUnsignedInt(offset, buffer);
        long fraction = readUnsignedInt(offset + 4, buffer);
        // NTP seconds count from 1900, so 2208988800 seconds are subtracted to reach the Unix
        // epoch. The 32-bit fraction is scaled to milliseconds; for example, 0x80000000 gives 500.
        return ((fraction * 1000L) / 4294967296L) + (seconds - 2208988800L) * 1000L;
    }

    public static void writeTimestamp(int offset, long millis, byte[] buffer) {
        long seconds = millis / 1000;
        long ntpTime = seconds + 2208988800L;

        buffer[offset] = (byte) (ntpTime >> 24);
        buffer[offset + 1] = (byte) (ntpTime >> 16);
        buffer[offset + 2] = (byte) (ntpTime >> 8);
        buffer[offset + 3] = (byte) ntpTime;

        // The remaining milliseconds are scaled to a 2^32 fraction; 500 ms gives 0x80000000,
        // stored as 80 00 00.
        long fraction = ((millis - seconds * 1000) * 0x100000000L) / 1000;
        buffer[offset + 4] = (byte) (fraction >> 24);
        buffer[offset + 5] = (byte) (fraction >> 16);
        buffer[offset + 6] = (byte) (fraction >> 8);

        // The lowest fraction byte is random; it changes the value by at most 255 units of 2^-32
        // s, well under a microsecond.
        buffer[offset + 7] = (byte) (Math.random() * 0xFF);
    }
}
