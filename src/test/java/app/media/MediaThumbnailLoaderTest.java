/*
 * Checks MediaThumbnailLoader with Robolectric's native graphics, so pixels and bitmap sizes are
 * real. A video thumbnail comes from the frame at 5% of the duration, is scaled to 512 wide, has
 * its dark bars cropped, and is cached. A photo honours its EXIF rotation. cropBorders keeps a
 * light edge row. The mesh decoder in readFloatBuffers turns gzipped delta-coded indices into
 * per-page triangle corner arrays, fed through the fields first, second and fourth. The bits
 * helper writes the packed deltas the decoder reads.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaThumbnailLoaderTest {
    /**
     * Test files go in the app's cache directory.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    @Test
    public void videoThumbnailIsTheFrameAt5PercentScaledTo512WithDarkBarsCroppedAndCached() {
        String path = new File(dir, "clip.mp4").getPath();
        Bitmap frame = Bitmap.createBitmap(1024, 576, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(frame);
        // Only rows 144 to 431 turn white: a 288-row band with black bars above and below.
        canvas.clipRect(0, 144, 1024, 432);
        canvas.drawColor(Color.WHITE);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1024");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "576");
        // 5% of the 120000 ms duration is 6000 ms, which is 6,000,000 µs; MediaMetadataRetriever
        // frame times are in microseconds.
        ShadowMediaMetadataRetriever.addFrame(path, 6_000_000L, frame);
        MediaItem item = new MediaItem(path, "clip.mp4", 1, false, null);

        // Resetting the singleton clears any cache left by other tests.
        MediaThumbnailLoader.instance = null;
        MediaThumbnailLoader loader = MediaThumbnailLoader.getInstance();
        Bitmap thumb = loader.loadThumbnail(item, RuntimeEnvironment.getApplication());

        assertEquals(512, thumb.getWidth());
        // Scaling 1024 down to 512 halves the 288-row white band to 144; the black bars are gone.
        assertEquals(144, thumb.getHeight());
        // Loading the thumbnail also fills the item's duration and size from the metadata.
        assertEquals(120000, item.duration);
        assertEquals(1024, item.width);
        assertEquals(576, item.height);
        MediaItem again = new MediaItem(path, "clip.mp4", 1, false, null);
        // A fresh MediaItem for the same path gets back the very same Bitmap object, both from a
        // load and from the cache lookup.
        assertSame(thumb, loader.loadThumbnail(again, RuntimeEnvironment.getApplication()));
        assertSame(thumb, loader.getCachedThumbnail(again, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void frameWhoseOnlyLightRowIsTheLastIsCroppedToIt() {
        Bitmap frame = Bitmap.createBitmap(512, 288, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        for (int x = 0; x < 512; x++) {
            frame.setPixel(x, 287, Color.WHITE);
        }
        Bitmap cropped = MediaThumbnailLoader.cropBorders(frame);
        assertEquals(512, cropped.getWidth());
        // A light last row is kept, so the crop includes that edge row and gives a height of 1.
        assertEquals(1, cropped.getHeight());
    }

    @Test
    public void imageThumbnailFollowsExifRotationAndIs512AcrossBeforeTurning() throws IOException {
        File file = new File(dir, "photo.jpg");
        Bitmap photo = Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        MediaItem item = new MediaItem(file.getPath(), "photo.jpg", 1, false, null);

        MediaThumbnailLoader.instance = null;
        Bitmap thumb = MediaThumbnailLoader.getInstance().loadThumbnail(item, RuntimeEnvironment.getApplication());

        // The item reports the stored 2048x1024 size, before any turn.
        assertEquals(2048, item.width);
        assertEquals(1024, item.height);
        assertEquals(256, thumb.getWidth());
        // Scaled to 512x256 first, then turned by 90 degrees, which gives 256x512.
        assertEquals(512, thumb.getHeight());
    }

    @Test
    public void meshDecoderExpandsSignedDeltasIntoTriangleCornersPerPage() throws IOException {
        // Ints and floats are written big-endian and the stream is then gzipped, because
        // readFloatBuffers reads compressed bytes from fourth.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(raw);
        out.writeInt(7);
        out.writeInt(7);
        out.writeInt(3);
        for (float f : new float[] {0f, 0.25f, 1f}) {
            out.writeFloat(f);
        }
        out.writeInt(2);
        // 3 values -> 3-bit deltas; vertex 0 = (1, .25, 0 | .25, 1), vertex 1 = (0, 1, .25 | 1, 0)
        bits(out, 3, 2, 1, 0, 1, 2, -2, 1, 1, 1, -2);
        out.writeInt(2);
        out.write(new byte[] {1, 0});
        out.writeInt(3);
        // 2 vertices -> 2-bit deltas; corners 1, 0, 1
        bits(out, 2, 1, -1, 1);
        out.write(new byte[] {1, 0});
        out.writeInt(1);
        bits(out, 2, 0);
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(gz)) {
            zip.write(raw.toByteArray());
        }
        // first receives one position array per page and second one uv array per page; the three
        // fields are set before readFloatBuffers runs.
        MediaThumbnailLoader mesh = new MediaThumbnailLoader(1);
        mesh.first = new ArrayList<>();
        mesh.second = new ArrayList<>();
        mesh.fourth = new ByteArrayInputStream(gz.toByteArray());

        mesh.readFloatBuffers();

        ArrayList<?> positions = (ArrayList<?>) mesh.first;
        ArrayList<?> uvs = (ArrayList<?>) mesh.second;
        // Corners 1, 0, 1 give vertex 1, vertex 0, vertex 1, three floats each.
        assertArrayEquals(new float[] {0, 1, .25f, 1, .25f, 0, 0, 1, .25f}, (float[]) positions.get(0), 0);
        // Four floats per corner. The values fit u, 1 − v, 0, 1: vertex 1's (1, 0) becomes 1, 1,
        // 0, 1.
        assertArrayEquals(new float[] {1, 1, 0, 1, .25f, 0, 0, 1, 1, 1, 0, 1}, (float[]) uvs.get(0), 0);
        // The second page's single delta of 0 yields vertex 0, not vertex 1 where page one ended,
        // so the running corner index restarts for each page.
        assertArrayEquals(new float[] {1, .25f, 0}, (float[]) positions.get(1), 0);
        assertEquals(2, uvs.size());
    }

    /** Packs n-bit two's-complement values, most significant bit first, padded to a byte. */
    private static void bits(DataOutputStream out, int n, int... values) throws IOException {
        long buffer = 0;
        int count = 0;
        for (int v : values) {
            // The mask keeps n low bits, so a negative becomes two's complement: with n = 3, -2 is
            // written as 6 (binary 110).
            buffer = (buffer << n) | (v & ((1 << n) - 1));
            count += n;
            // A byte is sent as soon as 8 bits are pending; write(int) keeps only the low 8 bits,
            // so bits already sent drop out.
            while (count >= 8) {
                count -= 8;
                out.write((int) (buffer >>> count));
            }
        }
        // Leftover bits are shifted to the top of one last byte, with zeros below them.
        if (count > 0) {
            out.write((int) (buffer << (8 - count)));
        }
    }
}
