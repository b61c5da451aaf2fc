/*
 * Holds a size kind with a width and a height. fromRequest checks the request flags in priority
 * order: full size gives kind 3, adaptive gives 2 and hidden gives 0. A request with none of these
 * flags gives kind 1 and copies the request's width and height.
 */
package app.support;

import ads.AdRequestInfo;

public final class LoadState {
    public int kind;

    public int height;

    public int width;

    public LoadState() {
        this.kind = 0;
        this.height = 0;
        this.width = 0;
    }

    public static LoadState fromRequest(AdRequestInfo info) {
        if (info.fullSize) {
            return new LoadState(3, 0, 0);
        }
        if (info.adaptive) {
            return new LoadState(2, 0, 0);
        }
        if (info.hidden) {
            return new LoadState(0, 0, 0);
        }
        int width = info.width;
        int height = info.height;
        return new LoadState(1, width, height);
    }

    public boolean isFullSize() {
        return this.kind == 3;
    }

    public LoadState(int kind, int width, int height) {
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

    /**
     * Takes its arguments as kind, height, width, unlike the three-argument constructor, which
     * takes kind, width, height; the boolean is not read.
     */
    public LoadState(int kind, int height, int width, boolean flag) {
        this.kind = kind;
        this.height = height;
        this.width = width;
    }

    /**
     * The argument is not read, so all three fields keep Java's default of zero.
     */
    public LoadState(int value) {
    }
}
