/*
 * Callback that receives the subtitle cue list once media info is ready.
 */
package app.media;

import app.text.render.CueList;

public interface MediaInfoCallback {
  void onInfoReady(CueList cueList);
}
