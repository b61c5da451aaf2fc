/*
 * run sets up a looper and registers for sensor events delivered through it. onSensorChanged keeps
 * a sliding window of field vectors in samples, compares two 20-sample blocks against the newest
 * one, and posts a task to handler when the pattern matches. samples, distances, sensorManager,
 * sensor and handler must all be set before run.
 */
package app.media;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;

import se.meltafen.vrtv.DisplayActivity;

/**
 * Watches the magnetic field sensor for the pull of a Cardboard viewer's magnet switch and then
 * calls the activity's onCardboardTrigger on the main thread.
 */
public final class MagnetTriggerDetector implements Runnable, SensorEventListener {

  @Override
  public final void run()
  {
    // Runs on its own thread. Looper.loop blocks here until the looper quits.
    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
    // Looper.prepare must come first: the no-argument Handler below needs a looper on this thread,
    // and sensor events are delivered through it.
    Looper.prepare();
    sensorManager.registerListener(this, sensor,
        SensorManager.SENSOR_DELAY_FASTEST, new Handler());

    Looper.loop();
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

  @Override
  public final void onSensorChanged(SensorEvent event)
  {
    if (!event.sensor.equals(sensor))
      return;

    // Check if vector is all zeros, do not add to queue if yes
    float[] values = event.values;
    if (values[0] == 0 && values[1] == 0 && values[2] == 0) {
      return;
    }

    // Copied because the framework may reuse the values array of sensor events.
    values = values.clone();

    // Removing before adding keeps at most 41 samples: blocks at indices 0–19 and 20–39, plus the
    // latest sample at index 40.
    if (samples.size() > 40) samples.remove(0);
    samples.add(values);

    // Once enough samples are buffered, compare two blocks of 20 samples each
    if (samples.size() >= 40) {
      // Example: a first block whose closest sample is 10 from the newest and a second block whose
      // farthest is 150 pass both thresholds below.
      float[] block_means = new float[2];
      float[] block_maxes = new float[2];
      float[] block_mins = new float[2];

      float[] last = samples.get(samples.size() - 1);

      for (int i = 0; i < 2; ++i)
      {
        int offset = i * 20;
        // Distance of each sample in the block from the latest sample
        for (int j = 0; j < 20; ++j)
        {
          float[] value = samples.get(offset + j);
          value = new float[] {value[0] - last[0], value[1] - last[1], value[2] - last[2]};
          // distances is reused for both blocks and must hold exactly 20 entries, since the mean
          // divides by its length and min and max read all of it.
          distances[j] = (float) Math.sqrt(value[0]*value[0] + value[1]*value[1] + value[2]*value[2]);
        }

        float sum = 0;
        for (float block : distances) {
          sum += block;
        }

        block_means[i] = sum / distances.length;

        float max = -1;
        for (float block : distances) {
          max = Math.max(block, max);
        }
        block_maxes[i] = max;

        float min = Float.MAX_VALUE;
        for (float block : distances) {
          min = Math.min(block, min);
        }
        block_mins[i] = min;
      }

      // A calm first block followed by a strong change of the field counts as a pull of the magnet
      if (block_mins[0] < 30 && block_maxes[1] > 130)
      {
        // Clearing means 40 new samples are needed before another trigger can fire.
        samples.clear();
        // Locks on this so activity is read consistently with writers that use the same lock.
        synchronized (this) {
          // With no activity set, a match still clears the samples but posts nothing.
          if (activity != null)
            handler.post(new app.support.TaskRunner(this, 10));
        }
      }
    }
  }

  public ArrayList<float[]> samples;
  public float[] distances;
  public DisplayActivity activity;
  public SensorManager sensorManager;
  public Sensor sensor;
  public Handler handler;
}
