/*
 * Per-source viewing settings (screen, projection, video and aspect types, resume position, scales
 * and picture adjustments), identified by dataSource. Equality and hash use only dataSource, and
 * writeJson emits one JSON object per instance. The String constructor sets every float to 1.0,
 * lastPos to 0 and lastAccess to -1. The no-argument constructor leaves Java defaults, so its
 * floats are 0 and its dataSource is null.
 */
package app.media;

import android.util.JsonWriter;

import java.io.IOException;

public final class VideoSettings {
    /**
     * Multipliers start at 1.0 and the position at 0, and lastAccess begins at -1.
     */
    public VideoSettings(String dataSource) {
        this.lastPos = 0L;
        this.fovScale = 1.0F;
        this.gamma = 1.0F;
        this.saturation = 1.0F;
        this.crop = 1.0F;
        this.zoom = 1.0F;
        this.lastAccess = -1L;
        this.dataSource = dataSource;
    }

    /**
     * Writes nothing at all when dataSource is null. Otherwise each null string field is omitted,
     * while network and all numeric fields are always written. For example, an instance with only
     * dataSource set yields network false, lastPos 0, lastAccess -1 and five floats of 1.0.
     */
    public final void writeJson(JsonWriter jsonWriter) throws IOException {
        String value = this.dataSource;
        if (value == null) {
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("dataSource").value(value);
        if (screenType != null) {
            jsonWriter.name("screenType").value(screenType);
        }
        if (projectionType != null) {
            jsonWriter.name("projectionType").value(projectionType);
        }
        if (videoType != null) {
            jsonWriter.name("videoType").value(videoType);
        }
        if (aspectType != null) {
            jsonWriter.name("aspectType").value(aspectType);
        }
        if (dimension != null) {
            jsonWriter.name("dimension").value(dimension);
        }
        if (displayName != null) {
            jsonWriter.name("displayName").value(displayName);
        }
        jsonWriter.name("network").value(network);
        jsonWriter.name("lastPos").value(lastPos);
        jsonWriter.name("lastAccess").value(lastAccess);
        jsonWriter.name("fovScale").value(fovScale);
        jsonWriter.name("gamma").value(gamma);
        jsonWriter.name("saturation").value(saturation);
        jsonWriter.name("crop").value(crop);
        jsonWriter.name("zoom").value(zoom);
        jsonWriter.endObject();
    }

    // Two settings are equal when both have the same non-null data source.
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The result is false whenever either dataSource is null, including when an instance is
        // compared with itself.
        if (!(obj instanceof VideoSettings)) {
            return false;
        }
        String otherSource = ((VideoSettings) obj).dataSource;
        if (otherSource != null) {
            String source = this.dataSource;
            if (source != null && otherSource.equals(source)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Matches equals: equal instances share dataSource and so share a hash, and a null source
        // hashes to 0.
        return dataSource != null ? dataSource.hashCode() : 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Shows only the screen, video and projection types, and prints "null" for unset ones.
        return "screen : " + screenType + ", video: " + videoType + ", proj: " + projectionType;
    }

    public String screenType;
    public String projectionType;
    public String videoType;
    public String aspectType;
    public String dimension;
    public String displayName;
    public boolean network;
    public long lastPos;
    public float fovScale;
    public float gamma;
    public float saturation;
    public float crop;
    public float zoom;
    public long lastAccess;
    public String dataSource;

    /**
     * Leaves every field at its Java default; writeJson writes nothing for such an instance until
     * dataSource is assigned.
     */
    public VideoSettings() {
    }
}
