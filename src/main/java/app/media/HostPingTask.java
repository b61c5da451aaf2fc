/*
 * Timer task that resolves a host name on each run and sends it one timing message through
 * NtpClient, chosen by mode. Mode 0 sends the local clock together with the player position. Any
 * other mode sends a moment two seconds ahead and schedules the activity's resume for that same
 * moment. If the name cannot be resolved, the trace is printed and nothing is sent or scheduled.
 */
package app.media;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.TimerTask;

import se.meltafen.vrtv.DisplayActivity;

public final class HostPingTask extends TimerTask {
    public final int mode;
    public final DisplayActivity activity;
    public final String host;
    public HostPingTask(DisplayActivity hostActivity, String hostName, int mode) {
        this.mode = mode;
        this.activity = hostActivity;
        this.host = hostName;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DisplayActivity hostActivity = this.activity;
                String hostName = this.host;
                try {
                    InetAddress hostAddress = InetAddress.getByName(hostName);
                    long systemTime = System.currentTimeMillis();
                    // -1 is what gets sent when the video screen has no player.
                    long currentTime = -1;
                    MediaPlayerController player = hostActivity.videoScreen.player;
                    if (player != null) currentTime = player.getCurrentPosition();
                    NtpClient.sendServerTime(hostAddress, systemTime, currentTime);
                } catch (UnknownHostException e) { e.printStackTrace(); }
                break;
            default:
                DisplayActivity hostActivity2 = this.activity;
                final long pingDuration = 2000L;
                String hostName2 = this.host;
                try {
                    InetAddress address = InetAddress.getByName(hostName2);
                    // With a clock reading of 10000 ms, 12000 is both sent to the host and passed
                    // to scheduleResume.
                    long pingTime = System.currentTimeMillis() + pingDuration;
                    NtpClient.sendClientTime(address, pingTime);
                    hostActivity2.scheduleResume(pingTime);
                } catch (UnknownHostException e) { e.printStackTrace(); }
                break;
        }
    }

}
