/*
 * Produces geometry for showing flat or stereo media: a two-triangle quad with texture tables for
 * the whole image or one half, and sphere strips either in 2D image space (buildSphereVertices) or
 * in 3D (buildSphere). Each sphere builder emits one strip per latitude band and joins consecutive
 * bands with two degenerate vertices, so the whole sphere fits in one array. buildSphereTexCoords
 * reads the 3D positions to give each band a projective q factor. stereoTexCoords derives
 * per-layout coordinates from a float table that loadData reads into the shared uData, and
 * detectStereoLayout guesses a layout code from a picture's pixels.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import colors.ColorVector;
import common.ColorRange;
import media.CoverArt;
import se.meltafen.vrtv.VRTVApplication;

public abstract class MeshBuilder {
    /**
     * Volatile, so a model stored by one thread is seen by other threads without locking.
     */
    public static volatile VertexData environmentModel;
    /**
     * Filled lazily by loadData from the udata.bin asset; null until then, and null if opening the
     * asset fails.
     */
    public static MediaThumbnailLoader uData;

    /**
     * Two triangles covering the square from -1 to 1 in the z = 0 plane, three floats per vertex.
     * Each texture table below lists its six vertices in this same order.
     */
    public static final float[] quadVertices =  new float[] {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f
    };

    /**
     * Four floats per vertex (s, t, 0, 1). The vertices at y = 1 get t = 0, so t grows downward
     * over the quad.
     */
    public static final float[] fullTexCoords = {
            0.0f, 0.0f, 0f, 1.0f,
            0.0f, 1.0f, 0f, 1.0f,
            1.0f, 0.0f, 0f, 1.0f,
            0.0f, 1.0f, 0f, 1.0f,
            1.0f, 1.0f, 0f, 1.0f,
            1.0f, 0.0f, 0f, 1.0f,
    };

    /**
     * Same order as fullTexCoords, with s limited to 0..0.5.
     */
    public static final float[] leftHalfTexCoords = {
            0.0f, 0.0f, 0f, 1.0f,
            0.0f, 1.0f, 0f, 1.0f,
            0.5f, 0.0f, 0f, 1.0f,
            0.0f, 1.0f, 0f, 1.0f,
            0.5f, 1.0f, 0f, 1.0f,
            0.5f, 0.0f, 0f, 1.0f,
    };

    /**
     * Same order, with s limited to 0.5..1.
     */
    public static final float[] rightHalfTexCoords = {
            0.5f, 0.0f, 0f, 1.0f,
            0.5f, 1.0f, 0f, 1.0f,
            1.0f, 0.0f, 0f, 1.0f,
            0.5f, 1.0f, 0f, 1.0f,
            1.0f, 1.0f, 0f, 1.0f,
            1.0f, 0.0f, 0f, 1.0f,
    };

    /**
     * Same order, with t limited to 0.5..1 and s spanning 0..1.
     */
    public static final float[] topHalfTexCoords = {
        0.0f, 0.5f, 0f, 1.0f,
        0.0f, 1.0f, 0f, 1.0f,
        1.0f, 0.5f, 0f, 1.0f,
        0.0f, 1.0f, 0f, 1.0f,
        1.0f, 1.0f, 0f, 1.0f,
        1.0f, 0.5f, 0f, 1.0f,
    };

    /**
     * Same order, with t limited to 0..0.5 and s spanning 0..1.
     */
    public static final float[] bottomHalfTexCoords = {
            0.0f, 0.0f, 0f, 1.0f,
            0.0f, 0.5f, 0f, 1.0f,
            1.0f, 0.0f, 0f, 1.0f,
            0.0f, 0.5f, 0f, 1.0f,
            1.0f, 0.5f, 0f, 1.0f,
            1.0f, 0.0f, 0f, 1.0f,
    };

    public static boolean initialized = false;

    // Builds ring strips of 2D points (x, y, 0, 1) over a half sphere, placed in the area of the stereo layout.
    public static float[] buildSphereVertices(int segments, int rings, int stereoLayoutMode, boolean top_bottom) {

        // Longitude is split into numedSegs steps and latitude into numedRings bands. halved
        // counts the joins between bands, one fewer than the band count.
        final int numedSegs = (segments - 1);
        final int numedRings = (rings - 1);
        final int halved = rings - 2;

        // Each band has 2*segments vertices, and each join adds 2 degenerate ones. For example,
        // segments 3 and rings 3 give 2 + 12 = 14 vertices, which is 56 floats.
        final int noverts = halved*2 + segments*2*numedRings;
        float[] sphereVertices = new float[noverts*4];

        float panoXOffset = 0.5f;
        float panoYOffset = 0.5f;
        float panoXScale = 0.5f;
        float panoYScale = 0.5f;
        // Every branch overwrites the defaults above. x and y each cover offset ± scale. Mode 0
        // gives x 0..1. With top_bottom, x is 0.5..1 for mode 2 and 0..0.5 otherwise.
        // Otherwise y is 0.5..1 for mode 2 and 0..0.5 otherwise.
        if (stereoLayoutMode == 0) {
            panoXOffset = 0.5f;
            panoYOffset = 0.5f;
            panoXScale = 0.5f;
            panoYScale = 0.5f;
        } else if (top_bottom) {
            if (stereoLayoutMode == 2) {
                panoXOffset = 0.75f;
                panoYOffset = 0.5f;
                panoXScale = 0.25f;
                panoYScale = 0.5f;
            } else {
                panoXOffset = 0.25f;
                panoYOffset = 0.5f;
                panoXScale = 0.25f;
                panoYScale = 0.5f;
            }
        } else {
            if (stereoLayoutMode == 2) {
                panoXOffset = 0.5f;
                panoYOffset = 0.75f;
                panoXScale = 0.5f;
                panoYScale = 0.25f;
            } else {
                panoXOffset = 0.5f;
                panoYOffset = 0.25f;
                panoXScale = 0.5f;
                panoYScale = 0.25f;
            }
        }
        final float M_PI = (float)Math.PI;

        // Longitude runs from pi to 2*pi, so cos(lon) goes from -1 to 1 across a band. Latitude
        // runs from -pi/2 to pi/2.
        final float segStep = (float) (M_PI / numedSegs);
        final float latStep = (float) M_PI / numedRings;

        int sw = 0;
        int i = 0;
        while (i < numedRings) {
            int j;
            for (j = 0; j < numedSegs; ++j) {
                final double lon = M_PI + j*segStep;
                final double lat = -M_PI / 2 + i*latStep;
                final double nextLat = -M_PI / 2 + (i+1)*latStep;
                // x is cos(lat)*cos(lon), an orthographic view of the half sphere, so rows near
                // either pole shrink toward the area's centre offset. Each step emits the point on
                // row i and then the point on row i+1.
                sphereVertices[sw++] = (float) Math.cos(lat) * (float) Math.cos(lon) * panoXScale + panoXOffset;
                sphereVertices[sw++] = (float) Math.sin(lat) * panoYScale + panoYOffset;
                sphereVertices[sw++] = 0.0f;
                sphereVertices[sw++] = 1.0f;

                sphereVertices[sw++] = (float) Math.cos(lon) * (float) Math.cos(nextLat) * panoXScale + panoXOffset;
                sphereVertices[sw++] = (float) Math.sin(nextLat) * panoYScale + panoYOffset;
                sphereVertices[sw++] = 0.0f;
                sphereVertices[sw++] = 1.0f;
            }
            // After the loop j equals numedSegs, so this closing pair sits at lon = 2*pi, on the
            // right edge.
            final double lon = M_PI + j*segStep;
            final double lat = -M_PI / 2 + i*latStep;
            final double nextLat = -M_PI / 2 + (i+1)*latStep;
            sphereVertices[sw++] = (float) Math.cos(lon) * (float) Math.cos(lat) * panoXScale + panoXOffset;
            sphereVertices[sw++] = (float) Math.sin(lat) * panoYScale + panoYOffset;
            sphereVertices[sw++] = 0.0f;
            sphereVertices[sw++] = 1.0f;

            sphereVertices[sw++] = (float) Math.cos(nextLat) * (float) Math.cos(lon) * panoXScale + panoXOffset;
            sphereVertices[sw++] = (float) Math.sin(nextLat) * panoYScale + panoYOffset;
            sphereVertices[sw++] = 0.0f;
            sphereVertices[sw++] = 1.0f;

            // Degenerate vertices joining this ring to the next one
            if (i < halved) {
                // The first join vertex repeats this band's last vertex, and the second, at lon =
                // pi, repeats the next band's first vertex. Both carry 1 in the third slot, where
                // ordinary vertices carry 0.
                sphereVertices[sw++] = (float) Math.cos(lon) * (float) Math.cos(nextLat) * panoXScale + panoXOffset;
                sphereVertices[sw++] = (float) Math.sin(nextLat) * panoYScale + panoYOffset;
                sphereVertices[sw++] = 1.0f;
                sphereVertices[sw++] = 1.0f;

                sphereVertices[sw++] = (float) Math.cos(M_PI) * (float) Math.cos(nextLat) * panoXScale + panoXOffset;
                sphereVertices[sw++] = (float) Math.sin(nextLat) * panoYScale + panoYOffset;
                sphereVertices[sw++] = 1.0f;
                sphereVertices[sw++] = 1.0f;
            }

            i++;
        }

        return sphereVertices;
    }

    /**
     * Gives four floats per vertex, in the vertex order of sphereVertices read as buildSphere lays
     * it out (three floats per vertex). The stereo mode selects the image area as
     * buildSphereVertices does.
     */
    public static float[] buildSphereTexCoords(int segments, int rings, int stereoLayoutMode, boolean top_bottom, float[] sphereVertices) {
        // Unlike the vertex builders, numedSegs here is the full segment count, so numedSegs - 1
        // is the number of column steps.
        final int numedSegs = (segments);
        final int numedRings = (rings - 1);
        final int halved = rings - 2;

        final int noverts = (halved*2 + segments*2*numedRings)*4;
        float[] sphereTC = new float[noverts];

        float panoXOffset = 0;
        float panoYOffset = 0;
        float panoXScale = 1;
        float panoYScale = 1;

        // In mode 0, u steps by 1/(segments-1) and reaches 1 at the last column. With segments 5
        // that gives 0, 0.25, ... 1. With top_bottom and mode 2 the step is 0.125 from offset 0.5,
        // so u covers 0.5..1.
        if (stereoLayoutMode == 0) {
            panoXScale = 1f / (float) (numedSegs - 1);
            panoYScale = 1f / (float) (numedRings);
        }
        else if (top_bottom) {
            panoXScale = 0.5f / (float)(numedSegs  - 1);
            panoYScale = 1f / (float)(numedRings );

            if (stereoLayoutMode == 2) {
                panoXOffset = 0.5f;
            }
        } else {
            panoXScale = 1f / (float)(numedSegs - 1);
            panoYScale = 0.5f / (float)(numedRings);

            if (stereoLayoutMode == 2) {
                panoYOffset = 0.5f;
            }
        }

        int l = 0;
        for (int i = 0; i < numedRings; ++i) {
            // These are float indices at three floats and 2*(segments+1) vertices per band, which
            // matches bands followed by two join vertices. voffset is the band's first vertex on
            // row i, voffset23 its partner on row i+1, and voffset32 and voffset33 the next
            // column's pair.
            int voffset = 3*2*(numedSegs + 1)*i;
            int voffset24 = 2 * (numedSegs + 1) * i;
            int voffset23 = 3 * (voffset24 + 1);
            int voffset32 = 3 * (voffset24 + 2);
            int voffset33 = 3 * (voffset24 + 3);

            // o3 is the width of the band's first quad along row i, o4 its width along row i+1,
            // and o5 its side. That one quad stands in for the whole band.
            float o3 = distance(sphereVertices, voffset32, voffset);
            float o4 = distance(sphereVertices, voffset33, voffset23);
            float o5 = distance(sphereVertices, voffset23, voffset);
            float o6 = (float) Math.sqrt(Math.pow(o5, 2) - Math.pow((o4-o3)/2.0f, 2));

            // Intersect the diagonals of the ring's trapezoid (bottom width o3, top width o4, height o6)
            // to get the projective q factors of both rows.
            float ax = -o3/2.0f;
            float bx = -o4/2.0f;
            float ay = o6 - 0.0f;
            float dx = o3/2.0f - bx;
            float dy = 0.0f - o6;
            float cross = (o4/2.0f - ax) * dy;
            float denom = cross - ay*dx;

            // Both q values stay 1, a plain affine mapping, when the diagonals are parallel or
            // cross outside (0, 1). A zero-width row at either pole gives s of 1 or 0 and so keeps
            // them. A rectangle with o3 = o4 gives s = t = 0.5 and q1 = q2 = 2.
            float q1 = 1;
            float q2 = 1;

            if (denom != 0) {
                float ox = ax - bx;
                float s = (cross - ay*ox) / denom;
                if (s > 0 && s < 1) {
                    float t = (dx*dy - dy*ox) / denom;
                    if (t > 0 && t < 1) {
                        q1 = 1f / (1f - t);
                        q2 = 1f / t;
                    }
                }
            }

            int j;
            for (j = 0; j < numedSegs - 1; ++j) {
                float u = j * panoXScale + panoXOffset;
                // s is stored premultiplied by the row's q, with q in the fourth slot: row i uses
                // q1 and row i+1 uses q2.
                sphereTC[l++] = u*q1;
                sphereTC[l++] = i * panoYScale + panoYOffset;
                sphereTC[l++] = 0;
                sphereTC[l++] = q1;

                sphereTC[l++] = u*q2;
                sphereTC[l++] = (i + 1) * panoYScale + panoYOffset;
                sphereTC[l++] = 0f;
                sphereTC[l++] = q2;
            }
            // The closing pair sits at j = segments - 1, the last column.
            float u = j * panoXScale + panoXOffset;
            sphereTC[l++] = u*q1;
            sphereTC[l++] = i * panoYScale + panoYOffset;
            sphereTC[l++] = 0;
            sphereTC[l++] = q1;

            sphereTC[l++] = u*q2;
            sphereTC[l++] = (i + 1) * panoYScale + panoYOffset;
            sphereTC[l++] = 0f;
            sphereTC[l++] = q2;

            if (i < halved) {
                // Join entries use q 1 and a third component of 1. The second one takes u =
                // panoXOffset, which is the next band's first column.
                sphereTC[l++] = u;
                sphereTC[l++] = (i + 1) * panoYScale + panoYOffset;
                sphereTC[l++] = 1.0f;
                sphereTC[l++] = 1.0f;

                sphereTC[l++] = panoXOffset;
                sphereTC[l++] = (i + 1) * panoYScale + panoYOffset;
                sphereTC[l++] = 1.0f;
                sphereTC[l++] = 1.0f;
            }
        }
        return sphereTC;
    }

    // Builds ring strips of 3D points (x, y, z) on the unit sphere, spanning fov radians of longitude.
    public static float[] buildSphere(int segments, int rings, float fov) {
        final float M_PI = (float)Math.PI;

        final int numedRings = (rings - 1);
        // latStep is negative, so rows run from the north pole (lat pi/2) down to the south pole.
        final float latStep = -M_PI / numedRings;
        // Longitude is centred on -pi/2, where x = 0 and z = -1, so the patch faces -z. For
        // example, fov = pi spans -pi to 0.
        final float startLon = -M_PI / 2 - fov / 2.0f;
        final int numedSegs = (segments - 1);
        final float lonStep = fov / numedSegs;
        final int halved = rings - 2;

        // Same vertex count as buildSphereVertices, at three floats per vertex.
        final int noverts = (halved*2 + segments*2*numedRings)*3;
        float[] sphereVertices = new float[noverts];

        int sw = 0;
        for (int i = 0; i < numedRings; ++i) {
            int j;
            for (j = 0; j < numedSegs; ++j) {
                final double lon = j*lonStep + startLon;
                final double lat = i*latStep + M_PI / 2;
                final double nextLat = (i+1)*latStep + M_PI / 2;
                sphereVertices[sw++] = (float) Math.cos(lon) * (float) Math.cos(lat);
                sphereVertices[sw++] = (float) Math.sin(lat);
                sphereVertices[sw++] = (float) Math.sin(lon) * (float) Math.cos(lat);

                sphereVertices[sw++] = (float) Math.cos(lon) * (float) Math.cos(nextLat);
                sphereVertices[sw++] = (float) Math.sin(nextLat);
                sphereVertices[sw++] = (float) Math.sin(lon) * (float) Math.cos(nextLat);
            }
            final double lon = j*lonStep + startLon;
            final double lat = i*latStep + M_PI / 2;
            final double nextLat = (i+1)*latStep + M_PI / 2;
            sphereVertices[sw++] = (float) Math.cos(lon) * (float) Math.cos(lat);
            sphereVertices[sw++] = (float) Math.sin(lat);
            sphereVertices[sw++] = (float) Math.sin(lon) * (float) Math.cos(lat);

            sphereVertices[sw++] = (float) Math.cos(lon) * (float) Math.cos(nextLat);
            sphereVertices[sw++] = (float) Math.sin(nextLat);
            sphereVertices[sw++] = (float) Math.cos(nextLat) * (float) Math.sin(lon);

            // Degenerate vertices joining this ring to the next one
            if (i < halved) {
                // The first join vertex repeats this band's last vertex, and the second repeats
                // the next band's first vertex at startLon.
                sphereVertices[sw++] = (float) Math.cos(nextLat) * (float) Math.cos(lon);
                sphereVertices[sw++] = (float) Math.sin(nextLat);
                sphereVertices[sw++] = (float) Math.sin(lon) * (float) Math.cos(nextLat);

                final double firstLon = startLon;
                sphereVertices[sw++] = (float) Math.cos(nextLat) * (float) Math.cos(firstLon);
                sphereVertices[sw++] = (float) Math.sin(nextLat);
                sphereVertices[sw++] = (float) Math.sin(firstLon) * (float) Math.cos(nextLat);
            }
        }
        return sphereVertices;
    }

    /**
     * Builds on the first float array loaded by loadData. uData stays null if the asset could not
     * be read. For layout 1 the stored array itself is returned, not a copy.
     */
    public static float[] stereoTexCoords(int layout) {

        // Entry 0 of uData.second is read with a stride of four floats per vertex.
        if (uData == null) {
            loadData();
        }

        if (layout == 1) {
            if (uData == null) {
                loadData();
            }
            return (float[]) ((ArrayList) uData.second).get(0);
        }

        float[] tex = (float[]) ((ArrayList) uData.second).get(0);
        // Each layout other than 1 gets a new array. The third and fourth floats are copied
        // unchanged, and any floats past the last full group of four stay 0.
        float[] rotated = new float[tex.length];
        float xdelta = 0;

        // Layouts 3 and 5 take the second half of the texture (offset 0.5); layouts 2 and 4 take
        // the first half.
        if (layout == 3 || layout == 5) {
            xdelta = 0.5f;
        }

        // Layouts 4 and 5 squeeze t into the half (over-under): with layout 5, (0.2, 0.6) becomes
        // (0.2, 0.8).
        if (layout == 4 || layout == 5) {
            for (int i = 0; i < tex.length/4; ++i) {
                rotated[i*4] =     tex[i*4];
                rotated[i*4 + 1] = xdelta + tex[i*4 + 1]*0.5f;
                rotated[i*4 + 2] = tex[i*4+2];
                rotated[i*4 + 3] = tex[i*4+3];
            }
        }
        else {
            // Layouts 2 and 3 only squeeze s into the half (side by side), so (0.2, 0.6) becomes
            // (0.1, 0.6) when xdelta is 0.
            for (int i = 0; i < tex.length/4; ++i) {
                // Any layout other than 1, 3, 4 or 5, including 0, also lands in this branch with
                // xdelta 0, the same as layout 2.
                rotated[i*4] =      xdelta + tex[i*4]*0.5f;
                rotated[i*4 + 1] =  tex[i*4 + 1]*1f + 0f;
                rotated[i*4 + 2] = tex[i*4+2];
                rotated[i*4 + 3] = tex[i*4+3];
            }
        }
        return rotated;
    }

    // Compares the left/right and top/bottom halves of a 64x64 thumbnail to guess the stereo layout.
    public static CoverArt detectStereoLayout(Bitmap bmp) {
        int dim = 64;
        int[] subimage = new int[dim*dim];

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        int destWidth = dim;
        int destHeight = dim;

        int srcWidth = bmp.getWidth();
        int srcHeight = bmp.getHeight();

        // The scale ignores aspect ratio. For example, a 1280x640 bitmap gets 0.05 and 0.1, which
        // both land on 64.
        float scaleWidth = ((float) destWidth) / srcWidth;
        float scaleHeight = ((float) destHeight) / srcHeight;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bitmap
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0,
                srcWidth, srcHeight, matrix, false);

        // The copy forces ARGB_8888 so getPixels returns packed 32-bit colours. The scaled
        // intermediate is recycled right after, unless createBitmap handed back the caller's
        // 64x64 bitmap itself.
        Bitmap resized = resizedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (resizedBitmap != bmp) {
            resizedBitmap.recycle();
        }

        resized.getPixels(subimage, 0, dim, 0, 0, dim, dim);

        // A pixel replaces min when its brightness is not greater, so on ties the later pixel
        // wins. max only changes on strictly greater brightness.
        ColorVector min = new ColorVector(1.0f);
        ColorVector max = new ColorVector(0.0f);

        for (int i = 0; i < subimage.length; ++i) {
            ColorVector cv = colorToVector(subimage[i]);
            if (!(cv.brightness() > min.brightness())) {
                min = cv;
            }
            if (cv.brightness() > max.brightness()) {
                max = cv;
            }
        }
        // min and max are whole pixels picked by brightness, so each channel is stretched by their
        // difference rather than by that channel's own extremes.
        ColorRange cr = new ColorRange(min, max);

        ColorVector leftHalfDistance = new ColorVector(0.0f);
        ColorVector topHalfDistance = new ColorVector(0.0f);
        ColorVector temp = new ColorVector(0.0f);

        // Each left-half pixel (j < 32) is paired with the pixel 32 columns to its right, and each
        // top-half pixel (i < 32) with the pixel 32 rows below. Each pair's diff, multiplied by
        // itself, is added to the matching total.
        for (int i = 0; i < dim; ++i) {
            for (int j = 0; j < dim; ++j) {
                int offset = i*dim + j;
                ColorVector left = normalizeColor(subimage[offset], cr);
                if (j < dim/2) {
                    ColorVector right = normalizeColor(subimage[offset + (dim/2)], cr);
                    left.diff(right, temp);
                    temp.multiply(temp);
                    leftHalfDistance.add(temp);
                }

                if (i < dim/2) {
                    ColorVector top = normalizeColor(subimage[(i+dim/2)*dim + j], cr);
                    left.diff(top, temp);
                    temp.multiply(temp);
                    topHalfDistance.add(temp);
                }
            }
        }
        // Each half comparison sums dim*dim/2 pixel pairs
        float samples = dim*dim/2;
        float[] leftSums = leftHalfDistance.rgb;
        // Each channel total is divided in place by 2048, and the three channel results are then
        // averaged.
        float meanLeft = ((leftSums[0] /= samples) + (leftSums[1] /= samples) + (leftSums[2] /= samples)) / 3.0f;

        float[] topSums = topHalfDistance.rgb;
        float meanTop = ((topSums[0] /= samples) + (topSums[1] /= samples) + (topSums[2] /= samples)) / 3.0f;

        // A mean below 0.025 picks a layout: 3 if left/right also beats top/bottom, otherwise 4 if
        // top/bottom is below it, and otherwise 1. Means of 0.01 and 0.3 give 3; 0.01 and 0.005
        // give 4; 0.1 and 0.1 give 1.
        float threshold = 0.025f;
        CoverArt coverArt = new CoverArt(1);
        coverArt.layout = 1;
        if (meanLeft < threshold && meanLeft < meanTop) {
            coverArt.layout = 3;
        } else if (meanTop < threshold) {
            coverArt.layout = 4;
        }

        return coverArt;
    }

    /**
     * Scales 8-bit channels to 0..1, so 51 becomes 0.2, and drops alpha. Each call builds a new
     * rgb array, so callers can change the result in place.
     */
    public static ColorVector colorToVector(int rgb)  {
        float r = Color.red(rgb);
        float g = Color.green(rgb);
        float b = Color.blue(rgb);
        ColorVector cv = new ColorVector();
        float[] values = new float[3];
        cv.rgb = values;
        values[0] = r/255.0f;
        values[1] = g/255.0f;
        values[2] = b/255.0f;
        return cv;
    }

    /**
     * Subtracts cr.min per channel and divides by max - min; with min 0.2 and max 0.6, an input of
     * 0.4 becomes 0.5. A zero range leaves the shifted value, and results can fall below 0 or
     * above 1.
     */
    public static ColorVector normalizeColor(int pixel, ColorRange cr) {
        ColorVector cv = colorToVector(pixel);
        float[] max = ((ColorVector) cr.max).rgb;
        float[] min = ((ColorVector) cr.min).rgb;
        float[] range = {  max[0]-min[0], max[1]-min[1], max[2]-min[2] };
        float[] rgb = cv.rgb;
        rgb[0] -= min[0];
        rgb[1] -= min[1];
        rgb[2] -= min[2];
        rgb[0] = range[0] == 0 ? rgb[0] : rgb[0] / range[0];
        rgb[1] = range[1] == 0 ? rgb[1] : rgb[1] / range[1];
        rgb[2] = range[2] == 0 ? rgb[2] : rgb[2] / range[2];
        return cv;
    }

    /**
     * Euclidean distance between the three floats starting at index left and the three starting at
     * index right. Both indices are float offsets, not vertex numbers.
     */
    public static float distance(float[] rgb, int left, int right) {
        float[] p1 = { rgb[left], rgb[left+1], rgb[left+2] };
        float[] p2 = { rgb[right], rgb[right+1], rgb[right+2] };
        float d = (float)Math.sqrt(Math.pow(p2[0]-p1[0],2)+Math.pow(p2[1]-p1[1],2)+Math.pow(p2[2]-p1[2],2));
        return d;
    }

    /**
     * Reads udata.bin from the app assets once; later calls do nothing while uData is set. On
     * IOException the trace is printed and uData stays null. stereoTexCoords reads entry 0 of
     * cache as a float[].
     */
    public static void loadData() {
        try {
            if (uData == null) {
                // If open fails, uData stays null. Past this point uData is assigned before
                // readFloatBuffers runs, so an exception from that call leaves it non-null holding
                // whatever the lists contain.
                InputStream is = VRTVApplication.instance.getAssets().open("udata.bin");
                uData = new MediaThumbnailLoader(1);
                uData.first = new ArrayList<>();
                uData.second = new ArrayList<>();
                uData.fourth = is;
                uData.readFloatBuffers();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
