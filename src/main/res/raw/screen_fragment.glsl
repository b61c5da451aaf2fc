#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES uTexture;
uniform mat4 uTexMatrix;
uniform float uFade;
varying vec4 vTex;
// s comes premultiplied by q (the 4th component) for perspective-correct sphere sections.
void main() {
    vec2 st = (uTexMatrix * vec4(vTex.x / vTex.w, vTex.y, 0.0, 1.0)).xy;
    gl_FragColor = vec4(texture2D(uTexture, st).rgb * (1.0 - uFade), 1.0);
}
